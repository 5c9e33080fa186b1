/*
 * Checks EmptyLayout's states through its public setters. One test sees which states pass a tap on
 * to the layout click listener; the other sees when the layout is visible and which message it
 * shows. The retries field counts listener calls and starts at 0 in each test, since JUnit builds
 * a new instance per test method.
 */
package com.vellevik.uikit.empty;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
// A plain Application: these widgets need none of the app's start-up.
public class EmptyLayoutTest {

    private int retries = 0;

    /**
     * Each call makes a new layout wired to the same counter, so a test reads retries from its own
     * taps only.
     */
    private EmptyLayout layoutWithRetry() {
        EmptyLayout layout = new EmptyLayout(RuntimeEnvironment.getApplication());
        layout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries++;
            }
        });
        return layout;
    }

    /** The list fragments retry on a tap after an error, but a tap while loading does nothing. */
    @Test
    public void tapRetriesOnlyAfterErrorOrEmptyResult() {
        EmptyLayout layout = layoutWithRetry();

        layout.setErrorType(EmptyLayout.NETWORK_LOADING);
        layout.performClick();
        // In the loading state the tap must not reach the listener, so the count stays 0.
        assertEquals(0, retries);

        layout.setErrorType(EmptyLayout.NETWORK_ERROR);
        layout.performClick();
        layout.setErrorType(EmptyLayout.NODATA);
        layout.performClick();
        // One tap in the error state and one in the no-data state each reach the listener.
        assertEquals(2, retries);
    }

    @Test
    public void statesShowAndHide() {
        EmptyLayout layout = layoutWithRetry();
        layout.setNoDataContent("没有素材");

        layout.setErrorType(EmptyLayout.NODATA);
        assertEquals(View.VISIBLE, layout.getVisibility());
        // The no-data text set beforehand is what getMessage returns in the NODATA state.
        assertEquals("没有素材", layout.getMessage().toString());

        layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        assertEquals(View.GONE, layout.getVisibility());

        layout.setErrorType(EmptyLayout.NETWORK_ERROR);
        assertEquals(View.VISIBLE, layout.getVisibility());
        // The error state shows the TEXT_ERROR constant instead of the no-data text.
        assertEquals(EmptyLayout.TEXT_ERROR, layout.getMessage().toString());
    }
}

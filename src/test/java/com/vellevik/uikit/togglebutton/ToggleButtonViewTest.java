/*
 * Checks ToggleButtonView under Robolectric: a click flips the state and reports the new value to
 * OnToggleChanged, while the NoTouch setters change the state without any callback. Each test
 * records the callbacks in its own list.
 */
package com.vellevik.uikit.togglebutton;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
// A plain Application: these widgets need none of the app's start-up.
public class ToggleButtonViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tapFlipsStateAndTellsListener() {
        ToggleButtonView button = new ToggleButtonView(app);
        final List<Boolean> told = new ArrayList<>();
        button.setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                told.add(on);
            }
        });

        // The assertions imply the button starts off: the first click reports true, the second
        // false, and it ends off.
        button.performClick();
        button.performClick();

        assertEquals(2, told.size());
        assertTrue(told.get(0));
        assertFalse(told.get(1));
        assertFalse(button.isToggleOn());
    }

    /** A paired switch is turned off from inside the other's listener without a loop. */
    @Test
    public void noTouchSetterChangesStateSilently() {
        ToggleButtonView button = new ToggleButtonView(app);
        final List<Boolean> told = new ArrayList<>();
        button.setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                told.add(on);
            }
        });

        // The listener is attached before both setters, so the empty list shows that neither
        // setter called it, while isToggleOn still followed each change.
        button.setToggleOnNoTouch();
        assertTrue(button.isToggleOn());
        button.setToggleOffNoTouch();

        assertFalse(button.isToggleOn());
        assertTrue(told.isEmpty());
    }
}

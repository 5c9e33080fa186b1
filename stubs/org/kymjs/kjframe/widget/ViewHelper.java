/*
 * Stand-in for the KJFrameForAndroid library, which no registry serves: view property helpers.
 */
package org.kymjs.kjframe.widget;

import android.view.View;

public final class ViewHelper {

    private ViewHelper() {
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}

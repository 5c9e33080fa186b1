/*
 * Callback giving the clicked action id, its view and the list position.
 */
package cn.cyvovan.wmlive.util;

import android.view.View;

public interface OnActionClickListener {
    void onActionClick(String actionId, View view, int position);
}

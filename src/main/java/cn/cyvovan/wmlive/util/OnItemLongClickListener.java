/*
 * Long-click callback; it returns void, so it cannot report consuming the event.
 */
package cn.cyvovan.wmlive.util;

import android.view.View;

/**
 * 列表长按事件回调接口
 */

public interface OnItemLongClickListener {
    void OnItemLongClick(View v, int position);
}

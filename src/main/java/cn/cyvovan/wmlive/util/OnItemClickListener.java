/*
 * Callback for list item clicks, given the clicked view and its position.
 */
package cn.cyvovan.wmlive.util;

import android.view.View;

/**
 * 列表点击事件回调接口
 */

public interface OnItemClickListener {
    void OnItemClick(View v, int position);
}

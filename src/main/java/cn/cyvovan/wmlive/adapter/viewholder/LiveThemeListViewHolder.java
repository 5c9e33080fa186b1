/*
 * Holds public references to a theme list row's views; callers assign and read the fields
 * directly.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

public class LiveThemeListViewHolder {

    public ImageView ivThemeLogo;
    public TextView tvThemeTitle;
    public TextView tvThemeState;   // 直播状态
    public TextView tvThemeStartTime;  //直播开始时间
}

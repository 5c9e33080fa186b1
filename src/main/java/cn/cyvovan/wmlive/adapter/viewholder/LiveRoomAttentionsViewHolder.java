/*
 * Plain holder of public view references for a live-room follow row; it has no behaviour, so the
 * code that builds the row assigns and reads the fields.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LiveRoomAttentionsViewHolder {

    public Button btnAttention;  //关注直播间btn
    public ImageView ivLiveroomLogo;  //直播间Logo
    public RelativeLayout rlAttentionLiveroom;
    public TextView tvLiveRoomTitle;  //直播间Title
}

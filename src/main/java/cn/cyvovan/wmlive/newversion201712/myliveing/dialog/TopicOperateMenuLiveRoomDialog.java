package cn.cyvovan.wmlive.newversion201712.myliveing.dialog;

import android.content.Context;
import android.view.View;

import cn.cyvovan.wmlive.entity.TopicEntity;

/**
 * Operation menu of a live-room topic, one that is in no channel (cId 0): details, sort,
 * finish or delete, start or continue, share. The topic viewholders pick this menu for cId 0 and
 * TopicOperateMenuChannelDialog otherwise; the two menus are the same except that a topic outside
 * any channel has no "move out of channel" row.
 */
public class TopicOperateMenuLiveRoomDialog extends TopicOperateMenuChannelDialog {

    public TopicOperateMenuLiveRoomDialog(Context context) {
        super(context);
        // Both constructors hide the row, because either one may be used to build the menu.
        llMoveChannel.setVisibility(View.GONE);
    }

    public TopicOperateMenuLiveRoomDialog(Context context, int themeResId) {
        super(context, themeResId);
        llMoveChannel.setVisibility(View.GONE);
    }

    @Override
    public void setArguments(TopicEntity topicEntity) {
        // The parent runs first, so its visibility choices are in place before the start row is
        // changed here.
        super.setArguments(topicEntity);
        // The start row is hidden for an ended topic; shown again for one that is not.
        if (topicEntity != null && topicEntity.getStatus() != TopicEntity.STATE_ALREAD_END) {
            llStart.setVisibility(View.VISIBLE);
        }
    }
}

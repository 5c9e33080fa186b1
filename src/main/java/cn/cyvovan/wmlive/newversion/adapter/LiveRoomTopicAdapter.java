package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.TopicAdapter;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

/**
 * Topic rows of a live room or channel, for its manager and for viewers. The row itself is
 * TopicAdapter's (banner, tags, price, state, start time); what differs is where the details
 * link goes: a manager opens the topic's management page (TopicAdapter's own link), a viewer
 * opens the topic's introduction as any viewer sees it.
 */
public class LiveRoomTopicAdapter extends TopicAdapter {

    /**
     * Fixed for the adapter's lifetime; a change of role needs a new adapter.
     */
    private final boolean isManager;
    private EnterLiveUtils enterLiveUtils;

    /**
     * @param hasFootView whether the paging footer row is used
     * @param isManager   true when the user manages the room the topics belong to
     */
    public LiveRoomTopicAdapter(Context context, boolean hasFootView, boolean isManager) {
        super(context, hasFootView);
        this.isManager = isManager;
    }

    public boolean isManager() {
        return isManager;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // TopicAdapter builds and binds the row first; for viewers only the details link is
        // swapped afterwards.
        View row = super.getRealView(position, convertView, parent);
        if (!isManager && row != null) {
            final TopicEntity topicEntity = getItem(position);
            View goDetails = row.findViewById(R.id.llGoDetails);
            // With no item, or no llGoDetails view in the row, the row stays as TopicAdapter bound
            // it.
            if (goDetails != null && topicEntity != null) {
                // Replaces the management link set by TopicAdapter on every bind, so a recycled
                // row never keeps it.
                goDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Created on the first tap and then shared by every row.
                        if (enterLiveUtils == null) {
                            enterLiveUtils = new EnterLiveUtils(mContext);
                        }
                        enterLiveUtils.EnterLiveIntroduce((int) topicEntity.getId());
                    }
                });
            }
        }
        return row;
    }
}

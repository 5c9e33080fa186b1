/*
 * RecyclerView adapter whose overrides describe an empty list: it reports zero items, returns null
 * from both holder factories and binds nothing. The constructor keeps the viewer flag and the
 * click callback, and setIsView replaces the flag and asks for a full redraw.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder.ItemClickHolder;

import com.vellevik.uikit.refreshview.recyclerview.BaseRecyclerAdapter;
import com.vellevik.uikit.refreshview.recyclerview.RvBaseViewHolder;

public class ViewerLiveRoomTopicRecyclerBig2Adapter extends BaseRecyclerAdapter<RvBaseViewHolder> {
    private boolean isViewer = false;
    ItemClickHolder holder;

    /**
     * The Context argument is not stored.
     */
    public ViewerLiveRoomTopicRecyclerBig2Adapter(Context context, boolean isViewer,ItemClickHolder holder) {

        this.isViewer = isViewer;
        this.holder = holder;
    }

    public void setIsView(boolean isView) {
        isViewer = isView;
        notifyDataSetChanged();
    }
    @Override
    public int getAdapterItemCount() {
        return 0;
    }

    @Override
    public RvBaseViewHolder getViewHolder(View view) {
        return null;
    }

    @Override
    public void onBindViewHolder(RvBaseViewHolder holder, int position, boolean isItem) {

    }

    @Override
    public RvBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return null;
    }
}

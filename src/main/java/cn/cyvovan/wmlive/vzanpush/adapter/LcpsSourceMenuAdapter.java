/*
 * Hosts prebuilt source-menu layouts inside recycler rows. Each row is an empty FrameLayout
 * container, and refreshData moves the menu view for that position into it. The menu views come
 * from the caller's list and persist across binds. Because a view can have only one parent, a menu
 * is detached from its previous container before being attached to the new one.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.widget.VZanPushLcpsSourceMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景menu列表
 */

public class LcpsSourceMenuAdapter extends RecyclerView.Adapter<LcpsSourceMenuAdapter.LcpsSourceMenuHolder> {

    /**
     * Replaced by the caller's list in the constructor. Its size sets the item count.
     */
    List<VZanPushLcpsSourceMenuLayout> mSourceMenuList = new ArrayList<>();

    public LcpsSourceMenuAdapter(List<VZanPushLcpsSourceMenuLayout> sourceMenuList) {
        mSourceMenuList = sourceMenuList;
    }

    @Override
    public LcpsSourceMenuHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_vzan_push_lcps_source_menu, parent, false);
        LcpsSourceMenuHolder lcpsSourceMenuHolder = new LcpsSourceMenuHolder(convertView);
        return lcpsSourceMenuHolder;
    }

    @Override
    public void onBindViewHolder(LcpsSourceMenuHolder holder, int position) {
        // The position tag is stored here, but this adapter attaches no click handler.
        holder.itemView.setTag(position);
        holder.refreshData(mSourceMenuList.get(position));
    }

    @Override
    public int getItemCount() {
        return mSourceMenuList.size();
    }


    public class LcpsSourceMenuHolder extends RecyclerView.ViewHolder {

        FrameLayout flMenuParent; //菜单图像父容器
        /**
         * The menu currently shown by this holder. getMenuTouch reads it, so getMenuTouch needs at
         * least one refreshData call first.
         */
        VZanPushLcpsSourceMenuLayout mMourceMenu;
        Context mContext;

        public LcpsSourceMenuHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            flMenuParent = (FrameLayout) itemView.findViewById(R.id.flMenuParent);
        }

        public void refreshData(VZanPushLcpsSourceMenuLayout sourceMenu) {
            // The cast assumes the menu's current parent is a FrameLayout or null. It will be
            // another row's flMenuParent if the menu was shown before.
            FrameLayout parent = (FrameLayout) sourceMenu.getParent();
            if (parent != null) {
                // Clearing the old container detaches the menu so addView below does not fail. It
                // also removes any other children of that container. For example, if menu A was in
                // holder 1 and is now bound to holder 2, holder 1's container ends up empty.
                parent.removeAllViews();
            }

            // Empties this container first so it only ever holds the menu for the current
            // position.
            flMenuParent.removeAllViews();
            flMenuParent.addView(sourceMenu);
            this.mMourceMenu = sourceMenu;
        }

        //菜单touch view
        public View getMenuTouch() {
            // Returns the menu's touch shadow view and throws if no menu has been bound to this
            // holder yet.
            return mMourceMenu.getMenuTouchShadowView();
        }


    }
}

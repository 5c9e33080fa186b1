/*
 * Renders small videos in a GridView cell by cell, in an edit mode that shows a more button or a
 * play mode that shows a play button. getView binds a cached ButterKnife holder, hides the cell
 * for null entries, runs the playing animation for the flagged entity and loads the cover with
 * Glide. updatePlayState marks which video plays across the whole list and redraws.
 * updateSingleRow rebinds only one visible cell in place, using the GridView passed to the
 * constructor. The MenuClick callback receives taps on the more button.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.SmallVideoEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;

public class SmallVideo22Adapter extends ListBaseAdapter<SmallVideoEntity> {


    public static final int EDIT = 1;
    public static final int PLAY = 2;
    GridView gvView;
    MenuClick click;
    /**
     * Holds EDIT or PLAY; any other value, including the default -1, makes the switch in getView
     * change neither button.
     */
    public int type = -1;

    public SmallVideo22Adapter(Context context, GridView gvView, MenuClick click, int type) {
        super(context);
        this.gvView = gvView;
        this.click = click;
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters on the cell's XML root are not
            // applied during inflation.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_videolist_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // For non-null entries the play button visibility set here is overwritten below, so in
        // that case this switch decides only ivMore; for null entries it decides both buttons.
        switch (type) {
            case EDIT://编辑的时候更多按钮显示
                holder.ivMore.setVisibility(View.VISIBLE);
                holder.ivPlay.setVisibility(View.GONE);
                break;
            case PLAY://播放的时候播放按钮显示
                holder.ivMore.setVisibility(View.GONE);
                holder.ivPlay.setVisibility(View.VISIBLE);
                break;
        }

        final SmallVideoEntity entity = getItem(position);
        // A null entry hides both the message area and the content frame; the view is still
        // returned, so the grid gets an empty cell.
        if (entity == null) {
            holder.llMessage.setVisibility(View.GONE);
            holder.flContent.setVisibility(View.GONE);
        } else {
            holder.llMessage.setVisibility(View.VISIBLE);
            holder.flContent.setVisibility(View.VISIBLE);


            /*状态*/
            holder.ivPlay.setVisibility(type == EDIT ? View.GONE : View.VISIBLE);
            holder.ivPlayIng.setVisibility(View.GONE);

            // A new listener is set on every bind so that it captures this call's position and
            // entity; the callback is skipped when no MenuClick was given.
            holder.ivMore.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) click.clickMenu(position, entity);
                }
            });


            /*播放动画*/
            AnimationDrawable draw = (AnimationDrawable) holder.ivPlayIng
                    .getDrawable();
            // The drawable of ivPlayIng must be an AnimationDrawable or the cast throws. Stopping
            // it first means a recycled cell that belonged to a playing video stops animating
            // before the new entity's state is applied.
            draw.stop();
            if (entity != null) {
                /*判断是否播放*/
                if (entity != null && entity.getIsPlaying() == 1) {
                    holder.ivPlay.setVisibility(View.GONE);
                    holder.ivPlayIng.setVisibility(View.VISIBLE);

                    AnimationDrawable draw2 = (AnimationDrawable) holder.ivPlayIng
                            .getDrawable();
                    draw2.start();
                }

                // Glide loads the cover center-cropped, showing the loading mipmap while it
                // fetches and the failure mipmap on error.
                Glide.with(mContext).load(entity.getCover()).centerCrop()
                        .placeholder(R.mipmap.ic_picture_loading)
                        .error(R.mipmap.ic_picture_loadfailed).into(holder.ivImage);
                holder.tvTitle.setText(entity.getTitle());
            }


        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_ivphoto)
        ImageView ivImage;
        @Bind(R.id.item_tvtitle)
        TextView tvTitle;
        @Bind(R.id.item_ivmore)
        ImageView ivMore;
        @Bind(R.id.item_ivpaly)
        ImageView ivPlay;
        @Bind(R.id.item_ivpalying)
        ImageView ivPlayIng;
        @Bind(R.id.llMessage)
        LinearLayout llMessage;

        @Bind(R.id.flContent)
        FrameLayout flContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 更新播放的状态
     */
    public void updatePlayState(int pageNum) {
        // Each entity whose id equals pageNum gets 1 and every other entity gets 0; if no id
        // matches, nothing is marked playing. The whole grid is then redrawn.
        for (SmallVideoEntity entity : getData()) {
            if (entity.getId() == pageNum) {
                entity.setIsPlaying(1);
            } else {
                entity.setIsPlaying(0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen that holds the adapter; it receives the row position and the
     * entity that was bound when the listener was set.
     */
    public interface MenuClick {
        void clickMenu(int position, SmallVideoEntity entity);
    }

    public void updateSingleRow(long id) {
        // A null gvView makes the call do nothing; otherwise only the visible range reported by
        // the GridView is searched.
        if (gvView != null) {
            int start = gvView.getFirstVisiblePosition();
            int end = gvView.getLastVisiblePosition();
            for (int i = start; i <= end; i++) {
                if (id == getData().get(i).getId()) {
                    // Children are indexed from the first visible cell. For example, with visible
                    // positions 12 to 17, a match at position 14 is child 2. getView then rebinds
                    // that existing child without a full notifyDataSetChanged.
                    View view = gvView.getChildAt(i - start);
                    getView(i, view, gvView);
                    // Stops at the first match; an id outside the visible range causes no rebind.
                    break;
                }
            }
        }

    }


}

/*
 * Fills a GridView with video cards, each showing a Glide-loaded cover, a title, and either a menu
 * icon or a play icon chosen by type. The entity whose isPlaying flag is 1 shows an animated
 * indicator in place of the play icon. updatePlayState sets that flag for the matching id, clears
 * it on all others, and redraws every card. updateSingleRow rebinds only a visible card by passing
 * its current child view back through getView. Menu taps go to the MenuClick passed in.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.SmallVideoEntity;

import com.bumptech.glide.Glide;

import java.util.List;

public class SmallVideoAdapter extends BaseListAdapter<SmallVideoEntity> {
    /**
     * May be null, in which case menu taps are ignored.
     */
    MenuClick click;
    /**
     * Only updateSingleRow uses the grid; if it is null, that method does nothing.
     */
    GridView gvView;
    public static final int EDIT = 1;//编辑
    public static final int PLAY = 2;//播放
    /**
     * Picks the EDIT or PLAY icon layout; any value other than 1 or 2 skips the visibility switch
     * below.
     */
    public int type = -1;

    public SmallVideoAdapter(Context context, GridView gvView, MenuClick click, int type) {
        super(context);
        this.gvView = gvView;
        this.click = click;
        this.type = type;
    }

    public SmallVideoAdapter(Context context, GridView gvView, List<SmallVideoEntity> lists,
                             MenuClick click, int type) {
        super(context, lists);
        this.gvView = gvView;
        this.click = click;
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row view is inflated only when none is offered for reuse; a reused view carries its
        // ViewHolder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_videolist_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        switch (type) {
            case 1:
                viewHolder.ivMore.setVisibility(View.VISIBLE);
                viewHolder.ivPlay.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.ivMore.setVisibility(View.GONE);
                viewHolder.ivPlay.setVisibility(View.VISIBLE);
                break;
        }

        final SmallVideoEntity entity = getItem(position);
        // Outside edit mode ivPlay is visible unless the entity is playing; edit mode keeps it
        // hidden as set by the switch above.
        if (type != EDIT) {
            viewHolder.ivPlay.setVisibility(View.VISIBLE);
        }
        // A reused row may still show another entity's indicator, so it is hidden and its
        // animation stopped before the playing check can turn it back on; the cast requires
        // ivPlayIng's drawable to be an AnimationDrawable.
        viewHolder.ivPlayIng.setVisibility(View.GONE);
        viewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click != null) {
                    click.clickMenu(position, entity);
                }
            }
        });
        ((AnimationDrawable) viewHolder.ivPlayIng.getDrawable()).stop();
        if (entity != null) {
            if (entity.getIsPlaying() == 1) {
                viewHolder.ivPlay.setVisibility(View.GONE);
                viewHolder.ivPlayIng.setVisibility(View.VISIBLE);
                ((AnimationDrawable) viewHolder.ivPlayIng.getDrawable()).start();
            }
            // Loads the cover into the image view; if loading fails, the fallback image is shown
            // instead.
            Glide.with(mContext).load(entity.getCover()).fitCenter().error(R.mipmap.ic_picture_topicbanner_loadfailed).into(viewHolder.ivImage);
            viewHolder.tvTitle.setText(entity.getTitle());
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public interface MenuClick {
        void clickMenu(int postion, SmallVideoEntity entity);
    }

    /**
     * Example: entities with ids 3, 5 and 7, and updatePlayState(5) leaves only 5 flagged 1. An id
     * that matches nothing clears every flag.
     */
    public void updatePlayState(int id) {
        for (SmallVideoEntity entity : getData()) {
            if (entity.getId() == id) {
                entity.setIsPlaying(1);
            } else {
                entity.setIsPlaying(0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Scans only the on-screen positions and stops at the first match. GridView children are
     * indexed from the first visible item, so position 6 with first visible 4 is child 2. Rows
     * that are not on screen pick up changes when they are next bound.
     */
    public void updateSingleRow(long id) {
        if (gvView != null) {
            //得到第一个可见item的位置
            int visiblePosition = gvView.getFirstVisiblePosition();
            //得到最后一个可见item的位置
            int lastPosition = gvView.getLastVisiblePosition();
            //在看见范围内才更新，不可见的滑动后自动会调用该方法更新
            for (int position = visiblePosition; position <= lastPosition; position++) {
                if (id == getData().get(position).getId()) {
                    getView(position, gvView.getChildAt(position - visiblePosition), gvView);
                    return;
                }
            }
        }
    }
}

/*
 * Binds a SmallVideoEntity into a video list row with a cover image, a title, a more icon and play
 * indicators, and plays the video in a dialog when the row is tapped. The type given at
 * construction picks which of the more icon and the play icon is shown. The MenuClick callback
 * receives taps on the more icon together with the row position. An entity marked as playing swaps
 * the play icon for an animated indicator.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.MediaPlayDialog;
import cn.cyvovan.wmlive.entity.SmallVideoEntity;

import com.bumptech.glide.Glide;
import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;

public class SmallVideoRvViewHolder extends BaseViewHolder<SmallVideoEntity> {
    FrameLayout flContent;

    LinearLayout llMessage;

    ImageView ivImage;

    TextView tvTitle;

    ImageView ivMore;

    ImageView ivPlay;

    ImageView ivPlayIng;

    MediaPlayDialog mediaPlayDialog;

    /**
     * 1 shows the more icon and hides the play icon, and 2 does the reverse; other values leave
     * both as they were.
     */
    int type;

    MenuClick menuClick;

    public SmallVideoRvViewHolder(ViewGroup parent, int type, MenuClick menuClick) {
        super(parent, R.layout.view_videolist_item);
        this.type = type;
        this.menuClick = menuClick;
    }

    @Override
    public void onInitializeView() {
        flContent = (FrameLayout) findViewById(R.id.flContent);
        llMessage = (LinearLayout) findViewById(R.id.llMessage);
        ivImage = (ImageView) findViewById(R.id.item_ivphoto);

        tvTitle = (TextView) findViewById(R.id.item_tvtitle);
        ivMore = (ImageView) findViewById(R.id.item_ivmore);
        ivPlay = (ImageView) findViewById(R.id.item_ivpaly);
        ivPlayIng = (ImageView) findViewById(R.id.item_ivpalying);
    }

    @Override
    public void setData(final SmallVideoEntity entity, final int position) {
        super.setData(entity, position);
        switch (type) {
            case 1:
                ivMore.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.GONE);
                break;
            case 2:
                ivMore.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
                break;
        }
        // A null entity hides both the message area and the content frame, so the row renders
        // empty.
        if (entity == null) {
            llMessage.setVisibility(View.GONE);
            flContent.setVisibility(View.GONE);
        } else {
            llMessage.setVisibility(View.VISIBLE);
            flContent.setVisibility(View.VISIBLE);
            // For every non-null entity the play icon is shown and the animated indicator hidden
            // here, whatever the type switch set above; the isPlaying check below may then swap
            // them.
            ivPlay.setVisibility(View.VISIBLE);
            ivPlayIng.setVisibility(View.GONE);
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuClick != null) {
                        menuClick.clickMenu(position, entity);
                    }
                }
            });

            // The indicator's drawable must be an AnimationDrawable or this cast throws. It is
            // stopped first so a recycled row does not keep animating for an item that is not
            // playing.
            AnimationDrawable animationDrawable = (AnimationDrawable) ivPlayIng.getDrawable();
            animationDrawable.stop();

            if (entity != null) {
                // Only isPlaying == 1 counts as playing.
                if (entity != null && entity.getIsPlaying() == 1) {
                    ivPlay.setVisibility(View.GONE);
                    ivPlayIng.setVisibility(View.VISIBLE);
                    animationDrawable = (AnimationDrawable) ivPlayIng.getDrawable();
                    animationDrawable.start();
                }
                // Glide crops the cover to fill the image view, showing the loading picture while
                // it loads and the failure picture if loading fails.
                Glide.with(itemView.getContext())
                        .load(entity.getCover())
                        .centerCrop()
                        .placeholder(R.mipmap.ic_picture_loading)
                        .error(R.mipmap.ic_picture_loadfailed)
                        .into(ivImage);

                tvTitle.setText(entity.getTitle());
            }
        }
    }

    @Override
    public void onItemViewClick(SmallVideoEntity entity) {
        super.onItemViewClick(entity);
        String url = entity.getPlayurl();
        // An empty play URL ignores the tap. Otherwise the dialog loops unless the status is
        // exactly "-1": status "0" loops and "-1" does not.
        if (url.length() < 1) {
            return;
        } else {
            showMedia(itemView.getContext(), url, entity.getTitle(), !entity.getStatus().equals("-1"), entity.getLimitShow());
        }
    }

    //播放录像
    private void showMedia(Context context, String url, String title, boolean isloop, String limitShow) {
        // A new dialog is built for each tap and stored in the field, replacing any earlier one.
        mediaPlayDialog = new MediaPlayDialog(context, url, title, isloop, limitShow);
        mediaPlayDialog.show();
    }

    /**
     * Callback for the more icon, given the bound position and entity.
     */
    public interface MenuClick {
        void clickMenu(int position, SmallVideoEntity entity);
    }
}

/*
 * Displays gift and arrival rows in a LinearLayout, sliding each one in with a shared entry
 * animation and later sliding it out. showGift and showWelcome skip a user who already has a row,
 * drop the oldest row once four are shown, take a row from addGiftView or addWelcomeView, fill it,
 * stamp its name TextView with the current time and attach it. Each clearGift call uses that
 * timestamp to pick at most one row shown for three seconds or more and passes its index to
 * removeGiftView, which plays the exit animation on the UI thread and detaches the row afterwards.
 * Attach-state listeners move detached rows back into a per-type pool for reuse.
 */
package cn.cyvovan.wmlive.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.vellevik.uikit.imageview.CircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows gift and welcome rows inside one LinearLayout, keeping at most four rows and reusing
 * detached row views through giftViewCollection and welcomeViewCollection.
 */
public class GiftReceiveAnimationUtils {

    /**
     * Used for inflating and string lookup, and cast to Activity in removeGiftView, so it must be
     * an Activity once rows are removed.
     */
    private Context mContext;

    /**
     * Container for every row; when null, each public method returns without doing anything.
     */
    private LinearLayout llGift;

    /**
     * One instance started on every new row, so all rows share its timing and listener.
     */
    private TranslateAnimation inAnim;

    private TranslateAnimation outAnim;

    /**
     * Gift rows that are currently detached; the attach-state listener adds a row on detach and
     * removes it on attach.
     */
    private List<View> giftViewCollection;

    private List<View> welcomeViewCollection;

    public GiftReceiveAnimationUtils(Context mContext, LinearLayout llGift) {
        this.mContext = mContext;
        this.llGift = llGift;
        // The casts require each animation resource to have a translate element at its root,
        // otherwise a ClassCastException is thrown here.
        inAnim = (TranslateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.gift_in);
        outAnim = (TranslateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.gift_out);
        giftViewCollection = new ArrayList<View>();
        welcomeViewCollection = new ArrayList<View>();
    }

    private View addGiftView() {
        if (llGift == null || giftViewCollection == null) {
            return null;
        }

        View itemView;
        // Only the head of the pool is tried, and only while it has no parent; in every other case
        // a fresh row is inflated.
        if (giftViewCollection.size() > 0 && giftViewCollection.get(0).getParent() == null) {
            itemView = giftViewCollection.get(0);
            // Taking the row out of the pool now means the attach callback's remove finds nothing
            // left to remove.
            giftViewCollection.remove(itemView);
        } else {
            // Inflating without a parent ignores the root's XML layout params, so wrap-content
            // params with a 10 px top margin are set by hand.
            itemView = LayoutInflater.from(mContext).inflate(R.layout.wz_item_gift, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.topMargin = 10;
            itemView.setLayoutParams(params);

            // The listener is registered on the new row, so the recycled view is that row when it
            // detaches; a new listener is added for every row inflated.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    giftViewCollection.remove(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    giftViewCollection.add(v);
                }
            });
        }

        return itemView;
    }

    /**
     * Same pooling as addGiftView but inflates the welcome layout, with a pool of its own so a
     * welcome row is never handed to showGift or the reverse.
     */
    private View addWelcomeView() {
        if (llGift == null || welcomeViewCollection == null) {
            return null;
        }

        View itemView;
        if (welcomeViewCollection.size() > 0 && welcomeViewCollection.get(0).getParent() == null) {
            itemView = welcomeViewCollection.get(0);
            welcomeViewCollection.remove(itemView);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.wz_item_welcome, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.topMargin = 10;
            itemView.setLayoutParams(params);

            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    welcomeViewCollection.remove(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    welcomeViewCollection.add(v);
                }
            });
        }

        return itemView;
    }

    public void showGift(String fuserId, String fusername, String faceurl, String tousername,
                         String num, String giftpic) {
        if (llGift == null)
            return;

        // Rows are tagged with the sender id, and gift and welcome rows share that tag space, so a
        // user who already has either kind of row gets no new row.
        View findView = llGift.findViewWithTag(fuserId);
        if (findView != null) {
            return;
        }

        // With four children (count 4 > 3), index 0, the oldest row, is removed before adding, so
        // no more than four rows are shown.
        if (llGift.getChildCount() > 3) {
            llGift.removeViewAt(0);
        }

        // Returns null only when llGift is null, which was ruled out above.
        View itemView = addGiftView();
        // Overwrites the tag left by the row's previous use when it comes from the pool.
        itemView.setTag(fuserId);
        ImageView hvFaceurl = (ImageView) itemView
                .findViewById(R.id.wz_item_gift_present_head);
        ImageView hvPic = (ImageView) itemView.findViewById(R.id.wz_item_gift_logo);
        TextView tvFusername = (TextView) itemView.findViewById(R.id.wz_item_fusername);
        TextView tvGiftName = (TextView) itemView.findViewById(R.id.wz_item_tvgiftname);
        TextView tvNum = (TextView) itemView.findViewById(R.id.wz_item_gift_count);
        // Both images are loaded through the application context, cropped to a circle, and show
        // the same drawable while loading and on error.
        Glide.with(hvPic.getContext().getApplicationContext()).load(faceurl).placeholder(R.drawable.mis_default_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.mis_default_error).fitCenter()
                .transform(new BitmapTransformation[]{new CircleTransform(hvFaceurl.getContext())}).into(hvFaceurl);
        Glide.with(hvPic.getContext().getApplicationContext()).load(giftpic).placeholder(R.drawable.mis_default_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.mis_default_error).fitCenter()
                .transform(new BitmapTransformation[]{new CircleTransform(hvPic.getContext())}).into(hvPic);
        tvFusername.setText(fusername);
        // Fixed text followed by the recipient name; the count below gets an "x " prefix.
        tvGiftName.setText("送 主播" + tousername);
        tvNum.setText("x " + num);

        // clearGift reads this Long as the time the row was shown; both row layouts carry this id,
        // so the age check works for either kind.
        tvFusername.setTag(System.currentTimeMillis());
        llGift.addView(itemView);
        llGift.invalidate();
        // Every row starts the same shared TranslateAnimation instance.
        itemView.startAnimation(inAnim);
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    public void showWelcome(String fuserId, String fusername) {
        if (llGift == null)
            return;

        // Same duplicate check and four-row limit as showGift.
        View findView = llGift.findViewWithTag(fuserId);
        if (findView != null) {
            return;
        }

        if (llGift.getChildCount() > 3) {
            llGift.removeViewAt(0);
        }

        View itemView = addWelcomeView();
        itemView.setTag(fuserId);
        TextView tvFusername = (TextView) itemView.findViewById(R.id.wz_item_fusername);
        // The user name is followed by a string resource.
        tvFusername.setText(fusername + mContext.getString(R.string.enter_liveing));
        tvFusername.setTag(System.currentTimeMillis());
        llGift.addView(itemView);
        llGift.invalidate();
        itemView.startAnimation(inAnim);
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    /**
     * Animates the child at index out, then removes that same child when the animation ends, even
     * if rows change in between.
     */
    private void removeGiftView(final int index) {
        if (llGift == null)
            return;

        // The row is captured now, so the delayed removal acts on this view even if indices shift
        // before the animation ends.
        final View removeView = llGift.getChildAt(index);
        // outAnim is shared, so a later call replaces this listener and only the last row is
        // removed.
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaching the row fires its attach-state listener, which puts it back into its
                // pool.
                llGift.removeView(removeView);
            }
        });

        // 确保在ui线程运行
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeView.startAnimation(outAnim);
            }
        });
    }

    public void clearGift() {
        if (llGift == null)
            return;

        // Only rows with a timestamp tag can be scanned; each child is expected to be a row built
        // by showGift or showWelcome.
        int childCount = llGift.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = llGift.getChildAt(i);
            TextView tvFusername = (TextView) childAt.findViewById(R.id.wz_item_fusername);
            // Age of the row in milliseconds; for example, shown at 1000 and checked at 4200 gives
            // 3200, which passes the 3000 ms limit.
            long timeMillis = System.currentTimeMillis() - (long) tvFusername.getTag();
            if (timeMillis >= 3000) {
                removeGiftView(i);
                // Stops after the first expired row, so one call removes at most one row, scanning
                // from the oldest.
                break;
            }
        }
    }

}

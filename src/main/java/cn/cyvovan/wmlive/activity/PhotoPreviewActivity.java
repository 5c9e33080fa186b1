/*
 * Shows a full-screen, swipeable gallery of PhotoModel images, opened through openThisActivity,
 * which packs the list and a start index into the Intent extras under PHOTOS and POSITION.
 * initBundle reads them back. initView attaches a PagerAdapter that builds one PhotoView per page
 * and then jumps to the start index, and initData writes the first "n/total" label. Each page
 * change updates current and the label, and tapping any photo slides the top bar up or back down.
 * The back icon finishes the activity.
 */
package cn.cyvovan.wmlive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.PhotoModel;
import cn.cyvovan.wmlive.util.AnimationUtil;
import cn.cyvovan.wmlive.weight.PhotoView;

import com.vellevik.geetionlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @Bind(R.id.photoview_rl)
    RelativeLayout rlTop;
    /**
     * True while the top bar is slid up; each photo tap flips it and picks the opposite animation.
     */
    private boolean isUp = false;
    /**
     * Extra keys shared by openThisActivity and initBundle; both sides must use the same names for
     * the list and index to arrive.
     */
    public static String PHOTOS = "photos";
    public static String POSITION = "position";
    @Bind(R.id.photoview_iv_back)
    ImageView ivBack;


    @Override
    public int getResourceId() {
        return R.layout.activity_photopreview;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public boolean canSwipeBack() {
        return true;
    }

    @Bind(R.id.photoview_vp)
    ViewPager viewPager;
    @Bind(R.id.photoview_tv_current)
    TextView tvCurrent;
    /**
     * Zero-based index of the page on screen; the label shows it plus one.
     */
    protected int current;
    private List<PhotoModel> photos;

    @Override
    protected void initBundle(Bundle bundle) {
        // Without the PHOTOS key, photos stays null and current stays 0, so getCount reports zero
        // pages.
        if (bundle.containsKey(PHOTOS)) {
            photos = (List<PhotoModel>) bundle.getSerializable(PHOTOS);
            current = bundle.getInt(POSITION, 0);
        }
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this);
        // The adapter has to be attached before setCurrentItem, because a pager with no adapter
        // has no page to move to.
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(current);
    }

    @Override
    public void initData() {
        // Example: with current 2 and five photos the label reads "3/5".
        tvCurrent.setText((current + 1) + "/" + photos.size());
        overridePendingTransition(R.anim.activity_alpha_action_in, 0);
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.photoview_iv_back:
                finish();
                break;
        }
    }

    /**
     * Pages are created on demand: instantiateItem builds a new PhotoView, adds it to the pager
     * and returns the view itself as the page key. That is why isViewFromObject compares by
     * identity and destroyItem can remove the object directly.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(getApplicationContext());
            ((ViewPager) container).addView(photoView);
            photoView.loadImg(photos.get(position));
            photoView.setOnClickListener(onClickListener);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setFillAfter(true) leaves the bar at the animation's end position, so the next tap
            // must play the opposite animation from there.
            if (!isUp) {
                AnimationUtil animUtil = new AnimationUtil(getApplicationContext(), R.anim.translate_up);
                animUtil.setInterpolator(new LinearInterpolator()).setFillAfter(true).startAnimation(rlTop);
                isUp = true;
            } else {
                AnimationUtil animUtil = new AnimationUtil(getApplicationContext(), R.anim.translate_down_current);
                animUtil.setInterpolator(new LinearInterpolator()).setFillAfter(true).startAnimation(rlTop);
                isUp = false;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
        super.onStop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Rebuilds the "n/total" label from current; onPageSelected calls it after each page change.
     */
    protected void updatePercent() {
        tvCurrent.setText((current + 1) + "/" + photos.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // current follows the pager so that updatePercent shows the page the user swiped to.
        current = position;
        updatePercent();
    }

    /**
     * The list must be an ArrayList so it can go in as a Serializable extra; position is the
     * zero-based page to open on.
     */
    public static void openThisActivity(Context context, int position, ArrayList<PhotoModel> photoModels) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PhotoPreviewActivity.PHOTOS, photoModels);
        bundle.putInt(PhotoPreviewActivity.POSITION, position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}

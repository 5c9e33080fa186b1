/*
 * Pages through three full-screen guide images, building each page in code in instantiateItem.
 * Every page gets a RelativeLayout with a stretched image and a button, but the button is shown
 * only on the last page. Its style depends on VzanPlayConfig.isAppConfig. Clicking it stores false
 * under "is_first_start" through SPUtils, opens Login12Activity through the left-right jumper, and
 * finishes the host Activity.
 */
package cn.cyvovan.wmlive.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.config.VzanPlayConfig;
import cn.cyvovan.wmlive.newversion201712.main.activity.Login12Activity;

import com.vellevik.geetionlib.ui.activity.jumper.ActivityJumperFactory;
import com.vellevik.geetionlib.ui.activity.jumper.IActivityJumper;
import com.vellevik.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    /**
     * Holds the page backgrounds in page order; its size is the page count, here 3.
     */
    private List<Integer> imgList = new ArrayList<Integer>();
    private Context mContext;
    IActivityJumper mJumper;

    public GuidePagerAdapter(Context context) {

        imgList.add(R.mipmap.guide_bg_1);
        imgList.add(R.mipmap.guide_bg_2);
        imgList.add(R.mipmap.guide_bg_3);

        mContext = context;
        // The jumper is created once and shared by every page's button.
        mJumper = ActivityJumperFactory.createLeftRightJumper();
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page layout returned by instantiateItem, so removing it undoes the addView
        // done there.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Each page is a RelativeLayout holding a full-size image stretched with FIT_XY. The page
        // is added to the container before being returned.
        RelativeLayout framLayout = new RelativeLayout(container.getContext());
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(imgList.get(position));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        framLayout.setGravity(Gravity.CENTER);
        framLayout.addView(imageView);
        container.addView(framLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button button = new Button(container.getContext());
        // The listener stores false under "is_first_start" and jumps to Login12Activity. It then
        // casts mContext to Activity to finish it, so the adapter must be built with an Activity,
        // or the click throws.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put(container.getContext(), "is_first_start", false);
                mJumper.jump(mContext, Login12Activity.class);
                ((Activity) mContext).finish();
            }
        });
        // With isAppConfig set, the button is a semi-transparent yellow text button reading "下一步"
        // at the bottom right. Otherwise it uses the guide_btn_next image and is centred near the
        // bottom.
        if (VzanPlayConfig.isAppConfig) {
            button.setTextColor(Color.WHITE);
            button.setText("下一步");
            button.setBackgroundColor(Color.YELLOW);
            button.getBackground().setAlpha(100); // 0~255透明度值
            RelativeLayout.LayoutParams spaceBtnParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            spaceBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            spaceBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // setMargins takes pixels, giving 10 on top and 50 from the right and bottom edges.
            spaceBtnParams.setMargins(0, 10, 50, 50);
            button.setLayoutParams(spaceBtnParams);
            framLayout.addView(button);
        } else {
            button.setBackgroundResource(R.mipmap.guide_btn_next);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Keeps the image button 100 pixels above the bottom edge.
            params.setMargins(0, 0, 0, 100);
            button.setLayoutParams(params);
            framLayout.addView(button);
        }


        // Only the last page, index 2 with three images, shows the button. GONE on the other pages
        // removes the button from layout entirely.
        if (position == imgList.size() - 1) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        return framLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the very layout it added, so an identity check is enough to pair
        // a page view with its key.
        return view == object;
    }
}

/*
 * Onboarding screen that shows guide pages in a ViewPager with a circle indicator. A scroll-state
 * listener watches for the user lingering on the last page; when that happens, it records that the
 * first start is over and opens the login screen. Back needs a second press within three seconds
 * to exit, unless a saved preference turns that off.
 */
package cn.cyvovan.wmlive.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.GuidePagerAdapter;
import cn.cyvovan.wmlive.config.VzanPlayConfig;
import cn.cyvovan.wmlive.newversion201712.main.activity.Login12Activity;

import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.utils.SPUtils;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity extends BaseActivity {

    @Bind(R.id.guideViewpager)
    ViewPager guideViewpager;
    @Bind(R.id.circleIndicator)
    CircleIndicator indicator;
    GuidePagerAdapter guidePagerAdapter;

    /**
     * False only between the start of a drag and the next idle or settling state; this separates a
     * drag that did not change the page from a completed swipe.
     */
    boolean misScrolled = false;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        guideViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // States are ViewPager's idle (0), dragging (1) and settling (2). Swiping from the
                // previous page to the last one goes 1, 2, 0, so the flag is true at idle and
                // nothing happens. A further drag on the last page cannot move, so it goes 1, 0
                // with the flag false, which triggers the jump to login.
                switch (state) {
                    case 0://什么都没做，停留了一段时间
                        // 最后一页时跳转到登录页
                        if (guideViewpager.getCurrentItem() == guideViewpager.getAdapter().getCount() - 1 && !misScrolled) {
                            SPUtils.put(GuideActivity.this, "is_first_start", false);
                            Intent intent = new Intent(GuideActivity.this, Login12Activity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.right_left_in, R.anim.right_left_out);
                            finish();
                        }
                        misScrolled = true;
                        break;
                    case 1:// 开始滑动
                        misScrolled = false;
                        break;
                    case 2:// 滑动结束
                        misScrolled = true;
                        break;
                }

            }
        });


        guidePagerAdapter = new GuidePagerAdapter(this);
        guideViewpager.setAdapter(guidePagerAdapter);
        indicator.setViewPager(guideViewpager);
        guideViewpager.setCurrentItem(0);
        if(!VzanPlayConfig.isAppConfig){
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(int resId) {

    }

    @Override
    public int getResourceId() {
        return R.layout.activity_guide;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    private long mBackPressedTime;

    @Override
    public void onBackPressed() {
        // With the preference on (default true), a press at 10000 ms stores the time and shows a
        // toast. A press at 11500 ms comes 1500 ms later, under 3000, so the activity finishes.
        // With the preference off, back behaves normally.
        if ((Boolean) SPUtils.get(this, "key_exit_app_double", true)) {
            long cur = SystemClock.uptimeMillis();
            if (cur - mBackPressedTime >= 3000L) {
                mBackPressedTime = cur;
                showToast(getString(R.string.again_press_exit_app));
                return;
            }
            finish();
        }
        super.onBackPressed();
    }


}

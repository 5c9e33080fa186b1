/*
 * Generic host screen that reads a page number from its launching intent, maps it to a fragment
 * class through UIHelper.CommonFragmentPage, and shows that fragment under a shared title bar.
 * initView looks up the title bar views and wires the back button. initData then sets the title
 * and the right-hand button from an optional argument bundle and creates the fragment. The
 * fragment is kept through a weak reference so that back presses, the back button and activity
 * results can be passed to it.
 */
package cn.cyvovan.wmlive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.newversion201712.common.fragment.VoiceLiveing222Fragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket.MainOnTheMarketFragment;

import com.vellevik.geetionlib.ui.activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * 公用资源容器Activity
 */
public class CommonActivity extends BaseActivity {
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
    /**
     * Keys read from the BUNDLE_KEY_ARGS bundle: a drawable id for the right image, a string
     * resource id for the right text, and a literal title string.
     */
    public static final String Common_Activity_Title_Right_Image = "right_img";
    public static final String Common_Activity_Title_Right_Txt = "right_txt";
    public static String Common_Activity_Title_Txt = "title";

    public ImageButton btnRight;
    public TextView tvRight;
    public RelativeLayout rlTitleBarBoard;

    protected ImageButton btn_back;
    protected TextView tvTitle;
    /**
     * -1 means no page has been chosen yet; initData then takes the value from the intent.
     */
    protected int mPageValue = -1;
    protected FrameLayout frameLayout;
    /**
     * Held weakly, and every use checks both the reference and its target before calling into the
     * fragment.
     */
    protected WeakReference<Fragment> mFragment;

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public void onClick(int resId) {

    }

    @Override
    public int getResourceId() {
        return R.layout.wz_activity_common;
    }


    @Override
    public void initView() {
        rlTitleBarBoard = (RelativeLayout) findViewById(R.id.rlTitleBarBoard);
        btn_back = (ImageButton) findViewById(R.id.wz_common_btn_back);
        tvTitle = (TextView) findViewById(R.id.wz_common_tv_title);
        btnRight = (ImageButton) findViewById(R.id.wz_common_btn_right);
        tvRight = (TextView) findViewById(R.id.wz_common_tv_right);
        frameLayout = (FrameLayout) findViewById(R.id.wz_common_fragment_content);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A hosted VoiceLiveing222Fragment decides how to close through onClose; any other
                // page simply finishes with a slide-out animation.
                if (mFragment != null && mFragment.get() instanceof VoiceLiveing222Fragment) {
                    ((VoiceLiveing222Fragment) (mFragment.get())).onClose();
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
            }
        });

    }


    @Override
    public void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            // A page value that is already set (not -1) is kept; otherwise a missing
            // BUNDLE_KEY_PAGE extra yields 0.
            if (mPageValue == -1) {
                mPageValue = intent.getIntExtra(BUNDLE_KEY_PAGE, 0);
            }

            UIHelper.CommonFragmentPage page = UIHelper.CommonFragmentPage.getPageByValue(mPageValue);

            // An unknown page value gives null, and then no fragment is hosted.
            if (page != null) {
                Bundle bundle = intent.getBundleExtra(BUNDLE_KEY_ARGS);

                // The page's default title is applied only when an argument bundle was passed;
                // without one, the layout's title text remains.
                if (bundle != null) {
                    //默认标题 可传入参数定制
                    tvTitle.setText(getString(page.getTitle()));

                    int imgId = bundle.getInt(Common_Activity_Title_Right_Image, -1);  //右边按钮图片
                    int txtId = bundle.getInt(Common_Activity_Title_Right_Txt, -1);  //右边按钮文字
                    // A right image id takes precedence over a right text id; when both are -1,
                    // the visibility set by the layout is left unchanged.
                    if (imgId != -1) {
                        btnRight.setVisibility(View.VISIBLE);
                        tvRight.setVisibility(View.GONE);
                        btnRight.setBackgroundResource(imgId);
                    } else if (txtId != -1) {
                        btnRight.setVisibility(View.GONE);
                        tvRight.setVisibility(View.VISIBLE);
                        tvRight.setText(getText(txtId));
                    }

                    String title = bundle.getString(Common_Activity_Title_Txt, "");  //标题

                    // An empty or absent title string keeps the page's default title.
                    if (title.length() > 0) {
                        tvTitle.setText(title);  //标题
                    }

                }
                try {
                    // The fragment class is created through its no-argument constructor and
                    // receives all intent extras, not only the argument bundle. A failed
                    // instantiation is only logged, which leaves the container empty and mFragment
                    // unset.
                    Fragment fragment = (Fragment) page.getClz().newInstance();
                    fragment.setArguments(intent.getExtras());
                    // commitAllowingStateLoss lets the replace go through even after state was
                    // saved, at the cost that the change may be lost on restore.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.wz_common_fragment_content, fragment).commitAllowingStateLoss();
                    mFragment = new WeakReference<Fragment>(fragment);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the hosted fragment, if one was created.
        if (mFragment != null && mFragment.get() != null) {
            mFragment.get().onActivityResult(requestCode, resultCode, data);
        }
    }



    @Override
    protected boolean applyTranslucentStatus() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Fragments of these two types can consume back by returning true; otherwise normal back
        // handling runs with a slide-out animation.
        if (mFragment != null && mFragment.get() instanceof VoiceLiveing222Fragment) {
            if (((VoiceLiveing222Fragment) (mFragment.get())).onBackPress())
                return;
        } else if (mFragment != null && mFragment.get() instanceof MainOnTheMarketFragment) {
            if (((MainOnTheMarketFragment) (mFragment.get())).onBackPress())
                return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void startActivity(Intent intent) {
        // Before any launch, clears focus and hides the soft keyboard from the focused view's
        // window.
        View v = getCurrentFocus();
        if (v != null) {
            v.clearFocus();
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.startActivity(intent);
    }

    /**
     * These getters expose the title bar views so that other code can change them after initView
     * has run.
     */
    public RelativeLayout getTitleBarBoard() {
        return rlTitleBarBoard;
    }

    public ImageButton getBtnRight() {
        return btnRight;
    }

    public TextView getTxtRight() {
        return tvRight;
    }

    public TextView getTitileView() {
        return tvTitle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

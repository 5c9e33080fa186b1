/*
 * Activity that hosts one fragment page, chosen by an integer page value from the launching
 * Intent, under a fullscreen title bar with a back button and an optional right-hand button or
 * text. initData maps the page value through UIHelper.CommonFragmentPage to a title and fragment
 * class. It sets up the title bar from the BUNDLE_KEY_ARGS bundle, then creates the fragment by
 * reflection and puts it in the content frame. The fragment is kept through a weak reference so
 * activity results can be forwarded to it. Launching another activity from here hides the soft
 * keyboard first.
 */
package cn.cyvovan.wmlive.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;

import com.vellevik.geetionlib.ui.activity.BaseActivity;

import java.lang.ref.WeakReference;

public class CommonHorizontalActivity extends BaseActivity {

    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    /**
     * Not final, unlike the other keys; holds the bundle key for a custom title that overrides the
     * page's default title.
     */
    public static String Common_Activity_Title_Txt = "title";
    public static final String Common_Activity_Title_Right_Image = "right_img";
    public static final String Common_Activity_Title_Right_Txt = "right_txt";

    protected FrameLayout frameLayout;
    protected ImageButton btn_back;
    protected TextView tvTitle;
    protected WeakReference<Fragment> mFragment;
    /**
     * -1 means no page chosen yet; initData then reads it from the Intent.
     */
    protected int mPageValue = -1;
    public RelativeLayout rlTitleBarBoard;
    public ImageButton btnRight;
    public TextView tvRight;

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public void onClick(int id) {

    }

    @Override
    public void initView() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // ORs in the fullscreen flag so any other window flags already set are kept.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        rlTitleBarBoard = (RelativeLayout) findViewById(R.id.rlTitleBarBoard);

        btn_back = (ImageButton) findViewById(R.id.wz_common_btn_back);
        tvTitle = (TextView) findViewById(R.id.wz_common_tv_title);
        btnRight = (ImageButton) findViewById(R.id.wz_common_btn_right);
        tvRight = (TextView) findViewById(R.id.wz_common_tv_right);
        frameLayout = (FrameLayout) findViewById(R.id.wz_common_fragment_content);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with a slide-out-right exit animation and no enter animation.
                CommonHorizontalActivity.this.finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (mPageValue == -1) {
                // A missing extra gives page 0.
                mPageValue = intent.getIntExtra(BUNDLE_KEY_PAGE, 0);
            }

            UIHelper.CommonFragmentPage page = UIHelper.CommonFragmentPage
                    .getPageByValue(mPageValue);

            // An unknown page value leaves the content frame empty and the title unset.
            if (page != null) {
                Bundle bundle = intent.getBundleExtra(BUNDLE_KEY_ARGS);
                // All title-bar setup depends on the args bundle; without it the page title is not
                // set either.
                if (bundle != null) {
                    tvTitle.setText(getString(page.getTitle()));
                    int rightImg = bundle.getInt(Common_Activity_Title_Right_Image, -1);
                    int rightTxt = bundle.getInt(Common_Activity_Title_Right_Txt, -1);
                    // The right image wins over the right text; with neither key set (both -1) the
                    // right controls keep their layout visibility.
                    if (rightImg != -1) {
                        btnRight.setVisibility(View.VISIBLE);
                        tvRight.setVisibility(View.GONE);
                        btnRight.setBackgroundResource(rightImg);
                    } else if (rightTxt != -1) {
                        btnRight.setVisibility(View.GONE);
                        tvRight.setVisibility(View.VISIBLE);
                        tvRight.setText(getText(rightTxt));
                    }
                    String txt = bundle.getString(Common_Activity_Title_Txt, "");
                    // A non-empty custom title replaces the page title set above; the default ""
                    // leaves it unchanged.
                    if (txt.length() > 0) {
                        tvTitle.setText(txt);
                    }
                }
                Fragment fragment = null;
                try {
                    // Needs a public no-argument constructor on the page class; failures are only
                    // printed, leaving no fragment shown.
                    fragment = (Fragment) page.getClz().newInstance();
                    // The fragment receives every Intent extra, including BUNDLE_KEY_PAGE and the
                    // BUNDLE_KEY_ARGS bundle, not just the args bundle.
                    fragment.setArguments(intent.getExtras());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.wz_common_fragment_content, fragment)
                            .commitAllowingStateLoss();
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
        // Forwards every result to the hosted fragment taken from the weak reference set in
        // initData.
        mFragment.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
    }

    @Override
    public int getResourceId() {
        return R.layout.wz_activity_common;
    }

    @Override
    protected boolean applyTranslucentStatus() {
        return false;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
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
        View focusedView = this.getCurrentFocus();
        if (null != focusedView) {
            // Clears focus and hides the soft keyboard for the focused view's window before the
            // new activity starts.
            focusedView.clearFocus();
            ((InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focusedView.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }

        super.startActivity(intent);
    }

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

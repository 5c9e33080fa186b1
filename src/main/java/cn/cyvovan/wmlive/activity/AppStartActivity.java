/*
 * Splash screen that shows a fixed layout and, after a delay, sends the user to the guide, login
 * or main screen based on values saved in preferences. initView builds the left-right jumper that
 * the delayed task in initData uses, so the jumper must exist before that task runs. Back presses
 * are swallowed while the screen waits.
 */
package cn.cyvovan.wmlive.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion201712.main.activity.Login12Activity;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;

import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.geetionlib.ui.activity.jumper.ActivityJumperFactory;
import com.vellevik.geetionlib.ui.activity.jumper.IActivityJumper;
import com.vellevik.utils.SPUtils;

/**
 * 启动Activity
 */

public class AppStartActivity extends BaseActivity {

    private IActivityJumper factory;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        factory = ActivityJumperFactory.createLeftRightJumper();
    }

    @Override
    public void initData() {
        // Waits one second on the main thread before choosing a screen (the guide on first start),
        // then always finishes so back cannot return here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirst()) {
                    factory.jump(AppStartActivity.this, GuideActivity.class);
                    finish();
                } else if (!isLogin()) {
                    factory.jump(AppStartActivity.this, Login12Activity.class);
                    finish();
                } else {
                    factory.jump(AppStartActivity.this, Main1712Activity.class);
                    finish();
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(int resId) {
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_appstart;
    }

    /**
     * Defaults to true when the key was never written, so a fresh install goes to the guide;
     * GuideActivity writes false when it leaves its last page.
     */
    public boolean isFirst() {
        return (Boolean) SPUtils.get(this, "is_first_start", true);
    }

    /**
     * Checks only the is_login flag, unlike the application-level isLogin, which also accepts a
     * saved wx_union_id.
     */
    public boolean isLogin() {
        return (Boolean) SPUtils.get(this, "is_login", false);
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it; other keys return false without reaching
        // the superclass handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return false;
    }
}

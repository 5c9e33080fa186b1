/*
 * Stand-in for the umeng social share SDK, which no registry serves: the activity WeChat opens to hand back a share's result. WeChat is not rebuilt, so no
 * result ever comes: the activity closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

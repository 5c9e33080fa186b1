/*
 * Contract for starting an activity with a transition, from a ready Intent or a target class,
 * optionally for a result with a request code, or with extras from parallel key and value arrays.
 */
package com.vellevik.geetionlib.ui.activity.jumper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IActivityJumper {

    void jump(Activity activity, Intent intent);

    void jumpForResult(Activity activity, Intent intent, int requestCode);

    void jump(Activity activity, Class<? extends Activity> cls);

    void jumpForResult(Activity activity, Class<? extends Activity> cls, int requestCode);

    void jump(Context context, Class<? extends Activity> cls);

    void jump(Context context, Class<? extends Activity> activityClass, String[] keys, Object... data);
}

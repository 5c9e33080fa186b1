/*
 * Starts activities and then overrides the pending transition with the right_left_in and
 * right_left_out animations. The class overloads build an explicit Intent and delegate to the
 * Intent overloads, while the Context overloads start through the Context and cast it to Activity
 * for the animation.
 */
package com.vellevik.geetionlib.ui.activity.jumper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vellevik.geetionlib.R;

public class RightLeftActivityJumper implements IActivityJumper {

    @Override
    public void jump(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_left_in, R.anim.right_left_out);
    }

    @Override
    public void jumpForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.right_left_in, R.anim.right_left_out);
    }

    @Override
    public void jump(Activity activity, Class<? extends Activity> cls) {
        jump(activity, new Intent(activity, cls));
    }

    @Override
    public void jumpForResult(Activity activity, Class<? extends Activity> cls, int requestCode) {
        jumpForResult(activity, new Intent(activity, cls), requestCode);
    }

    /**
     * The Context must be an Activity; otherwise the cast fails after the activity has already
     * been started.
     */
    @Override
    public void jump(Context context, Class<? extends Activity> cls) {
        context.startActivity(new Intent(context, cls));
        ((Activity) context).overridePendingTransition(R.anim.right_left_in, R.anim.right_left_out);
    }

    /**
     * data must hold at least keys.length entries, matched by index; only Integer and String
     * values become extras. Example: keys {"id","title"} with data {7, 2L} puts int extra id=7 and
     * skips title.
     */
    @Override
    public void jump(Context context, Class<? extends Activity> activityClass, String[] keys, Object... data) {
        Intent intent = new Intent(context, activityClass);
        for (int i = 0; i < keys.length; i++) {
            Object temp = data[i];
            if (temp instanceof Integer) {
                intent.putExtra(keys[i], (int) temp);
            } else if (temp instanceof String) {
                intent.putExtra(keys[i], (String) temp);
            }
        }
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.right_left_in, R.anim.right_left_out);
    }

}

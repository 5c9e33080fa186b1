package com.vellevik.uikit.bottomview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A sheet that rises from the bottom of the screen, holding one layout. The layout is inflated at
 * construction, so getView() can be used to find and fill its views before the sheet is shown.
 * showBottomView opens it full-width at the bottom in a dialog of the given theme; a tap outside
 * closes it when showBottomView was given true.
 */
public class BottomView {

    private final Context context;
    private final int theme;
    private final View convertView;
    private int animationStyle = 0;
    private Dialog dialog;

    public BottomView(Context context, int theme, View view) {
        this.context = context;
        this.theme = theme;
        this.convertView = view;
    }

    public BottomView(Context context, int theme, int resource) {
        // Inflated without a parent, so the root's layout_ attributes are ignored. The dialog
        // window sets the size instead.
        this(context, theme, LayoutInflater.from(context).inflate(resource, null));
    }

    /** The sheet's content view. */
    public View getView() {
        return convertView;
    }

    /** Window animation style used when the sheet opens and closes. */
    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
        // Applies at once to an existing dialog; otherwise showBottomView applies it. 0 keeps the
        // theme's animation.
        if (dialog != null && dialog.getWindow() != null && animationStyle != 0) {
            dialog.getWindow().setWindowAnimations(animationStyle);
        }
    }

    /** Opens the sheet; canceledOnTouchOutside lets a tap outside (or back) close it. */
    public void showBottomView(boolean canceledOnTouchOutside) {
        // The dialog is built once and reused, so the content and anything filled into it survive
        // dismiss and reshow.
        if (dialog == null) {
            dialog = theme != 0 ? new Dialog(context, theme) : new Dialog(context);
            // Must come before setContentView, since requesting a window feature after content is
            // set throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A view can have only one parent, so a view that is already attached is detached
            // first.
            if (convertView.getParent() instanceof ViewGroup) {
                ((ViewGroup) convertView.getParent()).removeView(convertView);
            }
            dialog.setContentView(convertView);
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Back always closes the sheet. Only taps outside depend on the argument.
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
            // Full width and only as tall as the content, pinned to the bottom edge with no
            // offset.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Closes the sheet if it is open; it can be shown again. */
    public void dismissBottomView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

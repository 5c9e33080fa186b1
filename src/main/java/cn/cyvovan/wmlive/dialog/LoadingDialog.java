/*
 * Shows a full-width, wrap-height dialog whose content is a centered RelativeLayout. Callers put
 * one view inside it with setCustomView. The setters return this, so calls can be chained. The
 * isCancelable flag decides whether a tap on the container closes the dialog, and both cancel
 * setters update that flag.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.cyvovan.wmlive.R;

public class LoadingDialog extends Dialog implements DialogInterface {

    private static LoadingDialog instance;
    private int mDuration = -1;
    private RelativeLayout mFrameLayoutCustomView;
    private boolean isCancelable = true;

    private LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public LoadingDialog(Context context) {
        this(context, R.style.dialog_tran);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;  //高度随内容
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;    //宽度铺满
        getWindow().setAttributes(p);     //设置生效
    }

    private void init(Context context) {
        // The container is created once per dialog and set as content in the constructor, so
        // setCustomView works before show.
        mFrameLayoutCustomView = new RelativeLayout(context);
        mFrameLayoutCustomView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFrameLayoutCustomView.setGravity(Gravity.CENTER);
        setContentView(mFrameLayoutCustomView);
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        // A tap on the container dismisses only while isCancelable is true.
        mFrameLayoutCustomView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isCancelable) {
                    LoadingDialog.this.dismiss();
                }
            }
        });

    }

    /**
     * Inflates a fresh view on each call and replaces any earlier child, so the container holds at
     * most one view.
     */
    public LoadingDialog setCustomView(int mCustomViewId, Context context) {
        View v = View.inflate(context, mCustomViewId, null);
        if (mFrameLayoutCustomView.getChildCount() > 0) {
            mFrameLayoutCustomView.removeAllViews();
        }
        mFrameLayoutCustomView.addView(v);
        return this;
    }

    public LoadingDialog setCustomView(View v, Context context) {
        if (mFrameLayoutCustomView.getChildCount() > 0) {
            mFrameLayoutCustomView.removeAllViews();
        }
        mFrameLayoutCustomView.addView(v);
        return this;
    }

    public LoadingDialog withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    /**
     * This also sets isCancelable, so passing false also stops container taps from closing the
     * dialog. Whichever of the two setters runs last decides the flag.
     */
    public LoadingDialog isCancelableOnTouchOutside(boolean cancelable) {
        this.isCancelable = cancelable;
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * Dialog.setCancelable(false) also stops the back key from cancelling.
     */
    public LoadingDialog isCancelable(boolean cancelable) {
        this.isCancelable = cancelable;
        setCancelable(cancelable);
        return this;
    }

    /**
     * Hides the view with GONE when obj is null and shows it otherwise.
     */
    private void toggleView(View view, Object obj) {
        if (obj == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}

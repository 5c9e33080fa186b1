/*
 * Two-button prompt dialog with a title and a message, whose buttons report taps to an OnCallback.
 * The one-argument constructor inflates dialog_show_two, binds the buttons and sets the content
 * view. The setters return the dialog, so calls can be chained before show(). Neither button
 * handler dismisses the dialog, so closing is left to the callback or to an outside tap.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

public class DialogButtonTwo extends Dialog implements View.OnClickListener {
    private Button btn_commit;
    private Button btn_canel;
    private TextView tv_title;
    private TextView tv_content;


    /**
     * Sets no content view and leaves the view fields null; only the one-argument constructor,
     * which calls this one, fills them in.
     */
    public DialogButtonTwo(Context context,int theme) {
        super(context, R.style.dialog_common);
    }

    public DialogButtonTwo(Context context) {
        this(context, R.style.dialog_common);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_two, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_show);
        btn_commit = (Button) view.findViewById(R.id.btn_commit);
        btn_canel = (Button) view.findViewById(R.id.btn_canel);
        btn_canel.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        super.setContentView(view);
        setCanceledOnTouchOutside(true); // 外部点击取消
    }

    /**
     * Finds the title through the dialog's content view, so it only works after setContentView has
     * run.
     */
    public DialogButtonTwo setDailogTitle(String title){
        TextView tv=((TextView)findViewById(R.id.tv_title));
        tv.setText(title);
        return this;
    }
    public DialogButtonTwo setDailogContent(String content){
        ((TextView)findViewById(R.id.tv_show)).setText(content);
        return this;
    }

    /**
     * The left button (btn_canel) gets the cancel text and fires onLeft; the right button gets the
     * commit text and fires onRight.
     */
    public DialogButtonTwo setOnClick(String cancel,String commit, OnCallback callback) {
        btn_commit.setText(commit);
        btn_canel.setText(cancel);
        this.callback=callback;
        return this;
    }

    OnCallback callback;

    public interface OnCallback {
        void onLeft();

        void onRight();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_canel:
                if (callback!=null){
                    callback.onLeft();
                }
                break;
            case R.id.btn_commit:
                if (callback!=null){
                    callback.onRight();
                }
                break;
        }
    }
}

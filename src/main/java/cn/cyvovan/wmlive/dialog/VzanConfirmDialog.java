/*
 * Displays a message with cancel and confirm buttons and runs an optional callback for whichever
 * button is tapped before closing. Callers either build it through the static getConfirmDialog
 * factories or call setConfirmArguments themselves, then show it. Texts are rendered as HTML, and
 * a null text leaves the layout's own wording in place. A tap on the content outside the buttons
 * closes the dialog without calling either callback.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

public class VzanConfirmDialog extends Dialog implements View.OnClickListener {
    TextView tvDialogMsg;
    TextView tvCancel;
    TextView tvConfirm;
    private Context mContext;

    public VzanConfirmDialog(Context context) {
        this(context, R.style.MaterialDialogStyle);
    }


    /**
     * Sets the view directly on the window and sizes the window to wrap its content, so the dialog
     * is only as large as its layout.
     */
    public VzanConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_vzan_confirm, null);
        // Background taps dismiss with no callback; the two buttons get their own listener below,
        // so their taps go to onClick instead.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvDialogMsg = (TextView) contentView.findViewById(R.id.tvDialogMsg);
        tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        tvConfirm = (TextView) contentView.findViewById(R.id.tvConfirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        final Window window = getWindow();
        window.setContentView(contentView);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private VzanDialogClickListener mConfirmClickListener;
    private VzanDialogClickListener mCancelClickListener;

    /**
     * Each text is applied only when it is non-null and is parsed as HTML; for example, msg
     * "<b>Quit?</b>" shows bold text. Both listeners are always replaced, so passing null clears a
     * callback that was set before.
     */
    public void setConfirmArguments(String msg, String btnConfirm, String btnCancel,
                                    VzanDialogClickListener mConfirmListener,
                                    VzanDialogClickListener mCancelListener) {
        if (msg != null)
            tvDialogMsg.setText(Html.fromHtml(msg));
        if (btnCancel != null)
            tvCancel.setText(Html.fromHtml(btnCancel));
        if (btnConfirm != null)
            tvConfirm.setText(Html.fromHtml(btnConfirm));
        this.mCancelClickListener = mCancelListener;
        this.mConfirmClickListener = mConfirmListener;
    }

    /**
     * Keeps the layout's default button texts and sets no cancel callback, so cancel only closes
     * the dialog; the result is typed as a plain Dialog.
     */
    public static Dialog getConfirmDialog(Context context, String msg, VzanDialogClickListener mConfirmListener) {
        VzanConfirmDialog dialog = new VzanConfirmDialog(context);
        dialog.setConfirmArguments(msg, null, null, mConfirmListener, null);
        return dialog;
    }

    public static VzanConfirmDialog getConfirmDialog(Context context, String msg, String btnConfirm, String btnCancel,
                                          VzanDialogClickListener mConfirmListener,
                                          VzanDialogClickListener mCancelListener) {
        VzanConfirmDialog dialog = new VzanConfirmDialog(context);
        dialog.setConfirmArguments(msg, btnConfirm, btnCancel, mConfirmListener, mCancelListener);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Each button runs its callback first, if one is set, and then dismisses, so the callback
        // runs while the dialog is still showing.
        switch (v.getId()) {
            case R.id.tvCancel:
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick();
                }
                dismiss();
                break;
            case R.id.tvConfirm:
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * Takes no arguments; the dialog dismisses itself after calling it, so implementations need
     * not close it.
     */
    public interface VzanDialogClickListener {
        void onClick();
    }

    /**
     * A null message keeps the current text; otherwise the text is parsed as HTML, as in
     * setConfirmArguments.
     */
    public void setMessage(String message) {
        if (message != null)
            tvDialogMsg.setText(Html.fromHtml(message));
    }

    @Override
    public void show() {
        super.show();
    }


}

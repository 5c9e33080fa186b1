package com.vellevik.geetionlib.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;

/**
 * Builders for the app's plain dialogs: a confirm dialog (positive and negative button), a
 * message dialog (one button) and a wait (progress) dialog. The builders are returned unshown so
 * callers can still set a title or cancelability before show(). Messages may carry simple HTML
 * such as {@code <br>}.
 */
public class DialogHelp {

    /** 确定 */
    public static final String TEXT_CONFIRM = "确定";
    /** 取消 */
    public static final String TEXT_CANCEL = "取消";

    private DialogHelp() {
    }

    /**
     * Bare builder with nothing set, for dialogs the helpers below do not cover.
     */
    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * A message given as HTML is rendered; plain text passes through unchanged.
     */
    static CharSequence toMessage(String message) {
        // Null or empty becomes an empty message, never null.
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        // HTML needs a '<' with the first '>' after it: "a<br>b" is rendered, while "1 > 0 < 2"
        // has its first '>' before its first '<' and stays plain text.
        if (message.indexOf('<') >= 0 && message.indexOf('>') > message.indexOf('<')) {
            return Html.fromHtml(message);
        }
        return message;
    }

    /**
     * 获取一个等待对话框
     */
    public static ProgressDialog getWaitDialog(Context context, String message) {
        ProgressDialog waitDialog = new ProgressDialog(context);
        // An empty message leaves the dialog with the spinner only.
        if (!TextUtils.isEmpty(message)) {
            waitDialog.setMessage(message);
        }
        return waitDialog;
    }

    /**
     * 获取一个信息对话框，注意需要自己手动调用show方法显示
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(toMessage(message));
        // A null listener still lets the button close the dialog.
        builder.setPositiveButton(TEXT_CONFIRM, onClickListener);
        return builder;
    }

    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        // The single button only closes the dialog.
        return getMessageDialog(context, message, null);
    }

    /**
     * 确认对话框: the positive button runs the listener, the negative one only closes.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onClickListener) {
        // No cancel listener, so the negative button only closes the dialog.
        return getConfirmDialog(context, message, TEXT_CONFIRM, TEXT_CANCEL, onClickListener, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        return getConfirmDialog(context, message, TEXT_CONFIRM, TEXT_CANCEL, onOkClickListener,
                onCancelClickListener);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message, String okString,
                                                       String cancelString,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(toMessage(message));
        builder.setPositiveButton(okString, onOkClickListener);
        builder.setNegativeButton(cancelString, onCancelClickListener);
        return builder;
    }

    /**
     * With a title; only the positive button when cancelString is null.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String okString, String cancelString,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        // An empty or null title leaves the dialog untitled.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(toMessage(message));
        builder.setPositiveButton(okString, onOkClickListener);
        // Only null leaves out the negative button; an empty string still adds one.
        if (cancelString != null) {
            builder.setNegativeButton(cancelString, onCancelClickListener);
        }
        return builder;
    }

    /**
     * A titled notice with a single button, e.g. ("优惠券", "请在电脑端设置优惠券", "明白", listener).
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String okString,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        // The null cancelString gives a single-button dialog.
        return getConfirmDialog(context, title, message, okString, null, onOkClickListener, null);
    }
}

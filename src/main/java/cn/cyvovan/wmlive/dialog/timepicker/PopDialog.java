/*
 * Wraps an Android Dialog that shows a supplied view pinned to the bottom of the window and closes
 * when the user touches outside it. The picker classes below build their layouts and hand them to
 * it.
 */
package cn.cyvovan.wmlive.dialog.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.cyvovan.wmlive.R;

/*******************************************************
 * 通用底部弹出框
 *
 ******************************************************/
public class PopDialog {

    private Dialog dlg;
    private DialogInterface.OnCancelListener cancelListener;

    public PopDialog(Context context, View v, DialogInterface.OnCancelListener listener) {
        dlg = new Dialog(context, R.style.BottomViewTheme);
        // A very large minimum width makes the content ask for as much width as the window allows.
        v.setMinimumWidth(10000);
        this.cancelListener = listener;
        init(v);
    }

    public void show() {
        dlg.show();
    }

    public void dismiss() {
        dlg.dismiss();
    }

    private void init(View v) {
        Window w = dlg.getWindow();
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        // The cancel listener is optional, so with null, cancelling only closes the dialog.
        if(cancelListener!=null)
            dlg.setOnCancelListener(cancelListener);
        dlg.setContentView(v);

    }

}

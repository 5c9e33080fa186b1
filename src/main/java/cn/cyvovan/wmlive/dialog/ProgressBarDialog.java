/*
 * Shows a dialog with a round progress bar that callers update through setProgress and must
 * dismiss themselves.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion.view.RoundProgressBar;

public class ProgressBarDialog extends Dialog {
    RoundProgressBar roundProgressBar;

    public ProgressBarDialog(Context context) {
        this(context,R.style.dialog_common);
    }

    private ProgressBarDialog(Context context, int theme) {
        super(context, theme);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        super.setContentView(dialogView);
        // The back key and outside touches cannot close it, so the owner has to call dismiss when
        // the work ends.
        setCancelable(false);
        roundProgressBar = (RoundProgressBar) dialogView.findViewById(R.id.progress_round);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Forwards the value unchanged to the round progress bar.
     */
    public void setProgress(int progress){
        roundProgressBar.setProgress(progress);
    }
}

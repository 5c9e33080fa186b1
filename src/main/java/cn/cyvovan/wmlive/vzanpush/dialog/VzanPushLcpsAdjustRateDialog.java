/*
 * Shows a dialog whose seek bar sets a live publisher's maximum output bitrate in kbps.
 * setArguments must be called first: it binds the SDK, derives the starting rate and places the
 * bar. After that, each progress change updates the label and pushes the rate to the SDK. Tapping
 * outside the board closes the dialog.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

import com.vellevik.live.publisher.HWVzanLiveSdk;

public class VzanPushLcpsAdjustRateDialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private LinearLayout llAdjustBoard;
    private TextView tvMaxRate;
    private SeekBar sbRateProgress;
    /**
     * Holds kbps once set. The bar's progress is this value minus 1000.
     */
    private int mMaxRate = 1800;
    private Context mContext;
    HWVzanLiveSdk mHwVzanLiveSdk;

    public VzanPushLcpsAdjustRateDialog(Context context) {
        this(context, R.style.dialog_mask);
    }

    public VzanPushLcpsAdjustRateDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vzanpush_lcps_adjust_rate, null);
        // A tap anywhere on the root view outside the board closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        llAdjustBoard = (LinearLayout) view.findViewById(R.id.llAdjustBoard);
        // The listener makes the board clickable, so taps on it are consumed by the empty onClick
        // and do not reach the root's dismiss handler.
        llAdjustBoard.setOnClickListener(this);

        tvMaxRate = (TextView) view.findViewById(R.id.tvMaxRate);
        sbRateProgress = (SeekBar) view.findViewById(R.id.sbRateProgress);

        sbRateProgress.setOnSeekBarChangeListener(this);

        setContentView(view);
    }

    //初始码率
    public void setArguments(HWVzanLiveSdk hwVzanLiveSdk) {
        this.mHwVzanLiveSdk = hwVzanLiveSdk;
        if (mHwVzanLiveSdk.mFormat != null) {
            // For example, 2000000 gives 2000000/1000*3/2 = 3000, which is progress 2000.
            mMaxRate = mHwVzanLiveSdk.mFormat.getInteger("max-video-bitrate");
        }
        mMaxRate = (mMaxRate / 1000) * 3 / 2;
        // The SDK is bound before this call, so a progress callback it fires also sends the rate
        // through setMaxRate.
        sbRateProgress.setProgress(mMaxRate - 1000);
        tvMaxRate.setText(String.format("输出码率%dkbps", mMaxRate));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made before setArguments has bound an SDK are ignored.
        if (mHwVzanLiveSdk == null)
            return;
        // Progress 0 maps to 1000 kbps.
        mMaxRate = progress + 1000;
        tvMaxRate.setText(String.format("输出码率%dkbps", mMaxRate));
        mHwVzanLiveSdk.setMaxRate(mMaxRate);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

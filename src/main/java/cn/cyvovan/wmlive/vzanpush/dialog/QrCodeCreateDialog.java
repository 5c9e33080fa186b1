/*
 * Shows a full-screen dialog with a QR code built from a piece of text, with that text printed
 * under it. createQrCode asks ZbarManager for a 600 by 600 pixel bitmap and updates the image and
 * the label together, but only when a bitmap comes back. A tap anywhere on the content closes the
 * dialog. A long press on the board copies the shown text through CommonUtility.copy.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.CommonUtility;

import com.zbar.lib.ZbarManager;

/**
 * 二维码生成器对话框
 */
public class QrCodeCreateDialog extends Dialog {

    private Context mContext;
    private LinearLayout llRtspBoard;
    private ImageView ivRtspCode;
    private TextView tvRtspUrl;

    ZbarManager mZbarManager;

    public QrCodeCreateDialog(Context context) {
        this(context, R.style.dialog_mask);
    }

    public QrCodeCreateDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

        // The view is inflated with a null root, so its size is set by the window layout applied
        // at the end of the constructor.
        View contentview = LayoutInflater.from(context).inflate(R.layout.dialog_vzanpush_qrcode_create, null);
        contentview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        llRtspBoard = (LinearLayout) contentview.findViewById(R.id.llRtspBoard);
        llRtspBoard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies what the label currently shows, trimmed, rather than the string given to
                // createQrCode. Returning true consumes the long press, so this board gets no
                // click after it.
                CommonUtility.copy(mContext, tvRtspUrl.getText().toString().trim());
                return true;
            }
        });
        ivRtspCode = (ImageView) contentview.findViewById(R.id.ivRtspCode);
        tvRtspUrl = (TextView) contentview.findViewById(R.id.tvRtspUrl);

        mZbarManager = new ZbarManager();

        Window window = getWindow();
        window.setContentView(contentview);
        // Making the window fill the screen in both directions lets a tap anywhere reach the
        // dismiss listener.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void createQrCode(String sourceMsg) {
        Bitmap bitmap = mZbarManager.createQrCodeBitmap(sourceMsg, 600, 600);
        // On a null bitmap, both views keep their earlier image and text, so a failed encode
        // leaves the previous code on screen.
        if (bitmap != null) {
            ivRtspCode.setImageBitmap(bitmap);
            tvRtspUrl.setText(sourceMsg);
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

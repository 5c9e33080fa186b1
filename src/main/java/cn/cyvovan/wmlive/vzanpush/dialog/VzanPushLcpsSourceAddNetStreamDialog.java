/*
 * Collects a network stream URL and an optional name and passes them to a listener when the user
 * confirms. The URL can be typed, filled in by setRtmpUrl, or taken from a QR scan. The scan
 * button opens a QR scan dialog when the source-type dialog reports camera preview; otherwise it
 * posts an EventBus event carrying mLcpsSourceTypeEntity and closes. setArguments supplies the
 * SDK, entity and listener, and setVzanPushLcpsSourceTypeSelectDialog must be called before the
 * scan button is used.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsSourceTypeEntity;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.live.publisher.HWVzanLiveSdk;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加网络视频资源对话框
 */

public class VzanPushLcpsSourceAddNetStreamDialog extends Dialog implements View.OnClickListener {

    LcpsSourceTypeEntity mLcpsSourceTypeEntity;
    AddNetStreamListener mAddNetStreamListener;
    QrCodeScanDialog mQrCodeScanDialog;

    EditText etNetStreamUrl;
    EditText etNetStreamName;
    LinearLayout llScan;
    TextView tvSure;
    LinearLayout llAddNetStreamBoard;

    /**
     * Queried on every scan click to choose between scanning and posting the event.
     */
    private VzanPushLcpsSourceTypeSelectDialog mLcpsSourceTypeSelectDialog;
    private Context mContext;
    //连麦sdk
    private HWVzanLiveSdk mHWVzanLiveSdk;


    public interface AddNetStreamListener {
        void addUrl(String url, String title);
    }

    public VzanPushLcpsSourceAddNetStreamDialog(Context context) {
        this(context, R.style.dialog_mask);
    }

    public VzanPushLcpsSourceAddNetStreamDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vzanpush_lcps_source_add_net_stream, null);
        // Closes on taps that reach the root, outside the form board.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        etNetStreamUrl = (EditText) view.findViewById(R.id.etNetStreamUrl);
        etNetStreamName = (EditText) view.findViewById(R.id.etNetStreamName);
        llScan = (LinearLayout) view.findViewById(R.id.llScan);
        llScan.setOnClickListener(this);
        tvSure = (TextView) view.findViewById(R.id.tvSure);
        tvSure.setOnClickListener(this);
        llAddNetStreamBoard = (LinearLayout) view.findViewById(R.id.llAddNetStreamBoard);
        // Giving the board its own listener stops taps inside the form from reaching the root,
        // which would close the dialog.
        llAddNetStreamBoard.setOnClickListener(this);
        setContentView(view);
    }

    public void setArguments(HWVzanLiveSdk mHWVzanLiveSdk, LcpsSourceTypeEntity mLcpsSourceTypeEntity, AddNetStreamListener mAddNetStreamListener) {
        this.mHWVzanLiveSdk = mHWVzanLiveSdk;
        this.mLcpsSourceTypeEntity = mLcpsSourceTypeEntity;
        this.mAddNetStreamListener = mAddNetStreamListener;
    }

    //设置拉流地址
    public void setRtmpUrl(String url) {
        // Fills the URL field from outside, replacing what was typed.
        if (etNetStreamUrl != null)
            etNetStreamUrl.setText(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llScan: {
                // Needs setVzanPushLcpsSourceTypeSelectDialog to have run first, since the dialog
                // reference is read here without a check.
                if (mLcpsSourceTypeSelectDialog.isCameraPreview()) {
                    // The scan dialog is created once and reused, but its arguments are set again
                    // on each click, with the current SDK and entity.
                    if (mQrCodeScanDialog == null)
                        mQrCodeScanDialog = new QrCodeScanDialog(mContext);
                    mQrCodeScanDialog.setArguments(mHWVzanLiveSdk, mLcpsSourceTypeEntity, new QrCodeScanDialog.QrCodeScanListener() {
                        @Override
                        public void scanResult(String scanResult) {
                            // The scan result replaces the field's text, and this dialog stays
                            // open.
                            if (etNetStreamUrl != null) {
                                etNetStreamUrl.setText(scanResult);
                            }

                        }
                    });
                    mQrCodeScanDialog.show();
                } else {
                    // Without camera preview, no scan is made: an event with the entity as detail
                    // is posted for subscribers, and the dialog closes without reading the fields.
                    PostEventType postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_LCPS_AddSourcePath);
                    postEventType.setmDetail(mLcpsSourceTypeEntity);
                    EventBus.getDefault().post(postEventType);
                    dismiss();
                }

                break;
            }
            case R.id.tvSure: {
                // Both values are trimmed, so a URL of only spaces counts as empty and shows a
                // toast.
                String netStreamUrl = etNetStreamUrl.getText().toString().trim();
                String netStreamName = etNetStreamName.getText().toString().trim();
                if (netStreamUrl.length() == 0) {
                    ToastUtils.show(mContext, "地址不能为空");
                    return;
                }
                if (netStreamName == null || netStreamName.length() == 0)
                    netStreamName = netStreamUrl;
                if (mAddNetStreamListener != null)
                    mAddNetStreamListener.addUrl(netStreamUrl, netStreamName);
                // Closes even when no listener is set, which drops the input.
                dismiss();
                break;
            }
        }
    }

    public void setVzanPushLcpsSourceTypeSelectDialog(VzanPushLcpsSourceTypeSelectDialog mVzanPushLcpsSourceTypeSelectDialog) {
        this.mLcpsSourceTypeSelectDialog = mVzanPushLcpsSourceTypeSelectDialog;
        // Any scan dialog still open is closed when the source-type dialog is set.
        if (mQrCodeScanDialog != null) {
            mQrCodeScanDialog.dismiss();
        }
    }

    /**
     * Only delegates to Dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}

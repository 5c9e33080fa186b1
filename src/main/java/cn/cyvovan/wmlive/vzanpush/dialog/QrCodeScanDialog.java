/*
 * Scans a QR code from the live publisher's camera stream inside a full-screen dialog.
 * setArguments must supply the SDK, source entity and listener before show, because show registers
 * a stream receiver on that SDK. Each frame is drawn through GLNV21Renderer on the stream's
 * thread. It is then decoded on the UI thread by ZbarManager, inside the crop box scaled to frame
 * coordinates. The first decoded text restores the camera if scanning switched it, removes the
 * receiver, goes to the listener and closes the dialog. mCameraW, mCameraH and mNeedDissSwitch are
 * shared by the stream callbacks and dismiss.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsSourceTypeEntity;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.live.publisher.GLNV21Renderer;
import com.vellevik.live.publisher.HWVzanLiveSdk;
import com.vellevik.live.publisher.ICameraStreamReceiver;
import com.zbar.lib.ZbarManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 二维码扫描对话框
 */
public class QrCodeScanDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private ImageView iv_back, scan_album;
    private RelativeLayout capture_containter, capture_crop_layout;
    GLSurfaceView surfaceView;
    GLNV21Renderer mGLRenderer;

    ImageView mQrLineView;
    TranslateAnimation mAnimation;

    ZbarManager mZbarManager;

    private TextView tv_tips;

    private HWVzanLiveSdk mHWVzanLiveSdk;
    private ICameraStreamReceiver mICameraStreamReceiver;

    private QrCodeScanListener mQrCodeScanListener;
    LcpsSourceTypeEntity mLcpsSourceTypeEntity;

    public QrCodeScanDialog(Context context) {
        this(context, R.style.dialog_mask);
    }

    public QrCodeScanDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

        View contentview = LayoutInflater.from(context).inflate(R.layout.dialog_vzanpush_qrcode_scan, null);
        // A tap on the background asks the SDK to autofocus. Before setArguments supplies an SDK,
        // the tap does nothing.
        contentview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHWVzanLiveSdk != null) {
                    mHWVzanLiveSdk.processAutoFocus();
                }
            }
        });

        iv_back = (ImageView) contentview.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        scan_album = (ImageView) contentview.findViewById(R.id.scan_album);
        scan_album.setOnClickListener(this);
        capture_containter = (RelativeLayout) contentview.findViewById(R.id.capture_containter);
        capture_crop_layout = (RelativeLayout) contentview.findViewById(R.id.capture_crop_layout);
        surfaceView = (GLSurfaceView) contentview.findViewById(R.id.capture_preview);
        mGLRenderer = new GLNV21Renderer(context, surfaceView);
        mQrLineView = (ImageView) contentview.findViewById(R.id.capture_scan_line);
        // The scan line keeps its horizontal position and moves from the top of its parent down to
        // 90% of the parent's height.
        mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        // Each sweep takes 1500 ms, then reverses, repeating without end at constant speed until
        // dismiss clears it.
        mAnimation.setDuration(1500);
        mAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        mAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        mAnimation.setInterpolator(new LinearInterpolator());

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
        window.setContentView(contentview);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void setArguments(HWVzanLiveSdk hwVzanLiveSdk, LcpsSourceTypeEntity lcpsSourceTypeEntity, QrCodeScanListener qrCodeScanListener) {
        mHWVzanLiveSdk = hwVzanLiveSdk;
        mLcpsSourceTypeEntity = lcpsSourceTypeEntity;
        mQrCodeScanListener = qrCodeScanListener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.scan_album:
                // The album button does not pick an image itself. It posts the source entity on
                // the default EventBus for a subscriber to handle, and the dialog stays open.
                PostEventType<LcpsSourceTypeEntity> postMsgLcpsScanLocalImgs = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_LCPS_SCAN_LOCAL_IMGS);
                postMsgLcpsScanLocalImgs.setmDetail(mLcpsSourceTypeEntity);
                EventBus.getDefault().post(postMsgLcpsScanLocalImgs);
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Switches the camera back only if onStreamConfig switched it for scanning. Clearing the
        // flag and the receiver lets a later dismiss skip both steps.
        if (mNeedDissSwitch)
            mHWVzanLiveSdk.switchCamera();
        mNeedDissSwitch = false;
        if (mICameraStreamReceiver != null)
            mHWVzanLiveSdk.removeCameraStreamReceiver(mICameraStreamReceiver);
        mICameraStreamReceiver = null;
        mQrLineView.clearAnimation();
    }

    @Override
    public void show() {
        super.show();
        mQrLineView.startAnimation(mAnimation);
        // A new receiver is created on each show and removed again on dismiss or on a result, so
        // repeated show and dismiss cycles do not stack receivers.
        mICameraStreamReceiver = new ICameraStreamReceiver() {
            @Override
            public void onStreamConfig(int width, int height, boolean isPortrait, boolean needSwitch) {

                // The frame size stored here is used later to scale the crop box. When needSwitch
                // is set, the camera is flipped now and flagged so it is flipped back when
                // scanning ends.
                mGLRenderer.setTextureSize(false, needSwitch, width, height);
                mCameraW = width;
                mCameraH = height;
                if (needSwitch) {
                    mNeedDissSwitch = true;
                    mHWVzanLiveSdk.switchCamera();
                }
            }


            @Override
            public void onStreamEnd() {

            }

            @Override
            public void onStreamData(final byte[] data) {
                mGLRenderer.renderFrame(data);

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runnables queued before a result or a dismiss can still run afterwards.
                        // A null receiver means scanning has ended, so those frames are dropped.
                        if (mICameraStreamReceiver == null)
                            return;
                        int left = capture_crop_layout.getLeft();
                        int top = capture_crop_layout.getTop();
                        int width = capture_crop_layout.getWidth();
                        int height = capture_crop_layout.getHeight();
                        int w = CommonUtility.getWindowDefaultDisplayWidth(mContext);
                        int h = CommonUtility.getWindowDefaultDisplayHeight(mContext);

                        // 将扫描框从屏幕坐标换算到相机帧坐标
                        left = left * mCameraW / w;
                        // Multiplying before dividing keeps integer precision. For example, a crop
                        // left of 180 px on a 1080 px wide display with 1280 px wide frames gives
                        // 180 * 1280 / 1080 = 213. Any fraction is cut off.
                        top = top * mCameraH / h;
                        width = width * mCameraW / w;
                        height = height * mCameraH / h;

                        // Created lazily here, because the constructor does not create a decoder.
                        if (mZbarManager == null)
                            mZbarManager = new ZbarManager();

                        String result = mZbarManager.decode(data, mCameraW, mCameraH, true, left, top, width, height);
                        // A null result means no code was found in this frame, and scanning
                        // continues with the next frame.
                        if (result != null && mQrCodeScanListener != null) {
                            // The camera is restored and the receiver removed before the listener
                            // runs. The dismiss that follows then finds the flag false and the
                            // receiver null, and skips those steps.
                            if (mNeedDissSwitch) {
                                mHWVzanLiveSdk.switchCamera();
                                mNeedDissSwitch = false;
                            }
                            mHWVzanLiveSdk.removeCameraStreamReceiver(mICameraStreamReceiver);
                            mICameraStreamReceiver = null;
                            mQrCodeScanListener.scanResult(result);
                            dismiss();
                        }
                    }
                });
            }
        };

        mHWVzanLiveSdk.addCameraStreamReceiver(mICameraStreamReceiver);
        // Shows a hint that tapping the screen focuses the camera, which matches the background
        // click listener.
        ToastUtils.show(mContext, "点击屏可以进行聚焦～");
    }

    /**
     * The frame width and height from the latest onStreamConfig. Both stay 0 until that callback
     * first runs.
     */
    int mCameraW, mCameraH;
    boolean mNeedDissSwitch = false;

    /**
     * Called at most once per show, on the UI thread, with the decoded text, just before the
     * dialog closes.
     */
    public interface QrCodeScanListener {
        void scanResult(String url);
    }
}

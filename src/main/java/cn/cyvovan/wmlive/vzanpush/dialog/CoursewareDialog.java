/*
 * A dialog that shows a local courseware document in a TbsReaderView filling one frame, next to a
 * small preview panel that hosts a view handed in by the caller. The constructor measures the
 * screen and enlarges one side so the stored size is 16:9. setDisPlayView then moves the caller's
 * frame into the preview panel at a quarter of that size and gives the content frame the full
 * size. loadCouresware opens a file by its extension, and dismiss stops the reader before closing.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.cyvovan.wmlive.R;

import com.tencent.smtt.sdk.TbsReaderView;

public class CoursewareDialog extends Dialog implements View.OnClickListener, TbsReaderView.ReaderCallback, View.OnTouchListener {
    private Context mContext;
    TbsReaderView tbsReaderView;
    FrameLayout frameContent;

    /**
     * After the constructor these hold the 16:9-adjusted size, not the raw display size.
     */
    int mWidth = 0;
    int mHeight = 0;
    int mPreviewWidth = 0;
    int mPreviewHeight = 0;
    LinearLayout llPreview;
    float lastMoveX;
    float lastMoveY;


    public CoursewareDialog(Context context) {
        this(context, R.style.dialog_mask);
    }
    private int lastX;
    private int lastY;

    public CoursewareDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_vzanpush_courseware, null);
        frameContent = (FrameLayout) view.findViewById(R.id.frameContent);
        llPreview = (LinearLayout) view.findViewById(R.id.llPreview);

        tbsReaderView = new TbsReaderView(mContext,this);
        frameContent.addView(tbsReaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


        // The context must be an Activity, because the cast fails for any other context.
        Display currDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        mWidth = currDisplay.getWidth();
        mHeight = currDisplay.getHeight();

        final float mOriginalRatio = 16f / 9f;
        final float mCurrentRatio = (float) mWidth / (float) mHeight;
        //调整像素到16:9
        if (mCurrentRatio < mOriginalRatio) {
            mWidth = (int) (mHeight * mOriginalRatio);
        } else if (mCurrentRatio > mOriginalRatio) {
            mHeight = (int) (mWidth / mOriginalRatio);
        }

        setContentView(view);
    }

    public void setDisPlayView(FrameLayout frameLayout){
        // The frame must currently sit in a LinearLayout. Clearing that parent detaches the frame
        // so it can be added here, and it also removes any siblings.
        LinearLayout linearLayout = (LinearLayout) frameLayout.getParent();
        linearLayout.removeAllViews();
        llPreview.addView(frameLayout);

        LinearLayout.LayoutParams pageParams = (LinearLayout.LayoutParams) frameLayout
                .getLayoutParams();
        // With the 1422x800 example this gives a 355x200 preview.
        pageParams.width = (int) ( 0.25 * mWidth);
        pageParams.height = (int) ( 0.25 * mHeight);
        frameLayout.setLayoutParams(pageParams);

        ViewGroup.LayoutParams frameParams = frameContent.getLayoutParams();
        frameParams.width = mWidth;
        frameParams.height = mHeight;
        frameContent.setLayoutParams(frameParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取手指第一次接触屏幕时触摸位置的x,y坐标
                lastMoveX = event.getX();
                lastMoveY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (llPreview != null) {
                    float moveX = event.getX() - lastMoveX;
                    float moveY = event.getY() - lastMoveY;


                    // scrollTo sets an absolute offset, so the panel's content is shifted by the
                    // delta since the previous event only, not by the total drag.
                    llPreview.scrollTo((int) (-1 * moveX), (int) (-1 * moveY));

                    float llPreviewX = llPreview.getX();
                    float llPreviewY = llPreview.getY();

                    float layoutX = llPreviewX + moveX;
                    float layoutY = llPreviewY + moveY;

                    int xOrce = layoutX<0?-1:layoutX==0?0:1;
                    int yOrce = layoutY<0?-1:layoutY==0?0:1;

                    // Resetting the reference point on every move makes the next delta relative to
                    // this event.
                    lastMoveX = event.getX();
                    lastMoveY = event.getY();
                }
                break;
            default:
                break;
        }

        // Returning true consumes the down event, so the later move events reach this listener.
        return true;
    }

    public void loadCouresware(String localPath){
        Bundle bundle = new Bundle();
        bundle.putString("filePath", localPath);
        // The reader is given a temp folder on external storage alongside the file path.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp");
        // If preOpen rejects the extension, nothing is opened and no error is reported.
        boolean canOpen = tbsReaderView.preOpen(getFileType(localPath), false);
        if (canOpen) {
            tbsReaderView.openFile(bundle);
        }
    }

    /**
     * Returns the text after the last dot, for example "pdf" for "/sdcard/a.pdf". It returns an
     * empty string when the path is empty or null, or has no dot.
     */
    private String getFileType(String path) {
        String fileType = "";

        if (TextUtils.isEmpty(path)) {
            return fileType;
        }

        int dotIndex = path.lastIndexOf('.');

        if (dotIndex <= -1) {
            return fileType;
        }

        fileType = path.substring(dotIndex + 1);
        return fileType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    @Override
    public void dismiss() {
        // Stops the reader view before the dialog window goes away.
        if(tbsReaderView!=null){
            tbsReaderView.onStop();
        }
        super.dismiss();
    }
}

/*
 * Shows a dialog with a single recall-message action for the image-text live screen. Tapping the
 * action calls the listener's recallClick; tapping elsewhere on the content view closes the
 * dialog.
 */
package cn.cyvovan.wmlive.newversion201712.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

import java.util.ArrayList;

public class ImageTextRecallMsgDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity, because the constructor casts it to one.
     */
    private Context mContext;

    private TextView tvRecallMsg;


    private ImageTextRecallMsgListener mImageTextRecallMsgListener;

    public ImageTextRecallMsgDialog(Context context) {
        this(context, R.style.courseware_dialog);
    }

    public ImageTextRecallMsgDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_imagetext_recall_msg, null);

        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();


        // Background taps close the dialog. tvRecallMsg has its own listener, so its taps go to
        // onClick instead.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvRecallMsg = (TextView)contentView.findViewById(R.id.tvRecallMsg);
        tvRecallMsg.setOnClickListener(this);



        setContentView(contentView);
    }


    public void setImageTextRecallMsgListener(ImageTextRecallMsgListener theImageTextUploadMaterialListener) {
        mImageTextRecallMsgListener = theImageTextUploadMaterialListener;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRecallMsg:
                // With no listener the tap does nothing. The dialog is not dismissed here, so
                // closing it after a recall is left to the listener or a background tap.
                if(mImageTextRecallMsgListener==null){
                    return;
                }

                //撤回消息
                mImageTextRecallMsgListener.recallClick();
                break;
        }
    }


    public void uploadMaterial(ArrayList<String> pathList){
    }


    @Override
    public void show() {
        super.show();

    }

    @Override
    public void dismiss() {
        super.dismiss();

    }




    /**
     * Implemented by the host to perform the recall.
     */
    public interface ImageTextRecallMsgListener {

        void recallClick();

    }
}

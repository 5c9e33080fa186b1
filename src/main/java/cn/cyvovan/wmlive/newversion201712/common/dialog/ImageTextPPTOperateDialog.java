/*
 * Shows a small dialog with three actions, select, preview and delete, for one PPT slide set
 * through setArguments. Each button hands that slide to the matching listener method and then
 * closes the dialog. With no listener set, clicks do nothing and the dialog stays open.
 */
package cn.cyvovan.wmlive.newversion201712.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.PptEntity;

public class ImageTextPPTOperateDialog extends Dialog implements View.OnClickListener,View.OnTouchListener{

    /**
     * Must be an Activity, because the constructor casts it to one.
     */
    private Context mContext;

    /**
     * The slide the actions apply to; it stays null until setArguments is called, and a null would
     * be passed on as is.
     */
    PptEntity mPttEntity;

    TextView pptSelect,pptPreview,pptDelete;


    ImageTextPPTOperateListener mImageTextPPTOperateListener;

    public ImageTextPPTOperateDialog(Context context) {
        this(context,R.style.courseware_dialog);
    }

    public ImageTextPPTOperateDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_imagetext_ppt_operate, null);

        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();


        pptSelect = (TextView)contentView.findViewById(R.id.pptSelect);
        pptPreview = (TextView)contentView.findViewById(R.id.pptPreview);
        pptDelete = (TextView)contentView.findViewById(R.id.pptDelete);

        pptSelect.setOnClickListener(this);
        pptPreview.setOnClickListener(this);
        pptDelete.setOnClickListener(this);

        setContentView(contentView);
    }


    public void setArguments(PptEntity pptEntity){
        mPttEntity = pptEntity;
    }


    public void setImageTextPPTOperateListener(ImageTextPPTOperateListener theImageTextPPTOperateListener) {
        mImageTextPPTOperateListener = theImageTextPPTOperateListener;
    }


    @Override
    public void onClick(View view) {
        // Without a listener the click is ignored, including the dismiss that follows each action.
        if(mImageTextPPTOperateListener==null){
            return;
        }
        switch (view.getId()) {
            // Each case forwards the slide first and then dismisses, so the listener runs while
            // the dialog is still showing.
            case R.id.pptSelect:
                mImageTextPPTOperateListener.pptSelect(mPttEntity);
                dismiss();
                break;
            case R.id.pptPreview:
                mImageTextPPTOperateListener.pptPreview(mPttEntity);
                dismiss();
                break;
            case R.id.pptDelete:
                mImageTextPPTOperateListener.pptDelete(mPttEntity);
                dismiss();
                break;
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




    /**
     * One method per button; each receives the slide given to setArguments.
     */
    public interface ImageTextPPTOperateListener {

        void pptSelect(PptEntity pptEntity);

        void pptPreview(PptEntity pptEntity);

        void pptDelete(PptEntity pptEntity);
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}

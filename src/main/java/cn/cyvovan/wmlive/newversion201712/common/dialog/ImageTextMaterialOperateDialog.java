/*
 * Small action dialog for one PptEntity. Its send, preview and delete buttons pass the entity set
 * through setArguments to the listener, then close the dialog. With no listener set, taps do
 * nothing and the dialog stays open.
 */
package cn.cyvovan.wmlive.newversion201712.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.PptEntity;

public class ImageTextMaterialOperateDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {
    private Context mContext;
    /**
     * Passed to the listener as it is, so it stays null if setArguments was never called.
     */
    PptEntity mPptEntity;
    ImageTextMaterialOperateListener mImageTextMaterialOperateListener;
    TextView materialSend, materialPreview, materialDelete;

    public ImageTextMaterialOperateDialog(Context context) {
        // Uses the courseware_dialog style unless a theme is passed explicitly.
        this(context, R.style.courseware_dialog);
    }

    public ImageTextMaterialOperateDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_imagetext_material_operate, null);
        ((Activity) mContext).getWindowManager().getDefaultDisplay();

        materialSend = (TextView) view.findViewById(R.id.materialSend);
        materialPreview = (TextView) view.findViewById(R.id.materialPreview);
        materialDelete = (TextView) view.findViewById(R.id.materialDelete);

        materialSend.setOnClickListener(this);
        materialPreview.setOnClickListener(this);
        materialDelete.setOnClickListener(this);

        // The view is set directly on the dialog, with no gravity or size set on its window.
        setContentView(view);
    }

    public void setArguments(PptEntity pptEntity) {
        this.mPptEntity = pptEntity;
    }

    public void setImageTextMaterialOperateListener(ImageTextMaterialOperateListener listener) {
        this.mImageTextMaterialOperateListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Returning here skips dismiss as well, so the dialog remains on screen.
        if (mImageTextMaterialOperateListener == null) return;
        switch (v.getId()) {
            case R.id.materialSend:
                // The listener runs before dismiss, so it still sees the dialog showing.
                mImageTextMaterialOperateListener.materialSend(mPptEntity);
                dismiss();
                break;
            case R.id.materialPreview:
                mImageTextMaterialOperateListener.materialPreview(mPptEntity);
                dismiss();
                break;
            case R.id.materialDelete:
                mImageTextMaterialOperateListener.materialDelete(mPptEntity);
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Each callback receives the entity that was set with setArguments at the time of the tap.
     */
    public interface ImageTextMaterialOperateListener {
        void materialSend(PptEntity bean);//发布

        void materialPreview(PptEntity bean);//预览

        void materialDelete(PptEntity bean);//删除
    }
}

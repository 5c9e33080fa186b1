/*
 * Edits a programme entry's title, performer and performer group, and the colour of its text
 * overlay, in a masked dialog. setArguments must be called before the dialog is used: it stores
 * the entities, the overlay view and the listener, fills the fields and hooks up the colour
 * picker. Confirm writes the trimmed text back into the entity and reports it to
 * EditProgrammeListener, delete asks for confirmation first, and colour picks redraw the overlay
 * immediately.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.util.ImageCompressUtil;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.ProgrammeEntity;
import cn.cyvovan.wmlive.weight.ColorPicker;
import cn.cyvovan.wmlive.weight.SlideView;

public class VzanPushProgrammeEditDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    LinearLayout llProgrammeEdit;
    TextView tvCancle;
    TextView tvSure;
    EditText etTitle;
    EditText etPerformer;
    EditText etPerformerGroup;
    TextView tvEditTextColor;
    TextView tvDeleteProgramme;
    LinearLayout llColorPick;
    TextView tvColorCancle;
    TextView tvColorSure;
    ColorPicker colorpicker;
    SlideView slideViewByTv;
    CoverTypeEntity coverTypeEntity;
    ProgrammeEntity mProgrammeEntity;
    /**
     * Receives the edited or deleted entity; when null, confirm still updates the entity and the
     * delete button does nothing.
     */
    EditProgrammeListener mEditProgrammeListener;

    public VzanPushProgrammeEditDialog(Context context) {
        this(context, R.style.dialog_mask);
    }

    public VzanPushProgrammeEditDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vzanpush_programme_edit, null);
        // Taps on the mask around the content close the dialog without saving.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        llProgrammeEdit = view.findViewById(R.id.llProgrammeEdit);
        // Giving the content panel a click listener consumes its taps, so they do not reach the
        // root view and close the dialog; onClick has no case for it.
        llProgrammeEdit.setOnClickListener(this);
        tvCancle = view.findViewById(R.id.tvCancle);
        tvSure = view.findViewById(R.id.tvSure);
        etTitle = view.findViewById(R.id.etTitle);
        etPerformer = view.findViewById(R.id.etPerformer);
        etPerformerGroup = view.findViewById(R.id.etPerformerGroup);
        tvEditTextColor = view.findViewById(R.id.tvEditTextColor);
        tvDeleteProgramme = view.findViewById(R.id.tvDeleteProgramme);
        tvCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tvEditTextColor.setOnClickListener(this);
        tvDeleteProgramme.setOnClickListener(this);
        llColorPick = view.findViewById(R.id.llColorPick);
        // The colour panel starts hidden and is shown by the text-colour button.
        llColorPick.setVisibility(View.GONE);
        tvColorCancle = view.findViewById(R.id.tvColorCancle);
        tvColorCancle.setOnClickListener(this);
        tvColorSure = view.findViewById(R.id.tvColorSure);
        tvColorSure.setOnClickListener(this);
        colorpicker = view.findViewById(R.id.colorpicker);
        setContentView(view);
    }

    public void setArguments(SlideView slideViewByTv, CoverTypeEntity coverTypeEntity, ProgrammeEntity programmeEntity, EditProgrammeListener editProgrammeListener) {
        this.slideViewByTv = slideViewByTv;
        this.coverTypeEntity = coverTypeEntity;
        this.mProgrammeEntity = programmeEntity;
        this.mEditProgrammeListener = editProgrammeListener;
        etTitle.setText(mProgrammeEntity.getTitle());
        etPerformer.setText(mProgrammeEntity.getPerformer());
        etPerformerGroup.setText(mProgrammeEntity.getPerformerGroup());
        // Places the picker's marker at the colour position saved in coverTypeEntity, so reopening
        // shows the last choice.
        colorpicker.setPoint(this.coverTypeEntity.getColorX(), this.coverTypeEntity.getColorY());
        colorpicker.setOnColorSelectListener(new ColorPicker.OnColorSelectListener() {
            @Override
            public void onColorSelect(int color, int colorX, int colorY) {
                // Each pick is written straight into coverTypeEntity with its coordinates, and the
                // overlay bitmap is rebuilt and set on the slide view, so the change is live
                // before confirm; the colour cancel button only hides the panel without restoring
                // the earlier colour.
                VzanPushProgrammeEditDialog.this.coverTypeEntity.setColor(color);
                VzanPushProgrammeEditDialog.this.coverTypeEntity.setColorX(colorX);
                VzanPushProgrammeEditDialog.this.coverTypeEntity.setColorY(colorY);
                Bitmap map = ImageCompressUtil.getBitmapByTextView(mContext, VzanPushProgrammeEditDialog.this.coverTypeEntity);
                VzanPushProgrammeEditDialog.this.slideViewByTv.setBitmap(map);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Before setArguments has supplied an entity every button is ignored, including cancel.
        if (mProgrammeEntity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvSure:
                String title = etTitle.getText().toString().trim();
                String performer = etPerformer.getText().toString().trim();
                String performerGroup = etPerformerGroup.getText().toString().trim();
                // An empty title after trimming (e.g. three spaces) shows a toast and keeps the
                // dialog open with nothing saved; the performer fields may be empty.
                if (title.length() == 0) {
                    ToastUtils.show(mContext, "标题不能为空！");
                    return;
                }
                mProgrammeEntity.setTitle(title);
                mProgrammeEntity.setPerformer(performer);
                mProgrammeEntity.setPerformerGroup(performerGroup);
                if (mEditProgrammeListener != null) {
                    mEditProgrammeListener.EditProgramme(mProgrammeEntity);
                }
                dismiss();
                break;
            case R.id.tvCancle:
                dismiss();
                break;
            case R.id.tvEditTextColor:
                llColorPick.setVisibility(View.VISIBLE);
                break;
            case R.id.tvDeleteProgramme:
                // Without a listener there is nowhere to report the deletion, so no confirmation
                // is shown; on confirm both the listener call and this dialog's dismissal happen.
                if (mEditProgrammeListener != null) {
                    VzanConfirmDialog.getConfirmDialog(mContext, "确定要删除该节目单？", "确定", "取消", new VzanConfirmDialog.VzanDialogClickListener() {
                        @Override
                        public void onClick() {
                            mEditProgrammeListener.DeleteProgramme(mProgrammeEntity);
                            dismiss();
                        }
                    }, null).show();
                }
                break;
            case R.id.tvColorCancle:
                llColorPick.setVisibility(View.GONE);
                break;
            case R.id.tvColorSure:
                llColorPick.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void showDeleteBtn(boolean show) {
        // Only hides the delete button; passing true leaves the current visibility as it is, so a
        // button hidden earlier stays hidden on this instance.
        if (!show) {
            tvDeleteProgramme.setVisibility(View.GONE);
        }
    }

    public interface EditProgrammeListener {
        void EditProgramme(ProgrammeEntity programmeEntity);

        void DeleteProgramme(ProgrammeEntity programmeEntity);
    }
}

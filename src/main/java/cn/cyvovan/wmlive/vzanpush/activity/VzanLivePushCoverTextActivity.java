/*
 * An activity that creates or edits one text layer drawn over a live-stream cover preview.
 * initBundle takes an optional existing layer, and its presence decides whether the edit is an add
 * or an edit. initView sizes the preview and wires the controls, and initData then fills in a
 * default layer or loads the controls from the given one. Every control writes into the shared
 * coverTypeEntity and redraws zoomImageView at the size held in caleCoverParams. Confirming or
 * deleting posts an EventBus event carrying the preview's layer and closes the screen.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.widget.EditCoverMenuNavigationLayout;
import cn.cyvovan.wmlive.vzanpush.widget.ZoomImageView;
import cn.cyvovan.wmlive.weight.ColorPicker;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.uikit.togglebutton.ToggleButtonView;

import org.greenrobot.eventbus.EventBus;

public class VzanLivePushCoverTextActivity extends BaseActivity {
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.tvSure)
    TextView tvSure;
    @Bind(R.id.llCoverBoard)
    LinearLayout llCoverBoard;
    @Bind(R.id.scaleCoverImage)
    ZoomImageView zoomImageView;
    @Bind(R.id.menuNavigation)
    EditCoverMenuNavigationLayout menuNavigation;
    @Bind(R.id.text_size_layout)
    LinearLayout llSize;
    @Bind(R.id.text_color_layout)
    RelativeLayout rlColor;
    @Bind(R.id.time_et_input)
    EditText etInput;
    @Bind(R.id.ivclose)
    ImageView ivDelete;
    @Bind(R.id.tbBtnOrientation)
    ToggleButtonView tbBtnOrientation;
    @Bind(R.id.colorpicker)
    ColorPicker colorPicker;
    @Bind(R.id.color_sblight)
    SeekBar seekBarLight;
    @Bind(R.id.color_sbalpha)
    SeekBar seekBarAlpha;
    @Bind(R.id.ivDeleteCover)
    ImageView ivDeleteCover;
    /**
     * Holds the layer being edited. It is null until initBundle or initData sets it, and the
     * listeners read it with no null check.
     */
    CoverTypeEntity coverTypeEntity;
    /**
     * Set in initView and read by initData and every redraw, so initView has to run before any of
     * them.
     */
    LinearLayout.LayoutParams caleCoverParams;
    long endTime;
    /**
     * True only when a layer came in through the extras. It decides between the add and edit
     * events and never changes afterwards.
     */
    boolean isEdit;

    @Override
    protected void initBundle(Bundle extras) {
        coverTypeEntity = (CoverTypeEntity) extras.getSerializable("coverTypeEntity");
        isEdit = coverTypeEntity != null;
    }

    /**
     * Each text change stores the whole string, gives the layer an id from the clock if it has
     * none yet (below 1), and redraws the preview.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String dataTemp = editable.toString();
            coverTypeEntity.setTextEdit(dataTemp);
            if (coverTypeEntity.getIds() < 1) {
                coverTypeEntity.setIds(System.currentTimeMillis());
            }
            zoomImageView.setCoverTypeEntity(VzanLivePushCoverTextActivity.this, coverTypeEntity, caleCoverParams.width, caleCoverParams.height);
        }
    };

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_vzan_push_textview;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public void initView() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // FLAG_FULLSCREEN is OR-ed in so the window's other flags stay as they are.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        WindowManager wm1 = this.getWindowManager();
        int width = wm1.getDefaultDisplay().getWidth();
        int height = wm1.getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) llCoverBoard.getLayoutParams();
        // The board and preview take 48% of the screen width, and the preview height keeps a 16:9
        // ratio. On a 1080-pixel-wide screen that gives 518.4 → 518 wide and 518.4/16*9 = 291.6 →
        // 291 high.
        params2.width = (int) (0.48 * width);
        llCoverBoard.setLayoutParams(params2);
        caleCoverParams = (LinearLayout.LayoutParams) zoomImageView.getLayoutParams();
        caleCoverParams.width = (int) (0.48 * width);
        caleCoverParams.height = (int) (0.48 * width / 16 * 9);
        zoomImageView.setLayoutParams(caleCoverParams);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivDeleteCover.setOnClickListener(this);
        seekBarAlpha.setOnSeekBarChangeListener(changeListener);
        seekBarLight.setOnSeekBarChangeListener(changeListener);
        etInput.addTextChangedListener(textWatcher);
        // LengthFilter caps the text at 30 characters, including pasted text.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        colorPicker.setOnColorSelectListener(new ColorPicker.OnColorSelectListener() {
            @Override
            public void onColorSelect(int color, int localX, int localY) {
                // The touch point is stored with the colour so that initData can put the picker's
                // marker back via setPoint when the layer is reopened.
                coverTypeEntity.setColor(color);
                coverTypeEntity.setColorX(localX);
                coverTypeEntity.setColorY(localY);
                zoomImageView.setCoverTypeEntity(VzanLivePushCoverTextActivity.this, coverTypeEntity, caleCoverParams.width, caleCoverParams.height);
            }
        });
        menuNavigation.setCoverMenuNavigationListener("编辑文字", "字体颜色", new EditCoverMenuNavigationLayout.CoverMenuNavigationListener() {
            @Override
            public void navigationIndex(int index) {
                // Tab 0 shows the text panel and tab 1 the colour panel. Any other index leaves
                // the visibility as it is.
                if (index == 0) {
                    llSize.setVisibility(View.VISIBLE);
                    rlColor.setVisibility(View.GONE);
                } else if (index == 1) {
                    llSize.setVisibility(View.GONE);
                    rlColor.setVisibility(View.VISIBLE);
                }
            }
        });
        tbBtnOrientation.setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean isVertical) {
                // The orientation flag goes into the layer, and the preview is redrawn at once.
                coverTypeEntity.setVertical(isVertical);
                zoomImageView.setCoverTypeEntity(VzanLivePushCoverTextActivity.this, coverTypeEntity, caleCoverParams.width, caleCoverParams.height);
            }
        });
    }

    @Override
    public void initData() {
        // With no layer passed in, a default is built and drawn directly. The last setColor call
        // wins, so the text starts out white.
        if (coverTypeEntity == null) {
            coverTypeEntity = new CoverTypeEntity();
            coverTypeEntity.setTextEdit("无云映，不直播");
            coverTypeEntity.setColor(R.color.black);
            coverTypeEntity.setTextSize(16);
            coverTypeEntity.setAlpha(255);
            coverTypeEntity.setLight(255);
            coverTypeEntity.setTotlaScale(1.0f);
            coverTypeEntity.setScaleMarginTop(0.1f);
            coverTypeEntity.setScaleMarginLeft(0.1f);
            coverTypeEntity.setCoverType(CoverTypeEntity.CoverType.CoverText);
            coverTypeEntity.setColor(Color.WHITE);
            zoomImageView.setCoverTypeEntity(this, coverTypeEntity, caleCoverParams.width, caleCoverParams.height);
        } else {
            // Programmatic setProgress calls also fire changeListener, which writes the values
            // back and redraws. The delete button is shown only in this branch, so it never
            // appears for a new layer.
            seekBarAlpha.setProgress(coverTypeEntity.getAlpha());
            seekBarLight.setProgress(coverTypeEntity.getLight());
            colorPicker.setPoint(coverTypeEntity.getColorX(), coverTypeEntity.getColorY());
            ivDeleteCover.setVisibility(View.VISIBLE);
            // setText fires textWatcher, which draws the loaded layer. The toggle is then matched
            // to the stored orientation.
            etInput.setText(coverTypeEntity.getTextEdit());
            if (coverTypeEntity.isVertical()) {
                tbBtnOrientation.toggleOn();
            } else {
                tbBtnOrientation.toggleOff();
            }

        }
    }

    /**
     * One listener serves every slider, and each is told apart by its view id.
     */
    SeekBar.OnSeekBarChangeListener changeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.sb_textsize:
                    // The text size is offset by 8, so progress 0 gives size 8 and progress 10
                    // gives 18.
                    coverTypeEntity.setTextSize(progress + 8);
                    zoomImageView.setCoverTypeEntity(VzanLivePushCoverTextActivity.this, coverTypeEntity, caleCoverParams.width, caleCoverParams.height);
                    break;
                case R.id.color_sblight:
                    coverTypeEntity.setLight(progress);
                    zoomImageView.setCoverTypeEntity(VzanLivePushCoverTextActivity.this, coverTypeEntity, caleCoverParams.width, caleCoverParams.height);
                    break;
                case R.id.color_sbalpha:
                    coverTypeEntity.setAlpha(progress);
                    // Alpha goes to the layer and straight to the image with setImgAlpha, without
                    // a full redraw.
                    zoomImageView.setImgAlpha(seekBar.getProgress());
                    break;
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    @Override
    public void onClick(int viewID) {
        // Handles the view ids registered in initView. Each way out calls finish and then uses no
        // enter animation and a slide-out to the right.
        switch (viewID) {
            case R.id.tvCancel:
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
                break;
            case R.id.tvSure:
                // Text that is blank after trimming is rejected with a toast, and the return keeps
                // the screen open.
                if (this.etInput.getText().toString().trim().length() == 0) {
                    ToastUtils.show(this, "文字不能为空");
                    return;
                }
                PostEventType postEventType;
                // A layer that came in is edited; a new one (whose ids the watcher stamped) is
                // added.
                if (!isEdit) {
                    postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Add);
                } else {
                    postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Edit);
                }
                // The event carries the layer as zoomImageView holds it, not the field itself.
                postEventType.setmDetail(zoomImageView.getCoverTypeEntity());
                EventBus.getDefault().post(postEventType);
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
                break;
            case R.id.ivclose:
                // Clearing the text fires textWatcher, so the preview is redrawn with an empty
                // string.
                this.etInput.setText("");
                break;
            case R.id.ivDeleteCover:
                // Deletion happens only when the dialog is confirmed. Dismissing the dialog leaves
                // the screen open and the layer unchanged.
                VzanConfirmDialog.getConfirmDialog(this, "您确定要删除该标题么？", new VzanConfirmDialog.VzanDialogClickListener() {
                    @Override
                    public void onClick() {
                        PostEventType postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Delete);
                        postEventType.setmDetail(zoomImageView.getCoverTypeEntity());
                        EventBus.getDefault().post(postEventType);
                        finish();
                        overridePendingTransition(0, R.anim.slide_out_right);
                    }
                }).show();
                break;
        }
    }
}

/*
 * Editor screen for a time overlay on a live-push cover: the user picks a date-time pattern, font
 * size, color, brightness and alpha, and each change is written into one shared CoverTypeEntity
 * and redrawn at once in a scaled preview. initView sizes the preview, wires the listeners and
 * fills the two parallel pattern lists, and initData then either builds a default entity or
 * restores controls from one passed in the bundle. On confirm or delete the preview's entity is
 * posted on the EventBus with an add, edit or delete type and the screen closes.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.widget.EditCoverMenuNavigationLayout;
import cn.cyvovan.wmlive.vzanpush.widget.ZoomImageView;
import cn.cyvovan.wmlive.weight.ColorPicker;
import cn.cyvovan.wmlive.weight.WheelView;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VzanLivePushCoverTimeActivity extends BaseActivity {
    @Bind(R.id.tvCancel)
    TextView tvCancle;
    @Bind(R.id.tvSure)
    TextView tvSure;
    @Bind(R.id.llCoverBoard)
    LinearLayout llCoverBoard;
    @Bind(R.id.scaleCoverImage)
    ZoomImageView scaleCoverImage;
    @Bind(R.id.menuNavigation)
    EditCoverMenuNavigationLayout menuNavigation;
    @Bind(R.id.time_size_layout)
    LinearLayout llSize;
    @Bind(R.id.sb_progress)
    SeekBar sbProgress;
    @Bind(R.id.time_size_wv)
    WheelView wvSize;
    @Bind(R.id.time_color_layout)
    RelativeLayout llColor;
    @Bind(R.id.colorpicker)
    ColorPicker colorPicker;
    @Bind(R.id.color_sblight)
    SeekBar seekBarLight;
    @Bind(R.id.color_sbalpha)
    SeekBar seekBarAlpha;
    @Bind(R.id.ivDeleteCover)
    ImageView ivDeleteCover;

    /**
     * The single editing state; null until initBundle supplies one, in which case initData creates
     * defaults, and every listener mutates this instance and then re-renders it.
     */
    CoverTypeEntity coverTypeEntity;
    /**
     * Preview width and height, kept so every re-render passes the same size as set in initView.
     */
    LinearLayout.LayoutParams caleCoverParams;

    /**
     * Display strings of the current time, one per pattern; same order and length as DateData2,
     * which holds the matching format patterns.
     */
    private List DateData = new ArrayList() {
    };
    private List DateData2 = new ArrayList() {
    };

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public void initView() {
        // Clicks from these three views are routed to onClick(int) below by id.
        ivDeleteCover.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        WindowManager.LayoutParams params =getWindow().getAttributes();
        // Adds the fullscreen flag while keeping any flags already set on the window.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);

        WindowManager windowManager = getWindowManager();
        int displayWidth = windowManager.getDefaultDisplay().getWidth();
        windowManager.getDefaultDisplay().getHeight();

        LinearLayout.LayoutParams paramsBoard = (LinearLayout.LayoutParams) llCoverBoard.getLayoutParams();
        // For example, on a 1080 px wide screen the board becomes (int) 518.4 = 518 px wide.
        paramsBoard.width = (int) (displayWidth * 0.48);//宽度为屏幕48%
        llCoverBoard.setLayoutParams(paramsBoard);

        caleCoverParams = (LinearLayout.LayoutParams) scaleCoverImage.getLayoutParams();
        caleCoverParams.width = paramsBoard.width;
        // Height keeps a 16:9 ratio to the same width: 1080 * 0.48 / 16 * 9 = 291.6, truncated to
        // 291 px.
        caleCoverParams.height = (int) (displayWidth * 0.48 / 16.0 * 9);
        scaleCoverImage.setLayoutParams(caleCoverParams);
        menuNavigation.setCoverMenuNavigationListener("格式选择", "字体颜色", new EditCoverMenuNavigationLayout.CoverMenuNavigationListener() {
            @Override
            public void navigationIndex(int currentIndex) {
                // Index 0 shows the format and size panel, index 1 the color panel; any other
                // index leaves both as they are.
                if (currentIndex == 0) {
                    llSize.setVisibility(View.VISIBLE);
                    llColor.setVisibility(View.GONE);
                } else if (currentIndex == 1) {
                    llSize.setVisibility(View.GONE);
                    llColor.setVisibility(View.VISIBLE);
                }
            }
        });
        // Starts on the size panel, matching tab index 0.
        llSize.setVisibility(View.VISIBLE);

        // Must run before setItems and before initData, which reads DateData2.
        addDateData();
        wvSize.setOffset(1);
        wvSize.setItems(DateData);
        wvSize.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The listener subtracts one from selectedIndex, so index 1 maps to DateData2[0],
                // "yyyy-MM-dd HH:mm:ss"; the entity stores the pattern rather than the displayed
                // time string.
                coverTypeEntity.setTimeFormat((String) DateData2.get(selectedIndex - 1));
                scaleCoverImage.setCoverTypeEntity(VzanLivePushCoverTimeActivity.this, coverTypeEntity, caleCoverParams.width, caleCoverParams.height);
            }
        });

        colorPicker.setOnColorSelectListener(new ColorPicker.OnColorSelectListener() {
            @Override
            public void onColorSelect(int selectColor, int pointX, int pointY) {
                // The picker's point is saved with the color so initData can put the marker back
                // when an existing entity is edited.
                coverTypeEntity.setColor(selectColor);
                coverTypeEntity.setColorX(pointX);
                coverTypeEntity.setColorY(pointY);
                scaleCoverImage.setCoverTypeEntity(VzanLivePushCoverTimeActivity.this, coverTypeEntity, caleCoverParams.width, caleCoverParams.height);
            }
        });

        sbProgress.setOnSeekBarChangeListener(changeListener);
        seekBarLight.setOnSeekBarChangeListener(changeListener);
        seekBarAlpha.setOnSeekBarChangeListener(changeListener);
    }

    /**
     * One listener serves all three seek bars and chooses the field to update by the bar's id;
     * updates fire on every progress change, not only when the user lets go.
     */
    SeekBar.OnSeekBarChangeListener changeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.color_sbalpha://透明度
                    coverTypeEntity.setAlpha(progress);
                    scaleCoverImage.setCoverTypeEntity(VzanLivePushCoverTimeActivity.this, coverTypeEntity, caleCoverParams.width, caleCoverParams.height);
                    break;
                case R.id.color_sblight://亮度
                    coverTypeEntity.setLight(progress);
                    scaleCoverImage.setCoverTypeEntity(VzanLivePushCoverTimeActivity.this, coverTypeEntity, caleCoverParams.width, caleCoverParams.height);
                    break;
                case R.id.sb_progress://字体大小
                    // Font size is offset by 8 from the bar, so progress 6 gives size 14; initData
                    // subtracts 8 when restoring.
                    coverTypeEntity.setTextSize(progress + 8);
                    scaleCoverImage.setCoverTypeEntity(VzanLivePushCoverTimeActivity.this, coverTypeEntity, caleCoverParams.width, caleCoverParams.height);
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

    /**
     * Relies on caleCoverParams and DateData2 having been set by initView.
     */
    @Override
    public void initData() {
        if (coverTypeEntity == null) {
            coverTypeEntity = new CoverTypeEntity();
            // A new entity starts with the first pattern, size 14, full alpha and light, and a
            // 0.05 left and top margin at 0.7 scale.
            coverTypeEntity.setTimeFormat((String) DateData2.get(0));
            coverTypeEntity.setColor(R.color.black);
            coverTypeEntity.setTextSize(14);
            coverTypeEntity.setAlpha(255);
            coverTypeEntity.setLight(255);
            coverTypeEntity.setScaleMarginLeft(0.05f);
            coverTypeEntity.setScaleMarginTop(0.05f);
            coverTypeEntity.setTotlaScale(0.7f);

            coverTypeEntity.setCoverType(CoverTypeEntity.CoverType.CoverTime);
            // This later call replaces the R.color.black value set above, so a new cover starts
            // with color -1, opaque white as an ARGB int.
            coverTypeEntity.setColor(-1);
        } else {
            // An entity from the bundle is being edited, so the delete button is shown and each
            // control is set back to its stored value.
            ivDeleteCover.setVisibility(View.VISIBLE);
            String timeFormat = coverTypeEntity.getTimeFormat();
            // indexOf returns -1 when the stored pattern is not one of the seven in DateData2.
            wvSize.setSeletion(DateData2.indexOf(timeFormat));
            colorPicker.setPoint(coverTypeEntity.getColorX(), coverTypeEntity.getColorY());
            sbProgress.setProgress(coverTypeEntity.getTextSize() - 8);
            seekBarAlpha.setProgress(coverTypeEntity.getAlpha());
            seekBarLight.setProgress(coverTypeEntity.getLight());
        }
        // Draws the preview once for both branches, since restoring controls may not trigger their
        // listeners.
        scaleCoverImage.setCoverTypeEntity(this, coverTypeEntity, caleCoverParams.width, caleCoverParams.height);
    }


    /**
     * Both lists are cleared and refilled in the same order, which keeps an index pointing to the
     * same pattern in each; the displayed strings capture the time at the moment this runs.
     */
    private void addDateData() {
        DateData.clear();
        DateData2.clear();

        DateData.add(com.vellevik.core.util.DateUtil.getDateString("yyyy-MM-dd HH:mm:ss"));
        DateData2.add("yyyy-MM-dd HH:mm:ss");
        DateData.add(com.vellevik.core.util.DateUtil.getDateString("MM-dd HH:mm"));
        DateData2.add("MM-dd HH:mm");
        DateData.add(com.vellevik.core.util.DateUtil.getDateString("HH:mm"));
        DateData2.add("HH:mm");
        DateData.add(com.vellevik.core.util.DateUtil.getDateString("yyyy/MM/dd HH:mm"));
        DateData2.add("yyyy/MM/dd HH:mm");
        DateData.add(com.vellevik.core.util.DateUtil.getDateString("MM/dd HH:mm"));
        DateData2.add("MM/dd HH:mm");
        DateData.add(com.vellevik.core.util.DateUtil.getDateString("yyyy年MM月dd日 HH:mm"));
        DateData2.add("yyyy年MM月dd日 HH:mm");
        DateData.add(com.vellevik.core.util.DateUtil.getDateString("MM月dd日 HH:mm"));
        DateData2.add("MM月dd日 HH:mm");
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_vzan_push_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @Bind field through the generated binder.
        ButterKnife.bind(this);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // May be null when no entity was passed; initData then creates a default one.
        coverTypeEntity = (CoverTypeEntity) bundle.getSerializable("coverTypeEntity");
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.tvCancel:
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
                break;

            case R.id.tvSure:
                PostEventType postEventType;
                // An ids value below 1 marks an entity not yet saved, so it is posted as an add;
                // otherwise as an edit.
                if (coverTypeEntity.getIds() < 1) {
                    postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Add);
                } else {
                    postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Edit);
                }
                // Posts the preview's entity, not the local field, as the event detail.
                postEventType.setmDetail(scaleCoverImage.getCoverTypeEntity());
                EventBus.getDefault().post(postEventType);
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
                break;

            case R.id.ivDeleteCover:
                // The delete event is posted only after the user confirms in the dialog.
                VzanConfirmDialog.getConfirmDialog(this, "您确定要删除该标题么？", new VzanConfirmDialog.VzanDialogClickListener() {
                    @Override
                    public void onClick() {
                        PostEventType postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Delete);
                        postEventType.setmDetail(scaleCoverImage.getCoverTypeEntity());
                        EventBus.getDefault().post(postEventType);
                        finish();
                        overridePendingTransition(0, R.anim.slide_out_right);
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the picker's resources when the activity is destroyed; the check skips the call if
        // the view was never bound.
        if (colorPicker != null) {
            colorPicker.recycle();
        }
    }
}

/*
 * Lets the user place a title card on a live cover by choosing one of three templates, typing a
 * main title and a subtitle, and setting scale and opacity. The result is previewed as a bitmap in
 * slideViewByTitle. Every listener reads and writes one shared CoverTypeEntity, which comes from
 * the bundle or gets defaults in initData. Each text or template change re-renders the template
 * through getBitmap. Confirming copies the preview geometry into the entity, posts it on the
 * default EventBus as an add or edit event, and closes.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.widget.EditCoverMenuNavigationLayout;
import cn.cyvovan.wmlive.weight.SlideView;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Function:设置封面标题信息
 */

public class VzanLivePushCoverTitleActivity extends BaseActivity {

    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.tvSure)
    TextView tvSure;
    @Bind(R.id.llCoverBoard)
    LinearLayout llCoverBoard;
    @Bind(R.id.slideViewByTitle)
    SlideView slideViewByTitle;
    @Bind(R.id.seekBarScale)
    SeekBar sbScale;
    @Bind(R.id.seekBarAlpha)
    SeekBar sbAplha;
    @Bind(R.id.menuNavigation)
    EditCoverMenuNavigationLayout menuNavigation;
    @Bind(R.id.llTitleEdit)
    LinearLayout llTitleEdit;
    @Bind(R.id.etMainTitle)
    EditText etMainTitle;
    @Bind(R.id.etSubTitle)
    EditText etSubTitle;
    @Bind(R.id.llTitleModleSelect)
    LinearLayout llTitleModleSelect;
    @Bind(R.id.cbTitleModle1)
    CheckBox cbTitleModle1;
    @Bind(R.id.llTitleModel1)
    LinearLayout llTitleModel1;
    @Bind(R.id.cbTitleModle2)
    CheckBox cbTitleModle2;
    @Bind(R.id.llTitleModel2)
    LinearLayout llTitleModel2;
    @Bind(R.id.cbTitleModle3)
    CheckBox cbTitleModle3;
    @Bind(R.id.llTitleModel3)
    LinearLayout llTitleModel3;
    /**
     * False while the user touches the preview's zoom gesture, so scale progress echoed back from
     * the preview does not call setZoom again. It starts true, so moving the seek bar zooms the
     * preview.
     */
    boolean isChange = true;
    /**
     * The single model this screen edits. It is null until initBundle finds one or initData builds
     * the defaults, and every listener below dereferences it.
     */
    CoverTypeEntity coverTypeEntity;
    /**
     * The template view most recently rendered by getBitmap. The preview's bitmap is this view's
     * drawing cache.
     */
    FrameLayout frameLayout;

    LinearLayout.LayoutParams caleCoverParams;

    @Override
    protected void initBundle(Bundle bundle) {
        // A missing key leaves the entity null, which initData treats as a new cover title.
        coverTypeEntity = (CoverTypeEntity) bundle.getSerializable("coverTypeEntity");

    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_vzan_push_cover_title;
    }

    @Override
    public void initView() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full-screen mode hides the status bar while editing.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) llCoverBoard.getLayoutParams();
        // The cover board takes 48% of the screen width. On a 1080-pixel-wide screen that is 518
        // pixels after truncation.
        params1.width = (int) (width * 0.48);
        llCoverBoard.setLayoutParams(params1);

        caleCoverParams = (LinearLayout.LayoutParams) slideViewByTitle.getLayoutParams();
        caleCoverParams.width = params1.width;
        // The preview matches the board width and gets a 16:9 height. For a 1080-pixel screen that
        // is 1080 × 0.48 / 16 × 9 = 291.6, truncated to 291.
        caleCoverParams.height = (int) (width * 0.48 / 16d * 9d);
        slideViewByTitle.setLayoutParams(caleCoverParams);

        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        // Checkbox changes drive the template choice. The row layouts below route taps through
        // dealChecked, so tapping anywhere on a row selects its box.
        cbTitleModle1.setOnCheckedChangeListener(checkedChangeListener);
        cbTitleModle2.setOnCheckedChangeListener(checkedChangeListener);
        cbTitleModle3.setOnCheckedChangeListener(checkedChangeListener);

        llTitleModel1.setOnClickListener(titleModelSelectListener);
        llTitleModel2.setOnClickListener(titleModelSelectListener);
        llTitleModel3.setOnClickListener(titleModelSelectListener);

        sbScale.setOnSeekBarChangeListener(changeListener);
        sbAplha.setOnSeekBarChangeListener(changeListener);

        etMainTitle.addTextChangedListener(textWatcher1);
        etSubTitle.addTextChangedListener(textWatcher2);

        // Caps the main title at 18 characters and the subtitle at 20.
        etMainTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        etSubTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        slideViewByTitle.setCall(new SlideView.CallView() {
            @Override
            public void onBitmapMessage(int width, int height, float x, float y, int zoomWidth, int zoomHeight, int MeasuredWidth, int MeasureHeight) {

            }

            @Override
            public void onScaleLength(int length) {
                // Keeps the scale bar in step with pinch zoom on the preview. The resulting
                // onProgressChanged still updates the entity but skips setZoom while isChange is
                // false.
                sbScale.setProgress(length);
            }

            @Override
            public void onZoomTouch(boolean isTouch) {
                isChange = !isTouch;
            }

            @Override
            public void onScale(float scale) {

            }
        });
        menuNavigation.setCoverMenuNavigationListener("选择模版", "编辑标题", new EditCoverMenuNavigationLayout.CoverMenuNavigationListener() {
            @Override
            public void navigationIndex(int index) {
                // Tab 0 shows the template choices and tab 1 shows the title editor, each hiding
                // the other panel. Any other index changes nothing.
                if (index == 0) {
                    llTitleEdit.setVisibility(View.GONE);
                    llTitleModleSelect.setVisibility(View.VISIBLE);
                } else if (index == 1) {
                    llTitleEdit.setVisibility(View.VISIBLE);
                    llTitleModleSelect.setVisibility(View.GONE);
                }
            }
        });
        // Requests the title-editing tab as the starting panel.
        menuNavigation.selectIndex(1);

    }

    @Override
    public void initData() {
        // Without an incoming entity, a new one gets default titles, full alpha and light, the
        // first template's background, a top-margin ratio of 0.8 and a scale of 0.6.
        if (coverTypeEntity == null) {
            coverTypeEntity = new CoverTypeEntity();
            coverTypeEntity.setMainTitle("无微媒，不直播");
            coverTypeEntity.setSubTitle("无微媒，不直播");
            coverTypeEntity.setColor(R.color.black);
            coverTypeEntity.setTextSize(16);
            coverTypeEntity.setAlpha(255);
            coverTypeEntity.setLight(255);
            coverTypeEntity.setResourceId(R.mipmap.ic_vzanpush_cover_title_mode_1);
            coverTypeEntity.setScaleMarginTop(0.8f);
            coverTypeEntity.setTotlaScale(0.6f);
            coverTypeEntity.setCoverType(CoverTypeEntity.CoverType.CoverCustomizeHeaders);
            coverTypeEntity.setColor(Color.WHITE);
        } else {
            // Restores the controls from the entity. Setting progress and text fires the listeners
            // below, which write the values back and re-render. Progress is scale × 10 − 1, the
            // inverse of (progress + 1) / 10, so a scale of 0.6 gives progress 5.
            sbAplha.setProgress(coverTypeEntity.getAlpha());
            sbScale.setProgress((int) (coverTypeEntity.getTotlaScale() * 10 - 1));
            etMainTitle.setText(coverTypeEntity.getMainTitle());
            etSubTitle.setText(coverTypeEntity.getSubTitle());
        }
        // Positions the preview from the saved ratios, renders the current template, then checks
        // its box. Checking the box runs checkedChangeListener, which renders once more and locks
        // that box.
        slideViewByTitle.setLocation(coverTypeEntity.getScaleMarginTop(), coverTypeEntity.getScaleMarginLeft(), coverTypeEntity.getTotlaScale());
        slideViewByTitle.setBitmap(getBitmap(coverTypeEntity.getTitleLayoutType()));
        if (coverTypeEntity.getTitleLayoutType() == 0) {
            cbTitleModle1.setChecked(true);
        } else if (coverTypeEntity.getTitleLayoutType() == 1) {
            cbTitleModle2.setChecked(true);
        } else if (coverTypeEntity.getTitleLayoutType() == 2) {
            cbTitleModle3.setChecked(true);
        }
    }

    TextWatcher textWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the trimmed text, so leading and trailing spaces never reach the cover, then
            // re-renders the current template with it.
            coverTypeEntity.setMainTitle(etMainTitle.getText().toString().trim());
            slideViewByTitle.setBitmap(getBitmap(coverTypeEntity.getTitleLayoutType()));
        }
    };
    TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            coverTypeEntity.setSubTitle(etSubTitle.getText().toString().trim());
            slideViewByTitle.setBitmap(getBitmap(coverTypeEntity.getTitleLayoutType()));
        }
    };

    SeekBar.OnSeekBarChangeListener changeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seekBarScale:
                    // Progress p maps to scale (p + 1) / 10, so 0 gives 0.1 and 5 gives 0.6. The
                    // +1 keeps the scale above zero. The entity takes the value even when the
                    // preview is not zoomed from here.
                    if (isChange) {
                        slideViewByTitle.setZoom((progress + 1) / 10f);
                    }
                    coverTypeEntity.setTotlaScale((progress + 1) / 10f);
                    break;
                case R.id.seekBarAlpha:
                    // Alpha progress is passed unchanged to both the preview and the entity.
                    slideViewByTitle.setAplha(progress);
                    coverTypeEntity.setAlpha(progress);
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
    View.OnClickListener titleModelSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dealChecked(v.getId());
        }
    };
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reacts only to a box becoming checked. It records the template index and background,
            // re-renders, and disables the chosen box so a tap cannot uncheck it and leave no
            // template. It then unchecks and re-enables the other two. Their uncheck events return
            // here with isChecked false and do nothing, so the calls do not recurse.
            switch (buttonView.getId()) {
                case R.id.cbTitleModle1:
                    if (isChecked) {
                        coverTypeEntity.setTitleLayoutType(0);
                        coverTypeEntity.setResourceId(R.mipmap.ic_vzanpush_cover_title_mode_1);
                        slideViewByTitle.setBitmap(getBitmap(0));
                        cbTitleModle1.setEnabled(false);

                        cbTitleModle2.setChecked(!isChecked);
                        cbTitleModle2.setEnabled(true);

                        cbTitleModle3.setChecked(!isChecked);
                        cbTitleModle3.setEnabled(true);
                    }
                    break;

                case R.id.cbTitleModle2:
                    if (isChecked) {
                        coverTypeEntity.setTitleLayoutType(1);
                        coverTypeEntity.setResourceId(R.mipmap.ic_vzanpush_cover_title_mode_2);
                        slideViewByTitle.setBitmap(getBitmap(1));
                        cbTitleModle2.setEnabled(false);

                        cbTitleModle1.setChecked(!isChecked);
                        cbTitleModle1.setEnabled(true);

                        cbTitleModle3.setChecked(!isChecked);
                        cbTitleModle3.setEnabled(true);
                    }
                    break;

                case R.id.cbTitleModle3:
                    if (isChecked) {
                        coverTypeEntity.setTitleLayoutType(2);
                        coverTypeEntity.setResourceId(R.mipmap.ic_vzanpush_cover_title_mode_3);
                        slideViewByTitle.setBitmap(getBitmap(2));
                        cbTitleModle3.setEnabled(false);

                        cbTitleModle1.setChecked(!isChecked);
                        cbTitleModle1.setEnabled(true);

                        cbTitleModle2.setChecked(!isChecked);
                        cbTitleModle2.setEnabled(true);
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(int viewId) {

        switch (viewId) {
            case R.id.tvCancel://跳页移除当前页面
                // Closes without posting any event.
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
                break;

            case R.id.tvSure:
                // When the preview reports the card past the cover border, a confirm dialog asks
                // first. Only the listener passed to it calls btnSure; the other listener slot is
                // null.
                if (slideViewByTitle.isBeyondBorder()) {
                    VzanConfirmDialog.getConfirmDialog(this,
                                                       getString(R.string.push_cover_beyond_border),
                                                       "暂不调整",
                                                       "去调整",
                                                       new VzanConfirmDialog.VzanDialogClickListener() {
                                                           @Override
                                                           public void onClick() {
                                                               btnSure();
                                                           }
                                                       },
                                                       null).show();
                } else {
                    btnSure();
                }
                break;
            default:
                break;
        }
    }

    private void dealChecked(int viewId) {
        // Leaves exactly the tapped row's box checked. For example, tapping row 2 while 1 is
        // selected first unchecks box 1 (a no-op in the listener). It then checks box 2, which
        // re-enables box 1 and unchecks box 3.
        cbTitleModle1.setChecked(viewId == R.id.llTitleModel1);
        cbTitleModle2.setChecked(viewId == R.id.llTitleModel2);
        cbTitleModle3.setChecked(viewId == R.id.llTitleModel3);
    }

    private void btnSure() {
        PostEventType<CoverTypeEntity> eventType;
        // An id below 1 marks an entity not yet saved. It becomes an add event and gets the
        // current time in milliseconds as its id. Any existing id makes it an edit event.
        if (coverTypeEntity.getIds() < 1) {
            eventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Add);
            coverTypeEntity.setIds(System.currentTimeMillis());
        } else {
            eventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Edit);
        }
        // The preview callbacks above store no position, so position and size are captured only
        // here. Scale and alpha are re-read from the bars so the posted values match the controls.
        coverTypeEntity.setScaleHeitht(slideViewByTitle.getScaleHeight());
        coverTypeEntity.setScaleWidth(slideViewByTitle.getScaleWidth());
        coverTypeEntity.setScaleMarginTop(slideViewByTitle.getScaleTop());
        coverTypeEntity.setScaleMarginLeft(slideViewByTitle.getScaleLeft());
        coverTypeEntity.setTotlaScale((sbScale.getProgress() + 1) / 10f);
        coverTypeEntity.setAlpha(sbAplha.getProgress());
        eventType.setmDetail(coverTypeEntity);
        EventBus.getDefault().post(eventType);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * 设置封面的数据并返回Bitmap
     * @return Bitmap
     */
    private Bitmap getBitmap(int layoutType) {
        // The null check only supplies a default view. Layout types 0 to 2 each inflate a fresh
        // copy of their template. Any other value renders the previously held view with the new
        // data.
        if (frameLayout == null) {
            frameLayout = (FrameLayout) LayoutInflater.
                    from(this).inflate(
                    R.layout.layout_vzanpush_cover_title, null);
        }
    
        switch (layoutType) {
            case 0:
    
                frameLayout = (FrameLayout) LayoutInflater.
                        from(this).inflate(
                        R.layout.layout_vzanpush_cover_title, null);
                break;
            case 1:
    
                frameLayout = (FrameLayout) LayoutInflater.
                        from(this).inflate(
                        R.layout.layout_vzanpush_cover_title1, null);
                break;
            case 2:
    
                frameLayout = (FrameLayout) LayoutInflater.
                        from(this).inflate(
                        R.layout.layout_vzanpush_cover_title2, null);
                break;
        }
    
    
        LinearLayout ll = (LinearLayout) frameLayout.findViewById(R.id.llCoverTitleBoard);
        TextView tv_main_title = (TextView) frameLayout.findViewById(R.id.tvMainTitle);
        TextView tv_sub_title = (TextView) frameLayout.findViewById(R.id.tvSubTitle);
    
        // Fills the template with the entity's background resource and both titles before
        // rendering.
        ll.setBackgroundResource(coverTypeEntity.getResourceId());
        tv_main_title.setText(coverTypeEntity.getMainTitle());
        tv_sub_title.setText(coverTypeEntity.getSubTitle());
    
        frameLayout.setDrawingCacheEnabled(true);
        // A view inflated without a parent has never been measured or laid out. UNSPECIFIED specs
        // let it take its content size, and laying it out at the origin gives it that size, so the
        // cache is not drawn at zero size.
        frameLayout.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                                                 View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                                                 View.MeasureSpec.UNSPECIFIED));
        frameLayout.layout(0, 0, frameLayout.getMeasuredWidth(),
                           frameLayout.getMeasuredHeight());
        frameLayout.buildDrawingCache();
        // The returned bitmap is this view's drawing cache, and the next call replaces
        // frameLayout.
        return frameLayout.getDrawingCache();
    }
}

/*
 * Edits a cover-logo overlay for a live push. The user picks one of two bundled preset images, a
 * logo file saved under the app's logo folder, or a photo from the album, then positions it in a
 * SlideView, scales it with one seek bar and sets its alpha with another. All state lives in one
 * CoverTypeEntity, passed in through the bundle or built with defaults. Resource type 1 means a
 * bundled drawable id and type 2 means an image file path. Confirming copies the view's geometry
 * and the seek bar values into the entity and posts it on EventBus as an add or edit event. Delete
 * and download events reload the file list.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.ImageCompressUtil;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.adapter.CoverLogoModleAdapter;
import cn.cyvovan.wmlive.vzanpush.entity.CloudMaterialLogoEntity;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.widget.EditCoverMenuNavigationLayout;
import cn.cyvovan.wmlive.weight.SlideView;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VzanLivePushCoverLogoActivityT extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Layout params of zoomSlideView, which initView sizes to the 16:9 preview box.
     */
    LinearLayout.LayoutParams caleCoverParams;
    /**
     * The entity being edited, shared by every handler. It stays null until initBundle sets it or
     * initData builds a default.
     */
    CoverTypeEntity coverTypeEntity;
    TopicEntity topicEntity;
    /**
     * Request code for the album picker, matched again in onActivityResult.
     */
    private static final int FLAG_CHOOSE_IMG = 17;

    /**
     * Logo files found on disk, shown in the cloud grid. Each entry's check flag marks the current
     * type-2 selection.
     */
    ArrayList<CloudMaterialLogoEntity> mCoverLogoList = new ArrayList<>();
    CoverLogoModleAdapter mCoverLogoModleAdapter;
    /**
     * Set by a delete-logo event and cleared by addDownLoadLogoPath after it decides on a fallback
     * selection. Non-null means a reload is following a deletion.
     */
    String mDeleteLocalLogoPath;
    boolean isChange = true;//拖动时 是否缩放
    float SCALE_MAX = 2.0f;

    @Bind(R.id.tvCancel)
    TextView tvCancle;
    @Bind(R.id.tvSure)
    TextView tvSure;
    @Bind(R.id.llCoverBoard)
    LinearLayout llCoverBoard;
    @Bind(R.id.zoomSlideView)
    SlideView zoomSlideView;
    @Bind(R.id.seekBarScale)
    SeekBar seekBarScale;
    @Bind(R.id.color_tvalpha)
    TextView colorTvAlpha;
    @Bind(R.id.seekBarAlpha)
    SeekBar seekBarAlpha;
    @Bind(R.id.tv_yun)
    TextView tvYun;
    @Bind(R.id.menuNavigation)
    EditCoverMenuNavigationLayout menuNavigation;
    @Bind(R.id.llLocalLogoModleSelect)
    LinearLayout llLocalLogoModleSelect;
    @Bind(R.id.llCloudLogoModleSelect)
    LinearLayout llCloudLogoModleSelect;
    @Bind(R.id.ivAddResource0)
    ImageView ivAddResource0;
    @Bind(R.id.cbAddRrsource0)
    CheckBox cbAddRrsource0;
    @Bind(R.id.llAddResource0)
    LinearLayout llAddResource0;
    @Bind(R.id.ivAddResource1)
    ImageView ivAddResource1;
    @Bind(R.id.cbAddRrsource1)
    CheckBox cbAddRrsource1;
    @Bind(R.id.llAddResource1)
    LinearLayout llAddResource1;
    @Bind(R.id.ivAddLogo)
    ImageView ivAddLogo;
    @Bind(R.id.gvCloudModleType)
    GridView gvCloudModleType;

    @Override
    public int getResourceId() {
        return R.layout.activity_vzan_push_cover_logot;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    /**
     * Wires the click and seek bar listeners, forces full screen, sizes the preview, and connects
     * the two-tab menu and the SlideView callbacks.
     */
    @Override
    public void initView() {
        tvCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tvYun.setOnClickListener(this);


        //全屏
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();//屏幕宽
        LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams) llCoverBoard.getLayoutParams();
        // The board takes 48% of the screen width, matching the preview width set below.
        coverParams.width = (int) (screenWidth * 0.48);
        llCoverBoard.setLayoutParams(coverParams);


        caleCoverParams = (LinearLayout.LayoutParams) zoomSlideView.getLayoutParams();
        caleCoverParams.width = (int) (screenWidth * 0.48);
        // The preview is 16:9. For example, a 1080-pixel screen gives width (int)518.4 = 518 and
        // height 1080*0.48/16*9 = 291.6, which becomes 291.
        caleCoverParams.height = (int) (screenWidth * 0.48 / 16.0 * 9);
        zoomSlideView.setLayoutParams(caleCoverParams);


        seekBarScale.setOnSeekBarChangeListener(this);
        seekBarAlpha.setOnSeekBarChangeListener(this);

        // Tab 0 shows the local preset panel and tab 1 shows the cloud-logo grid. Any other
        // position changes nothing.
        menuNavigation.setCoverMenuNavigationListener("本地素材", "云素材", new EditCoverMenuNavigationLayout.CoverMenuNavigationListener() {
            @Override
            public void navigationIndex(int position) {
                if (position == 0) {
                    llLocalLogoModleSelect.setVisibility(View.VISIBLE);
                    llCloudLogoModleSelect.setVisibility(View.GONE);
                } else if (position == 1) {
                    llLocalLogoModleSelect.setVisibility(View.GONE);
                    llCloudLogoModleSelect.setVisibility(View.VISIBLE);
                }
            }
        });

        // All seven views of the two preset rows, plus the add-logo button, share one listener
        // that switches on the view id.
        ivAddLogo.setOnClickListener(resourceSelcetClickListener);
        llAddResource0.setOnClickListener(resourceSelcetClickListener);
        ivAddResource0.setOnClickListener(resourceSelcetClickListener);
        cbAddRrsource0.setOnClickListener(resourceSelcetClickListener);

        llAddResource1.setOnClickListener(resourceSelcetClickListener);
        ivAddResource1.setOnClickListener(resourceSelcetClickListener);
        cbAddRrsource1.setOnClickListener(resourceSelcetClickListener);

        // Only onZoomTouch and onScaleLength act here; the bitmap-message and scale callbacks are
        // left empty.
        zoomSlideView.setCall(new SlideView.CallView() {
            @Override
            public void onBitmapMessage(int width, int height, float left, float top, int deviationX, int deviationY, int totalwidth, int totalHeight) {

            }

            @Override
            public void onScale(float scle) {

            }

            @Override
            public void onZoomTouch(boolean isTouch) {
                //点击缩放时不缩放
                isChange = !isTouch;
            }

            // When the SlideView scales itself, it moves seekBarScale. This triggers
            // onProgressChanged, where isChange, which is false during a zoom touch, keeps the bar
            // from zooming the view again.
            @Override
            public void onScaleLength(int length) {
                seekBarScale.setProgress(length);
            }
        });
    }

    /**
     * Handles the ids registered with setOnClickListener(this) in initView.
     */
    @Override
    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.tvSure:
                // When the view reports the image is beyond its border, a confirm dialog appears
                // first. Its given listener also saves and closes; the second listener is null.
                if (zoomSlideView.isBeyondBorder()) {
                    VzanConfirmDialog.getConfirmDialog(this, getString(R.string.push_cover_beyond_border), "暂不调整", "去调整", new VzanConfirmDialog.VzanDialogClickListener() {
                        @Override
                        public void onClick() {
                            btnSure(true);
                        }
                    }, null).show();
                } else {
                    btnSure(true);
                }
                break;
            // Cancel closes without posting anything, so edits made here are not reported.
            case R.id.tvCancel:
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
                break;
            case R.id.tv_yun:
                CloudMaterialLogoActivity.openCloudMaterialLogo(this, topicEntity);
                break;
        }
    }

    /**
     * Selecting either preset makes it resource type 1 with an empty path, checks only its own
     * box, clears the grid's checks, and shows the alpha controls again.
     */
    View.OnClickListener resourceSelcetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivAddResource0:
                case R.id.cbAddRrsource0:
                case R.id.llAddResource0:
                    coverTypeEntity.setResourceId(R.mipmap.ic_vzanpush_cover_logo_mode_1);
                    coverTypeEntity.setResourceType(1);
                    coverTypeEntity.setCoverPath("");
                    zoomSlideView.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_vzanpush_cover_logo_mode_1));
                    cbAddRrsource0.setChecked(true);
                    cbAddRrsource1.setChecked(false);
                    // Mode 2 clears only the cloud-list checks; the preset checkboxes were set
                    // just above.
                    unCheckModle(2);
                    colorTvAlpha.setVisibility(View.VISIBLE);
                    seekBarAlpha.setVisibility(View.VISIBLE);
                    break;
                case R.id.ivAddResource1:
                case R.id.cbAddRrsource1:
                case R.id.llAddResource1:
                    coverTypeEntity.setResourceId(R.mipmap.ic_vzanpush_cover_logo_mode_2);
                    coverTypeEntity.setResourceType(1);
                    coverTypeEntity.setCoverPath("");
                    zoomSlideView.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_vzanpush_cover_logo_mode_2));
                    cbAddRrsource0.setChecked(false);
                    cbAddRrsource1.setChecked(true);
                    unCheckModle(2);
                    colorTvAlpha.setVisibility(View.VISIBLE);
                    seekBarAlpha.setVisibility(View.VISIBLE);
                    break;
                // The add-logo button first shows the size and dimension limits in a dialog. Its
                // listener opens the album for one image with FLAG_CHOOSE_IMG.
                case R.id.ivAddLogo:
                    VzanConfirmDialog.getConfirmDialog(VzanLivePushCoverLogoActivityT.this, "选择的图片不能大于3M,宽高不大于1000px的精修logo", "确定", "取消", new VzanConfirmDialog.VzanDialogClickListener() {
                        @Override
                        public void onClick() {
                            ArrayList<String> selectPhotos = new ArrayList<>();
                            UIHelper.showPhotoAlbumActivity(VzanLivePushCoverLogoActivityT.this, FLAG_CHOOSE_IMG, 1, selectPhotos, false, true);
                        }
                    }, null).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills in or restores the entity, shows its image, attaches the grid adapter, then scans the
     * logo folder.
     */
    @Override
    public void initData() {
        // The default entity uses full alpha 255, preset 1 as a type-1 resource, and scale 1.0.
        if (coverTypeEntity == null) {
            coverTypeEntity = new CoverTypeEntity();
            coverTypeEntity.setAlpha(255);
            coverTypeEntity.setResourceId(R.mipmap.ic_vzanpush_cover_logo_mode_1);
            coverTypeEntity.setResourceType(1);
            coverTypeEntity.setTotlaScale(1.0f);
            coverTypeEntity.setCoverType(CoverTypeEntity.CoverType.CoverLogo);
        } else {
            zoomSlideView.setLocation(coverTypeEntity.getScaleMarginTop(), coverTypeEntity.getScaleMarginLeft(), coverTypeEntity.getTotlaScale());
            seekBarAlpha.setProgress(coverTypeEntity.getAlpha());
            // This is the inverse of the (progress+1)/10 mapping used on save. A scale of 1.0
            // gives progress 9, and 1.5 gives 14.
            seekBarScale.setProgress((int) ((coverTypeEntity.getTotlaScale() * 10) - 1));
        }
        // Types other than 1 and 2 set no bitmap here.
        switch (coverTypeEntity.getResourceType()) {
            case 1:
                zoomSlideView.setBitmap(BitmapFactory.decodeResource(getResources(), coverTypeEntity.getResourceId()));
                if (coverTypeEntity.getResourceId() == R.mipmap.ic_vzanpush_cover_logo_mode_1) {
                    cbAddRrsource0.setChecked(true);
                    cbAddRrsource1.setChecked(false);
                } else if (coverTypeEntity.getResourceId() == R.mipmap.ic_vzanpush_cover_logo_mode_2) {
                    cbAddRrsource0.setChecked(false);
                    cbAddRrsource1.setChecked(true);
                }
                break;
            // Type 2 hides the alpha controls because alpha is only offered for the presets.
            case 2:
                colorTvAlpha.setVisibility(View.GONE);
                seekBarAlpha.setVisibility(View.GONE);
                zoomSlideView.setBitmap(BitmapFactory.decodeFile(coverTypeEntity.getCoverPath()));
                // Marks the list entry whose path ends with the saved cover path. The same match
                // is applied again when addDownLoadLogoPath rebuilds the list.
                for (CloudMaterialLogoEntity item : mCoverLogoList) {
                    item.setCheck(false);
                    if (item.getSaveLocalPath().endsWith(coverTypeEntity.getCoverPath())) {
                        item.setCheck(true);
                    }
                    mCoverLogoModleAdapter.notifyDataSetChanged();
                }
                unCheckModle(1);
                break;
        }

        // The adapter receives mCoverLogoList itself, so the list is refreshed by mutating it and
        // calling notifyDataSetChanged.
        mCoverLogoModleAdapter = new CoverLogoModleAdapter(this);
        mCoverLogoModleAdapter.setData(mCoverLogoList);
        gvCloudModleType.setAdapter(mCoverLogoModleAdapter);
        // Tapping a grid item makes it the only checked entry, switches the entity to type 2 with
        // that file, and clears the preset checkboxes.
        gvCloudModleType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (CloudMaterialLogoEntity item : mCoverLogoList) {
                    item.setCheck(false);
                }
                CloudMaterialLogoEntity sel = mCoverLogoList.get(position);
                sel.setCheck(true);
                mCoverLogoModleAdapter.notifyDataSetChanged();
                coverTypeEntity.setResourceType(2);
                coverTypeEntity.setCoverPath(sel.getSaveLocalPath());
                zoomSlideView.setBitmap(BitmapFactory.decodeFile(sel.getSaveLocalPath()));
                unCheckModle(1);
            }
        });
        // Runs after the adapter exists, since addDownLoadLogoPath notifies it.
        getLocalSaveLogoPath();

    }

    /**
     * Clears the list, then scans the "0" subfolder of the logo root. It only scans when a topic
     * entity was passed in, and both branches use the same folder.
     */
    private void getLocalSaveLogoPath() {
        mCoverLogoList.clear();
        File rootLogoPath = FilePathUtils.getLogoFile(this);
        if (topicEntity != null) {
            if (topicEntity.getZbId() != 0) {
                addDownLoadLogoPath(rootLogoPath.toString() + File.separator + 0);
            } else {
                addDownLoadLogoPath(rootLogoPath.toString() + File.separator + 0);
            }
        }
    }

    /**
     * Mode 1 clears the preset checkboxes, mode 2 clears the list checks and refreshes the grid,
     * and mode 3 does both. Any other value does nothing.
     */
    private void unCheckModle(int unCheckModle) {
        if (unCheckModle == 1 || unCheckModle == 3) {
            cbAddRrsource0.setChecked(false);
            cbAddRrsource1.setChecked(false);
        }
        if (unCheckModle == 2 || unCheckModle == 3) {
            for (CloudMaterialLogoEntity item : mCoverLogoList) {
                item.setCheck(false);
            }
            mCoverLogoModleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initBundle(Bundle bundle) {
        coverTypeEntity = (CoverTypeEntity) bundle.getSerializable("coverTypeEntity");
        topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
    }

    /**
     * Snapshots the editor into the entity and posts it. When isfinish is true it also closes with
     * the slide-out animation, while the delete fallback passes false to update without closing.
     */
    private void btnSure(boolean isfinish) {
        PostEventType eventType = null;
        // An id below 1 means the logo was never saved, so this becomes an add event and gets the
        // current time in milliseconds as its id. Otherwise it is an edit.
        if (coverTypeEntity == null || coverTypeEntity.getIds() < 1) {
            eventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Add);
            coverTypeEntity.setIds(System.currentTimeMillis());
        } else {
            eventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Edit);
        }
        coverTypeEntity.setScaleHeitht(zoomSlideView.getScaleHeight());
        coverTypeEntity.setScaleWidth(zoomSlideView.getScaleWidth());
        coverTypeEntity.setScaleMarginTop(zoomSlideView.getScaleTop());
        coverTypeEntity.setScaleMarginLeft(zoomSlideView.getScaleLeft());
        // Same mapping as onProgressChanged: progress 0 gives 0.1 and progress 9 gives 1.0.
        coverTypeEntity.setTotlaScale((seekBarScale.getProgress() + 1) / 10.0f);
        coverTypeEntity.setAlpha(seekBarAlpha.getProgress());
        eventType.setmDetail(coverTypeEntity);
        // Posted on the default EventBus.
        EventBus.getDefault().post(eventType);
        if (isfinish) {
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBarScale:
                coverTypeEntity.setTotlaScale((progress + 1) / 10.0f);
                if (isChange) {
                    zoomSlideView.setZoom((progress + 1) / 10.0f);
                }
                break;
            case R.id.seekBarAlpha:
                coverTypeEntity.setAlpha(progress);
                zoomSlideView.setAplha(progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public void handlerCallBack(Message msg) {
        switch (msg.what) {
            case 1:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == FLAG_CHOOSE_IMG) {
            try {
                colorTvAlpha.setVisibility(View.GONE);
                seekBarAlpha.setVisibility(View.GONE);
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    if (list != null && list.size() > 0) {
                        String path = list.get(0);
                        // Only the listed lower- and upper-case jpg, jpeg and png endings pass; a
                        // mixed-case ending such as ".Png" is rejected.
                        if (!(path.endsWith("jpg") || path.endsWith("JPG") || path.endsWith("jpeg") || path.endsWith("JPEG") || path.endsWith("png") || path.endsWith("PNG"))) {
                            ToastUtils.show(this, "只能选择png或jpg的图片");
                            return;
                        }
                        String string = "";
                        // Integer division in kilobytes: 3,000,999 bytes gives 3000 and passes,
                        // while 3,001,000 gives 3001 and fails.
                        if (new File(path).length() / 1000 > 3000) {
                            string = "选择的LOGO图片不能大于3M";
                        }
                        int[] imgWidthOrHeight = ImageCompressUtil.getImgWidthOrHeight(path);
                        // If both checks fail, this dimension message replaces the size message,
                        // so only one reason is shown.
                        if (imgWidthOrHeight[0] > 1000 || imgWidthOrHeight[1] > 1000) {
                            string = "选择的LOGO图片宽高不能大于1000px";
                        }
                        // Any message means rejection, and the method returns before
                        // unCheckModle(3), leaving the checkboxes as they were.
                        if (string.length() > 1) {
                            VzanConfirmDialog.getConfirmDialog(this, string, "知道了", "取消", null, null).show();
                            return;
                        } else {
                            coverTypeEntity.setResourceType(2);
                            coverTypeEntity.setCoverPath(path);
                            zoomSlideView.setBitmap(BitmapFactory.decodeFile(path));
                        }
                    } else {
                        showToast(getString(R.string.photo_get_fail));
                    }
                }
                // Also reached when the picker returned no path or no data. In that case both
                // selections are cleared without a new image.
                unCheckModle(3);
            } catch (Exception e) {
                ToastUtils.show(this, "选择图片格式有误,请重新选择");
            }
        }
    }


    /**
     * Rebuilds mCoverLogoList from the plain files in path and checks the one matching the current
     * type-2 cover. A missing folder is created instead.
     */
    private void addDownLoadLogoPath(String path) {
        File file = new File(path);
        if (file.exists()) {
            File[] childFiles = file.listFiles();
            boolean isFindCheck = false;
            for (File item : childFiles) {
                if (item.isFile()) {
                    String itemPath = item.toString();
                    CloudMaterialLogoEntity cloudMaskEntity = new CloudMaterialLogoEntity();
                    // The display name is the text between the last "/" and the last ".". For
                    // example, ".../0/brand.png" gives "brand".
                    cloudMaskEntity.setFileName(itemPath.substring(itemPath.lastIndexOf("/") + 1, itemPath.lastIndexOf(".")));
                    cloudMaskEntity.setSaveLocalPath(itemPath);
                    cloudMaskEntity.setCheck(false);
                    // The match is by suffix, so a stored cover path that is a trailing part of a
                    // file's full path also counts as found.
                    if (coverTypeEntity.getResourceType() == 2 && coverTypeEntity.getCoverPath() != null && itemPath.endsWith(coverTypeEntity.getCoverPath())) {
                        cloudMaskEntity.setCheck(true);
                        isFindCheck = true;
                    }
                    mCoverLogoList.add(cloudMaskEntity);
                }
            }
            mCoverLogoModleAdapter.notifyDataSetChanged();

            // Runs only right after a delete event whose file is no longer listed. The selection
            // then falls back to the first remaining file, or else to preset 1, unless a preset is
            // already checked or the selected logo file still exists.
            if (mDeleteLocalLogoPath != null && isFindCheck == false) {
                mDeleteLocalLogoPath = null;
                if (coverTypeEntity.getResourceType() == 2 && coverTypeEntity.getCoverPath() != null && new File(coverTypeEntity.getCoverPath()).exists()) {
                    return;
                }
                if (cbAddRrsource0.isChecked() || cbAddRrsource1.isChecked()) {
                    return;
                }
                if (mCoverLogoList.size() > 0) {
                    coverTypeEntity.setResourceType(2);
                    mCoverLogoList.get(0).setCheck(true);
                    coverTypeEntity.setCoverPath(mCoverLogoList.get(0).getSaveLocalPath());
                    zoomSlideView.setBitmap(BitmapFactory.decodeFile(mCoverLogoList.get(0).getSaveLocalPath()));
                    unCheckModle(1);
                    // Auto-saving only happens for a logo that already has an id from an earlier
                    // save.
                    if (coverTypeEntity != null && coverTypeEntity.getIds() > 1) {
                        btnSure(false);
                    }
                } else {
                    if (cbAddRrsource0.isChecked() || cbAddRrsource1.isChecked()) {
                        return;
                    }
                    coverTypeEntity.setResourceId(R.mipmap.ic_vzanpush_cover_logo_mode_1);
                    coverTypeEntity.setResourceType(1);
                    zoomSlideView.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_vzanpush_cover_logo_mode_1));
                    cbAddRrsource0.setChecked(true);
                    if (coverTypeEntity != null && coverTypeEntity.getIds() > 1) {
                        btnSure(false);
                    }
                }
                mCoverLogoModleAdapter.notifyDataSetChanged();
            }
        } else {
            file.mkdirs();
        }
    }

    /**
     * Calls the base handler first, then reacts to logo deletions and downloads.
     */
    @Override
    public void onEvent(PostEventType event) {
        super.onEvent(event);
        switch (event.getMsgType()) {
            case POST_MSG_TYPE_CoverType_DeleteLocalLogo:
                // The remark carries the deleted logo's path. Here it serves only as a non-null
                // marker for addDownLoadLogoPath.
                mDeleteLocalLogoPath = event.getRemark();
                // fall through: reload the local logo list
            case POST_MSG_TYPE_CoverType_DownCloudLogo:
                getLocalSaveLogoPath();
                break;
        }
    }
}

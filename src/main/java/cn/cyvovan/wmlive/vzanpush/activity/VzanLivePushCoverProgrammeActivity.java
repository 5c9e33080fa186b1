/*
 * Screen for editing a live-push cover that shows a programme list. The text-size and alpha seek
 * bars, the two preset backgrounds and an album-picked image all write into one CoverTypeEntity
 * and re-render the SlideView preview after each change. A grid of ProgrammeEntity cells lets the
 * user add, select, edit and delete entries, with an add tile kept as the last cell. The list is
 * serialized to JSON into the entity's main title before each preview render and again at confirm.
 * Confirm copies the preview's scale and position into the entity, posts it on EventBus as an add
 * or edit event, and closes.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.util.ImageCompressUtil;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.adapter.CoverProgrammeCellAdapter;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushProgrammeEditDialog;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.ProgrammeEntity;
import cn.cyvovan.wmlive.vzanpush.widget.EditCoverMenuNavigationLayout;
import cn.cyvovan.wmlive.weight.SlideView;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.utils.JSONUtil;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/*
 * 推流 封面节目单 编辑界面
 */
public class VzanLivePushCoverProgrammeActivity extends BaseActivity {

    /**
     * Request code for the photo album screen, matched again in onActivityResult.
     */
    private static final int FLAG_CHOOSE_IMG = 0X11;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.tvSure)
    TextView tvSure;
    @Bind(R.id.gvProgrammeCells)
    GridView gvProgrammeCells;
    @Bind(R.id.ivAddBg1)
    ImageView ivAddBg1;
    @Bind(R.id.cbAddBg1)
    CheckBox cbAddBg1;
    @Bind(R.id.llAddBg1)
    LinearLayout llAddBg1;
    @Bind(R.id.ivAddBg2)
    ImageView ivAddBg2;
    @Bind(R.id.cbAddBg2)
    CheckBox cbAddBg2;
    @Bind(R.id.llAddBg2)
    LinearLayout llAddBg2;
    @Bind(R.id.ivAddImg)
    ImageView ivAddImg;
    @Bind(R.id.color_sbalpha)
    SeekBar seekBarAlpha;
    @Bind(R.id.sb_textsize)
    SeekBar sbTextSize;
    /**
     * Kept from initView so the preview's computed size stays in one held object.
     */
    LinearLayout.LayoutParams caleCoverParams;
    @Bind(R.id.llCoverBoard)
    LinearLayout llCoverBoard;
    @Bind(R.id.slideViewByTv)
    SlideView slideViewByTv;
    @Bind(R.id.menuNavigation)
    EditCoverMenuNavigationLayout menuNavigation;
    @Bind(R.id.llEditProgramme)
    LinearLayout llEditProgramme;
    @Bind(R.id.llSelectProgrammeModle)
    LinearLayout llSelectProgrammeModle;
    String picturePath;
    CoverProgrammeCellAdapter mProgrammeCellAdapter;
    /**
     * The last element is always the add tile, because new programmes are inserted before it and a
     * tapped add tile never becomes a selection.
     */
    private ArrayList<ProgrammeEntity> mProgrammeList = new ArrayList<>();


    /**
     * Null until initBundle fills it; initData builds a default cover only when it is still null.
     */
    CoverTypeEntity coverTypeEntity;

    @Override
    public int getResourceId() {
        return R.layout.activity_vzan_push_cover_programme_list;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public void initView() {

        WindowManager.LayoutParams params=getWindow().getAttributes();
        // Adds the fullscreen flag with a bitwise OR, so flags already set on the window stay set.
        params.flags|=WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);

        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams LLcoverParams = (LinearLayout.LayoutParams) llCoverBoard.getLayoutParams();
        // The cover board takes 48% of the display width; on a 1080-pixel screen that is (int)
        // 518.4 = 518.
        LLcoverParams.width = (int) (width * 0.48);
        llCoverBoard.setLayoutParams(LLcoverParams);

        caleCoverParams = (LinearLayout.LayoutParams) slideViewByTv.getLayoutParams();
        caleCoverParams.width = (int) (width * 0.48);
        // Keeps the preview at 16:9 to its width: for width 1080, (1080 × 0.48) / 16 × 9 = 291.6,
        // which truncates to 291.
        caleCoverParams.height = (int) ((width * 0.48) / 16 * 9);
        slideViewByTv.setLayoutParams(caleCoverParams);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        seekBarAlpha.setOnSeekBarChangeListener(changeListener);
        sbTextSize.setOnSeekBarChangeListener(changeListener);
        ivAddBg1.setOnClickListener(moveClickListener);
        llAddBg1.setOnClickListener(moveClickListener);
        ivAddBg2.setOnClickListener(moveClickListener);
        llAddBg2.setOnClickListener(moveClickListener);
        ivAddImg.setOnClickListener(moveClickListener);
        // Only onScaleLength and onZoomTouch act; the bitmap-position and scale callbacks are left
        // empty.
        slideViewByTv.setCall(new SlideView.CallView() {
            @Override
            public void onBitmapMessage(int left, int top, float scaleleft, float scaletop,
                                        int scaleWidth, int scaleHeight, int marginTop, int marginLeft) {

            }

            @Override
            public void onScale(float scale) {
            }

            @Override
            public void onScaleLength(int length) {
                // setProgress calls changeListener.onProgressChanged, which records the new text
                // size in the entity.
                sbTextSize.setProgress(length);
            }

            @Override
            public void onZoomTouch(boolean length) {
                // While onZoomTouch reports true, isChange is false, so the progress set from
                // onScaleLength is not pushed back into setZoom during the preview's own zoom
                // gesture.
                isChange = !length;
            }

        });
        menuNavigation.setCoverMenuNavigationListener("编辑节目单", "素材", new EditCoverMenuNavigationLayout.CoverMenuNavigationListener() {
            @Override
            public void navigationIndex(int index) {
                // Index 0 shows the programme editor panel and index 1 the material panel; any
                // other index changes nothing.
                if (index == 0) {
                    llEditProgramme.setVisibility(View.VISIBLE);
                    llSelectProgrammeModle.setVisibility(View.GONE);
                } else if (index == 1) {
                    llEditProgramme.setVisibility(View.GONE);
                    llSelectProgrammeModle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (coverTypeEntity == null) {
            coverTypeEntity = new CoverTypeEntity();

            // Fills a new cover with defaults: preset background 1 with title layout 1, full alpha
            // and light, text size 16.
            coverTypeEntity.setTextEdit("无微媒，不直播");
            coverTypeEntity.setColor(R.color.black);
            coverTypeEntity.setTextSize(16);
            coverTypeEntity.setAlpha(255);
            coverTypeEntity.setLight(255);
            coverTypeEntity.setTotlaScale(1.6f);
            coverTypeEntity.setResourceType(1);
            coverTypeEntity.setTitleLayoutType(1);
            coverTypeEntity.setResourceId(R.mipmap.ic_vzanpush_cover_title_bg1);
            coverTypeEntity.setCoverType(CoverTypeEntity.CoverType.CoverShowIndroduces);
            // This later call replaces the color set just above, so the default text color is
            // white.
            coverTypeEntity.setColor(Color.WHITE);
            // Zoom is always text size divided by 10, so 16 gives 1.6, the same value stored as
            // the total scale.
            slideViewByTv.setZoom(coverTypeEntity.getTextSize() / 10f);

            //init List

            ProgrammeEntity entity = new ProgrammeEntity();
            entity.setChecked(true);
            entity.setTitle("节目1");
            entity.setPerformer("表演者：1");
            entity.setPerformerGroup("表演团体：1");
            mProgrammeList.add(entity);

            ProgrammeEntity entity2 = new ProgrammeEntity();
            entity2.setTitle("节目2");
            entity2.setPerformer("表演者：2");
            entity2.setPerformerGroup("表演团体：2");
            mProgrammeList.add(entity2);
            ProgrammeEntity entity3 = new ProgrammeEntity();
            entity3.setTitle("节目3");
            entity3.setPerformer("表演者：3");
            entity3.setPerformerGroup("表演团体：3");
            mProgrammeList.add(entity3);

            ProgrammeEntity entity4 = new ProgrammeEntity();
            entity4.setTitle("添加节目单");
            entity4.setPerformer("添加节目单");
            entity4.setPerformerGroup("添加节目单");
            // The add tile goes in last; onItemClick relies on this position when it inserts new
            // programmes.
            entity4.setAddMenu(true);
            mProgrammeList.add(entity4);
            coverTypeEntity.setMainTitle(JSONUtil.objectToJson(mProgrammeList));

        } else {
            sbTextSize.setProgress(coverTypeEntity.getTextSize());
            seekBarAlpha.setProgress(coverTypeEntity.getAlpha());
            slideViewByTv.setLocation(coverTypeEntity.getScaleMarginTop(), coverTypeEntity.getScaleMarginLeft(), coverTypeEntity.getTextSize() / 10f);
            // Replaces the list with the one held in the entity, so the grid edits the entity's
            // own programmes.
            mProgrammeList = coverTypeEntity.getShowIntroducsEntity();

        }
        // Title layout 1 or 2 checks the matching preset box; any other value, such as 3 for a
        // custom image, leaves both boxes cleared.
        if (coverTypeEntity.getTitleLayoutType() == 1) {
            cbAddBg1.setChecked(true);
            cbAddBg2.setChecked(false);

        } else if (coverTypeEntity.getTitleLayoutType() == 2) {
            cbAddBg1.setChecked(false);
            cbAddBg2.setChecked(true);

        } else {
            cbAddBg1.setChecked(false);
            cbAddBg2.setChecked(false);

        }
        slideViewByTv.setBitmap(ImageCompressUtil.getBitmapByTextView(this, coverTypeEntity));
        mProgrammeCellAdapter = new CoverProgrammeCellAdapter(this);
        mProgrammeCellAdapter.setEditProgrammeCellListener(new CoverProgrammeCellAdapter.EditProgrammeCellListener() {
            @Override
            public void editProgrammeCell(int position, boolean isChecked) {

                final VzanPushProgrammeEditDialog editDialog = new VzanPushProgrammeEditDialog(VzanLivePushCoverProgrammeActivity.this);
                editDialog.showDeleteBtn(isChecked);
                // The dialog receives the tapped programme object itself, so edits made in the
                // dialog are already in mProgrammeList when EditProgramme runs.
                editDialog.setArguments(slideViewByTv, coverTypeEntity, mProgrammeList.get(position), new VzanPushProgrammeEditDialog.EditProgrammeListener() {
                    @Override
                    public void EditProgramme(ProgrammeEntity model) {
                        mProgrammeCellAdapter.notifyDataSetChanged();
                        // The list is serialized into the main title before each render, so the
                        // rendered bitmap reflects the current list.
                        coverTypeEntity.setMainTitle(JSONUtil.objectToJson(mProgrammeList));
                        slideViewByTv.setBitmap(ImageCompressUtil.getBitmapByTextView(VzanLivePushCoverProgrammeActivity.this, coverTypeEntity));
                    }

                    @Override
                    public void DeleteProgramme(ProgrammeEntity model) {
                        // The size includes the add tile, so with one programme left (size 2)
                        // deletion is refused and at least one programme always remains.
                        if (mProgrammeList.size() <= 2) {
                            ToastUtils.show(VzanLivePushCoverProgrammeActivity.this, "节目单不能完全清空");
                            return;
                        }
                        mProgrammeList.remove(model);
                        // When the removed programme was the selected one, the first remaining
                        // entry becomes selected and the preview is redrawn; removing an
                        // unselected one only refreshes the grid.
                        if (model.isChecked()) {
                            mProgrammeList.get(0).setChecked(true);
                            coverTypeEntity.setMainTitle(JSONUtil.objectToJson(mProgrammeList));
                            slideViewByTv.setBitmap(ImageCompressUtil.getBitmapByTextView(VzanLivePushCoverProgrammeActivity.this, coverTypeEntity));
                        }
                        mProgrammeCellAdapter.notifyDataSetChanged();
                    }
                });
                editDialog.show();

            }
        });
        mProgrammeCellAdapter.setData(mProgrammeList);
        gvProgrammeCells.setAdapter(mProgrammeCellAdapter);

        gvProgrammeCells.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProgrammeEntity entity = mProgrammeList.get(position);
                if (entity.isAddMenu()) {
                    //添加节目单
                    ProgrammeEntity model = new ProgrammeEntity();
                    // The new number is the list size before insertion, which counts the add tile:
                    // with three programmes plus the tile, size is 4 and the new entry is named
                    // 节目4.
                    model.setTitle("节目" + mProgrammeList.size());
                    model.setPerformer("表演者：" + mProgrammeList.size());
                    model.setPerformerGroup("表演团体：" + mProgrammeList.size());
                    // Inserting at size − 1 keeps the add tile in the last slot.
                    mProgrammeList.add(mProgrammeList.size() - 1, model);
                    mProgrammeCellAdapter.notifyDataSetChanged();
                } else {
                    //选择节目
                    for (ProgrammeEntity mode : mProgrammeList) {
                        mode.setChecked(false);
                    }
                    entity.setChecked(true);
                    mProgrammeCellAdapter.notifyDataSetChanged();
                    coverTypeEntity.setMainTitle(JSONUtil.objectToJson(mProgrammeList));
                    slideViewByTv.setBitmap(ImageCompressUtil.getBitmapByTextView(VzanLivePushCoverProgrammeActivity.this, coverTypeEntity));
                }
            }
        });
    }

    /**
     * Shared with the SlideView callback; false while that view is handling a zoom touch.
     */
    boolean isChange = true;
    SeekBar.OnSeekBarChangeListener changeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // One listener serves both seek bars, and the bar's id decides which entity field and
            // preview property the progress updates.
            switch (seekBar.getId()) {
                case R.id.color_sbalpha:
                    coverTypeEntity.setAlpha(progress);
                    // Alpha is applied to the preview at once without re-rendering the bitmap.
                    slideViewByTv.setAplha(progress);
                    break;
                case R.id.sb_textsize:
                    coverTypeEntity.setTextSize(progress);
                    // setZoom is skipped while isChange is false, but the text size is always
                    // stored.
                    if (isChange)
                        slideViewByTv.setZoom(progress / 10f);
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
     * Choosing a preset sets resource type 1, the matching title layout and background resource,
     * checks only its own box, and re-renders the preview.
     */
    View.OnClickListener moveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivAddBg1:
                case R.id.llAddBg1:
                    cbAddBg1.setChecked(true);
                    cbAddBg2.setChecked(false);
                    coverTypeEntity.setResourceType(1);
                    coverTypeEntity.setTitleLayoutType(1);
                    coverTypeEntity.setResourceId(R.mipmap.ic_vzanpush_cover_title_bg1);
                    slideViewByTv.setBitmap(ImageCompressUtil.getBitmapByTextView(VzanLivePushCoverProgrammeActivity.this, coverTypeEntity));
                    break;
                case R.id.ivAddBg2:
                case R.id.llAddBg2:
                    cbAddBg1.setChecked(false);
                    cbAddBg2.setChecked(true);
                    coverTypeEntity.setResourceType(1);
                    coverTypeEntity.setTitleLayoutType(2);
                    coverTypeEntity.setResourceId(R.mipmap.ic_vzanpush_cover_title_bg2);
                    slideViewByTv.setBitmap(ImageCompressUtil.getBitmapByTextView(VzanLivePushCoverProgrammeActivity.this, coverTypeEntity));
                    break;
                case R.id.ivAddImg:
                    ArrayList lists = new ArrayList<>();
                    // Opens the album with FLAG_CHOOSE_IMG, so the chosen path comes back through
                    // onActivityResult.
                    UIHelper.showPhotoAlbumActivity(VzanLivePushCoverProgrammeActivity.this, FLAG_CHOOSE_IMG, 1, lists, false, true);
                    break;
            }
        }
    };

    @Override
    protected void initBundle(Bundle bundle) {
        // When the bundle has no entity, this stores null and initData builds the default cover.
        coverTypeEntity = (CoverTypeEntity) bundle.getSerializable("coverTypeEntity");
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.tvCancel:
                finish();
                // Passes 0 for the entering animation and slides this screen out to the right.
                overridePendingTransition(0,R.anim.slide_out_right);
                break;

            case R.id.tvSure:
                // A preview beyond its border shows a confirm dialog whose callback calls btnSure;
                // the other listener is null, so that button only closes the dialog.
                if (slideViewByTv.isBeyondBorder()) {
                    VzanConfirmDialog.getConfirmDialog(VzanLivePushCoverProgrammeActivity.this,
                            "图层边界过大，部分手机可能会造成卡顿，是否进行调整？", "暂不调整", "去调整", new VzanConfirmDialog.VzanDialogClickListener() {
                                @Override
                                public void onClick() {
                                    btnSure();
                                }
                            }, null).show();
                } else {
                    btnSure();
                }

                break;
        }
    }

    private void btnSure() {
        PostEventType msgSend = null;
        // An id of 1 or more marks a saved cover and sends an edit event; otherwise an add event
        // is sent and the current time in milliseconds becomes the new id.
        if (coverTypeEntity != null && coverTypeEntity.getIds() >= 1) {
            msgSend = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Edit);

        } else {
            msgSend = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Add);
            coverTypeEntity.setIds(System.currentTimeMillis());
        }
        // Copies the preview's final scale and position into the entity so they can be restored
        // later through setLocation.
        coverTypeEntity.setScaleHeitht(slideViewByTv.getScaleHeight());
        coverTypeEntity.setScaleWidth(slideViewByTv.getScaleWidth());
        coverTypeEntity.setScaleMarginTop(slideViewByTv.getScaleTop());
        coverTypeEntity.setScaleMarginLeft(slideViewByTv.getScaleLeft());
        // The total scale is stored as progress / 10, the same as the zoom uses.
        coverTypeEntity.setTotlaScale(sbTextSize.getProgress() / 10f);
        coverTypeEntity.setAlpha(seekBarAlpha.getProgress());
        // Serializes the list again at confirm, so the posted entity carries the latest programmes
        // even if no render happened after the last change.
        coverTypeEntity.setMainTitle(JSONUtil.objectToJson(mProgrammeList));
        msgSend.setmDetail(coverTypeEntity);
        // The entity travels to subscribers inside the event's detail before this screen finishes.
        EventBus.getDefault().post(msgSend);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this request code with non-null data is handled; anything
        // else is ignored.
        if (resultCode == RESULT_OK && requestCode == FLAG_CHOOSE_IMG && data != null) {
            try {
                final ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                // A missing or empty path list shows the fetch-failure toast and leaves the cover
                // unchanged.
                if (pathList == null || pathList.size() <= 0) {
                    showToast(getString(R.string.photo_get_fail));
                } else {
                    picturePath = pathList.get(0);
                    // Only paths ending in jpg, jpeg or png are accepted; any other path shows a
                    // format toast.
                    if (picturePath.endsWith("jpg") || picturePath.endsWith("jpeg") || picturePath.endsWith("png")) {
                        File fs = new File(picturePath);
                        // Uses integer division by 1000, so a 1,000,999-byte file gives 1000 and
                        // skips the warning, while 1,001,000 bytes gives 1001 and shows it.
                        if (fs.length() / 1000 > 1000) {
                            VzanConfirmDialog.getConfirmDialog(this, "图片大于1M，有可能导致图层操作卡顿，是否现在添加该图片", "确定", "我再想想", new VzanConfirmDialog.VzanDialogClickListener() {
                                @Override
                                public void onClick() {
                                    cbAddBg1.setChecked(false);
                                    cbAddBg2.setChecked(false);
                                    // Resource type 2 with title layout 3 marks a custom image
                                    // cover, so both preset boxes are cleared.
                                    coverTypeEntity.setResourceType(2);
                                    coverTypeEntity.setTitleLayoutType(3);
                                    coverTypeEntity.setCoverPath(picturePath);
                                    slideViewByTv.setBitmap(ImageCompressUtil.getBitmapByTextView(VzanLivePushCoverProgrammeActivity.this, coverTypeEntity));

                                }
                            }, null).show();
                        } else {
                            cbAddBg1.setChecked(false);
                            cbAddBg2.setChecked(false);
                            coverTypeEntity.setResourceType(2);
                            coverTypeEntity.setTitleLayoutType(3);
                            coverTypeEntity.setCoverPath(picturePath);
                            slideViewByTv.setBitmap(ImageCompressUtil.getBitmapByTextView(VzanLivePushCoverProgrammeActivity.this, coverTypeEntity));

                        }

                    } else {
                        ToastUtils.show(this, "只能选择png或jpg的图片");
                    }
                }
            } catch (Exception p) {
                ToastUtils.show(this, "选择图片格式有误,请重新选择");
            }
        }
    }
}

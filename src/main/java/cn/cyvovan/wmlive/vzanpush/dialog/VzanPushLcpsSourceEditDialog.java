/*
 * Shows a panel of controls for one video source, picked by its index, and sends each control to
 * the live SDK at that same index. The caller passes in the SDK, the saved source entity and a
 * listener, then calls setArguments, which shows only the panels that fit the source type and
 * loads the saved volume. The playback owner then calls setVideoProgressMax and setVideoProgress
 * to drive the progress row. The volume bar, the mute button's tag and mCurrentVolume together
 * hold the mute state, and each volume change is saved through PushParamsSettingUtils. Deletes go
 * through a confirm dialog to the listener, and image additions are posted on EventBus.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.StringUtil;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.adapter.LcpsSourceImgPreviewAdapter;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsSourceImgSelectEntity;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsSourceTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.PushLcpsSourceEntity;
import cn.cyvovan.wmlive.vzanpush.utils.PushParamsSettingUtils;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.live.publisher.HWVzanLiveSdk;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：对视频源的操作Dialog
 */
public class VzanPushLcpsSourceEditDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    LinearLayout llVideoProgress;
    SeekBar sbVideoProgress;
    TextView tvVideoPlayTime;
    TextView tvVideoUnPlayTime;

    /**
     * Its tag holds the mute state as an Integer: 1 means sound on and 0 means muted. Every
     * handler reads it back with an (int) cast, so it must never be set to anything else.
     */
    Button btnVolume;
    LinearLayout llVolume;
    private SeekBar sbVolume;
    /**
     * Holds the last non-muted level on the bar's 0–100 scale. Un-muting restores it, and the SDK
     * gets it divided by 100, so 60 becomes 0.6f.
     */
    private int mCurrentVolume = 100;

    LinearLayout llVideoCamareBoard;
    TextView tvSourceType;
    LinearLayout llBtnSwitchCamera;
    LinearLayout llBtnFlashLight;

    LinearLayout llBtnPause;
    TextView tvPause;
    ToggleButton tgBtnPause;

    LinearLayout llVideoResult;

    ToggleButton tgBtnFlashLight;

    LinearLayout llPptImgBoard;
    FrameLayout llPPT;
    TextView tvPptImgs;
    ImageView ivAddImg;
    ImageView ivDelete;

    LinearLayout llBtnDelete;

    RecyclerView rlLcpsSourceImgPreview;
    LcpsSourceTypeEntity mLcpsSourceTypeEntity;
    /**
     * Holds the source duration in whole seconds. It is the progress bar's maximum and is used to
     * work out the remaining time.
     */
    private int mDurationS;
    private int mCurrentSourceIndex;

    private ArrayList<String> mImgSourceList = new ArrayList<>();
    ArrayList<LcpsSourceImgSelectEntity> mLcpsSourceImgList;
    LcpsSourceImgPreviewAdapter mLcpsImgsPreviewAdapter;


    Dialog confirmDialog;
    private Context mContext;
    private PushParamsSettingUtils mPushParamsSettingUtils;

    private PushLcpsSourceEntity mPushLcpsSourceEntity;

    LcpsSourceEditListener mLcpsSourceEditListener;

    HWVzanLiveSdk mHWVzanLiveSdk;

    /**
     * Set while the user drags the progress bar. While it is set, setVideoProgress stops moving
     * the thumb so the drag is not pulled back.
     */
    boolean mVideoProgressPull;
    /**
     * Starts as true, so a net_stream or rtmp_server source hides its progress row until
     * setVideoProgressMax reports a real duration.
     */
    boolean isLiveing = true;


    public VzanPushLcpsSourceEditDialog(Context context) {
        this(context, R.style.dialog_mask);
    }

    public VzanPushLcpsSourceEditDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        View lcpsSourceEdit = LayoutInflater.from(context).inflate(R.layout.dialog_vzanpush_lcps_source_edit, null);
        // Taps on the root layout close the dialog. Child views with their own click listeners
        // take their taps, so those do not close it.
        lcpsSourceEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        llVideoProgress = (LinearLayout) lcpsSourceEdit.findViewById(R.id.llVideoProgress);
        sbVideoProgress = (SeekBar) lcpsSourceEdit.findViewById(R.id.sbVideoProgress);
        tvVideoPlayTime = (TextView) lcpsSourceEdit.findViewById(R.id.tvVideoPlayTime);
        tvVideoUnPlayTime = (TextView) lcpsSourceEdit.findViewById(R.id.tvVideoUnPlayTime);
        llVideoProgress.setVisibility(View.GONE);
        sbVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mVideoProgressPull = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mHWVzanLiveSdk != null) {
                    // The bar's unit is one second, so it is turned into microseconds for the SDK.
                    // A release at 30 seeks to 30,000,000.
                    mHWVzanLiveSdk.seekVideoSourceAtIndex(mCurrentSourceIndex, seekBar.getProgress() * 1000000L);
                }
                // Keeps the drag flag on for 100 ms after the seek. Position reports that arrive
                // in that gap do not move the thumb.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoProgressPull = false;
                    }
                }, 100);
            }
        });
        llVolume = (LinearLayout) lcpsSourceEdit.findViewById(R.id.llVolume);
        sbVolume = (SeekBar) lcpsSourceEdit.findViewById(R.id.sbVolume);
        btnVolume = (Button) lcpsSourceEdit.findViewById(R.id.btnVolume);
        btnVolume.setOnClickListener(this);
        btnVolume.setTag(1);
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // When not muted, calls made by code also store the new level. For example,
                // setArguments loading a saved volume of 60 sets mCurrentVolume to 60, sends 0.6f
                // to the SDK and saves the entity again.
                if (fromUser || (int) btnVolume.getTag() != 0) {
                    mCurrentVolume = progress;
                }
                // For any index above 0, dragging the bar un-mutes. This runs before the mute
                // check below, so drags on those sources always apply the new volume. Only source
                // 0 honours a muted tag here.
                if (mCurrentSourceIndex > 0 && fromUser) {
                    btnVolume.setTag(1);
                }
                // While muted, only drags update mCurrentVolume. The setProgress(0) call from the
                // mute button is ignored. The SDK and the saved entity are left alone, and the
                // remembered level comes back on un-mute.
                if ((int) btnVolume.getTag() == 0) return;
                if (mHWVzanLiveSdk != null) {
                    mHWVzanLiveSdk.setVideoSourceVolumeAtIndex(mCurrentSourceIndex, progress / 100f);
                }
                if (mPushLcpsSourceEntity != null) {
                    mPushLcpsSourceEntity.setVolume(mCurrentVolume);
                    mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A release at 0 switches to the muted icon and tag. mCurrentVolume was already
                // set to 0 during the drag, so un-muting later restores 0 and not the level before
                // the drag.
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    btnVolume.setTag(0);
                    btnVolume.setBackgroundResource(R.mipmap.ic_lcps_source_volume_off);
                } else {
                    btnVolume.setBackgroundResource(R.mipmap.ic_lcps_source_volume_on);
                    btnVolume.setTag(1);
                    mCurrentVolume = progress;
                }
            }
        });
        llPptImgBoard = (LinearLayout) lcpsSourceEdit.findViewById(R.id.llPptImgBoard);
        tvPptImgs = (TextView) lcpsSourceEdit.findViewById(R.id.tvPptImgs);
        ivDelete = (ImageView) lcpsSourceEdit.findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(this);
        ivAddImg = (ImageView) lcpsSourceEdit.findViewById(R.id.ivAddImg);
        ivAddImg.setOnClickListener(this);
        ivAddImg.setVisibility(View.GONE);
        llPPT = (FrameLayout) lcpsSourceEdit.findViewById(R.id.llPPT);
        llPPT.setVisibility(View.GONE);
        llVideoCamareBoard = (LinearLayout) lcpsSourceEdit.findViewById(R.id.llVideoCamareBoard);
        // This listener has no case for the board. A tap on it is taken and does nothing, and it
        // does not reach the root's dismiss.
        llVideoCamareBoard.setOnClickListener(this);
        llVideoCamareBoard.setVisibility(View.INVISIBLE);
        tvSourceType = (TextView) lcpsSourceEdit.findViewById(R.id.tvSourceType);
        llBtnSwitchCamera = (LinearLayout) lcpsSourceEdit.findViewById(R.id.llBtnSwitchCamera);
        llBtnSwitchCamera.setOnClickListener(this);
        llBtnSwitchCamera.setVisibility(View.GONE);
        llBtnFlashLight = (LinearLayout) lcpsSourceEdit.findViewById(R.id.llBtnFlashLight);
        tgBtnFlashLight = (ToggleButton) lcpsSourceEdit.findViewById(R.id.tgBtnFlashLight);
        tgBtnFlashLight.setOnCheckedChangeListener(this);
        llBtnFlashLight.setVisibility(View.GONE);
        llVideoResult = (LinearLayout) lcpsSourceEdit.findViewById(R.id.llVideoResult);
        llVideoResult.setOnClickListener(this);
        llVideoResult.setVisibility(View.GONE);
        llBtnPause = (LinearLayout) lcpsSourceEdit.findViewById(R.id.llBtnPause);
        tgBtnPause = (ToggleButton) lcpsSourceEdit.findViewById(R.id.tgBtnPause);
        tvPause = (TextView) lcpsSourceEdit.findViewById(R.id.tvPause);
        tgBtnPause.setOnCheckedChangeListener(this);
        llBtnPause.setVisibility(View.GONE);
        llBtnDelete = (LinearLayout) lcpsSourceEdit.findViewById(R.id.llBtnDelete);
        llBtnDelete.setOnClickListener(this);
        rlLcpsSourceImgPreview = (RecyclerView) lcpsSourceEdit.findViewById(R.id.rlLcpsSourceImgPreview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlLcpsSourceImgPreview.setLayoutManager(layoutManager);

        mPushParamsSettingUtils = PushParamsSettingUtils.getPushParamsSettingUtils(mContext);
        setContentView(lcpsSourceEdit);
    }

    /**
     * Must be called after setPushLcpsSourceEntity, because the volume block at the end reads that
     * entity. Without it the mute button and bar keep their old state. For net_stream and
     * rtmp_server, the progress row shows only if setVideoProgressMax has already cleared
     * isLiveing. A null entity stores the index and returns with the panels left as they were.
     */
    public void setArguments(int index, LcpsSourceTypeEntity mLcpsSourceTypeEntity) {
        this.mCurrentSourceIndex = index;
        this.mLcpsSourceTypeEntity = mLcpsSourceTypeEntity;
        if (this.mLcpsSourceTypeEntity == null) {
            return;
        }
        // Hides every optional panel first, so panels from an earlier source type do not stay
        // visible when the dialog is reused for another type.
        llPptImgBoard.setVisibility(View.GONE);
        llPPT.setVisibility(View.GONE);
        rlLcpsSourceImgPreview.setVisibility(View.GONE);

        llVideoProgress.setVisibility(View.GONE);
        llVolume.setVisibility(View.GONE);

        llBtnFlashLight.setVisibility(View.GONE);
        llBtnSwitchCamera.setVisibility(View.GONE);
        llBtnPause.setVisibility(View.GONE);
        llVideoResult.setVisibility(View.GONE);

        // The camera board is visible by default. Only the ppt and imgs branches hide it, and they
        // show the image board in its place.
        llVideoCamareBoard.setVisibility(View.VISIBLE);
        if (this.mLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.camera) {
            llVideoCamareBoard.setVisibility(View.VISIBLE);
            llBtnSwitchCamera.setVisibility(View.VISIBLE);
            llBtnFlashLight.setVisibility(View.VISIBLE);
            tvSourceType.setText("手机摄像头");
        } else if (mLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.ppt) {
            llVideoCamareBoard.setVisibility(View.GONE);
            llPptImgBoard.setVisibility(View.VISIBLE);
            llPPT.setVisibility(View.VISIBLE);
            tvPptImgs.setText("课件操作");
        } else if (mLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.localvideo) {
            llVideoProgress.setVisibility(View.VISIBLE);
            llBtnPause.setVisibility(View.VISIBLE);
            llVolume.setVisibility(View.VISIBLE);
            llVideoResult.setVisibility(View.VISIBLE);
            tvVideoPlayTime.setText("");
            tvVideoUnPlayTime.setText("");
            tvSourceType.setText("MP4视频");
        } else if (mLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.imgs) {
            llVideoCamareBoard.setVisibility(View.GONE);
            llPptImgBoard.setVisibility(View.VISIBLE);
            rlLcpsSourceImgPreview.setVisibility(View.VISIBLE);
            ivAddImg.setVisibility(View.VISIBLE);
            tvPptImgs.setText("请选择图片");
        } else if (mLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.stick) {
            llVolume.setVisibility(View.VISIBLE);
            tvSourceType.setText("MINI直播盒");
        } else if (mLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.uvc) {
            llVolume.setVisibility(View.VISIBLE);
            tvSourceType.setText("USB采集卡");
        } else if (mLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.net_stream) {
            if (!isLiveing)
                llVideoProgress.setVisibility(View.VISIBLE);
            sbVideoProgress.setVisibility(View.VISIBLE);
            llVolume.setVisibility(View.VISIBLE);
            llBtnPause.setVisibility(View.VISIBLE);
            tvSourceType.setText("网络信号源");
        } else if (mLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.rtmp_server) {
            if (!isLiveing)
                llVideoProgress.setVisibility(View.VISIBLE);
            sbVideoProgress.setVisibility(View.VISIBLE);
            llVolume.setVisibility(View.VISIBLE);
            tvSourceType.setText("流媒体视频");
        }
        if (sbVolume != null && mPushLcpsSourceEntity != null) {
            btnVolume.setTag(mPushLcpsSourceEntity.getVolume() == 0 ? 0 : 1);
            sbVolume.setProgress(mPushLcpsSourceEntity.getVolume());
            if (mPushLcpsSourceEntity.getVolume() == 0) {
                mCurrentVolume = 0;
                btnVolume.setBackgroundResource(R.mipmap.ic_lcps_source_volume_off);
            } else {
                btnVolume.setBackgroundResource(R.mipmap.ic_lcps_source_volume_on);
            }
        }
    }

    public void setmHWVzanLiveSdk(HWVzanLiveSdk mHWVzanLiveSdk) {
        this.mHWVzanLiveSdk = mHWVzanLiveSdk;
    }

    public void setPushLcpsSourceEntity(PushLcpsSourceEntity mPushLcpsSourceEntity) {
        this.mPushLcpsSourceEntity = mPushLcpsSourceEntity;
    }

    public void setLcpsSourceEditListener(LcpsSourceEditListener mLcpsSourceEditListener) {
        this.mLcpsSourceEditListener = mLcpsSourceEditListener;
    }

    /**
     * A view can have only one parent, so the preview is taken out of its old container before it
     * is added here. That container is assumed to be a FrameLayout, and all of its children are
     * removed.
     */
    public void setPPTSourcePreview(View previewPPTView) {
        if (previewPPTView.getParent() != null) {
            ((FrameLayout) previewPPTView.getParent()).removeAllViews();
        }
        llPPT.addView(previewPPTView);
        ViewGroup.LayoutParams pptParams = llPptImgBoard.getLayoutParams();
        // Makes the board 70% of the screen width plus 10 dp. On a 1000 px wide screen that is 700
        // px plus 10 dp.
        pptParams.width = (int) (CommonUtility.getWindowDefaultDisplayWidth(mContext) * 0.7) + CommonUtility.dip2px(mContext, 10);
        llPptImgBoard.setLayoutParams(pptParams);

    }

    public void setImgsSourcePreview(ArrayList<String> imgsSourcePathList) {
        // An empty list returns at once and keeps the previous images and adapter.
        if (imgsSourcePathList.size() == 0) return;
        this.mImgSourceList = imgsSourcePathList;
        this.mLcpsSourceImgList = new ArrayList<>();
        for (String str : imgsSourcePathList) {
            LcpsSourceImgSelectEntity selectionImg = new LcpsSourceImgSelectEntity();
            selectionImg.setImgPaht(str);
            mLcpsSourceImgList.add(selectionImg);
        }
        // The first image starts selected. The click handler below keeps exactly one entry checked
        // by clearing all of them and then checking the one tapped.
        mLcpsSourceImgList.get(0).setChecked(true);
        mLcpsImgsPreviewAdapter = new LcpsSourceImgPreviewAdapter(mLcpsSourceImgList);
        mLcpsImgsPreviewAdapter.setOnItemClickListener(new LcpsSourceImgPreviewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (LcpsSourceImgSelectEntity entity :
                        mLcpsSourceImgList) {
                    entity.setChecked(false);
                }
                mLcpsSourceImgList.get(position).setChecked(true);
                mLcpsImgsPreviewAdapter.notifyDataSetChanged();
                if (mHWVzanLiveSdk != null)
                    mHWVzanLiveSdk.selectImageByIndex(mCurrentSourceIndex, position);
            }
        });
        rlLcpsSourceImgPreview.setAdapter(mLcpsImgsPreviewAdapter);
        ViewGroup.LayoutParams pptParams = llPptImgBoard.getLayoutParams();
        // The width fits three 105 dp thumbnails plus 10 dp of padding, whatever the number of
        // images.
        pptParams.width = CommonUtility.dip2px(mContext, 105) * 3 + CommonUtility.dip2px(mContext, 10);
        llPptImgBoard.setLayoutParams(pptParams);
    }

    @Override
    public void onClick(View v) {
        // With no SDK set, every click here does nothing, including delete, add image and mute.
        if (mHWVzanLiveSdk == null) return;
        switch (v.getId()) {
            case R.id.ivAddImg:
                // Joins the current paths, each followed by "|". For ["a","b"] this gives "a|b|".
                // The result goes in the source entity together with this index, and the entity is
                // posted as an add-source-path event.
                StringBuilder imgPathStringBuilder = new StringBuilder();
                for (String str : mImgSourceList) {
                    imgPathStringBuilder.append(str);
                    imgPathStringBuilder.append("|");
                }
                mLcpsSourceTypeEntity.setLocalSourcePath(imgPathStringBuilder.toString());
                mLcpsSourceTypeEntity.setCurrentSourceIndex(mCurrentSourceIndex);
                PostEventType postEventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_LCPS_AddSourcePath);
                postEventType.setmDetail(mLcpsSourceTypeEntity);
                EventBus.getDefault().post(postEventType);
                break;
            case R.id.ivDelete:
                deleteSource();
                break;
            case R.id.btnVolume:
                // Un-muting restores mCurrentVolume to the bar, the SDK and the saved entity. The
                // tag is set to 1 first, so the setProgress call also passes through
                // onProgressChanged.
                if ((int) btnVolume.getTag() == 0) {
                    btnVolume.setTag(1);
                    sbVolume.setProgress(mCurrentVolume);
                    btnVolume.setBackgroundResource(R.mipmap.ic_lcps_source_volume_on);
                    mHWVzanLiveSdk.setVideoSourceVolumeAtIndex(mCurrentSourceIndex, mCurrentVolume / 100f);
                    if (mPushLcpsSourceEntity != null) {
                        mPushLcpsSourceEntity.setVolume(mCurrentVolume);
                        mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);
                    }
                } else if ((int) btnVolume.getTag() == 1) {
                    // The tag is set to 0 before setProgress(0), so onProgressChanged ignores that
                    // call and mCurrentVolume keeps the level to restore later.
                    btnVolume.setTag(0);

                    sbVolume.setProgress(0);
                    btnVolume.setBackgroundResource(R.mipmap.ic_lcps_source_volume_off);
                    mHWVzanLiveSdk.setVideoSourceVolumeAtIndex(mCurrentSourceIndex, 0);
                    if (mPushLcpsSourceEntity != null) {
                        mPushLcpsSourceEntity.setVolume(0);
                        mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);

                    }
                }
                break;
            case R.id.llBtnSwitchCamera:
                mHWVzanLiveSdk.switchCamera();
                // Unchecking the flash toggle fires onCheckedChanged when it was on. That turns
                // the torch off for the new camera and shows the toast.
                tgBtnFlashLight.setChecked(false);
                break;
            case R.id.llVideoResult:
                mHWVzanLiveSdk.resetVideoSourceAtIndex(mCurrentSourceIndex);
                // Clears the last-second cache, so the next position report after a reset redraws
                // the labels unless it falls in second 0.
                lastcurrentS = 0;
                if (mLcpsSourceEditListener != null) {
                    mLcpsSourceEditListener.resetVideo();
                }
                break;
            case R.id.llBtnDelete:
                deleteSource();
                break;
        }
    }

    void deleteSource() {
        // The confirm dialog is built once and shown again on later deletes. Its callback removes
        // the PPT preview and calls the listener only when a listener is set, but it always closes
        // this dialog.
        if (confirmDialog == null)
            confirmDialog = VzanConfirmDialog.getConfirmDialog(mContext, "您确定要删除已添加的视频源？", new VzanConfirmDialog.VzanDialogClickListener() {
                @Override
                public void onClick() {
                    if (mLcpsSourceEditListener != null) {
                        llPPT.removeAllViews();
                        mLcpsSourceEditListener.deleteSource();
                    }
                    dismiss();
                }
            });
        confirmDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mHWVzanLiveSdk == null) return;
        switch (buttonView.getId()) {
            case R.id.tgBtnFlashLight:
                ToastUtils.show(mContext, "闪光灯" + (isChecked ? "开" : "关"));
                mHWVzanLiveSdk.toggleTorch(isChecked);
                break;
            case R.id.tgBtnPause:
                // A checked toggle calls resumeVideoSourceAtIndex and an unchecked one calls
                // pauseVideoSourceAtIndex. The label is set to match the new checked state.
                String pmsg = isChecked ? "暂停" : "播放";
                if (isChecked) {
                    mHWVzanLiveSdk.resumeVideoSourceAtIndex(mCurrentSourceIndex);
                } else {
                    mHWVzanLiveSdk.pauseVideoSourceAtIndex(mCurrentSourceIndex);
                }
                tvPause.setText(pmsg);
                break;
        }
    }

    /**
     * A duration under 100,000 µs counts as live. The progress row is hidden and isLiveing stays
     * true. For 95,000,000 µs, mDurationS becomes 95, the row shows, and the bar's maximum is 95.
     */
    public void setVideoProgressMax(long durationUs) {
        this.mDurationS = (int) (durationUs / 1000000);
        if (durationUs < 100000) {
            if (llVideoProgress.getVisibility() != View.GONE) {
                llVideoProgress.setVisibility(View.GONE);
            }
            isLiveing = true;
            return;
        }
        isLiveing = false;
        if (llVideoProgress.getVisibility() != View.VISIBLE) {
            llVideoProgress.setVisibility(View.VISIBLE);
        }
        sbVideoProgress.setMax(mDurationS);
    }

    public void setVideoFrmat(int fps, String vformat) {
        // Replaces the type label with the format and frame rate. A format "X" at 30 fps shows
        // "X/30fps" inside the brackets.
        tvSourceType.setText("USB采集卡(" + vformat + "/" + fps + "fps)");
    }

    /**
     * Holds the last whole second drawn by setVideoProgress, so repeat reports within the same
     * second are skipped.
     */
    int lastcurrentS = 0;

    public void setVideoProgress(long positionUs) {
        if (sbVideoProgress == null) return;
        // Drops the part below a second. A position of 12,400,000 µs gives 12, and the remaining
        // label shows minus the format of 83 when the duration is 95.
        int s = (int) (positionUs / 1000000);
        if (lastcurrentS == s)
            return;
        else {
            lastcurrentS = s;
        }
        // The first position report makes the pause row visible, even for types where setArguments
        // left it hidden.
        if (llBtnPause.getVisibility() != View.VISIBLE) {
            llBtnPause.setVisibility(View.VISIBLE);
        }
        if (!mVideoProgressPull)
            sbVideoProgress.setProgress(s);
        tvVideoPlayTime.setText(StringUtil.formatTime(s));
        // Remaining time is clamped at 0, so a position past mDurationS shows "-" plus the format
        // of 0 and never a negative value.
        tvVideoUnPlayTime.setText("-" + StringUtil.formatTime(Math.max(mDurationS - s, 0)));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the second cache and the PPT container when the dialog closes. The next position
        // report is drawn, and the preview view is free to be attached again by
        // setPPTSourcePreview.
        lastcurrentS = 0;
        llPPT.removeAllViews();
    }

    /**
     * Callbacks to the owner. deleteSource runs after the user confirms deletion, and resetVideo
     * runs after the SDK is told to reset this source.
     */
    public interface LcpsSourceEditListener {
        void deleteSource();

        void resetVideo();
    }
}

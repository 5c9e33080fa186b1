/*
 * Drives one numbered slot of a multi-source live push screen: it shows that slot's preview tile
 * and attaches, restores and removes the video source the SDK plays at that index. The host passes
 * the slot index and SDK through setArguments and the shared type picker through
 * setVzanPushLcpsSourceTypeSelectDialog, then calls initSourceMenu to rebuild the slot from its
 * persisted PushLcpsSourceEntity. A pick in the type dialog is routed by source type to the
 * camera, the USB stick, file sources (which start in addSourcePath once a local path is set),
 * addNetStream or addServerUrl. Each of these calls dealAddLcpsSourceUI, which rebuilds the
 * preview SurfaceView and saves the slot, before the fresh surface goes to addVideoSourceAtIndex.
 * Deleting from the edit dialog goes through dealRemoveLcpsSourceUI. The persisted entity is
 * re-read from PushParamsSettingUtils at most steps, so the store holds the slot's state rather
 * than the cached field.
 */
package cn.cyvovan.wmlive.vzanpush.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.VzanPlayApplication;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.Logger;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushLcpsSourcNetStreamTypeDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushLcpsSourceAddNetStreamDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushLcpsSourceEditDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushLcpsSourceTypeSelectDialog;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsSourceTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.PushLcpsSourceEntity;
import cn.cyvovan.wmlive.vzanpush.layout.ChangeVideoSourseLoadingLayout;
import cn.cyvovan.wmlive.vzanpush.layout.CoursewareShowLayout;
import cn.cyvovan.wmlive.vzanpush.utils.PushParamsSettingUtils;

import com.valratro.api.VzanUsbDevice;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.live.publisher.HWLiveEncoderSource;
import com.vellevik.live.publisher.HWVzanLiveSdk;
import com.vellevik.live.publisher.MediaFilePlayListener;
import com.vellevik.live.publisher.OnPullStreamListener;
import com.vellevik.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 组合模式下视频源UI
 */

public class VZanPushLcpsSourceMenuLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Kept as a Context but cast to Activity in every SDK callback to reach runOnUiThread, so the
     * view must be created with an Activity before any source with a listener is added.
     */
    private Context mContext;
    /**
     * Dialog for entering a network stream URL; created lazily on first use and replaced with a
     * new instance each time a source is deleted.
     */
    public VzanPushLcpsSourceAddNetStreamDialog mAddNetStreamDialog;
    /**
     * Only ever dismissed here, when a file source or a network stream is being added.
     */
    public VzanPushLcpsSourcNetStreamTypeDialog mAddNetStreamTypeSelectDialog;
    /**
     * Source type picker shared with the host; its listener is bound in
     * initSourceTypeSelectListener with the slot index current at binding time.
     */
    VzanPushLcpsSourceTypeSelectDialog mLcpsSourceTypeSelectDialog;
    /**
     * Overlay view whose background alpha is set to 100 of 255 in init and which is handed out
     * through getMenuTouchShadowView.
     */
    View menuTouchShadow;
    /**
     * Selection marker; visible means the persisted entity is flagged as selected, and
     * isCameraSelected reads this visibility directly.
     */
    View lcpsSourceSelect;
    ImageView lcpsSourceTypeSetting;
    ImageView lcpsSourceTypeNumber;
    TextView lcpsSourceTypeTitle;
    ImageView lcpsSourceTypeAdd;
    TextView tvNoSource;
    LinearLayout lcpsSourceTypeOperateBoard;
    FrameLayout framePreview;
    FrameLayout framePPT;
    /**
     * The surface given to the SDK; it is discarded and rebuilt by every dealAddLcpsSourceUI call,
     * so the SDK always gets a view that is currently in framePreview.
     */
    SurfaceView lcpsPreview;
    /**
     * Holder of the black placeholder surface created next to lcpsPreview in initPreviewView.
     */
    SurfaceHolder tempSurfaceHolder;
    ChangeVideoSourseLoadingLayout llVideoSourseLoading;
    /**
     * Slot index within the SDK, and the key used to look up the persisted entity; values 0 to 5
     * get a numbered badge in setArguments.
     */
    private int mCurrentSourceIndex;
    private PushParamsSettingUtils mPushParamsSettingUtils;
    /**
     * Cached copy of this slot's persisted settings; most methods reload it by index before
     * reading or writing, and it can be null until initSourceMenu has run.
     */
    private PushLcpsSourceEntity mPushLcpsSourceEntity;

    VzanPushLcpsSourceEditDialog mLcpsSourceEditDialog;

    TopicEntity mTopicEntity;
    private LcpsSourceTypeEntity mCurrentLcpsSourceTypeEntity;
    private HWVzanLiveSdk mHWVzanLiveSdk;
    /**
     * Placeholder values only; init replaces both with even pixel sizes taken from 144 by 81 dp.
     */
    private int mPreviewWidth = 160, mPreviewHeight = 90;

    LcpsSourceSettingListener mLcpsSourceSettingListener;
    /**
     * Duration of the pulled stream; at end of stream a value under 10000 microseconds is reported
     * as a paused live broadcast instead of a finished stream.
     */
    long mNetStreamDurationUs = 0;
    /**
     * Last whole second reported by a playback callback; progress work runs only when the second
     * changes, so at most once per second, and every add resets it to 0.
     */
    int mNetStreamLastcurrentS = 0;
    /**
     * First position a network stream reports, subtracted from later positions so the edit
     * dialog's progress starts at zero.
     */
    long mNetStreamStartCurrentUS = 0;

    /**
     * Courseware view reused across ppt adds; it is moved into framePPT and also handed to the SDK
     * as the ppt source.
     */
    CoursewareShowLayout mCoursewareShowLayout;

    /**
     * Both constructors share init, so the inflated layout exists whether the view is built in
     * code or from XML.
     */
    public VZanPushLcpsSourceMenuLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public VZanPushLcpsSourceMenuLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }


    /**
     * Inflating with a null root drops the layout's own root params; the view is added last with
     * MATCH_PARENT and weight 1 instead.
     */
    private void init() {
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_vzanpush_lcps_source_type, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        framePreview = frameLayout.findViewById(R.id.framePreview);
        lcpsSourceSelect = frameLayout.findViewById(R.id.lcpsSourceSelect);
        llVideoSourseLoading = frameLayout.findViewById(R.id.llVideoSourseLoading);
        lcpsSourceTypeAdd = frameLayout.findViewById(R.id.lcpsSourceTypeAdd);
        framePPT = frameLayout.findViewById(R.id.framePPT);
        lcpsSourceTypeOperateBoard = frameLayout.findViewById(R.id.lcpsSourceTypeOperateBoard);
        lcpsSourceTypeSetting = (ImageView) frameLayout.findViewById(R.id.lcpsSourceTypeSetting);
        lcpsSourceTypeNumber = (ImageView) frameLayout.findViewById(R.id.lcpsSourceTypeNumber);
        lcpsSourceTypeTitle = frameLayout.findViewById(R.id.lcpsSourceTypeTitle);
        menuTouchShadow = frameLayout.findViewById(R.id.menuTouchShadow);
        // Sets the shadow's background alpha to 100 out of 255, which leaves it partly transparent
        // over the tile.
        menuTouchShadow.getBackground().setAlpha(100);
        lcpsSourceTypeAdd.setOnClickListener(this);
        // The operate board with title and settings stays hidden until a source is added; the add
        // button shows in its place.
        lcpsSourceTypeOperateBoard.setVisibility(View.INVISIBLE);
        lcpsSourceTypeSetting.setOnClickListener(this);
        lcpsSourceTypeTitle.setText("");
        tvNoSource = frameLayout.findViewById(R.id.tvNoSource);
        tvNoSource.setVisibility(View.GONE);
        mPushParamsSettingUtils = PushParamsSettingUtils.getPushParamsSettingUtils(mContext);
        // Both preview sizes are rounded up to even numbers, so an odd result such as 213 px
        // becomes 214; these are the sizes passed with every addVideoSourceAtIndex call.
        mPreviewWidth = CommonUtility.dip2px(mContext, 144);
        mPreviewWidth = mPreviewWidth % 2 != 0 ? mPreviewWidth + 1 : mPreviewWidth;
        mPreviewHeight = CommonUtility.dip2px(mContext, 81);
        mPreviewHeight = mPreviewHeight % 2 != 0 ? mPreviewHeight + 1 : mPreviewHeight;

        // Created eagerly here, but dealRemoveLcpsSourceUI sets it to null, so each later use
        // recreates it lazily.
        if (mLcpsSourceEditDialog == null) {
            mLcpsSourceEditDialog = new VzanPushLcpsSourceEditDialog(mContext);
        }
        addView(frameLayout, params);
    }

    /**
     * In-memory voice lock flag; initSourceMenu restores it from the persisted entity and
     * setLockVoice writes it back.
     */
    private boolean isLockVoice;

    public boolean isLockVoice() {
        return isLockVoice;
    }

    /**
     * Changes only the field until both the settings store and the persisted entity are loaded;
     * after that it also saves the lock flag for this slot.
     */
    public void setLockVoice(boolean lockVoice) {
        isLockVoice = lockVoice;
        if (mPushParamsSettingUtils != null && mPushLcpsSourceEntity != null) {
            mPushLcpsSourceEntity.setVoicLock(isLockVoice);
            mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setArguments has supplied the SDK, since both branches end up
        // driving it.
        if (mHWVzanLiveSdk == null) {
            return;
        }
        switch (v.getId()) {
            // Add button: points the picker at this slot before showing it, because one picker is
            // shared by all slots.
            case R.id.lcpsSourceTypeAdd:
                if (mLcpsSourceTypeSelectDialog != null) {
                    mLcpsSourceTypeSelectDialog.setCurrentSourceIndex(mCurrentSourceIndex);
                }
                mLcpsSourceTypeSelectDialog.show();
                break;
            // Settings button: tells the host first, then reloads the persisted entity so the edit
            // dialog opens with the latest stored values for this slot.
            case R.id.lcpsSourceTypeSetting:
                if (mLcpsSourceSettingListener != null) {
                    mLcpsSourceSettingListener.onClickSetting(mCurrentLcpsSourceTypeEntity);
                }
                if (mLcpsSourceEditDialog == null) {
                    mLcpsSourceEditDialog = new VzanPushLcpsSourceEditDialog(mContext);
                }
                mLcpsSourceEditDialog.setmHWVzanLiveSdk(mHWVzanLiveSdk);
                mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mCurrentSourceIndex);
                mLcpsSourceEditDialog.setPushLcpsSourceEntity(mPushLcpsSourceEntity);
                mLcpsSourceEditDialog.setArguments(mCurrentSourceIndex, mCurrentLcpsSourceTypeEntity);
                mLcpsSourceEditDialog.setLcpsSourceEditListener(new VzanPushLcpsSourceEditDialog.LcpsSourceEditListener() {
                    @Override
                    public void deleteSource() {
                        dealRemoveLcpsSourceUI();
                        // A new URL dialog replaces the old one so the next network stream add
                        // does not reuse the previous entry.
                        mAddNetStreamDialog = new VzanPushLcpsSourceAddNetStreamDialog(mContext);
                        if (mLcpsSourceTypeSelectDialog != null) {
                            // A server pull that is still loading is stopped and its URL cleared;
                            // if the title contains "本地流" the method returns early, so the picker
                            // is not notified and no courseware is closed.
                            if (isLanStreamLoading && mCurrentLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.rtmp_server) {
                                isLanStreamLoading = false;
                                hideLanStreamLoading();
                                mCurrentLcpsSourceTypeEntity.setNetStreamUrl("");
                                if (mCurrentLcpsSourceTypeEntity.getSourceTitle().contains("本地流")) {
                                    return;
                                }
                            }
                            // The ppt entity's id and title are rewritten to the values shown here
                            // before the picker is notified about the removal.
                            if (mCurrentLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.ppt) {
                                mCurrentLcpsSourceTypeEntity.setId(4);
                                mCurrentLcpsSourceTypeEntity.setSourceTitle("课件演示");

                            }
                            // Flag 1 is what this class passes after a removal, after a stick
                            // detaches and after an image set is added; 0 is passed after a ppt
                            // add.
                            mLcpsSourceTypeSelectDialog.notifyLcpsSourceType(mCurrentLcpsSourceTypeEntity, 1);
                        }
                        // For a ppt source the courseware view is taken out of framePPT and
                        // closed, so its content stops when the slot is cleared.
                        if (mCoursewareShowLayout != null && mCurrentLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.ppt) {
                            framePPT.removeAllViews();
                            mCoursewareShowLayout.closeCourseware();
                        }
                    }

                    @Override
                    public void resetVideo() {
                        mNetStreamLastcurrentS = 0;
                        if (mPushLcpsSourceEntity != null) {
                            mPushLcpsSourceEntity.setCurrentUs(0);
                        }
                    }
                });
                // Only a ppt source gives the edit dialog the live courseware view as its preview.
                if (mCoursewareShowLayout != null &&
                        mCurrentLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.ppt) {
                    mLcpsSourceEditDialog.setPPTSourcePreview(mCoursewareShowLayout);
                }
                mLcpsSourceEditDialog.show();
                break;

        }
    }

    /**
     * Passes mCurrentSourceIndex by value, so setArguments has to run before the picker is handed
     * in or the listener is bound to slot 0.
     */
    private void initSourceTypeSelectListener() {
        if (mLcpsSourceTypeSelectDialog == null) {
            mLcpsSourceTypeSelectDialog = new VzanPushLcpsSourceTypeSelectDialog(mContext);
        }
        mLcpsSourceTypeSelectDialog.setLcpsSourceTypeSelectListener(mCurrentSourceIndex, new VzanPushLcpsSourceTypeSelectDialog.LcpsSourceTypeSelectListener() {
            @Override
            public void sourceTypeSelect(LcpsSourceTypeEntity lcpsSourceTypeEntity) {

                // The picked entity becomes this slot's current entity; its local path is cleared
                // so a path from an earlier pick is never reused, and it is stamped with this
                // slot's index.
                mCurrentLcpsSourceTypeEntity = lcpsSourceTypeEntity;
                mCurrentLcpsSourceTypeEntity.setLocalSourcePath("");
                mCurrentLcpsSourceTypeEntity.setCurrentSourceIndex(mCurrentSourceIndex);
                // Camera: the title is set before dealAddLcpsSourceUI so that call saves it, and
                // the surface it rebuilds is the lcpsPreview passed to the SDK right after.
                if (lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.camera) {
                    lcpsSourceTypeTitle.setText("手机摄像头");
                    dealAddLcpsSourceUI();
                    mHWVzanLiveSdk.addVideoSourceAtIndex(mCurrentSourceIndex, 4, lcpsPreview, mPreviewWidth, mPreviewHeight);
                } else if (lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.stick) {
                    // The USB stick source sets up its own title, UI and device listener in
                    // addStickSource.
                    addStickSource();
                } else if (lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.uvc) {

                } else if (lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.localvideo
                        || lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.ppt
                        || lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.imgs) {
                    // File based types do not start here; an event carrying the entity is posted,
                    // and playback only begins when addSourcePath later gets the entity with a
                    // local path set.
                    PostEventType<LcpsSourceTypeEntity> postEventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_LCPS_AddSourcePath);
                    postEventType.setmDetail(mCurrentLcpsSourceTypeEntity);
                    EventBus.getDefault().post(postEventType);
                } else if (lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.net_stream) {
                    // Network stream: the URL dialog is created once, rewired to this slot's SDK
                    // and entity, then shown; the stream starts from its addUrl callback.
                    if (mAddNetStreamDialog == null) {
                        mAddNetStreamDialog = new VzanPushLcpsSourceAddNetStreamDialog(mContext);
                    }
                    setNetStreamDialogArguments();
                    mAddNetStreamDialog.show();
                } else if (lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.rtmp_server) {
                    // Server source: with no URL yet, the entity is remembered on the picker and
                    // the SDK is asked to accept a client under the entity's title; with a URL the
                    // pull starts at once in addServerUrl.
                    if (StringUtils.isEmpty(lcpsSourceTypeEntity.getNetStreamUrl())) {
                        if (mLcpsSourceTypeSelectDialog != null) {
                            mLcpsSourceTypeSelectDialog.setLastSourceTypeEntity(lcpsSourceTypeEntity);
                        }
                        mHWVzanLiveSdk.acceptClient(lcpsSourceTypeEntity.getSourceTitle());
                    }else {
                        addServerUrl(lcpsSourceTypeEntity);
                    }
                }

            }
        });
    }

    /**
     * 添加文件源
     *
     * @param lcpsSourceTypeEntity
     */
    public void addSourcePath(final LcpsSourceTypeEntity lcpsSourceTypeEntity) {
        if (mAddNetStreamTypeSelectDialog != null) {
            mAddNetStreamTypeSelectDialog.dismiss();
        }
        // Resetting to 0 means reports within the first second are dropped as repeats and the
        // second-1 step of the new playback runs once.
        mNetStreamLastcurrentS = 0;
        if (mHWVzanLiveSdk == null) {
            return;
        }
        // A network stream entity arriving here reopens the URL dialog with its stored URL instead
        // of starting playback; this only happens once the dialog has been created.
        if (lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.net_stream && mAddNetStreamDialog != null) {
            mAddNetStreamDialog.setRtmpUrl(lcpsSourceTypeEntity.getNetStreamUrl());
            setNetStreamDialogArguments();
            mAddNetStreamDialog.show();
            return;
        }

        mCurrentLcpsSourceTypeEntity = lcpsSourceTypeEntity;
        // The persisted entity is loaded before the path check, so it is ready for the save at the
        // end of the method.
        mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mCurrentSourceIndex);
        String srtJsonPath = lcpsSourceTypeEntity.getLocalSourcePath();
        // With no local path the method returns before the no-source label, the SDK or the store
        // are touched.
        if (srtJsonPath == null || srtJsonPath.length() == 0) {
            return;
        }
        // Local video: a missing file shows the no-source label and returns without adding
        // anything to the SDK.
        if (lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.localvideo) {
            File srJsonFile = new File(srtJsonPath);
            if (!srJsonFile.exists()) {
                tvNoSource.setVisibility(View.VISIBLE);
                return;
            }
            dealAddLcpsSourceUI();
            // The title is the file name without extension, so "/sdcard/video/clip.mp4" shows as
            // "clip".
            lcpsSourceTypeTitle.setText(srtJsonPath.substring(srtJsonPath.lastIndexOf("/") + 1, srtJsonPath.lastIndexOf(".")));
            // Playback callbacks; all UI work inside them is posted to the UI thread through the
            // Activity.
            mHWVzanLiveSdk.addVideoSourceAtIndex(mCurrentSourceIndex, 3, lcpsPreview, mPreviewWidth, mPreviewHeight, srtJsonPath, new MediaFilePlayListener() {
                @Override
                public void onProgress(final long durationUs, final long currentUs) {
                    // Microseconds are cut to whole seconds, e.g. 10,400,000 becomes 10, and
                    // repeats of the same second are dropped, so the work below runs about once a
                    // second.
                    int currentS = (int) (currentUs / 1000000);
                    if (mNetStreamLastcurrentS == currentS) {
                        return;
                    }
                    mNetStreamLastcurrentS = currentS;
                    // At second 1 the slot's saved volume is applied, mapping 0 to 100 onto 0.0 to
                    // 1.0 (80 gives 0.8), and playback seeks to the saved position if it is past 5
                    // s.
                    if (currentS == 1) {
                        if (mPushLcpsSourceEntity != null) {
                            lockSourceVoice();
                            mHWVzanLiveSdk.setVideoSourceVolumeAtIndex(mCurrentSourceIndex, mPushLcpsSourceEntity.getVolume() / 100f);
                            if (mPushLcpsSourceEntity.getCurrentUs() > 5 * 1000000) {
                                mHWVzanLiveSdk.seekVideoSourceAtIndex(mCurrentSourceIndex, mPushLcpsSourceEntity.getCurrentUs());
                            }
                        }
                    }
                    // Every tenth second the position is saved, e.g. 20,000,000 at second 20; the
                    // entity is reloaded first so settings changed elsewhere are not overwritten
                    // with stale values.
                    if (currentS % 10 == 0) {
                        if (mPushLcpsSourceEntity != null) {
                            mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mCurrentSourceIndex);
                            if (mPushLcpsSourceEntity == null) return;
                            mPushLcpsSourceEntity.setCurrentUs(currentUs);
                            mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);
                        }
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mLcpsSourceEditDialog != null) {
                                mLcpsSourceEditDialog.setVideoProgressMax(durationUs);
                                mLcpsSourceEditDialog.setVideoProgress(currentUs);
                            }

                        }
                    });

                }

                @Override
                public void onWarning(final String description) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, description);
                        }
                    });
                }

                @Override
                public void onError(final String description) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, description);
                        }
                    });
                }
            });
            // Three seconds after starting, the entity is reloaded; with the global voice lock on,
            // the slot's audio follows its own lock flag, otherwise it follows whether the slot is
            // selected, and then the models are re-selected through an event.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mCurrentSourceIndex);
                    if (mPushParamsSettingUtils.getPushParamsSettingEntity().isOpenVoiceLock()) {
                        mHWVzanLiveSdk.enableVideoSourceVolumeByIndex(mCurrentSourceIndex, mPushLcpsSourceEntity.isVoicLock());

                    } else {
                        mHWVzanLiveSdk.enableVideoSourceVolumeByIndex(mCurrentSourceIndex, mPushLcpsSourceEntity.isSourceSelected());

                    }

                    PostEventType<Map<Integer, LcpsSourceTypeEntity>> eventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_LCPS_ReSelectLcpsModels);
                    EventBus.getDefault().post(eventType);
                }
            }, 3 * 1000);

            // This save runs at once, before the delayed audio step above.
            mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);

        } else if (lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.ppt) {
            File srJsonFile = new File(srtJsonPath);
            if (srJsonFile.exists()) {
                mLcpsSourceTypeSelectDialog.notifyLcpsSourceType(lcpsSourceTypeEntity, 0);
                dealAddLcpsSourceUI();
                lcpsSourceTypeTitle.setText(srtJsonPath.substring(srtJsonPath.lastIndexOf("/") + 1, srtJsonPath.lastIndexOf(".")));
                if (mCoursewareShowLayout == null) {
                    mCoursewareShowLayout = new CoursewareShowLayout(mContext);
                }
                // The courseware view is sized to 70 percent of the display on each axis, e.g.
                // 1920 by 1080 gives 1344 by 756.
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.height = (int) (CommonUtility.getWindowDefaultDisplayHeight(mContext) * 0.7);
                layoutParams.width = (int) (CommonUtility.getWindowDefaultDisplayWidth(mContext) * 0.7);
                mCoursewareShowLayout.setLayoutParams(layoutParams);
                mCoursewareShowLayout.showCourseware(srtJsonPath, mCurrentSourceIndex);

                // It is measured and laid out by hand at that exact size so it already has its
                // final bounds when handed to the SDK, before framePPT has done a layout pass.
                int childWidthSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
                int childHeightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
                mCoursewareShowLayout.measure(childWidthSpec, childHeightSpec);
                mCoursewareShowLayout.layout(0, 0, layoutParams.width, layoutParams.height);

                // A courseware view still attached from an earlier add is detached by clearing its
                // FrameLayout parent, since a view can only have one parent.
                if (mCoursewareShowLayout.getParent() != null) {
                    ((FrameLayout) mCoursewareShowLayout.getParent()).removeAllViews();
                }
                framePPT.addView(mCoursewareShowLayout);
                // The courseware view, not a file, is the input for this SDK source.
                mHWVzanLiveSdk.addVideoSourceAtIndex(mCurrentSourceIndex, 8, lcpsPreview, mPreviewWidth, mPreviewHeight, mCoursewareShowLayout);
                PostEventType<Map<Integer, LcpsSourceTypeEntity>> eventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_LCPS_ReSelectLcpsModels);
                EventBus.getDefault().post(eventType);
                mLcpsSourceTypeSelectDialog.notifyLcpsSourceType(lcpsSourceTypeEntity, 0);
            } else {
                tvNoSource.setVisibility(View.VISIBLE);
                return;
            }

        } else if (lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.imgs) {
            // The path field holds several image paths joined by "|", e.g. "/x/a.jpg|/x/b.png";
            // only those that still exist on disk are kept.
            final String imgPaths[] = mCurrentLcpsSourceTypeEntity.getLocalSourcePath().split("\\|");
            if (imgPaths.length == 0) {
                return;
            }
            ArrayList<String> imgPathArr = new ArrayList<>();
            for (String item : imgPaths) {
                File srJsonFile = new File(item);
                if (srJsonFile.exists()) {
                    imgPathArr.add(item);
                }
            }
            // When none of the listed images exist, the no-source label is shown and nothing is
            // added.
            if (imgPathArr.size() < 1) {
                tvNoSource.setVisibility(View.VISIBLE);
                return;
            }
            // Any source already at this index is removed before the image set is added.
            mHWVzanLiveSdk.removeVideoSourceAtIndex(mCurrentSourceIndex);
            dealAddLcpsSourceUI();
            // The title comes from the whole joined string, so "/x/a.jpg|/x/b.png" shows as "b",
            // the name of the last image.
            lcpsSourceTypeTitle.setText(srtJsonPath.substring(srtJsonPath.lastIndexOf("/") + 1, srtJsonPath.lastIndexOf(".")));
            mHWVzanLiveSdk.addVideoSourceAtIndex(mCurrentSourceIndex, 2, lcpsPreview, mPreviewWidth, mPreviewHeight, imgPathArr);
            if (mLcpsSourceEditDialog == null) {
                mLcpsSourceEditDialog = new VzanPushLcpsSourceEditDialog(mContext);
            }
            // The edit dialog gets this slot's entity and the filtered image list for its preview.
            mLcpsSourceEditDialog.setArguments(mCurrentSourceIndex, mCurrentLcpsSourceTypeEntity);
            mLcpsSourceEditDialog.setImgsSourcePreview(imgPathArr);

            mLcpsSourceTypeSelectDialog.notifyLcpsSourceType(lcpsSourceTypeEntity, 1);
            PostEventType<Map<Integer, LcpsSourceTypeEntity>> eventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_LCPS_ReSelectLcpsModels);
            EventBus.getDefault().post(eventType);

        }
        // Reached by the successful local video, ppt and image branches; the title now shown is
        // saved into the persisted entity.
        mPushLcpsSourceEntity.setSourceTitle(lcpsSourceTypeTitle.getText().toString());
        mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);
    }

    /**
     * Starts pulling from the entity's URL; it uses mPushLcpsSourceEntity without reloading it, so
     * the slot must already have a loaded entity.
     */
    public void addServerUrl(LcpsSourceTypeEntity lcpsSourceTypeEntity) {
        mNetStreamLastcurrentS = 0;
        if (mHWVzanLiveSdk == null) {
            return;
        }
        dealAddLcpsSourceUI();
        lcpsSourceTypeTitle.setText(lcpsSourceTypeEntity.getSourceTitle());
        // dealAddLcpsSourceUI has just reloaded the entity and returns early if none is stored, so
        // this line needs a stored entity for this slot.
        mPushLcpsSourceEntity.setSourceTitle(lcpsSourceTypeTitle.getText().toString());
        mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);


        mHWVzanLiveSdk.addVideoSourceAtIndex(mCurrentSourceIndex, 10, lcpsPreview, mPreviewWidth, mPreviewHeight, lcpsSourceTypeEntity.getNetStreamUrl(), new OnPullStreamListener() {

            @Override
            public void onPullStreamError(int what, final String error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(mContext, String.format("视频源:%d，%s。",
                                mCurrentSourceIndex + 1, error != null ? error : "网络流地址错误或网络不可用，请见检查"));
                    }
                });
            }

            @Override
            public void onGeneralInfo(final long durationUs) {
                mNetStreamDurationUs = durationUs;
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLanStreamLoading();
                        if (mLcpsSourceEditDialog != null) {
                            mLcpsSourceEditDialog.setVideoProgressMax(mNetStreamDurationUs);
                        }
                    }
                });

            }

            @Override
            public void onPlayProgress(final long currentUs) {
                int currentS = (int) (currentUs / 1000000);
                if (mNetStreamLastcurrentS == currentS) {
                    return;
                }
                mNetStreamLastcurrentS = currentS;
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mLcpsSourceEditDialog != null && mLcpsSourceEditDialog.isShowing()) {
                            mLcpsSourceEditDialog.setVideoProgress(currentUs);
                        }
                    }
                });

            }

            @Override
            public void onBufferingStart() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llVideoSourseLoading.showVideoSourseLoading();
                    }
                });
            }

            @Override
            public void onBufferingEnd() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llVideoSourseLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onEofStream() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A duration under 10000 microseconds (10 ms) is treated as a live stream
                        // whose broadcaster paused; longer durations mean the stream finished.
                        if (mNetStreamDurationUs < 10000) {
                            //直播流直播暂停
                            ToastUtils.show(mContext, String.format("%d机位主播暂停直播！", mCurrentSourceIndex + 1));
                        } else {
                            ToastUtils.show(mContext, "网络流拉流完毕！");
                        }
                    }
                });
            }
        });

        //延迟3秒获取声音是否锁定
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mCurrentSourceIndex);
                if (mPushParamsSettingUtils.getPushParamsSettingEntity().isOpenVoiceLock()) {
                    mHWVzanLiveSdk.enableVideoSourceVolumeByIndex(mCurrentSourceIndex, mPushLcpsSourceEntity.isVoicLock());

                } else {
                    mHWVzanLiveSdk.enableVideoSourceVolumeByIndex(mCurrentSourceIndex, mPushLcpsSourceEntity.isSourceSelected());

                }

                PostEventType<Map<Integer, LcpsSourceTypeEntity>> eventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_LCPS_ReSelectLcpsModels);
                EventBus.getDefault().post(eventType);
            }
        }, 3000);

        mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);

    }

    /*添加Stick源*/
    private void addStickSource() {
        // The title is set and saved before dealAddLcpsSourceUI, which copies the label text into
        // the persisted entity again.
        llVideoSourseLoading.showStickHelp(LcpsSourceTypeEntity.LcpsSourseType.stick);
        lcpsSourceTypeTitle.setText("MINI直播盒");
        mPushLcpsSourceEntity.setSourceTitle(lcpsSourceTypeTitle.getText().toString());
        mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);

        dealAddLcpsSourceUI();
        VzanUsbDevice usbDevice;
        // The USB device held by the application is reused when present; otherwise a new one is
        // built for this add.
        usbDevice = VzanPlayApplication.getVzanUsbDevice();
        if (usbDevice == null) {
            usbDevice = new VzanUsbDevice(mContext);
        }
        // The device events below toggle the loading view; detaching the device clears the slot as
        // a delete would.
        mHWVzanLiveSdk.addVideoSourceAtIndex(mCurrentSourceIndex, 5, lcpsPreview, mPreviewWidth, mPreviewHeight, usbDevice, new HWLiveEncoderSource.OnHWLiveEncoderEventListener() {
            @Override
            public void onDeviceAttach() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (llVideoSourseLoading != null) {
                            llVideoSourseLoading.showVideoSourseLoading();
                        }
                    }
                });
            }

            @Override
            public void onDeviceDetach() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (llVideoSourseLoading != null) {
                            llVideoSourseLoading.hideLoading();
                            // A detach removes the source after 200 ms and tells the picker with
                            // flag 1, the same path the delete action takes.
                            dealRemoveLcpsSourceUI();
                            if (mLcpsSourceTypeSelectDialog != null) {
                                mLcpsSourceTypeSelectDialog.notifyLcpsSourceType(mCurrentLcpsSourceTypeEntity, 1);
                            }
                        }
                    }
                });
            }

            @Override
            public void onDeviceOpen() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (llVideoSourseLoading != null) {
                            llVideoSourseLoading.showVideoSourseLoading();
                        }
                    }
                });
            }

            @Override
            public void onDeviceClose() {

            }

            @Override
            public void onAccessDeviceDenied() {

            }

            @Override
            public void onStreamStart() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (llVideoSourseLoading != null) {
                            llVideoSourseLoading.hideLoading();
                            lockSourceVoice();
                            // Four seconds after the stick stream starts, audio is enabled from
                            // the lock or selection flag, the entity is saved and the models are
                            // re-selected.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mCurrentSourceIndex);
                                    if (mPushParamsSettingUtils.getPushParamsSettingEntity().isOpenVoiceLock()) {
                                        mHWVzanLiveSdk.enableVideoSourceVolumeByIndex(mCurrentSourceIndex, mPushLcpsSourceEntity.isVoicLock());
                                    } else {
                                        mHWVzanLiveSdk.enableVideoSourceVolumeByIndex(mCurrentSourceIndex, mPushLcpsSourceEntity.isSourceSelected());
                                    }
                                    mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);
                                    PostEventType<Map<Integer, LcpsSourceTypeEntity>> eventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_LCPS_ReSelectLcpsModels);
                                    EventBus.getDefault().post(eventType);
                                }
                            }, 4 * 1000);
                        }

                    }
                });
            }

            @Override
            public void onStreamEnd() {

            }
        });

    }

    /**
     * Entry point from the URL dialog and from the restore in initSourceMenu; it needs
     * mCurrentLcpsSourceTypeEntity to be set already.
     */
    public void addNetStream(String netStreamUrl, String name) {
        Logger.e("VT_NET_STREAM", "name=" + name + "----url=" + netStreamUrl);

        if (mAddNetStreamTypeSelectDialog != null) {
            mAddNetStreamTypeSelectDialog.dismiss();
        }
        // The URL and slot index are written onto the current entity so dealAddLcpsSourceUI saves
        // them with the slot.
        mCurrentLcpsSourceTypeEntity.setCurrentSourceIndex(mCurrentSourceIndex);
        mCurrentLcpsSourceTypeEntity.setNetStreamUrl(netStreamUrl);
        lcpsSourceTypeTitle.setText(name);
        dealAddLcpsSourceUI();
        if (mLcpsSourceEditDialog == null) {
            mLcpsSourceEditDialog = new VzanPushLcpsSourceEditDialog(mContext);
        }
        mLcpsSourceEditDialog.setArguments(mCurrentSourceIndex, mCurrentLcpsSourceTypeEntity);
        // Cleared so the first progress report of this stream becomes the new zero point.
        mNetStreamStartCurrentUS = 0;
        mHWVzanLiveSdk.addVideoSourceAtIndex(mCurrentSourceIndex, 9, lcpsPreview, mPreviewWidth, mPreviewHeight, netStreamUrl, new OnPullStreamListener() {


            @Override
            public void onPullStreamError(int what, final String error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(mContext, String.format("视频源:%d，%s。",
                                mCurrentSourceIndex + 1, error != null ? error : "网络流地址错误或网络不可用，请见检查"));
                    }
                });
            }

            @Override
            public void onGeneralInfo(long durationUs) {
                Logger.e("VT_NET_STREAM", "durationUs=" + durationUs / 1000000);
                // The duration is only stored once a persisted entity is loaded for the slot.
                if (mPushLcpsSourceEntity != null) {
                    mNetStreamDurationUs = durationUs;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mLcpsSourceEditDialog != null) {
                            mLcpsSourceEditDialog.setVideoProgressMax(mNetStreamDurationUs);
                        }
                    }
                });

            }

            @Override
            public void onPlayProgress(final long currentUs) {
                int currentS = (int) (currentUs / 1000000);
                if (mNetStreamLastcurrentS == currentS) {
                    return;
                }
                mNetStreamLastcurrentS = currentS;
                // The first position that passes the throttle becomes the zero point, so a stream
                // first reporting 3,600,000,000 µs shows 0 there and 1,000,000 one second later.
                if (mNetStreamStartCurrentUS == 0) {
                    mNetStreamStartCurrentUS = currentUs;
                }
                Logger.e("VT_NET_STREAM", "currentUs=" + currentS);

                // At second 1 the saved volume is applied, mapping 0 to 100 onto 0.0 to 1.0;
                // unlike file playback there is no seek.
                if (currentS == 1) {
                    if (mPushLcpsSourceEntity != null) {
                        lockSourceVoice();
                        mHWVzanLiveSdk.setVideoSourceVolumeAtIndex(mCurrentSourceIndex, mPushLcpsSourceEntity.getVolume() / 100f);
                    }
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mLcpsSourceEditDialog != null && mLcpsSourceEditDialog.isShowing()) {
                            mLcpsSourceEditDialog.setVideoProgress(currentUs - mNetStreamStartCurrentUS);
                        }
                    }
                });

            }

            @Override
            public void onBufferingStart() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llVideoSourseLoading.showVideoSourseLoading();
                    }
                });
            }

            @Override
            public void onBufferingEnd() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llVideoSourseLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onEofStream() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mNetStreamDurationUs < 10000) {
                            //直播流直播暂停
                            ToastUtils.show(mContext, String.format("%d机位主播暂停直播！", mCurrentSourceIndex + 1));
                        } else {
                            ToastUtils.show(mContext, "网络流拉流完毕！");
                        }
                    }
                });
            }
        });

        //延迟6秒获取声音是否锁定
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mCurrentSourceIndex);
                if (mPushParamsSettingUtils.getPushParamsSettingEntity().isOpenVoiceLock()) {
                    mHWVzanLiveSdk.enableVideoSourceVolumeByIndex(mCurrentSourceIndex, mPushLcpsSourceEntity.isVoicLock());

                } else {
                    mHWVzanLiveSdk.enableVideoSourceVolumeByIndex(mCurrentSourceIndex, mPushLcpsSourceEntity.isSourceSelected());

                }

                PostEventType<Map<Integer, LcpsSourceTypeEntity>> eventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_LCPS_ReSelectLcpsModels);
                EventBus.getDefault().post(eventType);
            }
        }, 6000);

        mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);
    }


    public void setLcpsSourceSettingListener(LcpsSourceSettingListener lcpsSourceSettingListener) {
        mLcpsSourceSettingListener = lcpsSourceSettingListener;
    }

    public void setTopicEntity(TopicEntity topicEntity) {
        mTopicEntity = topicEntity;
    }

    /**
     * Binds the picker's listener right away using the current slot index, so call setArguments
     * first.
     */
    public void setVzanPushLcpsSourceTypeSelectDialog(VzanPushLcpsSourceTypeSelectDialog dialog) {
        this.mLcpsSourceTypeSelectDialog = dialog;
        initSourceTypeSelectListener();
    }

    /**
     * 初始化视频源菜单
     */

    public void initSourceMenu() {
        mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mCurrentSourceIndex);
        if (mPushLcpsSourceEntity == null) {
            mPushLcpsSourceEntity = new PushLcpsSourceEntity();
            mPushLcpsSourceEntity.setSourceSelected(true);
            mPushLcpsSourceEntity.setCurrentSourceIndex(mCurrentSourceIndex);
            mPushLcpsSourceEntity.setVolume(100);
            if (mPushParamsSettingUtils.getAllPushLcpsSourceEntity().size() == 0 && mCurrentSourceIndex == 0) {
                mPushLcpsSourceEntity.setVideoSourseType(LcpsSourceTypeEntity.LcpsSourseType.camera + "");
            }
            mPushParamsSettingUtils.savePushLcpsSourceEntity(mPushLcpsSourceEntity);
            mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mCurrentSourceIndex);
            if (mPushLcpsSourceEntity == null) {
                mPushLcpsSourceEntity = new PushLcpsSourceEntity();
            }
        } else {
            // With stored settings, the current entity is rebuilt from them and the voice lock
            // flag is restored.
            if (mCurrentLcpsSourceTypeEntity == null) {
                mCurrentLcpsSourceTypeEntity = new LcpsSourceTypeEntity();
            }

            mCurrentLcpsSourceTypeEntity.setCurrentSourceIndex(mCurrentSourceIndex);
            mCurrentLcpsSourceTypeEntity.setLocalSourcePath(mPushLcpsSourceEntity.getLocalSourcePath());
            mCurrentLcpsSourceTypeEntity.setSourceTitle(mPushLcpsSourceEntity.getSourceTitle());
            mCurrentLcpsSourceTypeEntity.setNetStreamUrl(mPushLcpsSourceEntity.getNetStreamUrl());
            isLockVoice = mPushLcpsSourceEntity.isVoicLock();

            // Types are compared as the strings dealAddLcpsSourceUI stores from the enum; stick,
            // rtmp_server, uvc and camera return here, so this method only schedules a restart of
            // network and file sources.
            if ("stick".equals(mPushLcpsSourceEntity.getVideoSourseType())) {
                return;
            }
            if ("rtmp_server".equals(mPushLcpsSourceEntity.getVideoSourseType())) {
                return;
            }
            if ("uvc".equals(mPushLcpsSourceEntity.getVideoSourseType())) {

                return;
            }
            if ("camera".equals(mPushLcpsSourceEntity.getVideoSourseType())) {

                return;
            }
            if ("rtmp_server".equals(mPushLcpsSourceEntity.getVideoSourseType())) {
                mCurrentLcpsSourceTypeEntity.setVideoSourseType(LcpsSourceTypeEntity.LcpsSourseType.camera);
            } else if ("localvideo".equals(mPushLcpsSourceEntity.getVideoSourseType())) {
                mCurrentLcpsSourceTypeEntity.setVideoSourseType(LcpsSourceTypeEntity.LcpsSourseType.localvideo);
            } else if ("ppt".equals(mPushLcpsSourceEntity.getVideoSourseType())) {
                mCurrentLcpsSourceTypeEntity.setVideoSourseType(LcpsSourceTypeEntity.LcpsSourseType.ppt);
            } else if ("imgs".equals(mPushLcpsSourceEntity.getVideoSourseType())) {
                mCurrentLcpsSourceTypeEntity.setVideoSourseType(LcpsSourceTypeEntity.LcpsSourseType.imgs);
            } else if ("net_stream".equals(mPushLcpsSourceEntity.getVideoSourseType())) {
                mCurrentLcpsSourceTypeEntity.setVideoSourseType(LcpsSourceTypeEntity.LcpsSourseType.net_stream);
            }

            // A slot stored as selected shows its marker at once, before its source restarts.
            if (mPushLcpsSourceEntity.isSourceSelected()) {
                lcpsSourceSelect.setVisibility(View.VISIBLE);
            }
            // A network stream is shown as loading with settings disabled on a black board, and
            // restarts through addNetStream after 5 s.
            if (mCurrentLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.net_stream) {
                if (mCurrentLcpsSourceTypeEntity.getVideoSourseType() != null) {
                    lcpsSourceTypeAdd.setVisibility(View.INVISIBLE);
                    lcpsSourceTypeOperateBoard.setVisibility(View.VISIBLE);
                    lcpsSourceTypeOperateBoard.setBackgroundColor(Color.BLACK);
                    lcpsSourceTypeSetting.setEnabled(false);
                    lcpsSourceTypeTitle.setText(mCurrentLcpsSourceTypeEntity.getSourceTitle());
                    llVideoSourseLoading.showVideoSourseLoading();

                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lcpsSourceTypeOperateBoard.setBackgroundColor(Color.parseColor("#2a2a2a"));
                            lcpsSourceTypeSetting.setEnabled(true);
                            llVideoSourseLoading.hideLoading();
                            addNetStream(mCurrentLcpsSourceTypeEntity.getNetStreamUrl(), mCurrentLcpsSourceTypeEntity.getSourceTitle());
                        }
                    }, 5 * 1000);
                }

            } else if (mCurrentLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.localvideo
                    || mCurrentLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.imgs
                    || mCurrentLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.ppt) {
                if (mCurrentLcpsSourceTypeEntity.getVideoSourseType() != null) {
                    lcpsSourceTypeAdd.setVisibility(View.INVISIBLE);
                    lcpsSourceTypeOperateBoard.setVisibility(View.VISIBLE);
                    lcpsSourceTypeTitle.setText(mCurrentLcpsSourceTypeEntity.getSourceTitle());
                    lcpsSourceTypeOperateBoard.setBackgroundColor(Color.BLACK);
                    lcpsSourceTypeSetting.setEnabled(false);
                    llVideoSourseLoading.showVideoSourseLoading();

                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lcpsSourceTypeOperateBoard.setBackgroundColor(Color.parseColor("#2a2a2a"));
                            lcpsSourceTypeSetting.setEnabled(true);
                            llVideoSourseLoading.hideLoading();
                            addSourcePath(mCurrentLcpsSourceTypeEntity);
                        }
                    }, 2 * 1000);
                }

            }
        }
    }


    /**
     * Sets slot index and SDK; indexes 0 to 5 get badges 1 to 6, and any other index keeps the
     * current badge.
     */
    public void setArguments(int index, HWVzanLiveSdk hwVzanLiveSdk) {
        mCurrentSourceIndex = index;
        mHWVzanLiveSdk = hwVzanLiveSdk;
        if (index == 0) {
            lcpsSourceTypeNumber.setBackgroundResource(R.mipmap.ic_lcps_source_1);
        } else if (index == 1) {
            lcpsSourceTypeNumber.setBackgroundResource(R.mipmap.ic_lcps_source_2);
        } else if (index == 2) {
            lcpsSourceTypeNumber.setBackgroundResource(R.mipmap.ic_lcps_source_3);
        } else if (index == 3) {
            lcpsSourceTypeNumber.setBackgroundResource(R.mipmap.ic_lcps_source_4);
        } else if (index == 4) {
            lcpsSourceTypeNumber.setBackgroundResource(R.mipmap.ic_lcps_source_5);
        } else if (index == 5) {
            lcpsSourceTypeNumber.setBackgroundResource(R.mipmap.ic_lcps_source_6);
        }
        // When an entity is already loaded, it is saved again under the new index.
        if (mPushParamsSettingUtils != null && mPushLcpsSourceEntity != null) {
            mPushLcpsSourceEntity.setCurrentSourceIndex(mCurrentSourceIndex);
            mPushParamsSettingUtils.savePushLcpsSourceEntity(mPushLcpsSourceEntity);
        }
    }

    /**
     * Wires the URL dialog to this slot's SDK and entity; a confirmed URL and name go to
     * addNetStream.
     */
    private void setNetStreamDialogArguments() {
        mAddNetStreamDialog.setArguments(mHWVzanLiveSdk, mCurrentLcpsSourceTypeEntity, new VzanPushLcpsSourceAddNetStreamDialog.AddNetStreamListener() {
            @Override
            public void addUrl(String url, String name) {
                addNetStream(url, name);
            }
        });
        mAddNetStreamDialog.setVzanPushLcpsSourceTypeSelectDialog(mLcpsSourceTypeSelectDialog);
    }

    /**
     * Stacks two SurfaceViews in framePreview: a placeholder filled black once created, and
     * lcpsPreview as a transparent media overlay. Above API 25 the placeholder is added first; on
     * older versions lcpsPreview goes first and the placeholder is also made a transparent media
     * overlay.
     */
    private void initPreviewView() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            final SurfaceView tempSurface = new SurfaceView(mContext);
            tempSurfaceHolder = tempSurface.getHolder();
            tempSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(final SurfaceHolder surfaceHolder) {
                    // Paints a 160 by 90 dp black rectangle into the placeholder as soon as its
                    // surface exists.
                    Canvas canvas = tempSurfaceHolder.lockCanvas(new Rect(0, 0, CommonUtility.dip2px(mContext, 160), CommonUtility.dip2px(mContext, 90)));
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);
                    canvas.drawRect(new Rect(0, 0, CommonUtility.dip2px(mContext, 160), CommonUtility.dip2px(mContext, 90)), paint);
                    tempSurfaceHolder.unlockCanvasAndPost(canvas);
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tempSurface.setLayoutParams(layoutParams);
            framePreview.addView(tempSurface);
            lcpsPreview = new SurfaceView(mContext);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lcpsPreview.setLayoutParams(layoutParams1);
            lcpsPreview.setZOrderMediaOverlay(true);
            lcpsPreview.getHolder().setFormat(PixelFormat.TRANSPARENT);
            framePreview.addView(lcpsPreview);
        } else {
            lcpsPreview = new SurfaceView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lcpsPreview.setLayoutParams(layoutParams);
            lcpsPreview.setZOrderMediaOverlay(true);
            lcpsPreview.getHolder().setFormat(PixelFormat.TRANSPARENT);
            framePreview.addView(lcpsPreview);
            final SurfaceView tempSurface = new SurfaceView(mContext);
            tempSurfaceHolder = tempSurface.getHolder();
            tempSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(final SurfaceHolder surfaceHolder) {
                    Canvas canvas = tempSurfaceHolder.lockCanvas(new Rect(0, 0, CommonUtility.dip2px(mContext, 160), CommonUtility.dip2px(mContext, 90)));
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);
                    canvas.drawRect(new Rect(0, 0, CommonUtility.dip2px(mContext, 160), CommonUtility.dip2px(mContext, 90)), paint);
                    tempSurfaceHolder.unlockCanvasAndPost(canvas);
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

                }
            });
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tempSurface.setLayoutParams(layoutParams1);
            tempSurface.setZOrderMediaOverlay(true);
            tempSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
            framePreview.addView(tempSurface);

        }


    }


    /**
     * Marks the slot as filled and prepares it for the SDK: hides the no-source label, swaps the
     * add button for the operate board and rebuilds the preview surface, which callers then pass
     * to addVideoSourceAtIndex, so this must run before that call.
     */
    private void dealAddLcpsSourceUI() {
        tvNoSource.setVisibility(View.GONE);
        PostEventType<Integer> eventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_LCPS_Modle_Notify);
        EventBus.getDefault().post(eventType);

        lcpsSourceTypeAdd.setVisibility(View.INVISIBLE);
        lcpsSourceTypeOperateBoard.setVisibility(View.VISIBLE);
        framePreview.removeAllViews();
        initPreviewView();
        lcpsPreview.setVisibility(View.VISIBLE);
        if (mCurrentLcpsSourceTypeEntity != null) {
            mCurrentLcpsSourceTypeEntity.setSelected(true);
        }
        // With no stored entity the method stops here, after the preview is rebuilt but before
        // anything is saved.
        mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mCurrentSourceIndex);
        if (mPushLcpsSourceEntity == null) return;
        // Copies URL, index, path, label text and type from the current entity into the stored
        // one; the type is saved as the enum's string, e.g. "camera", which initSourceMenu
        // compares against.
        mPushLcpsSourceEntity.setNetStreamUrl(mCurrentLcpsSourceTypeEntity.getNetStreamUrl());
        mPushLcpsSourceEntity.setCurrentSourceIndex(mCurrentLcpsSourceTypeEntity.getCurrentSourceIndex());
        mPushLcpsSourceEntity.setLocalSourcePath(mCurrentLcpsSourceTypeEntity.getLocalSourcePath());

        mPushLcpsSourceEntity.setSourceTitle(lcpsSourceTypeTitle.getText().toString());
        mPushLcpsSourceEntity.setVideoSourseType(mCurrentLcpsSourceTypeEntity.getVideoSourseType() + "");

        mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);
        // Reapplies the stored selection flag to the marker and saves it again.
        sourceSelect(mPushLcpsSourceEntity.isSourceSelected());
    }

    /**
     * Clears the slot after 200 ms: removes the SDK source, restores the add button, empties the
     * preview, hides loading and clears the title.
     */
    public void dealRemoveLcpsSourceUI() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                tvNoSource.setVisibility(View.GONE);
                mHWVzanLiveSdk.removeVideoSourceAtIndex(mCurrentSourceIndex);
                lcpsSourceTypeAdd.setVisibility(View.VISIBLE);
                lcpsSourceTypeOperateBoard.setVisibility(View.INVISIBLE);
                if (lcpsPreview != null) {
                    lcpsPreview.setVisibility(View.INVISIBLE);
                }

                lcpsSourceSelect.setVisibility(View.INVISIBLE);
                framePreview.removeAllViews();

                llVideoSourseLoading.hideLoading();
                llVideoSourseLoading.setVisibility(View.INVISIBLE);
                lcpsSourceTypeTitle.setText("");

                if (mCurrentLcpsSourceTypeEntity != null) {
                    mCurrentLcpsSourceTypeEntity.setSelected(false);
                }
                // The stored entity keeps its selection and lock flags but loses type, title and
                // saved position, and its volume goes back to 100.
                mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mCurrentSourceIndex);
                if (mPushLcpsSourceEntity == null) return;
                mPushLcpsSourceEntity.setVideoSourseType("");
                mPushLcpsSourceEntity.setVolume(100);
                mPushLcpsSourceEntity.setSourceTitle("");
                mPushLcpsSourceEntity.setCurrentUs(0);
                mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);
                // Dropping the edit dialog makes the next settings click build a new one.
                mLcpsSourceEditDialog = null;
            }
        }, 200);

    }

    private void lockSourceVoice() {
    }

    /**
     * Set while a LAN stream is loading; the delete action reads it to stop that loading and clear
     * the server URL.
     */
    boolean isLanStreamLoading = false;

    public void showLanStreamLoading() {
        isLanStreamLoading = true;
        if (llVideoSourseLoading != null) {
            llVideoSourseLoading.showVideoSourseLoading();
        }
    }

    public void hideLanStreamLoading() {
        isLanStreamLoading = false;
        if (llVideoSourseLoading != null) {
            llVideoSourseLoading.hideLoading();
        }
    }

    /**
     * Shows or hides the marker, then saves the flag on the freshly reloaded entity; saving is
     * skipped when nothing is cached yet.
     */
    public void sourceSelect(boolean sourceSelect) {
        if (sourceSelect) {
            lcpsSourceSelect.setVisibility(View.VISIBLE);
        } else {
            lcpsSourceSelect.setVisibility(View.INVISIBLE);
        }
        if (mPushParamsSettingUtils != null && mPushLcpsSourceEntity != null) {
            mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mCurrentSourceIndex);
            mPushLcpsSourceEntity.setSourceSelected(sourceSelect);
            mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);
        }
    }

    /**
     * Builds a camera entity with id 0 for this slot, adds the camera at this index and makes it
     * the SDK's selected source.
     */
    public void initCameraPreview() {
        mCurrentLcpsSourceTypeEntity = new LcpsSourceTypeEntity();

        mCurrentLcpsSourceTypeEntity.setId(0);
        mCurrentLcpsSourceTypeEntity.setSourceTitle("手机摄像头");
        mCurrentLcpsSourceTypeEntity.setVideoSourseType(LcpsSourceTypeEntity.LcpsSourseType.camera);
        mCurrentLcpsSourceTypeEntity.setCurrentSourceIndex(mCurrentSourceIndex);
        lcpsSourceTypeTitle.setText("手机摄像头");
        dealAddLcpsSourceUI();
        mHWVzanLiveSdk.addVideoSourceAtIndex(mCurrentSourceIndex, 4, lcpsPreview, mPreviewWidth, mPreviewHeight);
        mHWVzanLiveSdk.selectVideoSourceAtIndex(mCurrentSourceIndex);
    }


    public View getMenuTouchShadowView() {
        return menuTouchShadow;
    }

    public LcpsSourceTypeEntity getmCurrentLcpsSourceTypeEntity() {
        return mCurrentLcpsSourceTypeEntity;
    }

    /**
     * Returns the trimmed label text, or "" if the label was never found.
     */
    public String getLcpsSourceTitle() {
        if (lcpsSourceTypeTitle == null) return "";
        return lcpsSourceTypeTitle.getText().toString().trim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * True only when the marker is visible and the current source type is camera.
     */
    public boolean isCameraSelected() {
        if (mCurrentLcpsSourceTypeEntity == null) {
            return false;
        }
        return lcpsSourceSelect.getVisibility() == VISIBLE && mCurrentLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.camera;
    }

    /**
     * For a ppt source, takes the courseware out of framePPT and closes it; other source types are
     * left alone here.
     */
    public void destory() {
        if (mCoursewareShowLayout != null && mCurrentLcpsSourceTypeEntity != null &&
                mCurrentLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.ppt) {
            framePPT.removeAllViews();
            mCoursewareShowLayout.closeCourseware();
        }
    }

    /**
     * Called on every settings click, before the edit dialog is set up and shown.
     */
    public interface LcpsSourceSettingListener {
        void onClickSetting(LcpsSourceTypeEntity lcpsSourceTypeEntity);
    }

}

/*
 * Shows a dialog that lists audio rows for the microphone, each camera-position video source and
 * the background music. In it the user can switch a voice-lock mode on or off and change each
 * row's lock checkbox or volume, and changes go both to HWVzanLiveSdk and to the settings held by
 * PushParamsSettingUtils. The constructor inflates the view, restores the lock mode from saved
 * settings into the radio group and the audioLock flag, and wires the adapter callbacks.
 * setArguments must then supply the SDK and build the row list, because the callbacks and the mode
 * switch both read them. Each row finds its SDK target through its entity index: -2 is the
 * microphone, -1 is the background music, and 0 upward is a video source at list position index +
 * 1.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.vzanpush.adapter.LcpsAudioSourseAdapter;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsAudioSourceEntity;
import cn.cyvovan.wmlive.vzanpush.entity.PushLcpsSourceEntity;
import cn.cyvovan.wmlive.vzanpush.entity.PushParamsSettingEntity;
import cn.cyvovan.wmlive.vzanpush.layout.LcpsLeftMenuSoundEffectLayout;
import cn.cyvovan.wmlive.vzanpush.utils.PushParamsSettingUtils;
import cn.cyvovan.wmlive.vzanpush.widget.VZanPushLcpsSourceMenuLayout;

import com.vellevik.live.publisher.HWVzanLiveSdk;

import java.util.ArrayList;

/**
 * 声音锁定弹窗
 */

public class VzanPushLcpsAudioLockDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    Context mContext;
    HWVzanLiveSdk mHWVzanLiveSdk;//sdk
    RadioGroup rgVoiceLockMode;//开启或关闭声音锁定
    RadioButton rbVoiceUnLock;
    RadioButton rbVoiceLock;
    ListView lvVoiceSources;//推流分屏列表
    LinearLayout llVocieLockBoard;//说明
    LcpsLeftMenuSoundEffectLayout mLlMenuSoundEffect;
    /**
     * Working reference that the callbacks reuse for whichever per-source entity they are editing;
     * it is re-fetched by index before each use.
     */
    PushLcpsSourceEntity mPushLcpsSourceEntity;
    PushParamsSettingUtils mPushParamsSettingUtils;
    PushParamsSettingEntity mPushParamsSettingEntity;
    LcpsAudioSourseAdapter mLcpsVoiceSourseAdapter;
    ArrayList<VZanPushLcpsSourceMenuLayout> mMenuLayoutList;
    /**
     * Rows in a fixed order: the microphone at position 0, then the video sources, then the
     * background music last; the delayed block in onCheckedChanged depends on these positions.
     */
    ArrayList<LcpsAudioSourceEntity> mLcpsVoiceSources;
    /**
     * Overwritten from the saved setting at the end of the constructor, so the true default only
     * holds while the constructor runs.
     */
    boolean audioLock = true;

    public VzanPushLcpsAudioLockDialog(Context context) {
        this(context, R.style.dialog_mask);
    }

    public VzanPushLcpsAudioLockDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.mContext = context;

        // Inflating with a null parent means the root layout parameters are not applied until
        // setContentView attaches the view.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_vzanpush_lcps_audio_lock, null);

        //全局 透明
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the root view that no clickable child consumes close the dialog.
                dismiss();
            }
        });

        rgVoiceLockMode = (RadioGroup) mView.findViewById(R.id.rgVoiceLockMode);
        // The listener is registered before the radio buttons are checked below, so those checks
        // can reach onCheckedChanged, which then returns at its null SDK guard because
        // setArguments has not run yet.
        rgVoiceLockMode.setOnCheckedChangeListener(this);

        rbVoiceUnLock = (RadioButton) mView.findViewById(R.id.rbVoiceUnLock);
        rbVoiceUnLock.setChecked(true);
        rbVoiceLock = (RadioButton) mView.findViewById(R.id.rbVoiceLock);
        lvVoiceSources = (ListView) mView.findViewById(R.id.lvVoiceSources);
        llVocieLockBoard = (LinearLayout) mView.findViewById(R.id.llVocieLockBoard);
        // Making the board clickable lets it consume its own taps, so they do not fall through to
        // the root listener and dismiss the dialog.
        llVocieLockBoard.setOnClickListener(this);

        mPushParamsSettingUtils = PushParamsSettingUtils.getPushParamsSettingUtils(mContext);
        mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();

        mLcpsVoiceSourseAdapter = new LcpsAudioSourseAdapter(mContext);
        lvVoiceSources.setAdapter(mLcpsVoiceSourseAdapter);
        mLcpsVoiceSourseAdapter.setLcpsVoiceSourceChangeListener(new LcpsAudioSourseAdapter.LcpsVoiceSourceChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean isChecked) {

                // With lock mode off, checkbox changes are ignored completely: the row entity, the
                // SDK and the settings are all left unchanged.
                if (!audioLock)
                    return;

                LcpsAudioSourceEntity mLcpsAudioSourceEntity = mLcpsVoiceSources.get(position);

                mLcpsAudioSourceEntity.setAudioLock(isChecked);
                // Re-reads the settings entity so the change is applied to the current stored
                // values before they are saved at the end.
                mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
                if (mLcpsAudioSourceEntity.getIndex() == -2) {
                    // The microphone row drives SDK audio source id 0 and passes the row's current
                    // volume along with the enable flag.
                    mHWVzanLiveSdk.enableAudioSourceVolumeById(0, isChecked, mLcpsAudioSourceEntity.getVolum());
                    mPushParamsSettingEntity.setMicrophoneLock(isChecked);
                } else if (mLcpsAudioSourceEntity.getIndex() == -1) {

                    if (mLlMenuSoundEffect != null)
                        mHWVzanLiveSdk.enableAudioSourceVolumeById(mLlMenuSoundEffect.getBgMusicId(), isChecked, mLcpsAudioSourceEntity.getVolum());
                    mPushParamsSettingEntity.setBgMusicLock(isChecked);
                } else {

                    // A video row returns here when the stored lock mode is off, which also skips
                    // the settings save at the end of this method.
                    if (!mPushParamsSettingEntity.isOpenVoiceLock())
                        return;

                    mHWVzanLiveSdk.enableVideoSourceVolumeByIndex(mLcpsAudioSourceEntity.getIndex(), isChecked);

                    // The per-source entity is fetched by the same index that was passed to the
                    // SDK, updated, and then persisted on its own.
                    mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mLcpsAudioSourceEntity.getIndex());

                    mPushLcpsSourceEntity.setVoicLock(isChecked);
                    mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);
                }

                mPushParamsSettingUtils.updatePushParamsSettingEntity(mPushParamsSettingEntity);


            }

            @Override
            public void onStopTrackingTouch(int position, int progress) {

                LcpsAudioSourceEntity mLcpsAudioSourceEntity = mLcpsVoiceSources.get(position);

                // Volume is applied as progress / 100, so a progress of 75 becomes 0.75f in every
                // SDK call below.
                mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
                if (mLcpsAudioSourceEntity.getIndex() == -2) {

                    if (audioLock) {

                        // With lock mode on, an unlocked microphone is held at volume 0, but its
                        // progress is still stored below, so the level comes back when the lock is
                        // checked again.
                        if (mPushParamsSettingEntity.isMicrophoneLock()) {
                            mHWVzanLiveSdk.setStreamVolume(0, (float) progress / 100.f);
                        } else {
                            mHWVzanLiveSdk.setStreamVolume(0, 0.f);
                        }

                    } else {

                        mHWVzanLiveSdk.setStreamVolume(0, (float) progress / 100.f);
                    }
                    mPushParamsSettingEntity.setMicrphoneVolume(progress);


                } else if (mLcpsAudioSourceEntity.getIndex() == -1) {

                    // The background music volume only reaches the SDK when a sound effect layout
                    // was given, but the stored value is updated either way.
                    if (mLlMenuSoundEffect != null)
                        mHWVzanLiveSdk.setStreamVolume(mLlMenuSoundEffect.getBgMusicId(), (float) progress / 100.f);
                    mPushParamsSettingEntity.setBgMusicVolume(progress);
                } else {

                    mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mLcpsAudioSourceEntity.getIndex());

                    mHWVzanLiveSdk.setVideoSourceVolumeAtIndex(mLcpsAudioSourceEntity.getIndex(), (float) progress / 100.f);
                    mPushLcpsSourceEntity.setVolume(progress);

                    mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);

                }

                // Keeps the row's volume current, because later lock toggles pass getVolum() back
                // into the SDK.
                mLcpsVoiceSources.get(position).setVolum(progress);

                mPushParamsSettingUtils.updatePushParamsSettingEntity(mPushParamsSettingEntity);

            }
        });

        // Restores the radio selection from the saved lock mode; whichever branch runs, the button
        // matching isOpenVoiceLock ends up checked.
        if (mPushParamsSettingEntity.isOpenVoiceLock()) {
            rbVoiceLock.setChecked(mPushParamsSettingEntity.isOpenVoiceLock());
        } else {
            rbVoiceUnLock.setChecked(!mPushParamsSettingEntity.isOpenVoiceLock());
        }
        this.audioLock = mPushParamsSettingEntity.isOpenVoiceLock();

        setContentView(mView);
    }

    /**
     * A null argument keeps the previously supplied SDK or layout, so calling again with nulls
     * does not clear them.
     */
    public void setArguments(HWVzanLiveSdk mHWVzanLiveSdk, LcpsLeftMenuSoundEffectLayout mLlMenuSoundEffect) {
        if (mHWVzanLiveSdk != null)
        this.mHWVzanLiveSdk = mHWVzanLiveSdk;
        if (mLlMenuSoundEffect != null)
        this.mLlMenuSoundEffect = mLlMenuSoundEffect;

        // The list is created once and cleared on each call, so calling again rebuilds the rows
        // without duplicating them.
        if (mLcpsVoiceSources == null) {
            mLcpsVoiceSources = new ArrayList<>();
        }
        mLcpsVoiceSources.clear();

        mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();

        LcpsAudioSourceEntity microphone = new LcpsAudioSourceEntity();
        microphone.setTitle("麦克风");
        microphone.setIndex(-2);
        microphone.setEnableAddAudio(true);
        microphone.setVolum(mPushParamsSettingEntity.getMicrphoneVolume());
        microphone.setAudioLock(mPushParamsSettingEntity.isMicrophoneLock());
        microphone.setShowCheckBox(mPushParamsSettingEntity.isOpenVoiceLock());
        // With lock mode on, the microphone output follows its saved lock; with lock mode off it
        // is always shown as outputting.
        if (mPushParamsSettingEntity.isOpenVoiceLock())
            microphone.setmAudioOut(mPushParamsSettingEntity.isMicrophoneLock());
        else
            microphone.setmAudioOut(true);

        mLcpsVoiceSources.add(microphone);

        // Four video rows when getPushLimit returns a value and six when it returns null; with the
        // microphone and background music rows added, that gives list sizes of 6 or 8.
        int listSize = 4;
        if (CommonUtility.getPushLimit(mContext, 0) == null) {
            listSize = 6;
        }

        for (int i = 0; i < listSize; i++) {
            PushLcpsSourceEntity pushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(i);
            LcpsAudioSourceEntity mLcpsAudioSourceEntity = new LcpsAudioSourceEntity();

            mLcpsAudioSourceEntity.setIndex(i);
            mLcpsAudioSourceEntity.setTitle("机位视频" + (i + 1));
            mLcpsAudioSourceEntity.setShowCheckBox(mPushParamsSettingEntity.isOpenVoiceLock());
            mLcpsAudioSourceEntity.setVolum(pushLcpsSourceEntity.getVolume());
            mLcpsAudioSourceEntity.setAudioLock(pushLcpsSourceEntity.isVoicLock());
            mLcpsAudioSourceEntity.setSubTitle(pushLcpsSourceEntity.getSourceTitle() + "");
            // Only these source types enable audio on their row; other types leave the entity's
            // default.
            if ("stick".equals(pushLcpsSourceEntity.getVideoSourseType())
                    || "rtmp_server".equals(pushLcpsSourceEntity.getVideoSourseType())
                    || "net_stream".equals(pushLcpsSourceEntity.getVideoSourseType())
                    || "uvc".equals(pushLcpsSourceEntity.getVideoSourseType())
                    || "localvideo".equals(pushLcpsSourceEntity.getVideoSourseType())) {
                mLcpsAudioSourceEntity.setEnableAddAudio(true);
            }
            // With lock mode on, a video row's output follows its saved lock; with it off, the
            // output follows whether the source is selected.
            if (mPushParamsSettingEntity.isOpenVoiceLock()) {
                mLcpsAudioSourceEntity.setmAudioOut(pushLcpsSourceEntity.isVoicLock());
            } else {
                mLcpsAudioSourceEntity.setmAudioOut(pushLcpsSourceEntity.isSourceSelected());
            }

            mLcpsVoiceSources.add(mLcpsAudioSourceEntity);
        }

        LcpsAudioSourceEntity mLcpsAudioSourceEntity = new LcpsAudioSourceEntity();
        mLcpsAudioSourceEntity.setTitle("背景音乐");
        mLcpsAudioSourceEntity.setIndex(-1);
        mLcpsAudioSourceEntity.setVolum(mPushParamsSettingEntity.getBgMusicVolume());
        mLcpsAudioSourceEntity.setShowCheckBox(mPushParamsSettingEntity.isOpenVoiceLock());
        mLcpsAudioSourceEntity.setAudioLock(mPushParamsSettingEntity.isBgMusicLock());
        if (mLlMenuSoundEffect != null) {
            // The background music subtitle and audio are enabled only when the layout reports a
            // music id above 0.
            if (mLlMenuSoundEffect.getBgMusicId() > 0) {
                mLcpsAudioSourceEntity.setSubTitle(mPushParamsSettingEntity.getBgMusicPlayTitle());
                mLcpsAudioSourceEntity.setEnableAddAudio(true);
            }
        }
        if (mPushParamsSettingEntity.isOpenVoiceLock()) {
            mLcpsAudioSourceEntity.setmAudioOut(mPushParamsSettingEntity.isBgMusicLock());
        } else {
            mLcpsAudioSourceEntity.setmAudioOut(true);
        }
        mLcpsVoiceSources.add(mLcpsAudioSourceEntity);

        // The delayed block in onCheckedChanged later changes these same row entities and then
        // only calls notifyDataSetChanged.
        mLcpsVoiceSourseAdapter.setData(mLcpsVoiceSources);
        mLcpsVoiceSourseAdapter.notifyDataSetChanged();

    }

    public void setLockSourceNames(ArrayList<VZanPushLcpsSourceMenuLayout> mMenuLayoutList) {
        this.mMenuLayoutList = mMenuLayoutList;
    }

    @Override
    public void onClick(View v) {

        if (mHWVzanLiveSdk == null)
            return;

        v.getId();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Any mode change before setArguments has supplied the SDK is ignored, so nothing is saved
        // either.
        if (mHWVzanLiveSdk == null)
            return;

        mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
        switch (checkedId) {
            case R.id.rbVoiceLock: {
                audioLock = true;

                break;
            }
            case R.id.rbVoiceUnLock: {
                audioLock = false;

                break;
            }
        }

        // The new mode and checkbox visibility are set at once, but the settings entity is only
        // saved inside the delayed block.
        mPushParamsSettingEntity.setOpenVoiceLock(audioLock);
        for (LcpsAudioSourceEntity mLcpsAudioSourceEntity : mLcpsVoiceSources) {
            mLcpsAudioSourceEntity.setShowCheckBox(audioLock);
        }

        // The SDK is told the lock mode first; each source's own state is reapplied 200 ms later.
        mHWVzanLiveSdk.setAudioLock(audioLock);

        // A Handler created this way posts to the looper of the calling thread, so the rows are
        // updated on the same thread that handled the radio change.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                for (LcpsAudioSourceEntity mLcpsAudioSourceEntity : mLcpsVoiceSources) {
                    if (audioLock) {
                        if (mLcpsAudioSourceEntity.getIndex() == -2) {

                            // The microphone is first enabled and then set again to its saved lock
                            // state, so after switching lock on it ends up enabled only if it was
                            // locked.
                            mHWVzanLiveSdk.enableAudioSourceVolumeById(0, true, mLcpsAudioSourceEntity.getVolum());

                            mLcpsVoiceSources.get(0).setAudioLock(mPushParamsSettingEntity.isMicrophoneLock());
                            mLcpsVoiceSources.get(0).setmAudioOut(mPushParamsSettingEntity.isMicrophoneLock());

                            mHWVzanLiveSdk.enableAudioSourceVolumeById(0, mPushParamsSettingEntity.isMicrophoneLock(), mLcpsAudioSourceEntity.getVolum());
                            continue;
                        } else if (mLcpsAudioSourceEntity.getIndex() == -1) {
                            // Skips only this row when no sound effect layout was given, so the
                            // adapter refresh and the settings save at the end still run.
                            if (mLlMenuSoundEffect == null)
                                continue;

                            // Fixed positions of the background music row: 1 microphone row + 6
                            // video rows = position 7 when getPushLimit is null, and 1 + 4 =
                            // position 5 otherwise, matching listSize in setArguments.
                            if (CommonUtility.getPushLimit(mContext, 0) == null) {
                                mLcpsVoiceSources.get(7).setAudioLock(true);
                                mLcpsVoiceSources.get(7).setmAudioOut(true);
                            } else {
                                mLcpsVoiceSources.get(5).setAudioLock(true);
                                mLcpsVoiceSources.get(5).setmAudioOut(true);
                            }

                            mHWVzanLiveSdk.enableAudioSourceVolumeById(mLlMenuSoundEffect.getBgMusicId(), true, mLcpsAudioSourceEntity.getVolum());

                            continue;
                        }

                        mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mLcpsAudioSourceEntity.getIndex());

                        // Adding 1 skips the microphone at position 0; for example, video index 2
                        // is at position 3.
                        mLcpsVoiceSources.get(mLcpsAudioSourceEntity.getIndex() + 1).setAudioLock(mPushLcpsSourceEntity.isSourceSelected());
                        mLcpsVoiceSources.get(mLcpsAudioSourceEntity.getIndex() + 1).setmAudioOut(mPushLcpsSourceEntity.isSourceSelected());

                        // When lock is switched on, each video source's lock is reset to whether
                        // it is selected, and that lock is persisted.
                        mPushLcpsSourceEntity.setVoicLock(mPushLcpsSourceEntity.isSourceSelected());

                        mHWVzanLiveSdk.enableVideoSourceVolumeByIndex(mLcpsAudioSourceEntity.getIndex(),mPushLcpsSourceEntity.isVoicLock());

                        mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);

                    } else {
                        if (mLcpsAudioSourceEntity.getIndex() == -2) {
                            // audioLock is false in this branch, so !audioLock always enables the
                            // microphone when leaving lock mode.
                            mHWVzanLiveSdk.enableAudioSourceVolumeById(0, !audioLock, mLcpsAudioSourceEntity.getVolum());
                            mLcpsVoiceSources.get(0).setmAudioOut(true);
                            continue;
                        } else if (mLcpsAudioSourceEntity.getIndex() == -1) {

                            if (mLlMenuSoundEffect == null){
                                continue;
                            }
                            if (CommonUtility.getPushLimit(mContext, 0) == null) {
                                mLcpsVoiceSources.get(7).setmAudioOut(true);
                            } else {
                                mLcpsVoiceSources.get(5).setmAudioOut(true);
                            }

                            // The background music is enabled again on leaving lock mode, but its
                            // saved lock flag is left as it was.
                            mHWVzanLiveSdk.enableAudioSourceVolumeById(mLlMenuSoundEffect.getBgMusicId(), !audioLock, mLcpsAudioSourceEntity.getVolum());
                            continue;
                        }
                        mPushLcpsSourceEntity = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(mLcpsAudioSourceEntity.getIndex());
                        // Leaving lock mode does not change a video source's voice lock; only its
                        // output and SDK volume follow whether it is selected.
                        mLcpsVoiceSources.get(mLcpsAudioSourceEntity.getIndex() + 1).setmAudioOut(mPushLcpsSourceEntity.isSourceSelected());

                        mHWVzanLiveSdk.enableVideoSourceVolumeByIndex(mLcpsAudioSourceEntity.getIndex(),mPushLcpsSourceEntity.isSourceSelected());

                        mPushParamsSettingUtils.updatePushLcpsSourceEntity(mPushLcpsSourceEntity);
                    }

                }
                mLcpsVoiceSourseAdapter.notifyDataSetChanged();
                // The settings entity, including the mode set before the delay, is only persisted
                // here, 200 ms after the radio change.
                mPushParamsSettingUtils.updatePushParamsSettingEntity(mPushParamsSettingEntity);

            }
        }, 200L);


    }
}

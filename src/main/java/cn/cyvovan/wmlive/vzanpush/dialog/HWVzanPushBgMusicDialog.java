/*
 * A full-screen dialog that controls live-stream audio: a total (microphone) volume slider, a
 * background-music slider, play/pause and loop toggles for the current background track, and a
 * grid of short sound effects. The constructor wires the views, registers nine bundled raw effects
 * and starts GetBgSoundsTask, which copies those effects into the sounds directory and lists every
 * .mp3 file found there in the grid. Callers supply the SDK and topic through setLiveSDK before
 * the sliders, grid, toggles or add button are used. mAudioSourceId holds the one background
 * source at most; addBgMusic saves its path list to the push settings, and initBgMusic replays
 * that list later.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.FileSystemType;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.activity.ShowFileMusicItemActivity;
import cn.cyvovan.wmlive.vzanpush.adapter.LcpsBgSoundsAdapter;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsBgSoundsEntity;
import cn.cyvovan.wmlive.vzanpush.entity.PushParamsSettingEntity;
import cn.cyvovan.wmlive.vzanpush.utils.PushParamsSettingUtils;

import com.vellevik.live.publisher.AudioFileSource;
import com.vellevik.live.publisher.HWVzanLiveSdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;

public class HWVzanPushBgMusicDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context mContext;
    //总音量调节
    private SeekBar sbTotalOutPut;
    //音乐音量调节
    private SeekBar sbBgMusic;
    private LinearLayout llTotalOutBoard;
    private LinearLayout llMusicOutBoard;
    private LinearLayout llBgMusicPrograss;
    private LinearLayout llBgMusicOperate;
    ToggleButton tgBtnBgMusicPlay;
    ToggleButton tgBtnBgMusicCircle;
    private TextView tvMusicName;
    private ImageView ivBgMusicDelete;
    private TextView tvMusicAdd;
    /**
     * Last background-music slider value on a 0–100 scale. addBgMusic pushes it back onto the
     * slider, so a newly added track starts at the volume the user last chose.
     */
    private int currentMusicVolume=100;
    private ArrayList<LcpsBgSoundsEntity> mBgSoundList;
    private TextView tvMore;
    private GridView gvBgSounds;
    private LcpsBgSoundsAdapter mLcpsBgSoundsAdapter;
    HWVzanLiveSdk mHwLiveSDK;
    TopicEntity mTopicEntity;
    /**
     * SDK source id of the sound effect started from the grid, kept apart from background music; 0
     * means no effect has been started yet.
     */
    int mAudioSteamId=0;
    /**
     * Parallel to mLocalSoundsName: entry i is the raw resource that is copied to the file named
     * by entry i, so both lists must stay the same length.
     */
    ArrayList<Integer> mLocalSoundsIds=new ArrayList<>();
    ArrayList<String> mLocalSoundsName=new ArrayList<>();
    /**
     * Queue of background-music source ids. addBgMusic clears it before offering a new id, so it
     * never holds more than one.
     */
    LinkedList<Integer> mAudioSourceId=new LinkedList<>();
    private PushParamsSettingUtils mPushParamsSettingUtils;
    private PushParamsSettingEntity mPushParamsSettingEntity;

    public HWVzanPushBgMusicDialog(Context context) {
        this(context, R.style.courseware_dialog);
    }

    public HWVzanPushBgMusicDialog(final Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_vzanpush_bg_music, null);
        //背景音乐音量调节
        sbBgMusic =view.findViewById(R.id.sbBgMusic);
        // Maps progress to a 0.0–1.0 gain, e.g. 50 becomes 0.5. It acts only once a track is
        // loaded; the value is then kept in currentMusicVolume for the next track.
        sbBgMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //设置背景音乐音量
                if (!mAudioSourceId.isEmpty()) {
                    Integer sourceId= mAudioSourceId.get(0);
                    mHwLiveSDK.setStreamVolume(sourceId, progress/100.0F);
                    currentMusicVolume=progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //总音量调节
        sbTotalOutPut =view.findViewById(R.id.sbTotalOutPut);
        // Only the release callback acts, so the total volume changes once the finger lifts, not
        // while dragging.
        sbTotalOutPut.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applies the gain to stream id 0 and then stores the raw 0–100 value as the
                // microphone volume, which initMicVolume reads back to place the slider.
                mHwLiveSDK.setStreamVolume(0, (float)(seekBar.getProgress()/100.0F));
                mPushParamsSettingEntity=mPushParamsSettingUtils.getPushParamsSettingEntity();
                mPushParamsSettingEntity.setMicrphoneVolume(seekBar.getProgress());
                mPushParamsSettingUtils.updatePushParamsSettingEntity(mPushParamsSettingEntity);
            }
        });
        //总音量调节面板
        llTotalOutBoard =view.findViewById(R.id.llTotalOutBoard);
        // Setting a null listener still makes the panel clickable in Android, so taps inside it
        // are consumed and never reach the root view's dismiss listener.
        llTotalOutBoard.setOnClickListener(null);

        llMusicOutBoard =view.findViewById(R.id.llMusicOutBoard);
        llMusicOutBoard.setOnClickListener(null);

        llBgMusicPrograss =view.findViewById(R.id.llBgMusicPrograss);
        // The progress and operate rows stay hidden until addBgMusic loads a track.
        llBgMusicPrograss.setVisibility(View.GONE);

        llBgMusicOperate =view.findViewById(R.id.llBgMusicOperate);
        llBgMusicOperate.setVisibility(View.INVISIBLE);

        tgBtnBgMusicPlay=view.findViewById(R.id.tgBtnBgMusicPlay);
        tgBtnBgMusicPlay.setOnCheckedChangeListener(this);

        tgBtnBgMusicCircle =view.findViewById(R.id.tgBtnBgMusicCircle);
        tgBtnBgMusicCircle.setOnCheckedChangeListener(this);

        tvMusicName =view.findViewById(R.id.tvMusicName);
        ivBgMusicDelete =view.findViewById(R.id.ivBgMusicDelete);
        tvMusicAdd =view.findViewById(R.id.tvMusicAdd);
        tvMusicAdd.setVisibility(View.VISIBLE);
        tvMusicAdd.setOnClickListener(this);
        ivBgMusicDelete.setOnClickListener(this);

        mBgSoundList=new ArrayList<>();
        tvMore=view.findViewById(R.id.tvMore);
        tvMore.setOnClickListener(this);
        gvBgSounds=view.findViewById(R.id.gvBgSounds);
        mLcpsBgSoundsAdapter = new LcpsBgSoundsAdapter(mContext);
        mLcpsBgSoundsAdapter.addData(mBgSoundList);
        gvBgSounds.setAdapter(mLcpsBgSoundsAdapter);
        // Plays the tapped effect. A file missing from disk only shows a toast. Any earlier effect
        // source is removed first, so at most one effect is playing at a time.
        gvBgSounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> soundsList = new ArrayList<String>();
                LcpsBgSoundsEntity soundEntity = mBgSoundList.get(position);
                String path = soundEntity.getLocalPath();
                File f=new File(path);
                if(!f.exists()){
                    ToastUtils.show(mContext,"文件已删除或损坏");
                    return;
                }
                soundsList.add(path);

                if(mAudioSteamId!=0){
                    mHwLiveSDK.removeAudioSource(mAudioSteamId);
                }
                mAudioSteamId = mHwLiveSDK.addAudioFileSource(soundsList, new AudioFileSource.OnAudioPlayEventListener() {
                    @Override
                    public void currentPlayItem(String filePath) {

                    }

                    @Override
                    public void currentProgress(int playBackProgress) {

                    }
                },1);
            }
        });

        // Settings are loaded once here, and initBgMusic and initMicVolume return early when this
        // fails.
        mPushParamsSettingUtils=PushParamsSettingUtils.getPushParamsSettingUtils(mContext);
        mPushParamsSettingEntity= mPushParamsSettingUtils.getPushParamsSettingEntity();
        // The names end in .mp3 so that GetBgSoundsTask's directory scan lists the copied files
        // alongside any other .mp3 files in the directory.
        mLocalSoundsIds.add(R.raw.enter_sound);
        mLocalSoundsName.add("出场音效.mp3");
        mLocalSoundsIds.add(R.raw.risus);
        mLocalSoundsName.add("大笑.mp3");
        mLocalSoundsIds.add(R.raw.crows);
        mLocalSoundsName.add("乌鸦.mp3");
        mLocalSoundsIds.add(R.raw.unlucky);
        mLocalSoundsName.add("倒霉凄惨.mp3");
        mLocalSoundsIds.add(R.raw.wow);
        mLocalSoundsName.add("哇哦赞叹欣赏语气.mp3");
        mLocalSoundsIds.add(R.raw.horror);
        mLocalSoundsName.add("恐怖气氛.mp3");
        mLocalSoundsIds.add(R.raw.funny);
        mLocalSoundsName.add("搞笑渲染.mp3");
        mLocalSoundsIds.add(R.raw.applause);
        mLocalSoundsName.add("热烈的掌声.mp3");
        mLocalSoundsIds.add(R.raw.runaway);
        mLocalSoundsName.add("跑得一溜烟.mp3");
        // Runs in the background, so the grid stays empty until the task's onPostExecute fills the
        // adapter.
        notifyBgSounds();
        // The root fills the window, so a tap outside the two panels closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The total-volume panel is shown here only when the topic is in voice-live mode.
     */
    public void setLiveSDK(HWVzanLiveSdk hwLiveSDK,TopicEntity liveEntity){
        mHwLiveSDK=hwLiveSDK;
        mTopicEntity=liveEntity;
        if(mTopicEntity!=null&&llTotalOutBoard!=null&&mTopicEntity.getModelType()== TopicEntity.MODE_VOICELIVEING){
            llTotalOutBoard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the track list saved by addBgMusic as comma-joined paths. For example,
     * "/a/x.mp3,/a/y.mp3," splits into two paths, because split drops trailing empty strings.
     * Paths whose files no longer exist are skipped, and nothing is restored when none remain.
     */
    public void initBgMusic() {
        if(mPushParamsSettingUtils==null
                ||mPushParamsSettingEntity==null){
            return;
        }
        String curBgMusicPaths= mPushParamsSettingEntity.getBgMusicPaths();
        String[] pathNames = curBgMusicPaths.split(",");
        if(pathNames.length<1)return;
        ArrayList<String> bgMusicPaths=new ArrayList<>();
        for (String string : pathNames) {
            File f=new File(string);
            if(f.exists()){
                bgMusicPaths.add(string);
            }
        }

        if(bgMusicPaths.size()>0){
            String curMusicPath=bgMusicPaths.get(0);
            // The ".mp3" suffix is cut from the name when present. Other file names are shown
            // whole after the last "/".
            int nameStart=curMusicPath.lastIndexOf("/")+1;
            int nameEnd=curMusicPath.lastIndexOf(".mp3");
            // Example: "/m/song.mp3" gives start 3 and end 7, showing "song". In "/m/song.wav"
            // ".mp3" is not found (-1), so the end moves to the length and the label shows
            // "song.wav".
            if(nameEnd<nameStart)nameEnd=curMusicPath.length();
            String curMusicName=curMusicPath.substring(nameStart,nameEnd);
            addBgMusic(bgMusicPaths,curMusicName);
        }
    }

    /**
     * setProgress fires this bar's onProgressChanged, which is empty, so only the slider position
     * is restored. The SDK volume is applied only when the user releases the bar.
     */
    public void initMicVolume() {
        if(mPushParamsSettingUtils==null||mPushParamsSettingEntity==null){
            return;
        }
        sbTotalOutPut.setProgress(mPushParamsSettingEntity.getMicrphoneVolume());
    }

    /**
     * Replaces the current background track with a playlist of files. The old source is removed
     * before the empty-list check, so an empty or null list only stops the music and leaves the UI
     * and saved paths as they were.
     */
    public void addBgMusic(ArrayList<String> soundsFilePaths, final String fileName) {
        if(mHwLiveSDK==null)return;
        if(!mAudioSourceId.isEmpty()){
            //先停止之前的音乐
            Integer audioSourceId= mAudioSourceId.poll();
            mHwLiveSDK.removeAudioSource(audioSourceId);
            mAudioSourceId.clear();
        }
        if(soundsFilePaths==null||soundsFilePaths.size()==0)return;
        int audioSourceId = mHwLiveSDK.addAudioFileSource(soundsFilePaths, new AudioFileSource.OnAudioPlayEventListener() {
            @Override
            public void currentPlayItem(final String filePath) {
                //当前播放的资源
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // For a path without ".mp3" the end index is -1, so substring throws
                            // and the label keeps its previous name.
                            String curMusicName=filePath.substring(filePath.lastIndexOf("/")+1,filePath.lastIndexOf(".mp3"));
                            tvMusicName.setText(curMusicName);
                        }catch (Exception e){
                            //文件名无法截取时忽略
                        }
                    }
                });
            }

            @Override
            public void currentProgress(int playBackProgress) {

            }
        }, 0);
        // The id must be queued before setProgress, because the progress listener applies the
        // volume to the first id in the queue.
        mAudioSourceId.offer(audioSourceId);
        sbBgMusic.setProgress(currentMusicVolume);

        llBgMusicPrograss.setVisibility(View.VISIBLE);
        llBgMusicOperate.setVisibility(View.VISIBLE);
        tvMusicName.setText(fileName);
        tvMusicAdd.setVisibility(View.INVISIBLE);
        //存储背景音乐到本地
        StringBuilder sb=new StringBuilder();
        for (String s : soundsFilePaths) {
            sb.append(s).append(",");
        }
        updateBgMusiPaths(sb.toString());
    }

    /**
     * 更新背景音乐地址
     * @param backGroundMusicPath
     */
    private void updateBgMusiPaths(String backGroundMusicPath) {
        mPushParamsSettingEntity=mPushParamsSettingUtils.getPushParamsSettingEntity();
        if(mPushParamsSettingEntity==null||mPushParamsSettingUtils==null)return;
        mPushParamsSettingEntity.setBgMusicPaths(backGroundMusicPath);
        mPushParamsSettingUtils.updatePushParamsSettingEntity(mPushParamsSettingEntity);
    }

    @Override
    public void setOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
        super.setOnShowListener(listener);
    }

    /**
     * 重置弹窗状态
     * mode:0默认双侧展示，1只展示总音量，2只展示音乐
     */
    public void showOperateView(int mode){
        if(llTotalOutBoard!=null){
            llTotalOutBoard.setVisibility(View.GONE);
        }
        if(llMusicOutBoard!=null){
            llMusicOutBoard.setVisibility(View.GONE);
        }
        if(mode==0){
            llTotalOutBoard.setVisibility(View.VISIBLE);
            llMusicOutBoard.setVisibility(View.VISIBLE);
        }else if(mode==1){
            llTotalOutBoard.setVisibility(View.VISIBLE);
        }else if(mode==2){
            llMusicOutBoard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when no track is loaded. Otherwise it stops the source, brings back the add
     * button and saves an empty path list, so initBgMusic has nothing to restore.
     */
    public void removeBgMusic(){
        if(mHwLiveSDK==null)return;
        if(!mAudioSourceId.isEmpty()){
            //先停止之前的音乐
            Integer audioSourceId= mAudioSourceId.poll();
            mHwLiveSDK.removeAudioSource(audioSourceId);
            mAudioSourceId.clear();
            llBgMusicPrograss.setVisibility(View.INVISIBLE);
            llBgMusicOperate.setVisibility(View.INVISIBLE);
            tvMusicAdd.setVisibility(View.VISIBLE);
            llBgMusicPrograss.setVisibility(View.GONE);
            //存储背景音乐到本地
            updateBgMusiPaths("");
        }
    }

    /**
     * Time of the last accepted add click. The add button ignores clicks that come within 1000 ms
     * of it.
     */
    long lastClickTime=0;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBgMusicDelete:
                //删除背景音乐
                removeBgMusic();
                break;
            case R.id.tvMusicAdd:
                //添加背景音乐
                if ((System.currentTimeMillis() - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                FileSystemType[] supportFileTypes = new FileSystemType[]{FileSystemType.music};
                ((Activity)mContext).startActivityForResult(ShowFileMusicItemActivity.newIntent(mContext, "Vertical".endsWith(mTopicEntity.getTplName()), true, supportFileTypes), 2);
                break;
            case R.id.tvMore:
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.CloudBgSoundsVerticalFragment,null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Both toggles act on the first queued background source. With no track loaded, a toggle
        // changes only its own checked state.
        if(mHwLiveSDK==null)return;
        switch (compoundButton.getId()) {
            case R.id.tgBtnBgMusicPlay:
                if(b){
                    if (!mAudioSourceId.isEmpty()) {
                        Integer audioSourceId= mAudioSourceId.get(0);
                        mHwLiveSDK.resumeAudioFileSource(audioSourceId);
                    }
                }else{
                    if (!mAudioSourceId.isEmpty()) {
                        Integer audioSourceId= mAudioSourceId.get(0);
                        mHwLiveSDK.pauseAudioFileSource(audioSourceId);
                    }
                }
                break;
            case R.id.tgBtnBgMusicCircle:
                if (!mAudioSourceId.isEmpty()) {
                    Integer audioSourceId= mAudioSourceId.get(0);
                    mHwLiveSDK.setAudioFileSourceLoop(audioSourceId,b);
                }
                break;
        }
    }

    /**
     * Can be called again to rescan the sounds directory and refresh the grid.
     */
    public void notifyBgSounds() {
        new GetBgSoundsTask().execute("");
    }

    /**
     * 将内置音乐文件复制到指定目录下面
     */
    public void readInputStream(File storageFile, InputStream inputStream) {
        try {
            if (!storageFile.exists()) {
                FileOutputStream fos = new FileOutputStream(storageFile);
                byte[] buffer = new byte[inputStream.available()];
                int lenght = 0;
                while ((lenght = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, lenght);
                }
                fos.flush();
                fos.close();
                inputStream.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The background step copies any bundled effect missing from disk, then rebuilds mBgSoundList
     * from the .mp3 files in the directory. onPostExecute then reloads the adapter on the UI
     * thread. Any exception during the scan is swallowed.
     */
    public class GetBgSoundsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            File soundsFile = FilePathUtils.getSoundsFile(mContext);
            try {
                for (int i = 0; i < mLocalSoundsIds.size(); i++) {
                    File localSound = new File(soundsFile.toString() + File.separator + mLocalSoundsName.get(i));
                    if (!localSound.exists()) {
                        readInputStream(localSound, mContext.getResources().openRawResource(mLocalSoundsIds.get(i)));
                    }
                }
                mBgSoundList.clear();
                if (soundsFile.exists()) {
                    for (File file : soundsFile.listFiles()) {
                        if (file.isFile()) {
                            String pathName = file.toString();
                            if (pathName.endsWith(".mp3")) {
                                LcpsBgSoundsEntity bgSoundsEntity = new LcpsBgSoundsEntity();
                                bgSoundsEntity.setLocalPath(pathName);
                                // The label is the text between the last "/" and the last ".",
                                // e.g. ".../wow.mp3" becomes "wow".
                                bgSoundsEntity.setName(pathName.substring(pathName.lastIndexOf("/" ) + 1, pathName.lastIndexOf(".")));
                                mBgSoundList.add(bgSoundsEntity);
                            }
                        }
                    }
                } else {
                    // When the directory is missing it is created here, and the list stays empty
                    // until the next scan.
                    soundsFile.mkdirs();
                }
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mLcpsBgSoundsAdapter != null) {
                mLcpsBgSoundsAdapter.clear();
            }
            mLcpsBgSoundsAdapter.addData(mBgSoundList);
            mLcpsBgSoundsAdapter.notifyDataSetChanged();
        }
    }
}

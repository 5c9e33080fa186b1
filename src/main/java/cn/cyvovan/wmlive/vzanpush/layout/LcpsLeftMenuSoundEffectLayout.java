/*
 * A sliding side panel that lets the streamer run one background-music source and tap short sound
 * effects, both played through the publisher SDK. The constructors inflate the layout and wire
 * listeners. setArguments then supplies the SDK, starts GetBgSoundsTask to copy the bundled sounds
 * and list them in the grid, and after 2000 ms calls initBgMusic to restore the saved music paths.
 * addBgMusic and removeBgMusic keep at most one source id in mAudioSourceId and store paths, title
 * and volume in PushParamsSettingEntity. Sliding uses a Scroller: onTouch drags, computeBtn
 * toggles, computeScroll animates.
 */
package cn.cyvovan.wmlive.vzanpush.layout;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.FileSystemType;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.Logger;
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

public class LcpsLeftMenuSoundEffectLayout extends LinearLayout implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Cast to Activity for runOnUiThread and startActivityForResult, so the view must be created
     * with an Activity context.
     */
    private Context mContext;
    /**
     * Drives the animated horizontal scroll of this whole view; each step is applied in
     * computeScroll.
     */
    private Scroller scroller;
    /**
     * Last seek bar progress applied to the background-music source; set only while a source
     * exists.
     */
    private int currentMusicVolume = 100;

    ScrollView svLeftBtns;
    LinearLayout llContent;
    ImageView ivShowLeftBtns;

    private LinearLayout llDisMiss;
    private SeekBar sbBgMusic;
    private LinearLayout llBgMusicPrograss;

    private LinearLayout llBgMusicOperate;
    ToggleButton tgBtnBgMusicPlay;//背景音乐播放或暂停
    ToggleButton tgBtnBgMusicCircle;//音乐循环
    private TextView tvMusicName;
    private ImageView ivBgMusicDelete;

    private TextView tvMusicAdd;
    private GridView gvBgSounds;
    private TextView tvNoneBgSounds;
    private TextView tvMore;


    /**
     * Holds at most one id: addBgMusic empties it before offering a new id, and removeBgMusic
     * polls then clears, so readers use get(0).
     */
    LinkedList<Integer> mAudioSourceId = new LinkedList<>();

    private PushParamsSettingEntity mPushParamsSettingEntity;
    private PushParamsSettingUtils mPushParamsSettingUtils;
    private HWVzanLiveSdk mHWVzanLiveSdk;

    private ArrayList<LcpsBgSoundsEntity> mBgSoundList;
    private LcpsBgSoundsAdapter mLcpsBgSoundsAdapter;

    /**
     * SDK id of the sound-effect source from a grid tap; 0 means no effect has been added yet. It
     * is kept apart from the background-music id.
     */
    int mAudioSteamId = 0;

    //本地预置的音效
    ArrayList<Integer> mLocalSoundsIds = new ArrayList<>();
    /**
     * Parallel to mLocalSoundsIds: index i pairs a raw resource with the file name it is copied to
     * in the sounds directory.
     */
    ArrayList<String> mLocalSoundsName = new ArrayList<>();


    /**
     * Drag state in raw screen pixels: downX at press, moveX clamped during the drag, scrollX =
     * moveX - downX. curtainWidth, arrowWidth and totalWidth are measured once after the first
     * layout.
     */
    private int moveX = 0, downX = 0, scrollX = 0, upX = 0, curtainWidth = 0, arrowWidth = 0, totalWidth = 0;
    /**
     * isMove is true while the Scroller is still animating, and touches are ignored then;
     * isShowControl is true while the panel is open.
     */
    private boolean isMove = false, isShowControl = false;

    /**
     * Optional; told the new open state after each toggle or completed swipe.
     */
    LcpsLeftSoundEffectInterface menuInterface;

    public void setInterface(LcpsLeftSoundEffectInterface menuInterface) {
        this.menuInterface = menuInterface;
    }

    public LcpsLeftMenuSoundEffectLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LcpsLeftMenuSoundEffectLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }


    /**
     * Builds the views and listeners only. Nothing that needs the SDK or settings runs here,
     * except the posted startMoveAnim below, which reads mPushParamsSettingUtils, so setArguments
     * has to run before that post executes.
     */
    private void init() {
        // Inflated without a parent, then added with weight 1 so the row fills the height.
        LinearLayout root = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_vzanpush_lcps_left_menu_sound_effect, null, false);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
        ivShowLeftBtns = (ImageView) root.findViewById(R.id.ivShowLeftBtns);
        ivShowLeftBtns.setVisibility(View.GONE);
        llContent = (LinearLayout) root.findViewById(R.id.llContent);
        svLeftBtns = (ScrollView) root.findViewById(R.id.svLeftBtns);
        addView(root, lp);
        scroller = new Scroller(mContext);

        // Posted so widths are measured after layout. A zero-duration scroll by curtainWidth hides
        // the content at once, so the panel starts closed. For example, a curtainWidth of 300
        // leaves the view scrolled to x=300.
        ivShowLeftBtns.post(new Runnable() {
            @Override
            public void run() {
                curtainWidth = llContent.getWidth();
                arrowWidth = ivShowLeftBtns.getWidth();
                totalWidth = curtainWidth + arrowWidth;
                startMoveAnim(0, curtainWidth, 0);
            }
        });
        ivShowLeftBtns.setOnTouchListener(this);

        llDisMiss = (LinearLayout) root.findViewById(R.id.llDisMiss);
        llDisMiss.setOnClickListener(this);
        sbBgMusic = (SeekBar) root.findViewById(R.id.sbBgMusic);
        sbBgMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes are ignored until a background source exists. Progress is divided by 100
                // for the SDK, so 50 gives a volume of 0.5.
                if (!mAudioSourceId.isEmpty()) {
                    Integer id = mAudioSourceId.get(0);
                    mHWVzanLiveSdk.setStreamVolume(id, Float.valueOf(progress) / Float.valueOf(100));
                    currentMusicVolume = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the drag ends, not on every change, so settings are written once
                // per gesture.
                mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
                if (null != mPushParamsSettingEntity && null != mPushParamsSettingUtils) {
                    mPushParamsSettingEntity.setBgMusicVolume(seekBar.getProgress());
                    mPushParamsSettingUtils.updatePushParamsSettingEntity(mPushParamsSettingEntity);
                }
            }
        });

        llBgMusicPrograss = (LinearLayout) root.findViewById(R.id.llBgMusicPrograss);
        // The progress and operate rows stay hidden until addBgMusic shows them.
        llBgMusicPrograss.setVisibility(View.GONE);

        llBgMusicOperate = (LinearLayout) root.findViewById(R.id.llBgMusicOperate);
        llBgMusicOperate.setVisibility(View.INVISIBLE);

        tgBtnBgMusicPlay = (ToggleButton) root.findViewById(R.id.tgBtnBgMusicPlay);
        tgBtnBgMusicPlay.setOnCheckedChangeListener(this);
        tgBtnBgMusicCircle = (ToggleButton) root.findViewById(R.id.tgBtnBgMusicCircle);
        tgBtnBgMusicCircle.setOnCheckedChangeListener(this);

        tvMusicName = (TextView) root.findViewById(R.id.tvMusicName);
        ivBgMusicDelete = (ImageView) root.findViewById(R.id.ivBgMusicDelete);

        tvMusicAdd = (TextView) root.findViewById(R.id.tvMusicAdd);
        tvMusicAdd.setVisibility(View.VISIBLE);
        tvMusicAdd.setOnClickListener(this);
        ivBgMusicDelete.setOnClickListener(this);

        mBgSoundList = new ArrayList<>();
        gvBgSounds = (GridView) root.findViewById(R.id.gvBgSounds);
        gvBgSounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> filePaths = new ArrayList<>();
                String path = mBgSoundList.get(position).getLocalPath();
                File file = new File(path);
                if (!file.exists()) {
                    ToastUtils.show(mContext, "文件已删除或损坏");
                    return;
                }
                filePaths.add(path);
                if (mAudioSteamId != 0) {
                    mHWVzanLiveSdk.removeAudioSource(mAudioSteamId);
                }
                mAudioSteamId = mHWVzanLiveSdk.addAudioFileSource(filePaths, new AudioFileSource.OnAudioPlayEventListener() {
                    @Override
                    public void currentPlayItem(String s) {

                    }

                    @Override
                    public void currentProgress(int i) {

                    }
                }, 1);
            }
        });
        tvNoneBgSounds = (TextView) root.findViewById(R.id.tvNoneBgSounds);
        // The grid shows tvNoneBgSounds whenever the adapter is empty.
        gvBgSounds.setEmptyView(tvNoneBgSounds);
        tvMore = (TextView) root.findViewById(R.id.tvMore);
        tvMore.setOnClickListener(this);

        mLcpsBgSoundsAdapter = new LcpsBgSoundsAdapter(mContext);
        mLcpsBgSoundsAdapter.addData(mBgSoundList);
        gvBgSounds.setAdapter(mLcpsBgSoundsAdapter);
    }

    /**
     * Id of the most recent background source. The delayed volume runnable in addBgMusic reads it
     * when it runs, so it sees whatever id is current by then.
     */
    int ids = -1;

    /**
     * Must run once before use: it stores the SDK, loads settings, fills the bundled-sound lists,
     * scans the sounds directory off the UI thread and restores saved music after a delay.
     */
    public void setArguments(HWVzanLiveSdk publisher) {
        mHWVzanLiveSdk = publisher;
        mPushParamsSettingUtils = PushParamsSettingUtils.getPushParamsSettingUtils(mContext);
        mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();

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

        // The 2000 ms delay runs initBgMusic on the thread that created this Handler, after the
        // sound copy has had time to start.
        new GetBgSoundsTask().execute("");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initBgMusic();
            }
        }, 2000);
    }

    /**
     * Restores music from the comma-joined paths written by addBgMusic. String.split drops
     * trailing empty parts, so "a.mp3,b.mp3," gives two entries. An empty saved value gives one
     * empty path, which fails exists() and plays nothing.
     */
    public void initBgMusic() {
        if (mPushParamsSettingUtils != null && mPushParamsSettingEntity != null) {
            String bgMusicPaths = mPushParamsSettingEntity.getBgMusicPaths();
            String[] paths = bgMusicPaths.split(",");
            if (paths.length < 1) {
                return;
            }
            ArrayList<String> filePaths = new ArrayList<>();
            // Files that no longer exist are skipped, and the saved order is kept.
            for (String p : paths) {
                File f = new File(p);
                if (f.exists()) {
                    filePaths.add(p);
                }
            }
            if (filePaths.size() > 0) {
                String currentPath = filePaths.get(0);
                // The title is the text between the last "/" and ".mp3". Other file names are
                // shown whole after the last "/".
                int titleStart = currentPath.lastIndexOf("/") + 1;
                int titleEnd = currentPath.lastIndexOf(".mp3");
                // For "/sdcard/m/song.mp3", titleStart is 10 and titleEnd is 14, giving "song".
                // For "/a/b.wav", lastIndexOf returns -1, so the title becomes "b.wav".
                if (titleEnd < titleStart) titleEnd = currentPath.length();
                String currentTitle = currentPath.substring(titleStart, titleEnd);
                addBgMusic(filePaths, currentTitle);
                return;
            }
        }
    }

    /**
     * Replaces the current background source with one playing filePaths in order. A null SDK
     * changes nothing. A null or empty list returns after removing the old source and leaves the
     * saved paths untouched. tip is the title shown and saved straight away.
     */
    public void addBgMusic(ArrayList<String> filePaths, final String tip) {
        if (mHWVzanLiveSdk == null) {
            return;
        }
        if (!mAudioSourceId.isEmpty()) {
            Integer id = mAudioSourceId.poll();
            mHWVzanLiveSdk.removeAudioSource(id);
            mAudioSourceId.clear();
        }
        if (filePaths == null || filePaths.size() == 0) {
            return;
        }
        // The SDK returns the new source id. Its currentPlayItem callback is passed to the UI
        // thread before touching tvMusicName and the settings.
        ids = mHWVzanLiveSdk.addAudioFileSource(filePaths, new AudioFileSource.OnAudioPlayEventListener() {
            @Override
            public void currentPlayItem(final String filePath) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This cut needs ".mp3" after the last "/". For any other name
                            // substring throws, the exception is swallowed, and the shown title
                            // stays as it was.
                            String currentTitle = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".mp3"));
                            tvMusicName.setText(currentTitle);

                            mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
                            mPushParamsSettingEntity.setBgMusicPlayTitle(currentTitle);
                            mPushParamsSettingUtils.updatePushParamsSettingEntity(mPushParamsSettingEntity);
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void currentProgress(int i) {

            }
        }, 0);
        // Recorded before the seek bar reset below, so the reset reaches this new source.
        mAudioSourceId.offer(ids);


        mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
        // If the bar was not already at 100, this fires onProgressChanged, which sets the new
        // source to volume 1.0 and currentMusicVolume to 100.
        sbBgMusic.setProgress(100);

        llBgMusicPrograss.setVisibility(View.VISIBLE);
        llBgMusicOperate.setVisibility(View.VISIBLE);
        tvMusicName.setText(tip);
        tvMusicAdd.setVisibility(View.INVISIBLE);

        mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
        mPushParamsSettingEntity.setBgMusicPlayTitle(tip);
        mPushParamsSettingUtils.updatePushParamsSettingEntity(mPushParamsSettingEntity);

        // After 300 ms, applies the saved volume with an enable flag. With voice lock on, the flag
        // equals isBgMusicLock. With voice lock off, it is always true.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPushParamsSettingUtils.getPushParamsSettingEntity().isOpenVoiceLock()) {
                    if (mPushParamsSettingEntity.isBgMusicLock()) {
                        mHWVzanLiveSdk.enableAudioSourceVolumeById(ids, mPushParamsSettingEntity.isBgMusicLock(), mPushParamsSettingEntity.getBgMusicVolume());
                    } else {
                        mHWVzanLiveSdk.enableAudioSourceVolumeById(ids, false, mPushParamsSettingEntity.getBgMusicVolume());
                    }
                } else {
                    mHWVzanLiveSdk.enableAudioSourceVolumeById(ids, true, mPushParamsSettingEntity.getBgMusicVolume());
                }
            }
        }, 300);
        // Joined with a trailing comma, so [a, b] is stored as "a,b,". initBgMusic's split ignores
        // the final empty part.
        StringBuilder sb = new StringBuilder();
        for (String p : filePaths) {
            sb.append(p).append(",");
        }
        updateBgMusiPaths(sb.toString());
    }

    /**
     * Stores the joined paths. An empty string also resets the saved title to "" and the volume to
     * 100, which is how removal clears the saved music.
     */
    private void updateBgMusiPaths(String paths) {
        if (mPushParamsSettingEntity == null || mPushParamsSettingUtils == null) {
            return;
        }
        mPushParamsSettingEntity.setBgMusicPaths(paths);
        if (paths.length() < 1) {
            mPushParamsSettingEntity.setBgMusicPlayTitle("");
            mPushParamsSettingEntity.setBgMusicVolume(100);
        }
        mPushParamsSettingUtils.updatePushParamsSettingEntity(mPushParamsSettingEntity);
    }


    /**
     * Does nothing unless a background source exists. It then removes the source, hides the
     * progress and operate rows, shows the add button again and clears the saved paths.
     */
    public void removeBgMusic() {
        if (mHWVzanLiveSdk == null) {
            return;
        }
        if (!mAudioSourceId.isEmpty()) {
            Integer id = mAudioSourceId.poll();
            mHWVzanLiveSdk.removeAudioSource(id);
            mAudioSourceId.clear();

            llBgMusicPrograss.setVisibility(View.INVISIBLE);
            llBgMusicOperate.setVisibility(View.INVISIBLE);
            tvMusicAdd.setVisibility(View.VISIBLE);
            llBgMusicPrograss.setVisibility(View.GONE);

            updateBgMusiPaths("");

        }
    }

    /**
     * Returns -1 when no background source is active.
     */
    public int getBgMusicId() {
        return !mAudioSourceId.isEmpty() ? mAudioSourceId.get(0) : -1;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mHWVzanLiveSdk == null) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.tgBtnBgMusicPlay:
                if (isChecked) {
                    if (!mAudioSourceId.isEmpty()) {
                        Integer id = mAudioSourceId.get(0);
                        mHWVzanLiveSdk.resumeAudioFileSource(id);
                    }
                } else {
                    if (!mAudioSourceId.isEmpty()) {
                        Integer id = mAudioSourceId.get(0);
                        mHWVzanLiveSdk.pauseAudioFileSource(id);
                    }
                }
                break;
            case R.id.tgBtnBgMusicCircle:
                if (!mAudioSourceId.isEmpty()) {
                    Integer id = mAudioSourceId.get(0);
                    mHWVzanLiveSdk.setAudioFileSourceLoop(id, isChecked);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rescans the sounds directory, so files added after setup appear in the grid.
     */
    public void notifyBgSounds() {
        new GetBgSoundsTask().execute("");
    }

    /**
     * On a worker thread it copies each bundled sound missing from the sounds directory, then
     * rebuilds mBgSoundList from the ".mp3" files there. onPostExecute refills the adapter on the
     * UI thread.
     */
    public class GetBgSoundsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            File file = FilePathUtils.getSoundsFile(mContext);
            try {
                for (int i = 0; i < mLocalSoundsIds.size(); i++) {
                    // An existing file with that name is kept, so each bundled sound is copied
                    // only the first time.
                    File f = new File(file.toString() + File.separator + mLocalSoundsName.get(i));
                    if (!f.exists()) {
                        readInputStream(f, mContext.getResources().openRawResource(mLocalSoundsIds.get(i)));
                    }
                }
                // The list is cleared before the rescan. Any exception is swallowed, leaving
                // whatever entries were added so far.
                mBgSoundList.clear();
                if (file.exists()) {
                    File[] files = file.listFiles();
                    for (File f : files) {
                        if (f.isFile()) {
                            String s = f.toString();
                            if (s.endsWith(".mp3")) {
                                LcpsBgSoundsEntity lcpsBgSoundsEntity = new LcpsBgSoundsEntity();
                                lcpsBgSoundsEntity.setLocalPath(s);
                                // The shown name runs from after the last "/" to the last ".", so
                                // ".../wow.mp3" becomes "wow".
                                lcpsBgSoundsEntity.setName(s.substring(s.lastIndexOf("/") + 1, s.lastIndexOf(".")));
                                mBgSoundList.add(lcpsBgSoundsEntity);
                            }
                        }
                    }
                } else {
                    // When the directory is absent it is created and the list stays empty.
                    file.mkdirs();
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The adapter is emptied before re-adding, so repeated scans do not duplicate entries.
            if (mLcpsBgSoundsAdapter != null) {
                mLcpsBgSoundsAdapter.clear();
            }
            mLcpsBgSoundsAdapter.addData(mBgSoundList);
            mLcpsBgSoundsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies inputStream into storageFile only when the file does not exist yet. The buffer is
     * sized from available(), and the loop writes each chunk read until end of stream. I/O errors
     * are printed, not rethrown.
     */
    public void readInputStream(File storageFile, InputStream inputStream) {
        try {
            //如果文件不存在就去创建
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
     * Called by the framework during drawing. While the Scroller runs, each frame scrolls to its
     * current position and requests another frame. isMove follows whether the animation is still
     * going, which blocks onTouch until it ends.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            Logger.d("Scroller", "X:" + scroller.getCurrX() + "  Y:" + scroller.getCurrY());
            postInvalidate();
            isMove = true;
        } else {
            isMove = false;
        }
        super.computeScroll();
    }

    /**
     * Scrolls from startX by dx over duration ms. With a duration of 0, the first computeScroll
     * jumps straight to the end. Each call also resets the seek bar to the saved volume, which can
     * fire onProgressChanged.
     */
    public void startMoveAnim(int startX, int dx, int duration) {
        isMove = true;
        scroller.startScroll(startX, 0, dx, 0, duration);
        invalidate();//不断刷新，在此处可以触发computeScoll()方法
        mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
        sbBgMusic.setProgress(mPushParamsSettingEntity.getBgMusicVolume());
    }

    /**
     * Drags the panel with the arrow. Returning true on ACTION_DOWN keeps the rest of the gesture
     * coming here. For example, with curtainWidth 300 and the panel closed, dragging right 100 px
     * gives scrollX 100 and scrollTo(200), which reveals 100 px.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!isMove) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) motionEvent.getRawX();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) motionEvent.getRawX();
                    // Clamps the finger to within curtainWidth of the press point, so a drag never
                    // moves the panel further than its width.
                    if (moveX > curtainWidth + downX) {
                        moveX = curtainWidth + downX;
                    }
                    if (moveX < downX - curtainWidth) {
                        moveX = downX - curtainWidth;
                    }
                    scrollX = moveX - downX;
                    if (scrollX >= 0) {
                        if (!isShowControl) {
                            if (Math.abs(scrollX) <= curtainWidth && moveX > 0) {
                                scrollTo(curtainWidth - scrollX, 0);
                            }
                        }
                    } else {
                        // When open, dragging left 100 px gives scrollX -100 and scrollTo(100),
                        // hiding 100 px.
                        if (isShowControl) {
                            if (moveX > arrowWidth - (downX - curtainWidth) && moveX < totalWidth) {
                                scrollTo(0 - scrollX, 0);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    upX = (int) motionEvent.getRawX();
                    if (Math.abs(upX - downX) < 10) {//未滑动视为点击
                        // A tap flips the state through computeBtn, and the listener gets the new
                        // state.
                        computeBtn();
                        if (menuInterface != null) {
                            menuInterface.callShow(isShowControl);
                        }
                        break;
                    }
                    // On a right swipe when closed, the animation starts at the current offset
                    // curtainWidth - scrollX and ends at 0. For example, scrollX 100 gives a start
                    // of 200 and dx -200. On a left swipe when open it ends at curtainWidth:
                    // scrollX -100 gives a start of 100 and dx 200.
                    if (downX < upX) {
                        if (!isShowControl) {
                            startMoveAnim((curtainWidth - scrollX), -(curtainWidth - scrollX), 300);
                            ivShowLeftBtns.setImageResource(R.mipmap.ic_lcps_menu_arrow_left);
                            isShowControl = true;
                            if (menuInterface != null) {
                                menuInterface.callShow(isShowControl);
                            }
                        }
                    } else {
                        if (isShowControl) {
                            startMoveAnim((0 - scrollX), curtainWidth + scrollX, 300);
                            ivShowLeftBtns.setImageResource(R.mipmap.ic_lcps_menu_arrow_right);
                            isShowControl = false;
                            if (menuInterface != null) {
                                menuInterface.callShow(isShowControl);
                            }
                        }
                    }
                    break;
            }
        }
        return false;
    }

    public boolean isShowControl() {
        return isShowControl;
    }

    /**
     * Public toggle for the host, with the same effect as tapping the arrow but without notifying
     * menuInterface.
     */
    public void operateView() {
        computeBtn();
    }

    /**
     * tvMore opens the cloud sound material page, and llDisMiss toggles the panel. tvMusicAdd
     * opens a music file picker with request code 2, whose result arrives in the hosting
     * Activity's onActivityResult. The delete icon removes the background music.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMore:
                UIHelper.showHorizontalCommonActivity(mContext, UIHelper.CommonFragmentPage.CloudMaterialBgSoundsFragment, null);
                break;
            case R.id.llDisMiss:
                operateView();
                break;
            case R.id.tvMusicAdd:
                FileSystemType fileSystemTypes[] = {FileSystemType.music};
                ((Activity) mContext).startActivityForResult(ShowFileMusicItemActivity.newIntent(mContext, false, true, fileSystemTypes), 2);
                break;
            case R.id.ivBgMusicDelete:
                removeBgMusic();
                break;
            default:
                break;
        }
    }

    /**
     * When open, it scrolls from 0 to curtainWidth to close; when closed, from curtainWidth to 0
     * to open. The flag is flipped only after the animation has started.
     */
    public void computeBtn() {
        if (isShowControl) {
            startMoveAnim(0, curtainWidth, 300);
            ivShowLeftBtns.setImageResource(R.mipmap.ic_lcps_menu_arrow_right);
        } else {
            startMoveAnim(curtainWidth, -curtainWidth, 300);
            ivShowLeftBtns.setImageResource(R.mipmap.ic_lcps_menu_arrow_left);
        }
        isShowControl = !isShowControl;
    }

    /**
     * callShow receives the panel's open state after the change.
     */
    public interface LcpsLeftSoundEffectInterface {
        void callShow(boolean show);
    }
}

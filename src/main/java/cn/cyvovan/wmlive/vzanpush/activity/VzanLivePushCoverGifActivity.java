/*
 * Lets the user pick a GIF for a live cover, place and scale it on a preview board, and hand the
 * result on as an add or edit event. initBundle reads the cover and topic entities. initView sizes
 * the board and wires up the slide view, seek bar, picker button and GIF grid. initData fills in
 * defaults or restores a saved cover, then a background task builds the grid list. The grid, the
 * gallery pick and the seek bar all write into the shared coverTypeEntity, and tvSure copies the
 * slide view's geometry into it before posting it on EventBus and closing.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.adapter.CoverGifModleAdapter;
import cn.cyvovan.wmlive.vzanpush.entity.CoverGifEntity;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.weight.SlideView;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.utils.ImagePathByUriUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VzanLivePushCoverGifActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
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
    @Bind(R.id.tvAddGif)
    TextView tvAddGif;
    @Bind(R.id.gvGifModleType)
    GridView gvGifModleType;

    CoverTypeEntity coverTypeEntity;
    TopicEntity topicEntity;
    /**
     * Is false while the slide view is touched. onProgressChanged then stores the scale without
     * calling setZoom, so progress driven by the slide view's own gesture does not zoom it a
     * second time.
     */
    boolean isChange = true;
    float SCALE_MAX = 2.0f;
    String picturePath = "";
    /**
     * 调用系统相册
     */
    private static final int FLAG_CHOOSE_IMG = 17;

    /**
     * Layout params of zoomSlideView, sized in initView to the board width with a 16:9 height.
     */
    LinearLayout.LayoutParams caleCoverParams;

    /**
     * Rebuilt by GetGifTask on a background thread and shown by the grid adapter, which is
     * refreshed in onPostExecute.
     */
    private ArrayList<CoverGifEntity> mGifList = new ArrayList<>();
    CoverGifModleAdapter mCoverGifModleAdapter;
    /**
     * Runs parallel to mLocalGifsName: entry i of each list gives a raw resource and the file it
     * is copied to, so both lists must be filled in the same order.
     */
    ArrayList<Integer> mLocalGifIds = new ArrayList<>();
    ArrayList<String> mLocalGifsName = new ArrayList<>();

    View.OnClickListener resourceSelcetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvAddGif:
                    // 选择照片
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, FLAG_CHOOSE_IMG);
                    break;
            }
        }
    };

    @Override
    public int getResourceId() {
        return R.layout.activity_vzan_push_cover_gif;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // Either entity can be absent; initData replaces a missing coverTypeEntity with defaults.
        coverTypeEntity = (CoverTypeEntity) bundle.getSerializable("coverTypeEntity");
        topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
    }

    @Override
    public void initView() {
        tvCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        //去除状态栏
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        //去除状态栏结束

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) llCoverBoard.getLayoutParams();
        // The board takes 48% of the screen width: 1080 px gives 518.4, which is stored as 518.
        double boardWidth = screenWidth * 0.48;
        textParams.width = (int) boardWidth;
        llCoverBoard.setLayoutParams(textParams);

        caleCoverParams = (LinearLayout.LayoutParams) zoomSlideView.getLayoutParams();
        caleCoverParams.width = textParams.width;
        // The height keeps 16:9 using the unrounded width: 518.4 / 16 * 9 = 291.6, cast to 291.
        caleCoverParams.height = (int) (boardWidth / 16.0 * 9);
        zoomSlideView.setLayoutParams(caleCoverParams);

        seekBarScale.setOnSeekBarChangeListener(this);
        tvAddGif.setOnClickListener(resourceSelcetClickListener);

        zoomSlideView.setCall(new SlideView.CallView() {
            @Override
            public void onBitmapMessage(int rectX, int rectY, float bitMapWidth, float bitMapHeight, int widthNow, int heightNow, int pointNowTop, int pointNowLeft) {
            }

            @Override
            public void onScaleLength(int per) {
                // Feeds the slide view's own scale back into the seek bar, which in turn calls
                // onProgressChanged.
                seekBarScale.setProgress(per);
            }

            @Override
            public void onScale(float scaleLength) {
            }

            @Override
            public void onZoomTouch(boolean isTouch) {
                isChange = !isTouch;
            }
        });

        //本地的直播gif
        //带你装B带你飞
        mLocalGifIds.add(R.raw.fly);
        mLocalGifsName.add("带你装B带你飞.gif");
        //呱唧呱唧
        mLocalGifIds.add(R.raw.guajiguaji);
        mLocalGifsName.add("呱唧呱唧.gif");
        //赞
        mLocalGifIds.add(R.raw.hand);
        mLocalGifsName.add("赞.gif");
        //做直播
        mLocalGifIds.add(R.raw.make_live);
        mLocalGifsName.add("做直播.gif");
        //欢迎老板
        mLocalGifIds.add(R.raw.welcome_boss);
        mLocalGifsName.add("欢迎老板.gif");

        mCoverGifModleAdapter = new CoverGifModleAdapter(this);
        mCoverGifModleAdapter.setData(mGifList);
        gvGifModleType.setAdapter(mCoverGifModleAdapter);
        gvGifModleType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every check first so that only the clicked item shows as selected.
                for (CoverGifEntity ce : mGifList) {
                    ce.setCheck(false);
                }
                CoverGifEntity coverGifEntity = mGifList.get(position);
                coverGifEntity.setCheck(true);
                coverTypeEntity.setResourceType(2);
                coverTypeEntity.setCoverPath(coverGifEntity.getLocalPath());
                // BitmapFactory decodes the GIF file into a single static bitmap for the preview.
                zoomSlideView.setBitmap(BitmapFactory.decodeFile(coverGifEntity.getLocalPath()));
                mCoverGifModleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        if (coverTypeEntity == null) {
            coverTypeEntity = new CoverTypeEntity();
            // Defaults for a new cover: full opacity, resource type 2, scale 1 and the GIF cover
            // type.
            coverTypeEntity.setAlpha(255);
            coverTypeEntity.setResourceId(R.mipmap.ic_vzanpush_cover_logo_mode_1);
            coverTypeEntity.setResourceType(2);
            coverTypeEntity.setTotlaScale(1f);
            coverTypeEntity.setCoverType(CoverTypeEntity.CoverType.CoverGIF);
        } else {
            zoomSlideView.setLocation(coverTypeEntity.getScaleMarginTop(), coverTypeEntity.getScaleMarginLeft(), coverTypeEntity.getTotlaScale());
            // Inverts the progress-to-scale mapping, so a scale of 1.0 gives 1.0 * 10 - 1 = 9.
            seekBarScale.setProgress((int) (coverTypeEntity.getTotlaScale() * 10 - 1));
            zoomSlideView.setBitmap(BitmapFactory.decodeFile(coverTypeEntity.getCoverPath()));
        }
        // Copies the bundled GIFs to disk off the main thread, then fills mGifList, marking the
        // entity's GIF (so it starts once the entity is set); the grid stays empty until
        // onPostExecute.
        new GetGifTask().execute("");
    }

    @Override
    public void onClick(int id) {
        // Clicks from tvCancle and tvSure, registered with this in initView, arrive here by id.
        switch (id) {
            case R.id.tvCancel:
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
                break;
            case R.id.tvSure:
                // When isBeyondBorder is true nothing is saved; the dialog's listener only
                // finishes the screen.
                if (zoomSlideView.isBeyondBorder()) {//超出边界时
                    VzanConfirmDialog confirmDialog = VzanConfirmDialog.getConfirmDialog(this, "您暂未添加gif图 或 gif边界设置过大", "退出设置", "知道了", new VzanConfirmDialog.VzanDialogClickListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    }, null);
                    confirmDialog.show();
                } else {
                    btnSure();
                }
                break;
        }
    }

    private void btnSure() {
        PostEventType<CoverTypeEntity> eventType;
        // An entity whose id is below 1 counts as new: it gets the current time in milliseconds as
        // its id and an Add event. Any other entity gets an Edit event.
        if (coverTypeEntity == null || coverTypeEntity.getIds() < 1) {
            eventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Add);
            coverTypeEntity.setIds(System.currentTimeMillis());
        } else {
            eventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Edit);
        }
        coverTypeEntity.setScaleHeitht(zoomSlideView.getScaleHeight());
        coverTypeEntity.setScaleWidth(zoomSlideView.getScaleWidth());
        coverTypeEntity.setScaleMarginTop(zoomSlideView.getScaleTop());
        coverTypeEntity.setScaleMarginLeft(zoomSlideView.getScaleLeft());
        // Scale comes from the seek bar, not the slide view, using the same mapping as
        // onProgressChanged.
        coverTypeEntity.setTotlaScale((seekBarScale.getProgress() + 1) / 10f);
        eventType.setmDetail(coverTypeEntity);
        EventBus.getDefault().post(eventType);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @Bind fields through the generated ViewBinder; an id missing from
        // the layout throws.
        ButterKnife.bind(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBarScale:
                // Progress p maps to (p + 1) / 10, so 0 gives 0.1, 9 gives 1.0 and 19 gives 2.0.
                // The entity keeps the scale even while isChange is false.
                float scale = (progress + 1) / 10f;
                coverTypeEntity.setTotlaScale(scale);
                if (isChange) {
                    zoomSlideView.setZoom(scale);
                }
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
    public void handlerCallBack(Message msg) {
        switch (msg.what) {
            default:
                //都未处理
                break;
        }
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    //选择图片回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick is ignored without a message.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == FLAG_CHOOSE_IMG) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        showToast(getString(R.string.photo_get_fail));
                        return;
                    }
                    String imagePath = ImagePathByUriUtil.getImageAbsolutePath(this, uri);
                    // Only paths ending in "gif" pass. A null path throws here and ends in the
                    // catch toast below.
                    if (!imagePath.endsWith("gif")) {
                        ToastUtils.show(this, "只能选择gif动图");
                        return;
                    }
                    //图片大于5M时不予选择
                    File file = new File(imagePath);
                    // Size is counted in thousands of bytes: 5,000,999 bytes gives 5000 and
                    // passes, while 5,001,000 gives 5001 and is refused.
                    long length = file.length() / 1000;
                    if (length > 5000) {
                        ToastUtils.show(this, "选择的gif图片不能大于5M");
                        return;
                    }
                    // A picked file only replaces the preview and the cover path; it is not copied
                    // into the GIF folder or added to the grid.
                    coverTypeEntity.setResourceType(2);
                    coverTypeEntity.setCoverPath(imagePath);
                    zoomSlideView.setBitmap(BitmapFactory.decodeFile(imagePath));
                }
            } catch (Exception e) {
                ToastUtils.show(this, "选择图片格式有误,请重新选择");
            }
        }
    }

    public class GetGifTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            File dir = FilePathUtils.getGifFile(VzanLivePushCoverGifActivity.this);
            try {
                // Any exception in this try is swallowed, and mGifList keeps whatever was added
                // before it.
                for (int i = 0; i < mLocalGifIds.size(); i++) {
                    File file = new File(dir.toString() + File.separator + mLocalGifsName.get(i));
                    // A file already on disk is left as it is, so each bundled GIF is copied once
                    // per folder.
                    if (!file.exists()) {
                        InputStream inputStream = getResources().openRawResource(mLocalGifIds.get(i));
                        readInputStream(file, inputStream);
                    }
                }
                // The list is refilled from the folder listing, so any .gif file in the folder
                // appears in the grid, not only the five bundled ones.
                mGifList.clear();
                if (dir.exists()) {
                    File[] files = dir.listFiles();
                    for (File file : files) {
                        if (file.isFile()) {
                            String path = file.toString();
                            if (path.endsWith(".gif")) {
                                CoverGifEntity gifEntity = new CoverGifEntity();
                                gifEntity.setLocalPath(path);
                                // endsWith compares the stored cover path against this file's path
                                // to pre-select it.
                                if (coverTypeEntity.getCoverPath() != null && path.endsWith(coverTypeEntity.getCoverPath())) {
                                    gifEntity.setCheck(true);
                                }
                                // The display name is the text between the last slash and the last
                                // dot, so "/d/a.gif" gives "a".
                                gifEntity.setName(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
                                mGifList.add(gifEntity);
                            }
                        }
                    }
                } else {
                    dir.mkdirs();
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after doInBackground. The adapter already holds mGifList, so
            // a refresh is all it needs.
            if (mCoverGifModleAdapter != null) {
                mCoverGifModleAdapter.notifyDataSetChanged();
            }
        }
    }

    //读取输入流，保存到本地
    public void readInputStream(File desFile, InputStream inputStream) {
        try {
            // Checks existence again so that an existing file is not overwritten.
            if (!desFile.exists()) {
                FileOutputStream fos = new FileOutputStream(desFile);
                int len = -1;
                // The buffer is sized to the stream's available() estimate, and the loop writes
                // chunks until read returns -1.
                byte[] buffer = new byte[inputStream.available()];
                while ((len = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                fos.close();
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            // I/O errors are only printed, so the caller cannot tell that the copy failed.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

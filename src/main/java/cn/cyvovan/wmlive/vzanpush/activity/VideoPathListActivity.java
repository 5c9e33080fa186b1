/*
 * Screen that lists recorded MP4 files found under FilePathUtils.getVidPath() and lets the user
 * play, rename or start a new recording. initData builds the list and adapter once; onResume and
 * onEvent rescan the folder into the same mVideoFileList and push it to the adapter again. A long
 * press stores the chosen path in strVideoPath and opens the menu dialog, and a later rename event
 * uses that stored path. The "add" button starts VzanLivePushLcpsActivity and stays disabled until
 * onResume restores it.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.VzanLivePushConfig;
import cn.cyvovan.wmlive.vzanpush.VzanLivePushLcpsActivity;
import cn.cyvovan.wmlive.vzanpush.adapter.VideoFileRecordInfoAdapter;
import cn.cyvovan.wmlive.vzanpush.dialog.LocalVideoOperateMenuDialog;
import cn.cyvovan.wmlive.vzanpush.entity.VideoFileRecordEntity;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 本地录像文件列表界面
 */

public class VideoPathListActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btnBack;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tvAddRecoderVideo)
    TextView tvAddRecoderVideo;

    @Bind(R.id.lvVideoPath)
    ListView lvVideoPath;

    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;

    /**
     * Shared by the click handlers, onResume and onEvent; each rescan clears it before refilling.
     */
    private ArrayList<VideoFileRecordEntity> mVideoFileList;

    private VideoFileRecordInfoAdapter mVideoFileRecordInfoAdapter;

    LocalVideoOperateMenuDialog mLocalVideoOperateMenuDialog;

    /**
     * Path of the last long-pressed file; null until the first long press, in which case rename
     * events are ignored.
     */
    String strVideoPath;

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public void onClick(int viewID) {
        switch (viewID) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tvAddRecoderVideo:

                // Builds a placeholder topic (id -1, empty RTMP address) and a config with
                // resolution 4, passed as serializable extras along with StreamMode 1.
                final TopicEntity topicEntity = new TopicEntity();
                topicEntity.setTplName("EntTVChat");
                topicEntity.setId(-1L);
                topicEntity.setRtmp("");
                VzanLivePushConfig vzanLivePushConfig = new VzanLivePushConfig();
                vzanLivePushConfig.setVideoResolution(4);

                // Disabling the button and showing a wait text blocks repeat taps while the push
                // activity starts; onResume re-enables it.
                tvAddRecoderVideo.setEnabled(false);
                tvAddRecoderVideo.setText("请稍后...");
                Bundle bundle = new Bundle();
                bundle.putSerializable("topicEntity", topicEntity);
                bundle.putSerializable("vzanLivePushConfig", vzanLivePushConfig);
                Intent intent = new Intent(this, VzanLivePushLcpsActivity.class);
                intent.putExtra("StreamMode", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }


    }

    @Override
    public int getResourceId() {
        return R.layout.activity_video_pathlist;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public void initView() {
        btnBack.setOnClickListener(this);
        tvTitle.setText("本地录像");

        tvAddRecoderVideo.setOnClickListener(this);


        lvVideoPath.setEmptyView(llEmpty);

        lvVideoPath.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes mVideoFileList directly, so the adapter must show that list in
                // the same order.
                String path = mVideoFileList.get(position).getFile().toString();
                try {
                    if (android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.N) {
                        Uri uri = Uri.parse("file://" + path);
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        it.setDataAndType(uri, "video/mp4");
                        startActivity(it);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        File file = new File(path);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The authority is packageName + ".fileprovider" and must match a provider
                        // declared for this app, or getUriForFile throws and the toast is shown.
                        Uri contentUri = FileProvider.getUriForFile(VideoPathListActivity.this, getPackageName() + ".fileprovider", file);
                        intent.setDataAndType(contentUri, "video/mp4");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    ToastUtils.show(VideoPathListActivity.this, "没有默认播放器！");
                }
            }
        });

        lvVideoPath.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is created on first long press and reused afterwards, with only its
                // file path updated.
                if (mLocalVideoOperateMenuDialog == null)
                    mLocalVideoOperateMenuDialog = new LocalVideoOperateMenuDialog(VideoPathListActivity.this);

                VideoFileRecordEntity videoFileRecordEntity = mVideoFileList.get(position);
                strVideoPath = videoFileRecordEntity.getFile().toString();
                mLocalVideoOperateMenuDialog.setFilePath(strVideoPath);
                mLocalVideoOperateMenuDialog.show();
                // Returning true consumes the long press so the normal item click does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Creates the list and adapter that onResume and onEvent later reuse, so it must run before
     * them.
     */
    @Override
    public void initData() {
        mVideoFileList = new ArrayList<VideoFileRecordEntity>();
        File file = new File(FilePathUtils.getVidPath());
        scanMP4Files(file);

        mVideoFileRecordInfoAdapter = new VideoFileRecordInfoAdapter(this);
        lvVideoPath.setAdapter(mVideoFileRecordInfoAdapter);
        mVideoFileRecordInfoAdapter.setData(mVideoFileList);
    }

    @Override
    protected void onResume() {
        super.onResume();


        tvAddRecoderVideo.setEnabled(true);
        tvAddRecoderVideo.setText("添加录播");

        // Rescanning on each resume picks up recordings made in the pushed activity and files
        // changed elsewhere.
        mVideoFileList.clear();
        File file2 = new File(FilePathUtils.getVidPath());
        scanMP4Files(file2);
        mVideoFileRecordInfoAdapter.setData(mVideoFileList);
    }

    /**
     * Depth-first walk: a file whose name ends in "mp4" is added, then listFiles is tried; it
     * returns null for plain files or unreadable folders, which ends that branch.
     */
    private void scanMP4Files(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile() && file.getName().endsWith("mp4")) {
            VideoFileRecordEntity videoFileRecordEntity = new VideoFileRecordEntity();
            videoFileRecordEntity.setFile(file);
            mVideoFileList.add(videoFileRecordEntity);
        }
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            scanMP4Files(f);
        }
    }

    @Override
    public void onEvent(PostEventType event) {
        super.onEvent(event);
        switch (event.getMsgType()) {
            case POST_MSG_MODIFY_VIDEO_INFO:
                if (strVideoPath == null) {
                    return;
                }
                // The event remark is the new base name; for "/v/a.mp4" and remark "b" the target
                // is "/v/b.mp4".
                String reName = event.getRemark();
                File f1 = new File(strVideoPath);
                String reNameFilePath = f1.getParent() + File.separator + reName + ".mp4";
                File f2 = new File(reNameFilePath);
                f1.renameTo(f2);
                ToastUtils.show(this, "视频名称修改成功！");

                // Rescans so the list shows the new file name.
                mVideoFileList.clear();
                File file = new File(FilePathUtils.getVidPath());
                scanMP4Files(file);
                mVideoFileRecordInfoAdapter.setData(mVideoFileList);

            // Rebuilds the list from disk after another screen reports a successful change.
            case POST_MSG_MODIFY_VIDEO_INFO_SUCESS:
                mVideoFileList.clear();
                File file2 = new File(FilePathUtils.getVidPath());
                scanMP4Files(file2);
                mVideoFileRecordInfoAdapter.setData(mVideoFileList);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows the same cloud sound-effect list as the grid screen, but as a single-column list with
 * one-pixel dividers inside a CommonActivity. sendRequestData scans the sounds folder into
 * DownloadLogoPaths and requests the list. parseList parses the reply into mBgSoundsList and marks
 * the entries whose file names end with a local file's name. Unlike the grid screen, no blank
 * padding entries are added. The title-bar button deletes the folder's files, posts a DownBgSounds
 * event and clears each entry's download state.
 */
package cn.cyvovan.wmlive.vzanpush.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.vzanpush.adapter.CloudMaterialBgSoundsAdapter;
import cn.cyvovan.wmlive.vzanpush.entity.CloudMaterialLogoEntity;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CloudBgSoundsVerticalFragment extends OkHttpListFragment<CloudMaterialLogoEntity> {

    ArrayList<CloudMaterialLogoEntity> mBgSoundsList = new ArrayList<>();
    CloudMaterialBgSoundsAdapter mSoundsAdapter;
    /**
     * The path is read in the field initializer, so it comes from whatever mContext holds when the
     * fragment object is constructed.
     */
    private String cloudSoundsPath = FilePathUtils.getSoundsFile(mContext).toString();
    /**
     * Paths of plain files in the sounds folder from the last scan; parseList compares server
     * entries against them.
     */
    private List<String> DownloadLogoPaths = new ArrayList<>();

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<CloudMaterialLogoEntity> getListAdapter() {
        mListView.setDividerHeight(1);
        // Gets the same sounds folder as the grid screen, with the two boolean flags in the
        // opposite order.
        mSoundsAdapter = new CloudMaterialBgSoundsAdapter(mContext, false, cloudSoundsPath, true);
        return mSoundsAdapter;
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        TextView txtRight = ((CommonActivity) mContext).getTxtRight();
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("删除所有");
        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VzanConfirmDialog.getConfirmDialog(mContext, "您确定要删除", "确定", "取消", new VzanConfirmDialog.VzanDialogClickListener() {
                    @Override
                    public void onClick() {

                        try {
                            // Only direct entries of the folder are deleted; any exception in this
                            // block is caught and ignored, which also skips the event and the list
                            // reset.
                            File saveFile = FilePathUtils.getSoundsFile(mContext);
                            for (File file : saveFile.listFiles()) {
                                if (file.exists()) {
                                    file.delete();
                                }
                            }

                            // Same event the grid screen posts, so DownBgSounds subscribers hear
                            // of the emptied folder from either screen.
                            PostEventType eventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_DownBgSounds);
                            EventBus.getDefault().post(eventType);

                            // Entries stay in the list with their flag and path cleared; the
                            // adapter is then emptied and refilled with the same objects.
                            for (CloudMaterialLogoEntity logoEntity : mBgSoundsList) {
                                logoEntity.setHasDownload(false);
                                logoEntity.setSaveLocalPath("");
                            }
                            mSoundsAdapter.clear();
                            mSoundsAdapter.addData(mBgSoundsList);
                        } catch (Exception e) {
                        }
                    }
                }, null).show();
            }
        });
        ((CommonActivity) mContext).getTitileView().setText(R.string.cloud_material_bgsounds);
    }

    @Override
    public void onClick(int index) {
    }

    /**
     * Rebuilds the list of local file paths, then asks the server for the cloud sounds, as the
     * grid version does; parseList marks the ones already downloaded.
     */
    @Override
    protected void sendRequestData() {
        // Cleared so each request reflects only the files present now.
        DownloadLogoPaths.clear();
        File cloudFile = new File(cloudSoundsPath);
        if (cloudFile.exists()) {
            // 获取根目录文件列表
            File[] tempFile = cloudFile.listFiles();
            for (File temp : tempFile) {
                if (temp.isFile()) {
                    DownloadLogoPaths.add(temp.toString());
                }
            }
        } else {
            // A new folder has no files, so nothing gets marked.
            cloudFile.mkdirs();
        }
        // Channel id 0 selects the same set the grid screen shows.
        VzanApiNew.CloudMaterial.GetMaterialList(getContext(), 0, mCurrentPage, 200, mCallback);
    }

    @Override
    protected ArrayList<CloudMaterialLogoEntity> parseList(String response) throws Exception {

        try {
            // Parsing sits inside the try, so a malformed response or a missing dataObj leaves
            // mBgSoundsList holding the previous reply's entries.
            JSONObject jo = new JSONObject(response);
            boolean isok = jo.optBoolean("isok");
            if (isok) {
                // Uses CloudMaterialLogoEntity.parseList where the grid screen calls
                // ZbChannelEntity.parseList, with the same TypeToken.
                mBgSoundsList = CloudMaterialLogoEntity.parseList(jo.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<CloudMaterialLogoEntity>>() {
                });
            }
        } catch (Exception e) {
        }

        // With no entries, the no-material text goes to both the adapter and the error layout;
        // otherwise the footer shows the load-finished text.
        if (mBgSoundsList.size() == 0) {
            mAdapter.setNoDataText(R.string.live_push_cloud_material_none);
            mErrorLayout.setNoDataContent(getString(R.string.live_push_cloud_material_none));
        } else {
            mAdapter.setLoadFinishText(R.string.footer_type_null);
        }

        if (mBgSoundsList.size() > 0) {
            for (String p : DownloadLogoPaths) {
                // The extension is kept: "a/sounds/bell.mp3" gives "bell.mp3".
                String fileName = p.substring(p.lastIndexOf("/") + 1, p.length());
                // Every entry ending with that name gets the local path; with no downloaded files
                // the outer loop does nothing.
                for (CloudMaterialLogoEntity one : mBgSoundsList) {
                    if (one.getFileName().endsWith(fileName)) {
                        one.setHasDownload(true);
                        one.setSaveLocalPath(p);
                    }
                }
            }
        }
        return mBgSoundsList;


    }


    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}

/*
 * Shows the cloud sound-effect library in a four-column grid and marks which sounds already sit in
 * the local sounds folder. sendRequestData scans that folder into DownloadLogoPaths and then
 * requests the list with the base fragment's mCallback. parseList turns a response string into
 * mBgSoundsList, pads it with blank entries to full rows and flags the entries whose names match
 * local files. The title-bar button deletes the folder's files, posts a DownBgSounds event and
 * redraws the list with the download state cleared. The host must be a CommonHorizontalActivity,
 * since its title and right text view are reached by casting mContext.
 */
package cn.cyvovan.wmlive.vzanpush.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.CommonHorizontalActivity;
import cn.cyvovan.wmlive.base.OkHttpGridViewAppFragment;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.vzanpush.adapter.CloudMaterialBgSoundsAdapter;
import cn.cyvovan.wmlive.vzanpush.entity.CloudMaterialLogoEntity;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.event.PostEventType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CloudBgSoundsFragment extends OkHttpGridViewAppFragment<CloudMaterialLogoEntity> {

    /**
     * Holds the entries from the latest parsed reply plus blank padding; parseList replaces it,
     * and the delete-all handler resets it and re-adds it to the adapter.
     */
    ArrayList<CloudMaterialLogoEntity> mBgSoundsList = new ArrayList<>();
    CloudMaterialBgSoundsAdapter mSoundsAdapter;

    private String     cloudSoundsPath = "";
    /**
     * Full paths of the plain files found in the sounds folder by the last sendRequestData;
     * parseList matches server entries against their file names.
     */
    private List<String> DownloadLogoPaths;

    @Override
    public void initView() {
        // Filled before super.initView() because getListAdapter and sendRequestData both read this
        // path.
        cloudSoundsPath = FilePathUtils.getSoundsFile(mContext).toString();
        DownloadLogoPaths = new ArrayList<>();

        super.initView();
        ((CommonHorizontalActivity) mContext).getTitileView().setText("音效素材");
        gridview.setNumColumns(4);
        gridview.setHorizontalSpacing(CommonUtility.dip2px(mContext, 10));
        gridview.setVerticalSpacing(CommonUtility.dip2px(mContext, 10));

        TextView txtRight = ((CommonHorizontalActivity) mContext).getTxtRight();
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("删除所有");
        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VzanConfirmDialog.getConfirmDialog(mContext, "您确定要删除", "确定", "取消", new VzanConfirmDialog.VzanDialogClickListener() {
                    @Override
                    public void onClick() {

                        try {
                            File saveFile = FilePathUtils.getSoundsFile(mContext);
                            // Only the folder's direct entries are deleted; any exception in this
                            // block is caught and ignored, which also skips the event and the list
                            // reset below.
                            for (File file : saveFile.listFiles()) {
                                if (file.exists()) {
                                    file.delete();
                                }
                            }

                            // Posted on the default EventBus so subscribers to DownBgSounds can
                            // react to the emptied folder.
                            PostEventType eventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_DownBgSounds);
                            EventBus.getDefault().post(eventType);

                            // Entries keep their place in the grid; only the download flag and
                            // local path are reset before the adapter is emptied and refilled with
                            // the same objects.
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
    }

    @Override
    public void onClick(int index) {

    }

    @Override
    public void initBundle(Bundle bundle) {
    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<CloudMaterialLogoEntity> getListAdapter() {
        mSoundsAdapter = new CloudMaterialBgSoundsAdapter(mContext, true, cloudSoundsPath, false);
        return mSoundsAdapter;
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected void sendRequestData() {
        // Cleared first so a repeated request does not keep paths from an earlier scan or from
        // files deleted since.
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
            // A missing folder is created, leaving the path list empty so no entry is marked as
            // downloaded.
            cloudFile.mkdirs();
        }

        // Passes 0 as the channel id, the value the logo screens use for the official set, along
        // with the current page and 200.
        VzanApiNew.CloudMaterial.GetMaterialList(getContext(), 0, mCurrentPage, 200, mCallback);
    }

    @Override
    protected ArrayList<CloudMaterialLogoEntity> parseList(String response) throws Exception {
        JSONObject jo = new JSONObject(response);
        try {
            // A false isok leaves mBgSoundsList untouched, and a parse failure is swallowed, so in
            // both cases the previous reply's entries are kept.
            boolean isok = jo.optBoolean("isok");
            if (isok) {
                mBgSoundsList = ZbChannelEntity.parseList(jo.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<CloudMaterialLogoEntity>>() {
                });

            }
        } catch (Exception e) {
        }

        // An empty result sets the no-material text on both the adapter and the error layout;
        // otherwise the footer gets the load-finished text.
        if (mBgSoundsList.size() == 0) {
            mAdapter.setNoDataText(R.string.live_push_cloud_material_none);
            mErrorLayout.setNoDataContent(getString(R.string.live_push_cloud_material_none));
        } else {
            mAdapter.setLoadFinishText(R.string.footer_type_null);
        }

        // Padding runs before matching, so the blank entries are part of the list the matching
        // loop walks.
        dealChannelBeans();

        if (mBgSoundsList.size() > 0) {
            for (String p : DownloadLogoPaths) {
                // Takes the name after the last '/', extension kept: "a/sounds/bell.mp3" gives
                // "bell.mp3", which matches an entry whose file name ends with "bell.mp3".
                String fileName = p.substring(p.lastIndexOf("/") + 1, p.length());
                // Each local file is checked against all entries, so several entries ending in the
                // same name all get that path.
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

    /**
     * Appends one blank entity per recursive call until the size is a multiple of four, filling
     * the last grid row: 6 entries become 8, while 8 and 0 stay as they are.
     */
    private void dealChannelBeans() {
        if (mBgSoundsList.size() % 4 != 0) {
            mBgSoundsList.add(new CloudMaterialLogoEntity());
            dealChannelBeans();
        } else {
            return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


    }
}

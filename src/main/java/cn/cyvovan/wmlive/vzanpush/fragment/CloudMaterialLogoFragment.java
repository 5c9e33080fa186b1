/*
 * Shows one cloud logo set in a four-column grid and marks the logos already saved locally.
 * initView chooses the local folder from the arguments: the official path when the topic's zbId is
 * 0, the custom path otherwise. sendRequestData scans that folder and requests the list for the
 * topic's zbId. parseList parses the reply, pads it to full rows and marks entries matching local
 * file names with the extension removed. Removing a logo through the adapter deletes its file,
 * posts a DeleteLocalLogo event and finishes the activity; that event arriving here reruns
 * sendRequestData.
 */
package cn.cyvovan.wmlive.vzanpush.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.OkHttpGridViewAppFragment;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.vzanpush.adapter.CloudMaterialLogoAdapter;
import cn.cyvovan.wmlive.vzanpush.adapter.CloudMaterialLogoDownLoadAdapter;
import cn.cyvovan.wmlive.vzanpush.entity.CloudMaterialLogoEntity;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.event.PostEventType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CloudMaterialLogoFragment extends OkHttpGridViewAppFragment<CloudMaterialLogoEntity> {

    ArrayList<CloudMaterialLogoEntity> beans = new ArrayList<>();
    /**
     * Local folder for the set shown; keeps its initial value when no topic arrives in the
     * arguments.
     */
    private String cloudPath = "";
    private List<String> DownloadLogoPaths;
    TopicEntity topicEntity;


    @Override
    public void initView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
            if (topicEntity != null) {
                if (topicEntity.getZbId() == 0) {
                    cloudPath = bundle.getString("OfficialCloudPath");
                } else {
                    cloudPath = bundle.getString("CustomCloudPath");
                }

            }
        }

        // Created before super.initView(), together with cloudPath, which getListAdapter reads.
        DownloadLogoPaths = new ArrayList<>();
        super.initView();
        gridview.setNumColumns(4);

    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public void onClick(int index) {

    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<CloudMaterialLogoEntity> getListAdapter() {
        // The adapter receives the chosen folder, so it works against the same files this fragment
        // scans.
        CloudMaterialLogoAdapter cloudMaterialLogoAdapter = new CloudMaterialLogoAdapter(mContext, true, cloudPath);
        cloudMaterialLogoAdapter.setmUseCloudLogoDownLoadListener(new CloudMaterialLogoDownLoadAdapter.UseCloudLogoDownLoadListener() {
            @Override
            public void userLogo(String saveLogoPath) {
                // A failed delete is ignored; the event and the finish still happen.
                try {
                    new File(saveLogoPath).delete();
                } catch (Exception e) {

                }
                // The remark carries the deleted path; after posting, the hosting activity is
                // closed, which needs mContext to be an Activity.
                PostEventType eventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_DeleteLocalLogo);
                eventType.setRemark(saveLogoPath);
                EventBus.getDefault().post(eventType);
                ((Activity) mContext).finish();
            }
        });
        return cloudMaterialLogoAdapter;
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    /**
     * Rescans the local files, then asks the server for the set's list, which parseList marks.
     */
    @Override
    protected void sendRequestData() {
        // Cleared so only files present now are matched.
        DownloadLogoPaths.clear();
        File cloudFile = new File(cloudPath);// 用于保存本地的 logo文件
        if (cloudFile.exists()) {
            // 获取根目录文件列表
            File[] tempFile = cloudFile.listFiles();
            for (File temp : tempFile) {
                if (temp.isFile()) {
                    DownloadLogoPaths.add(temp.toString());
                }
            }
        } else {
            // A new folder has no files, so no logo is marked.
            cloudFile.mkdirs();
        }
        // Passes the topic's zbId, so 0 asks for the official set and any other value for that
        // channel's set.
        VzanApiNew.CloudMaterial.GetMaterialList(getContext(), topicEntity.getZbId(), mCurrentPage, 200, mCallback);
    }

    @Override
    protected ArrayList<CloudMaterialLogoEntity> parseList(String response) throws Exception {
        JSONObject jo = new JSONObject(response);
        try {

            boolean isok = jo.optBoolean("isok");
            if (isok) {
                beans = ZbChannelEntity.parseList(jo.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<CloudMaterialLogoEntity>>() {
                });
            }
            // The page counter advances whenever the block above does not throw, including when
            // isok is false.
            mCurrentPage++;
        } catch (Exception e) {

        }

        if (beans.size() == 0) {
            mAdapter.setNoDataText(R.string.live_push_cloud_material_none);
            mErrorLayout.setNoDataContent(getString(R.string.live_push_cloud_material_none));

            // For a positive zbId the error layout's text is replaced by the channel-specific
            // message; the adapter keeps the general one.
            if (topicEntity.getZbId() > 0) {
                mErrorLayout.setNoDataContent(getString(R.string.live_push_cloud_material_none_by_zbid));
            }
        } else {
            mAdapter.setLoadFinishText(R.string.footer_type_null);
        }

        // Padding runs before matching: 5 logos become 8, the last three blank.
        dealChannelBeans();

        if (beans.size() > 0) {
            for (String p : DownloadLogoPaths) {
                // Drops the extension: "a/logo/star.png" gives "star".
                String fileName = p.substring(p.lastIndexOf("/") + 1, p.lastIndexOf("."));
                for (CloudMaterialLogoEntity one : beans) {
                    if (one.getFileName().endsWith(fileName)) {
                        one.setHasDownload(true);
                        one.setSaveLocalPath(p);
                    }
                }
            }
        }

        return beans;
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    /**
     * Adds one blank entity per recursive call until the size is a multiple of four: 5 becomes 8,
     * 4 stays 4.
     */
    private void dealChannelBeans() {
        if (beans.size() % 4 != 0) {
            beans.add(new CloudMaterialLogoEntity());
            dealChannelBeans();
        } else {
            return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Bundle bundle = new Bundle();
        CloudMaterialLogoEntity logoinfo = mAdapter.getItem(position);
        if (logoinfo != null) {
            int cloudLogoId = logoinfo.getId();
        }
    }

    @Override
    public void onEvent(PostEventType type) {
        super.onEvent(type);
        switch (type.getMsgType()) {
            // Rescanning and requesting again clears the mark of a logo whose file was deleted.
            case POST_MSG_TYPE_CoverType_DeleteLocalLogo:
                sendRequestData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Lists logos already downloaded to a local folder and lets the user delete them. initView reads
 * the topic and folder path from the arguments and sets up the grid with an empty view. initData
 * rescans the folder and requests the official logo list, channel id 0, plus that channel's list
 * when the topic's zbId is positive. Each reply goes through dealDownLoadLogos, which keeps logos
 * matching a local file and pushes the accumulated list to the adapter. Deleting a logo removes
 * its file, reloads and, 200 ms later, posts a DeleteLocalLogo event with the path; a
 * DownCloudLogo event also reloads.
 */
package cn.cyvovan.wmlive.vzanpush.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.vzanpush.adapter.CloudMaterialLogoDownLoadAdapter;
import cn.cyvovan.wmlive.vzanpush.entity.CloudMaterialLogoEntity;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.fragment.BaseFragment;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CloudLogoDownloadFragment extends BaseFragment {

    @Bind(R.id.gridviewDownLoadLogo)
    GridView gridviewDownLoadLogo;

    @Bind(R.id.llNoDownloadLogo)
    LinearLayout llNoDownloadLogo;

    /**
     * Folder scanned for local logo files, taken from the BaseCloudPath argument.
     */
    String BaseCloudPath = "";
    CloudMaterialLogoDownLoadAdapter cloudMaterialLogoDownLoadAdapter;

    /**
     * Logos matched in the current load; both requests append to it, so the adapter shows the
     * matches from both replies once they arrive.
     */
    ArrayList<CloudMaterialLogoEntity> downLoadLogoList = new ArrayList<>();
    private List<String> DownloadLogoPaths = new ArrayList<>();
    TopicEntity topicEntity;


    @Override
    public int getResourceId() {
        return R.layout.fragment_vzan_push_logo_download;
    }

    @Override
    public void onClick(int index) {

    }

    @Override
    public void initView() {
        // Without arguments, topicEntity stays null and BaseCloudPath keeps its initial value.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
            BaseCloudPath = bundle.getString("BaseCloudPath");

        }
        cloudMaterialLogoDownLoadAdapter = new CloudMaterialLogoDownLoadAdapter(mContext, true);
        cloudMaterialLogoDownLoadAdapter.setmUseCloudLogoDownLoadListener(new CloudMaterialLogoDownLoadAdapter.UseCloudLogoDownLoadListener() {
            @Override
            public void userLogo(final String saveLogoPath) {
                VzanConfirmDialog.getConfirmDialog(mContext, "您确定删除该Logo？", "确定", "取消", new VzanConfirmDialog.VzanDialogClickListener() {
                    @Override
                    public void onClick() {
                        try {
                            // A failed delete is ignored, and the reload still runs.
                            new File(saveLogoPath).delete();
                        } catch (Exception e) {
                        }
                        // The reload rescans the folder, so the deleted file no longer matches and
                        // its logo drops out of the grid.
                        initData();
                        // The event goes out 200 ms later through mHandler, after the reload has
                        // started; its remark carries the deleted file's path.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PostEventType eventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_DeleteLocalLogo);
                                eventType.setRemark(saveLogoPath);
                                EventBus.getDefault().post(eventType);
                            }
                        }, 200L);

                    }
                }, null).show();

            }
        });

        gridviewDownLoadLogo.setEmptyView(llNoDownloadLogo);
        gridviewDownLoadLogo.setAdapter(cloudMaterialLogoDownLoadAdapter);
    }

    @Override
    public void initData() {
        // Both collections are cleared before the rescan so logos from a previous load are not
        // shown twice.
        DownloadLogoPaths.clear();
        downLoadLogoList.clear();

        addDownLoadLogoPath(BaseCloudPath);

        // Channel id 0 fetches the official list; the channel's own list is requested only for a
        // positive zbId, and the two replies may arrive in either order.
        requireLogos(0);
        if (topicEntity.getZbId() > 0) {
            requireLogos(topicEntity.getZbId());
        }
    }

    private void requireLogos(int zbId) {
        // Only page 1 is requested, with 200 as the last number; onError does nothing, so a failed
        // request adds no logos.
        VzanApiNew.CloudMaterial.GetMaterialList(mContext, zbId, 1, 200, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                JSONObject jo = new JSONObject(response);
                // A false isok neither changes the list nor updates the adapter.
                if (jo.optBoolean("isok")) {
                    dealDownLoadLogos(ZbChannelEntity.parseList(jo.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<CloudMaterialLogoEntity>>() {
                    }));
                }
            }
        });
    }

    /**
     * Compares every logo with every local path, so a logo is added once for each path whose name
     * it ends with.
     */
    private void dealDownLoadLogos(ArrayList<CloudMaterialLogoEntity> logos) {
        if (logos.size() > 0) {
            for (CloudMaterialLogoEntity logo : logos) {
                for (String p : DownloadLogoPaths) {
                    // Takes the name between the last '/' and the last '.': "a/logo/star.png"
                    // gives "star", which matches a logo whose file name ends with "star".
                    String fileName = p.substring(p.lastIndexOf("/") + 1, p.lastIndexOf("."));
                    if (logo.getFileName().endsWith(fileName)) {
                        logo.setSaveLocalPath(p);
                        downLoadLogoList.add(logo);
                    }
                }
            }
        }
        // The whole accumulated list is set each time, so the later reply's call shows the matches
        // from both sets.
        cloudMaterialLogoDownLoadAdapter.setData(downLoadLogoList);
    }

    /**
     * 本地下载的logo添加进集合
     */
    private void addDownLoadLogoPath(String p) {
        File cloudFile = new File(p);// 用于保存本地的 logo文件
        if (cloudFile.exists()) {
            // 获取根目录文件列表
            File[] tempFile = cloudFile.listFiles();
            for (File temp : tempFile) {
                if (temp.isFile()) {
                    DownloadLogoPaths.add(temp.toString());
                }
            }
        } else {
            // A missing folder is created; with no local paths, no logo matches.
            cloudFile.mkdirs();
        }
    }


    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onEvent(PostEventType type) {
        super.onEvent(type);
        // Only DownCloudLogo triggers a reload; other types reach just the base handler.
        switch (type.getMsgType()) {
            case POST_MSG_TYPE_CoverType_DownCloudLogo:
                initData();
                break;
            default:

                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the two @Bind fields from the view the base class inflated, so the grid and empty
        // view exist for initView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding clears both view fields once the view is gone.
        ButterKnife.unbind(this);
    }
}

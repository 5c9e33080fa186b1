package cn.cyvovan.wmlive.newversion.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.entity.SmallVideoEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.activity.EditReplaySmallVideoActivity;
import cn.cyvovan.wmlive.newversion.adapter.SmallVideoAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.ui.fragment.BaseFragment;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 话题小视频列表, opened in CommonActivity. The args bundle carries "topicEntity" and either
 * "fromType" = 1 (the live page's edit button: each video gets a menu to delete it) or nothing,
 * which shows the videos for playing. A "right_txt" in the args puts a text button on the title
 * bar; here it enters the topic's live room.
 */
public class SmallVideoListFragment extends BaseFragment {

    /**
     * fromType sent by the live page's edit button.
     */
    public static final int FROM_TYPE_EDIT = 1;

    /**
     * Page size asked of the server; one page holds a topic's videos.
     */
    private static final int PAGE_SIZE = 100;

    private SwipeRefreshLayout srlVideo;
    private GridView gvVideo;
    private TextView tvNoData;
    private SmallVideoAdapter videoAdapter;
    private TopicEntity topicEntity;
    private int fromType;
    private EnterLiveUtils enterLiveUtils;

    @Override
    public int getResourceId() {
        return R.layout.small_video_list_fragment;
    }

    @Override
    public void initBundle(Bundle bundle) {
        // Without a bundle, topicEntity stays null: no videos are asked for and the title button
        // does nothing.
        if (bundle == null) {
            return;
        }
        // CommonActivity nests the caller's bundle under BUNDLE_KEY_ARGS; a bundle given
        // directly is read as it is.
        Bundle args = bundle.getBundle(CommonActivity.BUNDLE_KEY_ARGS);
        if (args == null) {
            args = bundle;
        }
        topicEntity = (TopicEntity) args.getSerializable("topicEntity");
        // Any value other than 1, including a missing one, means play mode.
        fromType = args.getInt("fromType", 0);
    }

    public boolean isEditMode() {
        return fromType == FROM_TYPE_EDIT;
    }

    @Override
    public void initView() {
        srlVideo = findView(R.id.smallVideoListSrl);
        gvVideo = findView(R.id.smallVideoListGv);
        tvNoData = findView(R.id.smallVideoListTvNoData);
        // A pull reloads page 1 and shows the pull spinner instead of the wait dialog.
        srlVideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestVideos(false);
            }
        });

        // The adapter's mode follows fromType as it stands at this point and does not change
        // afterwards.
        videoAdapter = new SmallVideoAdapter(mContext, gvVideo, menuClick,
                isEditMode() ? SmallVideoAdapter.EDIT : SmallVideoAdapter.PLAY);
        gvVideo.setAdapter(videoAdapter);
        gvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SmallVideoEntity item = videoAdapter.getItem(position);
                if (item != null) {
                    playVideo(item);
                }
            }
        });

        // The title bar's text button (right_txt) enters the live room of the topic.
        if (getActivity() instanceof CommonActivity) {
            // The button exists only inside CommonActivity. Anywhere else, or when tvRight is
            // null, the live room cannot be entered from here.
            TextView tvRight = ((CommonActivity) getActivity()).tvRight;
            if (tvRight != null) {
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterLive();
                    }
                });
            }
        }
    }

    @Override
    public void initData() {
        // The first load shows the wait dialog.
        requestVideos(true);
    }

    /**
     * An mp4 goes to the system player; any other address (a stream) to the in-app player page.
     */
    private void playVideo(SmallVideoEntity item) {
        String url = item.getPlayurl();
        // With no address, only a toast is shown and nothing is opened.
        if (url == null || url.length() == 0) {
            showToast(getString(R.string.small_video_list_none));
            return;
        }
        // The choice rests only on how the whole URL string ends, case-sensitively. "MP4", or a
        // query string after ".mp4", goes to the in-app player.
        if (url.endsWith("mp4")) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            // The MIME type comes from the extension: "mp4" gives "video/mp4". It is null when the
            // platform does not know the extension.
            String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), mimetype);
            startActivity(intent);
        } else {
            // Only the video URL is set on this TopicEntity, and the page receives it under
            // "topicEntity".
            TopicEntity playTopic = new TopicEntity();
            playTopic.setVideourl(url);
            Intent intent = new Intent(mContext, EditReplaySmallVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("topicEntity", playTopic);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void enterLive() {
        if (topicEntity == null) {
            return;
        }
        // Created on first use and kept for later taps.
        if (enterLiveUtils == null) {
            enterLiveUtils = new EnterLiveUtils(mContext);
        }
        enterLiveUtils.viewerEnterLive(topicEntity, enterLiveUtils.getParams(topicEntity));
    }

    /**
     * Loads page 1 and replaces the grid with it; showWait shows the wait dialog (the first
     * load), a pull-to-refresh shows the pull spinner instead.
     */
    private void requestVideos(boolean showWait) {
        // With no topic, nothing is requested: the spinner stops and the empty view is updated.
        if (topicEntity == null) {
            setRefreshFinished();
            judgeData();
            return;
        }
        if (showWait) {
            showWaitDialog(getString(R.string.loading));
        }
        // Always asks for page "1" with PAGE_SIZE rows; this grid has no load-more.
        VzanApiNew.TopicSmallVideo.getTopicSmallVideoList(mContext, "" + topicEntity.getId(), "",
                "1", "" + PAGE_SIZE, "SmallVideoListFragment", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request leaves the grid as it was; only the spinner, the dialog
                        // and the empty view are updated.
                        hideWaitDialog();
                        setRefreshFinished();
                        judgeData();
                    }

                    @Override
                    public void onResponse(String response, int id) throws Exception {
                        // The dialog and spinner are closed before parsing, so a bad body still
                        // closes them.
                        hideWaitDialog();
                        setRefreshFinished();
                        try {
                            JSONObject o = new JSONObject(response);
                            if (o.optBoolean("isok")) {
                                ArrayList<SmallVideoEntity> videos = SmallVideoEntity.parseList(
                                        o.optJSONArray("dataObj").toString(),
                                        new TypeToken<ArrayList<SmallVideoEntity>>() {
                                        });
                                // Cleared and refilled in place, so a refresh replaces the videos
                                // rather than appending to them.
                                videoAdapter.clearAll();
                                videoAdapter.addALL(videos);
                            } else {
                                // When isok is false, the server's Msg is shown and the grid is
                                // kept.
                                showToast(o.optString("Msg"));
                            }
                        } catch (Exception e) {
                            // A response without a list keeps what the grid shows.
                        }
                        // Runs after every branch, including a parse failure, so the empty view
                        // matches what the grid holds.
                        judgeData();
                    }
                });
    }

    /**
     * In edit mode the menu of a video asks to delete it; the row goes only once the server
     * agreed.
     */
    private final SmallVideoAdapter.MenuClick menuClick = new SmallVideoAdapter.MenuClick() {
        @Override
        public void clickMenu(final int position, final SmallVideoEntity entity) {
            // A menu tap outside edit mode, or without a video or topic, does nothing.
            if (!isEditMode() || entity == null || topicEntity == null) {
                return;
            }
            // Nothing is sent to the server until the user confirms.
            VzanConfirmDialog.getConfirmDialog(mContext, getString(R.string.small_video_list_delete_confirm),
                    new VzanConfirmDialog.VzanDialogClickListener() {
                        @Override
                        public void onClick() {
                            deleteVideo(entity);
                        }
                    }).show();
        }
    };

    private void deleteVideo(final SmallVideoEntity entity) {
        showWaitDialog(getString(R.string.loading));
        VzanApiNew.TopicSmallVideo.DelWFVideo(mContext, "" + topicEntity.getId(), "" + entity.getId(),
                "SmallVideoListFragment", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        // Falls back to a fixed text when the exception carries no message.
                        showToast(e != null && e.getMessage() != null ? e.getMessage() : "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) throws Exception {
                        hideWaitDialog();
                        JSONObject o = new JSONObject(response);
                        if (o.optBoolean("isok")) {
                            // Found again by id: the grid may have been refreshed since the menu
                            // was opened.
                            int index = videoAdapter.getData().indexOf(entity);
                            // The same object is tried first, then a match by id. If neither is
                            // found, index stays -1, removePosition ignores it, and only the empty
                            // view is updated.
                            if (index < 0) {
                                for (int i = 0; i < videoAdapter.getData().size(); i++) {
                                    if (videoAdapter.getData().get(i).getId() == entity.getId()) {
                                        index = i;
                                        break;
                                    }
                                }
                            }
                            videoAdapter.removePosition(index);
                            judgeData();
                        } else {
                            showToast(o.optString("Msg", "删除失败"));
                        }
                    }
                });
    }

    private void setRefreshFinished() {
        if (srlVideo != null) {
            srlVideo.setRefreshing(false);
        }
    }

    /**
     * The grid when there are videos, the no-video text otherwise.
     */
    private void judgeData() {
        // Does nothing before the views exist.
        if (videoAdapter == null || tvNoData == null) {
            return;
        }
        boolean empty = videoAdapter.getData().isEmpty();
        tvNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        gvVideo.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Clicks are not routed through here; the listeners are set in initView.
     */
    @Override
    public void onClick(int viewId) {
    }

    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onPauseOnMe() {
    }
}

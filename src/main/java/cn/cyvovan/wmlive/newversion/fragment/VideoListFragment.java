/*
 * A fragment that shows a topic's short videos in a grid, with pull-to-refresh, a no-data label
 * and a bottom bar of see and edit buttons. initBundle supplies the topic and a type. Type 1 hides
 * the bar and opens a tapped video for playback. Type 2 shows the bar, marks the tapped item as
 * playing and reports it to the host activity. initData builds the adapter over views found in
 * initView and starts getDatas. Both getDatas and the refresh listener load up to 100 items,
 * replace the grid contents and call judgeData to switch between grid and empty label. addData,
 * removeView and updateData let the host edit the grid afterward.
 */
package cn.cyvovan.wmlive.newversion.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.SmallVideoEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.activity.EditReplaySmallVideoActivity;
import cn.cyvovan.wmlive.newversion.adapter.SmallVideoAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.common.activity.LiveingActivity;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.ui.fragment.BaseFragment;
import com.vellevik.uikit.MyGridView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class VideoListFragment extends BaseFragment {
    SwipeRefreshLayout srlVideo;
    MyGridView gvVideo;
    TextView tvNoData;
    TopicEntity topicEntity;
    List<SmallVideoEntity> videoEntities = new ArrayList<>();
    SmallVideoAdapter videoAdapter;
    ItemClick itemClick;
    /**
     * -1 means no type was read; initData turns it into 2.
     */
    private int type = -1;
    LinearLayout llbottom;
    Button btnSee,btnEdit;
    /**
     * Set only in onAttach when the host is a LiveingActivity; otherwise it stays null and the
     * see, edit and item callbacks are skipped.
     */
    private VideoListFragment.callBackActivity callBack;

    @Override
    public void initBundle(Bundle bundle) {
        topicEntity = (TopicEntity)bundle.getSerializable("topicEntity");
        // getInt returns 0 when "type" is absent, and 0 matches neither case in initData, so taps
        // do nothing and the bar keeps its layout visibility.
        type = bundle.getInt("type");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof LiveingActivity)
        {
            callBack = (VideoListFragment.callBackActivity) context;
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_videolist;
    }

    @Override
    public void initView() {
        srlVideo = (SwipeRefreshLayout) findView(R.id.smallvideolist_srl);
        gvVideo = (MyGridView) findView(R.id.smallvideolist_gv);
        tvNoData = (TextView) findView(R.id.smallvideolist_novideo);
        srlVideo.setOnRefreshListener(refreshListener);
        llbottom = (LinearLayout) findView(R.id.smallvideo_ll_bottom);

        btnSee = (Button) findView(R.id.smallvideolist_btn_see);
        btnEdit = (Button) findView(R.id.smallvideolist_btn_edit);
        btnSee.setOnClickListener(listener);
        btnEdit.setOnClickListener(listener);
        // The edit button stays only for role ids 1, 2 and 5; every other role hides it, while the
        // see button always stays.
        if(topicEntity.getRoleId() == 1
                || topicEntity.getRoleId() == 2
                || topicEntity.getRoleId() == 5){
        }else{
            btnEdit.setVisibility(View.GONE);
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId())
            {
                case R.id.smallvideolist_btn_see:
                    // The adapter exists only after initData, so a tap before then is ignored.
                    if(videoAdapter==null) return;
                    videoAdapter.updatePlayState(0);
                    if(callBack != null)
                    {
                        callBack.clickSee();
                    }
                    break;
                case R.id.smallvideolist_btn_edit:
                    if(callBack != null)
                    {
                        callBack.clickEditVideo();
                    }
                    break;
            }
        }
    };

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void initData() {
        if(type == -1)
        {
            type = 2;
        }
        // The adapter is built over the videoEntities list and then handed the grid itself.
        videoAdapter = new SmallVideoAdapter(getContext(),gvVideo,videoEntities,menuClick,type);
        gvVideo.setAdapter(videoAdapter);
        getDatas();
        gvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type)
                {
                    case 1:
                        String url = videoEntities.get(position).getPlayurl();
                        // mp4 交给系统播放器打开
                        if(url.endsWith("mp4"))
                        {
                            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                            String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                            Intent intent=new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse(url), mimetype);
                            startActivity(intent);
                        }
                        else {
                            TopicEntity topicEntity = new TopicEntity();
                            topicEntity.setVideourl(url);
                            Intent intent = new Intent(mContext, EditReplaySmallVideoActivity.class);
                            Bundle bundle  = new Bundle();
                            bundle.putSerializable("topicEntity",topicEntity);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        // Case 2 reads the item from the adapter, while case 1 reads it from
                        // videoEntities.
                        SmallVideoEntity item = videoAdapter.getItem(position);
                        videoAdapter.updatePlayState(item.getId());

                        if(callBack != null)
                        {
                            callBack.clickItem(item);
                        }
                        break;
                }
            }
        });

        // Bar visibility follows the type; type 0 leaves it as the layout set it.
        switch (type){
            case 1:
                llbottom.setVisibility(View.GONE);
                break;
            case 2:
                llbottom.setVisibility(View.VISIBLE);
                break;
        }

    }


    int mCurrentPage = 1;
    /**
     * Page size sent with every request; only one page is ever shown, because each reply replaces
     * the list.
     */
    int mPageNumber = 100;

    public void getDatas()
    {
        // Without a topic there is no request and no wait dialog.
        if(topicEntity == null) return;
        showWaitDialog(getString(R.string.loading));
        VzanApiNew.TopicSmallVideo.getTopicSmallVideoList(mContext,"" + topicEntity.getId(), "",
                "" + mCurrentPage, "" + mPageNumber, "VideoListFragment",
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        setSrlFinish();
                    }

                    @Override
                    public void onResponse(String response, int id) throws Exception {
                        hideWaitDialog();
                        setSrlFinish();
                        try {
                            JSONObject o = new JSONObject(response);
                            // A missing "isok", or a missing dataObj array (optJSONArray then
                            // gives null), throws inside the try; the empty catch swallows it, so
                            // the adapter may already be cleared and judgeData is not called.
                            if (o.getBoolean("isok")) {
                                videoAdapter.clearAll();
                                videoEntities.clear();
                                String dataObj = o.optJSONArray("dataObj").toString();
                                videoEntities =SmallVideoEntity.parseList(dataObj,new TypeToken<ArrayList<SmallVideoEntity>>(){});
                                videoAdapter.addALL(videoEntities);
                                // Only this initial load advances the page. A refresh resets
                                // mCurrentPage to page 1 before sending it.
                                mCurrentPage++;
                                judgeData();
                            }else{
                                // Shows the server's "Msg" text, or an empty string if it is
                                // absent.
                                showToast(o.optString("Msg"));
                            }
                        }catch (Exception e){}
                    }
                });
    }


    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh shows no wait dialog, requests page 1 and does not advance mCurrentPage.
            mCurrentPage = 1;
            VzanApiNew.TopicSmallVideo.getTopicSmallVideoList(mContext,"" + topicEntity.getId(), "",
                    "" + mCurrentPage, "" + mPageNumber, "VideoListFragment",
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            setSrlFinish();
                        }

                        @Override
                        public void onResponse(String response, int id) throws Exception {
                            setSrlFinish();
                            try {
                                JSONObject o = new JSONObject(response);
                                if (o.getBoolean("isok")) {
                                    videoAdapter.clearAll();
                                    videoEntities.clear();
                                    String dataObj = o.optJSONArray("dataObj").toString();
                                    videoEntities =SmallVideoEntity.parseList(dataObj,new TypeToken<ArrayList<SmallVideoEntity>>(){});
                                    videoAdapter.addALL(videoEntities);
                                    judgeData();
                                }else{
                                    showToast(o.optString("Msg"));
                                }
                            }catch (Exception e){}
                        }
                    });
        }
    };

    public void setItemClick(ItemClick itemClick)
    {
        this.itemClick = itemClick;
    }

    /**
     * Adapter menu taps are forwarded to the ItemClick set through setItemClick, and are dropped
     * if none is set.
     */
    SmallVideoAdapter.MenuClick menuClick = new SmallVideoAdapter.MenuClick() {
        @Override
        public void clickMenu(int position, SmallVideoEntity smallVideoEntity) {
            if(itemClick!=null)
            {
                itemClick.clickItem(position,smallVideoEntity);
            }
        }
    };

    public void addData(SmallVideoEntity item)
    {
        // Appends to the adapter and rechecks the empty state, so the label hides once the first
        // item arrives.
        videoAdapter.add(item);
        judgeData();
    }

    public void removeView(int position)
    {
        videoAdapter.removePosition(position);
        judgeData();
    }

    /**
     * An empty grid hides the whole SwipeRefreshLayout, so pull-to-refresh cannot be reached until
     * items are added.
     */
    private void judgeData()
    {
        if(videoAdapter.getData().size()>0)
        {
            srlVideo.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }else {
            srlVideo.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    public void updateData(int position)
    {
        videoAdapter.updateSingleRow(position);
    }

    private void setSrlLoading() {
        if (srlVideo != null) {
            srlVideo.setRefreshing(true);
            srlVideo.setEnabled(false);
        }
    }

    /**
     * Both loaders call this on success and on error, so the spinner stops and the gesture is
     * enabled again; the null check covers replies that arrive after the view is gone.
     */
    public void setSrlFinish(){
        if(srlVideo!=null)
        {
            srlVideo.setRefreshing(false);
            srlVideo.setEnabled(true);
        }
    }

    /**
     * Handler for menu taps on grid items, supplied through setItemClick.
     */
    public interface ItemClick
    {
        void clickItem(int position,SmallVideoEntity entity);
        void refreshData();
    }

    @Override
    public void onClick(int position) {
    }

    /**
     * Implemented by the hosting LiveingActivity to react to item taps and to the see and edit
     * buttons.
     */
    public interface callBackActivity{
        void clickItem(SmallVideoEntity entity);
        void clickSee();
        void clickEditVideo();
    }

}

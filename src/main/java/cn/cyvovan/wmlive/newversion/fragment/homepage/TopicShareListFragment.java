/*
 * Lists the shares of one topic page by page under a fixed header layout, relying on the paging of
 * the base header list fragment. The topic comes from the nested "BUNDLE_KEY_ARGS" arguments; it
 * is given to the adapter and supplies the id for every page request, and without it no request is
 * sent and loading is finished at once. parseList turns each reply into items and raises
 * mTotalPage when a page looks full, and getPageNumber reports that count back to the base class.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage;

import android.os.Bundle;
import android.view.View;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.YouQingEntity;
import cn.cyvovan.wmlive.newversion.adapter.ShareListAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.interf.OnTabReselectListener;
import com.vellevik.geetionlib.ui.fragment.OkHttpHaveHeaderListFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class TopicShareListFragment extends OkHttpHaveHeaderListFragment<YouQingEntity,TopicEntity> implements OnTabReselectListener {

    private ShareListAdapter shareListAdapter;
    private TopicEntity topicEntity;
    /**
     * This is the row count sent with each request; the full-page check in parseList tests the
     * literals 10 and 11 rather than this field.
     */
    int pageRow=10;

    public TopicShareListFragment() {
        super();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        // Assigned before super.initView() so the value is already in place when the base setup
        // runs.
        this.mStoreEmptyState = 4;
        super.initView();
    }

    @Override
    protected View initHeaderView() {
        return mInflater.inflate(R.layout.view_head_topic_sharelist, mListView, false);
    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<YouQingEntity> getListAdapter() {
        shareListAdapter = new ShareListAdapter(mContext);
        // The adapter receives topicEntity as it stands at the moment the adapter is created.
        shareListAdapter.setTopicEntity(topicEntity);
        return shareListAdapter;
    }

    @Override
    protected void executeOnLoadHeadSuccess(TopicEntity data) {

    }

    @Override
    protected void sendRequestData() {
        if (topicEntity != null) {
            VzanApiNew.HomePage.getShareList(mContext, topicEntity.getId() + "", 1, mCurrentPage, pageRow, mCallback);
        }else{
            executeOnLoadFinish();
        }
    }

    @Override
    protected TopicEntity parseHeadData(String json) {
        return null;
    }

    @Override
    protected void requestHeadData(boolean isRefresh) {

    }

    @Override
    protected ArrayList<YouQingEntity> parseList(String json) throws Exception {
        ArrayList<YouQingEntity> dataList = new ArrayList<YouQingEntity>();
        try {
            JSONObject jo = new JSONObject(json);
            boolean isOK = jo.getBoolean("isok");
            if (isOK) {
                dataList = YouQingEntity.parseList(jo.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<YouQingEntity>>() {
                });
                // A page of 10 or 11 items counts as full and raises mTotalPage by one, so another
                // page can be requested. For example, 10 items raise it, while 4 items leave it
                // unchanged.
                if (dataList.size() == 10 || dataList.size() == 11) {
                    mTotalPage++;
                }
            } else {
                showToast(jo.optString("Msg"));
            }
        } catch (Exception e) {
            // Any failure, including a reply with no dataObj array, shows one parse-error toast
            // and returns the empty list.
            showToast(getString(R.string.analysis_json_error));
        }
        return dataList;
    }

    @Override
    public void initBundle(Bundle params) {

        if (getArguments() != null) {
            // The Bundle passed in is replaced by the nested arguments bundle, so the parameter's
            // own contents are never read.
            params = getArguments().getBundle("BUNDLE_KEY_ARGS");
            topicEntity = (TopicEntity) params.getSerializable("topicEntity");
        }
    }

    @Override
    public void onTabReselect() {

    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onClick(int id) {

    }
}

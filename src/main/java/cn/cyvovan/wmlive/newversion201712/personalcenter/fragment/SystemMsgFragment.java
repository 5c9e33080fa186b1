/*
 * Shows a paged list of system messages fetched through VzanApiNew and opens the target a message
 * points to when tapped. OkHttpListFragment drives paging: sendRequestData asks for mCurrentPage
 * with pageRow rows, and parseList turns the response into GetuiEntity items. parseList also
 * raises mTotalPage while pages come back full, and getPageNumber hands that count back.
 * onItemClick resolves the tapped item, and enterFromPushMsg dispatches on its notifyType to a
 * live-entry helper or a web activity.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.LoadWebActivity;
import cn.cyvovan.wmlive.activity.LoadWebLocalDataActivity;
import cn.cyvovan.wmlive.adapter.SystemMsgAdapter;
import cn.cyvovan.wmlive.entity.GetuiEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SystemMsgFragment extends OkHttpListFragment<GetuiEntity> {

    /**
     * Rows requested per page; parseList tests for a full page with the literal 10 rather than
     * with this field.
     */
    int pageRow = 10;

    EnterLiveUtils enterLiveUtils;

    @Override
    public void initView() {
        super.initView();
        mListView.setDividerHeight(1);
        mListView.setBackgroundResource(R.color.base_bg_color);

        // Created here; enterFromPushMsg creates it again if it is still null.
        enterLiveUtils = new EnterLiveUtils(mContext);
    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<GetuiEntity> getListAdapter() {
        return new SystemMsgAdapter(mContext);
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected void sendRequestData() {
        VzanApiNew.PersonalCenter.getSystemMsg(getContext(),
                mCurrentPage, pageRow, "SystemMsgFragment",
                mCallback);
    }

    @Override
    protected ArrayList<GetuiEntity> parseList(String response) throws Exception {
        ArrayList<GetuiEntity> currentPageDataList = new ArrayList<>();

        try {
            // Any parse error, including a missing isok key or a null dataObj, resets mTotalPage
            // to 1 and returns the list built so far, which is then normally empty.
            JSONObject jsonObject = new JSONObject(response);
            //接口状态
            boolean isok = jsonObject.getBoolean("isok");

            if (isok) {
                // dataObj is parsed only when isok is true; isok false returns an empty list and
                // leaves mTotalPage unchanged.
                currentPageDataList = GetuiEntity.parseList(jsonObject.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<GetuiEntity>>() {
                });
                //如果不等于10，说明没数据啦
                if (currentPageDataList.size() == 10) {
                    mTotalPage++;
                }
            }
        } catch (Exception e) {
            //可能没有数据，此时设置totalpage为1
            mTotalPage = 1;
        }
        return currentPageDataList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // A null item ends the tap with no navigation.
        GetuiEntity getuiEntity = mAdapter.getItem(position);

        if (getuiEntity == null) {
            return;
        }

        enterFromPushMsg(getuiEntity);
    }

    private void enterFromPushMsg(GetuiEntity getuiEntity) {
        if (enterLiveUtils == null) {
            enterLiveUtils = new EnterLiveUtils(mContext);
        }

        if (getuiEntity == null) {
            return;
        }

        // Dispatch by notifyType: 1 or 9 enter a topic by id, 2 goes through EnterLiveFromChannle,
        // and 3, 7, 8 or 10 go through EnterLiveFromLiveRoom. Types 4 and 5 open web pages, and
        // any other type does nothing.
        int notifyType = getuiEntity.getNotifyType();
        if (notifyType == 1 || notifyType == 9) {
            // 进入频道

            //新的频道header
            TopicEntity topicEntity = new TopicEntity();

            //其他参数
            Map otherEntity = new HashMap();
            // The TopicEntity is left empty; only the topicId in the map, built as a string from
            // getNotifyObj, identifies the target.
            otherEntity.put("topicId", "" + getuiEntity.getNotifyObj());
            enterLiveUtils.viewerEnterLive(topicEntity, otherEntity);
        } else if (notifyType == 2) {
            // 进入直播间
            enterLiveUtils.EnterLiveFromChannle(getuiEntity.getNotifyObj());
        } else if (notifyType == 3 || notifyType == 7 || notifyType == 8 || notifyType == 10) {
            // 进入直播间
            enterLiveUtils.EnterLiveFromLiveRoom(getuiEntity.getNotifyObj());
        } else if (notifyType == 4) {
            //进入web
            Intent intent = new Intent();
            intent.setClass(mContext, LoadWebLocalDataActivity.class);
            // Type 4 passes NotifyMsg as local text content for LoadWebLocalDataActivity, whereas
            // type 5 passes it as the Address for LoadWebActivity; both pass the title.
            intent.putExtra("loadLocalText", getuiEntity.getNotifyMsg());
            intent.putExtra("Title", getuiEntity.getNotifyTitle());
            startActivity(intent);
            ((Activity) mContext).overridePendingTransition(
                    R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (notifyType == 5) {
            //进入web
            Intent intent = new Intent();
            intent.setClass(mContext, LoadWebActivity.class);
            intent.putExtra("Address", getuiEntity.getNotifyMsg());
            intent.putExtra("Title", getuiEntity.getNotifyTitle());
            // In both web branches mContext is cast to Activity to apply the right-to-left slide
            // transition.
            startActivity(intent);
            ((Activity) mContext).overridePendingTransition(
                    R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onClick(int resId) {

    }
}

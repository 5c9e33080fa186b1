/*
 * A header-list fragment built on the shared OkHttp list base that shows the people who joined a
 * topic. A header carries an invite button. initBundle reads the TopicEntity, and the list hooks
 * use it: sendRequestData asks for role list "3" for the topic, parseList turns the reply into
 * SignEntity items, and getListAdapter builds a TopicJoinAdapter from the topic ids. Tapping
 * invite builds a share link and a description, then shows a ShareDialog that is reused between
 * taps. The head-data hooks do nothing and parseHeadData returns null, so the header is only its
 * inflated layout.
 */
package cn.cyvovan.wmlive.newversion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.SignEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.adapter.TopicJoinAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.umeng.socialize.media.UMImage;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.geetionlib.ui.fragment.OkHttpHaveHeaderListFragment;

import java.util.ArrayList;

public class TopicJoinPersonFragment extends OkHttpHaveHeaderListFragment<SignEntity,Entity> {
    TopicEntity topicEntity;
    TextView tvInvite;
    int shareImage = R.drawable.push;
    private ShareDialog mShareDialog;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The topic sits in a nested bundle under "BUNDLE_KEY_ARGS". initHeaderView,
        // getListAdapter and sendRequestData all dereference topicEntity, so it must be set here
        // first.
        topicEntity = (TopicEntity)bundle.getBundle("BUNDLE_KEY_ARGS").getSerializable("topicEntity");
    }

    @Override
    protected void requestHeadData(boolean isRefresh) {

    }

    @Override
    protected void executeOnLoadHeadSuccess(Entity data) {

    }

    @Override
    protected View initHeaderView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_head_topic_joinperson,null);
        tvInvite = (TextView)view.findViewById(R.id.inviteFriend);
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareTitle = "直播主题:"+topicEntity.getTitle();
                // For example, topic id 12 and user 34 give host +
                // "live/AcceptInvite-12?sharegst=<current
                // millis>&uid=34&oauth=oauths&type=invite". The timestamp makes each link
                // different.
                String shareLink = VzanSPUtils.getWChatShareHost(mContext) +
                        "live/AcceptInvite-" + topicEntity.getId() +
                        "?sharegst="+ System.currentTimeMillis() +
                        "&uid=" + topicEntity.getUserId() +
                        "&oauth=oauths&type=invite";
                String des = "我正在做直播,来做我直播嘉宾吧！";
                // Audio-live topics get a separate invite description; every other mode uses the
                // default.
                if(topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING)
                {
                    des = "我正在做音频直播来做我直播嘉宾吧！";
                }
                shareDialog(des,shareTitle,shareLink);
            }
        });
        return view;
    }

    @Override
    protected int getPageNumber() {
        // Returns the base class's mTotalPage rather than a fixed count.
        return mTotalPage;
    }

    @Override
    protected Entity parseHeadData(String result) {
        return null;
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        // The divider is set on the inherited list view each time the base asks for an adapter.
        mListView.setDividerHeight(1);
        // The topic id is narrowed to int for the adapter, while zbId is passed as it is.
        return new TopicJoinAdapter(getContext(),topicEntity.getZbId(),(int)topicEntity.getId());
    }

    @Override
    protected void sendRequestData() {
        // The reply goes to the base class's mCallback, which leads to parseList; the class name
        // is passed as the request tag.
        VzanApiNew.ImageTextLive.GetRoleListByID(getContext(), String.valueOf("3"),
                "" + topicEntity.getZbId(),
                "", "" + topicEntity.getId(),
                "TopicJoinPersonFragment",
                mCallback
        );
    }

    @Override
    protected ArrayList<SignEntity> parseList(String result) throws Exception {
        RetrunListBean2 retrunListBean2 = RetrunListBean2.fromJson(result, SignEntity.class);
        // A reply that is not ok returns null instead of an empty list; an ok reply's dataObj is
        // cast raw to ArrayList.
        if (retrunListBean2.isok()) {
            return (ArrayList) retrunListBean2.getDataObj();
        }else{
            return null;
        }
    }

    /**
     * 执行互动分享
     * @param shareDesc 分享描述
     * @param shareTitle 分享标题
     * @param shareUrl 分享链接
     */
    private void shareDialog(String shareDesc, String shareTitle, String shareUrl) {
        // The dialog is created on the first invite tap and reused after that; the settings and
        // share info are applied again on every call.
        ShareDialog dialog = mShareDialog;
        if (dialog == null) {
            dialog = new ShareDialog(getContext());
            mShareDialog = dialog;
        }
        // The share thumbnail is always the drawable held in shareImage.
        UMImage image = new UMImage(getContext(), shareImage);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("分享到");
        dialog.setShareInfo(shareDesc, shareTitle, shareUrl, image);
        dialog.show();
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onClick(int position) {

    }
}

package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.os.Bundle;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.TopicAdapter;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;

import java.util.ArrayList;

/**
 * Topics of the personal center by "typeid" (page TopicFragmentsss). Type 3, "invited me to
 * live", is the one the personal center opens: the topics whose hosts invited the user, ten at a
 * time, each opening its introduction page from TopicAdapter's details row. Any other type has no
 * list and the page closes, as RelevantStudioFragment does.
 */
public class TopicFragment extends OkHttpListFragment<TopicEntity> {

    /**
     * The only typeid with a list; any other typeid closes the page.
     */
    public static final int TYPE_INVITE_ME = 3;
    /**
     * A page that comes back full means another page may follow.
     */
    private static final int PAGE_SIZE = 10;
    private static final String TAG = "TopicFragment";
    private int typeid = -1;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        Bundle args = getArguments() != null ? getArguments().getBundle("BUNDLE_KEY_ARGS") : null;
        if (args != null) {
            typeid = args.getInt("typeid", -1);
        }
    }

    @Override
    public void initView() {
        // Only a page close is started here. requestDataIfViewCreated also returns false for these
        // types, so no request is sent.
        if (typeid != TYPE_INVITE_ME) {
            showToast(getString(R.string.the_request_page_cannot_be_found));
            getActivity().finish();
        }
        super.initView();
        mListView.setDividerHeight(1);
    }

    @Override
    protected ListBaseAdapter<TopicEntity> getListAdapter() {
        return new TopicAdapter(mContext, true);
    }

    @Override
    protected String getCacheKey() {
        // No cache key, so the list is never cached.
        return null;
    }

    @Override
    protected int getPageNumber() {
        // parseList raises mTotalPage by one for each full page, so loading goes on until a page
        // comes back short.
        return mTotalPage;
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        return typeid == TYPE_INVITE_ME;
    }

    @Override
    protected void sendRequestData() {
        VzanApiNew.PersonalCenter.getInviteLiveThemes(mContext, mCurrentPage, PAGE_SIZE, TAG, mCallback);
    }

    @Override
    protected ArrayList<TopicEntity> parseList(String responseBody) throws Exception {
        RetrunListBean2<TopicEntity> bean = RetrunListBean2.fromJson(responseBody, TopicEntity.class);
        // With exactly 20 topics, both pages are full and a third request is made, which comes
        // back empty.
        if (bean.getDataObj().size() == PAGE_SIZE) {
            mTotalPage++;
        }
        return (ArrayList<TopicEntity>) bean.getDataObj();
    }

    @Override
    public void onClick(int id) {
    }

    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onPauseOnMe() {
    }
}

/*
 * Shows a paged list of users for one live room, loaded with GetUserList using type value 2 and an
 * empty keyword, and drawn by ManagerBannedToPostAdapter. The room id comes in during initBundle
 * and is shared by the adapter and every request. parseList grows mTotalPage each time a full page
 * comes back, and getPageNumber hands that counter to the base list fragment. A failed response
 * shows the server message as a toast and yields an empty list.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.usermanager;

import android.os.Bundle;

import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.UserManagerEntity;
import cn.cyvovan.wmlive.newversion.adapter.ManagerBannedToPostAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;
import com.vellevik.utils.DensityUtils;
import com.vellevik.utils.ToastManager;

import java.util.ArrayList;

public class LiveingBannedToPostFragment extends OkHttpListFragment<UserManagerEntity> {

    String zbid;

    @Override
    public void initBundle(Bundle bundle) {
        // The caller must nest the arguments under "BUNDLE_KEY_ARGS", with the room id as a string
        // under "key"; if the nested bundle is missing, b is null and the next line fails.
        Bundle b = bundle.getBundle("BUNDLE_KEY_ARGS");
        zbid = b.getString("key");
    }

    @Override
    public void initView() {
        super.initView();
        mListView.setDividerHeight(DensityUtils.dp2px(mContext, 1));
    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<UserManagerEntity> getListAdapter() {
        return new ManagerBannedToPostAdapter(getContext(), zbid);
    }

    @Override
    protected void sendRequestData() {
        // The page size of 10 must stay equal to the 10 checked in parseList, or the page counter
        // stops tracking full pages.
        VzanApiNew.UserManager.GetUserList(getContext(), zbid, mCurrentPage, 10, 2, "", "LiveingBannedToPostFragment",
                mCallback);
    }

    @Override
    protected ArrayList<UserManagerEntity> parseList(String data) throws Exception {
        RetrunListBean2<UserManagerEntity> list = RetrunListBean2.fromJson(data, UserManagerEntity.class);
        if (list.isok()) {
            // Only a full page raises the count: 10 rows moves mTotalPage from 1 to 2, while 7
            // rows leaves it at 1.
            if (list.getDataObj().size() == 10){
                mTotalPage ++;
            }

            return (ArrayList<UserManagerEntity>) list.getDataObj();
        }else {
            // The message is cast to String, so a non-string msg in the JSON would throw here.
            ToastManager.show((String) list.getMsg());

        }
        return new ArrayList<>();
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    public void onClick(int id) {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }
}

/*
 * Shows a list of users for a given user id and room id, loaded with LiveCLGeneraUser and drawn by
 * PromoteUserAdapter. Both ids come from the arguments under their own keys. parseList grows
 * mTotalPage when exactly 10 rows come back, toasts the server message on failure and then returns
 * an empty list.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.usermanager;

import android.os.Bundle;

import cn.cyvovan.wmlive.entity.GeneraUserEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.newversion.adapter.PromoteUserAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;
import com.vellevik.utils.ToastManager;

import java.util.ArrayList;

public class PromoteUserFragment extends OkHttpListFragment<GeneraUserEntity> {

    String userId,zbid;

    @Override
    public void initBundle(Bundle bundle) {
        // This class alone runs the base initBundle before reading its own arguments.
        super.initBundle(bundle);
        Bundle b = bundle.getBundle("BUNDLE_KEY_ARGS");
        // The arguments here use the keys "userid" and "zbid", not the "key" used by the other
        // list screens.
        userId = b.getString("userid");
        zbid = b.getString("zbid");
    }

    @Override
    public void initView() {
        super.initView();
        // The divider is 1 raw pixel, not converted from dp.
        mListView.setDividerHeight(1);
    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new PromoteUserAdapter(getContext());
    }

    @Override
    protected void sendRequestData() {
        // The request sends only the two ids and a tag, with no page number or page size.
        VzanApiNew.UserManager.LiveCLGeneraUser(mContext, userId, zbid,"PromoteUserFragment", mCallback);
    }

    @Override
    protected ArrayList<GeneraUserEntity> parseList(String data) throws Exception {
        RetrunListBean2<GeneraUserEntity> user = RetrunListBean2.fromJson(data, GeneraUserEntity.class);
        if (user.isok()){

            // Example: 10 rows raise mTotalPage by one, and any other count leaves it unchanged.
            if (user.getDataObj().size() == 10){
                mTotalPage ++;
            }
            return (ArrayList<GeneraUserEntity>) user.getDataObj();
        }else {
            ToastManager.show((String) user.getMsg());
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

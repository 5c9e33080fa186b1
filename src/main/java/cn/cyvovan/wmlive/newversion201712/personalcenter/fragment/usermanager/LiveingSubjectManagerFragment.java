/*
 * Shows the subject-representative entries of one live room as a paged list, loaded with
 * GetLiveCLList, where the page, the page size of "10", the room id and the value "1" are all sent
 * as strings. The room id comes from the "key" argument. ManagerSubjectAdapter receives the
 * interFace callbacks, which let a row replace itself or remove itself from the list in place.
 * parseList grows mTotalPage when a page comes back full, toasts the server message on failure and
 * then returns an empty list.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.usermanager;

import android.os.Bundle;

import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.SubjectManagerEntity;
import cn.cyvovan.wmlive.newversion.adapter.ManagerSubjectAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;
import com.vellevik.utils.ToastManager;

import java.util.ArrayList;

public class LiveingSubjectManagerFragment extends OkHttpListFragment<SubjectManagerEntity> {

    String zbid;

    @Override
    public void initBundle(Bundle bundle) {
        Bundle b = bundle.getBundle("BUNDLE_KEY_ARGS");
        zbid = b.getString("key");
    }

    @Override
    public void initView() {
        super.initView();
        // This divider is 5 raw pixels, unlike the dp-converted divider on the banned list.
        mListView.setDividerHeight(5);
    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<SubjectManagerEntity> getListAdapter() {
        // The adapter gets the room id and the callback object, so it can update its own rows
        // after an action.
        return new ManagerSubjectAdapter(getContext(), zbid,interFace);
    }

    @Override
    protected void sendRequestData() {
        // mCurrentPage is converted to a string, so page 2 is sent as "2", and the "10" here must
        // match the size check in parseList.
        VzanApiNew.UserManager.GetLiveCLList(getContext(), mCurrentPage+"", "10",
                zbid+"", "1", "LiveingSubjectManagerFragment",
                mCallback);
    }

    @Override
    protected ArrayList<SubjectManagerEntity> parseList(String data) throws Exception {
        RetrunListBean2<SubjectManagerEntity> returnlist = RetrunListBean2.fromJson(data, SubjectManagerEntity.class);
        if (returnlist.isok()){
            // Example: 10 entries move mTotalPage from 1 to 2, and 9 entries keep it at 1.
            if (returnlist.getDataObj().size() == 10){
                mTotalPage ++;
            }
            return (ArrayList<SubjectManagerEntity>) returnlist.getDataObj();
        }else{
            ToastManager.show((String) returnlist.getMsg());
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

    /**
     * Both callbacks find the adapter through mListView and cast it to ManagerSubjectAdapter;
     * index is the row's position in the adapter's data, and it is replaced with e or removed.
     */
    ManagerSubjectAdapter.SubjectManagerInterFace interFace = new ManagerSubjectAdapter.SubjectManagerInterFace() {
        @Override
        public void callRefresh(int index, SubjectManagerEntity e) {
            ((ManagerSubjectAdapter)mListView.getAdapter()).replaceItem(index,e);
        }

        @Override
        public void removeData(int index) {
            ((ManagerSubjectAdapter)mListView.getAdapter()).removePosition(index);
        }
    };
}

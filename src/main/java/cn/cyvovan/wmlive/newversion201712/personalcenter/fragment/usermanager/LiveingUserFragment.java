/*
 * Searchable user list for one live room, with a search header inflated in initHeaderView. Typing
 * non-blank text, or tapping the search button, calls search(true, key), which resets both page
 * counters to 1 before GetUserList is sent with type value 0 and that keyword. sendRequestData,
 * which the base list uses for its own loads, reads the current box text and calls search(false,
 * ...), so later pages keep the same keyword and the current counters. The adapter is cached so
 * that userCallBack can replace a changed row. The header-data hooks do nothing, and parseHeadData
 * returns null.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.usermanager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.UserManager2Entity;
import cn.cyvovan.wmlive.newversion.adapter.ManagerUserManagerAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.geetionlib.ui.fragment.OkHttpHaveHeaderListFragment;
import com.vellevik.utils.DensityUtils;
import com.vellevik.utils.ToastManager;

import java.util.ArrayList;

public class LiveingUserFragment extends OkHttpHaveHeaderListFragment<UserManager2Entity,Entity> {
    String zbid;
    /**
     * Created lazily and reused, so the list and userCallBack work on the same adapter instance.
     */
    ManagerUserManagerAdapter managerAdapter;
    /**
     * Kept so the search widgets can be looked up inside it.
     */
    View headView;

    EditText etInput;
    TextView tvSearch;

    @Override
    public void initBundle(Bundle bundle) {
        Bundle b = bundle.getBundle("BUNDLE_KEY_ARGS");
        zbid = b.getString("key");
    }

    @Override
    public void initView() {

        super.initView();


        mListView.setDividerHeight(DensityUtils.dp2px(mContext,1));
    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }



    @Override
    protected View initHeaderView() {
        // Inflated with no parent; the header is returned to the base class to be attached.
        headView = mInflater.inflate(R.layout.view_head_search, null);

        etInput = (EditText) headView.findViewById(R.id.et_keyword);
        // Each edit that leaves non-blank text starts a new search from page 1, so typing "abc"
        // sends up to three requests. Clearing the box sends nothing, and the list keeps its last
        // results.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

            @Override
            public void afterTextChanged(Editable editable) {
                String key = editable.toString().trim();

                    if (!TextUtils.isEmpty(key)){
                        search(true,key);
                    }
            }
        });

        tvSearch = (TextView) headView.findViewById(R.id.tvSearch);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the text watcher, the button warns with a toast when the trimmed text is
                // empty.
                String key = etInput.getText().toString().trim();
                if (!TextUtils.isEmpty(key)){
                    search(true,key);
                }else {
                    ToastManager.show(getString(R.string.key_not_null));
                }
            }
        });

        return headView;
    }

    private void search(boolean isRefresh,String key) {
        // Both counters go back to 1 only on a fresh search; paging calls pass false and keep them
        // as they are.
        if (isRefresh) {
            mCurrentPage = 1;
            mTotalPage = 1;
        }
        // A page size of 10 here pairs with the check in parseList, and an empty key sends an
        // unfiltered request.
        VzanApiNew.UserManager.GetUserList(getContext(), zbid, mCurrentPage, 10, 0, key, "LiveingUserFragment",
                mCallback);
    }

    @Override
    protected ListBaseAdapter<UserManager2Entity> getListAdapter() {
        if (managerAdapter == null){
            managerAdapter = new ManagerUserManagerAdapter(getContext(), zbid,userCallBack);
        }
        return managerAdapter;
    }

    @Override
    protected void sendRequestData() {
        String key = "";
        // etInput is null until the header is built, so an earlier load sends an empty keyword.
        if (etInput != null){
            key = etInput.getText().toString().trim();
        }
        // Both branches call search(false, ...), with the trimmed text or an empty string, and
        // leave the page counters unchanged.
        if (!TextUtils.isEmpty(key)){
            search(false,key);
        }else {
            search(false,"");
        }
    }

    @Override
    protected ArrayList<UserManager2Entity> parseList(String data) throws Exception {
        RetrunListBean2<UserManager2Entity> userlist = RetrunListBean2.fromJson(data, UserManager2Entity.class);
        if (userlist.isok()){
            // Example: a full page of 10 users moves mTotalPage from 1 to 2, while 4 users leave
            // it unchanged.
            if (userlist.getDataObj().size() == 10){
                mTotalPage ++;
            }
            return (ArrayList<UserManager2Entity>) userlist.getDataObj();
        }else{
            ToastManager.show((String) userlist.getMsg());
        }
        return new ArrayList<UserManager2Entity>();
    }

    @Override
    protected void executeOnLoadHeadSuccess(Entity data) {

    }

    @Override
    protected void requestHeadData(boolean refresh) {

    }

    @Override
    protected Entity parseHeadData(String headDataStr) {
        return null;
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
     * Replaces one row with the updated entity; the null check skips the update if getListAdapter
     * has not run yet.
     */
    ManagerUserManagerAdapter.UserCallBack userCallBack = new ManagerUserManagerAdapter.UserCallBack() {
        @Override
        public void refreshData(int index, UserManager2Entity e) {
            if (managerAdapter != null){
                managerAdapter.replaceItem(index,e);
            }
        }
    };
}

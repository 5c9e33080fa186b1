/*
 * Shows the home page's recommended feed as a vertical list with pull-to-refresh. On first load
 * and on each refresh it sends two requests, one for ad photos and one for the index data, and
 * both replies fill the same RecommandAdapter. The shared loadnumber counter pairs those two
 * replies: the first one to arrive clears the adapter, and the second one stops the refresh
 * spinner. The ViewPager stored through setRecommandViewPage is handed to the adapter in initView,
 * so it only reaches the adapter if it is set before initView runs.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.AdvEntity;
import cn.cyvovan.wmlive.entity.HomePageTabItemEntity;
import cn.cyvovan.wmlive.entity.HomePageTabItemHotEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.Tab2Entity;
import cn.cyvovan.wmlive.newversion.adapter.RecommandAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion.view.PageStateView;
import cn.cyvovan.wmlive.util.LogUtil;

import com.vellevik.core.util.DateUtil;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomepageRecommandFragment extends BaseFragment {
    LinearLayoutManager layoutManager;
    RecommandAdapter adapter;
    @Bind(R.id.recommand_stateview)
    FrameLayout flStateView;
    PageStateView pageStateView;
    Tab2Entity tabEntity;

    RecyclerView rvRecommand;
    SwipeRefreshLayout srlRecommand;


    /**控制下拉刷新请求次数*/
    int loadnumber = 0;

    @Override
    public void initBundle(Bundle bundle) {
        // The tab entity comes from the "key1" argument, and its tag id is sent as the ad id by
        // both initData and the refresh listener, so it must be present before either of them
        // runs.
        tabEntity= (Tab2Entity) bundle.getSerializable("key1");
    }


    @Override
    public void initView() {
        srlRecommand = (SwipeRefreshLayout) findView(R.id.recommand_srl);
        rvRecommand = (RecyclerView) findView(R.id.recommand_rv);
        flStateView = (FrameLayout) findView(R.id.recommand_stateview);
        pageStateView = PageStateView.getPageInstance(mContext, flStateView, srlRecommand);
        layoutManager = new LinearLayoutManager(getContext());
        rvRecommand.setLayoutManager(layoutManager);
        adapter = new RecommandAdapter();
        rvRecommand.setAdapter(adapter);
        // This passes whatever setRecommandViewPage has stored by now; a later call to that setter
        // does not reach the adapter.
        adapter.setViewPager(viewPager);
        adapter.setSwipeRefreshLayout(srlRecommand);
        srlRecommand.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh sends getTagId() as the ad id, as initData does; both requests
                // restart the reply count.
                VzanApiNew.HomePage.getAdaPhoto(mContext,tabEntity.getTagId()+"","HomepageRecommandFragment",AdaPhoto);
                VzanApiNew.HomePage.getIndexData(mContext,homepageCallback);
                loadnumber = 0;
            }
        });
    }

    @Override
    public void onClick(int id) {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {
        // Guards against a resume that comes before initView has created the list.
        if(rvRecommand!=null){
            rvRecommand.requestFocus();
        }
    }

    @Override
    public void initData() {
        VzanApiNew.HomePage.getAdaPhoto(mContext,tabEntity.getTagId()+"","HomepageRecommandFragment",AdaPhoto);
        VzanApiNew.HomePage.getIndexData(mContext,homepageCallback);
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_homepage_recommand;
    }



    /**
     * Handles the ad photo reply. When it succeeds, its data goes into holder slot 0 with type 0,
     * ahead of the index items, which start at slot 1.
     */
    StringCallback AdaPhoto = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtil.writeLog("HomepageRecommandFragment---getAdaPhoto---\n"+
                    (e != null ? e.getMessage() : "Exception==null\n" +
                    DateUtil.getDateString("yyyy-MM-dd HH:mm:ss")));
            // An error here stops the spinner at once without counting toward loadnumber.
            srlRecommand.setRefreshing(false);
        }
        @Override
        public void onResponse(String response, int id) {
            // Worked trace: after a refresh sets the count to 0, the first reply from either
            // request makes it 1 and clears the old list. The second reply makes it 2, which sets
            // it back to 0 and ends the refresh.
            loadnumber++;
            if(loadnumber==2){
                loadnumber = 0;
                srlRecommand.setRefreshing(false);
            }else if(loadnumber==1){
                adapter.setClearData();
            }
            // Parsing comes after the counter step, so a reply still counts toward the pair when
            // isok is false.
            RetrunListBean2<AdvEntity> bean2 = RetrunListBean2.fromJson(response, AdvEntity.class);
            if (bean2.isok()==true){
                adapter.addHolderData(0,0,bean2.getDataObj());
            }else {
                ToastManager.show(""+bean2.getMsg());
            }
        }
    };

    /**
     * Handles the index reply. The counter only moves after isok and Msg have been read, so a
     * reply missing either key throws before it is counted and is dropped by the catch below.
     */
    StringCallback homepageCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtil.writeLog("HomepageRecommandFragment---getIndexData---\n"+
                    (e != null ? e.getMessage() : "Exception==null\n" +
                    DateUtil.getDateString("yyyy-MM-dd HH:mm:ss")));
            // An error counts as one of the two replies, and if it is the second, the count
            // returns to 0 without the list being cleared.
            loadnumber++;
            if(loadnumber==2){
                loadnumber = 0;
            }
            srlRecommand.setRefreshing(false);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // An empty body is ignored entirely: nothing is counted, and the spinner is left
                // as it is.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean isok = jsonObject.getBoolean("isok");
                    String Msg = jsonObject.getString("Msg");
                    loadnumber++;
                    if(loadnumber==2){
                        loadnumber = 0;
                        srlRecommand.setRefreshing(false);
                    }else if(loadnumber==1){
                        adapter.setClearData();
                    }
                    if (isok) {
                        JSONArray dataObj = jsonObject.getJSONArray("dataObj");

                        // An entry's index in dataObj decides its adapter slot: entry i goes to
                        // slot i+1, because slot 0 holds the ad data. For example, three entries
                        // land in slots 1, 2 and 3, each typed by its uiType.
                        for (int i = 0; i < dataObj.length(); i++) {
                            JSONObject childJson = dataObj.getJSONObject(i);
                            int uiType = childJson.getInt("uiType");
                            switch (uiType) {
                                // A uiType of 1 to 3 parses to HomePageTabItemEntity and 4 parses
                                // to HomePageTabItemHotEntity; any other uiType is skipped, and
                                // its slot is left unfilled.
                                case 1:
                                    HomePageTabItemEntity item = (HomePageTabItemEntity) HomePageTabItemEntity.parseModel(childJson.toString(), HomePageTabItemEntity.class);
                                    adapter.addHolderData(i+1,1,item);
                                    break;
                                case 2:
                                    HomePageTabItemEntity item2 = (HomePageTabItemEntity) HomePageTabItemEntity.parseModel(childJson.toString(), HomePageTabItemEntity.class);
                                    adapter.addHolderData(i+1,2,item2);
                                    break;
                                case 3:
                                    HomePageTabItemEntity item3 = (HomePageTabItemEntity) HomePageTabItemEntity.parseModel(childJson.toString(), HomePageTabItemEntity.class);
                                    adapter.addHolderData(i+1,3,item3);
                                    break;
                                case 4:
                                    HomePageTabItemHotEntity item4 = (HomePageTabItemHotEntity) HomePageTabItemHotEntity.parseModel(childJson.toString(), HomePageTabItemHotEntity.class);
                                    adapter.addHolderData(i+1,4,item4);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The end holder and the full list refresh run once, after all entries
                        // have been added.
                        adapter.addEndHolder();
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(Msg);
                    }
                }
            } catch (JSONException e) {
                // A parse failure is dropped silently: no toast is shown, and the spinner is left
                // as it is.
                return;
            }
        }
    };



    private ViewPager viewPager ;      // 由外部设置，传给adapter
    public void setRecommandViewPage(ViewPager view){
        this.viewPager = view;
    }




}

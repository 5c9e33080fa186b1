/*
 * Shows two clickable rows for one id. The count row opens the DataCountFragments page through
 * UIHelper, passing the id under "key". The income row opens a web page built from a stored host
 * and the id. Both rows register this fragment as their click listener, and onClick(int) tells
 * them apart by view id.
 */
package cn.cyvovan.wmlive.newversion.fragment.datacount;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.util.VzanSPUtils;

public class DataStatisticsFragment extends BaseFragment {

    @Bind(R.id.data_number)
    LinearLayout llNumber;//人数
    @Bind(R.id.data_income_statistics)
    LinearLayout llIncome;//收益

    String zbid;

    @Override
    public void initBundle(Bundle bundle) {
        zbid = bundle.getBundle("BUNDLE_KEY_ARGS").getString("key");
    }

    @Override
    public void initView() {
        llNumber.setOnClickListener(this);
        llIncome.setOnClickListener(this);
    }

    @Override
    public void onClick(int v) {
        switch (v) {
            case R.id.data_number:
                //弹出数据统计页面
                Bundle bundle = new Bundle();
                bundle.putString("key", zbid);
                UIHelper.showCommonActivity(getContext(), UIHelper.CommonFragmentPage.DataCountFragments, bundle);
                break;
            case R.id.data_income_statistics:
                String chatShareHost = VzanSPUtils.getWChatShareHost(mContext);
                // The URL is the stored share host followed by "/live/liverewardlist-" and the id;
                // for example, id 123 gives host + "/live/liverewardlist-123".
                String url ="/live/liverewardlist-"+zbid;
                UIHelper.showWebViewActivity(mContext,chatShareHost+url,"收益统计");

                break;
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_datastatistics;
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void initData() {

    }
}

/*
 * Shows a management menu of three rows, each opening a separate list page in a common activity.
 * initBundle stores zbId from the "key" argument, and initView registers the fragment as click
 * listener on all three rows. onClick picks the page from the clicked id and passes zbId on in a
 * new Bundle under the same "key".
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.base.BaseFragment;

/**
 * 中继市场__管理首页 fragment
 */

public class MarketManageFragment extends BaseFragment {

    @Bind(R.id.rl_my_rebroadcast_topic)
    RelativeLayout rlTopic;
    @Bind(R.id.rl_my_rebroadcast_putaway)
    RelativeLayout rlPutaway;
    @Bind(R.id.rl_my_rebroadcast_mananger)
    RelativeLayout rlMananger;
    String zbId;

    @Override
    public void initBundle(Bundle bundle) {

        // Expects a non-null bundle; zbId is null if the key is absent.
        zbId = bundle.getString("key");
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_marketmanager;
    }

    @Override
    public void initView() {

        rlTopic.setOnClickListener(this);
        rlPutaway.setOnClickListener(this);
        rlMananger.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onClick(int id) {

        // Each case builds its own Bundle carrying zbId under "key"; only the target page differs.
        switch (id) {
            case R.id.rl_my_rebroadcast_topic:
                Bundle bundle = new Bundle();
                bundle.putString("key", zbId);
                UIHelper.showCommonActivity(getContext(), UIHelper.CommonFragmentPage.MyRelayTopicFragments, bundle);
                break;
            case R.id.rl_my_rebroadcast_putaway:

                Bundle bundles = new Bundle();
                bundles.putString("key", zbId);
                UIHelper.showCommonActivity(getContext(), UIHelper.CommonFragmentPage.MyPutAwayRelayTopicFragments, bundles);
                break;
            case R.id.rl_my_rebroadcast_mananger:
                Bundle bundless = new Bundle();
                bundless.putString("key", zbId);
                UIHelper.showCommonActivity(getContext(), UIHelper.CommonFragmentPage.MyRelayManagerTopicFragments, bundless);
                break;
            default:
                break;
        }
    }

    /**
     * Never consumes the back press, leaving it to the caller.
     */
    public boolean onBackPress() {
        return false;
    }
}

/*
 * Coupon screen with two tabs, unused and used, each backed by a fragment in a ViewPager.
 * ButterKnife binds the views in onCreate, and initView builds the pages from the
 * liveingRoomEntity passed in the intent extras. The rule button opens the shared CommonActivity
 * on its use-rule page, and the back button finishes with a slide-out animation.
 */
package cn.cyvovan.wmlive.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.adapter.PageFragmentAdapter;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.LcpsCouponsUnUseFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.LcpsCouponsUsedFragment;

import com.vellevik.geetionlib.ui.activity.BaseActivity;

import java.util.ArrayList;

public class LcpsCouponsActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.btnUseRule)
    Button btnUseRule;
    @Bind(R.id.vpCoupons)
    ViewPager vpCoupons;
    @Bind(R.id.tab_menu)
    TabLayout tabMenu;
    /**
     * Holds the two pages in tab order: index 0 for unused coupons, index 1 for used coupons.
     */
    private ArrayList<Fragment> fragments;
    private PageFragmentAdapter adapter;
    LiveingRoomEntity liveingRoomEntity;

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.stamps));
        btnBack.setOnClickListener(this);
        btnUseRule.setOnClickListener(this);
        // The intent must carry extras, since this bundle is read without a null check; both
        // fragments get the same bundle as their arguments.
        Bundle bundle = getIntent().getExtras();
        liveingRoomEntity = (LiveingRoomEntity) bundle.getSerializable("liveingRoomEntity");
        // Without a liveingRoomEntity, no pages or adapter are created and the pager stays empty.
        if (liveingRoomEntity != null) {
            fragments = new ArrayList<>();
            LcpsCouponsUnUseFragment fragment1 = new LcpsCouponsUnUseFragment();
            LcpsCouponsUsedFragment fragment2 = new LcpsCouponsUsedFragment();
            fragment1.setArguments(bundle);
            fragment2.setArguments(bundle);
            fragments.add(fragment1);
            fragments.add(fragment2);
            adapter = new PageFragmentAdapter(getSupportFragmentManager(), fragments);
            vpCoupons.setAdapter(adapter);
        }
        tabMenu.setupWithViewPager(vpCoupons);
        // TabLayout creates tabs only when the pager has an adapter, so the labels are set only in
        // that case, when getTabAt(0) and getTabAt(1) exist.
        if (adapter != null) {
            tabMenu.getTabAt(0).setText(getString(R.string.no_use));
            tabMenu.getTabAt(1).setText(getString(R.string.alread_use));
        }

    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(int resId) {
        switch (resId) {
            case R.id.btnUseRule:
                UIHelper.showCommonActivity(this, UIHelper.CommonFragmentPage.LcpsUseRuleFragment, null);
                break;
            case R.id.btn_back:
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
                break;
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_lcps_coupon;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated view binder once super.onCreate has
        // returned.
        ButterKnife.bind(this);
    }
}

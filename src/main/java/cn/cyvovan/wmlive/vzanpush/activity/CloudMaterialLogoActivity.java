/*
 * Full-screen activity that shows two swipeable tabs of cloud logo material. A static launcher
 * puts a TopicEntity in the intent and slides the screen up from the bottom, and initBundle reads
 * that entity back. initView builds a base folder under the app's logo directory and passes it to
 * both fragments. The first fragment gets a fresh entity with zbId 0, while the second gets the
 * entity from the intent. Tapping back finishes the activity with a slide-down animation.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.PageFragmentAdapter;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.vzanpush.fragment.CloudLogoDownloadFragment;
import cn.cyvovan.wmlive.vzanpush.fragment.CloudMaterialLogoFragment;

import com.vellevik.geetionlib.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class CloudMaterialLogoActivity extends BaseActivity {
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.vpContext)
    ViewPager vpContent;
    @Bind(R.id.ivBack)
    ImageView ivBack;

    private PageFragmentAdapter adapter;
    private ArrayList<Fragment> fragments;
    TopicEntity topicEntity;
    /**
     * Base folder for cloud logos, a child named "0" of FilePathUtils.getLogoFile; initView sets
     * it before it is used.
     */
    private File BaseCloudPath;

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // Reads the key that openCloudMaterialLogo writes.
        topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_vzan_push_cloud_material_manager;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        BaseCloudPath = FilePathUtils.getLogoFile(this);
        // With no logo directory, initView returns at once, so the pager, tabs and back listener
        // are never set up.
        if (BaseCloudPath == null) {
            return;
        }
        // Appends a "0" folder to the path, for example /x/logo becomes /x/logo/0.
        BaseCloudPath = new File(BaseCloudPath.toString(), File.separator + "0");

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        ivBack.setOnClickListener(this);
        fragments = new ArrayList<>();
        CloudMaterialLogoFragment cmLogoFragment = new CloudMaterialLogoFragment();
        Bundle Cmargum = new Bundle();
        Cmargum.putString("OfficialCloudPath", BaseCloudPath.toString());
        // This local shadows the field, so the first tab gets a new entity with zbId 0 and not the
        // caller's one.
        TopicEntity topicEntity = new TopicEntity();
        topicEntity.setZbId(0);
        Cmargum.putSerializable("topicEntity", topicEntity);
        cmLogoFragment.setArguments(Cmargum);
        fragments.add(cmLogoFragment);
        CloudLogoDownloadFragment downloadFragment = new CloudLogoDownloadFragment();
        Bundle Dmargum = new Bundle();
        Dmargum.putString("BaseCloudPath", BaseCloudPath.toString());
        // this.topicEntity is the entity read from the launching intent in initBundle.
        Dmargum.putSerializable("topicEntity", this.topicEntity);
        downloadFragment.setArguments(Dmargum);
        fragments.add(downloadFragment);

        adapter = new PageFragmentAdapter(getSupportFragmentManager(), fragments);
        vpContent.setAdapter(adapter);
        // The pager has only two pages, so a limit of 3 keeps both fragments alive while the user
        // switches tabs.
        vpContent.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(vpContent);
        // setupWithViewPager makes one tab per adapter page, so with two fragments indices 0 and 1
        // exist here.
        tabLayout.getTabAt(0).setText("官方云素材");
        tabLayout.getTabAt(1).setText("已下载");
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.ivBack:
                finish();
                // Runs after finish so the closing screen slides down, the reverse of the launch
                // animation.
                overridePendingTransition(0, R.anim.out_to_bottom);
                break;
        }
    }

    /**
     * origin must be an Activity, because the cast below needs one for the slide-up entry
     * animation.
     */
    public static void openCloudMaterialLogo(Context origin, TopicEntity topicEntity) {
        Intent intent = new Intent(origin, CloudMaterialLogoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("topicEntity", topicEntity);
        intent.putExtras(bundle);
        origin.startActivity(intent);

        ((Activity) origin).overridePendingTransition(R.anim.in_from_bottom, R.anim.keep_status);
    }
}

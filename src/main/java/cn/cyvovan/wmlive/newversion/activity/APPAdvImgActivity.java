/*
 * Shows a splash advertisement with a skip countdown, then sends the user to the main page or the
 * login page. initData shows the cached ad image or the bundled start image, starts the countdown
 * and requests a fresh ad, saving its image URL and show flag for the next launch. A Runnable on
 * mHandler steps the label down once per second. onPause cancels it, onResume restarts it, and
 * tapping the label cancels it and leaves at once. Tapping the image routes by the fetched ad's
 * type.
 */
package cn.cyvovan.wmlive.newversion.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.VzanPlayApplication;
import cn.cyvovan.wmlive.entity.AdvImgEntity;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.main.activity.Login12Activity;
import cn.cyvovan.wmlive.newversion201712.main.activity.MainCoordinatorLayoutActivity;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.utils.SPUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class APPAdvImgActivity extends BaseActivity {
    @Bind(R.id.ivBg)
    ImageView ivBg;
    @Bind(R.id.tvTime)
    TextView tvTime;
    /**
     * Set only by a successful ad response; while it is null, a tap on the image just opens the
     * main or login page.
     */
    AdvImgEntity advImgEntity;
    EnterLiveUtils enterLiveUtils;

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_layout_appadvimg;
    }

    @Override
    public void onClick(int flag) {

    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.ivBg, R.id.tvTime})
    void onBClick(View view) {
        switch (view.getId()) {
            case R.id.ivBg:
                enterPage(advImgEntity);
                break;
            case R.id.tvTime:
                // Cancel the pending countdown step first, or it could still open a second main or
                // login page after this one.
                mHandler.removeCallbacks(runnable);
                if (!VzanPlayApplication.isLogin()) {
                    Login12Activity.openThisActivity(this);
                    finish();
                } else {
                    MainCoordinatorLayoutActivity.openThisMainCoordActvity(this);
                    finish();
                }

                break;
        }
    }

    @Override
    public void initData() {
        // URL saved by an earlier ad response; when it is empty, the bundled start image is shown
        // instead.
        String vz_advimg = (String) SPUtils.get(this, "vz_advimg", "");
        if (TextUtils.isEmpty(vz_advimg)) {
            Glide.with(this)
                    .load(R.mipmap.app_start)
                    .placeholder(R.mipmap.app_start)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivBg);
        } else {
            Glide.with(this)
                    .load(SPUtils.get(this, "vz_advimg", ""))
                    .placeholder(R.mipmap.app_start)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivBg);
        }
        mHandler.postDelayed(runnable, 1000);

        enterLiveUtils = new EnterLiveUtils(this);

        // Fetches the current ad asynchronously; the saved URL and flag serve the next launch,
        // while ivBg is reloaded with the new image here.
        VzanApiNew.HomePage.GetAPPAdvImg(this, "APPAdvImgActivity", new StringCallback() {
            // A failed request changes nothing: the cached image and the countdown carry on.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Any parse or field error is swallowed by the catch below, leaving
                    // advImgEntity null and the cached image in place.
                    ReturnBean2 bean2 = ReturnBean2.fromJson(response, AdvImgEntity.class);
                    if (bean2.isok()) {
                        advImgEntity = (AdvImgEntity) bean2.getDataObj();
                        SPUtils.put(APPAdvImgActivity.this, "vz_advimg", ((AdvImgEntity) bean2.getDataObj()).getImgUrl());
                        //是否要显示广告
                        SPUtils.put(APPAdvImgActivity.this, "vz_advimg_isopen", !TextUtils.isEmpty(bean2.getCode()) && !bean2.getCode().equals("1") ? false : true);
                        Glide.with(APPAdvImgActivity.this)
                                .load(((AdvImgEntity) bean2.getDataObj()).getImgUrl())
                                .placeholder(R.mipmap.app_start)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.mipmap.app_start)
                                .into(ivBg);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    // Counts the skip label down once per second, then opens the main or login page
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Matches the label text exactly: "跳过 5" through "跳过 2" each step down by one and
            // repost, and "跳过 1" shows 0 and leaves. Any other text ends the countdown without
            // navigating.
            switch (tvTime.getText().toString()) {
                case "跳过 5":
                    tvTime.setText("跳过 4");
                    mHandler.postDelayed(this, 1000);
                    break;
                case "跳过 4":
                    tvTime.setText("跳过 3");
                    mHandler.postDelayed(this, 1000);
                    break;
                case "跳过 3":
                    tvTime.setText("跳过 2");
                    mHandler.postDelayed(this, 1000);
                    break;
                case "跳过 2":
                    tvTime.setText("跳过 1");
                    mHandler.postDelayed(this, 1000);
                    break;
                case "跳过 1":
                    tvTime.setText("跳过 0");
                    // After the last step, logged-in users go to the main page and others go to
                    // login; finish() removes the splash from the back stack.
                    if (VzanPlayApplication.isLogin()) {
                        MainCoordinatorLayoutActivity.openThisMainCoordActvity(APPAdvImgActivity.this);
                        finish();
                    } else {
                        Login12Activity.openThisActivity(APPAdvImgActivity.this);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before posting stops a resume from leaving two steps queued, which would make
        // the label drop twice per second.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while the screen is hidden, so it cannot navigate away from a
        // backgrounded screen.
        mHandler.removeCallbacks(runnable);
    }

    private void enterPage(AdvImgEntity entity) {
        if (entity != null) {
            // Type 1 opens the ad link in a web view over the main or login page. Types 2 and 3
            // open the live room or topic for logged-in users, or otherwise the link in a web view
            // over login. Other types and a null entity just open main or login.
            switch (entity.getType()) {
                case 1:
                    if (VzanPlayApplication.isLogin()) {
                        MainCoordinatorLayoutActivity.openThisMainCoordActvity(APPAdvImgActivity.this);
                    } else {
                        Login12Activity.openThisActivity(APPAdvImgActivity.this);
                    }
                    UIHelper.showWebViewActivity(this, entity.getLink(), "广告");
                    break;
                case 2:
                    if (VzanPlayApplication.isLogin()) {
                        MainCoordinatorLayoutActivity.openThisMainCoordActvity(APPAdvImgActivity.this);
                        enterLiveUtils.EnterLiveFromLiveRoom(entity.getContent());
                    } else {
                        Login12Activity.openThisActivity(APPAdvImgActivity.this);
                        UIHelper.showWebViewActivity(this, entity.getLink(), "直播间");
                    }
                    break;
                case 3:
                    if (VzanPlayApplication.isLogin()) {
                        MainCoordinatorLayoutActivity.openThisMainCoordActvity(APPAdvImgActivity.this);
                        TopicEntity topicEntity = new TopicEntity();
                        Map<String, String> map = new HashMap<>();
                        // The topic id travels as a string in the map, while the TopicEntity
                        // passed alongside it stays empty.
                        map.put("topicId", "" + entity.getContent());
                        enterLiveUtils.viewerEnterLive(topicEntity, map);
                    } else {
                        Login12Activity.openThisActivity(APPAdvImgActivity.this);
                        UIHelper.showWebViewActivity(this, entity.getLink(), "话题");
                    }
                    break;
                default:
                    if (!VzanPlayApplication.isLogin()) {
                        Login12Activity.openThisActivity(APPAdvImgActivity.this);
                    } else {
                        MainCoordinatorLayoutActivity.openThisMainCoordActvity(APPAdvImgActivity.this);
                    }
                    break;
            }
        } else {
            if (!VzanPlayApplication.isLogin()) {
                Login12Activity.openThisActivity(APPAdvImgActivity.this);
            } else {
                MainCoordinatorLayoutActivity.openThisMainCoordActvity(APPAdvImgActivity.this);
            }
        }
        // Every branch ends here, so pressing back from the opened page does not return to the ad.
        finish();
    }
}

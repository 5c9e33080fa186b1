/*
 * Shows a topic's introduction to a viewer and picks the single entry control to display: an enter
 * button, a password row or a pay row. initView takes the TopicEntity from the intent extras and
 * registers click handling. initData embeds IntroduceFragment and fetches the introduction from
 * the server. The reply replaces topicEntity, switches the three controls and is handed raw to the
 * fragment. The enter, pay, password and share clicks all act on the current topicEntity, and
 * event-bus messages can replace it and trigger a fresh fetch.
 */
package cn.cyvovan.wmlive.newversion201712.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.common.fragment.IntroduceFragment;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.umeng.socialize.media.UMImage;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Description :  访问者主题简介页面
 */

public class VisitTopicIntroduceActivity extends BaseActivity {

    @Bind(R.id.btnBack)
    ImageButton btnBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.btnRight)
    ImageButton btnRight;
    @Bind(R.id.btnEnter)
    Button btnEnter;
    /**
     * Created in initData; onResponse checks it for null before forwarding the raw reply to it.
     */
    IntroduceFragment fragment;
    /**
     * Starts as the caller's copy from the intent, then is replaced by the server copy in
     * onResponse and by the update event, so clicks always use the latest one assigned.
     */
    private TopicEntity topicEntity;

    @Bind(R.id.llPay)
    LinearLayout llPay;
    @Bind(R.id.tvPayNumber)
    TextView tvPayNumber;

    @Bind(R.id.llPwd)
    LinearLayout llPwd;
    @Bind(R.id.etInputPwd)
    EditText etInputPwd;
    @Bind(R.id.etTvSure)
    TextView etTvSure;

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return true;
    }

    @Override
    protected boolean applyTranslucentStatus() {
        return false;
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_visit_topic_introduce;
    }

    /**
     * Created in initData, so the enter, pay and password clicks depend on initData having run
     * first.
     */
    EnterLiveUtils enterLiveUtils;

    @Override
    public void initView() {
        // The caller must put a Serializable TopicEntity under "topicEntity"; without extras
        // getExtras() returns null, and without the entry topicEntity stays null and initData's
        // getId() call throws.
        topicEntity = (TopicEntity) getIntent().getExtras().getSerializable("topicEntity");
        btnBack.setOnClickListener(this);
        tvTitle.setText("主题详情");
        btnRight.setOnClickListener(this);
        btnEnter.setOnClickListener(this);
        llPay.setOnClickListener(this);
        etTvSure.setOnClickListener(this);

    }

    @Override
    public void initData() {
        enterLiveUtils = new EnterLiveUtils(VisitTopicIntroduceActivity.this);
        fragment = new IntroduceFragment();
        Bundle bundle = new Bundle();
        // The topic is not put directly into the fragment's arguments but into an inner bundle
        // stored under "BUNDLE_KEY_ARGS".
        Bundle args = new Bundle();
        args.putSerializable("topicEntity", topicEntity);
        bundle.putBundle("BUNDLE_KEY_ARGS", args);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost of the transaction not being kept if that state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, fragment).commitAllowingStateLoss();

        // The id is narrowed to int here and turned into a string in getIntroduceById before it is
        // sent.
        getIntroduceById((int) topicEntity.getId());
    }

    private void getIntroduceById(int topicid) {
        // The wait dialog is hidden in both callbacks, so it closes whether the request succeeds
        // or fails.
        showWaitDialog("加载中~");
        VzanApiNew12.Live.GetTopicIntroduce(this, topicid + "", "VisitTopicIntroduceActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the controls keep whatever visibility they had before.
                hideWaitDialog();

            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                hideWaitDialog();
                // org.json getters throw when a key is missing, so the reply must carry isok, Msg,
                // code and dataObj even when isok is false; the exception leaves through
                // onResponse's throws clause.
                JSONObject jsonObject = new JSONObject(response);
                boolean isok = jsonObject.getBoolean("isok");
                jsonObject.getString("Msg");
                jsonObject.getString("code");
                JSONObject dataObj = jsonObject.getJSONObject("dataObj");
                if (isok) {
                    JSONObject topicobj = dataObj.getJSONObject("Topic");
                    // From here on the server copy drives the type switch, the price, the password
                    // check and sharing.
                    topicEntity = TopicEntity.parseModel(topicobj.toString(), TopicEntity.class);
                    // isEnter true shows only the enter button, whatever the topic's type.
                    boolean innner = dataObj.getBoolean("isEnter");
                    if (innner) {
                        llPay.setVisibility(View.GONE);
                        llPwd.setVisibility(View.GONE);
                        btnEnter.setVisibility(View.VISIBLE);
                    } else {

                        //                   免费的 需要输入密码的  要收费的
                        switch (topicEntity.getTypes()) {
                            case 1:
                                //         输入密码的
                                llPwd.setVisibility(View.VISIBLE);
                                llPay.setVisibility(View.GONE);
                                btnEnter.setVisibility(View.GONE);

                                break;
                            case 2:
                                //        收费
                                llPay.setVisibility(View.VISIBLE);
                                llPwd.setVisibility(View.GONE);
                                btnEnter.setVisibility(View.GONE);
                                // payfei is divided by 100.0 for display: for example 990 gives
                                // "￥9.9" and 1000 gives "￥10.0".
                                tvPayNumber.setText("￥" + topicEntity.getPayfei() / 100.0);

                                break;
                            default:
                                //          免费的
                                llPay.setVisibility(View.GONE);
                                llPwd.setVisibility(View.GONE);
                                btnEnter.setVisibility(View.VISIBLE);

                                break;
                        }
                    }
                    // The fragment receives the whole reply string, not just the Topic object.
                    if (fragment != null) {
                        fragment.initData(response);
                    }
                }
            }
        });
    }

    private ShareDialog mShareDialog;
    /**
     * Defaults to the launcher icon; shareDialog overwrites it for the voice and video modes, and
     * the new value stays for later shares.
     */
    int shareImage = R.mipmap.ic_launcher;

    /**
     * Receives the ids of the views registered with this in initView.
     */
    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnEnter:
                enterLiveUtils.viewerEnterLive(topicEntity, enterLiveUtils.getParams(topicEntity));
                break;
            case R.id.llPay:
                enterLiveUtils.payTopic(topicEntity);
                break;
            case R.id.etTvSure:
                String pwd = etInputPwd.getText().toString();
                // An empty input stops here with a toast and nothing is sent.
                if (TextUtils.isEmpty(pwd)) {
                    ToastManager.show("请输入密码");
                    return;
                }
                // The input is compared locally only when the topic has a password. If the topic's
                // password is empty, any non-empty input goes on to enterTopicByPwd; for example
                // "1234" against a stored "1234" passes, and against "5678" it is rejected here.
                if (!TextUtils.isEmpty(topicEntity.getPassword()) && !topicEntity.getPassword().equals(pwd)) {
                    ToastManager.show("密码输入错误");
                    return;
                }
                enterLiveUtils.enterTopicByPwd(pwd, topicEntity);
                break;
            case R.id.btnRight:
                String sharedomain = VzanSPUtils.getWChatShareHost(VisitTopicIntroduceActivity.this);
                // The share link is the stored host plus "live/tvchat-" plus the topic id; for
                // example id 42 gives host + "live/tvchat-42".
                String url = sharedomain + "live/tvchat-";
                // A blank title or remark falls back to a fixed default text.
                String title = TextUtils.isEmpty(topicEntity.getTitle()) ? "直播" : topicEntity.getTitle();
                String text = TextUtils.isEmpty(topicEntity.getRemark()) ? "直播内容！" : topicEntity.getRemark();
                shareDialog(title, text, url + topicEntity.getId());
                break;
        }
    }

    private void shareDialog(final String title, final String text, final String url) {
        // The dialog is created on first use and reused afterwards, so only its share info changes
        // between calls.
        ShareDialog dlg = mShareDialog;
        if (dlg == null) {
            dlg = new ShareDialog(VisitTopicIntroduceActivity.this);
            mShareDialog = dlg;
        }
        if (topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING) {
            shareImage = R.drawable.icon_share_audio;
        } else if (topicEntity.getModelType() == TopicEntity.MODE_VIDEOLIVEING) {
            shareImage = R.drawable.icon_share_video;
        }
        // A non-empty banner URL takes precedence over the mode icon or launcher icon held in
        // shareImage.
        UMImage image = !TextUtils.isEmpty(topicEntity.getTopicBanner())
                ? new UMImage(this, topicEntity.getTopicBanner()) : new UMImage(this, shareImage);
        dlg.setTitle("分享到");
        dlg.setShareInfo(title, text, url, image);
        dlg.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder, after super.onCreate has run.
        ButterKnife.bind(this);
    }

    /**
     * POSTING runs this on the thread that posted the event, so the fetch starts from that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Override
    public void onEvent(PostEventType event) {
        switch (event.getMsgType()) {
            case POST_MSG_TYPE_UpdateTopicSuccess:
                if (event.getmDetail() != null) {
                    this.topicEntity = (TopicEntity) event.getmDetail();
                    // A null tvTitle means the views are not bound, so the new topic is stored but
                    // no fetch starts.
                    if (tvTitle == null) {
                        return;
                    }
                    getIntroduceById((int) topicEntity.getId());
                }
                break;
            case POST_SIGNUP_SIGNCHANGE_SUCCESS:
                // Reloads with the current topic's id so the entry controls reflect the changed
                // sign-up state.
                getIntroduceById((int) topicEntity.getId());
                break;

        }
    }
}

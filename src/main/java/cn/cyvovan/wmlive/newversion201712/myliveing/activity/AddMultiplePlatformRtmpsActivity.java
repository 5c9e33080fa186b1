/*
 * Lets the user switch multi-platform streaming on and edit up to 8 RTMP push addresses for a
 * topic. initBundle supplies the topic and a comma-separated address string, initData fills the
 * list adapter from that string, and for a topic with a positive id it then asks the server for
 * the saved config, which replaces the list. On confirm the rows are checked and joined with
 * commas. With topic id 0 the result goes back through an EventBus event; otherwise it is
 * Base64-encoded and sent to the server with the "publish" operation. initView, initData and
 * onClick all share rtmpAdapter and rtmpDatas.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.adapter.EditMultipleRtmpAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.weight.ListViewInScrollView;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.uikit.togglebutton.ToggleButtonView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddMultiplePlatformRtmpsActivity extends BaseActivity {


    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sure)
    TextView tv_sure;
    @Bind(R.id.tbBtnOpenMultiple)
    ToggleButtonView tbBtnOpenMultiple;
    @Bind(R.id.tvMultipleTips)
    TextView tvMultipleTips;
    @Bind(R.id.llMultipleEditBoard)
    LinearLayout llMultipleEditBoard;
    @Bind(R.id.lvEditMultipleRtmp)
    ListViewInScrollView lvEditMultipleRtmp;
    @Bind(R.id.llAddRtmp)
    LinearLayout llAddRtmp;

    /**
     * Owns the editable rows. It is created in initData, and the add-row listener set in initView
     * reads it only when clicked.
     */
    EditMultipleRtmpAdapter rtmpAdapter;

    /**
     * Comma-separated addresses from the bundle. An empty string means none, and that keeps the
     * toggle off.
     */
    String multibleRtmps = "";
    /**
     * Working list of addresses. onClick later replaces it with the adapter's own list.
     */
    ArrayList<String> rtmpDatas = new ArrayList<>();
    TopicEntity topicEntity;

    @Override
    public int getResourceId() {
        return R.layout.activity_add_multiple_rtmps;
    }

    @Override
    public void initView() {
        btnBack.setOnClickListener(this);
        tvTitle.setText("多平台直播");
        StringBuilder sb = new StringBuilder();
        sb.append("开启多平台直播,可以添加最多8个推流地址同时直播。</br>");
        sb.append("在第三方直播平台创建直播,复制直播推流地址粘贴到本页面中即可以实现多平台直播!");
        tvMultipleTips.setText(Html.fromHtml(sb.toString()));
        // Starts collapsed. The toggle listener below flips between the edit board and the tips,
        // and initData may reopen the board.
        llMultipleEditBoard.setVisibility(View.GONE);
        tvMultipleTips.setVisibility(View.VISIBLE);
        tbBtnOpenMultiple.setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    llMultipleEditBoard.setVisibility(View.VISIBLE);
                    tvMultipleTips.setVisibility(View.GONE);
                } else {
                    llMultipleEditBoard.setVisibility(View.GONE);
                    tvMultipleTips.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_sure.setOnClickListener(this);
        llAddRtmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enforces the 8-address limit stated in the tips text. A new row is an empty
                // string that the user fills in.
                if (rtmpAdapter.getData().size() < 8) {
                    rtmpAdapter.addItem("");
                } else {
                    ToastUtils.show(AddMultiplePlatformRtmpsActivity.this, "只能添加8个平台的地址");
                }
            }
        });
    }

    @Override
    public void initData() {
        rtmpAdapter = new EditMultipleRtmpAdapter(AddMultiplePlatformRtmpsActivity.this);
        lvEditMultipleRtmp.setAdapter(rtmpAdapter);
        if (rtmpDatas == null) {
            rtmpDatas = new ArrayList<>();
        }
        if (multibleRtmps.length() > 0) {
            tbBtnOpenMultiple.setToggleOnNoTouch();
            llMultipleEditBoard.setVisibility(View.VISIBLE);
            tvMultipleTips.setVisibility(View.GONE);
            String[] multibleAdds = multibleRtmps.split(",");
            for (String Add : multibleAdds) {
                rtmpDatas.add(Add);
            }
        }
        rtmpAdapter.addData(rtmpDatas);
        // Guarantees at least one blank row to type into when nothing was passed in.
        if (rtmpDatas.size() == 0) {
            rtmpAdapter.addItem("");
        }
        // A topic without a positive id has nothing stored on the server, so the local pre-fill
        // stands.
        if (topicEntity.getId() <= 0) {
            return;
        }
        showWaitDialog();
        // The "getconfig" request with an empty payload. On success its list takes priority over
        // the bundle string.
        VzanApiNew.TopicSmallVideo.MultiPlatformOperate(this, "" + topicEntity.getId(), "getconfig", "", "AddMultiplePlatformRtmpsActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                hideWaitDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("isok")) {
                        JSONArray array = jsonObject.optJSONArray("dataObj");
                        // An empty server list turns the feature off and hides the board, even if
                        // the bundle had addresses. A missing dataObj throws here and is swallowed
                        // by the empty catch.
                        if (array.length() == 0) {
                            tbBtnOpenMultiple.setToggleOffNoTouch();
                            llMultipleEditBoard.setVisibility(View.GONE);
                            tvMultipleTips.setVisibility(View.VISIBLE);
                        } else {
                            tbBtnOpenMultiple.setToggleOnNoTouch();
                            llMultipleEditBoard.setVisibility(View.VISIBLE);
                            tvMultipleTips.setVisibility(View.GONE);
                            // The server entries are reloaded into rtmpDatas before being handed
                            // to the adapter.
                            rtmpDatas.clear();
                            for (int i = 0; i < array.length(); i++) {
                                rtmpDatas.add(array.optString(i));
                            }
                            rtmpAdapter.addData(rtmpDatas);
                        }
                    } else {
                        // A failure reported by the server shows its Msg text and leaves the
                        // screen unchanged.
                        showToast(jsonObject.optString("Msg"));
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_sure:
                // Stays empty when the toggle is off, so confirming with the toggle off sends an
                // empty address list.
                String multibleRtmp = "";
                if (tbBtnOpenMultiple.isToggleOn()) {
                    // Takes the rows as edited in the list, including scanned replacements.
                    rtmpDatas = rtmpAdapter.getData();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < rtmpDatas.size(); i++) {
                        if (rtmpDatas.get(i) == null || rtmpDatas.get(i).length() == 0) {
                            continue;
                        }
                        if (!rtmpDatas.get(i).startsWith("rtmp://")) {
                            ToastUtils.show(this, "第" + (i + 1) + "个地址不正确");
                            return;
                        }
                        stringBuilder.append(rtmpDatas.get(i));
                        stringBuilder.append(",");
                    }
                    // Reached when every row was blank, so there is nothing to save.
                    if (stringBuilder.toString().length() < 1) {
                        showToast("请添加推流地址");
                        return;
                    }
                    multibleRtmp = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
                }
                //创建视频
                if (topicEntity.getId() == 0) {
                    // With topic id 0 nothing is sent to the server. The joined string travels as
                    // the event remark to whoever listens for EditMultibleRtmps, and the screen
                    // closes.
                    PostEventType<String> postEvent = new PostEventType<String>(PostEventType.PostMsgType.POST_MSG_TYPE_EditMultibleRtmps);
                    postEvent.setRemark(multibleRtmp);
                    EventBus.getDefault().post(postEvent);
                    finish();
                } else {//已创建视频修改
                    showWaitDialog();
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    // Base64.DEFAULT wraps long output and ends it with a newline.
                    byte[] by = multibleRtmp.getBytes();
                    String multibleEncode = new String(Base64.encode(by, Base64.DEFAULT));
                    VzanApiNew.TopicSmallVideo.MultiPlatformOperate(this, "" + topicEntity.getId(), "publish", multibleEncode, "AddMultiplePlatformRtmpsActivity", new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideWaitDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) throws Exception {
                            hideWaitDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The screen closes only on success. A server failure shows Msg
                                // and keeps the edits.
                                if (jsonObject.optBoolean("isok")) {
                                    ToastUtils.show(AddMultiplePlatformRtmpsActivity.this, "操作成功!");
                                    finish();
                                } else {
                                    showToast(jsonObject.optString("Msg"));
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
        }
    }


    /**
     * A successful result must carry a non-empty "qrCodeResult" extra. The request code goes to
     * the adapter's replayItem unchanged, so the caller must start the scan with the request code
     * that replayItem expects.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("qrCodeResult");
            if (result == null || result.length() == 0) {
                return;
            }
            rtmpAdapter.replayItem(requestCode, result);
        }
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // initData dereferences topicEntity, so the bundle must contain it. multibleRtmps defaults
        // to "" so the length check in initData never sees null.
        topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
        multibleRtmps = bundle.getString("multibleRtmps", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the @Bind fields against the content view that is present after super.onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

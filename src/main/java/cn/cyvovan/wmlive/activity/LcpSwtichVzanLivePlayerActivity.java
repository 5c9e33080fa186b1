/*
 * Drives a four-input live director screen for the topic passed in the intent. One player shows
 * the combined program output, four muted players preview each input, and buttons send switch,
 * PinP, audio, translate and comment requests to the server. initView creates the players and
 * wires the clicks; initData starts a periodic poll of per-input signal levels and fetches the
 * playback URLs for all five players. The poll sets the per-input signal flags that gate switching
 * and PinP, while PinPState and PinPOnset record which input holds PinP and which way its audio
 * button toggles next. Both exit dialogs and onDestroy call releasePlayers, and the lifecycle
 * methods only touch players that have not yet been released.
 */
package cn.cyvovan.wmlive.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.SelectDialog;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.VzanAPI;
import cn.cyvovan.wmlive.manager.VzanPlayerManager;
import cn.cyvovan.wmlive.manager.VzanPlayerManagerListener;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.uikit.InnerListView;
import com.vellevik.utils.TDevice;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换导播台
 */
public class LcpSwtichVzanLivePlayerActivity extends BaseActivity {


    /**
     * Fields filled by ButterKnife.bind in onCreate from the ids named in each annotation.
     */
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.surfaceview)
    SurfaceView playerSurfaceView;

    @Bind(R.id.pbLoadingTotal)
    ProgressBar pbLoadingTotal;
    @Bind(R.id.btnSwitchTranslate)
    Button btnSwitchTranslate;
    @Bind(R.id.llViewBoard)
    LinearLayout llViewBoard;
    @Bind(R.id.btnSend)
    Button btnSend;
    @Bind(R.id.etBarrage)
    EditText etBarrage;
    /**
     * Each input has the same six views: preview surface, voice button, PinP button, switch
     * button, push-state icon and loading bar. The views ending in 1 correspond to index 0 in
     * onClick and in every request, and so on up to 4 and index 3.
     */
    @Bind(R.id.sv_lcps1)
    SurfaceView svLcps1;
    @Bind(R.id.btnSwtichVoice1)
    Button btnSwtichVoice1;
    @Bind(R.id.btnSwitchPinP1)
    Button btnSwitchPinP1;
    @Bind(R.id.btnSwitchLcps1)
    Button btnSwitchLcps1;
    @Bind(R.id.lcp1PushState)
    ImageView lcp1PushState;
    @Bind(R.id.pbLoading1)
    ProgressBar pbLoading1;
    @Bind(R.id.sv_lcps2)
    SurfaceView svLcps2;
    @Bind(R.id.btnSwtichVoice2)
    Button btnSwtichVoice2;
    @Bind(R.id.btnSwitchPinP2)
    Button btnSwitchPinP2;
    @Bind(R.id.btnSwitchLcps2)
    Button btnSwitchLcps2;
    @Bind(R.id.lcp2PushState)
    ImageView lcp2PushState;
    @Bind(R.id.pbLoading2)
    ProgressBar pbLoading2;
    @Bind(R.id.sv_lcps3)
    SurfaceView svLcps3;
    @Bind(R.id.btnSwtichVoice3)
    Button btnSwtichVoice3;
    @Bind(R.id.btnSwitchPinP3)
    Button btnSwitchPinP3;
    @Bind(R.id.btnSwitchLcps3)
    Button btnSwitchLcps3;
    @Bind(R.id.lcp3PushState)
    ImageView lcp3PushState;
    @Bind(R.id.pbLoading3)
    ProgressBar pbLoading3;
    @Bind(R.id.sv_lcps4)
    SurfaceView svLcps4;
    @Bind(R.id.btnSwtichVoice4)
    Button btnSwtichVoice4;
    @Bind(R.id.btnSwitchPinP4)
    Button btnSwitchPinP4;
    @Bind(R.id.btnSwitchLcps4)
    Button btnSwitchLcps4;
    @Bind(R.id.lcp4PushState)
    ImageView lcp4PushState;
    @Bind(R.id.pbLoading4)
    ProgressBar pbLoading4;
    @Bind(R.id.listview_setting)
    InnerListView listviewSetting;

    /**
     * Read from the "topicEntity" intent extra in initView and never reassigned. Requests use its
     * id, the poll uses its stream, and its rtmp string controls the translate button and what
     * gets copied to the clipboard.
     */
    TopicEntity topicEntity;
    /**
     * 预览地址
     */
    private String playUrlplayUrl;
    /**
     * The Total player renders the program output on the main surface, and players 1 to 4 render
     * the inputs on svLcps1 to svLcps4. releasePlayers destroys and nulls them, so every later use
     * must check for null, as the lifecycle methods do.
     */
    VzanPlayerManager mVzanPlayerManagerTotal, mVzanPlayManager1, mVzanPlayManager2, mVzanPlayManager3,
            mVzanPlayManager4;
    private String previewUrl1 = "rtmp://1", previewUrl2 = "rtmp://2", previewUrl3 = "rtmp://3", previewUrl4 =
            "rtmp://4";
    /**
     * Holds the index 0-3 of the input the server last confirmed for PinP, or -1 when none is set.
     * It is written only by a successful switchPinP and reset to -1 by dealSwitchState.
     * switchAudioPlay refuses every other index.
     */
    private int PinPState = -1;//-1未设置
    /**
     * Value sent as the audio flag and passed as onset by the voice buttons. When it is 1, a
     * successful press shows the sound icon and sets it to 0. When it is 0, a successful press
     * leaves every icon on mute and sets it back to 1.
     */
    private int PinPOnset = 1;//画中画是不是有声音
    /**
     * Each flag is 1 when the latest poll reported a level above 0 for that input, otherwise 0.
     * switchLcps and switchPinP refuse inputs whose flag is 0, so until the first poll reply (3 s
     * after initData) every input is refused.
     */
    private int playManager1Signal = 0, playManager2Signal = 0,
            playManager3Signal = 0, playManager4Signal = 0;

    /**
     * Holds 0 or 1. onClick flips it before the translate request goes out, and switchTranslate
     * stores the requested value again on success. Every switchLcps request also sends it.
     */
    int onsetTranslate = 0;

    /**
     * ButterKnife.bind runs after super.onCreate returns, so the layout's views must already be in
     * the content view by then, or findRequiredView throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_live_lcps_switch_vzanlive_player;
    }

    /**
     * Sets up the title, the translate button, the loading bars and the program player, then
     * builds the input players through initLcpsView and wires the send button.
     */
    @Override
    public void initView() {
        tvTitle.setText(R.string.main_Lcps);
        btnBack.setOnClickListener(this);

        // getExtras() and the cast assume the caller put a TopicEntity under this key. Without any
        // extras this line throws, and topicEntity is dereferenced right below with no null check.
        topicEntity = (TopicEntity) getIntent().getExtras().getSerializable("topicEntity");

        CommonUtility.setLayoutParamsHeight(this, llViewBoard, 0.562, 0);

        btnSwitchTranslate.setOnClickListener(this);
        // Hidden by default and shown only when the topic's rtmp string contains "lcps", so the
        // translate toggle exists only for such topics.
        btnSwitchTranslate.setVisibility(View.GONE);

        if (topicEntity.getRtmp().contains("lcps")) {
            btnSwitchTranslate.setVisibility(View.VISIBLE);
        }

        // All five loading bars start hidden; only the program player's listener shows one again.
        pbLoadingTotal.setVisibility(View.GONE);
        pbLoading1.setVisibility(View.GONE);
        pbLoading2.setVisibility(View.GONE);
        pbLoading3.setVisibility(View.GONE);
        pbLoading4.setVisibility(View.GONE);
        ToastUtils.show(this, "正在初始化导播台,占用手机内存较大,请稍后");
        // This listener only drives the main loading bar. onLoading shows it, onLoadingFinish and
        // onNormalLive hide it, and every other callback is ignored.
        mVzanPlayerManagerTotal = new VzanPlayerManager(LcpSwtichVzanLivePlayerActivity.this, playerSurfaceView,
                new VzanPlayerManagerListener() {
                    @Override
                    public void onVideoResolution(int width, int height) {

                    }

                    @Override
                    public void onTotalLength(int duration) {

                    }

                    @Override
                    public void onLoading() {
                        pbLoadingTotal.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFinish() {
                        pbLoadingTotal.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNormalLive() {
                        pbLoadingTotal.setVisibility(View.GONE);
                    }

                    @Override
                    public void onReconnectLoading() {

                    }

                    @Override
                    public void onReconnectLoadingFinish() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSchedule(long duration, long position) {

                    }

                    @Override
                    public void onStopPush() {

                    }

                    @Override
                    public void isLiveing(boolean isLiveing) {

                    }
                });

        // Must follow the topicEntity read above, because initLcpsView reads the topic's rtmp
        // string when it offers the address for copying.
        initLcpsView();

        etBarrage = (EditText) this.findViewById(R.id.etBarrage);
        btnSend = (Button) this.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);
    }

    /**
     * Registers this activity as the click listener for the twelve input buttons and creates one
     * player per input surface, each muted right after creation. It then resets the buttons to the
     * no-program-input state and offers the topic's push address for copying.
     */
    private void initLcpsView() {
        btnSwitchLcps1.setOnClickListener(this);
        btnSwitchPinP1.setOnClickListener(this);
        btnSwtichVoice1.setOnClickListener(this);

        btnSwitchLcps2.setOnClickListener(this);
        btnSwitchPinP2.setOnClickListener(this);
        btnSwtichVoice2.setOnClickListener(this);

        btnSwitchLcps3.setOnClickListener(this);
        btnSwitchPinP3.setOnClickListener(this);
        btnSwtichVoice3.setOnClickListener(this);

        btnSwitchLcps4.setOnClickListener(this);
        btnSwitchPinP4.setOnClickListener(this);
        btnSwtichVoice4.setOnClickListener(this);
        // The input players' listeners ignore every callback, so pbLoading1 to pbLoading4 stay
        // hidden whatever the stream does.
        mVzanPlayManager1 = new VzanPlayerManager(LcpSwtichVzanLivePlayerActivity.this, svLcps1, new
                VzanPlayerManagerListener() {
                    @Override
                    public void onVideoResolution(int width, int height) {

                    }

                    @Override
                    public void onTotalLength(int duration) {

                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onLoadingFinish() {
                    }

                    @Override
                    public void onNormalLive() {

                    }

                    @Override
                    public void onReconnectLoading() {

                    }

                    @Override
                    public void onReconnectLoadingFinish() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSchedule(long duration, long position) {

                    }

                    @Override
                    public void onStopPush() {

                    }

                    @Override
                    public void isLiveing(boolean isLiveing) {

                    }
                });
        // Volume 0 is set on each preview right after it is built; only the program player keeps
        // its default volume.
        mVzanPlayManager1.setStreamVolume(0);
        mVzanPlayManager2 = new VzanPlayerManager(LcpSwtichVzanLivePlayerActivity.this, svLcps2, new
                VzanPlayerManagerListener() {
                    @Override
                    public void onVideoResolution(int width, int height) {

                    }

                    @Override
                    public void onTotalLength(int duration) {

                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onLoadingFinish() {
                    }

                    @Override
                    public void onNormalLive() {

                    }

                    @Override
                    public void onReconnectLoading() {

                    }

                    @Override
                    public void onReconnectLoadingFinish() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSchedule(long duration, long position) {

                    }

                    @Override
                    public void onStopPush() {

                    }

                    @Override
                    public void isLiveing(boolean isLiveing) {

                    }
                });
        mVzanPlayManager2.setStreamVolume(0);
        mVzanPlayManager3 = new VzanPlayerManager(LcpSwtichVzanLivePlayerActivity.this, svLcps3, new
                VzanPlayerManagerListener() {
                    @Override
                    public void onVideoResolution(int width, int height) {

                    }

                    @Override
                    public void onTotalLength(int duration) {

                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onLoadingFinish() {
                    }

                    @Override
                    public void onNormalLive() {

                    }

                    @Override
                    public void onReconnectLoading() {

                    }

                    @Override
                    public void onReconnectLoadingFinish() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSchedule(long duration, long position) {

                    }

                    @Override
                    public void onStopPush() {

                    }

                    @Override
                    public void isLiveing(boolean isLiveing) {

                    }
                });
        mVzanPlayManager3.setStreamVolume(0);
        mVzanPlayManager4 = new VzanPlayerManager(LcpSwtichVzanLivePlayerActivity.this, svLcps4, new
                VzanPlayerManagerListener() {
                    @Override
                    public void onVideoResolution(int width, int height) {

                    }

                    @Override
                    public void onTotalLength(int duration) {

                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onLoadingFinish() {
                    }

                    @Override
                    public void onNormalLive() {

                    }

                    @Override
                    public void onReconnectLoading() {

                    }

                    @Override
                    public void onReconnectLoadingFinish() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSchedule(long duration, long position) {

                    }

                    @Override
                    public void onStopPush() {

                    }

                    @Override
                    public void isLiveing(boolean isLiveing) {

                    }
                });
        mVzanPlayManager4.setStreamVolume(0);

        // -1 matches none of the inputs. Every switch button shows the switchover label, all PinP
        // and voice buttons are visible with the mute icon, and PinPState becomes -1.
        dealSwitchState(-1);

        // When splitStrLength reports more than one comma-separated part, copyRtmpDialog lets the
        // user choose what to copy. Otherwise the whole rtmp string goes to the clipboard at once.
        if (CommonUtility.splitStrLength(topicEntity.getRtmp(), ",") > 1) {
            copyRtmpDialog();
        } else {
            TDevice.copyTextToBoard(topicEntity.getRtmp());
        }
    }

    /**
     * Starts the signal poll first, then requests the director attributes. On an isok reply,
     * outUrl goes to the program player and the first four inUrl entries go to players 1 to 4. A
     * non-isok reply shows the server's Msg, and network errors are ignored.
     */
    @Override
    public void initData() {

        getLiveStates();

        VzanApiNew.StudioDirector.DaoBoAttr(this, topicEntity.getId() + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("isok")) {


                        // Neither dataObj nor inUrl is null-checked. If either is missing, the
                        // resulting NullPointerException falls into the catch below and shows the
                        // format-error toast, after any players already given a source keep it.
                        JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                        playUrlplayUrl = dataObj.optString("outUrl");
                        mVzanPlayerManagerTotal.changePlaySource(playUrlplayUrl);
                        JSONArray inUrl = dataObj.optJSONArray("inUrl");
                        // Loops exactly four times whatever the array length. Array position i
                        // feeds player i+1 through the branch chain, e.g. inUrl[2] goes to
                        // mVzanPlayManager3.
                        for (int i = 0; i < 4; ++i) {
                            String mPlayUrl = inUrl.optString(i);
                            if (i == 0) {
                                mVzanPlayManager1.changePlaySource(mPlayUrl);
                            } else if (i == 1) {
                                mVzanPlayManager2.changePlaySource(mPlayUrl);
                            } else if (i == 2) {
                                mVzanPlayManager3.changePlaySource(mPlayUrl);
                            } else if (i == 3) {
                                mVzanPlayManager4.changePlaySource(mPlayUrl);
                            }
                        }
                    } else {
                        String msg = jsonObject.optString("Msg");
                        ToastUtils.show(LcpSwtichVzanLivePlayerActivity.this, msg);
                    }
                } catch (Exception e) {
                    ToastUtils.show(LcpSwtichVzanLivePlayerActivity.this, "导播台参数返回格式错误～");
                }
            }
        });

    }


    /**
     * Routes clicks by view id. Each input has three buttons that pass its index 0-3 to
     * switchAudioPlay, switchPinP or switchLcps. The voice buttons pass the current PinPOnset, so
     * repeated presses alternate between sound on and mute for the PinP input.
     */
    @Override
    public void onClick(int viewId) {
        switch (viewId) {

            case R.id.btnSwitchTranslate:
                // 0 becomes 1 and 1 becomes 0. The new value is the one switchTranslate sends.
                onsetTranslate = onsetTranslate == 1 ? 0 : 1;
                switchTranslate(onsetTranslate);
                break;

            case R.id.btnSend://发送弹幕
                // Trimmed first, so whitespace-only input counts as empty; it is refused with a
                // toast and nothing is sent.
                String barrage = etBarrage.getText().toString().trim();
                if (barrage.length() == 0) {
                    ToastUtils.show(getApplication(), getString(R.string.content_not_empty));
                    return;
                }
                sendBarrage(barrage);
                break;
            case R.id.btnSwtichVoice1:
                switchAudioPlay(0, PinPOnset);
                break;
            case R.id.btnSwitchPinP1:
                switchPinP(0);
                break;
            case R.id.btnSwitchLcps1:
                switchLcps(0);
                break;
            case R.id.btnSwtichVoice2:
                switchAudioPlay(1, PinPOnset);
                break;
            case R.id.btnSwitchPinP2:
                switchPinP(1);
                break;
            case R.id.btnSwitchLcps2:
                switchLcps(1);
                break;
            case R.id.btnSwtichVoice3:
                switchAudioPlay(2, PinPOnset);
                break;
            case R.id.btnSwitchPinP3:
                switchPinP(2);
                break;
            case R.id.btnSwitchLcps3:
                switchLcps(2);
                break;
            case R.id.btnSwtichVoice4:
                switchAudioPlay(3, PinPOnset);
                break;
            case R.id.btnSwitchPinP4:
                switchPinP(3);
                break;
            case R.id.btnSwitchLcps4:
                switchLcps(3);
                break;
            // Asks for confirmation before leaving; only the yes button tears down the players and
            // finishes the activity.
            case R.id.btn_back:
                DialogHelp.getConfirmDialog(this, "是否现在退出导播台？", getString(R.string.yes), getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ToastUtils.show(LcpSwtichVzanLivePlayerActivity.this, "正在退出导播台，请稍后");

                                // Cancelling the poll before destroying the players stops later
                                // ticks from posting requests while the screen closes.
                                // Each player is destroyed and its field nulled, so the lifecycle
                                // callbacks that run during finish() skip it through their null
                                // checks.
                                releasePlayers();
                                finish();
                            }
                        }, null).show();
                break;
        }
    }


    /**
     * Posts a comment for the topic. On success it clears the input and toasts success; otherwise
     * it shows the server's Msg. The button is re-enabled and its label restored on both the error
     * path and the response path.
     */
    private void sendBarrage(String barrage) {
        // The send button stays disabled until a response or error arrives, which prevents
        // duplicate sends.
        btnSend.setEnabled(false);
        btnSend.setText(getString(R.string.sending));

        VzanAPI.getLcpsSendBarrage(LcpSwtichVzanLivePlayerActivity.this, topicEntity.getId(), barrage, new
                com.zhy.http
                        .okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        btnSend.setEnabled(true);
                        btnSend.setText(getString(R.string.button_send));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            hideWaitDialog();
                            btnSend.setEnabled(true);
                            btnSend.setText(getString(R.string.button_send));
                            // parseNetworkResponse produced this String. A body that is not JSON
                            // only prints a stack trace, and the button has already been restored
                            // above.
                            JSONObject jsonObject = new JSONObject((String) response);
                            if (jsonObject.optBoolean("isok")) {
                                etBarrage.setText("");

                                showToast(getString(R.string.send_barrage_success));
                            } else {
                                showToast(jsonObject.optString("Msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks the server to make input pos (0-3) the program output, sending onsetTranslate along.
     * Inputs whose latest poll showed no signal are refused locally with a toast. On success
     * dealSwitchState marks pos as on air and clears PinP, every voice button returns to the mute
     * icon, and PinPOnset returns to 1.
     */
    private void switchLcps(int pos) {

        // The four checks cover indexes 0-3 only; any other value passes them and is sent as is.
        if (pos == 0 && playManager1Signal == 0) {
            ToastUtils.show(this, "机位1没信号");
            return;
        }
        if (pos == 1 && playManager2Signal == 0) {
            ToastUtils.show(this, "机位2没信号");
            return;
        }
        if (pos == 2 && playManager3Signal == 0) {
            ToastUtils.show(this, "机位3没信号");
            return;
        }
        if (pos == 3 && playManager4Signal == 0) {
            ToastUtils.show(this, "机位4没信号");
            return;
        }
        // The wait dialog stays open until the error or response callback hides it.
        showWaitDialog();
        VzanAPI.getLcpsSwitchLcps(LcpSwtichVzanLivePlayerActivity.this,
                topicEntity.getId(),
                pos, onsetTranslate, new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    // A network failure shows the busy message and leaves every button state as it
                    // was.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(getString(R.string.net_busy));
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            hideWaitDialog();
                            JSONObject jsonObject = new JSONObject((String) response);
                            if (jsonObject.optBoolean("isok")) {
                                dealSwitchState(pos);
                                PinPOnset = 1;//默认自动静音
                                btnSwtichVoice1.setBackgroundResource(R.drawable.btn_live_direct_mute);
                                btnSwtichVoice2.setBackgroundResource(R.drawable.btn_live_direct_mute);
                                btnSwtichVoice3.setBackgroundResource(R.drawable.btn_live_direct_mute);
                                btnSwtichVoice4.setBackgroundResource(R.drawable.btn_live_direct_mute);
                                ToastUtils.show(getApplication(), getString(R.string.switch_is_successful));
                            } else {
                                showToast(jsonObject.optString("Msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks the server to put input PinPIndex into PinP, with the same no-signal checks as
     * switchLcps. On success it stores the index in PinPState, which enables that input's voice
     * button in switchAudioPlay. It then resets every voice button to mute with PinPOnset at 1.
     * Network errors only close the wait dialog, without a toast.
     */
    private void switchPinP(int PinPIndex) {
        if (PinPIndex == 0 && playManager1Signal == 0) {
            ToastUtils.show(this, "机位1没信号");
            return;
        }
        if (PinPIndex == 1 && playManager2Signal == 0) {
            ToastUtils.show(this, "机位2没信号");
            return;
        }
        if (PinPIndex == 2 && playManager3Signal == 0) {
            ToastUtils.show(this, "机位3没信号");
            return;
        }
        if (PinPIndex == 3 && playManager4Signal == 0) {
            ToastUtils.show(this, "机位4没信号");
            return;
        }
        showWaitDialog();
        VzanAPI.getLcpsSwitchPinP(LcpSwtichVzanLivePlayerActivity.this, topicEntity.getId(), PinPIndex, new
                com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            hideWaitDialog();
                            JSONObject jsonObject = new JSONObject((String) response);
                            if (jsonObject.optBoolean("isok")) {
                                // The only place PinPState takes a value from 0 to 3.
                                PinPState = PinPIndex;
                                PinPOnset = 1;
                                btnSwtichVoice1.setBackgroundResource(R.drawable.btn_live_direct_mute);
                                btnSwtichVoice2.setBackgroundResource(R.drawable.btn_live_direct_mute);
                                btnSwtichVoice3.setBackgroundResource(R.drawable.btn_live_direct_mute);
                                btnSwtichVoice4.setBackgroundResource(R.drawable.btn_live_direct_mute);
                                ToastUtils.show(getApplication(), getString(R.string.setting_success));
                            } else {
                                showToast(jsonObject.optString("Msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Toggles sound for the PinP input. Only the index stored in PinPState is accepted: for
     * example, with PinPState 2, pressing voice button 1 (index 0) shows a toast and sends
     * nothing. The request carries PinPOnset, which equals onset at the moment onClick calls this
     * method.
     */
    private void switchAudioPlay(int audioIndex, final int onset) {
        if (PinPState != audioIndex) {
            ToastUtils.show(this, getString(R.string.this_machine_is_not_set_for_drawing));
            return;
        }
        showWaitDialog();
        VzanAPI.getLcpsSwitchAudioPlay(LcpSwtichVzanLivePlayerActivity.this, topicEntity.getId(), audioIndex,
                PinPOnset,
                new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            hideWaitDialog();
                            JSONObject jsonObject = new JSONObject((String) response);
                            if (jsonObject.optBoolean("isok")) {
                                // All icons go back to mute and PinPOnset to 1 first. Only when
                                // onset was 1 does the icon of audioIndex switch to sound and
                                // PinPOnset to 0. For example, with input 3 in PinP, the first
                                // successful press lights btnSwtichVoice3 and the next one mutes
                                // it again.
                                btnSwtichVoice1.setBackgroundResource(R.drawable.btn_live_direct_mute);
                                btnSwtichVoice2.setBackgroundResource(R.drawable.btn_live_direct_mute);
                                btnSwtichVoice3.setBackgroundResource(R.drawable.btn_live_direct_mute);
                                btnSwtichVoice4.setBackgroundResource(R.drawable.btn_live_direct_mute);
                                PinPOnset = 1;
                                if (audioIndex == 0 && onset == 1) {
                                    PinPOnset = 0;
                                    btnSwtichVoice1.setBackgroundResource(R.drawable.btn_live_direct_sound);
                                } else if (audioIndex == 1 && onset == 1) {
                                    PinPOnset = 0;
                                    btnSwtichVoice2.setBackgroundResource(R.drawable.btn_live_direct_sound);
                                } else if (audioIndex == 2 && onset == 1) {
                                    PinPOnset = 0;
                                    btnSwtichVoice3.setBackgroundResource(R.drawable.btn_live_direct_sound);
                                } else if (audioIndex == 3 && onset == 1) {
                                    PinPOnset = 0;
                                    btnSwtichVoice4.setBackgroundResource(R.drawable.btn_live_direct_sound);
                                }
                                ToastUtils.show(getApplication(), getString(R.string.setting_voice_success));
                            } else {
                                showToast(jsonObject.optString("Msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the requested translate state. On an isok reply it stores the state and sets the
     * label: close-translate when 1, open-translate when 0. On an error or a non-isok reply the
     * label is unchanged, and onsetTranslate keeps the value onClick gave it before the call.
     */
    private void switchTranslate(final int onset) {
        showWaitDialog();
        VzanAPI.getLcpsSwitchTranslate(LcpSwtichVzanLivePlayerActivity.this, topicEntity.getId(), onset, new
                com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(getString(R.string.net_busy));
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            hideWaitDialog();
                            JSONObject jsonObject = new JSONObject((String) response);
                            if (jsonObject.optBoolean("isok")) {
                                onsetTranslate = onset;
                                if (onsetTranslate == 1)
                                    btnSwitchTranslate.setText(getString(R.string.close_translate));
                                else
                                    btnSwitchTranslate.setText(getString(R.string.open_translate));
                                ToastUtils.show(getApplication(), getString(R.string.operation_success));
                            } else {
                                showToast(jsonObject.optString("Msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Resets all four inputs to the not-on-air look: switchover label, PinP and voice buttons
     * visible with the mute icon. It also clears PinPState. It then marks input pos as on air: its
     * label becomes director and its PinP and voice buttons are hidden, so they cannot be pressed
     * for that input. A pos outside 0-3 leaves every input unmarked.
     */
    private void dealSwitchState(int pos) {
        btnSwitchLcps1.setText(getString(R.string.switchover));
        btnSwitchLcps2.setText(getString(R.string.switchover));
        btnSwitchLcps3.setText(getString(R.string.switchover));
        btnSwitchLcps4.setText(getString(R.string.switchover));
        btnSwitchPinP1.setVisibility(View.VISIBLE);
        btnSwitchPinP2.setVisibility(View.VISIBLE);
        btnSwitchPinP3.setVisibility(View.VISIBLE);
        btnSwitchPinP4.setVisibility(View.VISIBLE);
        PinPState = -1;
        btnSwtichVoice1.setVisibility(View.VISIBLE);
        btnSwtichVoice2.setVisibility(View.VISIBLE);
        btnSwtichVoice3.setVisibility(View.VISIBLE);
        btnSwtichVoice4.setVisibility(View.VISIBLE);
        btnSwtichVoice1.setBackgroundResource(R.drawable.btn_live_direct_mute);
        btnSwtichVoice2.setBackgroundResource(R.drawable.btn_live_direct_mute);
        btnSwtichVoice3.setBackgroundResource(R.drawable.btn_live_direct_mute);
        btnSwtichVoice4.setBackgroundResource(R.drawable.btn_live_direct_mute);
        if (pos == 0) {
            btnSwitchLcps1.setText(getString(R.string.director));
            btnSwitchPinP1.setVisibility(View.GONE);
            btnSwtichVoice1.setVisibility(View.GONE);
        } else if (1 == pos) {
            btnSwitchLcps2.setText(getString(R.string.director));
            btnSwitchPinP2.setVisibility(View.GONE);
            btnSwtichVoice2.setVisibility(View.GONE);
        } else if (2 == pos) {
            btnSwitchLcps3.setText(getString(R.string.director));
            btnSwitchPinP3.setVisibility(View.GONE);
            btnSwtichVoice3.setVisibility(View.GONE);
        } else if (3 == pos) {
            btnSwitchLcps4.setText(getString(R.string.director));
            btnSwitchPinP4.setVisibility(View.GONE);
            btnSwtichVoice4.setVisibility(View.GONE);
        }
    }

    /**
     * After an exit dialog has already released everything, the call below finds the player fields
     * null. Cancelling the Timer again has no effect, so the second run does nothing harmful.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Timer thread is stopped and the players released here too, in case the activity is
        // destroyed without going through either exit dialog.
        releasePlayers();
    }

    /**
     * Cancels the poll, then destroys each player that still exists and nulls its field. timer is
     * created by its field initializer, but task exists only after getLiveStates has run, so the
     * poll is cancelled only when both are set.
     */
    private void releasePlayers() {
        if (timer != null && task != null) {
            timer.cancel();
            task.cancel();
        }
        if (mVzanPlayerManagerTotal != null) {
            mVzanPlayerManagerTotal.onDestrory();
            mVzanPlayerManagerTotal = null;
        }
        if (mVzanPlayManager1 != null) {
            mVzanPlayManager1.onDestrory();
            mVzanPlayManager1 = null;
        }
        if (mVzanPlayManager2 != null) {
            mVzanPlayManager2.onDestrory();
            mVzanPlayManager2 = null;
        }
        if (mVzanPlayManager3 != null) {
            mVzanPlayManager3.onDestrory();
            mVzanPlayManager3 = null;
        }
        if (mVzanPlayManager4 != null) {
            mVzanPlayManager4.onDestrory();
            mVzanPlayManager4 = null;
        }
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    /**
     * Restarts only players that still exist and are not already playing, so coming back to the
     * screen does not restart a stream that is running.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mVzanPlayerManagerTotal != null && !mVzanPlayerManagerTotal.isPlaying()) {
            mVzanPlayerManagerTotal.startPaly();
        }

        if (mVzanPlayManager1 != null && !mVzanPlayManager1.isPlaying()) {
            mVzanPlayManager1.startPaly();
        }
        if (mVzanPlayManager2 != null && !mVzanPlayManager2.isPlaying()) {
            mVzanPlayManager2.startPaly();
        }
        if (mVzanPlayManager3 != null && !mVzanPlayManager3.isPlaying()) {
            mVzanPlayManager3.startPaly();
        }
        if (mVzanPlayManager4 != null && !mVzanPlayManager4.isPlaying()) {
            mVzanPlayManager4.startPaly();
        }
    }

    /**
     * Pauses only the players that report playing. onStop below calls onPause on every remaining
     * player regardless of that state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVzanPlayerManagerTotal != null && mVzanPlayerManagerTotal.isPlaying()) {
            mVzanPlayerManagerTotal.onPause();
        }
        if (mVzanPlayManager1 != null && mVzanPlayManager1.isPlaying()) {
            mVzanPlayManager1.onPause();
        }
        if (mVzanPlayManager2 != null && mVzanPlayManager2.isPlaying()) {
            mVzanPlayManager2.onPause();
        }
        if (mVzanPlayManager3 != null && mVzanPlayManager3.isPlaying()) {
            mVzanPlayManager3.onPause();
        }
        if (mVzanPlayManager4 != null && mVzanPlayManager4.isPlaying()) {
            mVzanPlayManager4.onPause();
        }
    }

    /**
     * Calls onPause on every existing player, even one that onPause above has already paused or
     * that was not playing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mVzanPlayerManagerTotal != null) {
            mVzanPlayerManagerTotal.onPause();
        }
        if (mVzanPlayManager1 != null) {
            mVzanPlayManager1.onPause();
        }
        if (mVzanPlayManager2 != null) {
            mVzanPlayManager2.onPause();
        }
        if (mVzanPlayManager3 != null) {
            mVzanPlayManager3.onPause();
        }
        if (mVzanPlayManager4 != null) {
            mVzanPlayManager4.onPause();
        }
    }

    /**
     * Shows a five-entry chooser: entry 0 copies every address as one labelled string, and entries
     * 1-4 copy the address with that number. For example, with rtmp "a,b", entry 0 copies
     * "<chance>1 : a        <chance>2 : b        ", entry 2 copies "b", and entry 3 copies nothing
     * because 2 is not below the list size 2. A fifth or later address can only be copied through
     * entry 0.
     */
    public void copyRtmpDialog() {
        String[] array = {
                getString(R.string.check_all),
                getString(R.string.chance_one),
                getString(R.string.chance_two),
                getString(R.string.chance_three),
                getString(R.string.chance_four)
        };
        StringBuilder builder = new StringBuilder();
        final ArrayList<String> rtmpList = new ArrayList<>();
        int x = 0;
        for (String item : topicEntity.getRtmp().split(",")) {
            rtmpList.add(item);
            // ++x numbers the entries from 1, matching dialog positions 1 to 4, and each entry
            // ends with the same run of spaces as a separator.
            builder.append(getString(R.string.chance)).append(++x).append(" : ").append(item).append("        ");
        }
        SelectDialog dialog = new SelectDialog(this, new SelectDialog.CallBack() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    TDevice.copyTextToBoard(builder.toString());
                } else if (position - 1 < rtmpList.size()) {
                    // the dialog always lists four positions, fewer addresses may exist
                    TDevice.copyTextToBoard(rtmpList.get(position - 1));
                }
            }
        });
        dialog.setSelects(array);
        dialog.setTitle(getString(R.string.please_choose_chance));
        dialog.show();
    }

    /**
     * A single Timer serves the whole activity. Once releasePlayers has cancelled it, scheduling
     * on it again throws IllegalStateException, so getLiveStates may only run once per instance.
     */
    private Timer timer = new Timer();
    private TimerTask task = null;
    /**
     * Push-state icons ordered from no signal (leve0) to the strongest level (leve5); the poll
     * picks one per input from its reported value.
     */
    int leve0 = R.mipmap.ic_lcp_pushstate_none, leve1 = R.mipmap.ic_lcp_pushstate_1, leve2 = R.mipmap.ic_lcp_pushstate_2, leve3 = R.mipmap.ic_lcp_pushstate_3, leve4 = R.mipmap.ic_lcp_pushstate_4, leve5 = R.mipmap.ic_lcp_pushstate_5;

    /**
     * Schedules a task on the Timer's thread that requests LiveStates for the topic's stream on
     * every tick. An isok reply holds one value per input in dataObj, and each value sets that
     * input's push-state icon and signal flag. Network errors and malformed replies are ignored,
     * so the icons and flags keep their last values until a later tick succeeds.
     */
    public void getLiveStates() {
        task = new TimerTask() {
            @Override
            public void run() {
                VzanApiNew.StudioDirector.LiveStates(LcpSwtichVzanLivePlayerActivity.this, topicEntity.getStream(),
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) throws Exception {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.optBoolean("isok")) {


                                        // If dataObj is missing, optDouble below throws a
                                        // NullPointerException, which the empty catch swallows for
                                        // this tick.
                                        JSONArray dataObj = jsonObject.optJSONArray("dataObj");

                                        for (int i = 0; i < 4; ++i) {

                                            // A missing or non-numeric entry reads as 0 and is
                                            // treated as no signal.
                                            double aDouble = dataObj.optDouble(i, 0);
                                            int leve = leve0;
                                            // Thresholds: 90 or more gives leve5, 80 or more
                                            // leve4, 70 or more leve3, 50 or more leve2, above 0
                                            // leve1, otherwise leve0. For example, 75 gives leve3
                                            // and sets the flag to 1, while 0 or a negative value
                                            // gives leve0 and flag 0.
                                            if (aDouble >= 90) {
                                                leve = leve5;
                                            } else if (aDouble >= 80) {
                                                leve = leve4;
                                            } else if (aDouble >= 70) {
                                                leve = leve3;
                                            } else if (aDouble >= 50) {
                                                leve = leve2;
                                            } else if (aDouble > 0) {
                                                leve = leve1;
                                            }

                                            // Returns before touching any icon once lcp1PushState
                                            // is null; only this one field is checked for all four
                                            // icons.
                                            if (lcp1PushState == null) return;

                                            if (i == 0) {
                                                lcp1PushState.setBackgroundResource(leve);
                                                if (aDouble > 0) {
                                                    playManager1Signal = 1;
                                                } else {
                                                    playManager1Signal = 0;
                                                }
                                            } else if (i == 1) {
                                                lcp2PushState.setBackgroundResource(leve);
                                                if (aDouble > 0) {
                                                    playManager2Signal = 1;
                                                } else {
                                                    playManager2Signal = 0;
                                                }
                                            } else if (i == 2) {
                                                lcp3PushState.setBackgroundResource(leve);
                                                if (aDouble > 0) {
                                                    playManager3Signal = 1;
                                                } else {
                                                    playManager3Signal = 0;
                                                }
                                            } else if (i == 3) {
                                                lcp4PushState.setBackgroundResource(leve);
                                                if (aDouble > 0) {
                                                    playManager4Signal = 1;
                                                } else {
                                                    playManager4Signal = 0;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
            }
        };
        // The first run comes 3000 ms after scheduling, and each later run starts 2000 ms after
        // the previous one was scheduled.
        timer.schedule(task, 3000, 2000);
    }

    /**
     * Replaces the default back behaviour with a confirmation dialog. Only the yes button releases
     * the players and finishes; no listener is passed for the no button.
     */
    @Override
    public void onBackPressed() {
        DialogHelp.getConfirmDialog(this, "是否现在退出导播台页面？",
                getString(R.string.yes), getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtils.show(LcpSwtichVzanLivePlayerActivity.this, "正在退出导播台，请稍后");


                        // Same teardown order as the back-button dialog: releasePlayers, then
                        // finish().
                        releasePlayers();
                        finish();
                    }
                }, null).show();
    }
}

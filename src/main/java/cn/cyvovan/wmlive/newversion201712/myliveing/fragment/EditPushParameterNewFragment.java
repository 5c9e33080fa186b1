/*
 * Lets the user choose push resolution, orientation and frame rate and an RTMP or RTSP address,
 * then opens one of two push activities with those choices. initView wires the widgets, loads the
 * saved push settings and picks defaults from the topic supplied through initBundle; when no topic
 * arrived, a placeholder with id -1 stands in. For ids above zero, initData asks the server about
 * the room. The radio listeners record choices in vzanLivePushConfig and topicEntity. onClick
 * validates them, and gotoLcps passes both objects to VzanLivePushLcpsActivity, or to
 * VzanLivePushHWVideoActivity through gotoPush when the template is Vertical.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.activity.LoadWebActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;
import cn.cyvovan.wmlive.vzanpush.VzanLivePushConfig;
import cn.cyvovan.wmlive.vzanpush.VzanLivePushHWVideoActivity;
import cn.cyvovan.wmlive.vzanpush.VzanLivePushLcpsActivity;
import cn.cyvovan.wmlive.vzanpush.entity.PushParamsSettingEntity;
import cn.cyvovan.wmlive.vzanpush.utils.PushParamsSettingUtils;

import com.android.internal.telephony.ITelephony;
import com.vellevik.geetionlib.event.PostEventType;
import com.zbar.lib.CaptureActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Method;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 修改推流参数
 */
public class EditPushParameterNewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The fields from here through rbPushFrameRate_30 are filled by the generated ViewBinder. The
     * three rb_push_type buttons select the resolution, and the matching tv_push_type labels are
     * recoloured to show which one is active.
     */
    @Bind(R.id.rb_push_type2)
    RadioButton rb_push_type2;

    @Bind(R.id.rb_push_type3)
    RadioButton rb_push_type3;

    @Bind(R.id.rb_push_type4)
    RadioButton rb_push_type4;

    @Bind(R.id.tv_push_type2)
    TextView tv_push_type2;

    @Bind(R.id.tv_push_type3)
    TextView tv_push_type3;

    @Bind(R.id.tv_push_type4)
    TextView tv_push_type4;
    @Bind(R.id.rbPushHorizontal)
    RadioButton rbPushHorizontal;
    @Bind(R.id.rbPushVertical)
    RadioButton rbPushVertical;
    @Bind(R.id.rbPushFrameRate_24)
    RadioButton rbPushFrameRate_24;
    @Bind(R.id.rbPushFrameRate_30)
    RadioButton rbPushFrameRate_30;
    /**
     * These widgets are not bound by annotation; initView fills them with findView, so they are
     * null until it runs.
     */
    TextView tv_start_lcps;
    TextView tvHowGetRtmp;
    TextView tvRtmpSample;

    RelativeLayout rlEditRtmp;
    EditText etRtmp;
    LinearLayout llPaste;
    LinearLayout llScan;
    TextView tvPaste;
    private TextView tvPreviewDirect;
    TextView tvPhoneVersion;
    /**
     * Trimmed clipboard text read in onResume; the paste action copies it into etRtmp only when it
     * is longer than one character.
     */
    String strCopy;

    private PushParamsSettingUtils mPushParamsSettingUtils;
    /**
     * Saved push settings from mPushParamsSettingUtils. initView sets VpolyMode on it and every
     * onClick sets it off, each time writing it back through updatePushParamsSettingEntity.
     */
    PushParamsSettingEntity mPushParamsSettingEntity;

    /**
     * topic物件
     */
    TopicEntity topicEntity;

    /**
     * Collects resolution code, key frame rate and camera facing, and is passed whole to the push
     * activity.
     */
    VzanLivePushConfig vzanLivePushConfig = new VzanLivePushConfig();

    /**
     * Replaced together with the resolution code in pushTypeListener, for example 1280x720 with
     * code 4.
     */
    int videoResolutionW = 640;
    int videoResolutionH = 360;
    @Override
    public int getResourceId() {
        return R.layout.fragment_edit_push_parameter;
    }

    @Override
    public void initView() {
        // Listeners are attached before the checks below call setChecked, so the default
        // selections also run pushTypeListener and pushOrientationListener.
        tv_start_lcps = (TextView) findView(R.id.tv_start_lcps);
        tv_start_lcps.setOnClickListener(this);
        tvPreviewDirect = (TextView)findView(R.id.tvPreviewDirect);
        tvPreviewDirect.setOnClickListener(this);
        // With no topic from initBundle, a placeholder with id -1 and the horizontal template
        // stands in. Later checks such as getId()>0 and getId()<0 use that id to tell a local push
        // from an existing room.
        if (topicEntity == null){
            topicEntity = new TopicEntity();
            topicEntity.setTplName("EntTVChat");//默认横版
            topicEntity.setId(-1);//标记为直接预览或者走lcps
        }
        tvHowGetRtmp = findView(R.id.tvHowGetRtmp);
        tvHowGetRtmp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线文字
        tvHowGetRtmp.setOnClickListener(this);
        tvRtmpSample = findView(R.id.tvRtmpSample);
        tvRtmpSample.setText(Html.fromHtml("例如 <font color='#23469d'>rtmp://live.example/daobo/123_11</font> 点击示例地址可填入下方输入框内"));
        tvRtmpSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRtmp.setText("rtmp://live.example/daobo/123_11");
            }
        });
        rlEditRtmp = findView(R.id.rlEditRtmp);
        etRtmp = findView(R.id.etRtmp);
        llPaste = findView(R.id.llPaste);
        llPaste.setOnClickListener(this);
        tvPaste = findView(R.id.tvPaste);
        llScan = findView(R.id.llScan);
        // Opens the scanner with request code 5; onActivityResult matches that code to put the
        // scanned address into etRtmp.
        llScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openCameraIntent = new Intent(mContext, CaptureActivity.class);
                openCameraIntent.putExtra("scan_type", CaptureActivity.SCAN_TYPE_RTMP);
                openCameraIntent.putExtra("isHorizontal",false);
                startActivityForResult(openCameraIntent, 5);
            }
        });

        tvPhoneVersion = findView(R.id.tvPhoneVersion);
        tvPhoneVersion.setVisibility(View.GONE);
        //pushParamsSettings
        mPushParamsSettingUtils = PushParamsSettingUtils.getPushParamsSettingUtils(mContext);
        //获取最近一次的设置
        mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
        // Saves VpolyMode as true when the page opens; onClick saves it back as false on any
        // click.
        mPushParamsSettingEntity.setVpolyMode(true);
        mPushParamsSettingUtils.updatePushParamsSettingEntity(mPushParamsSettingEntity);
        // initPushTypes sets resolution code 4 in the config before any radio button is checked.
        initPushTypes();
        initPushOrientation();
        rbPushFrameRate_24.setOnCheckedChangeListener(pushFrameRateListener);
        rbPushFrameRate_30.setOnCheckedChangeListener(pushFrameRateListener);
        // For an existing room (id above zero) the address comes from the topic, so the editor is
        // hidden and locked and the paste button becomes a copy button. Otherwise the last saved
        // push URL is restored with the cursor at its end.
        if (topicEntity.getId()>0){
            rlEditRtmp.setVisibility(View.GONE);
            etRtmp.setEnabled(false);
            tvPaste.setText("复制");
            llScan.setVisibility(View.GONE);
            etRtmp.setText(topicEntity.getRtmp());
        }else {
            etRtmp.setText(VzanSPUtils.getPushUrl(mContext));
            etRtmp.setSelection(etRtmp.getText().toString().length());
        }
        // A non-empty RTMP address on the topic replaces whatever was filled in just above, even
        // for a local push.
        if (!"".equals(topicEntity.getRtmp())&&topicEntity.getRtmp()!=null){
            etRtmp.setText(topicEntity.getRtmp());//如果微站有得话，优先使用微站的
        }
        //设置默认
        rb_push_type3.setChecked(true);
        rbPushHorizontal.setChecked(true);
        // A non-null push limit for kind 1 makes 24 fps the default. Otherwise 30 fps is checked,
        // and that happens before the listener would show the limit dialog only because the limit
        // is null then.
        if (CommonUtility.getPushLimit(mContext,1)!=null){
            rbPushFrameRate_24.setChecked(true);
        }else {
            rbPushFrameRate_30.setChecked(true);
        }
        // Set directly because rb_push_type3 may already have been checked, and the listener only
        // recolours labels on a change.
        tv_push_type3.setTextColor(Color.parseColor("#ffffff"));
        if (topicEntity.getId()>0){
            // A room with isScreen 0 is forced to the Vertical template. The matching orientation
            // button is then checked and the other made INVISIBLE, so an existing room's
            // orientation cannot be changed here.
            if (topicEntity != null && topicEntity.getIsScreen() == 0) {
                //竖屏微站，强制
                topicEntity.setTplName("Vertical");
            }
            //编辑微站时候
            if ("Vertical".equals(topicEntity.getTplName())){
                rbPushVertical.setChecked(true);//竖版直播
                rbPushHorizontal.setChecked(false);
                rbPushHorizontal.setVisibility(View.INVISIBLE);
            }else {
                rbPushVertical.setChecked(false);
                rbPushVertical.setVisibility(View.INVISIBLE);
                rbPushHorizontal.setChecked(true);//横版直播
            }
        }
        mPushParamsSettingUtils = PushParamsSettingUtils.getPushParamsSettingUtils(mContext);
        TextView txtRight = ((CommonActivity)mContext).getTxtRight();
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("重置");
        // Turns the host activity's right-hand text into a reset action; the cast assumes the
        // fragment sits in a CommonActivity.
        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = VzanConfirmDialog.getConfirmDialog(mContext, "推流设置将恢复到默认状态,包括机位、图层素材等设置", "确定", "取消", new VzanConfirmDialog.VzanDialogClickListener() {
                    @Override
                    public void onClick() {
                        //清除
                        mPushParamsSettingUtils.clearAllPushParamsSetting();
                        //恢复页面
                        rb_push_type3.setChecked(true);
                        // Only a local push (id below 1) loses its typed address on reset; a
                        // room's address stays.
                        if (topicEntity.getId()<1l){
                             etRtmp.setText("");
                        }
                        ToastUtils.show(mContext, "重置成功");
                    }
                }, null);
                dialog.show();

            }
        });
        // On Android M and later, requests ANSWER_PHONE_CALLS with request code 123 if not yet
        // granted. The result is not awaited, so the call-ending code below can run before the
        // user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ANSWER_PHONE_CALLS}, 123);
        }
        //oppo、vivo手机起播前将电话挂断
        String phoneType = android.os.Build.BRAND;
        // For brands containing these strings and below Android P, the phone service is looked up
        // by reflection and asked to end the current call. Every failure is only logged, so setup
        // continues.
        if (phoneType.contains("oppo") || phoneType.contains("OPPO") || phoneType.contains("vivo")) {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
                try {
                    Class<?> c = Class.forName("android.os.ServiceManager");
                    Method m = c.getMethod("getService", String.class);
                    android.os.IBinder b = (android.os.IBinder) m.invoke(null, "phone");
                    ITelephony phone = ITelephony.Stub.asInterface(b);
                    phone.endCall();
                } catch (NoSuchMethodException e) {
                    Log.d("Method", "", e);
                } catch (ClassNotFoundException e) {
                    Log.d("Method", "", e);
                } catch (Exception e) {
                    Log.d("Method", "", e);
                }
            }
        }
    }

    @Override
    public void initData() {
           //获取直播间信息
        if (topicEntity.getId()>0){
                VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext,topicEntity.getZbId()+"","LiveingActivity", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) throws Exception {
                        // The response can arrive after the views were released; a null rlEditRtmp
                        // stops the handler before it touches them.
                        if (rlEditRtmp == null)
                            return;
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optBoolean("isok")) {
                            LiveingRoomEntity liveingRoomEntity = LiveingRoomEntity.parseModel(jsonObject.optJSONObject("dataObj").optJSONObject("data").toString(),LiveingRoomEntity.class);
                            // Customer type 3 hides the address editor, shows the phone-version
                            // note and clears the saved push URL. Any other type shows the editor
                            // and both displays and saves the topic's address. A response without
                            // isok changes nothing.
                            if (liveingRoomEntity != null && liveingRoomEntity.getCustomerType() == 3) {
                                rlEditRtmp.setVisibility(View.GONE);
                                tvPhoneVersion.setVisibility(View.VISIBLE);
                                VzanSPUtils.setPushUrl(mContext,"");
                            } else {
                                rlEditRtmp.setVisibility(View.VISIBLE);
                                tvPhoneVersion.setVisibility(View.GONE);
                                etRtmp.setText(topicEntity.getRtmp());
                                VzanSPUtils.setPushUrl(mContext,topicEntity.getRtmp());
                            }
                        }
                    }
                });
        }
    }

    @Override
    public void initBundle(Bundle bundle) {
        // Reads the topic from the "data" entry of the nested "BUNDLE_KEY_ARGS" bundle. If either
        // is missing, topicEntity stays null, and initView then creates the placeholder.
        Bundle args = bundle.getBundle("BUNDLE_KEY_ARGS");
        if (args != null) {
            topicEntity = (TopicEntity)  args.getSerializable("data");
        }
    }

    /**
     * 推流清晰度
     */
    private void initPushTypes() {
        rb_push_type2.setOnCheckedChangeListener(pushTypeListener);
        rb_push_type3.setOnCheckedChangeListener(pushTypeListener);
        rb_push_type4.setOnCheckedChangeListener(pushTypeListener);
        vzanLivePushConfig.setVideoResolution(4);//默认720p
    }

    /**
     * Reacts only to the button that becomes checked; the unchecking callback from the same change
     * is ignored. Each case highlights its own label in white, greys the other two and pairs a
     * size with a resolution code: 864x480 with 3, 1280x720 with 4, 1920x1080 with 5.
     */
    private OnCheckedChangeListener pushTypeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 点击回调
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rb_push_type2:        // 高清(480p)
                        tv_push_type2.setTextColor(Color.parseColor("#ffffff"));
                        tv_push_type3.setTextColor(Color.parseColor("#333333"));
                        tv_push_type4.setTextColor(Color.parseColor("#333333"));
                        videoResolutionW = 864;
                        videoResolutionH = 480;
                        vzanLivePushConfig.setVideoResolution(3);
                        break;
                    case R.id.rb_push_type3:
                        //自适应流畅（720p）
                        tv_push_type2.setTextColor(Color.parseColor("#333333"));
                        tv_push_type3.setTextColor(Color.parseColor("#ffffff"));
                        tv_push_type4.setTextColor(Color.parseColor("#333333"));
                        videoResolutionW = 1280;
                        videoResolutionH = 720;
                        vzanLivePushConfig.setVideoResolution(4);//默认720p
                        break;
                    case R.id.rb_push_type4:
                        // 超清(1080p)
                        if (CommonUtility.getPushLimit(mContext,0)!=null){
                            Dialog dialog = VzanConfirmDialog.getConfirmDialog(mContext, CommonUtility.getPushLimit(mContext,0), "我知道了", "关闭窗口", null,null);
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                        tv_push_type2.setTextColor(Color.parseColor("#333333"));
                        tv_push_type3.setTextColor(Color.parseColor("#333333"));
                        tv_push_type4.setTextColor(Color.parseColor("#ffffff"));
                        videoResolutionW = 1920;
                        videoResolutionH = 1080;
                        vzanLivePushConfig.setVideoResolution(5);
                        break;
                }
            }
        }
    };

    /**
     * 推流屏幕方向
     */
    private void initPushOrientation() {
        rbPushHorizontal.setOnCheckedChangeListener(pushOrientationListener);
        rbPushVertical.setOnCheckedChangeListener(pushOrientationListener);
    }

    //推流屏幕方向
    private OnCheckedChangeListener pushOrientationListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 点击回调
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rbPushHorizontal:
                        //横版
                        if (isChecked){
                            // This branch is reached only when isChecked is true, so the ternary
                            // always yields the first name.
                            topicEntity.setTplName(isChecked ? "EntTVChat" : "Vertical");
                        }
                        break;
                    case R.id.rbPushVertical:
                        //竖版
                        if (isChecked){
                            topicEntity.setTplName(isChecked ? "Vertical" : "EntTVChat");
                        }
                        break;
                }
            }
        }
    };
    //修改帧率
    private OnCheckedChangeListener pushFrameRateListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 点击回调
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rbPushFrameRate_24:
                        break;
                    case R.id.rbPushFrameRate_30:
                        if (CommonUtility.getPushLimit(mContext,1)!=null){
                            Dialog dialog = VzanConfirmDialog.getConfirmDialog(mContext, CommonUtility.getPushLimit(mContext,1), "我知道了", "关闭窗口", null,null);
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                        break;
                }
            }
        }
    };

    /**
     * Address read from etRtmp when the start button is pressed.
     */
    String pushUrl = "";

    @Override
    public void onClick(View v) {
        //每次点击都关闭VpolyMode
        mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();//获取您的设置
        mPushParamsSettingEntity.setVpolyMode(false);
        mPushParamsSettingUtils.updatePushParamsSettingEntity(mPushParamsSettingEntity);//更新设置
        switch (v.getId()) {
            case R.id.tvHowGetRtmp://如何获取推流地址
                Intent intent = new Intent(mContext, LoadWebActivity.class);
                intent.putExtra("Address", "file:///android_asset/how_to_get_rtmp.html");
                intent.putExtra("Title", "如何获取推流地址");
                startActivity(intent);
                break;
            case R.id.llPaste:
                //已有微站则为复制，否则为粘贴
                if (topicEntity.getId()>1){
                    CommonUtility.copy(mContext,etRtmp.getText().toString().trim());
                }else {
                    if (strCopy != null && strCopy.length() > 1) {
                        etRtmp.setText(strCopy);
                    } else {
                        etRtmp.setText("");
                    }
                }
                break;
            case R.id.tv_start_lcps:
                // Camera facing is set to 2 before validation, so a rejected address still leaves
                // it set.
                pushUrl = etRtmp.getText().toString().trim();
                vzanLivePushConfig.setCameraFacing(2);
                if ("".equals(pushUrl)) {
                    ToastUtils.show(getActivity(), getString(R.string.push_address_not_null));
                    return;
                } else if (!pushUrl.startsWith("rtmp") && !pushUrl.startsWith("rtsp")) {
                    //地址不是rtmp或rtsp开头
                    ToastUtils.show(getActivity(), "请填写正确的推流地址");
                    return;
                }
                //rtsp推流需要HEVC编码器
                if (pushUrl.startsWith("rtsp")) {
                    if (selectCodec(MediaFormat.MIMETYPE_VIDEO_HEVC) == null) {
                        VzanConfirmDialog.getConfirmDialog(mContext, "您的手机不支持rtsp协议推流", "确定", "取消", null, null).show();
                        return;
                    }
                }
                //判定是否有的手机不支持rtsp模式推流
                String phoneBorder = Build.BRAND;
                String phoneModel = Build.MODEL;
                // Specific brand and model pairs are turned away for rtsp: HUAWEI models
                // containing EML always, and the vivo and Xiaomi models listed only at resolution
                // code 5.
                if (pushUrl.startsWith("rtsp") && phoneBorder != null && phoneModel != null && phoneBorder.equals("HUAWEI") && phoneModel.contains("EML")) {
                    //华为EML型号不支持rtsp推流
                    Dialog dialog = VzanConfirmDialog.getConfirmDialog(mContext, "您的手机暂时不支持rtsp模式直播,请修改参数后再直播～", "我知道了", "关闭窗口", null,null);
                    dialog.setCancelable(false);
                    dialog.show();
                    return;
                }else if (pushUrl.startsWith("rtsp") && phoneBorder != null && phoneModel != null && ( (phoneBorder.equals("vivo") && phoneModel.contains("Y83A")) ||(phoneBorder.equals("Xiaomi") && phoneModel.contains("Redmi Note 4")) ) && vzanLivePushConfig.getVideoResolution() ==5){
                    Dialog dialog = VzanConfirmDialog.getConfirmDialog(mContext, "您的手机不支持rtsp超清模式直播,请修改参数后再直播～", "我知道了", "关闭窗口", null,null);
                    dialog.setCancelable(false);
                    dialog.show();
                    return;
                }
                // Stored on the topic so the push activity receives the address inside
                // topicEntity.
                topicEntity.setRtmp(pushUrl);
                //本地直播，保存推流地址
                if (topicEntity.getId()<0){
                    VzanSPUtils.setPushUrl(mContext,pushUrl);
                }
                // Both start buttons are disabled and show a waiting text until a response or
                // onResume restores them.
                tv_start_lcps.setEnabled(false);
                tv_start_lcps.setText("请稍后...");
                tvPreviewDirect.setEnabled(false);
                tvPreviewDirect.setText("请稍后...");
                tv_start_lcps.setEnabled(false);
                tv_start_lcps.setText("请稍后...");
                //真实微站
                if (topicEntity.getZbId()>0){
                    VzanApiNew.MyLiving.PushTips(getContext(),topicEntity.getId()+"","PushTips", new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Skips the UI reset when the activity is finishing or the fragment is
                            // detached, since getString and the views would then be unusable.
                            if (((Activity) mContext).isFinishing())
                                return;
                            if (!EditPushParameterNewFragment.this.isAdded())
                                return;
                            if (tv_start_lcps != null){
                                tv_start_lcps.setEnabled(true);
                                tv_start_lcps.setText(getString(R.string.live_push_lcps));
                                tvPreviewDirect.setEnabled(true);
                                tvPreviewDirect.setText(getString(R.string.live_push_priview));
                                ToastUtils.show(mContext,"PushTips--error");
                            }

                        }

                        @Override
                        public void onResponse(String response, int id)  {
                            // isok opens the push screen. Code "001" shows a dialog whose first
                            // button dials a number and whose second starts the push anyway. Any
                            // other failure toasts the server's Msg. Parse errors are toasted
                            // instead of thrown.
                            if (tv_start_lcps == null || !EditPushParameterNewFragment.this.isAdded())
                                return;
                            try{
                                if (!TextUtils.isEmpty(response)) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.optBoolean("isok")) {
                                        gotoLcps();
                                    } else {
                                        if ("001".equals(jsonObject.optString("code")))
                                        {
                                            VzanConfirmDialog.getConfirmDialog(mContext, jsonObject.getString("Msg"), "联系客服", "开始推流", new VzanConfirmDialog.VzanDialogClickListener() {
                                                @Override
                                                public void onClick() {
                                                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + "555-0100"));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    mContext.startActivity(intent);

                                                }
                                            }, new VzanConfirmDialog.VzanDialogClickListener() {
                                                @Override
                                                public void onClick() {
                                                    gotoLcps();
                                                }
                                            }).show();

                                        }
                                        else{
                                            ToastUtils.show(mContext, jsonObject.getString("Msg"));
                                        }

                                    }
                                }

                            }catch (Exception e){
                                ToastUtils.show(mContext, e.toString());
                            }
                            // Runs after every outcome, including a successful gotoLcps, so the
                            // buttons are re-enabled even while the push activity opens.
                            tv_start_lcps.setEnabled(true);
                            tv_start_lcps.setText(getString(R.string.live_push_lcps));
                            tvPreviewDirect.setEnabled(true);
                            tvPreviewDirect.setText(getString(R.string.live_push_priview));
                        }
                    });
                }else {
                    gotoLcps();
                }

                break;
            case R.id.tvPreviewDirect://直接预览
                tv_start_lcps.setEnabled(false);
                tv_start_lcps.setText("请稍后...");
                tvPreviewDirect.setEnabled(false);
                tvPreviewDirect.setText("请稍后...");
                // An empty RTMP address is what marks the launch as a preview; validation is
                // skipped on this path.
                topicEntity.setRtmp("");//当前页面，pushUrl为""则为预览
                gotoLcps();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a push activity lands here, so both buttons get their normal text and
        // state back.
        tv_start_lcps.setEnabled(true);
        tv_start_lcps.setText(getString(R.string.live_push_lcps));
        tvPreviewDirect.setEnabled(true);
        tvPreviewDirect.setText(getString(R.string.live_push_priview));
        try {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                // A null primary clip or empty item throws, and the catch hides the paste button.
                // That also covers clipboards with no text.
                strCopy = cmb.getPrimaryClip().getItemAt(0).getText().toString().trim();
                if (strCopy != null && strCopy.length() > 1) {
                    llPaste.setVisibility(View.VISIBLE);
                } else {
                    llPaste.setVisibility(View.GONE);
                }
            }
        }catch (Exception eq){
            llPaste.setVisibility(View.GONE);
        }
        // For an existing room the paste button is always shown, as a copy button, overriding the
        // clipboard result above.
        if (topicEntity.getId()>0){
            etRtmp.setEnabled(false);
            tvPaste.setText("复制");
            llPaste.setVisibility(View.VISIBLE);
            llScan.setVisibility(View.GONE);
        }
    }

    /**
     * 根据屏幕方向跳转推流界面
     */
    private void gotoLcps() {
            tvPreviewDirect.setEnabled(false);
            tvPreviewDirect.setText("请稍后...");
            //处理屏幕方向和帧率
            if (rbPushFrameRate_24.isChecked()){
                vzanLivePushConfig.setKeyFrameRate(24);
            }else if (rbPushFrameRate_30.isChecked()){
                vzanLivePushConfig.setKeyFrameRate(30);
            }
            // Vertical goes to gotoPush with StreamMode 0. Any other template opens
            // VzanLivePushLcpsActivity with StreamMode 1, with topicEntity and vzanLivePushConfig
            // in the extras under those names.
            if ("Vertical".equals(topicEntity.getTplName())) {
                gotoPush();//竖版
            } else {
                // 显示控制的界面
                tv_start_lcps.setEnabled(false);
                tv_start_lcps.setText("请稍后...");
                Bundle bundle = new Bundle();
                bundle.putSerializable("topicEntity", topicEntity);
                bundle.putSerializable("vzanLivePushConfig", vzanLivePushConfig);
                Intent intent = new Intent(getActivity(), VzanLivePushLcpsActivity.class);
                intent.putExtra("StreamMode", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
    }

    /**
     * 跳转到Push界面-（- 竖板 -）
     */
    private void gotoPush() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("topicEntity", topicEntity);
        bundle.putSerializable("vzanLivePushConfig", vzanLivePushConfig);
        Intent intent = new Intent(getActivity(), VzanLivePushHWVideoActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("StreamMode", 0);
        startActivity(intent);

    }

    @Override
    public void onPauseOnMe() {

    }
    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onClick(int id) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Code 5 comes from the scan button. Only RESULT_OK with a non-empty "qrCodeResult"
            // changes etRtmp; a cancelled or empty scan leaves it as it was.
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    // Handle successful scan
                    String result = intent.getStringExtra("qrCodeResult");
                    if (result == null || result.length() == 0) {
                        return;
                    }else {
                        etRtmp.setText(result);
                    }
                }
                break;

        }
    }

    /**
     * Walks every codec the device lists and returns the first encoder supporting mimeType,
     * compared without case. It returns null when there is none, and decoders are skipped.
     */
    public MediaCodecInfo selectCodec(String mimeType) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                for (int j = 0; j < types.length; j++) {
                    if (types[j].equalsIgnoreCase(mimeType)) {
                        return codecInfo;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onEvent(PostEventType eventType) {
        super.onEvent(eventType);
        switch (eventType.getMsgType()) {
            case POST_MSG_TYPE_UpdateTopicSuccess:
                //修改topicEntity
                if (eventType.getmDetail() != null && topicEntity != null) {
                    topicEntity = (TopicEntity) eventType.getmDetail();
                }
                break;
            // The cast assumes mContext is the host Activity; finishing it closes this page with
            // it.
            case POST_MSG_TYPE_TopicFinish:
                ((Activity) mContext).finish();
                break;
            default:
                break;
        }
    }


}

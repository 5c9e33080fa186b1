/*
 * Shows a full-screen dialog, anchored at the bottom, for choosing how a new topic will be
 * broadcast. setArguments stores the live room and chains two requests, first an IP-based location
 * and then that city's weather; a successful result fills the week, date and weather labels. For
 * the video, audio or text entries, a click refetches the room by id and, on success, sets the
 * model type and opens the topic-creation page through gotoCreateTopic. The room, topic and
 * channel travel in a Bundle. The third-platform entry opens the RTMP push editor instead, and the
 * close icon just dismisses.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.LocationEntity;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.WeatherInfoEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.manager.JsonAnalyzeManager;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.util.CommonUtility;

import com.vellevik.core.util.DateUtil;
import com.vellevik.utils.SPUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 新建话题  模板选择
 */

public class TopicModleSelectDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private LiveingRoomEntity liveingRoomEntity;
    /**
     * Rebuilt with defaults on each click when the room has a positive id, then completed by the
     * response callback and gotoCreateTopic.
     */
    private TopicEntity mTopicEntity;
    TextView tvWeek;
    TextView tvDate;
    TextView tvWeather;
    private RelativeLayout flContent;
    private LinearLayout lvVideoLive;
    private LinearLayout lvAudioLive;
    private LinearLayout lvTextLive;
    private LinearLayout lvPushThirdPlatform;
    private ImageView ivCancle;
    /**
     * When set, its id becomes the topic's CId. It is put into the Bundle either way, as null when
     * not set.
     */
    private ZbChannelEntity mChannelEntity;//课程对象

    /**
     * One animator set per entry, each reused by the matching show method.
     */
    private AnimatorSet animationShow1 = new AnimatorSet();
    private AnimatorSet animationShow2 = new AnimatorSet();
    private AnimatorSet animationShow3 = new AnimatorSet();
    private AnimatorSet animationShow4 = new AnimatorSet();

    Handler handler = new Handler();

    public TopicModleSelectDialog(Context context) {
        this(context, R.style.courseware_dialog);
    }

    public TopicModleSelectDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_topic_modle_select, null);

        tvWeek = (TextView) layout.findViewById(R.id.tvWeek);
        tvDate = (TextView) layout.findViewById(R.id.tvDate);
        tvWeather = (TextView) layout.findViewById(R.id.tvWeather);

        // Labels start blank, so nothing shows until the weather request succeeds.
        tvWeek.setText("");
        tvDate.setText("");
        tvWeather.setText("");
        flContent = (RelativeLayout) layout.findViewById(R.id.flContent);
        lvVideoLive = (LinearLayout) layout.findViewById(R.id.lvVideoLive);
        lvAudioLive = (LinearLayout) layout.findViewById(R.id.lvAudioLive);
        lvTextLive = (LinearLayout) layout.findViewById(R.id.lvTextLive);
        lvPushThirdPlatform = (LinearLayout) layout.findViewById(R.id.lvPushThirdPlatform);
        ivCancle = (ImageView) layout.findViewById(R.id.ivCancle);

        lvVideoLive.setOnClickListener(this);
        lvAudioLive.setOnClickListener(this);
        lvTextLive.setOnClickListener(this);
        lvPushThirdPlatform.setOnClickListener(this);
        ivCancle.setOnClickListener(this);

        // Makes the content background partly see-through: 220 on the 0 to 255 alpha scale.
        flContent.getBackground().setAlpha(220);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation); // 添加动画
        window.setContentView(layout);
        // The window fills the screen, with content gravity at the bottom and the dialog_animation
        // style for enter and exit.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Must be called before an entry is clicked for the course to be carried into the new topic.
     */
    public void setZbChannelEntity(ZbChannelEntity zbChannelEntity){
    	this.mChannelEntity = zbChannelEntity;
    }
    
    /**
     * Stores the room for later clicks and starts the weather lookup. Request failures and parse
     * errors are swallowed in both callbacks, so the labels simply stay empty.
     */
    public void setArguments(LiveingRoomEntity liveingRoomEntity) {
        this.liveingRoomEntity = liveingRoomEntity;
        VzanApiNew12.Weather.GetIpFromCity(mContext, "GetIpFromCity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String response, int i) throws Exception {
                try {
                    ReturnBean2 loadResult = ReturnBean2.fromJson(response, LocationEntity.class);
                    // Only a successful location result is saved to preferences. Its province and
                    // city are then used to look up the weather city code in the bundled
                    // CodeOfCity.json.
                    if (loadResult.isok()) {
                        //保存定位
                        SPUtils.put(mContext, "location_province", ((LocationEntity) loadResult.getDataObj()).getProvince());
                        SPUtils.put(mContext, "location_city", ((LocationEntity) loadResult.getDataObj()).getCity());
                        String cityCode = JsonAnalyzeManager.getCityCodeOfWeather(mContext, "CodeOfCity.json", ((LocationEntity) loadResult.getDataObj()).getProvince(), ((LocationEntity) loadResult.getDataObj()).getCity());

                        // Runs only inside the first request's success path, so the weather call
                        // always gets a code derived from the located province and city.
                        VzanApiNew12.Weather.getWeatherInCity(mContext, cityCode, "getWeatherInCity", new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                            }

                            @Override
                            public void onResponse(String response, int i) throws Exception {
                                try {
                                    String rs = response.toString();
                                    if (!TextUtils.isEmpty(rs)) {
                                        JSONObject json = new JSONObject(rs);
                                        WeatherInfoEntity getWeatherDto = WeatherInfoEntity.parseModel(json.getString("weatherinfo"), WeatherInfoEntity.class);
                                        //设置显示值
                                        int temp = (Integer.valueOf(getWeatherDto.getTemp1().substring(0, getWeatherDto.getTemp1().indexOf("℃"))) + Integer.valueOf(getWeatherDto.getTemp2().substring(0, getWeatherDto.getTemp2().indexOf("℃")))) / 2;
                                        tvWeek.setText(DateUtil.getCnWeek());
                                        tvDate.setText(DateUtil.getDateString("dd/MM/yyyy"));
                                        tvWeather.setText(getWeatherDto.getCity() + ": " + getWeatherDto.getWeather() + " " + temp + "℃");
                                    }

                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only a room with a positive id gets a fresh topic. Defaults include the EntTVChat
        // template and model type 2, which the steps below may overwrite.
        if (liveingRoomEntity != null && liveingRoomEntity.getId() > 0) {
            mTopicEntity = new TopicEntity();
            mTopicEntity.setZbId(liveingRoomEntity.getId());
            mTopicEntity.setTplName("EntTVChat");
            mTopicEntity.setModelType(2);
            mTopicEntity.setShareTopic(true);
            mTopicEntity.setIsrecord(-1);
            mTopicEntity.setStatus(-1);
            mTopicEntity.setIsScreen(1);
        }
        switch (v.getId()) {
            case R.id.ivCancle:
                dismiss();
                break;
            case R.id.lvVideoLive:
            case R.id.lvAudioLive:
            case R.id.lvTextLive:
                // The room is reloaded by id before the topic is created, so gotoCreateTopic reads
                // the server's current industry and id. The dialog stays open until this succeeds;
                // an error or a false isok leaves it open with nothing else done.
                VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, String.format("%d", liveingRoomEntity.getId()), "TopicModleSelectDialog", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (mContext == null) return;
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        if (mContext == null) return;
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.optBoolean("isok")) {
                                // Replaces the stored room with the fresh copy. The clicked view v
                                // is checked again to pick the model type: 2 for video, 4 for
                                // audio, 0 for text.
                                liveingRoomEntity = LiveingRoomEntity.parseModel(json.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                                //选择音频，视频，图文开播
                                switch (v.getId()) {
                                    case R.id.ivCancle:
                                        dismiss();
                                        break;
                                    case R.id.lvVideoLive://视频直播
                                        mTopicEntity.setModelType(2);
                                        gotoCreateTopic();
                                        break;
                                    case R.id.lvAudioLive://音频直播
                                        mTopicEntity.setModelType(4);
                                        gotoCreateTopic();
                                        break;
                                    case R.id.lvTextLive://图文
                                        mTopicEntity.setModelType(0);
                                        gotoCreateTopic();
                                        break;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                break;
            // Opens the RTMP push editor with no arguments, then closes the dialog.
            case R.id.lvPushThirdPlatform:
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.EditRtmpPushFragment, null);
                dismiss();
                break;
        }
    }

    /**
     * Depends on mTopicEntity and liveingRoomEntity, both set during onClick's flow. The template
     * name follows the room's industry for five known values; any other industry keeps the
     * EntTVChat default from onClick.
     */
    private void gotoCreateTopic() {
        Bundle bd = new Bundle();
        mTopicEntity.setZbId(liveingRoomEntity.getId());
        if ("Wedding".equals(liveingRoomEntity.getIndustry())) {
            mTopicEntity.setTplName("Wedding");
        } else if ("Training".equals(liveingRoomEntity.getIndustry())) {
            mTopicEntity.setTplName("Training");
        } else if ("Shop".equals(liveingRoomEntity.getIndustry())) {
            mTopicEntity.setTplName("Shop");
        } else if ("Child".equals(liveingRoomEntity.getIndustry())) {
            mTopicEntity.setTplName("Child");
        } else if ("House".equals(liveingRoomEntity.getIndustry())) {
            mTopicEntity.setTplName("House");
        }

        // Links the topic to the course only when one was supplied through setZbChannelEntity.
        if(mChannelEntity != null){
        	mTopicEntity.setCId(mChannelEntity.getId());
        }
        
        // Closes the dialog before opening the page. The room, topic and channel go into the
        // Bundle under the keys liveingRoomEntity, topicEntity and channelEntity.
        dismiss();
        bd.putSerializable("liveingRoomEntity", liveingRoomEntity);
        bd.putSerializable("topicEntity", mTopicEntity);
        bd.putSerializable("channelEntity", mChannelEntity);
        UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.CreateTopicNewFragment, bd);
    }

    /**
     * Makes the video entry visible and slides it up from 150dp below its place to its place over
     * 200 ms. show2, show3 and show4 do the same for the audio, text and third-platform entries.
     */
    private void show1() {
        lvVideoLive.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator00 = ObjectAnimator.ofFloat(lvVideoLive, "translationY", CommonUtility.dip2px(TopicModleSelectDialog.this.getContext(), 150), 0);
        animationShow1.playTogether(objectAnimator00);
        animationShow1.setDuration(200);
        animationShow1.start();
    }

    private void show2() {
        lvAudioLive.setVisibility(View.VISIBLE);
        ObjectAnimator obj01 = ObjectAnimator.ofFloat(lvAudioLive, "translationY", CommonUtility.dip2px(TopicModleSelectDialog.this.getContext(), 150), 0);

        animationShow2.playTogether(obj01);
        animationShow2.setDuration(200);
        animationShow2.start();
    }

    private void show3() {
        lvTextLive.setVisibility(View.VISIBLE);
        ObjectAnimator obj02 = ObjectAnimator.ofFloat(lvTextLive, "translationY", CommonUtility.dip2px(TopicModleSelectDialog.this.getContext(), 150), 0);

        animationShow3.playTogether(obj02);
        animationShow3.setDuration(200);
        animationShow3.start();
    }

    /**
     * Each call adds another animator to the shared set before starting it, because the set is a
     * field rather than a new object per call.
     */
    private void show4() {
        lvPushThirdPlatform.setVisibility(View.VISIBLE);
        ObjectAnimator obj03 = ObjectAnimator.ofFloat(lvPushThirdPlatform, "translationY", CommonUtility.dip2px(TopicModleSelectDialog.this.getContext(), 150), 0);

        animationShow4.playTogether(obj03);
        animationShow4.setDuration(200);
        animationShow4.start();
    }


    @Override
    public void show() {
        super.show();
    }

    /**
     * Called by the cancel, third-platform and creation paths. It adds nothing to the base Dialog
     * behaviour.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }



}

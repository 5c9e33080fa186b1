/*
 * Lets the user fill in one live topic and submit it as a new topic or as an update: title, start
 * time, introductions, guest, scene, channel, access type, banner image and several switches.
 * initView takes the room, the topic and an optional channel from the arguments. initData then
 * chooses the visible rows from the topic's modelType and from whether it already has an id, and
 * fills them. Most rows open another page that reports back through a PostEventType delivered to
 * onEvent, which writes the value into both the row and topicEntity. The submit button copies the
 * switch states into topicEntity, then calls updateTopicById for a positive id and createTopic
 * otherwise; topicEntity and the params map are the state these steps share.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.dialog.SelectDialog;
import cn.cyvovan.wmlive.dialog.timepicker.PopupDialogAlarmDateSelect;
import cn.cyvovan.wmlive.dialog.timepicker.PopupDialogAlarmTimeSelect;
import cn.cyvovan.wmlive.entity.CommonEntity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.TopicSceneEntity;
import cn.cyvovan.wmlive.entity.UploadFileEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.http.callback.JsonGenericsSerializator;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.myliveing.activity.AddMultiplePlatformRtmpsActivity;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.ImageCompressUtil;
import cn.cyvovan.wmlive.util.Logger;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.VzanLivePushConfig;
import cn.cyvovan.wmlive.vzanpush.VzanLivePushHWAudioActivity;
import cn.cyvovan.wmlive.weight.EditLayout;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.vellevik.core.util.CommonUtil;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.uikit.togglebutton.ToggleButtonView;
import com.vellevik.utils.DateUtils;
import com.vellevik.utils.ImagePathByUriUtil;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 输入 每期话题的基本信息
 */

public class CreateTopicNewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code for the gallery pick started from the banner; onActivityResult handles only
     * this code.
     */
    private static final int FLAG_CHOOSE_IMG = 17;
    /**
     * Room the topic belongs to, read from the arguments and forwarded to the scene and
     * identity-verification pages. getLiveRoomInfo parses its own local copy and does not update
     * this field.
     */
    LiveingRoomEntity liveingRoomEntity;
    /**
     * The topic being edited; every row and switch writes into it before submit. While it is null,
     * initData and onClick do nothing. onEvent replaces it outright for advertisement and type
     * results.
     */
    TopicEntity topicEntity;

    /**
     * Request parameters for createTopic. The channel picker puts topic.cId here before submit, so
     * that key goes out with a new topic. updateTopicById builds its own map and sends the channel
     * only inside the topic JSON.
     */
    HashMap<String, String> params = new HashMap<>();

    /**
     * Channel supplied by the caller; when present, initData fixes topicEntity's cId to it and
     * disables the channel row.
     */
    ZbChannelEntity channelEntity;
    /**
     * Channels from the last getChannleList answer, replaced on each answer. The channel row
     * reuses the list when it is not empty and fetches again otherwise.
     */
    ArrayList<ZbChannelEntity> channelList = new ArrayList<>();
    EnterLiveUtils enterLiveUtils;
    /**
     * True until the first channel list arrives for an existing topic. That first answer only
     * shows the current channel name; later answers open the picker.
     */
    boolean isFirstInChannel = true;
    /**
     * Extra push addresses reported by the multiple-platform page through onEvent. createTopic
     * sends them Base64-encoded as publishURL, and they are handed back to that page when it is
     * reopened.
     */
    private String multibleRtmps = "";
    /**
     * Path of the picked image, replaced by the path of its compressed copy once that file has
     * been written.
     */
    String picturePath = "";

    @Bind(R.id.llBanner)
    LinearLayout llBanner;
    @Bind(R.id.ivBanner)
    ImageView ivBanner;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.llTitle)
    EditLayout llTitle;
    @Bind(R.id.llTitle_line)
    ViewGroup llTitle_line;
    @Bind(R.id.llStartTime)
    EditLayout llStartTime;
    @Bind(R.id.llStartTime_line)
    ViewGroup llStartTime_line;
    @Bind(R.id.llRemark)
    EditLayout llRemark;
    @Bind(R.id.llRemark_line)
    ViewGroup llRemark_line;
    @Bind(R.id.llGuest)
    EditLayout llGuest;
    @Bind(R.id.llGuest_line)
    ViewGroup llGuest_line;
    @Bind(R.id.llGuestRemark)
    EditLayout llGuestRemark;
    @Bind(R.id.llGuestRemark_line)
    ViewGroup llGuestRemark_line;
    @Bind(R.id.llTopicScene)
    EditLayout llTopicScene;
    @Bind(R.id.llTopicScene_line)
    ViewGroup llTopicScene_line;

    @Bind(R.id.llOrietation)
    LinearLayout llOrietation;
    /**
     * Screen-orientation switch; on submit its state becomes topicEntity's isScreen, 1 for on and
     * 0 for off.
     */
    @Bind(R.id.tbBtnOrientation)
    ToggleButtonView tbBtnOrientation;
    @Bind(R.id.llOrietation_line)
    ViewGroup llOrietation_line;
    @Bind(R.id.llChannel)
    EditLayout llChannel;
    @Bind(R.id.llChannel_line)
    ViewGroup llChannel_line;
    @Bind(R.id.llAdvertisement)
    EditLayout llAdvertisement;
    @Bind(R.id.llAdvertisement_line)
    ViewGroup llAdvertisement_line;
    @Bind(R.id.llTopicType)
    EditLayout llTopicType;
    @Bind(R.id.llTopicType_line)
    ViewGroup llTopicType_line;
    /**
     * Only this container is bound; initData looks up the clickable llMultipleRtmps row inside it.
     */
    @Bind(R.id.llMultipleRtmps_line)
    ViewGroup llMultipleRtmps_line;

    @Bind(R.id.ll3)
    LinearLayout ll3;

    @Bind(R.id.llBtnIntroduceTopic)
    LinearLayout llBtnIntroduceTopic;
    @Bind(R.id.tbBtnIntroduceTopic)
    ToggleButtonView tbBtnIntroduceTopic;
    @Bind(R.id.llBtnIntroduceTopic_line)
    ViewGroup llBtnIntroduceTopic_line;
    @Bind(R.id.llBtnTestTopic)
    LinearLayout llBtnTestTopic;
    @Bind(R.id.tbBtnTestTopic)
    ToggleButtonView tbBtnTestTopic;
    @Bind(R.id.llBtnTestTopic_line)
    ViewGroup llBtnTestTopic_line;
    @Bind(R.id.llBtnShareTopic)
    LinearLayout llBtnShareTopic;
    @Bind(R.id.tbBtnShareTopic)
    ToggleButtonView tbBtnShareTopic;
    @Bind(R.id.llBtnShareTopic_line)
    ViewGroup llBtnShareTopic_line;
    @Bind(R.id.llBtnQrCodeTopic)
    LinearLayout llBtnQrCodeTopic;
    @Bind(R.id.tbBtnQrCodeTopic)
    ToggleButtonView tbBtnQrCodeTopic;

    /**
     * Submit button; its label and enabled state show whether a create or update request is
     * running.
     */
    @Bind(R.id.tvCreateTopic)
    TextView tvCreateTopic;

    /**
     * Left empty; taps are handled by onClick(View).
     */
    @Override
    public void onClick(int i) {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_create_topic_new;
    }

    /**
     * When arguments are present, they must hold a nested bundle under BUNDLE_KEY_ARGS. Later
     * steps need the topic and the room; the channel may be absent.
     */
    @Override
    public void initView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments().getBundle("BUNDLE_KEY_ARGS");
            liveingRoomEntity = (LiveingRoomEntity) bundle.getSerializable("liveingRoomEntity");
            topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
            channelEntity = (ZbChannelEntity) bundle.getSerializable("channelEntity");
        }
        CommonUtility.setLayoutParamsHeight(mContext, llBanner, 0.6, 0);
        // Created here because the createTopic callbacks use it to open the next screen.
        enterLiveUtils = new EnterLiveUtils(getContext());
    }

    /**
     * Sets visibility in passes. First every optional row is hidden, then the switch reveals rows
     * by modelType, and for an existing topic dealAllViewVisibleOrGone(true) resets the basic
     * rows. A new topic with modelType 2 shows title, start time, scene, orientation and type.
     * Once it has an id, it shows title, start time, remark, guest, guest remark, type, introduce
     * and share, with scene and orientation hidden. For a new topic, a modelType outside 0 to 4
     * leaves all these rows hidden.
     */
    @Override
    public void initData() {
        if (topicEntity == null)
            return;
        dealAllViewVisibleOrGone(false);
        switch (topicEntity.getModelType()) {
            case 0:
            case 1:

                llTitle.setVisibility(View.VISIBLE);
                llTitle_line.setVisibility(View.VISIBLE);
                llStartTime.setVisibility(View.VISIBLE);
                llStartTime_line.setVisibility(View.VISIBLE);
                llTopicScene.setVisibility(View.VISIBLE);
                llTopicType.setVisibility(View.VISIBLE);

                // Puts a 10 dp gap above the type row; the other two branches apply the same
                // margin.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llTopicType.getLayoutParams();
                layoutParams.setMargins(0, CommonUtil.dip2px(getContext(), 10), 0, 0);
                llTopicType.setLayoutParams(layoutParams);
                break;
            case 2:
            case 3:

                llTitle.setVisibility(View.VISIBLE);
                llTitle_line.setVisibility(View.VISIBLE);
                llStartTime.setVisibility(View.VISIBLE);
                llStartTime_line.setVisibility(View.VISIBLE);
                llTopicScene.setVisibility(View.VISIBLE);
                llOrietation.setVisibility(View.VISIBLE);
                tbBtnOrientation.setVisibility(View.VISIBLE);
                llOrietation_line.setVisibility(View.VISIBLE);
                llTopicType.setVisibility(View.VISIBLE);

                layoutParams = (LinearLayout.LayoutParams) llTopicType.getLayoutParams();
                layoutParams.setMargins(0, CommonUtil.dip2px(getContext(), 10), 0, 0);
                llTopicType.setLayoutParams(layoutParams);

                break;
            case 4:

                llTitle.setVisibility(View.VISIBLE);
                llTitle_line.setVisibility(View.VISIBLE);
                llStartTime.setVisibility(View.VISIBLE);
                llStartTime_line.setVisibility(View.VISIBLE);
                // Model 4 keeps the scene row hidden and, unlike the other branches, also shows
                // the line under the type row.
                llTopicScene.setVisibility(View.GONE);

                llTopicType.setVisibility(View.VISIBLE);
                llTopicType_line.setVisibility(View.VISIBLE);

                layoutParams = (LinearLayout.LayoutParams) llTopicType.getLayoutParams();
                layoutParams.setMargins(0, CommonUtil.dip2px(getContext(), 10), 0, 0);
                llTopicType.setLayoutParams(layoutParams);

                break;
        }
        // Orientation is switched on for every topic before the stored flags below are applied.
        tbBtnOrientation.toggleOn();
        // A positive id marks an existing topic; the same test chooses update over create on
        // submit.
        if (topicEntity.getId() > 0) {
            dealAllViewVisibleOrGone(true);
            //隐藏语音直播的直播场景
            if (topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING)
                llTopicScene.setVisibility(View.GONE);
            // 修改本期话题屏隐藏
            llOrietation.setVisibility(View.GONE);
            tbBtnOrientation.setVisibility(View.GONE);
            llOrietation_line.setVisibility(View.GONE);

            // An existing topic keeps its stored start time in the row.
            llStartTime.setContent(topicEntity.getStarttime(), true);

            // The host activity must be a CommonActivity, because its title view is relabelled
            // along with the button.
            tvCreateTopic.setText("修改话题");
            ((CommonActivity) mContext).getTitileView().setText("修改话题");

            // While isFirstInChannel is still true, this request only fills in the current channel
            // name; it does not open the picker.
            getChannleList();

            // Types 0, 1 and 2 map to the public, encrypted and paid labels; any other value
            // leaves the row text unchanged. onEvent uses the same mapping.
            if (topicEntity.getTypes() == 0)
                llTopicType.setContent("公开", false);
            else if (topicEntity.getTypes() == 1)
                llTopicType.setContent("加密", false);
            else if (topicEntity.getTypes() == 2)
                llTopicType.setContent("收费", false);
        } else {
            // A new topic starts immediately by default. The row shows a placeholder label, while
            // the entity gets the current time as yyyy-MM-dd HH:mm:ss. createTopic later passes
            // that value, with the current minute, to DateUtils.isMinuteDiff.
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String starttime = simpleDateFormat.format(date);
            llStartTime.setContent("立即开始", false);
            topicEntity.setStarttime(starttime);
        }
        if (topicEntity != null) {
            ivBanner.setOnClickListener(this);
            llTitle.setOnClickListener(this);
            llRemark.setOnClickListener(this);
            llGuest.setOnClickListener(this);
            llGuestRemark.setOnClickListener(this);
            // The start time stays editable only for a new topic or for one whose status is
            // STATE_NO_START.
            if (topicEntity.getStatus() == TopicEntity.STATE_NO_START || topicEntity.getId() < 1) {
                llStartTime.setOnClickListener(this);
            }
            llTopicScene.setOnClickListener(this);
            llChannel.setOnClickListener(this);
            llAdvertisement.setOnClickListener(this);
            llTopicType.setOnClickListener(this);
            // The multiple-RTMP row is reached through its bound container.
            llMultipleRtmps_line.findViewById(R.id.llMultipleRtmps).setOnClickListener(this);
            tvCreateTopic.setOnClickListener(this);

            // Rows show the stored text of the topic; the edit pages and onEvent keep them in step
            // afterwards.
            llTitle.setContent(topicEntity.getTitle(), true);
            llRemark.setContent(topicEntity.getRemark(), true);
            llGuest.setContent(topicEntity.getGuest(), true);
            llGuestRemark.setContent(topicEntity.getGuestRemark(), true);

            // Shows a loading image while the banner loads and a fallback image if it cannot be
            // loaded.
            Glide.with(mContext).load(topicEntity.getTopicBanner()).centerCrop().
                    placeholder(R.mipmap.ic_picture_loading).error(R.mipmap.ic_creat_topic_image2).into(ivBanner);
        }
        // A channel given by the caller overrides the topic's cId and locks the row, so the picker
        // cannot be opened.
        if (channelEntity != null && topicEntity != null) {
            topicEntity.setCId(channelEntity.getId());
            llChannel.setContent(channelEntity.getName(), true);
            llChannel.setEnabled(false);
        }

        // The switches mirror the stored flags; the submit branch of onClick reads them back into
        // topicEntity.
        if (topicEntity.isPopConcern()) {
            tbBtnQrCodeTopic.toggleOn();
        }

        if (topicEntity.isTestTopic()) {
            tbBtnTestTopic.toggleOn();
        }

        if (topicEntity.isIsGotoIntroduce()) {
            tbBtnIntroduceTopic.toggleOn();
        }

        if (topicEntity.isShareTopic()) {
            tbBtnShareTopic.toggleOn();
        }

        if (topicEntity.getIsScreen() == 1) {
            tbBtnOrientation.toggleOn();
        }

        // Fetches the room so the scene row can be labelled and the advertisement row hidden when
        // it does not apply.
        getLiveRoomInfo(topicEntity.getZbId());
    }

    /**
     * Shows or hides the basic rows together. The scene, orientation, channel, advertisement, test
     * and QR-code rows are hidden whatever the argument, so callers must show them again
     * afterwards when needed.
     */
    private void dealAllViewVisibleOrGone(boolean visible) {
        llTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        llTitle_line.setVisibility(visible ? View.VISIBLE : View.GONE);
        llStartTime.setVisibility(visible ? View.VISIBLE : View.GONE);
        llStartTime_line.setVisibility(visible ? View.VISIBLE : View.GONE);

        llRemark.setVisibility(visible ? View.VISIBLE : View.GONE);
        llRemark_line.setVisibility(visible ? View.VISIBLE : View.GONE);
        llGuest.setVisibility(visible ? View.VISIBLE : View.GONE);
        llGuest_line.setVisibility(visible ? View.VISIBLE : View.GONE);
        llGuestRemark.setVisibility(visible ? View.VISIBLE : View.GONE);
        llGuestRemark_line.setVisibility(visible ? View.VISIBLE : View.GONE);
        llTopicScene.setVisibility(View.GONE);
        llTopicScene_line.setVisibility(View.GONE);
        llOrietation.setVisibility(View.GONE);
        tbBtnOrientation.setVisibility(View.GONE);
        llOrietation_line.setVisibility(View.GONE);
        llChannel.setVisibility(View.GONE);
        llChannel_line.setVisibility(View.GONE);
        llAdvertisement.setVisibility(View.GONE);
        llAdvertisement_line.setVisibility(View.GONE);
        llTopicType.setVisibility(visible ? View.VISIBLE : View.GONE);
        llTopicType_line.setVisibility(visible ? View.VISIBLE : View.GONE);

        llBtnIntroduceTopic.setVisibility(visible ? View.VISIBLE : View.GONE);
        llBtnIntroduceTopic_line.setVisibility(visible ? View.VISIBLE : View.GONE);
        llBtnTestTopic.setVisibility(View.GONE);
        llBtnTestTopic_line.setVisibility(View.GONE);
        llBtnShareTopic.setVisibility(visible ? View.VISIBLE : View.GONE);
        llBtnShareTopic_line.setVisibility(visible ? View.VISIBLE : View.GONE);
        llBtnQrCodeTopic.setVisibility(View.GONE);
    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until a topic is loaded, since every branch reads or edits topicEntity.
        if (topicEntity == null)
            return;
        switch (view.getId()) {
            // The gallery result comes back to onActivityResult under FLAG_CHOOSE_IMG. Without
            // permission, the user gets a toast and a permission request instead.
            case R.id.ivBanner:
                if (CommonUtility.hasPermission(mContext)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(intent, FLAG_CHOOSE_IMG);
                } else {
                    Toast.makeText(mContext, "无权限", Toast.LENGTH_SHORT).show();
                    CommonUtility.requestCameraPermission(mContext);
                }
                break;
            // Text rows open EditOneInputboxFragment with the label in remark and the current
            // value in record. The edited text comes back to onEvent as the remark of an event
            // with the same message type.
            case R.id.llTitle:
                Bundle bundle = new Bundle();
                PostEventType type = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_EditTopicTitlle);
                type.setRemark("本期话题");
                type.setRecord(topicEntity.getTitle());
                bundle.putSerializable("postEventType", type);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.EditOneInputboxFragment, bundle);
                break;
            // The start time is picked in two dialogs. The date must pass checkDateValid before
            // the time dialog opens, and the time must pass checkTimeValid before the row and
            // topicEntity get the formatted value. A rejected choice shows a toast and leaves that
            // dialog open.
            case R.id.llStartTime:
                final PopupDialogAlarmDateSelect dateSelect = new PopupDialogAlarmDateSelect(mContext);
                dateSelect.setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int month, year, date;
                        year = dateSelect.getSelectDate(1);
                        month = dateSelect.getSelectDate(2);
                        date = dateSelect.getSelectDate(3);
                        if (!checkDateValid(year, month, date)) {
                            ToastUtils.show(mContext, "开始日期必须大于当期当前日期~");
                        } else {
                            String content = "" + year + "年" + month + "月" + date + "日";
                            content = DateUtils.getStringSpecDateShort(year, month, date);
                            dateSelect.dismiss();
                            final PopupDialogAlarmTimeSelect timeSelect = new PopupDialogAlarmTimeSelect(mContext);
                            final int finalMonth = month;
                            final int finalYear = year;
                            final int finalDate = date;
                            timeSelect.setOnOkClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int hour = timeSelect.getSelectTime(1);
                                    int minute = timeSelect.getSelectTime(2);
                                    if (!checkTimeValid(finalYear, finalMonth, finalDate, hour, minute)) {
                                        ToastUtils.show(mContext, "开始时间必须大于当前时间~");
                                    } else {
                                        // This formatted string is what createTopic later compares
                                        // with the current time.
                                        String content = DateUtils.getStringSpecDateShort(finalYear, finalMonth, finalDate, hour, minute);
                                        llStartTime.setContent(content, false);
                                        topicEntity.setStarttime(content);
                                        timeSelect.dismiss();
                                    }
                                }
                            });
                            timeSelect.showDialog();
                        }
                    }
                });
                dateSelect.showDialog();
                break;

            case R.id.llRemark:
                bundle = new Bundle();
                type = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_EditTopicRemark);
                type.setRemark("直播介绍");
                type.setRecord(topicEntity.getRemark());
                bundle.putSerializable("postEventType", type);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.EditOneInputboxFragment, bundle);
                break;
            case R.id.llGuest:
                bundle = new Bundle();
                type = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_EditTopicGuest);
                type.setRemark("本期主播");
                type.setRecord(topicEntity.getGuest());
                bundle.putSerializable("postEventType", type);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.EditOneInputboxFragment, bundle);
                break;
            case R.id.llGuestRemark:
                bundle = new Bundle();
                type = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_EditTopicGuestRemark);
                type.setRemark("主播介绍");
                type.setRecord(topicEntity.getGuestRemark());
                bundle.putSerializable("postEventType", type);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.EditOneInputboxFragment, bundle);
                break;
            // The scene page gets the room and the topic and answers with
            // POST_MSG_TYPE_EditTopicScene.
            case R.id.llTopicScene:
                bundle = new Bundle();
                bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                bundle.putSerializable("topicEntity", topicEntity);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.TopicSceneSelectFragment, bundle);
                break;
            case R.id.llChannel:
                // A cached list opens the picker directly. An empty cache starts a fetch, which
                // opens the picker when it returns for a new topic.
                if (channelList.size() > 0) {
                    selectZbChannelListDialog(channelList);
                } else {
                    getChannleList();
                }

                break;
            // The advertisement and type pages answer with a whole TopicEntity, which replaces the
            // current one in onEvent.
            case R.id.llAdvertisement:
                bundle = new Bundle();
                bundle.putSerializable("topicEntity", topicEntity);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.TopicEditAdvertiseFragment, bundle);
                break;
            case R.id.llTopicType:
                bundle = new Bundle();
                bundle.putSerializable("topicEntity", topicEntity);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.TopicSelectTypeFragment, bundle);
                break;
            // An empty title blocks submission and reopens the title editor. Otherwise the switch
            // states are copied into topicEntity first, because both requests send topicEntity as
            // JSON.
            case R.id.tvCreateTopic:
                if (topicEntity.getTitle() == null || topicEntity.getTitle().length() == 0) {
                    ToastUtils.show(mContext, "话题不能为空~");
                    bundle = new Bundle();
                    type = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_EditTopicTitlle);
                    type.setRemark("本期话题");
                    type.setRecord(topicEntity.getTitle());
                    bundle.putSerializable("postEventType", type);
                    UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.EditOneInputboxFragment, bundle);
                } else {
                    topicEntity.setPopConcern(tbBtnQrCodeTopic.isToggleOn());
                    topicEntity.setIsTestTopic(tbBtnTestTopic.isToggleOn());
                    topicEntity.setIsGotoIntroduce(tbBtnIntroduceTopic.isToggleOn());
                    // 分享话题
                    topicEntity.setShareTopic(tbBtnShareTopic.isToggleOn());
                    topicEntity.setIsScreen((tbBtnOrientation.isToggleOn() ? 1 : 0));
                    if (topicEntity.getId() > 0) {
                        updateTopicById();
                    } else {
                        createTopic();
                    }
                }
                break;
            // The RTMP page gets the topic and the current address string, and reports changes
            // through POST_MSG_TYPE_EditMultibleRtmps.
            case R.id.llMultipleRtmps:
                Intent intentRtmps = new Intent(mContext, AddMultiplePlatformRtmpsActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("topicEntity", topicEntity);
                bundle.putString("multibleRtmps", multibleRtmps);
                intentRtmps.putExtras(bundle);
                startActivity(intentRtmps);
                break;
        }
    }

    /**
     * Sends a new topic. The button is disabled while the request runs and re-enabled at the end
     * of every successful response. A network error re-enables it and shows a toast.
     */
    public void createTopic() {
        // The title sent is the row's trimmed text, which overwrites whatever the entity held.
        topicEntity.setTitle(llTitle.getContent().toString().trim());
        params.put("zbTopics", topicEntity.toJsonString());
        // Base64.DEFAULT wraps long output and appends a newline; getBytes uses the default
        // charset.
        params.put("publishURL", new String(Base64.encode(multibleRtmps.getBytes(), Base64.DEFAULT)));
        tvCreateTopic.setText("正在提交...");
        tvCreateTopic.setEnabled(false);

        VzanApiNew.MyLiving.createTopicbyApi(getContext(), params, "CreateTopicNewFragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Skips UI updates once the fragment is detached, because its views and context
                // may be gone.
                if (!isAdded()) {
                    return;
                }
                tvCreateTopic.setText("创建话题");
                tvCreateTopic.setEnabled(true);
                ToastUtils.show(mContext, "服务器繁忙，请稍后再试");
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                // On success, dataObj holds the new topic id as a string, used below both as an
                // integer and as the topicId parameter.
                final ReturnBean2<String> returnBean = ReturnBean2.fromJson(response, String.class);
                if (returnBean.isok()) {
                    // With code 2 on success, the message is shown in a confirm dialog and the
                    // steps that follow run when the user taps it. Without that code the same
                    // steps run at once, from the else branch.
                    if (!TextUtils.isEmpty(returnBean.getCode()) && returnBean.getCode().equals("2")) {
                        DialogHelp.getConfirmDialog(getContext(),
                                "温馨提醒",
                                (String) returnBean.getMsg(),
                                "好的",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        showToast((String) returnBean.getMsg());

                                        // Announces the creation on the default EventBus before
                                        // this screen is left.
                                        PostEventType type = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CreateTopicSuccess);
                                        EventBus.getDefault().post(type);

                                        String startTime = topicEntity.getStarttime();
                                        String nowTime = DateUtils.getStringSpecDateShort(DateUtils.getNowYear(), DateUtils.getNowMonth(),
                                                DateUtils.getNowDate(), DateUtils.getNowHour(), DateUtils.getNowMinute());
                                        // isOverDue stays false when either time string is empty;
                                        // otherwise DateUtils.isMinuteDiff, with 5 as its third
                                        // argument, decides it. Not overdue opens the topic
                                        // introduction page for the new id. Overdue first asks the
                                        // server for the topic's entry state.
                                        boolean isOverDue = false;
                                        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(nowTime))
                                            isOverDue = DateUtils.isMinuteDiff(startTime, nowTime, 5);

                                        if (!isOverDue) {
                                            getActivity().finish();
                                            enterLiveUtils.EnterLiveIntroduce(Integer.valueOf(returnBean.getDataObj()));
                                        } else {
                                            // The loading dialog opened here is closed in both
                                            // callbacks of the entry-state request.
                                            showLoading();
                                            HashMap<String, String> params = new HashMap<>();
                                            params.put("topicId", "" + returnBean.getDataObj());
                                            VzanApiNew.HomePage.getEnterLiveState(mContext, params, new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    disMissLoading();
                                                }

                                                @Override
                                                public void onResponse(String response, int id) throws Exception {
                                                    disMissLoading();

                                                    ReturnBean2<TopicEntity> returnBean = ReturnBean2.fromJson(response, TopicEntity.class);
                                                    if (returnBean.isok()) {
                                                        // Routes by the returned topic's modelType. 0 enters
                                                        // as a viewer, 2 and 3 open the RTMP push editor,
                                                        // and 4 starts the audio push screen with video
                                                        // resolution setting 1. Any other type, such as 1,
                                                        // starts nothing and leaves this activity open.
                                                        switch (returnBean.getDataObj().getModelType()) {
                                                            case 0:
                                                                HashMap<String, String> params = new HashMap<>();
                                                                params.put("topicId", "" + returnBean.getDataObj().getId());
                                                                enterLiveUtils.viewerEnterLive(returnBean.getDataObj(), params);
                                                                getActivity().finish();
                                                                break;
                                                            case 2:
                                                            case 3:
                                                                Bundle bundle = new Bundle();
                                                                bundle.putSerializable("data", returnBean.getDataObj());
                                                                UIHelper.showCommonActivity(getActivity(), UIHelper.CommonFragmentPage.EditRtmpPushFragment, bundle);
                                                                getActivity().finish();
                                                                break;
                                                            case 4:
                                                                VzanLivePushConfig config = new VzanLivePushConfig();
                                                                config.setVideoResolution(1);
                                                                Bundle bundle1 = new Bundle();
                                                                bundle1.putSerializable("topicEntity", returnBean.getDataObj());
                                                                bundle1.putSerializable("vzanLivePushConfig", config);
                                                                Intent intent1 = new Intent(getContext(), VzanLivePushHWAudioActivity.class);
                                                                intent1.putExtras(bundle1);
                                                                startActivity(intent1);
                                                                getActivity().finish();
                                                                break;
                                                        }
                                                    } else {
                                                        ToastManager.show(returnBean.getMsg().toString());
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }).show();
                    } else {
                        showToast((String) returnBean.getMsg());

                        PostEventType type = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CreateTopicSuccess);
                        EventBus.getDefault().post(type);

                        String startTime = topicEntity.getStarttime();
                        String nowTime = DateUtils.getStringSpecDateShort(DateUtils.getNowYear(), DateUtils.getNowMonth(),
                                DateUtils.getNowDate(), DateUtils.getNowHour(), DateUtils.getNowMinute());
                        boolean isOverDue = false;
                        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(nowTime))
                            isOverDue = DateUtils.isMinuteDiff(startTime, nowTime, 5);

                        // Here the introduction page opens before finish, the reverse of the
                        // dialog path; both orders end with the activity finished.
                        if (!isOverDue) {
                            enterLiveUtils.EnterLiveIntroduce(Integer.valueOf(returnBean.getDataObj()));
                            getActivity().finish();
                        } else {
                            showLoading();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("topicId", "" + returnBean.getDataObj());
                            VzanApiNew.HomePage.getEnterLiveState(mContext, params, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    disMissLoading();
                                }

                                @Override
                                public void onResponse(String response, int id) throws Exception {
                                    disMissLoading();
                                    ReturnBean2<TopicEntity> returnBean = ReturnBean2.fromJson(response, TopicEntity.class);
                                    if (returnBean.isok()) {
                                        switch (returnBean.getDataObj().getModelType()) {
                                            case 0:
                                                HashMap<String, String> params = new HashMap<>();
                                                params.put("topicId", "" + returnBean.getDataObj().getId());
                                                enterLiveUtils.viewerEnterLive(returnBean.getDataObj(), params);
                                                getActivity().finish();
                                                break;
                                            case 2:
                                            case 3:
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("data", returnBean.getDataObj());
                                                UIHelper.showCommonActivity(getActivity(), UIHelper.CommonFragmentPage.EditRtmpPushFragment, bundle);
                                                getActivity().finish();
                                                break;
                                            case 4:
                                                VzanLivePushConfig config = new VzanLivePushConfig();
                                                config.setVideoResolution(1);
                                                Bundle bundle1 = new Bundle();
                                                bundle1.putSerializable("topicEntity", returnBean.getDataObj());
                                                bundle1.putSerializable("vzanLivePushConfig", config);
                                                Intent intent1 = new Intent(getContext(), VzanLivePushHWAudioActivity.class);
                                                intent1.putExtras(bundle1);
                                                startActivity(intent1);
                                                getActivity().finish();
                                                break;
                                        }
                                    } else {
                                        ToastManager.show(returnBean.getMsg().toString());
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Failure codes: 001 shows an upgrade notice whose two buttons only dismiss
                    // it, 2 shows a plain notice, and 002 offers identity verification through
                    // IdentifyFragment with the room. Any other code is shown as a toast.
                    if (!TextUtils.isEmpty(returnBean.getCode()) && returnBean.getCode().equals("001")) {
                        tvCreateTopic.setText("创建话题");
                        tvCreateTopic.setEnabled(true);
                        DialogHelp.getConfirmDialog(getContext(),
                                "升级提示",
                                (String) returnBean.getMsg(),
                                "知道了",
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else if (!TextUtils.isEmpty(returnBean.getCode()) && returnBean.getCode().equals("2")) {
                        DialogHelp.getConfirmDialog(getContext(),
                                "温馨提醒",
                                (String) returnBean.getMsg(),
                                "好的",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else if (!TextUtils.isEmpty(returnBean.getCode()) && returnBean.getCode().equals("002")) {
                        DialogHelp.getConfirmDialog(mContext,
                                (String) returnBean.getMsg(), "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        final Bundle bundle = new Bundle();
                                        bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                                        UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.IdentifyFragment, bundle);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setCancelable(false).show();
                    } else
                        showToast((String) returnBean.getMsg());
                }
                tvCreateTopic.setText("创建话题");
                tvCreateTopic.setEnabled(true);
            }
        });
    }

    /**
     * Sends the edited topic as JSON in a map of its own, so topic.cId from the shared params is
     * not included and the channel travels only as cId inside the JSON. On success the activity is
     * finished and POST_MSG_TYPE_UpdateTopicSuccess carries the updated entity. On failure the
     * button label is restored and the server message is shown.
     */
    public void updateTopicById() {
        // As in createTopic, the title comes from the row text, not from the entity.
        topicEntity.setTitle(llTitle.getContent().toString().trim());

        Map<String, String> params = new HashMap<>();
        params.put("zbTopics", topicEntity.toJsonString());
        Logger.e("zbTopics", topicEntity.toJsonString());
        tvCreateTopic.setText("正在提交...");
        tvCreateTopic.setEnabled(false);
        VzanApiNew.MyLiving.UpdateTopicById(getContext(), params, "CreateTopicNewFragment", new GenericsCallback<CommonEntity>(new JsonGenericsSerializator(mContext)) {
            @Override
            public void onResponse(CommonEntity response, int id) throws Exception {
                if (response.isOk()) {
                    getActivity().finish();

                    PostEventType type = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_UpdateTopicSuccess);
                    type.setmDetail(topicEntity);
                    EventBus.getDefault().post(type);
                } else {
                    tvCreateTopic.setText("修改话题");
                    tvCreateTopic.setEnabled(true);
                    showToast(response.getMsg2());
                }
            }
        });
    }

    /**
     * Only a successful pick under FLAG_CHOOSE_IMG is handled. The image is resolved to a file
     * path, compressed with ImageCompressUtil using 300 and 300, written as a new timestamped JPEG
     * in the app image folder and then uploaded. A null Intent makes data.getData() throw, and the
     * outer catch turns that into the format-or-permission toast.
     */
    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        if (resCode == Activity.RESULT_OK) {
            switch (reqCode) {
                case FLAG_CHOOSE_IMG:
                    Uri uri;
                    try {
                        uri = data.getData();
                        // 1.获取照片路径
                        if (uri != null) {
                            picturePath = ImagePathByUriUtil.getImageAbsolutePath((Activity) mContext, uri);
                            // 2.压缩图片
                            Bitmap mBitmap = null;
                            mBitmap = ImageCompressUtil.compressImageFromFile(picturePath,
                                    300, 300);
                            Bitmap decodeBitmap = mBitmap;
                            // 3.将decodeBitmap转化为file
                            File pathFile = FilePathUtils.getImgPath(mContext);
                            // Without an image folder the pick is dropped silently.
                            if (pathFile == null)
                                return;
                            // The millisecond timestamp gives each pick its own file name.
                            File compress = new File(pathFile, System.currentTimeMillis() + ".jpg");
                            if (compress == null || compress.getPath() == null) {
                                return;
                            }
                            boolean saveMyBitmap = false;
                            saveMyBitmap = ImageCompressUtil.compressBmpToFile(
                                    decodeBitmap, compress);
                            // The upload starts only when the compressed bitmap was written to the
                            // file.
                            if (saveMyBitmap) {
                                try {
                                    picturePath = compress.toString();
                                    getImageFileList(Uri.fromFile(compress));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            showToast(getString(R.string.photo_get_fail));
                        }
                    } catch (Exception ex) {
                        ToastUtils.show(mContext, "选择图片格式有误, 或未授权app获取图片");
                    }
                    break;
            }
        }
    }

    /**
     * Turns the file Uri back into a path and uploads that file with type 8. On success the
     * returned URL is stored as topicEntity's banner and shown. It reaches the server only in the
     * topic JSON of a later create or update.
     */
    private void getImageFileList(Uri uri) {
        final String path = ImagePathByUriUtil.getImageAbsolutePath(getActivity(), uri);
        File file = new File(path);
        // 上传图片操作
        showLoading();
        VzanApiNew.PersonalCenter.uploadImgByType(getContext(), 8, file, 0, "ImageTextLiveing2Activity",
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A detached fragment skips all UI work, including dismissing the loading
                        // dialog.
                        if (!isAdded()) {
                            return;
                        }
                        disMissLoading();
                        showToast(getString(R.string.upload_fail__));
                    }

                    @Override
                    public void onResponse(String response, int id) throws Exception {
                        try {
                            if (!isAdded()) {
                                return;
                            }
                            disMissLoading();
                            ReturnBean2<UploadFileEntity> returnBean = ReturnBean2.fromJson(response, UploadFileEntity.class);
                            if (returnBean.isok()) {
                                if (topicEntity != null)
                                    topicEntity.setTopicBanner(returnBean.getDataObj().getUrl());
                                Glide.with(mContext).load(returnBean.getDataObj().getUrl()).centerCrop().error(R.drawable.mis_default_error).into(ivBanner);
                                showToast(getString(R.string.upload_success__));
                            } else
                                showToast((String) returnBean.getMsg());
                        } catch (Exception e) {
                            // Any failure while parsing or applying the answer, including a
                            // missing dataObj, ends in a generic failure toast.
                            showToast("上传失败，请稍后重试");
                        }
                    }
                });
    }

    /**
     * Compares year, then month, then day with today and rejects only earlier dates, so today
     * itself passes. In the current year and month, a day one less than today fails, while today's
     * day passes. month must use the same numbering as DateUtils.getNowMonth.
     */
    private boolean checkDateValid(int year, int month, int date) {
        if (year < DateUtils.getNowYear())
            return false;
        if (year == DateUtils.getNowYear() && month < DateUtils.getNowMonth())
            return false;
        if (year == DateUtils.getNowYear() && month == DateUtils.getNowMonth()
                && date < DateUtils.getNowDate())
            return false;
        return true;
    }

    /**
     * Uses the same ordered comparison extended to hour and minute; the current minute passes and
     * only earlier minutes fail. At 14:30 today, 14:29 is rejected, while 14:30 and 15:00 pass.
     */
    private boolean checkTimeValid(int year, int month, int date, int hour, int minute) {
        if (year < DateUtils.getNowYear())
            return false;
        if (year == DateUtils.getNowYear() && month < DateUtils.getNowMonth())
            return false;
        if (year == DateUtils.getNowYear() && month == DateUtils.getNowMonth()
                && date < DateUtils.getNowDate())
            return false;
        if (year == DateUtils.getNowYear() && month == DateUtils.getNowMonth()
                && date == DateUtils.getNowDate() && hour < DateUtils.getNowHour())
            return false;
        if (year == DateUtils.getNowYear() && month == DateUtils.getNowMonth()
                && date == DateUtils.getNowDate() && hour == DateUtils.getNowHour()
                && minute < DateUtils.getNowMinute())
            return false;
        return true;
    }

    /**
     * Requests the room's channels with arguments 1 and 20 and replaces channelList with the
     * parsed answer. Errors and unparsable answers only close the loading dialog; an error also
     * shows a busy toast.
     */
    private void getChannleList() {
        showLoading();
        VzanApiNew.MyLiving.getLiveRoomChannel(getContext(), topicEntity.getZbId(), 1, 20, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isAdded()) {
                    return;
                }
                disMissLoading();
                ToastUtils.show(mContext, "服务器繁忙，请稍后再试");
            }

            @Override
            public void onResponse(String response, int id) {
                if (!isAdded()) {
                    return;
                }
                disMissLoading();
                try {
                    JSONObject jsonBack = new JSONObject(response);
                    // An answer with isok false leaves channelList and the row untouched, with no
                    // message.
                    if (jsonBack.optBoolean("isok")) {
                        channelList = ZbChannelEntity.parseList(jsonBack.optJSONArray("dataObj").toString(),
                                new TypeToken<ArrayList<ZbChannelEntity>>() {
                                });
                        // An empty list for a new topic only shows a toast. For an existing topic,
                        // the first answer sets the row to the channel whose id equals
                        // topicEntity's cId and stops; if none matches, the row stays as it was.
                        // Every other answer opens the picker, which shows nothing for an empty
                        // list.
                        if (channelList.size() == 0 && topicEntity.getId() == 0) {
                            ToastUtils.show(mContext, "您还未设置频道");
                        } else {
                            // 表示修改话题
                            if (topicEntity.getId() > 0 && isFirstInChannel) {
                                isFirstInChannel = false;
                                for (ZbChannelEntity entity : channelList) {
                                    if (topicEntity.getCId() == entity.getId()) {
                                        llChannel.setContent(entity.getName(), true);
                                        return;
                                    }
                                }
                            } else {
                                selectZbChannelListDialog(channelList);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Loads the room by id and labels the scene row from that room and the topic. The parsed room
     * is held in a local that shadows the field. The advertisement row is hidden when the room's
     * customerType is 0 or its tplName is empty. Errors and parse failures only close the loading
     * dialog.
     */
    private void getLiveRoomInfo(int zbId) {
        showLoading();
        VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, "" + zbId, "CreateTopicNewFragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disMissLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                disMissLoading();
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject result = new JSONObject(response);
                    if (result.optBoolean("isok")) {
                        LiveingRoomEntity liveingRoomEntity = LiveingRoomEntity.parseModel(
                                result.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                        if (liveingRoomEntity != null) {
                            llTopicScene.setContent(TopicSceneEntity.getSecneTitle(liveingRoomEntity, topicEntity), true);

                            if (liveingRoomEntity.getCustomerType() == 0 || liveingRoomEntity.getTplName().length() == 0) {
                                llAdvertisement.setVisibility(View.GONE);
                            }

                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Lists channel names in list order, so a tapped position indexes straight back into
     * mZbChannelList. A pick updates the row, adds topic.cId to the shared params for createTopic,
     * and sets topicEntity's cId for the JSON. An empty list shows nothing.
     */
    public void selectZbChannelListDialog(final ArrayList<ZbChannelEntity> mZbChannelList) {
        if (mZbChannelList.size() == 0) {
            return;
        }
        String[] content = new String[mZbChannelList.size()];
        for (int i = 0; i < mZbChannelList.size(); i++) {
            content[i] = mZbChannelList.get(i).getName();
        }
        SelectDialog dialog = new SelectDialog(mContext,
                new SelectDialog.CallBack() {
                    @Override
                    public void onItemClick(AdapterView<?> view, View itemView,
                                            int position, long itemId) {
                        llChannel.setContent(mZbChannelList.get(position).getName(), true);
                        params.put("topic.cId", "" + mZbChannelList.get(position).getId());
                        if (topicEntity != null)
                            topicEntity.setCId(mZbChannelList.get(position).getId());
                    }

                });
        dialog.setSelects(content);
        dialog.setTitle("请选择频道");
        dialog.show();
    }

    /**
     * Results from the editor pages arrive here, after super has handled the event; message types
     * not listed are ignored. Text results come in getRemark and object results in getmDetail; a
     * null value leaves both the row and the entity unchanged.
     */
    @Override
    public void onEvent(PostEventType type) {
        super.onEvent(type);
        switch (type.msgType) {
            // The advertisement page's topic replaces the current one as a whole.
            case POST_MSG_TYPE_EidtTopicAdvertise:
                if (type.getmDetail() != null) {
                    topicEntity = (TopicEntity) type.mDetail;
                }
                break;
            case POST_MSG_TYPE_EditTopicTitlle:
                if (type.getRemark() != null) {
                    llTitle.setContent(type.getRemark(), true);
                    topicEntity.setTitle(type.getRemark());
                }
                break;
            case POST_MSG_TYPE_EditTopicRemark:
                if (type.getRemark() != null) {
                    llRemark.setContent(type.getRemark(), true);
                    topicEntity.setRemark(type.getRemark());
                }
                break;
            case POST_MSG_TYPE_EditTopicGuest:
                if (type.getRemark() != null) {
                    llGuest.setContent(type.getRemark(), true);
                    topicEntity.setGuest(type.getRemark());
                }
                break;
            // Sets tplName and decides whether the orientation row is shown. It is shown only for
            // modelType 2 or 3 with tplName EntTVChat or Shop. modelType 3 with Shop shows it;
            // modelType 3 with any other name, or modelType 4, hides it.
            case POST_MSG_TYPE_EditTopicScene:
                if (type.getmDetail() != null) {
                    TopicSceneEntity sceneEntity = (TopicSceneEntity) type.getmDetail();
                    llTopicScene.setContent(sceneEntity.getSceneTitle(), true);
                    topicEntity.setTplName(sceneEntity.getTplName());
                    if ((topicEntity.getModelType() == 2
                            || topicEntity.getModelType() == 3)
                            && ("EntTVChat".equals(topicEntity.getTplName()) || "Shop".equals(topicEntity.getTplName()))) {
                        llOrietation.setVisibility(View.VISIBLE);
                        tbBtnOrientation.setVisibility(View.VISIBLE);
                        llOrietation_line.setVisibility(View.VISIBLE);
                    } else {
                        llOrietation.setVisibility(View.GONE);
                        tbBtnOrientation.setVisibility(View.GONE);
                        llOrietation_line.setVisibility(View.GONE);
                    }
                }
                break;
            case POST_MSG_TYPE_EditTopicGuestRemark:
                if (type.getRemark() != null) {
                    llGuestRemark.setContent(type.getRemark(), true);
                    topicEntity.setGuestRemark(type.getRemark());
                }
                break;
            // The returned topic replaces the current one, and the type label is refreshed with
            // the mapping used in initData.
            case POST_MSG_TYPE_EditTopicType:
                if (type.getmDetail() != null) {
                    topicEntity = (TopicEntity) type.getmDetail();
                    if (topicEntity.getTypes() == 0) {
                        llTopicType.setContent("公开", false);
                    } else if (topicEntity.getTypes() == 1) {
                        llTopicType.setContent("加密", false);
                    } else if (topicEntity.getTypes() == 2) {
                        llTopicType.setContent("收费", false);
                    }
                }
                break;
            // Kept for createTopic's publishURL and for reopening the RTMP page.
            case POST_MSG_TYPE_EditMultibleRtmps:
                if (type.getRemark() != null) {
                    multibleRtmps = type.getRemark();
                }
                break;
        }
    }

    /**
     * After this call every bound view field is null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}

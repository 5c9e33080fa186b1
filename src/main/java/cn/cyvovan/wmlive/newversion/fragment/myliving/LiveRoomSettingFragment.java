/*
 * Lets the owner edit a live room's settings. The room entity arrives in the fragment arguments
 * and is refreshed from the server in initData. initView shows it, and initView runs again
 * whenever a new entity replaces the old one. Text fields are edited on a separate input screen
 * whose result comes back through onEvent, images are picked from the system gallery, compressed
 * and uploaded, and toggles write straight into the entity. All these edits change only the
 * in-memory liveingRoomEntity until the save button calls upDateLiveRoom, which sends the entity
 * to the server, broadcasts it and closes the activity.
 */
package cn.cyvovan.wmlive.newversion.fragment.myliving;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.CommonEntity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.entity.UploadFileEntity;
import cn.cyvovan.wmlive.http.callback.JsonGenericsSerializator;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.ImageCompressUtil;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;
import cn.cyvovan.wmlive.weight.EditLayout;
import cn.cyvovan.wmlive.weight.EditLayoutToggleButton;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.uikit.togglebutton.ToggleButtonView;
import com.vellevik.utils.ImagePathByUriUtil;
import com.vellevik.utils.JSONUtil;
import com.vellevik.utils.SPUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LiveRoomSettingFragment extends BaseFragment {

    /**
     * Request code for every gallery pick. The three image rows share it and are told apart by
     * IMG_CHOOSE_TYPE instead.
     */
    private static final int FLAG_CHOOSE_IMG = 0x11;
    @Bind(R.id.llLiveRoomLogo)
    EditLayout llLiveRoomLogo;
    @Bind(R.id.llLiveRoomName)
    EditLayout llLiveRoomName;
    @Bind(R.id.llLiveRoomDescript)
    EditLayout llLiveRoomDescript;
    @Bind(R.id.llLiveRoomBackground)
    EditLayout llLiveRoomBackground;
    @Bind(R.id.llLiveRoomInvite)
    EditLayout llLiveRoomInvite;
    @Bind(R.id.llLiveRoomQRName)
    EditLayout llLiveRoomQRName;
    @Bind(R.id.llLiveRoomQRCode)
    EditLayout llLiveRoomQRCode;
    @Bind(R.id.llLiveRoomManagersChargeOff)
    EditLayout llLiveRoomManagersChargeOff;
    @Bind(R.id.llLiveRoomManagerInvite)
    EditLayout llLiveRoomManagerInvite;
    @Bind(R.id.llLiveRoomRewardSettign)
    EditLayout llLiveRoomRewardSettign;
    @Bind(R.id.llLiveRoomAllowManangerCreate)
    EditLayoutToggleButton llLiveRoomAllowManangerCreate;
    @Bind(R.id.llLiveRoomIncome)
    EditLayout llLiveRoomIncome;
    @Bind(R.id.llLiveRoomAllowShare)
    EditLayoutToggleButton llLiveRoomAllowShare;
    @Bind(R.id.llLiveRoomOpenChannle)
    EditLayoutToggleButton llLiveRoomOpenChannle;
    @Bind(R.id.llLiveRoomMsgRemind)
    EditLayoutToggleButton llLiveRoomMsgRemind;
    @Bind(R.id.tvSaveSettng)
    TextView tvSaveSettng;
    /**
     * Working copy of the room settings. Toggles, events and uploads edit it in place, and the
     * save sends it as it stands. It stays null until initBundle finds it in the arguments.
     */
    private LiveingRoomEntity liveingRoomEntity;
    /**
     * Target of the pending image pick: 1 is the logo, 2 the background, 3 the QR code, and 0
     * means no pick has happened yet. onClick sets it before the picker starts and the upload
     * callback reads it, so tapping the background row makes a later successful upload land in
     * setBgImg.
     */
    private int IMG_CHOOSE_TYPE = 0;
    /**
     * Path of the picked image, later replaced by the path of the compressed copy.
     * getImageFileList shadows it with a local of the same name.
     */
    String picturePath = "";

    @Override
    public void initBundle(Bundle bundle) {
        // Without arguments the entity stays null and initView returns early. The entity sits in a
        // nested bundle under BUNDLE_KEY_ARGS, not directly in the arguments.
        if(getArguments() == null) return;
        liveingRoomEntity = (LiveingRoomEntity)getArguments().getBundle("BUNDLE_KEY_ARGS").getSerializable("liveingRoomEntity");
    }

    @Override
    public void initView() {
        // Runs after initData and after an UpdateLiveRoom event, so it can be called several
        // times. It does nothing before an entity exists or after unbind has nulled the views.
        // View.setOnClickListener replaces any earlier listener, so repeated calls do not stack
        // click handlers.
        if(liveingRoomEntity == null || llLiveRoomName == null) return;

        // The logo is cropped to a circle, while the background and QR code load unchanged. Each
        // image falls back to the load-failed picture on error.
        getImgLoader().load(liveingRoomEntity.getLogoImg()).error(R.mipmap.ic_picture_loadfailed).transform(new CircleTransform(mContext)).into(llLiveRoomLogo.getIvImg());
        llLiveRoomName.setContent(liveingRoomEntity.getName(), true);
        llLiveRoomDescript.setContent(liveingRoomEntity.getDescript(), true);
        getImgLoader().load(liveingRoomEntity.getBgImg()).error(R.mipmap.ic_picture_loadfailed).into(llLiveRoomBackground.getIvImg());
        llLiveRoomQRName.setContent(liveingRoomEntity.getMyQRName(), true);
        getImgLoader().load(liveingRoomEntity.getMyQRCode()).error(R.mipmap.ic_picture_loadfailed).into(llLiveRoomQRCode.getIvImg());
        // The row only shows one of two fixed labels chosen by isReward(). Tapping it opens the
        // reward setting screen with the entity.
        llLiveRoomRewardSettign.setContent(liveingRoomEntity.isReward() ? "已开启" : "已关闭", true);
        llLiveRoomAllowManangerCreate.setOpenSwitch(liveingRoomEntity.isAdminCreate());
        // The income is the only content passed with false as the second argument. It is wrapped
        // in a red font tag with a currency sign in front, so a cash value of 12 shows
        // priceToString("12") after the sign.
        llLiveRoomIncome.setContent("<font color='#FF0000'>¥" + CommonUtility.priceToString("" + liveingRoomEntity.getCash()) + "</font>元", false);
        llLiveRoomAllowShare.setOpenSwitch(liveingRoomEntity.isAllowShare());
        llLiveRoomOpenChannle.setOpenSwitch(liveingRoomEntity.isOpenChannelCat());
        llLiveRoomMsgRemind.setOpenSwitch(liveingRoomEntity.isOpenNewsPush());

        //设置点击事件
        llLiveRoomLogo.setOnClickListener(this);
        // Each of these rows has a case for its id in onClick(int) below.
        llLiveRoomName.setOnClickListener(this);
        llLiveRoomDescript.setOnClickListener(this);
        llLiveRoomBackground.setOnClickListener(this);
        llLiveRoomInvite.setOnClickListener(this);
        llLiveRoomQRName.setOnClickListener(this);
        llLiveRoomQRCode.setOnClickListener(this);
        llLiveRoomManagerInvite.setOnClickListener(this);
        llLiveRoomManagersChargeOff.setOnClickListener(this);
        llLiveRoomRewardSettign.setOnClickListener(this);
        llLiveRoomIncome.setOnClickListener(this);
        tvSaveSettng.setOnClickListener(this);

        // The toggles change only the in-memory entity. Nothing reaches the server until the save
        // button is tapped.
        llLiveRoomAllowManangerCreate.getToggleButton().setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                liveingRoomEntity.setAdminCreate(on);
            }
        });
        llLiveRoomAllowShare.getToggleButton().setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                liveingRoomEntity.setAllowShare(on);
            }
        });
        llLiveRoomOpenChannle.getToggleButton().setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                liveingRoomEntity.setOpenChannelCat(on);
            }
        });
        llLiveRoomMsgRemind.getToggleButton().setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                liveingRoomEntity.setOpenNewsPush(on);
            }
        });

        //点击图片查看大图
        llLiveRoomLogo.getIvImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> images = new ArrayList<String>();
                // A URL shorter than ten characters opens no gallery. Otherwise the gallery gets a
                // one-item list with that URL.
                if(liveingRoomEntity.getLogoImg().length() < 10)return;
                images.add(liveingRoomEntity.getLogoImg());
                UIHelper.showImageGalleryActivity(mContext, images, 1);
            }
        });

        llLiveRoomBackground.getIvImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> images = new ArrayList<String>();
                if(liveingRoomEntity.getBgImg().length() < 10)return;
                images.add(liveingRoomEntity.getBgImg());
                UIHelper.showImageGalleryActivity(mContext, images, 1);
            }
        });

        llLiveRoomQRCode.getIvImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> images = new ArrayList<String>();
                if(liveingRoomEntity.getMyQRCode().length() < 10)return;
                images.add(liveingRoomEntity.getMyQRCode());
                UIHelper.showImageGalleryActivity(mContext, images, 1);
            }
        });
    }

    @Override
    public void initData() {
        // initBundle must have set liveingRoomEntity before this runs, since its id builds the
        // request.
        VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, liveingRoomEntity.getId()+"", "LiveRoomSettingFragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                // Only an isok response replaces the entity, taken from dataObj.data, and redraws
                // the screen. Network errors and parse failures leave the copy from the arguments
                // on screen.
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optBoolean("isok")) {
                        liveingRoomEntity = LiveingRoomEntity.parseModel(obj.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                        initView();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.llLiveRoomLogo://直播头像

                // Marks the logo as the target before launching the picker. The result returns to
                // onActivityResult under FLAG_CHOOSE_IMG.
                IMG_CHOOSE_TYPE = 1;
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, FLAG_CHOOSE_IMG);
                break;

            case R.id.llLiveRoomName://直播间名称
                // Opens the shared single-input editor, with setRecord carrying the current name
                // out. onEvent reads the edited text from the remark of an event of the same type.
                Bundle bundleName = new Bundle();
                PostEventType typeName = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_EditLiveRoomName);
                typeName.setRemark("直播间名称");
                typeName.setRecord(liveingRoomEntity.getName());
                bundleName.putSerializable("postEventType", typeName);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.EditOneInputboxFragment, bundleName);
                break;

            case R.id.llLiveRoomDescript://直播间简介
                Bundle bundleDescript = new Bundle();
                PostEventType typeDescript = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_EditLiveRoomDecript);
                typeDescript.setRemark("直播间简介");
                typeDescript.setRecord(liveingRoomEntity.getDescript());
                bundleDescript.putSerializable("postEventType", typeDescript);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.EditOneInputboxFragment, bundleDescript);
                break;

            case R.id.llLiveRoomBackground://直播间背景
                // Without permission the row shows a toast, asks for the permission and stops, so
                // the user has to tap again after granting it.
                if(!CommonUtility.hasPermission(mContext)){
                    Toast.makeText(mContext,"无权限",Toast.LENGTH_SHORT).show();
                    CommonUtility.requestCameraPermission(mContext);
                    return;
                }
                IMG_CHOOSE_TYPE = 2;
                Intent intentb = new Intent(Intent.ACTION_PICK, null);
                intentb.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentb, FLAG_CHOOSE_IMG);
                break;

            case R.id.llLiveRoomInvite://直播间分享榜单
                // The page address is the stored share host plus the room id. For example, id 42
                // gives the host followed by live/InviteUserList-42?type=1&platform=app.
                UIHelper.showWebViewActivity(mContext, VzanSPUtils.getWChatShareHost(mContext)+"live/InviteUserList-" + liveingRoomEntity.getId() + "?type=1&platform=app", "直播间分享榜");
                break;

            case R.id.llLiveRoomQRName://关联微信公众号名称
                Bundle bundleqrname = new Bundle();
                PostEventType typeqrname = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_EditLiveRoomQRName);
                typeqrname.setRemark("公众号名称");
                typeqrname.setRecord(liveingRoomEntity.getMyQRName());
                bundleqrname.putSerializable("postEventType", typeqrname);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.EditOneInputboxFragment, bundleqrname);
                break;

            case R.id.llLiveRoomQRCode://关联微信公众号二维码
                if(!CommonUtility.hasPermission(mContext)){
                    Toast.makeText(mContext,"无权限",Toast.LENGTH_SHORT).show();
                    CommonUtility.requestCameraPermission(mContext);
                    return;
                }
                IMG_CHOOSE_TYPE = 3;
                Intent intentQR = new Intent(Intent.ACTION_PICK, null);
                intentQR.setDataAndType(
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intentQR, FLAG_CHOOSE_IMG );
                break;

            case R.id.llLiveRoomManagersChargeOff://核销管理
                // The verification and income rows open web pages whose addresses are built the
                // same way, from the share host and the room id.
                UIHelper.showWebViewActivity(mContext, VzanSPUtils.getWChatShareHost(mContext)+"live/VerifiMan?type=1&id=" + liveingRoomEntity.getId() + "&platform=app", "核销管理");
                break;

            case R.id.llLiveRoomManagerInvite://邀请管理
                // The invite link carries the current time in milliseconds and the stored vz_id,
                // which is empty if none is stored. The third argument is a separate Invite page
                // URL for the same room.
                UIHelper.showShareWebViewActivity(mContext, VzanSPUtils.getWChatShareHost(mContext)+"live/AcceptInvite-" + liveingRoomEntity.getId() + "?sharemba=" + System.currentTimeMillis() + "&uid=" + SPUtils.get(getContext(), "vz_id", "") + "&oauth=oauths&type=manage",
                        "我正在直播，来当我直播间［" + liveingRoomEntity.getName()+ "］的管理员吧",
                        VzanSPUtils.getWChatShareHost(mContext)+"live/Invite-" + liveingRoomEntity.getId() + "?types=manage");
                break;

            case R.id.llLiveRoomRewardSettign://打赏设置
                Bundle bundleReward = new Bundle();
                // Hands the whole entity to the reward screen under the liveingRoomEntity key.
                bundleReward.putSerializable("liveingRoomEntity", liveingRoomEntity);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.LiveRoomRewardPersentSetting, bundleReward);
                break;
            case R.id.llLiveRoomIncome://收益明细
                UIHelper.showWebViewActivity(mContext, VzanSPUtils.getWChatShareHost(mContext)+"live/reward-" + liveingRoomEntity.getId() + "?platform=app", "直播间收益明细");
                break;
            case R.id.tvSaveSettng:
                // The button is disabled and relabelled before the request so a second tap cannot
                // send a duplicate. Both callbacks in upDateLiveRoom enable it again.
                tvSaveSettng.setText("正在提交，请稍后...");
                tvSaveSettng.setEnabled(false);
                upDateLiveRoom();


        }
    }

    @Override
    public void onEvent(PostEventType eventType) {
        // The base handling runs first. Each edit event then updates both the visible row and the
        // entity, so a later save sends the new value.
        super.onEvent(eventType);

        switch (eventType.getMsgType()) {
            case POST_MSG_TYPE_EditLiveRoomName:
                // A null remark leaves both the row and the entity unchanged.
                if (eventType.getRemark() != null) {
                    llLiveRoomName.setContent(eventType.getRemark(), true);
                    liveingRoomEntity.setName(eventType.getRemark());
                }
                break;

            case POST_MSG_TYPE_EditLiveRoomDecript:
                if (eventType.getRemark() != null) {
                    llLiveRoomDescript.setContent(eventType.getRemark(), true);
                    liveingRoomEntity.setDescript(eventType.getRemark());
                }
                break;

            case POST_MSG_TYPE_EditLiveRoomQRName:
                if (eventType.getRemark() != null) {
                    llLiveRoomQRName.setContent(eventType.getRemark(), true);
                    liveingRoomEntity.setMyQRName(eventType.getRemark());
                }
                break;
            case POST_MSG_TYPE_UpdateLiveRoom:
                // The entity from the event becomes the working copy, and the whole screen is
                // redrawn from it. upDateLiveRoom posts this event type with the saved entity.
                if (eventType.getmDetail() != null) {
                    liveingRoomEntity = (LiveingRoomEntity) eventType.getmDetail();
                    initView();
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent pic) {
        // Cancelled picks come back with another result code and are ignored.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case FLAG_CHOOSE_IMG:
                    try {
                        // A result with no data Uri shows a failure toast and stops before
                        // anything is written.
                        Uri uri = pic.getData();
                        if (uri == null) {
                            showToast(getString(R.string.photo_get_fail));
                            return;
                        } else {
                            picturePath = ImagePathByUriUtil.getImageAbsolutePath((Activity) mContext, uri);
                        }
                        // The picked file is decoded and compressed, then written as a new JPEG in
                        // the app's image folder, named by the current time in milliseconds. Only
                        // a successful write goes on to the upload.
                        Bitmap bmp = ImageCompressUtil.compressImageFromFile(picturePath, 300, 300);
                        File storageDir = FilePathUtils.getImgPath(mContext);
                        // If no image folder is available, the pick ends without any message.
                        if (storageDir != null) {
                            File image = new File(storageDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
                            if (image != null && image.getPath() != null) {
                                boolean compress = ImageCompressUtil.compressBmpToFile(bmp, image);
                                if (compress) {
                                    try {
                                        // picturePath now points at the compressed JPEG, which is
                                        // the file that gets uploaded.
                                        picturePath = image.toString();
                                        getImageFileList(Uri.fromFile(image));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while resolving, decoding or writing the picture ends here
                        // with one generic toast, and no upload starts.
                        ToastUtils.show(mContext, "选择图片格式有误, 或未授权app获取图片");
                    }
                    break;

            }

        }

    }

    /**
     * Compresses the given file once more into the vzan/images folder on external storage, then
     * uploads it. The loading indicator shown here is hidden in both callbacks, unless the
     * fragment is already gone.
     */
    private void getImageFileList(Uri uri) {
        String picturePath = ImagePathByUriUtil.getImageAbsolutePath((Activity) mContext, uri);
        String compressfile = FilePathUtils.compressImages(picturePath, Environment.getExternalStorageDirectory() + "//vzan/images", 100);
        File file = new File(compressfile);

        showLoading();
        VzanApiNew.PersonalCenter.uploadImgByType(
                mContext,
                8,
                file,
                0,
                "ImageTextLiveing2Activity",
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Callbacks that arrive after the views are unbound or the fragment is
                        // detached return at once, so no released view is touched.
                        if (llLiveRoomName == null || !LiveRoomSettingFragment.this.isAdded()) return;
                        disMissLoading();
                        showToast(getString(R.string.upload_fail__));
                    }

                    @Override
                    public void onResponse(String response, int id) throws Exception {
                        if (llLiveRoomName == null || !LiveRoomSettingFragment.this.isAdded()) return;
                        disMissLoading();
                        ReturnBean2 returnBean2 = ReturnBean2.fromJson(response, UploadFileEntity.class);
                        // Success needs a non-empty body and an isok result. The uploaded file's
                        // URL then goes into the entity field chosen by IMG_CHOOSE_TYPE, and that
                        // image row reloads from it.
                        if (!TextUtils.isEmpty(response) && returnBean2 != null && returnBean2.isok()) {
                            showToast(getString(R.string.upload_success__));
                            switch (IMG_CHOOSE_TYPE) {
                                case 1://直播间头像
                                    if (liveingRoomEntity != null) {
                                        liveingRoomEntity.setLogoImg(((UploadFileEntity)(returnBean2.getDataObj())).getUrl());
                                        getImgLoader().load(liveingRoomEntity.getLogoImg()).error(R.mipmap.ic_picture_loadfailed).transform(new CircleTransform(mContext)).into(llLiveRoomLogo.getIvImg());
                                    }
                                    break;
                                case 2://直播间背景
                                    if (liveingRoomEntity != null) {
                                        liveingRoomEntity.setBgImg(((UploadFileEntity)(returnBean2.getDataObj())).getUrl());
                                        getImgLoader().load(liveingRoomEntity.getBgImg()).error(R.mipmap.ic_picture_loadfailed).into(llLiveRoomBackground.getIvImg());
                                    }
                                    break;
                                case 3://直播间关联微信公众号二维码
                                    if (liveingRoomEntity != null) {
                                        liveingRoomEntity.setMyQRCode(((UploadFileEntity)(returnBean2.getDataObj())).getUrl());
                                        getImgLoader().load(liveingRoomEntity.getMyQRCode()).error(R.mipmap.ic_picture_loadfailed).into(llLiveRoomQRCode.getIvImg());
                                    }
                                    break;
                            }

                        } else {
                            showToast(getString(R.string.upload_fail__));
                        }
                    }
                });
    }


    /**
     * Needs a non-null entity. The caller has already disabled tvSaveSettng, and the callbacks
     * below are the only place that enables it again.
     */
    private void upDateLiveRoom() {
        // Sends the whole entity as JSON, so every field including untouched ones is written back.
        // A failed request restores the button and shows a message so the user can try again.
        VzanApiNew.MyLiving.changeLiveRoomSetting(getContext(), liveingRoomEntity.getId(), JSONUtil.objectToJson(liveingRoomEntity),"LiveRoomSettingFragment", new GenericsCallback<CommonEntity>(new JsonGenericsSerializator(mContext)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // super.onError runs even when the fragment is gone. The button is reset only
                // while its view is still bound.
                super.onError(call, e, id);
                if (tvSaveSettng == null || !LiveRoomSettingFragment.this.isAdded()) return;
                tvSaveSettng.setText("保存");
                tvSaveSettng.setEnabled(true);
            }

            @Override
            public void onResponse(CommonEntity commonEntity, int id) {
                // The button is restored only while the views are still bound; after unbind
                // tvSaveSettng is null.
                if (tvSaveSettng == null || !LiveRoomSettingFragment.this.isAdded()) return;
                tvSaveSettng.setText("保存");
                tvSaveSettng.setEnabled(true);
                // Posting the event before finish lets EventBus subscribers refresh from the saved
                // entity. getActivity() is non-null here because isAdded() was checked above.
                if (commonEntity.isOk()){
                    showToast("保存成功");
                    PostEventType type = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_UpdateLiveRoom);
                    type.setmDetail(liveingRoomEntity);
                    EventBus.getDefault().post(type);
                    getActivity().finish();
                }else{
                    showToast(commonEntity.getMsg2());
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class returns the inflated view, and binding it fills every @Bind field through
        // the ViewBinder.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field. The null checks in initView and in the network
        // callbacks depend on this.
        ButterKnife.unbind(this);
    }

    @Override
    public int getResourceId() {
        // Layout whose ids the ViewBinder looks up. Every bound id must exist in it, or binding
        // fails.
        return R.layout.fragment_liveroom_setting;
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

}

/*
 * Lets the user edit their profile: nickname, head photo and bound phone number. The fields `name`
 * and `photoUrl` start from values stored in shared preferences and are what Save sends to the
 * server. A new head photo goes through a camera/album bottom sheet, then `onActivityResult`, a
 * square UCrop crop, and compression and upload; the returned URL replaces `photoUrl`. The
 * nickname is edited on a separate page and comes back through `onEvent`. A successful save
 * broadcasts an update-finished event and closes the host activity.
 */
package cn.cyvovan.wmlive.newversion201712.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.manager.AlbumCameraManager;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.dialog.BindPhoneDialog;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;
import cn.cyvovan.wmlive.weight.EditLayout;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.geetionlib.ui.fragment.BaseFragment;
import com.vellevik.uikit.bottomview.BottomView;
import com.vellevik.utils.ImagePathByUriUtil;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.ToastManager;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class UpdatePersonMessageFragment extends BaseFragment {


    @Bind(R.id.llUpdateHeadPhoto)
    EditLayout llUpdateHeadPhoto;
    @Bind(R.id.llUpdateNickName)
    EditLayout llUpdateNickName;
    @Bind(R.id.llVertifyPhone)
    EditLayout llVertifyPhone;
    @Bind(R.id.tvSave)
    TextView tvSave;
    /**
     * Created lazily in `selectPict`; the camera/album buttons and the camera result branch in
     * `onActivityResult` use it without a null check, so they depend on `selectPict` having run
     * first.
     */
    AlbumCameraManager albumCameraManager;
    /**
     * Rebuilt on every call to `selectPict`; each bottom-sheet button dismisses it.
     */
    BottomView mBottomView;
    /**
     * Created on first use in `VertifyPhone` and reused afterwards, so the dismiss listener is set
     * again on each open.
     */
    BindPhoneDialog mBindPhoneDialog;
    /**
     * Nickname sent by Save; loaded from preferences in `initData` and replaced by the edit-page
     * event in `onEvent`.
     */
    String name;
    /**
     * Head photo URL sent by Save; starts as the stored URL and is replaced by the server URL
     * after a successful upload, but nothing is persisted until Save succeeds.
     */
    String photoUrl;
    ImageManager imageManager;

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public int getResourceId() {
        return R.layout.fragment12_updatemessage;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    @Override
    public void initView() {
        llUpdateHeadPhoto.setOnClickListener(this);
        llUpdateNickName.setOnClickListener(this);
        llVertifyPhone.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        // Masks all but the first and last three characters, e.g. "12345678901" becomes
        // "123*****901"; numbers of six characters or fewer leave the field unchanged.
        if (VzanSPUtils.getVertifyPhone(mContext).length() > 6) {
            String phone = VzanSPUtils.getVertifyPhone(mContext);
            phone = phone.substring(0, 3) +
                    "*****" +
                    phone.subSequence(phone.length() - 3, phone.length());
            llVertifyPhone.setContent(phone, false);
        }
    }

    @Override
    public void initData() {
        // Both keys default to "" when nothing is stored, so the field and the image load can
        // receive an empty value.
        name = (String) SPUtils.get(mContext, "vz_nickname", "");
        photoUrl = (String) SPUtils.get(mContext, "vz_headimgurl", "");
        // Kept as a field because the upload callback reloads the preview through it.
        imageManager = new ImageManager(getContext());
        imageManager.loadHeadPhotoImage(photoUrl, llUpdateHeadPhoto.getIvImg());
        llUpdateNickName.setContent(name, false);
    }

    /**
     * 选择图片
     */
    private void selectPict() {
        if (albumCameraManager == null) {
            albumCameraManager = new AlbumCameraManager(getActivity());
        }
        // A fresh sheet is inflated each time; the first option and its divider are hidden,
        // leaving only camera, album and cancel, whose clicks reach `onClick(int)`.
        mBottomView = new BottomView(getContext(), R.style.BottomViewTheme, R.layout.layout_bottom_view);
        mBottomView.setAnimation(R.style.BottomToTopAnim);
        TextView tv_1 = (TextView) mBottomView.getView().findViewById(R.id.bottom_tv_1);
        TextView tv_2 = (TextView) mBottomView.getView().findViewById(R.id.bottom_tv_2);
        TextView tv_3 = (TextView) mBottomView.getView().findViewById(R.id.bottom_tv_3);
        TextView tv_cancel = (TextView) mBottomView.getView().findViewById(R.id.bottom_tv_cancel);
        View diver = (View) mBottomView.getView().findViewById(R.id.divider1);
        tv_1.setVisibility(View.GONE);
        diver.setVisibility(View.GONE);
        tv_2.setText(R.string.photograph);
        tv_3.setText(R.string.being_from_album);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        mBottomView.showBottomView(true);
    }

    /**
     * 开启图片裁剪页面
     */
    private void startCropActivity(@NonNull Uri uri) {


        // The cropped result is saved as JPEG, and the crop screen's toolbar, status bar and
        // widgets use the app's blue colour.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        options.setToolbarColor(getResources().getColor(R.color.blue)); // 工具条颜色
        options.setStatusBarColor(getResources().getColor(R.color.blue)); // 状态栏颜色
        options.setActiveWidgetColor(getResources().getColor(R.color.blue)); // 控件颜色

        // The cropped square image is written to a file in the cache directory, leaving the picked
        // image untouched.
        UCrop.of(uri, Uri.fromFile(new File(getActivity().getCacheDir(), "crop_head_photo.jpg"))) // 输入uri，输出uri
                .withAspectRatio(1, 1) // 正方形
                .withOptions(options)
                .start(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is `Activity.RESULT_OK`, so cancelled or failed results fall through and do nothing.
        if (resultCode == -1) {
            switch (requestCode) {
                // Final step of the chain: the cropped file's URI is handed to the upload.
                case UCrop.REQUEST_CROP://获取截获的图片最终的uri
                    if (data != null) {
                        final Uri resultUri = UCrop.getOutput(data);
                        getImageFileList(resultUri);
                    }
                    break;
                // Album pick: the chosen image's URI comes in `data.getData()` and goes to
                // cropping; a missing URI shows a failure toast instead.
                case 17://从图库获取路径的uri
                    if (data != null) {
                        Uri selectedUri = data.getData();
                        if (selectedUri != null) {
                            startCropActivity(selectedUri);
                        } else {
                            showToast(getString(R.string.photo_get_fail));
                        }
                    }
                    break;
                // Camera result: `data` is not read; the image URI kept by `albumCameraManager` is
                // cropped instead.
                case 18://相机获取图片
                    startCropActivity(albumCameraManager.getImageUri());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resolves the URI to a file path, compresses that file into a "vzan/images" folder on
     * external storage with setting 100, and uploads it with type 1. On success, `photoUrl`
     * becomes the returned data string and the preview reloads. The wait dialog is hidden in both
     * callbacks.
     */
    private void getImageFileList(Uri uri) {
        showWaitDialog(getString(R.string.upload_photo__));
        String imagePath = ImagePathByUriUtil.getImageAbsolutePath(getActivity(), uri);
        //图片压缩
        imagePath = FilePathUtils.compressImages(imagePath, Environment.getExternalStorageDirectory() + "//vzan/images", 100);
        File file = new File(imagePath);
        VzanApiNew.PersonalCenter.uploadImgByType(getContext(), 1, file, 0, "UpdatePersonMessageFragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                showToast(getString(R.string.upload_fail__));
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                hideWaitDialog();
                ReturnBean returnBean = ReturnBean.fromJson(response, String.class);
                // Success needs a non-empty response that parses and reports ok; anything else
                // falls to the message branch.
                if (!TextUtils.isEmpty(response) && returnBean != null && returnBean.isok()) {
                    photoUrl = returnBean.getDataObj().toString();
                    imageManager.loadHeadPhotoImage(photoUrl, llUpdateHeadPhoto.getIvImg());
                } else {
                    // Shows the server's message when the response parsed, otherwise the generic
                    // upload-failure text.
                    ToastManager.show(returnBean != null ? (String) returnBean.getMsg() : getString(R.string.upload_fail__));
                }
            }
        });

    }


    @Override
    public void onClick(int v) {
        switch (v) {
            case R.id.llUpdateHeadPhoto:
                selectPict();
                break;
            case R.id.llUpdateNickName:
                // Opens the one-input edit page with the current name as the initial record and
                // "昵称" as its label; the edited value returns as an `EditLUserName` event handled
                // in `onEvent`.
                Bundle bundle = new Bundle();
                PostEventType postEventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_EditLUserName);
                postEventType.setRemark("昵称");
                postEventType.setRecord(name);
                bundle.putSerializable("postEventType", postEventType);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.EditOneInputboxFragment, bundle);
                break;
            case R.id.llVertifyPhone:
                // With no bound number (shorter than six characters) the bind dialog opens
                // directly; otherwise a non-cancelable confirm dialog asks first, and its "取消"
                // button does nothing.
                if (VzanSPUtils.getVertifyPhone(mContext).length() < 6) {
                    VertifyPhone();
                } else {
                    DialogHelp.getConfirmDialog(mContext, "您已绑定手机号码，是否修改绑定的手机号？", "修改", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //开启修改页面
                            VertifyPhone();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setCancelable(false).show();
                }
                break;
            case R.id.tvSave:
                // Sends the current `name` and `photoUrl`, including an upload URL not yet saved;
                // the error callback is empty, so network errors show no message.
                VzanApiNew12.User.SetUserInfo(getContext(), name, photoUrl, "UpdatePersonMessageFragment", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) throws Exception {
                        ReturnBean returnBean = ReturnBean.fromJson(response, String.class);
                        if (returnBean != null && returnBean.isok()) {
                            ToastManager.show("保存成功~");
                            // Broadcasts the new name (remark) and photo URL (record) so other
                            // screens can refresh, then finishes the host activity.
                            PostEventType<String> postEventType_updateFinish = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_UpdateFinish);
                            postEventType_updateFinish.setRemark(name);
                            postEventType_updateFinish.setRecord(photoUrl);
                            EventBus.getDefault().post(postEventType_updateFinish);
                            getActivity().finish();
                        } else {
                            ToastManager.show(returnBean != null ? (String) returnBean.getMsg() : "保存失败~");
                        }
                    }
                });
                break;
            // The camera and album buttons start the pick through `albumCameraManager` and close
            // the sheet; results return in `onActivityResult`.
            case R.id.bottom_tv_2:
                albumCameraManager.openCamera();
                mBottomView.dismissBottomView();
                break;
            case R.id.bottom_tv_3:
                albumCameraManager.getAlbum();
                mBottomView.dismissBottomView();
                break;
            case R.id.bottom_tv_cancel:
                mBottomView.dismissBottomView();
                break;
        }
    }

    /**
     * Shows the reusable bind-phone dialog as non-cancelable. When it closes, the stored number is
     * read again and masked the same way as in `initView`, so the field shows a newly bound
     * number.
     */
    private void VertifyPhone() {

        if (mBindPhoneDialog == null) {
            mBindPhoneDialog = new BindPhoneDialog(mContext);
        }
        mBindPhoneDialog.setCancelable(false);
        mBindPhoneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (VzanSPUtils.getVertifyPhone(mContext).length() > 6) {
                    String phone = VzanSPUtils.getVertifyPhone(mContext);
                    phone = phone.substring(0, 3) +
                            "*****" +
                            phone.subSequence(phone.length() - 3, phone.length());
                    llVertifyPhone.setContent(phone, false);
                }

            }
        });
        mBindPhoneDialog.show();

    }

    @Override
    public void onEvent(PostEventType message) {
        super.onEvent(message);
        switch (message.getMsgType()) {
            case POST_MSG_TYPE_EditLUserName:
                if (message.getRemark() != null) {
                    llUpdateNickName.setContent((String) message.getRemark(), true);
                    name = (String) message.getRemark();
                }
                break;
        }
    }


}

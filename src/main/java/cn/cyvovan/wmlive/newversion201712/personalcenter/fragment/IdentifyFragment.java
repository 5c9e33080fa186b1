/*
 * Shows and submits a live-room verification form in one of two modes. Personal mode (model type
 * 2) asks for an ID card number and two ID card photos; company mode (model type 1) asks for a
 * company name, a license number and a license photo. Both modes share contact, SMS code, address,
 * tag and account fields. All form state lives in mVertifyEntity: initData loads any earlier
 * submission into it and into the views, clicks and picker dialogs update it, and picked images
 * are compressed and uploaded so that only the returned URLs are stored. The submit click
 * validates the entity and posts it as JSON together with the SMS code. initBundle must set
 * mLiveingRoomEntity first, because initData, the SMS request and the submit all read its id.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.LiveTagEntity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.entity.UploadFileEntity;
import cn.cyvovan.wmlive.entity.VertifyEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.adapter.LiveTagAdapter;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.dialog.AddressSelectDialog;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.ImageCompressUtil;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.weight.GridViewInScrollView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.uikit.bottomview.BottomView;
import com.vellevik.utils.ImagePathByUriUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * initView registers this fragment as the click listener for the form's views. onClick(int) then
 * handles each click by its view id.
 */
public class IdentifyFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.llVertifyPersonal)
    LinearLayout llVertifyPersonal;
    @Bind(R.id.tvVertifyPersonal)
    TextView tvVertifyPersonal;
    @Bind(R.id.tvVertifyPersonalTips)
    TextView tvVertifyPersonalTips;
    @Bind(R.id.llVertifyCompany)
    LinearLayout llVertifyCompany;
    @Bind(R.id.tvVertifyCompany)
    TextView tvVertifyCompany;
    @Bind(R.id.tvVertifyCompanyTips)
    TextView tvVertifyCompanyTips;
    @Bind(R.id.rlLiveModleTag)
    RelativeLayout rlLiveModleTag;
    @Bind(R.id.tvLiveModleTag)
    TextView tvLiveModleTag;
    @Bind(R.id.etContactName)
    EditText etContactName;
    @Bind(R.id.etContactPhone)
    EditText etContactPhone;
    @Bind(R.id.etVertifyCode)
    EditText etVertifyCode;
    @Bind(R.id.tvGetVertifyCode)
    TextView tvGetVertifyCode;
    @Bind(R.id.rlContactAddress)
    RelativeLayout rlContactAddress;
    @Bind(R.id.tvContactAddress)
    TextView tvContactAddress;
    @Bind(R.id.etAddressDetails)
    EditText etAddressDetails;
    @Bind(R.id.tvContactAccount)
    TextView tvContactAccount;
    @Bind(R.id.etContactAccount)
    EditText etContactAccount;
    @Bind(R.id.llVertifyPersonalBoard)
    LinearLayout llVertifyPersonalBoard;
    @Bind(R.id.etIDCardNo)
    EditText etIDCardNo;
    @Bind(R.id.ivIDCardFront)
    ImageView ivIDCardFront;
    @Bind(R.id.ivIDCardReverse)
    ImageView ivIDCardReverse;
    @Bind(R.id.llVertifyCompanyBoard)
    LinearLayout llVertifyCompanyBoard;
    @Bind(R.id.etCompanyName)
    EditText etCompanyName;
    @Bind(R.id.etCompanyLicenseNO)
    EditText etCompanyLicenseNO;
    @Bind(R.id.ivCompanyLicense)
    ImageView ivCompanyLicense;
    @Bind(R.id.tvCommitVertify)
    TextView tvCommitVertify;

    /**
     * Created on the first address click and reused for later clicks.
     */
    AddressSelectDialog mAddressSelectDialog;
    /**
     * Set only by initBundle from the fragment arguments; it stays null if the arguments carry no
     * entry.
     */
    LiveingRoomEntity mLiveingRoomEntity;
    /**
     * Replaced by every successful tag-list response. The check flags on its entries are what the
     * tag picker reads when the user taps complete.
     */
    ArrayList<LiveTagEntity> liveTagList = new ArrayList<>();
    /**
     * The submission being built. Clicks, pickers and uploads write into it, and the submit click
     * reads it back for validation.
     */
    VertifyEntity mVertifyEntity;
    /**
     * Each successful SMS send replaces this timer, because a cancelled Timer cannot be reused.
     */
    Timer mTimer;
    TimerTask mTimerTask;

    @Override
    public int getResourceId() {
        return R.layout.fragment_identify;
    }

    @Override
    public void initView() {
        // Starts in personal mode (2), which matches the company board being hidden below.
        // initData may later replace this entity with the server's record.
        mVertifyEntity = new VertifyEntity();
        mVertifyEntity.setModelType(2);
        llVertifyPersonal.setOnClickListener(this);
        llVertifyCompany.setOnClickListener(this);
        rlLiveModleTag.setOnClickListener(this);
        tvGetVertifyCode.setOnClickListener(this);
        rlContactAddress.setOnClickListener(this);

        ivIDCardFront.setOnClickListener(this);
        ivIDCardReverse.setOnClickListener(this);
        llVertifyCompanyBoard.setVisibility(View.GONE);
        ivCompanyLicense.setOnClickListener(this);

        tvCommitVertify.setOnClickListener(this);

        // Prefills the company name from the room name. A stored company name loaded by initData
        // overwrites it.
        if (mLiveingRoomEntity != null) {
            etCompanyName.setText(mLiveingRoomEntity.getName());
        }
    }

    @Override
    public void initData() {
        // The loading indicator stays up until either callback dismisses it.
        showLoading();
        VzanApiNew.PersonalCenter.GetLiveCertifyInfo(getContext(), mLiveingRoomEntity.getId(), "GetLiveCertifyInfo", new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Once ButterKnife.unbind has nulled this field, the callback returns, so no view
                // is touched after onDestroyView.
                if (rlLiveModleTag == null) {
                    return;
                }
                disMissLoading();
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                if (rlLiveModleTag == null) {
                    return;
                }
                disMissLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optBoolean("isok")) {
                        // The parsed entity replaces the local one even when its id is 0. In that
                        // case its model type comes from the response, not from the default 2 set
                        // in initView.
                        mVertifyEntity = VertifyEntity.parseModel(object.optJSONObject("dataObj").toString(), VertifyEntity.class);
                        // A non-zero id means the server holds an earlier submission. Otherwise
                        // the form keeps its defaults and no dialog is shown.
                        if (mVertifyEntity != null && mVertifyEntity.getId() != 0) {
                            String strContent = "请提交您的审核认证信息";
                            // The status picks the message: 0 means under review, 1 approved, 2
                            // rejected. Any other status, for example 3, keeps the plain "please
                            // submit" prompt.
                            if (mVertifyEntity.getAuthStatus() == 0) {
                                strContent = "您提交的认证信息正在审核中";
                            } else if (mVertifyEntity.getAuthStatus() == 1) {
                                strContent = "认证信息已通过，您可修改信息再次提交审核";
                            } else if (mVertifyEntity.getAuthStatus() == 2) {
                                strContent = "您提交的认证信息认证不通过，请重新提价审核";
                            }
                            // The status dialog is shown with setCancelable(false), so the back
                            // key does not dismiss it.
                            DialogHelp.getConfirmDialog(mContext, strContent, "确定", "取消", null, null).setCancelable(false).show();
                            // Loads all tags so that the ids stored in the record can be shown as
                            // tag names.
                            GetLiveTagList(mVertifyEntity.getTag());

                            // Only type 1 selects company mode. Any other stored type is
                            // normalised to personal (2) in the else branch, so the later submit
                            // check on the type passes.
                            if (mVertifyEntity.getModelType() == 1) {
                                llVertifyCompany.setBackgroundResource(R.drawable.circle_corner_btn_blue_normal);
                                tvVertifyCompany.setTextColor(mContext.getResources().getColor(R.color.white));
                                tvVertifyCompanyTips.setTextColor(mContext.getResources().getColor(R.color.white));

                                llVertifyPersonal.setBackgroundResource(R.drawable.circle_corner_btn_white_bg_gray_border_normal);
                                tvVertifyPersonal.setTextColor(mContext.getResources().getColor(R.color.text_333333));
                                tvVertifyPersonalTips.setTextColor(mContext.getResources().getColor(R.color.text_999999));

                                llVertifyPersonalBoard.setVisibility(View.GONE);
                                llVertifyCompanyBoard.setVisibility(View.VISIBLE);

                                etCompanyName.setText(mVertifyEntity.getCompanyName());
                                etCompanyLicenseNO.setText(mVertifyEntity.getCompanyCode());
                                Glide.with(mContext).load(mVertifyEntity.getComPhoto()).centerCrop().error(R.drawable.mis_default_error).into(ivCompanyLicense);

                                tvContactAccount.setText("公众号名称");
                                etContactAccount.setHint("请输入企业公众号名称");
                            } else {
                                mVertifyEntity.setModelType(2);
                                llVertifyPersonal.setBackgroundResource(R.drawable.circle_corner_btn_blue_normal);
                                tvVertifyPersonal.setTextColor(mContext.getResources().getColor(R.color.white));
                                tvVertifyPersonalTips.setTextColor(mContext.getResources().getColor(R.color.white));

                                llVertifyCompany.setBackgroundResource(R.drawable.circle_corner_btn_white_bg_gray_border_normal);
                                tvVertifyCompany.setTextColor(mContext.getResources().getColor(R.color.text_333333));
                                tvVertifyCompanyTips.setTextColor(mContext.getResources().getColor(R.color.text_999999));

                                llVertifyPersonalBoard.setVisibility(View.VISIBLE);
                                llVertifyCompanyBoard.setVisibility(View.GONE);

                                etIDCardNo.setText(mVertifyEntity.getIDCard());
                                Glide.with(mContext).load(mVertifyEntity.getIDCardFront()).centerCrop().error(R.drawable.mis_default_error).into(ivIDCardFront);
                                Glide.with(mContext).load(mVertifyEntity.getIDCardVerso()).centerCrop().error(R.drawable.mis_default_error).into(ivIDCardReverse);
                            }

                            etContactName.setText(mVertifyEntity.getContacts());
                            etContactPhone.setText(mVertifyEntity.getPhone());
                            // The address is joined with single spaces, for example "A B C". The
                            // entity already holds the province, so the submit's address check
                            // passes without opening the picker again.
                            tvContactAddress.setText(mVertifyEntity.getProvince() + " " + mVertifyEntity.getCity() + " " + mVertifyEntity.getCountry());
                            etAddressDetails.setText(mVertifyEntity.getCustomarea());
                            etContactAccount.setText(mVertifyEntity.getWeiXinNumber());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The timer and task are created once per initData. java.util.Timer cannot be rescheduled
        // after cancel(), and a cancelled TimerTask cannot be scheduled again, so each countdown
        // schedules a fresh timer and a task that delegates to this one.
        mTimer = new Timer();
        // The countdown body. Each tick decrements timeCount on the UI thread and shows the
        // seconds left. At 0 it cancels whichever timer and task are currently stored in the
        // fields, then restores the button. This task is never scheduled itself; it only runs
        // through the wrapper tasks created after a successful SMS send.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the view has been unbound, the countdown stops instead of writing to
                        // a missing view.
                        if (tvGetVertifyCode == null) {
                            mTimer.cancel();
                            mTimerTask.cancel();
                            return;
                        }
                        timeCount--;
                        tvGetVertifyCode.setText(timeCount + "秒");
                        // The countdown is scheduled with delay 0 and period 1000. The first tick
                        // runs at once and shows 59; the 60th tick, about 59 seconds later,
                        // reaches 0 and re-enables the button.
                        if (timeCount == 0) {
                            mTimer.cancel();
                            mTimerTask.cancel();
                            tvGetVertifyCode.setEnabled(true);
                            tvGetVertifyCode.setText("获取验证码");
                        }
                    }
                });
            }
        };
    }

    /**
     * 查询直播标签
     */
    private void GetLiveTagList(final String tags) {
        // Fetches every tag and replaces liveTagList. Entries whose id appears in the
        // comma-separated tags are marked checked, and their names are written to the label. For
        // example, tags "3,7" gives "name3 name7 " in the order of tags, and a repeated id such as
        // "3,3" appends its name twice. A failed response, a non-ok response or a null tags value
        // leaves the label unchanged.
        VzanApiNew.PersonalCenter.GetLiveTagList(getContext(), "GetLiveTagList", new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (rlLiveModleTag == null) {
                    return;
                }
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                if (rlLiveModleTag == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optBoolean("isok")) {
                        liveTagList = LiveTagEntity.parseList(object.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<LiveTagEntity>>(){});
                        StringBuilder labelsName = new StringBuilder();
                        for (String s : tags.split(",")) {
                            for (LiveTagEntity liveTagEntity : liveTagList) {
                                if (s.equals(liveTagEntity.getId() + "")) {
                                    liveTagEntity.setCheck(true);
                                    labelsName.append(liveTagEntity.getTagName());
                                    labelsName.append(" ");
                                }
                            }
                        }
                        tvLiveModleTag.setText(labelsName.toString());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 直播标签选择
     */
    private BottomView mBottomView;
    /**
     * Name of the tag chosen most recently in the picker.
     */
    String strLiveTat;
    /**
     * Builds a new bottom sheet on every call. The sheet shows liveTagList through a
     * LiveTagAdapter.
     */
    private void selectLiveTagListDialog() {
        mBottomView = new BottomView(mContext, R.style.BottomViewTheme, R.layout.layout_live_tag);
        GridViewInScrollView gvLiveTag = (GridViewInScrollView) mBottomView.getView().findViewById(R.id.gvLiveTag);
        TextView tvComplete = (TextView) mBottomView.getView().findViewById(R.id.tvComplete);
        ImageView ivMenuDismiss = (ImageView) mBottomView.getView().findViewById(R.id.ivMenuDismiss);
        ivMenuDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomView == null) {
                    return;
                }
                mBottomView.dismissBottomView();
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                // only the first checked tag is taken, so the count is 0 or 1
                int checkedCount = 0;
                // Takes the first checked entry in list order and stores its id as the entity's
                // tag. Later checked entries are ignored.
                for (LiveTagEntity entity : liveTagList) {
                    if (entity.isCheck()) {
                        builder.append(entity.getTagName());
                        mVertifyEntity.setTag(entity.getId() + "");
                        checkedCount = 1;
                        break;
                    }
                }
                // The label is rewritten even when nothing is checked, which leaves it empty. In
                // that case the entity keeps its previous tag.
                strLiveTat = builder.toString();
                tvLiveModleTag.setText(strLiveTat);

                // With nothing checked, a toast says a category is required and the sheet stays
                // open. Otherwise the sheet closes.
                if (checkedCount == 0) {
                    ToastUtils.show(mContext, "分类为必选");
                } else if (checkedCount > 1) {
                    ToastUtils.show(mContext, "最多只能选择1个");
                } else {
                    if (mBottomView == null) {
                        return;
                    }
                    mBottomView.dismissBottomView();
                }
            }
        });

        LiveTagAdapter adapter = new LiveTagAdapter(mContext, false);
        adapter.addData(liveTagList);
        gvLiveTag.setAdapter(adapter);

        mBottomView.setAnimation(R.style.BottomToTopAnim);
        mBottomView.showBottomView(true);
    }

    /**
     * The last values read from the form by the submit click, kept between clicks.
     */
    String strContactName;
    String strContactPhone;
    String strVertifyCode;
    String strAddressDetials;
    String strContactAccont;

    String strIDCardNO;
    String strIDCardFront;
    String strIDCardReverse;

    String strCompanyName;
    String strCompanyLicenseNO;
    String strCompanyLicense;
    /**
     * Seconds left in the SMS countdown. The value is 60 before a countdown starts and 0 after one
     * ends, and onDestroy uses this range to tell whether a countdown is running.
     */
    int timeCount = 60;
    @Override
    public void onClick(int index) {
        switch (index) {
            // Personal mode sets model type 2, highlights the personal card, shows the ID card
            // board and relabels the account field for a personal account.
            case R.id.llVertifyPersonal:
                mVertifyEntity.setModelType(2);
                llVertifyPersonal.setBackgroundResource(R.drawable.circle_corner_btn_blue_normal);
                tvVertifyPersonal.setTextColor(mContext.getResources().getColor(R.color.white));
                tvVertifyPersonalTips.setTextColor(mContext.getResources().getColor(R.color.white));

                llVertifyCompany.setBackgroundResource(R.drawable.circle_corner_btn_white_bg_gray_border_normal);
                tvVertifyCompany.setTextColor(mContext.getResources().getColor(R.color.text_333333));
                tvVertifyCompanyTips.setTextColor(mContext.getResources().getColor(R.color.text_999999));

                llVertifyPersonalBoard.setVisibility(View.VISIBLE);
                llVertifyCompanyBoard.setVisibility(View.GONE);

                tvContactAccount.setText("微信号");
                etContactAccount.setHint("请输入个人微信号");
                break;
            // Company mode sets model type 1, highlights the company card, shows the license board
            // and relabels the account field for an official account name.
            case R.id.llVertifyCompany:
                mVertifyEntity.setModelType(1);
                llVertifyCompany.setBackgroundResource(R.drawable.circle_corner_btn_blue_normal);
                tvVertifyCompany.setTextColor(mContext.getResources().getColor(R.color.white));
                tvVertifyCompanyTips.setTextColor(mContext.getResources().getColor(R.color.white));

                llVertifyPersonal.setBackgroundResource(R.drawable.circle_corner_btn_white_bg_gray_border_normal);
                tvVertifyPersonal.setTextColor(mContext.getResources().getColor(R.color.text_333333));
                tvVertifyPersonalTips.setTextColor(mContext.getResources().getColor(R.color.text_999999));

                llVertifyPersonalBoard.setVisibility(View.GONE);
                llVertifyCompanyBoard.setVisibility(View.VISIBLE);

                tvContactAccount.setText("公众号名称");
                etContactAccount.setHint("请输入企业公众号名称");
                break;
            case R.id.rlLiveModleTag:
                // With no tags loaded yet, the tag list is fetched first and the picker opens only
                // on an ok response. Otherwise the picker opens at once, keeping the existing
                // check flags.
                if (liveTagList.size() == 0) {
                    showLoading();
                    VzanApiNew.PersonalCenter.GetLiveTagList(getContext(), "GetLiveTagList", new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (rlLiveModleTag == null) {
                                return;
                            }
                            disMissLoading();
                        }

                        @Override
                        public void onResponse(String response, int id) throws Exception {
                            if (rlLiveModleTag == null) {
                                return;
                            }
                            disMissLoading();
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.optBoolean("isok")) {
                                    liveTagList = LiveTagEntity.parseList(object.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<LiveTagEntity>>(){});
                                    selectLiveTagListDialog();
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                } else {
                    selectLiveTagListDialog();
                }
                break;
            case R.id.rlContactAddress:
                // The listener is set again on every click. A selection writes the province, city
                // and country into the entity as well as into the label.
                if (mAddressSelectDialog == null) {
                    mAddressSelectDialog = new AddressSelectDialog(mContext);
                }
                mAddressSelectDialog.setAddressSelectListener(new AddressSelectDialog.AddressSelectListener() {
                    @Override
                    public void addressSelect(String bigCity, String city, String smallCity) {
                        tvContactAddress.setText(bigCity + " " + city + " " + smallCity);
                        mVertifyEntity.setProvince(bigCity);
                        mVertifyEntity.setCity(city);
                        mVertifyEntity.setCountry(smallCity);
                    }
                });
                mAddressSelectDialog.show();
                break;
            case R.id.tvGetVertifyCode:
                String strPhone = etContactPhone.getText().toString();
                if (strPhone.length() == 0) {
                    ToastUtils.show(mContext, "电话号码不能为空");
                    return;
                }
                // Only the length and the first character are checked. For example, "13800000000"
                // passes, while "23800000000" and the 10-character "1380000000" are rejected.
                if (!(strPhone.length() == 11 && strPhone.startsWith("1"))) {
                    ToastUtils.show(mContext, "请输入正确的手机号码");
                    return;
                }
                // The button stays disabled while sending. It is re-enabled on error, on a non-ok
                // response, on a parse exception, or when the countdown reaches 0.
                tvGetVertifyCode.setEnabled(false);
                tvGetVertifyCode.setText("发送中...");
                showLoading();
                VzanApiNew.PersonalCenter.SendSMSCode(getContext(), mLiveingRoomEntity.getId(), strPhone, 1, "SendSMSCode", new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (tvGetVertifyCode == null) {
                            return;
                        }
                        tvGetVertifyCode.setEnabled(true);
                        tvGetVertifyCode.setText("发送验证码");
                        disMissLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) throws Exception {
                        if (tvGetVertifyCode == null) {
                            return;
                        }
                        disMissLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optBoolean("isok")) {
                                ToastUtils.show(mContext, "验证码发送成功，请稍后");
                                // Resets the countdown to 60 before starting it, so a second send
                                // restarts from the full count.
                                timeCount = 60;
                                // Captures the current task before the fields are replaced.
                                // Cancelling the old timer stops any countdown already running.
                                // The new task only calls run on the captured task, which still
                                // works after that task was cancelled, because cancel only affects
                                // scheduling. On a later send the new wrapper wraps the previous
                                // wrapper, and the chain still ends in the original body.
                                final TimerTask countdown = mTimerTask;
                                mTimer.cancel();
                                mTimer = new Timer();
                                mTimerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        countdown.run();
                                    }
                                };
                                mTimer.schedule(mTimerTask, 0, 1000);
                            } else {
                                // On a non-ok response the server's Msg is shown and the button is
                                // restored for another try.
                                ToastUtils.show(mContext, object.optString("Msg"));
                                tvGetVertifyCode.setEnabled(true);
                                tvGetVertifyCode.setText("发送验证码");
                            }
                        } catch (Exception e) {
                            tvGetVertifyCode.setEnabled(true);
                            tvGetVertifyCode.setText("发送验证码");
                        }
                    }
                });
                break;
            // The three photo slots share one flow: a permission check, a gallery pick under
            // request code FLAG_CHOOSE_IMG, and updateLoadImgType recording the slot (0 front, 1
            // reverse, 2 license). The result arrives only after this handler returns, so setting
            // the slot after startActivityForResult is in time.
            case R.id.ivIDCardFront:
                if (!CommonUtility.hasPermission(mContext)) {
                    Toast.makeText(mContext, "无权限", Toast.LENGTH_SHORT).show();
                    CommonUtility.requestCameraPermission(mContext);
                    return;
                }
                Intent i = new Intent(Intent.ACTION_PICK, null);
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(i, FLAG_CHOOSE_IMG);
                updateLoadImgType = 0;
                break;
            case R.id.ivIDCardReverse:
                if (!CommonUtility.hasPermission(mContext)) {
                    Toast.makeText(mContext, "无权限", Toast.LENGTH_SHORT).show();
                    CommonUtility.requestCameraPermission(mContext);
                    return;
                }
                Intent i2 = new Intent(Intent.ACTION_PICK, null);
                i2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(i2, FLAG_CHOOSE_IMG);
                updateLoadImgType = 1;
                break;
            case R.id.ivCompanyLicense:
                if (!CommonUtility.hasPermission(mContext)) {
                    Toast.makeText(mContext, "无权限", Toast.LENGTH_SHORT).show();
                    CommonUtility.requestCameraPermission(mContext);
                    return;
                }
                Intent i3 = new Intent(Intent.ACTION_PICK, null);
                i3.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(i3, FLAG_CHOOSE_IMG);
                updateLoadImgType = 2;
                break;
            case R.id.tvCommitVertify:
                // Only types 1 and 2 are accepted. A type of 0, for example from a server record
                // with id 0, must be replaced by tapping one of the mode cards.
                if (mVertifyEntity.getModelType() == 1 || mVertifyEntity.getModelType() == 2) {
                } else {
                    ToastUtils.show(mContext, "请重新选择认证类型");
                    return;
                }
                // The tag comes either from the picker's complete button or from a loaded server
                // record.
                if (mVertifyEntity.getTag() == null || mVertifyEntity.getTag().length() < 1) {
                    ToastUtils.show(mContext, "认证行业不能为空");
                    return;
                }

                strContactName = etContactName.getText().toString();
                if (strContactName == null || strContactName.length() == 0) {
                    ToastUtils.show(mContext, "联系人不能为空");
                    return;
                }
                mVertifyEntity.setContacts(strContactName);

                strContactPhone = etContactPhone.getText().toString();
                if (strContactPhone.length() == 0) {
                    ToastUtils.show(mContext, "电话号码不能为空");
                    return;
                }
                if (!(strContactPhone.length() == 11 && strContactPhone.startsWith("1"))) {
                    ToastUtils.show(mContext, "请输入正确的手机号码");
                    return;
                }
                mVertifyEntity.setPhone(strContactPhone);

                // The code is not stored in the entity. It is sent separately as validCode.
                strVertifyCode = etVertifyCode.getText().toString();
                if (strVertifyCode == null || strVertifyCode.length() == 0) {
                    ToastUtils.show(mContext, "验证码不能为空");
                    return;
                }

                // The province is set only by the address picker or a loaded record. The address
                // details and account fields below are optional and may be empty.
                if (mVertifyEntity.getProvince() == null || mVertifyEntity.getProvince().length() < 1) {
                    ToastUtils.show(mContext, "联系地址不能为空");
                    return;
                }
                strAddressDetials = etAddressDetails.getText().toString();
                mVertifyEntity.setCustomarea(strAddressDetials);

                strContactAccont = etContactAccount.getText().toString();
                mVertifyEntity.setWeiXinNumber(strContactAccont);

                // In personal mode the photo URLs exist only after their uploads succeeded, so a
                // pick whose upload failed still fails this check.
                if (mVertifyEntity.getModelType() == 2) {
                    strIDCardNO = etIDCardNo.getText().toString();
                    if (strIDCardNO == null || strIDCardNO.length() == 0) {
                        ToastUtils.show(mContext, "身份证号不能为空");
                        return;
                    }
                    mVertifyEntity.setIDCard(strIDCardNO);

                    if (mVertifyEntity.getIDCardFront() == null || mVertifyEntity.getIDCardFront().length() == 0) {
                        ToastUtils.show(mContext, "请上传身份证正面照片");
                        return;
                    }

                    if (mVertifyEntity.getIDCardVerso() == null || mVertifyEntity.getIDCardVerso().length() == 0) {
                        ToastUtils.show(mContext, "请上传身份证反面照片");
                        return;
                    }

                } else if (mVertifyEntity.getModelType() == 1) {
                    strCompanyName = etCompanyName.getText().toString();
                    if (strCompanyName == null || strCompanyName.length() == 0) {
                        ToastUtils.show(mContext, "企业名称不能为空");
                        return;
                    }
                    mVertifyEntity.setCompanyName(strCompanyName);

                    strCompanyLicenseNO = etCompanyLicenseNO.getText().toString();
                    if (strCompanyLicenseNO == null || strCompanyLicenseNO.length() == 0) {
                        ToastUtils.show(mContext, "营业执照注册号不能为空");
                        return;
                    }
                    mVertifyEntity.setCompanyCode(strCompanyLicenseNO);

                    if (mVertifyEntity.getComPhoto() == null || mVertifyEntity.getComPhoto().length() == 0) {
                        ToastUtils.show(mContext, "请上传营业执照照片");
                        return;
                    }
                }
                // Ties the submission to the current live room.
                mVertifyEntity.setZbId(mLiveingRoomEntity.getId());

                // The whole entity travels as one JSON string under strVal, next to the SMS code.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("strVal", mVertifyEntity.toJsonString());
                params.put("validCode", strVertifyCode);
                // Disabling the button blocks repeat submits until the server answers.
                tvCommitVertify.setEnabled(false);
                tvCommitVertify.setText("正在提交...");
                VzanApiNew.PersonalCenter.LiveAuth(getContext(), params, "LiveAuth", new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (tvCommitVertify == null) {
                            return;
                        }
                        tvCommitVertify.setEnabled(true);
                        tvCommitVertify.setText("提交认证");
                        disMissLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) throws Exception {
                        if (tvCommitVertify == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            // On success the server message is shown and the hosting activity
                            // closes. On failure the button is restored so the user can correct
                            // the form and submit again.
                            if (object.optBoolean("isok")) {
                                ToastUtils.show(mContext, object.optString("Msg"));
                                getActivity().finish();
                            } else {
                                ToastUtils.show(mContext, object.optString("Msg"));
                                tvCommitVertify.setEnabled(true);
                                tvCommitVertify.setText("提交认证");
                            }
                        } catch (Exception e) {
                            tvCommitVertify.setEnabled(true);
                            tvCommitVertify.setText("提交认证");
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void initBundle(Bundle bundle) {
        // The room entity sits in a nested bundle under BUNDLE_KEY_ARGS. If that bundle is
        // missing, mLiveingRoomEntity stays null.
        Bundle args = bundle.getBundle("BUNDLE_KEY_ARGS");
        if (args != null) {
            mLiveingRoomEntity = (LiveingRoomEntity) args.getSerializable("liveingRoomEntity");
        }
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One request code serves all three photo slots. updateLoadImgType tells them apart.
     */
    private static final int FLAG_CHOOSE_IMG = 17;
    String picturePath = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled picks and results for other request codes.
        if (resultCode == Activity.RESULT_OK && requestCode == FLAG_CHOOSE_IMG) {
            try {
                // 获得图片的uri
                Uri originalUri = data.getData();
                if (originalUri == null) {
                    showToast(getString(R.string.photo_get_fail));
                    return;
                }

                // Resolves the picked uri to a file path, then asks ImageCompressUtil for a bitmap
                // with the arguments 300 and 300.
                picturePath = ImagePathByUriUtil.getImageAbsolutePath((Activity) mContext, originalUri);
                Bitmap bitmap = ImageCompressUtil.compressImageFromFile(picturePath, 300, 300);

                // The compressed copy is written to the app's image folder under a timestamp name,
                // for example 1500000000000.jpg, so the source file is never changed.
                File photoFile = FilePathUtils.getImgPath(mContext);
                if (photoFile != null) {
                    File tmpWaterMarkFile = new File(photoFile, System.currentTimeMillis() + ".jpg");
                    if (tmpWaterMarkFile != null && tmpWaterMarkFile.getPath() != null) {
                        // Only a successful write leads to an upload. A failed write ends the pick
                        // without any message.
                        boolean waterMarkCompressStatus = ImageCompressUtil.compressBmpToFile(bitmap, tmpWaterMarkFile);
                        if (waterMarkCompressStatus) {
                            try {
                                picturePath = tmpWaterMarkFile.toString();
                                getImageFileList(Uri.fromFile(tmpWaterMarkFile));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception along the way shows one generic message, for example when data is
                // null or the path cannot be read.
                ToastUtils.show(mContext, "选择图片格式有误, 或未授权app获取图片");
            }
        }
    }

    /**
     * Read when the upload response arrives, not when it is sent. A new pick started before that
     * response arrives changes which slot receives the URL.
     */
    private int updateLoadImgType = 0;
    private void getImageFileList(Uri uri) {
        // Turns the file uri back into a path for the upload call.
        String imgPath = ImagePathByUriUtil.getImageAbsolutePath(getActivity(), uri);
        File fileOrg = new File(imgPath);

        {
            showLoading();
            // Uploads the file with the given type and flag arguments. The response carries the
            // stored image URL.
            VzanApiNew.PersonalCenter.uploadImgByType(getContext(), 8, fileOrg, 0, "ImageTextLiveing2Activity", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // These callbacks check isAdded rather than a bound view, and return once the
                    // fragment has left its activity.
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
                        ReturnBean2<UploadFileEntity> bean = ReturnBean2.fromJson(response, UploadFileEntity.class);
                        // On an ok response, the URL is stored in the entity field for the current
                        // slot, which is what the submit validation checks, and is shown in that
                        // slot's ImageView.
                        if (bean.isok()) {
                            if (updateLoadImgType == 0) {
                                strIDCardFront = bean.getDataObj().getUrl();
                                mVertifyEntity.setIDCardFront(strIDCardFront);
                                Glide.with(mContext).load(bean.getDataObj().getUrl()).centerCrop().error(R.drawable.mis_default_error).into(ivIDCardFront);
                            }else if (updateLoadImgType == 1) {
                                strIDCardReverse = bean.getDataObj().getUrl();
                                mVertifyEntity.setIDCardVerso(strIDCardReverse);
                                Glide.with(mContext).load(bean.getDataObj().getUrl()).centerCrop().error(R.drawable.mis_default_error).into(ivIDCardReverse);
                            }else if (updateLoadImgType == 2) {
                                strCompanyLicense = bean.getDataObj().getUrl();
                                mVertifyEntity.setComPhoto(strCompanyLicense);
                                Glide.with(mContext).load(bean.getDataObj().getUrl()).centerCrop().error(R.drawable.mis_default_error).into(ivCompanyLicense);
                            }
                            showToast(getString(R.string.upload_success__));
                        } else {
                            showToast((String) bean.getMsg());
                        }
                    } catch (Exception e) {
                        showToast("上传失败，请稍后重试");
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only while a countdown is running, that is while timeCount is between 1 and 59.
        // At 60 no countdown has ticked yet, and at 0 the last tick has already cancelled both.
        if (timeCount > 0 && timeCount < 60) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the view that super returns, so the fields are usable from this
        // point until onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field. Callbacks that arrive later see the null and return.
        ButterKnife.unbind(this);
    }
}

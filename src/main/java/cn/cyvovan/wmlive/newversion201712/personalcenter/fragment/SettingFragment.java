/*
 * Builds the settings screen: rows for phone binding, message notifications, cache, update check
 * and store rating, plus a logout button. initView restores the notification toggle from SPUtils
 * and registers click handling. initData titles the rows from a string array, shows the version
 * and computes the cache size. onClick routes each row to a network lookup, cache clearing, an
 * update check, a market intent or logout. clearCache deletes on a worker thread and then returns
 * to the UI thread to clear memory caches and refresh the size that caculateCacheSize shows.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.VzanPlayApplication;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.VzanSPUtils;
import cn.cyvovan.wmlive.util.update.UpdateManager;

import com.bumptech.glide.Glide;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.vellevik.core.AppOperator;
import com.vellevik.geetionlib.cache.DataCleanManager;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.geetionlib.ui.fragment.BaseFragment;
import com.vellevik.uikit.LineLinearLayout;
import com.vellevik.uikit.togglebutton.ToggleButtonView;
import com.vellevik.utils.FileUtil;
import com.vellevik.utils.MethodsCompat;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.TDevice;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.utils.FileUtils;

public class SettingFragment extends BaseFragment {

    /**
     * Descriptor passed to UMServiceFactory to obtain the Umeng social service that the logout
     * handler uses to remove authorisation.
     */
    public static final String DESCRIPTOR = "com.umeng.share";
    @Bind(R.id.layout_bindphone)
    LineLinearLayout layout_bindphone;

    @Bind(R.id.layout_msg_notify)
    LineLinearLayout layout_msg_notify;

    @Bind(R.id.layout_cache)
    LineLinearLayout layout_cache;

    @Bind(R.id.layout_update)
    LineLinearLayout layout_update;

    @Bind(R.id.layout_evaluation)
    LineLinearLayout layout_evaluation;

    @Bind(R.id.exitApp)
    TextView exitApp;
    /**
     * Obtained once when the fragment is constructed and used only by the logout handler.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);

    @Override
    public int getResourceId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView() {
        // The preference defaults to true, so notifications show as on until the user first turns
        // them off; the toggle listener set in initData writes the same key.
        if ((boolean) SPUtils.get(mContext, "key_exit_app_msg_nitify", true)) {
            layout_msg_notify.getTbButton().toggleOn();
        } else {
            layout_msg_notify.getTbButton().toggleOff();
        }

        // layout_msg_notify gets no click listener; its state changes only through the toggle.
        layout_bindphone.setOnClickListener(this);
        layout_cache.setOnClickListener(this);
        layout_update.setOnClickListener(this);
        layout_evaluation.setOnClickListener(this);
        exitApp.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The array must hold at least five entries, read by index 0 to 4 in row order; fewer
        // would throw.
        String[] items = getResources().getStringArray(R.array.setting_view_content);

        // Every toggle change is saved immediately, so the state restored in initView matches the
        // user's last choice.
        layout_msg_notify.getTbButton().setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                SPUtils.put(mContext, "key_exit_app_msg_nitify", on);
            }
        });

        layout_bindphone.setTitleText(items[0]);
        layout_msg_notify.setTitleText(items[1]);
        layout_cache.setTitleText(items[2]);
        layout_update.setTitleText(items[3]);
        layout_evaluation.setTitleText(items[4]);

        //版本
        layout_update.setDescText(String.format(getResources().getString(R.string.app_version_code), TDevice.getVersionName() + "(" + TDevice.getVersionCode() + ")"));
        //缓存
        caculateCacheSize();
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onClick(int resId) {
        switch (resId) {
            case R.id.layout_bindphone:
                // The wait dialog is hidden in both callbacks; in onResponse it is hidden first,
                // so a parsing failure does not leave it open.
                showWaitDialog("loading...");
                VzanApiNew.PersonalCenter.getIsBindMobile(mContext, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            hideWaitDialog();

                            JSONObject jsonObject = new JSONObject(response);
                            // When isok is true, dataObj decides whether an existing number is
                            // passed on. isBind true adds MobilePhone as oldPhoneNum; otherwise
                            // only actionType 1 goes to the verification-code page.
                            if (jsonObject.optBoolean("isok")) {
                                jsonObject = jsonObject.optJSONObject("dataObj");
                                Bundle bundle = new Bundle();
                                if (jsonObject.optBoolean("isBind")) {
                                    bundle.putString("oldPhoneNum", jsonObject.optString("MobilePhone"));
                                }
                                bundle.putInt("actionType", 1);
                                //跳转输入验证码界面
                                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.GetVerificationCodeFragment, bundle);

                            } else {
                                // On failure the server's Msg is shown; malformed JSON falls into
                                // the empty catch.
                                showToast(jsonObject.optString("Msg"));
                            }
                        } catch (Exception e) {

                        }

                    }
                });


                break;
            case R.id.layout_cache:
                clearCache();
                break;
            case R.id.layout_update:
                new UpdateManager(mContext, true).checkUpdate();
                break;
            case R.id.layout_evaluation:
                // Opens this app's own store page through the market scheme, using the context's
                // package name; NEW_TASK is added to the view intent.
                Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.exitApp:
                // “退出服务”处理.

                DialogHelp.getConfirmDialog(getActivity(), getString(R.string.you_are_sure_to_log_out_), new DialogInterface.OnClickListener() {

                    // Runs only after the user confirms the logout dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Removes the WEIXIN authorisation first; login data is cleared and the
                        // app is exited only once this callback completes.
                        mController.deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, new SocializeListeners.SocializeClientListener() {
                            @Override
                            public void onStart() {
                                // Disables the button while removal is pending, so it cannot be
                                // pressed twice.
                                exitApp.setText(getString(R.string.aborting_));
                                exitApp.setEnabled(false);
                            }

                            @Override
                            public void onComplete(int status, SocializeEntity entity) {
                                // Logout goes ahead whatever the status. A non-200 result first
                                // restores the button text and enabled state, then both branches
                                // clear the stored login and exit the app.
                                if (status != 200) {
                                    String msg = getString(R.string.relieve) + SHARE_MEDIA.WEIXIN.toString() +
                                            getString(R.string.authorization_of_the_platform_fail) + "[" + status + "]";
                                    exitApp.setText(getString(R.string.exit_login));
                                    exitApp.setEnabled(true);
                                    VzanSPUtils.clearLoginMessage(mContext);
                                    UIHelper.exitApp(mContext);
                                } else {
                                    String msg = getString(R.string.relieve) + SHARE_MEDIA.WEIXIN.toString() + getString(R.string.authorization_of_the_platform_success);
                                    VzanSPUtils.clearLoginMessage(mContext);
                                    UIHelper.exitApp(mContext);
                                }
                            }
                        });

                    }
                }).show();

                break;
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {

        // Nothing is deleted until the user confirms.
        DialogHelp.getConfirmDialog(getActivity(), getString(R.string.is_clear_cache_),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Database, file and disk-cache deletion run off the main thread through
                        // AppOperator, as Glide's clearDiskCache must not run on the main thread.
                        AppOperator.runOnThread(new Runnable() {
                            public void run() {
                                try {
                                    DataCleanManager.cleanDatabases(mContext.getApplicationContext());
                                    DataCleanManager.cleanInternalCache(mContext.getApplicationContext());
                                    // The external cache directory is cleaned only when
                                    // isMethodsCompat reports FROYO support, the same condition
                                    // caculateCacheSize uses to count it.
                                    if (VzanPlayApplication.isMethodsCompat(Build.VERSION_CODES.FROYO)) {
                                        DataCleanManager.cleanCustomCache(MethodsCompat.getExternalCacheDir(mContext.getApplicationContext()));
                                    }
                                    // Glide 清除文件缓存
                                    Glide.get(mContext.getApplicationContext()).clearDiskCache();
                                    // Also clears the KJBitmap cache held by the kjframe Core.
                                    Core.getKJBitmap().cleanCache();
                                    ((Activity) mContext).runOnUiThread(new Runnable() {

                                        // Back on the UI thread, where Glide's memory cache must
                                        // be cleared and where caculateCacheSize can update its
                                        // view.
                                        @Override
                                        public void run() {
                                            // Glide 清除内存缓存
                                            Glide.get(mContext.getApplicationContext()).clearMemory();
                                            caculateCacheSize();
                                            showToast(getString(R.string.clear_cache_success));
                                        }
                                    });
                                } catch (Exception e) {
                                    // Any failure skips the remaining deletions and reports
                                    // failure on the UI thread; steps already completed are not
                                    // undone.
                                    e.printStackTrace();
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(getString(R.string.clear_cache_fail));
                                        }
                                    });
                                }
                            }
                        });
                    }
                }).show();
    }

    /**
     * 计算缓存的大小
     */
    private void caculateCacheSize() {
        // Sums filesDir and cacheDir, plus the external cache directory and the
        // HttpConfig.CACHEPATH folder on the SD card when FROYO methods are available.
        long fileSize = 0;
        String cacheSize = "0KB";
        // Needs an attached activity; it is called from initData and from the UI-thread step of
        // clearCache.
        File filesDir = getActivity().getFilesDir();
        File cacheDir = getActivity().getCacheDir();

        fileSize += FileUtil.getDirSize(filesDir);
        fileSize += FileUtil.getDirSize(cacheDir);
        // 2.2版本才有自定义缓存路径
        if (VzanPlayApplication.isMethodsCompat(Build.VERSION_CODES.FROYO)) {
            File externalCacheDir = MethodsCompat
                    .getExternalCacheDir(getActivity());
            fileSize += FileUtil.getDirSize(externalCacheDir);
            fileSize += FileUtil.getDirSize(new File(
                    FileUtils.getSDCardPath() + File.separator + HttpConfig.CACHEPATH));
        }
        // A zero total keeps the literal "0KB"; any positive size is formatted by
        // FileUtil.formatFileSize.
        if (fileSize > 0)
            cacheSize = FileUtil.formatFileSize(fileSize);
        layout_cache.setDescText(cacheSize);
    }
}

/*
 * Sets up process-wide services when the app starts and keeps static access points to them.
 * onCreate records the running instance, installs the crash handler, puts Umeng analytics in
 * normal mode, creates the USB device object with a listener, and starts X5 web core
 * initialization. getVzanUsbDevice and getApplication return the stored objects and create one if
 * none exists. isLogin reads saved preferences to decide whether a user counts as logged in.
 */
package cn.cyvovan.wmlive;

import android.text.TextUtils;

import cn.cyvovan.wmlive.util.CrashHandler;

import com.valratro.api.VzanUsbDevice;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;
import com.vellevik.core.BaseApplication;
import com.vellevik.live.publisher.HWLiveEncoderSource;
import com.vellevik.utils.SPUtils;

/**
 * 自定义Application
 */

public class VzanPlayApplication extends BaseApplication {


    private static VzanUsbDevice device;
    private static VzanPlayApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        //全局异常捕获
        CrashHandler.getInstance().init(getApplicationContext());
        // 初始化友盟
        initUmeng();
        // Every listener callback is empty, so device events are received here but cause no
        // action.
        device = new VzanUsbDevice(this);
        Log.d("VzanUsbDevice","VzanPlayApplication");
        device.addOnUsbDeviceEventListener(new HWLiveEncoderSource.OnHWLiveEncoderEventListener() {
            @Override
            public void onDeviceOpen() {

            }

            @Override
            public void onDeviceDetach() {

            }

            @Override
            public void onDeviceAttach() {

            }

            @Override
            public void onStreamStart() {

            }

            @Override
            public void onStreamEnd() {

            }

            @Override
            public void onAccessDeviceDenied() {

            }

            @Override
            public void onDeviceClose() {

            }
        });

        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功
                Log.d("app"," onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        QbSdk.initX5Environment(getApplicationContext(),cb);

    }
    /**
     * Returns the device created in onCreate; if that is still null, it builds one from the base
     * class's context and stores it.
     */
    public static VzanUsbDevice getVzanUsbDevice(){
        if(device == null){
            device = new VzanUsbDevice(getContext());
        }
        return device;
    }
    public static VzanPlayApplication getApplication(){
        if(application == null){
            application = new VzanPlayApplication();
        }
        return application;
    }
    /**
     * 友盟普通模式
     */
    private void initUmeng() {
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * A user counts as logged in when the stored is_login flag is true or a non-empty wx_union_id
     * is saved; missing keys fall back to false and to an empty string.
     */
    public static boolean isLogin() {
        return (Boolean) SPUtils.get(getContext(), "is_login", false) || !TextUtils.isEmpty((String)SPUtils.get(getContext(), "wx_union_id", ""));
    }
}

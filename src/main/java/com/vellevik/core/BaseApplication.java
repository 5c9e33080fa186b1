/*
 * Sets up shared static state once, in the app's main process only: the application context, a
 * key-value cache, an OkHttp client with in-memory cookies, and a connectivity receiver that keeps
 * the cached network status current. Static helpers then give the rest of the app this state, a
 * lazily opened greenDAO database, SharedPreferences stores for refresh times and read posts, and
 * a generated install id. These helpers read _context and mAppParamsHolder, so they depend on
 * onCreate having run in the main process. In other processes both stay null. The static
 * initializer runs before onCreate and decides whether StrictMode may be enabled.
 */
package com.vellevik.core;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vellevik.core.util.FileDataHelper;
import com.vellevik.core.util.NetworkUtil;
import com.vellevik.core.util.ProcessUtil;
import com.vellevik.debug.StrictModeWrapper;
import com.vellevik.greendao.DaoMaster;
import com.vellevik.greendao.DaoSession;
import com.vellevik.utils.L;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.MemoryCookieStore;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.Hashtable;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplication extends MultiDexApplication {
    private static final String TAG = "BaseApplication";
    /* 公共缓存 */
    protected static Hashtable<String, Object> mAppParamsHolder;

    /**
     * Starts as UNKNOWN, which isNetworkAvailable treats as offline until onCreate reads the real
     * state.
     */
    private static NetworkUtil.NetworkClassEnum currentNetworkStatus = NetworkUtil.NetworkClassEnum.UNKNOWN;

    private static BaseApplication instance;

    /*一些需要放入SharedPreferences等的tag*/
    private static String LAST_REFRESH_TIME = "last_refresh_time.pref";
    private static String READ_POST_LIST = "read_post_list.pref";

    private static Context _context;
    /**
     * Set by the static initializer below, before any instance exists.
     */
    private static boolean strictModeAvailable;

    private BroadcastReceiver connectionReceiver;

    public ActivityManager activityManager = null;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Secondary processes return here, so instance, _context and mAppParamsHolder stay null
        // there and the static helpers would throw NullPointerException.
        if (!ProcessUtil.isCurMainProcess(getApplicationContext()))
        {
            L.e("No ----- Create");
            return;
        }

        _context = getApplicationContext();
        L.e("Create");
        instance = this;
        mAppParamsHolder = new Hashtable<>();
        if (strictModeAvailable)
        {
            int flags = getApplicationInfo().flags;
            // StrictMode is enabled only when both the app's DEBUG constant and the manifest's
            // debuggable flag are set.
            if (Constant.DEBUG && (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            {
                // This process is debuggable. Must be a development build.
                StrictModeWrapper.enableDefaults();
            }
        }
        this.activityManager = ActivityManager.getActivityManager();
        FileDataHelper.initDirectory();
        initOkHttp();
        initDAOData();
        // Reads the state once at startup, because the receiver registered next only updates it on
        // later connectivity broadcasts.
        setCurrentNetworkStatus(NetworkUtil.getCurrentNextworkState(this));
        newConnectionReceiver();
    }

    private void initOkHttp() {
        CookieJarImpl cookieJar = new CookieJarImpl(new MemoryCookieStore());

        // Connect and read timeouts are each 10000 ms, i.e. 10 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("TAG"))
                .cookieJar(cookieJar)
                .build();

        OkHttpUtils.initClient(okHttpClient);
    }

    @Override
    public void onTerminate() {
        // Unregisters the receiver so the registered BroadcastReceiver is released with the
        // application.
        unConnectionReceiver();
        super.onTerminate();
    }

    private void newConnectionReceiver() {
        connectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BaseApplication.setCurrentNetworkStatus(NetworkUtil.getCurrentNextworkState(context));
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, filter);
    }

    private void unConnectionReceiver() {
        // Clearing the field after unregistering means a second call does nothing instead of
        // unregistering the same receiver twice.
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
            connectionReceiver = null;
        }
    }

    private void initDAOData() {

    }

    /**
     * Finishes every tracked activity first, then ends the process.
     */
    public void exit() {
        this.activityManager.finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private static DaoMaster daoMaster;

    private static DaoSession daoSession;

    /**
     * The database "vzan_db" is opened on first use and reused afterwards; greenDAO's
     * DevOpenHelper recreates tables when the schema version changes.
     */
    public static DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(_context, "vzan_db", null);//创建数据库 vzan_db
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            // Creates the DaoMaster first if needed, so getDaoSession can be the first database
            // call made.
            if (daoMaster == null) daoMaster = getDaoMaster();
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    static {
        // Any Throwable, including a missing class on older platforms, marks StrictMode as
        // unavailable rather than crashing class loading.
        try {
            StrictModeWrapper.checkAvailable();
            strictModeAvailable = true;
        } catch (Throwable e) {
            strictModeAvailable = false;
        }

    }

    public static NetworkUtil.NetworkClassEnum getCurrentNetworkStatus() {
        return currentNetworkStatus;
    }

    public static void setCurrentNetworkStatus(NetworkUtil.NetworkClassEnum networkStatus) {
        currentNetworkStatus = networkStatus;
    }

    public static boolean isNetworkAvailable() {
        // Every status other than UNKNOWN counts as connected.
        return !NetworkUtil.NetworkClassEnum.UNKNOWN.equals(currentNetworkStatus);
    }

    public static Context getContext() {
        return _context;
    }

    /* 公共缓存操作 */
    public static void putValue(String key, Object value) {
        // Hashtable rejects null keys and values with a NullPointerException.
        mAppParamsHolder.put(key, value);
    }

    public static Object getValue(String key) {
        return mAppParamsHolder.get(key);
    }

    public static boolean containsKey(String key) {
        return mAppParamsHolder.containsKey(key);
    }

    public static void showToast(String message) {
        Toast.makeText(_context, message, Toast.LENGTH_SHORT).show();
    }

    public static PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            // If the package lookup fails, an empty PackageInfo is returned, so callers never get
            // null.
            PackageManager pm = _context.getPackageManager();
            pi = pm.getPackageInfo(_context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (pi == null) pi = new PackageInfo();
        return pi;
    }

    /*如果没有，就获取appid*/
    public static String getAppId() {
        // The first call stores a random UUID under "uniqueid"; later calls return that same id
        // until the preferences are cleared.
        String appId = (String) SPUtils.get(_context, "uniqueid", "");
        if (StringUtils.isEmpty(appId)) {
            appId = UUID.randomUUID().toString();
            SPUtils.put(_context, "uniqueid", appId);
        }
        return appId;
    }

    //历史上次刷新时间
    public static void putToLastRefreshTime(String tag, String time) {
        SharedPreferences sharedPreferences = getPreferences(LAST_REFRESH_TIME);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(tag, time);
        editor.apply();
    }

    public static String getLastRefreshTime(String tag) {
        SharedPreferences sp = getPreferences(LAST_REFRESH_TIME);
        // When no time was stored for the tag, the current time string is returned instead.
        return sp.getString(tag, StringUtils.getCurTimeStr());
    }

    //把看过的层主帖子放入缓存。
    public static void putReadedPostList(String postId, String time) {
        // The list is capped by wiping it rather than removing the oldest entry: with 100 entries
        // stored, adding one more clears all of them and leaves only the new id, so 1 entry
        // remains.
        int maxCount = 100;
        SharedPreferences sp = getPreferences(READ_POST_LIST);
        int count = sp.getAll().size();
        SharedPreferences.Editor editor = sp.edit();
        if (count >= maxCount) {
            editor.clear();
        }
        editor.putString(postId, time);
        editor.apply();
    }

    public static boolean isOnReadedPostList(String postId) {
        SharedPreferences sp = getPreferences(READ_POST_LIST);
        return sp.contains(postId);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static SharedPreferences getPreferences(String pref_name) {
        // MODE_MULTI_PROCESS lets other processes see values written here, which is why the method
        // is marked for Honeycomb.
        int mode = Context.MODE_MULTI_PROCESS;
        return _context.getSharedPreferences(pref_name, mode);
    }

    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // Dates are written and parsed in this pattern, e.g. "2000-01-31 13:05:00"; other date
        // strings fail to parse.
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        return builder.create();
    }

    /**
     * Compares the running platform's SDK level with the given one, e.g. SDK 23 against
     * VersionCode 21 returns true.
     */
    public static boolean isMethodsCompat(int VersionCode) {
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }
}

/*
 * Wraps OkHttpUtils to send the app's HTTP requests. Every sender first checks connectivity,
 * resolves relative paths against HOST through getHttpUrl, and attaches the headers from
 * getHttpHeader. When offline, a sender shows a toast and returns without calling back. The get,
 * post, uploadFile, multiFileUpload and downloadFile helpers also pass the caller's map through
 * getHttpParams, which adds uid, deviceType, versionCode, timestamp and a DES-wrapped MD5 sign;
 * _get and _post send the map unchanged, and postFile sends no form fields. A second group of
 * helpers (getParams, the createSign variants and getSignUrl) builds sorted key=value strings and
 * hashes them into signatures. Request tags let cancelTag abort calls, and clearSession empties
 * the shared client's cookie store.
 */
package cn.cyvovan.wmlive.http;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.http.callback.HttpStateCallBack;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.DESUtils;
import cn.cyvovan.wmlive.util.Logger;
import cn.cyvovan.wmlive.util.MD5Util;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.vellevik.core.BaseApplication;
import com.vellevik.core.util.DeviceUtil;
import com.vellevik.utils.MD5;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.TDevice;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.CookieJar;

/**
 * Http accessor specification layer
 */
public class BaseAPI {
    /**
     * Not final, so it can be reassigned at runtime; getHttpUrl reads it on each call, so a change
     * applies to every later relative request.
     */
    public static String HOST = "http://service.example";
    /**
     * Absolute base for the payment calls; because it already contains a scheme, getHttpUrl passes
     * URLs built on it through unchanged.
     */
    public static final String HOST_ALIPAY = "http://payment.example";
    /**
     * Fixed value that getParams signs; getHttpParams uses getDeviceType() instead, which returns
     * the same "1".
     */
    public static final String DEVICETYPE = "1";
    /**
     * Fixed version that getParams signs, whereas getHttpParams sends TDevice.getVersionCode(), so
     * the two paths can send different versions.
     */
    public static final String VERSIONCODE = "1";

    /**
     * Single builder shared by every caller of getStrBuilder.
     */
    private static StringBuilder sb = new StringBuilder();

    public static StringBuilder getStrBuilder() {
        if (sb == null) {
            sb = new StringBuilder();
        }
        // Deletes the shared contents before returning, so text an earlier caller appended is lost
        // as soon as anyone calls this again; the null check matters only if the field is set to
        // null.
        return sb.delete(0, sb.length());
    }


    public static String getHttpUrl(String url) {
        StringBuilder sb = new StringBuilder();
        if (url.contains("http://") || url.contains("https://")) {
            return url;
        }
        sb.append(HOST).append(url);
        return sb.toString();
    }

    /**
     * Specification GET way to request data
     */
    public static void _get(Context context, String url, int id, String tag, Map<String, String> params, final HttpStateCallBack callBack) {
        // When offline the user sees a toast and callBack is never invoked, neither for success
        // nor for error.
        if (!DeviceUtil.isNetworkConnected(context)) {
            ToastUtils.show(context, context.getString(R.string.not_net_connect));
            return;
        }
        // Unlike get, the params map is sent as given, without the uid, timestamp and sign fields,
        // and no timeouts are set, so library defaults apply.
        OkHttpUtils.get().url(getHttpUrl(url)).id(id).tag(tag)
                .params(params).headers(getHttpHeader()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null exception yields a fixed error text; otherwise the exception's
                        // message is passed on, which may itself be null.
                        callBack.callHError(e == null ? "网络请求错误" : e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null body becomes an empty string before callHSucceed receives it
                        // together with the request id.
                        callBack.callHSucceed(id, response == null ? "" : response);
                    }

                });
    }

    /**
     * Specification POST mode request data
     */
    public void _post(Context context, String url, int id, String tag, Map<String, String> params, final HttpStateCallBack callBack) {
        // Instance method, unlike the static _get, so callers need a BaseAPI object; otherwise it
        // follows the same flow as _get, with a POST.
        if (!DeviceUtil.isNetworkConnected(context)) {
            ToastUtils.show(context, context.getString(R.string.not_net_connect));
            return;
        }
        OkHttpUtils.post().url(getHttpUrl(url)).id(id).tag(tag)
                .params(params).headers(getHttpHeader()).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.callHError(e == null ? "网络请求错误" : e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callBack.callHSucceed(id, response == null ? "" : response);
                    }

                });
    }

    /**
     * Manual table way to request internet data (GET)
     *
     * @param url       Request address
     * @param requestId Data request id
     * @param tag
     * @param params    Request the body
     * @param callback  Returns the callback interface
     */
    protected static void get(Context context, String url, int requestId, String tag, Map<String, String> params, Callback callback) {
        // Offline, this returns after the toast and the callback never fires, so callers must not
        // wait for an error callback in that case.
        if (!DeviceUtil.isNetworkConnected(context)) {
            ToastUtils.show(context, context.getString(R.string.not_net_connect));
            return;
        }
        // getHttpParams writes the signing fields into the caller's map itself, so the map passed
        // in is modified and must be mutable.
        Map<String, String> httpParams = getHttpParams(params, context);
        // All three timeouts are 1000 * 90 ms, i.e. 90 seconds.
        OkHttpUtils.get().url(getHttpUrl(url)).id(requestId).tag(tag)
                .params(httpParams).headers(getHttpHeader()).build()
                .connTimeOut(1000 * 90).readTimeOut(1000 * 90).writeTimeOut(1000 * 90)
                .execute(callback);
    }

    /**
     * Manual table way to request internet data (POST)
     *
     * @param url       Request the url
     * @param requestId Data request id
     * @param params    Request body data
     * @param callback  Returns the callback interface
     */
    protected static void post(Context context, String url, int requestId, String tag, Map<String, String> params, Callback callback) {
        if (!DeviceUtil.isNetworkConnected(context)) {
            ToastUtils.show(context, context.getString(R.string.not_net_connect));
            return;
        }
        // Same in-place signing as get; a null params map throws inside getHttpParams.
        Map<String, String> httpParams = getHttpParams(params, context);
        // Logs the path together with the already-signed parameter map.
        Logger.e("params", url + "-----" + httpParams.toString());
        // The signed map goes out as form fields, with the same 90-second timeouts as get.
        OkHttpUtils.post().url(getHttpUrl(url)).id(requestId).tag(tag)
                .params(httpParams).headers(getHttpHeader()).build()
                .connTimeOut(1000 * 90).readTimeOut(1000 * 90).writeTimeOut(1000 * 90)
                .execute(callback);
    }

    /**
     * post请求----transmission file
     *
     * @param context   context
     * @param url       Upload addresses
     * @param requestId Data request id
     * @param callback  Upload callback
     */
    public static void postFile(Context context, String url, int requestId, String tag, File file, Callback callback) {
        if (!DeviceUtil.isNetworkConnected(context)) {
            ToastUtils.show(context, context.getString(R.string.not_net_connect));
            return;
        }
        //check whether the file exists
        if (!file.exists()) {
            BaseApplication.showToast("文件不存在，请修改文件路径");
            return;
        }
        // Sends the file itself as the request body with no form parameters and no signing fields,
        // using the library's default timeouts.
        OkHttpUtils.postFile().url(getHttpUrl(url)).id(requestId).tag(tag)
                .headers(getHttpHeader()).file(file).build().execute(callback);
    }

    /**
     * post requests (file and parameters are passed with the request)
     *
     * @param context   context
     * @param url       Upload addresses
     * @param requestId Data request id
     * @param params    Request body data
     * @param callback  Upload callback
     */
    public static void uploadFile(Context context, String url, int requestId, String tag, Map<String, String> params, File file, Callback callback) {
        if (!DeviceUtil.isNetworkConnected(context)) {
            ToastUtils.show(context, context.getString(R.string.not_net_connect));
            return;
        }
        //check whether the file exists
        if (!file.exists()) {
            BaseApplication.showToast("文件不存在，请修改文件路径");
            return;
        }
        // Signs the caller's map in place, as post does.
        Map<String, String> httpParams = getHttpParams(params, context);
        // The signed fields and the file travel in one multipart form, the file under part name
        // "file" with its own name as filename; timeouts are 1000 * 60 * 30 = 1,800,000 ms, i.e.
        // 30 minutes.
        OkHttpUtils.post().url(getHttpUrl(url)).id(requestId).tag(tag)
                .params(httpParams).headers(getHttpHeader())
                .addFile("file", file.getName(), file)
                .build()
                .connTimeOut(1000 * 60 * 30)
                .readTimeOut(1000 * 60 * 30)
                .writeTimeOut(1000 * 60 * 30)
                .execute(callback);

    }

    /**
     * Uploads several files in one signed multipart POST. Every file in map is checked before
     * anything is sent, and the first missing one stops the whole upload with a toast and no
     * callback.
     */
    public static void multiFileUpload(Context context, String url, int requestId, String tag, Map<String, String> params, Map<String, File> map, Callback callback) {
        if (!DeviceUtil.isNetworkConnected(context)) {
            ToastUtils.show(context, context.getString(R.string.not_net_connect));
            return;
        }
        Set<Map.Entry<String, File>> entrySet = map.entrySet();
        for (Map.Entry<String, File> entry : entrySet) {
            File value = entry.getValue();
            if (!value.exists()) {
                BaseApplication.showToast("文件不存在，请修改文件路径");
                return;
            }
        }

        // The files go under the part name "files" together with the map's keys; no timeouts are
        // set, so the library defaults apply instead of uploadFile's 30 minutes.
        Map<String, String> httpParams = getHttpParams(params, context);
        ((PostFormBuilder) OkHttpUtils.post().url(getHttpUrl(url)).id(requestId).tag(tag)
                .params(httpParams).headers(getHttpHeader()))
                .files("files", map).build().execute(callback);
    }

    /**
     * Fetches a file with a signed POST and hands the response to the FileCallBack; no timeouts
     * are overridden.
     */
    public static void downloadFile(Context context, String url, int requestId, String tag, Map<String, String> params, FileCallBack callback) {
        if (!DeviceUtil.isNetworkConnected(context)) {
            ToastUtils.show(context, context.getString(R.string.not_net_connect));
            return;
        }
        Map<String, String> httpParams = getHttpParams(params, context);
        OkHttpUtils.post().url(getHttpUrl(url)).id(requestId).tag(tag)
                .params(httpParams).headers(getHttpHeader()).build().execute(callback);

    }


    /**
     * Clear the cookies
     */
    public static void clearSession() {
        // Only a CookieJarImpl exposes a store to empty; with any other jar this does nothing.
        CookieJar cookieJar = OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
        if (cookieJar instanceof CookieJarImpl) {
            ((CookieJarImpl) cookieJar).getCookieStore().removeAll();
        }
    }


    /**
     * Cancel the request
     *
     * @param tag Request the specified tag
     */
    public static void cancelTag(Object tag) {
        // Cancels calls made with an equal tag; the API helpers pass either path strings or client
        // tags, so one tag can cover several requests.
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    /**
     * Builds a standalone signed map: uid comes from the stored "wx_union_id" value (empty string
     * when absent), the timestamp from CommonUtility, and version and device type from the
     * constants.
     */
    public static HashMap<String, String> getParams(Context context) {
        HashMap<String, String> stringMap = new HashMap<String, String>();
        String unionId = (String) SPUtils.get(context, "wx_union_id", "");
        stringMap.put("uid", unionId);
        stringMap.put("timestamp", CommonUtility.getTimeStamp());
        stringMap.put("versionCode", VERSIONCODE);
        stringMap.put("deviceType", DEVICETYPE);
        // sign is put last and computed over the four fields already present; empty values are
        // kept, so an empty uid still appears as "deviceType=1&timestamp=T&uid=&versionCode=1".
        stringMap.put("sign", BaseAPI.createSignIncludeNull(stringMap));

        return stringMap;
    }

    /**
     * Same as the Context overload but takes the uid directly; a null uid is left out of the
     * signed string because createSignIncludeNull skips null values, though it is still sent as a
     * key.
     */
    public static HashMap<String, String> getParams(String uid) {
        HashMap<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("uid", uid);
        stringMap.put("timestamp", CommonUtility.getTimeStamp());
        stringMap.put("versionCode", VERSIONCODE);
        stringMap.put("deviceType", DEVICETYPE);
        stringMap.put("sign", BaseAPI.createSignIncludeNull(stringMap));

        return stringMap;
    }
    /**
     * Sorts keys in natural String order, joins non-null values as k=v& while skipping sign and
     * key, and trims the trailing &. It then takes the uppercase MD5 hex of the UTF-8 text and
     * passes that through DESUtils.encrypt. Empty strings are kept, unlike in createSign(HashMap).
     */
    public static String createSignIncludeNull(HashMap<String, String> parameters) {
        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        for (String key : parameters.keySet()) {
            sortedMap.put(key, parameters.get(key));
        }
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<String, String>> it = sortedMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String k = entry.getKey();
            String v = entry.getValue();
            if (null != v && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        // Drops the final &; if no entry passed the filter the buffer is empty and replace(-1, 0,
        // "") throws StringIndexOutOfBoundsException.
        sb.replace(sb.length() - 1, sb.length(), "");
        // Prints the unhashed string to standard output.
        System.out.println("md5 sb:" + sb);
        return DESUtils.encrypt(MD5Util.MD5Encode(sb.toString(), "UTF-8").toUpperCase());
    }

    /**
     * Same pipeline as createSignIncludeNull except that empty-string values are skipped too, so
     * {uid="", a="1"} signs just "a=1".
     */
    public static String createSign(HashMap<String, String> parameters) {
        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        for (String key : parameters.keySet()) {
            sortedMap.put(key, parameters.get(key));
        }
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<String, String>> it = sortedMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String k = entry.getKey();
            String v = entry.getValue();
            if (null != v && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        // If every entry is filtered out, the buffer is empty and this replace throws.
        sb.replace(sb.length() - 1, sb.length(), "");
        System.out.println("md5 sb:" + sb);
        return DESUtils.encrypt(MD5Util.MD5Encode(sb.toString(), "UTF-8").toUpperCase());
    }
    /**
     * Joins every entry in the map's own iteration order, without sorting or encoding; null values
     * print as "null", and an empty map makes deleteCharAt(-1) throw.
     */
    public static String getUnSignUrl(Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    /***
     * 格式化非GET請求的參數
     * @return 參數字符串
     */
    public static String getSignUrl(Map<String, String> params,String key) {
        // 參數先排序
        SortedMap<String, String> sortedMap = new TreeMap<>();
        // The sorted copy is used only for the signature; the query string below follows params'
        // own iteration order.
        for (String k : params.keySet())
            sortedMap.put(k, params.get(k));
        // 生成簽名
        String sign = createSign(sortedMap,key);
        // 獲取url字符串
        StringBuffer sb = new StringBuffer();
        // Values are Uri.encode'd in the output, while the signature was computed over the
        // unencoded values.
        Set<Map.Entry<String, String>> es = params.entrySet();
        Iterator<Map.Entry<String, String>> it = es.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String k = entry.getKey();
            String v = entry.getValue();
            sb.append(k).append("=").append(Uri.encode(v)).append("&");
        }
        // sign is appended last and is not encoded; if params already held a sign entry, it also
        // appears in the string above.
        String singUrl = sb.append("sign=" + sign).toString();
        Logger.d("singUrl",singUrl);
        return singUrl;
    }

    /**
     * Relies on the caller's SortedMap for key order. With a non-empty key the trailing & stays
     * and "key=K" is appended, e.g. {a=1, b=2} with K gives "a=1&b=2&key=K"; otherwise the
     * trailing & is cut. Returns the uppercase MD5 hex only, with no DES step.
     */
    public static String createSign(SortedMap<String, String> parameters, String key) {
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<String, String>> it = parameters.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String k = entry.getKey();
            String v = entry.getValue();
            if (null != v && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        if (!"".equals(key) && key != null) {
            sb.append("key=" + key);
        } else {
            // With no key and every entry filtered out, the buffer is empty and this replace
            // throws.
            sb.replace(sb.length() - 1, sb.length(), "");
        }
        return MD5Util.MD5Encode(sb.toString(), "UTF-8").toUpperCase();
    }

    /**
     * Exchange a real interface request to add a parameter
     *
     * @param params request parameters
     * @return request parameters
     */
    public static Map<String, String> getHttpParams(Map<String, String> params, Context context) {
        // One timestamp serves both the signed string and the timestamp field, so the two match.
        String timestamp = getTimeStamp();
        String deviceType = "deviceType=" + getDeviceType() + "&";
        String time = "timestamp=" + timestamp + "&";
        String uid = "uid=" + VzanSPUtils.getUid(context) + "&";
        // The four pieces concatenate to "deviceType=1&timestamp=T&uid=U&versionCode=V", keys in
        // alphabetical order and no trailing &.
        String versionCode = "versionCode=" + TDevice.getVersionCode();

        String key = "YOUR_DES_KEY";
        // Uses the vellevik DESUtils.encode with an explicit key, not the DESUtils.encrypt used by
        // the createSign variants.
        String sign = com.vellevik.utils.DESUtils.encode(key, MD5.getMD5(deviceType + time + uid + versionCode).toUpperCase());
        // 验签: sign = DES(key, md5(deviceType=xxx&timestamp=xxx&uid=xxx&versionCode=xxx) 大写)
        params.put("uid", VzanSPUtils.getUid(context));
        // These puts overwrite any same-named entries the caller supplied.
        params.put("deviceType", getDeviceType());
        params.put("versionCode", TDevice.getVersionCode() + "");
        params.put("timestamp", timestamp);
        params.put("sign", sign);

        return params;
    }

    /**
     * Milliseconds since the epoch as a decimal string, 13 digits for current dates.
     */
    public static String getTimeStamp() {
        long timestamp = System.currentTimeMillis();
        return timestamp + "";
    }

    /**
     * Returns the same value as DEVICETYPE.
     */
    public static String getDeviceType() {
        return "1";
    }

    /**
     * Add header attributes, identified as platform and version information
     *
     * @return header attribute
     */
    public static Map<String, String> getHttpHeader() {
        // A new map on each call, so each request carries its own timestamp header.
        Map<String, String> header = new HashMap<>();

        long timestamp = System.currentTimeMillis();
        header.put("timestamp", String.valueOf(timestamp));
        // If reading the version name or the locale throws, the exception is swallowed: entries
        // already put stay, the rest are skipped, and uniqueType is still added.
        try {
            header.put("versionName", TDevice.getVersionName());
            header.put("language", BaseApplication.getContext().getResources().getConfiguration().locale.getLanguage());
        } catch (Exception e) {
        }
        header.put("uniqueType", "Android");
        return header;
    }

    /**
     * Fetches the update XML with a signed GET under request id 4120 and tag
     * "/minisnsapp/upgrade". The base comes from VzanSPUtils.getBackStateShareHost: if that holds
     * a scheme, getHttpUrl leaves the URL as is; otherwise HOST is prefixed.
     */
    public static void updateVersion(Context context, @Nullable int verisonCode, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("version", verisonCode + "");
        get(context, VzanSPUtils.getBackStateShareHost(context) + "app/android/xml/vzanlive_andorid_updateconfig.xml"
                , 4120, "/minisnsapp/upgrade", params, callback);
    }


}

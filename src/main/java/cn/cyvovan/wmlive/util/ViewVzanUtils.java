/*
 * Groups three kinds of view helpers: sizing a list, grid or horizontal list to a given number of
 * items, navigation bar checks, and screen-notch detection. The sizing methods measure only the
 * adapter's first item and multiply by the count the caller gives, which assumes items of equal
 * size. Notch detection asks each vendor's own API, mostly by reflection, and any failure counts
 * as no notch.
 */
package cn.cyvovan.wmlive.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vellevik.uikit.HorizontalListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewVzanUtils {

    public static final int VIVO_FILLET = 8;  // 是否有圆角
    public static final int VIVO_NOTCH = 0x00000020; // 是否有刘海

    /**
     * 按第一个item的宽度和个数设置横向列表的宽度
     * @param listView 要设置的listview
     */
    public static void setListViewHeightBasedOnChildren2(HorizontalListView listView,int count) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 获取listView的宽度
        int totalHeight = 0;
        if(listAdapter.getCount()!=0){
            // 当有item时才对totalHeight做计算
            View listItem = listAdapter.getView(0, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural size: e.g.
            // 120 px wide times count 4 gives 480 px. An empty adapter gives 0.
            listItem.measure(0, 0);
            totalHeight = listItem.getMeasuredWidth() * count;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.width = totalHeight ;
        // The cast requires the parent to supply MarginLayoutParams, or it throws
        // ClassCastException. params is edited in place with 1 px margins on all sides, and
        // setLayoutParams makes the change take effect.
        ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) params;
        ml.setMargins(1, 1, 1, 1);// 设置margin
        listView.setLayoutParams(params);
    }

    /**
     * 按第一个item的高度和个数设置listview的高度
     * @param listView 要设置的listview
     */
    public static void setListViewHeightBasedOnChildren(ListView listView,int count) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 获取listView的高度
        int totalHeight = 0;
        if(listAdapter.getCount()!=0){
            // 当有item时才对totalHeight做计算
            View listItem = listAdapter.getView(0, null, listView);
            listItem.measure(0, 0);
            // Height is the first item's height times count, e.g. 80 px × 5 = 400 px; dividers and
            // padding are not added.
            totalHeight = listItem.getMeasuredHeight() * count;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) params;
        ml.setMargins(1, 1, 1, 1);// 设置margin
        listView.setLayoutParams(params);
    }
    /**
     * 按第一个item的高度和行数设置gridview的高度
     * @param gridView 要设置的gridview
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView,int count){
        ListAdapter listAdapter = gridView.getAdapter();
        if(listAdapter==null){
            return;
        }
        // 获取gridView的高度
        int totalHeight = 0;
        if(listAdapter.getCount()!=0){
            // 当有item时才对totalHeight做计算
            View listItem = listAdapter.getView(0, null, gridView);
            listItem.measure(0, 0);
            // For a grid, count is the number of rows the caller computed, not the item count.
            totalHeight = listItem.getMeasuredHeight() * count;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) params;
        ml.setMargins(1, 1, 1, 1);// 设置margin
        gridView.setLayoutParams(params);
    }

    //获取是否存在NavigationBar

    public static boolean navigationBarExist(Context context) {
            // Looks up the framework bool config_showNavigationBar by name; getIdentifier returns
            // 0 when it is absent, and that case counts as no navigation bar.
            int resourceId = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
            if (resourceId > 0) {
                return context.getResources().getBoolean(resourceId);
            }
        return false;
    }

    //获取NavigationBar的高度
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // If the framework dimen is absent, resourceId is 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        return resources.getDimensionPixelSize(resourceId);
    }

    //判读手机是否有虚拟按键
    public static boolean isNavigationBarAvailable() {
        //通过物理按键判断
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        // True when the device lacks a physical back key or a physical home key.
        return !hasBackKey || !hasHomeKey;
    }


    public static String getBand() {
        // Returns null when the system property is not set.
        return System.getProperty("microedition.platform");
    }

    //判断是否为刘海屏
    public static boolean hasNothAtScreen(Context content) {
        // The checks short-circuit in this order, so the first vendor check that answers true ends
        // the chain.
        return hasNotchAtOnePlus() || hasNotchAtMeiZu() || hasNotchAtHuawei(content) || hasNotchAtVivo(content) || hasNotchAtOPPO(content) || isNotchAtXiaoMi(content);
    }

    /**
     * OnePlus 手机是否包含刘海
     * 根据OnePlus 的Model 进行判断
     * @return 含有刘海 返回true, 否则false
     */
    private static boolean hasNotchAtOnePlus(){
        String onepPlusModule = "ONEPLUS A6";
        // Matches any model name that begins with this prefix.
        if (android.os.Build.MODEL.startsWith(onepPlusModule)){
            return true;
        }
        return false;

    }

    /**
     * 小米手机是否包含刘海
     * 根据系统属性ro.miui.notch 进行判断
     * @return 含有刘海 返回true, 否则false
     */
    private static boolean isNotchAtXiaoMi(Context context) {
        boolean ret = false;
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            //参数类型
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = int.class;
            Method getInt = SystemProperties.getMethod("getInt", paramTypes);
            //参数
            Object[] params = new Object[2];
            params[0] = new String("ro.miui.notch");
            params[1] = new Integer(0);
            // Calls the hidden static SystemProperties.getInt(key, 0) by reflection, where the
            // receiver is ignored for a static method. Only the value 1 counts as a notch, and an
            // absent property yields the default 0.
            int hasNotch = (int) getInt.invoke(SystemProperties, params);
            ret = hasNotch == 1;
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 魅族手机是否包含刘海
     * @return 含有刘海 返回true, 否则false
     */
    private static boolean hasNotchAtMeiZu(){
        boolean ret = false;
        try {
            Class FtFeature = Class.forName("flyme.config.FlymeFeature");
            Field IS_FRINGE_DEVICE = FtFeature.getDeclaredField("IS_FRINGE_DEVICE");
            // Reads a static boolean field, hence the null instance; a missing class or field
            // throws an Exception that is caught below.
            ret = (boolean) IS_FRINGE_DEVICE.get(null);
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * Huawei 手机是否包含刘海
     * @return 含有刘海 返回true, 否则false
     */
    private static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Loaded through the app's class loader and called as a static no-argument method; any
            // Throwable means no notch.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    /**
     * VIVO 手机是否包含刘海
     * @return 含有刘海 返回true, 否则false
     */
    private static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // Asks whether the feature VIVO_NOTCH is supported, passing the class as receiver for
            // a static call.
            ret = (boolean) method.invoke(FtFeature, VIVO_NOTCH);
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    /**
     * OPPO 手机是否包含刘海
     * @param context
     * @return 含有刘海 返回true, 否则false
     */
    private static boolean hasNotchAtOPPO(Context context) {
        // A plain system-feature query, so it needs no reflection or catch.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

}

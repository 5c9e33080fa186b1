package com.vellevik.core.util;

import android.content.Context;

import java.util.regex.Pattern;

public class CommonUtil {

    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 是否全部由数字组成（非负整数），空串和 null 不算
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }
}

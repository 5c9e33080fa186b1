/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package cn.cyvovan.wmlive;

public final class Manifest
{
    public static final class permission
    {
        public static final String wmlive = "getui.permission.GetuiService.cn.cyvovan.wmlive";
    }
}

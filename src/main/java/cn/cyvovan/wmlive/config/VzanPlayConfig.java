package cn.cyvovan.wmlive.config;

/**
 * Build-wide switches of the app.
 */
public class VzanPlayConfig {

    /**
     * The app-store build switch (guide page indicator, coupon purchase by shared link, and
     * EnterLiveUtils letting a viewer into a topic the server answers with code "2", pay first,
     * without showing the pay dialog). Off: the pay dialog is always shown for a paid topic.
     */
    public static boolean isAppConfig = false;
}

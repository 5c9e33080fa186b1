/*
 * parseURL trims the link and tests the whole string against a single pattern, returning a URLs
 * instance on a match.
 */
package com.vellevik.utils;

import java.util.regex.Pattern;

/**
 * 识别应用自己分享出去的链接（…/live/tvchat-话题id、…/live/livedetail-直播间id、
 * …/live/channelpage-频道id）。识别不了的链接 parseURL 返回 null，交给浏览器打开。
 */
public class URLsUtils {

    private static final Pattern APP_LINK = Pattern.compile(
            "^https?://[^/?#]+/+live/(tvchat|livedetail|channelpage)-\\d+(?:[/?#].*)?$",
            Pattern.CASE_INSENSITIVE);

    /**
     * 识别出的链接
     */
    public static class URLs {
    }

    public static URLs parseURL(String url) {
        if (url == null || !APP_LINK.matcher(url.trim()).matches()) {
            return null;
        }
        // Each match returns a new, field-less URLs instance.
        return new URLs();
    }
}

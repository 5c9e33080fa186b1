package com.vellevik.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 识别应用自己分享出去的链接（…/live/tvchat-话题id、…/live/livedetail-直播间id、
 * …/live/channelpage-频道id）。识别不了的链接 parseURL 返回 null，交给浏览器打开。
 */
public class URLsUtils {

    public static final String TYPE_TOPIC = "tvchat";
    public static final String TYPE_LIVE_ROOM = "livedetail";
    public static final String TYPE_CHANNEL = "channelpage";

    private static final Pattern APP_LINK = Pattern.compile(
            "^https?://[^/?#]+/+live/(" + TYPE_TOPIC + "|" + TYPE_LIVE_ROOM + "|" + TYPE_CHANNEL + ")-(\\d+)(?:[/?#].*)?$",
            Pattern.CASE_INSENSITIVE);

    /**
     * 链接指向的对象：类型（上面的 TYPE_*）和 id
     */
    public static class URLs {
        private final String objType;
        private final long objId;

        URLs(String objType, long objId) {
            this.objType = objType;
            this.objId = objId;
        }

        public String getObjType() {
            return objType;
        }

        public long getObjId() {
            return objId;
        }
    }

    public static URLs parseURL(String url) {
        if (url == null) {
            return null;
        }
        Matcher m = APP_LINK.matcher(url.trim());
        if (!m.matches()) {
            return null;
        }
        try {
            return new URLs(m.group(1).toLowerCase(), Long.parseLong(m.group(2)));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

/*
 * Two HTML string transforms: delHTMLTag strips markup down to plain text, and getDelaHtmlContent
 * prepends a head that fits images to the width and wraps long text for a WebView. The patterns
 * are compiled once and shared by every call.
 */
package com.vellevik.utils;

import java.util.regex.Pattern;

public class HTMLUtil {

    /**
     * [\s\S]*? matches lazily across newlines, so each script block is removed with its content up
     * to its own closing tag.
     */
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");
    /**
     * The lookahead matches "<img" only when whitespace, ">" or "/" follows, so the inserted style
     * lands before the tag's existing attributes and names like "<imgx" are left alone.
     */
    private static final Pattern IMG = Pattern.compile("<img(?=[\\s>/])", Pattern.CASE_INSENSITIVE);

    /**
     * 去掉 HTML 标签（连同 script/style 的内容），换掉常见实体，首尾去空白；null 返回 ""
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        // Script and style blocks go before the generic tag pass; otherwise only their tags would
        // be removed and their code would remain as text.
        String s = SCRIPT.matcher(htmlStr).replaceAll("");
        s = STYLE.matcher(s).replaceAll("");
        s = TAG.matcher(s).replaceAll("");
        // "&amp;" is replaced last so "&amp;lt;" ends as "&lt;" rather than being decoded twice
        // into "<".
        s = s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        return s.trim();
    }

    /**
     * 处理要放进 WebView 的 HTML：图片限制在屏幕宽度内按比例缩放，文字自动换行
     */
    public static String getDelaHtmlContent(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style></head>";
        String body = IMG.matcher(htmlStr).replaceAll("<img style=\"max-width:100%;height:auto\"");
        return head + body;
    }
}

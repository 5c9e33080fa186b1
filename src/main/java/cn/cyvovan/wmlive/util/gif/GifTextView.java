/*
 * Shows message text with emoji images and clickable links. setSpanText first passes the raw
 * message through handleReceiverTextMessages, which turns each <img> tag into "[alt]" text and
 * each <a> tag into its inner text. It then finds bracketed emoji names and URLs in that cleaned
 * string and lays image and click spans over them before calling setText. The static StringBuilder
 * sb is shared by every call of handleReceiverTextMessages and is cleared before each use.
 */
package cn.cyvovan.wmlive.util.gif;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vellevik.geetionlib.ui.activity.WebViewActivity;
import com.vellevik.geetionlib.ui.fragment.emoji.DisplayRules;
import com.vellevik.uikit.SpannableClickable;
import com.vellevik.utils.L;
import com.vellevik.utils.TDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GifTextView extends TextView{

    private static Pattern IMAGE_ALT_PATTERN = Pattern.compile("alt=\"(.*?)\"");
    private static Pattern IMAGE_TAG_PATTERN = Pattern.compile("<img(.*?)>");

    private static Pattern HREF_TAG_PATTERN = Pattern.compile("<a(.*?)>.*?</a>");
    private static Pattern IMAGE_SRC_PATTERN = Pattern.compile("src=\"(.*?)\"");

    private static Pattern urlPattern = Pattern.compile("(http|https|ftp|svn)://([a-zA-Z0-9]+[/?.?])+[a-zA-Z0-9]*\\??([a-zA-Z0-9]*=[a-zA-Z0-9]*&?)*");

    /**
     * Scratch buffer for handleReceiverTextMessages; because it is public and static, the method
     * rebuilds it if it finds it null and empties it with setLength(0) before each join.
     */
    public static StringBuilder sb = new StringBuilder();



    public GifTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifTextView(Context context) {
        super(context);
    }
    public void setSpanText(String content) {
        String content_ = handleReceiverTextMessages(content);
        SpannableString sString = new SpannableString(content_ + "");
        try {
            // 通过正则找表情的位置
            String regex = "\\[(.*?)\\]";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(content_);
            String faceName = "";

            // Each bracketed run, such as "[smile]", is looked up by its full text, brackets
            // included; a failure on one match is logged with that name and skipped, so later
            // emoji still get their spans.
            while (m.find()) { // 搜索是否有 正则表达式匹配的字符串
                try {
                    faceName = m.group();
                    int id = DisplayRules.getEmojiFromName(faceName).getResId();// 通过正则匹配到的字符串,查询到对应的表情

                    Drawable drawable = getResources().getDrawable(id);
                    // Every emoji is drawn as an 18dp square, whatever the drawable's own size.
                    drawable.setBounds(0,0,(int)TDevice.dpToPixel(18),(int)TDevice.dpToPixel(18));
                    sString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                            m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("faceName", faceName);
                }
            }

            Matcher urlMatcher = urlPattern.matcher(content_);
            while(urlMatcher.find()){
                String url = urlMatcher.group();
                if (!TextUtils.isEmpty(url)) {
                    // The click opens WebViewActivity from the clicked view's context, with the
                    // matched url in the "Address" extra.
                    sString.setSpan(new SpannableClickable() {
                        @Override
                        public void onClick(View v) {
                            Context context = v.getContext();
                            Intent intent = new Intent();
                            intent.setClass(context, WebViewActivity.class);
                            intent.putExtra("Address", url);
                            context.startActivity(intent);
                        }
                    }, urlMatcher.start(), urlMatcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

        } catch (Exception e) {
            // A failure here stops adding spans, but the text is still set below with whatever
            // spans were already applied.
            e.printStackTrace();
        }
        this.setText(sString);
    }
    /***
     * 处理接收到的文本消息
     */
    public static String handleReceiverTextMessages(String body) {
        // An empty body returns "" at once; a null body fails in the matcher and ends at the "[]"
        // return at the bottom.
        if("".equals(body)){
            return  "";
        }
        try {
            Matcher matcher = IMAGE_TAG_PATTERN.matcher(body);
            int start = 0;
            int end = 0;
            List<String> result = new ArrayList<>();
            // First pass: text between tags is kept and each <img> tag becomes "[alt]", so "hi<img
            // src="x" alt="smile">!" turns into "hi[smile]!"; a tag with no alt attribute is
            // simply dropped.
            while (matcher.find()) {
                String value = matcher.group();
                start = matcher.start();
                // 保留上一个标签与当前标签之间的文本
                result.add(body.substring(end, start));
                end = matcher.end();
                Matcher altMatcher = IMAGE_ALT_PATTERN.matcher(value);
                if (altMatcher.find()) {
                    String alt = "";
                    try {
                        // Splitting alt="smile" on quotes gives ["alt=", "smile"]; for alt="" the
                        // split keeps only "alt=", so alts[1] throws and the empty alt is added,
                        // which removes the tag.
                        String[] alts = altMatcher.group().split("\"");
                        alt = alts[1];
                        String result_ = "[" + alt + "]";
                        result.add(result_);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.add(alt);
                    }
                }
            }
            // The tail after the last tag is always kept; with no tags, end is 0 and the whole
            // body passes through.
            result.add(body.substring(end, body.length()));
            if (sb == null) {
                sb = new StringBuilder();
            }
            sb.setLength(0);
            // 对文本消息做另一次处理
            if (result.size() != 0) {
                for (int i = 0; i < result.size(); i++) {
                    sb.append(result.get(i));
                }
                body = sb.toString();
            }
            // Second pass over the joined text: each <a ...>text</a> becomes the text between its
            // first '>' and its last '<', so <a href="u">link</a> yields "link". None of the
            // patterns use DOTALL, so tags spanning a line break are left as they are.
            Matcher matcherTextContent = HREF_TAG_PATTERN.matcher(body);
            result.clear();
            start = end = 0;
            while (matcherTextContent.find()) {//filter a labels
                String textContent = matcherTextContent.group();
                start = matcherTextContent.start();
                result.add(body.substring(end, start));
                end = matcherTextContent.end();

                try {
                    result.add(textContent.substring(textContent.indexOf(">") + 1, textContent.lastIndexOf("<")));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            result.add(body.substring(end, body.length()));

            if (result.size() == 0)
                return body;

            if (sb == null) {
                sb = new StringBuilder();
            }
            sb.setLength(0);
            for (int i = 0; i < result.size(); i++) {
                sb.append(result.get(i));
            }
            return sb.toString();

        }catch (Exception e){
            e.printStackTrace();
        }

       // Reached only when an exception escapes both passes.
       return "[]";
    }






}

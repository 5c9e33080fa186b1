/*
 * Text helpers for chat: turning emoji markup into image spans, inserting an emoji into an
 * EditText, and styling text with color, size and background spans. Emoji names are looked up in
 * the DisplayRules map; getEmojiResId falls back to a default drawable for unknown names, so
 * callers that want unknown names to stay as text check the map themselves. Analytictext chains
 * the steps for markup text: it turns <br/> into line breaks, strips anchor tags down to their
 * inner text, then changeEmoji1 swaps img tags and [name] tokens for images and colors and sizes
 * the whole result.
 */
package cn.cyvovan.wmlive.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.cyvovan.wmlive.R;

import com.vellevik.geetionlib.ui.fragment.emoji.DisplayRules;
import com.vellevik.geetionlib.ui.fragment.emoji.Emojicon;
import com.vellevik.utils.TDevice;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputHelper {

    /**
     * 退格，删除字符
     *
     * @param editText
     */
    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        // A synthetic DEL key-down flagged as coming from the soft keyboard, so the view's own key
        // handling decides what gets deleted; no key-up is sent.
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editText.dispatchKeyEvent(event);
    }

    /**
     * 根据表情对应的 String 获取资源id
     */
    public static int getEmojiResId(String str) {
        // Map values are cast to Integer, so anything else stored under an emoji name throws
        // ClassCastException here.
        Integer id = (Integer) DisplayRules.getMapAll().get(str);
        if (id != null) {
            return id;
        }
        // Unknown names get this drawable, which is why displayEmoji and changeEmoji1 check the
        // map again before making an image.
        return R.drawable.push;
    }

    /**
     * 显示一个CharSequence，并处理表情文本，返回一个Spannable
     */
    public static Spannable displayEmoji(Resources res,
                                         CharSequence text) {
        // Spans are set on a new SpannableString built from the text.
        return displayEmoji(res, new SpannableString(text));
    }

    /**
     * 显示表情，并返回一个Spannable
     */
    public static Spannable displayEmoji(Resources res,
                                         Spannable spannable) {
        String content = spannable.toString();
        // Quick exit: neither token form can match without a colon or an opening bracket.
        if (!content.contains(":") && !content.contains("[")) {
            return spannable;
        }
        // Matches either [name] or :name:, where name has no brackets, colons or whitespace; in
        // "hi [smile] :ok:" the matches are "[smile]" and ":ok:".
        Pattern pattern = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
        // 遍历表情列表
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String emoji = matcher.group();
            if (TextUtils.isEmpty(emoji)) {
                continue;
            }
            int resId = getEmojiResId(emoji);
            // Names missing from the emoji map are left as plain text.
            if (resId <= 0 || DisplayRules.getMapAll().get(emoji) == null) {
                continue;
            }
            Drawable drawable = res.getDrawable(resId);
            if (drawable == null) {
                continue;
            }
            // Images are drawn 20 dp square, aligned to the line bottom, and cover exactly the
            // matched token's characters.
            drawable.setBounds(0, 0, (int) TDevice.dpToPixel(20), (int) TDevice.dpToPixel(20));
            spannable.setSpan(new ImageSpan(drawable,
                        ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
    /**
     * 输入表情
     *
     * @param editText
     * @param emojicon
     */
    public static void input2OSC(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        // Selection start is negative when the field has no cursor; in that case the emoji is
        // appended at the end.
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(displayEmoji(editText.getResources(), emojicon.getEmojiStr()));
        } else {
            Spannable spannable = displayEmoji(editText.getResources(), emojicon.getEmojiStr());
            // min and max allow for a backwards selection: a selection running from 5 to 2
            // replaces characters 2 to 5, and an empty selection just inserts at the cursor.
            editText.getText().replace(Math.min(start, end),
                    Math.max(start, end), spannable, 0, spannable.length());
        }
    }


    /**
     * 改变文字大小和颜色
     *
     * @param sizep     字体大小，单位：dp
     * @param colorp    颜色
     * @param changestr 要改变的字
     */
    public static SpannableStringBuilder changeTextSizeAndColor(Resources resources, int sizep, int colorp, String changestr) {
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(changestr);
        int length = changestr.length();
        // The spans cover the whole string, from 0 to its length.
        return changeColor(resources, sizep, colorp, length, mSpannableStringBuilder);
    }

    public static SpannableStringBuilder changeColor(Resources resources, int sizep, int colorp, int length,
                                                     SpannableStringBuilder mSpannableStringBuilder) {
        // colorp is a color resource id resolved via resources, and sizep is in dp, converted to
        // pixels for the absolute size.
        ForegroundColorSpan mForgeSpan = new ForegroundColorSpan(resources.getColor(colorp));
        AbsoluteSizeSpan mAbsSpan = new AbsoluteSizeSpan((int) TDevice.dpToPixel(sizep));
        mSpannableStringBuilder.setSpan(mForgeSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableStringBuilder.setSpan(mAbsSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mSpannableStringBuilder;
    }

    /**
     * @param size      文字大小
     * @param color     文字颜色
     * @param colorBg   背景颜色
     * @param textEnd   结束
     * @param text      文字
     * @return
     */
    public static SpannableStringBuilder changeColorBg(Resources resources, int size, int color, int colorBg, int textEnd, String text) {
        // textEnd must not exceed text.length(), or setSpan throws IndexOutOfBoundsException.
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan mForgeSpan = new ForegroundColorSpan(resources.getColor(color));//文字的颜色
        AbsoluteSizeSpan mAbsSpan = new AbsoluteSizeSpan((int) TDevice.dpToPixel(size));//字体
        // colorBg is used as a raw color value, while color is resolved as a resource id.
        BackgroundColorSpan mBackgroundColorSpan = new BackgroundColorSpan(colorBg);//背景的颜色
        mSpannableStringBuilder.setSpan(mForgeSpan, 0, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableStringBuilder.setSpan(mAbsSpan, 0, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableStringBuilder.setSpan(mBackgroundColorSpan, 0, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mSpannableStringBuilder;
    }


    public static SpannableStringBuilder changeTextToEmoji(Context context, String content) {
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(content);
        // Non-greedy, so each match ends at the first "/>" after its "<img".
        Pattern pattern = Pattern.compile("<img.*?/>");
        Matcher matcher = pattern.matcher(mSpannableStringBuilder);
        int end = 0;
        while (matcher.find()) {
            String emoji = matcher.group();
            // Searching from the previous match's end maps repeated identical tags to successive
            // positions rather than always to the first.
            int start = content.indexOf(emoji, end);
            int emojiEnd = start + emoji.length();
            pattern = Pattern.compile("alt=\".*?\"");
            Matcher m_alt = pattern.matcher(emoji);
            if (m_alt.find()) {
                String alt = m_alt.group();
                // Drops the five characters of alt=" and the closing quote, so alt="smile" becomes
                // smile, which is then looked up as [smile].
                alt = alt.substring(5, alt.length() - 1);
                int resId = getEmojiResId("[" + alt + "]");
                // Unknown alt names get the fallback drawable rather than being skipped; images
                // are 18 dp and baseline-aligned.
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, (int) TDevice.dpToPixel(18), (int) TDevice.dpToPixel(18));
                mSpannableStringBuilder.setSpan(new ImageSpan(drawable,
                        ImageSpan.ALIGN_BASELINE), start, emojiEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Advances only when an alt attribute was found; a tag without one stays as text.
                end = emojiEnd;
            }
        }
        return mSpannableStringBuilder;
    }

    public static String changeATag(Context context, String content) {
        Pattern pattern = Pattern.compile("<a.*?>.*?</a>");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String emoji = matcher.group();
            // Keeps the text between the first '>' and "</", so <a href="u">name</a> becomes name.
            emoji = emoji.substring(emoji.indexOf('>') + 1, emoji.indexOf("</"));
            // The matcher scans the original content, while replace rewrites every copy of that
            // tag in the working string.
            content = content.replace(matcher.group(), emoji);
        }
        return content;
    }

    public static String changeText(Context context, String content) {
        // Matches brackets around one or more CJK Unified Ideographs only.
        Pattern pattern = Pattern.compile("\\[[\\u4e00-\\u9fa5]+\\]");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String emoji = matcher.group();
            // Each match is bracketed CJK text; the brackets are removed.
            emoji = emoji.substring(emoji.indexOf('[') + 1, emoji.indexOf("]"));
            content = content.replace(matcher.group(), emoji);
        }
        return content;
    }

    public static SpannableStringBuilder Analytictext(Context context, String content, int size, int color) {
        // Line breaks are converted first, so the tag passes that follow see plain newlines.
        content = content.replace("<br/>", "\n");
        content = changeATag(context, content);
        return changeEmoji1(context, content, size, color);
    }

    public static SpannableStringBuilder changeEmoji1(Context context, String content, int size, int color) {

        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(content);
        Pattern pattern = Pattern.compile("<img.*?/>");
        Matcher matcher = pattern.matcher(mSpannableStringBuilder);
        int end = 0;
        // Taken before any spans are added; no text is replaced, so it still equals the builder's
        // length when the final color and size spans are applied.
        int lenght = content.length();
        while (matcher.find()) {
            String emoji = matcher.group();
            int start = content.indexOf(emoji, end);
            int emojiEnd = start + emoji.length();
            pattern = Pattern.compile("alt=\".*?\"");
            Matcher m_alt = pattern.matcher(emoji);
            if (m_alt.find()) {
                String alt = m_alt.group();
                alt = alt.substring(5, alt.length() - 1);
                int resId = getEmojiResId("[" + alt + "]");
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, (int) TDevice.dpToPixel(18), (int) TDevice.dpToPixel(18));
                // Each tag is covered by a MyIm span over its full character range, the same range
                // rule as changeTextToEmoji.
                mSpannableStringBuilder.setSpan(new MyIm(drawable), start, emojiEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                end = emojiEnd;
            }
        }

        // Second pass also handles [name] written as plain text; an unknown name stays as text.
        pattern = Pattern.compile("\\[.*?\\]");
        matcher = pattern.matcher(mSpannableStringBuilder);
        end = 0;
        while (matcher.find()) {
            String emoji = matcher.group();
            // Positions come from the plain content string; this works because the builder's text
            // is never changed, only spanned.
            int start = content.indexOf(emoji, end);
            int emojiEnd = start + emoji.length();
            int resId = getEmojiResId(emoji);
            // Names missing from the emoji map are left as plain text.
            if (resId == -1 || DisplayRules.getMapAll().get(emoji) == null)
                continue;
            Drawable drawable = context.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, (int) TDevice.dpToPixel(18), (int) TDevice.dpToPixel(18));
            mSpannableStringBuilder.setSpan(new MyIm(drawable), start, emojiEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            end = emojiEnd;
        }

        // Color and size are applied across the whole text, image spans included.
        return changeColor(context.getResources(), size, color, lenght, mSpannableStringBuilder);
    }
}

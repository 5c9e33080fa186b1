/*
 * Builds a SpannableStringBuilder styled with an optional text color, background color and size,
 * each applied across the whole string. newBuilder returns a TextSpannableBuilder whose setters
 * return itself for chaining. builder(text) then reads the stored settings and adds one span per
 * setting.
 */
package cn.cyvovan.wmlive.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.vellevik.utils.TDevice;

public class TextSpannable {

    public static TextSpannableBuilder newBuilder(Context context){
        return new TextSpannableBuilder(context);
    }

    public static class TextSpannableBuilder {
        /**
         * -1 marks each setting as unset. Colors are color resource ids resolved through getColor,
         * not color values, and size is in dp.
         */
        int textColor = -1;
        int size = -1;
        int bgColor = -1;

        Context context;
        public TextSpannableBuilder(Context context){
            this.context=context;
        }

        public TextSpannableBuilder setTextColor(int color){
            this.textColor=color;
            return this;
        }

        public TextSpannableBuilder setTextBgColor(int color){
            this.bgColor =color;
            return this;
        }

        /**
         * 设置字体大小 dp
         *
         * @param size
         * @return
         */
        public TextSpannableBuilder setTextSize(int size) {
            this.size = size;
            return this;
        }

        /**
         * 在此函数中将文字处理成span格式
         *
         * @param text
         * @return
         */
        public SpannableStringBuilder builder(String text) {
            // Settings are not reset, so the same builder styles every later call alike.
            // EXCLUSIVE_EXCLUSIVE means text inserted at either end later does not take the style.
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            if (textColor!=-1){
                ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(textColor));
                ssb.setSpan(fcs, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (size!=-1){
                // The dp size goes through TDevice.dpToPixel and is truncated to whole pixels for
                // AbsoluteSizeSpan.
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) TDevice.dpToPixel(size));
                ssb.setSpan(ass, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if(bgColor!=-1){
                BackgroundColorSpan bcs=new BackgroundColorSpan(context.getResources().getColor(bgColor));
                ssb.setSpan(bcs,0,text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ssb;
        }
    }
}

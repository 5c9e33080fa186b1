/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: reads comments from XML of the form
 * <i><d p="seconds,type,textSize,rgbColor,...">text</d>...</i>; items of a type the view does not
 * show, or malformed ones, are skipped, and a broken document keeps what was read before the fault.
 */
package master.flame.danmaku.danmaku.parser.android;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class BiliDanmukuParser extends BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        Danmakus result = new Danmakus();
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return result;
        }
        DanmakuFactory factory = mContext != null ? mContext.mDanmakuFactory : new DanmakuFactory();
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput((InputStream) mDataSource.data(), "UTF-8");
            String attrs = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG && "d".equals(xml.getName())) {
                    attrs = xml.getAttributeValue(null, "p");
                } else if (event == XmlPullParser.TEXT && attrs != null) {
                    BaseDanmaku item = build(factory, attrs, xml.getText());
                    if (item != null) {
                        result.addItem(item);
                    }
                    attrs = null;
                } else if (event == XmlPullParser.END_TAG) {
                    attrs = null;
                }
            }
        } catch (Exception e) {
            Log.w("BiliDanmukuParser", "comments cut short: " + e);
        }
        return result;
    }

    private static BaseDanmaku build(DanmakuFactory factory, String attrs, String text) {
        String[] values = attrs.split(",");
        if (values.length < 4) {
            return null;
        }
        try {
            long time = (long) (Float.parseFloat(values[0]) * 1000);
            int type = Integer.parseInt(values[1]);
            float textSize = Float.parseFloat(values[2]);
            int color = (int) (Long.parseLong(values[3]) & 0xFFFFFF) | 0xFF000000;
            // This stub's factory makes only scrolling and fixed comments, so other types, such as
            // special type 7, are dropped here, while the library builds those too.
            BaseDanmaku item = factory.createDanmaku(type);
            if (item == null) {
                return null;
            }
            item.setTime(time);
            // The size is kept as read here, whereas the library's parser scales it by the display
            // density first.
            item.textSize = textSize;
            item.textColor = color;
            item.textShadowColor = color <= 0xFF222222 ? 0xFFFFFFFF : 0xFF000000;
            item.text = text;
            return item;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

/*
 * Turns a cover description into a bitmap and places it on the live stream as an SDK overlay, or
 * refreshes an overlay that is already there. getCoverTypeBitmap picks a rendering for each cover
 * type. It can decode a resource or file, lay out an off-screen TextView or inflated layout and
 * read its drawing cache, or ask a score layout for its bitmap. addCover and modifyCover size and
 * place the overlay inside a 16:9 area derived from the container's height, then call addOverlay
 * or updateOverlay with the result. When a non-GIF modify reaches its end, modifyCover tells each
 * registered listener. Text colours are darkened by the entity's brightness through
 * calculateColor.
 */
package cn.cyvovan.wmlive.vzanpush.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.ImageCompressUtil;
import cn.cyvovan.wmlive.vzanpush.activity.view.BadmintonLayout;
import cn.cyvovan.wmlive.vzanpush.activity.view.BasketBallLayout;
import cn.cyvovan.wmlive.vzanpush.activity.view.CommonLayout;
import cn.cyvovan.wmlive.vzanpush.activity.view.FootBallLayout;
import cn.cyvovan.wmlive.vzanpush.activity.view.SnookerLayout;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.ProgrammeEntity;

import com.vellevik.core.util.DateUtil;
import com.vellevik.live.publisher.HWVzanLiveSdk;
import com.vellevik.live.publisher.OverlayType;

import java.util.ArrayList;

public class CoverTypeHWUtils {

    /**
     * Listeners added through setCoverEditListener. Nothing removes them, and a listener added
     * twice is called twice on each modify.
     */
    private ArrayList<CoverEditListener> mCoverListenerList = new ArrayList<>();


    /**
     * Used to decode drawables, inflate title layouts and build the off-screen views, so it must
     * stay valid while covers are rendered.
     */
    Context mContext;

    public CoverTypeHWUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Darkens each RGB channel by (255 - light), clamps it at zero, and takes alpha from the
     * entity. Example: colour (200,100,50) with light 155 subtracts 100, giving (100,0,0), because
     * the green result 0 and the blue result -50 are clamped to 0. Light 255 leaves the colour as
     * it is.
     */
    public static int calculateColor(CoverTypeEntity coverTypeEntity) {
        int color = coverTypeEntity.getColor();
        int alpha = coverTypeEntity.getAlpha();
        int brightness = coverTypeEntity.getLight();
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = red - (255 - brightness);

        if (red < 0) {
            red = 0;
        }
        green = green - (255 - brightness);

        if (green < 0) {
            green = 0;
        }
        blue = blue - (255 - brightness);

        if (blue < 0) {
            blue = 0;
        }

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Applies the same darkening as calculateColor to a bare colour but returns an opaque result
     * through Color.rgb, so any alpha in the input is dropped.
     */
    public static int calculateColor2(int color, int brightness) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = red - (255 - brightness);

        if (red < 0) {
            red = 0;
        }
        green = green - (255 - brightness);

        if (green < 0) {
            green = 0;
        }
        blue = blue - (255 - brightness);

        if (blue < 0) {
            blue = 0;
        }

        return Color.rgb(red, green, blue);
    }


    /**
     * Renders the cover as a bitmap according to its cover type. The score cases return directly
     * from the switch. For every other type, a null bitmap is replaced by the R.drawable.push
     * image at the end.
     */
    public Bitmap getCoverTypeBitmap(FrameLayout fl, CoverTypeEntity coverTypeEntity) {
        Bitmap bitmap = null;
        // Reads the container's current height, so the container must already be laid out. A
        // height of 0 makes both target sizes 0.
        int maxHeight = fl.getHeight();

        // Uses integer division before the multiplication, giving a 16:9 width scaled by
        // scaleWidth. Example: height 720 gives 720/9*16 = 1280, and scaleWidth 0.25 gives 320.
        // Height 725 also gives 1280, because 725/9 truncates to 80.
        int maxwidth = (int) ((maxHeight / 9 * 16) * coverTypeEntity.getScaleWidth());
        int maxheight = (int) (maxHeight * coverTypeEntity.getScaleHeitht());
        float textSize = coverTypeEntity.getTextSize();
        int originalWidth = coverTypeEntity.getSaveWidth();
        if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverLogo)) {
            // Resource type 1 is a packaged drawable and is alpha-adjusted and resized to the
            // target box. Type 2 is a file path.
            if (coverTypeEntity.getResourceType() == 1) {
                //文件资源
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), coverTypeEntity.getResourceId());
                bitmap = ImageCompressUtil.getAlphaBitmap(mContext, bitmap, coverTypeEntity.getAlpha(), maxwidth, maxheight);
            } else if (coverTypeEntity.getResourceType() == 2) {
                // The file-path logo is not alpha-adjusted or resized here. addCover and
                // modifyCover pass the path itself to the SDK and use this bitmap only as a
                // non-null check before recycling it.
                bitmap = BitmapFactory.decodeFile(coverTypeEntity.getCoverPath());
            }
        } else if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverTime)) {
            // Captures the time once, in the entity's format. The overlay only shows a new time
            // when this method runs again, for example through modifyCover.
            TextView textView = new TextView(mContext);
            textView.setText(DateUtil.getDateString(coverTypeEntity.getTimeFormat()));
            textView.setTextColor(calculateColor(coverTypeEntity));
            textView.setTextSize(coverTypeEntity.getTextSize());
            textView.setDrawingCacheEnabled(true);
            // Measuring with UNSPECIFIED lets the view take the size of its text. The layout call
            // that follows gives it those bounds, so the drawing cache has a non-zero size.
            textView.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            /** 把一个View固定在某个位置 */
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            /** buildDrawingCache方法不调的话，getDrawingCache得到的始终是NULL值 */
            textView.buildDrawingCache();
            bitmap = textView.getDrawingCache();
        } else if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverText)) {
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(coverTypeEntity.getTextEdit());
            textView.setTextColor(calculateColor(coverTypeEntity));

            textView.setTextSize(coverTypeEntity.getTextSize());

            // Vertical text is made by narrowing the view to about one character with setEms(1)
            // and putting a <br/> after every character. Example: "ABC" becomes
            // "A<br/>B<br/>C<br/>", which Html.fromHtml shows as three stacked lines. This
            // replaces the plain text set above.
            if (coverTypeEntity.isVertical()){
                textView.setEms(1);
                textView.setGravity(Gravity.CENTER);
                String textContent=coverTypeEntity.getTextEdit();
                StringBuilder builder=new StringBuilder();
                for (int i=0;i<textContent.length();i++){
                    builder.append(textContent.substring(i,i+1));
                    builder.append("<br/>");
                }

                textView.setText(Html.fromHtml(""+builder.toString()));

            }

            textView.setDrawingCacheEnabled(true);
            textView.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            textView.buildDrawingCache();
            bitmap = textView.getDrawingCache();
        } else if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverShowIndroduces)) {
            // Uses ImageCompressUtil's text renderer rather than the static getBitmapByTextView in
            // this class, then applies alpha and the target size.
            bitmap = ImageCompressUtil.getBitmapByTextView(mContext, coverTypeEntity);
            bitmap = ImageCompressUtil.getAlphaBitmap(mContext, bitmap, coverTypeEntity.getAlpha(), maxwidth, maxheight);
        } else if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverCustomizeHeaders)) {
            // Inflates the default title layout first and replaces it only when titleLayoutType is
            // 1 or 2. Any other value keeps the default.
            FrameLayout layout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_vzanpush_cover_title, null);
            if (coverTypeEntity.getTitleLayoutType() == 1) {
                layout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_vzanpush_cover_title1, null);
            } else if (coverTypeEntity.getTitleLayoutType() == 2) {
                layout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_vzanpush_cover_title2, null);
            }
            LinearLayout llCoverTitleBoard = (LinearLayout) layout.findViewById(R.id.llCoverTitleBoard);
            TextView tvMainTitle = (TextView) layout.findViewById(R.id.tvMainTitle);
            TextView tvSubTitle = (TextView) layout.findViewById(R.id.tvSubTitle);
            // For header covers, resourceId is a background drawable for the title board, not an
            // overlay image.
            llCoverTitleBoard.setBackgroundResource(coverTypeEntity.getResourceId());
            tvMainTitle.setText(coverTypeEntity.getMainTitle());
            tvSubTitle.setText(coverTypeEntity.getSubTitle());
            layout.setDrawingCacheEnabled(true);
            layout.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            /** 把一个View固定在某个位置 */
            layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
            /** buildDrawingCache方法不调的话，getDrawingCache得到的始终是NULL值 */
            layout.buildDrawingCache();
            bitmap = layout.getDrawingCache();
            bitmap = ImageCompressUtil.getAlphaBitmap(mContext, bitmap, coverTypeEntity.getAlpha(), maxwidth, maxheight);
        } else if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverScore)) {
            // Game types 1 to 5 each select a score layout and return its alpha-adjusted bitmap at
            // once. Any other game type leaves the bitmap null and falls through to the default
            // image below.
            switch (coverTypeEntity.getTeamScoreEntity().getGameType()) {
                case 1:
                    FootBallLayout footBallLayout = new FootBallLayout(mContext);
                    footBallLayout.setBigData(coverTypeEntity);
                    bitmap = footBallLayout.getBitmap();
                    bitmap = ImageCompressUtil.getAlphaBitmap(mContext, bitmap, coverTypeEntity.getAlpha(), maxwidth, maxheight);
                    return bitmap;
                case 2:
                    BasketBallLayout basketBallLayout = new BasketBallLayout(mContext);
                    basketBallLayout.setBigData(coverTypeEntity);
                    bitmap = basketBallLayout.getBitmap();
                    bitmap = ImageCompressUtil.getAlphaBitmap(mContext, bitmap, coverTypeEntity.getAlpha(), maxwidth, maxheight);
                    return bitmap;
                case 3:
                    BadmintonLayout badmintonLayout = new BadmintonLayout(mContext);
                    badmintonLayout.setBigData(coverTypeEntity);
                    bitmap = badmintonLayout.getBitmap();
                    bitmap = ImageCompressUtil.getAlphaBitmap(mContext, bitmap, coverTypeEntity.getAlpha(), maxwidth, maxheight);
                    return bitmap;
                case 4:
                    SnookerLayout snookerLayout = new SnookerLayout(mContext);
                    snookerLayout.setBigData(coverTypeEntity);
                    bitmap = snookerLayout.getBitmap();
                    bitmap = ImageCompressUtil.getAlphaBitmap(mContext, bitmap, coverTypeEntity.getAlpha(), maxwidth, maxheight);
                    return bitmap;
                case 5:
                    CommonLayout commonLayout = new CommonLayout(mContext);
                    commonLayout.setBigData(coverTypeEntity);
                    bitmap = commonLayout.getBitmap();
                    bitmap = ImageCompressUtil.getAlphaBitmap(mContext, bitmap, coverTypeEntity.getAlpha(), maxwidth, maxheight);
                    return bitmap;
            }

        }

        if (bitmap != null) {
            return bitmap;
        }
        // Fallback image, so callers get a bitmap even for unhandled types or failed decodes.
        return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.push);

    }


    /**
     * Adds the cover to the SDK and returns the id that addOverlay gives back, or 0 when nothing
     * was added. Callers keep this id in the entity so that modifyCover can later update or remove
     * the overlay.
     */
    public int addCover(FrameLayout flSurfaceView, HWVzanLiveSdk mHWVzanLiveSdk, CoverTypeEntity coverTypeEntity) {
        int addId = 0;
        int maxHeight = flSurfaceView.getHeight();
        int maxwidth = (int) ((maxHeight / 9 * 16) * coverTypeEntity.getScaleWidth());
        int maxheight = (int) (maxHeight * coverTypeEntity.getScaleHeitht());

        // The left offset is measured against the 16:9 width and the top offset against the
        // container height. Example: with height 720, scaleMarginLeft 0.5 gives 640 and
        // scaleMarginTop 0.1 gives 72.
        int showLeft = (int) (((maxHeight / 9 * 16) * coverTypeEntity.getScaleMarginLeft()));
        int showTop = (int) (maxHeight * coverTypeEntity.getScaleMarginTop());

        // A GIF given as a file path goes to the SDK as an animated source, without rendering a
        // bitmap. A GIF with any other resource type continues to the bitmap path below.
        if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverGIF)) {
            if (coverTypeEntity.getResourceType() == 2) {
                addId = mHWVzanLiveSdk.addOverlay(OverlayType.OLSource_Animate, coverTypeEntity.getCoverPath(),
                        maxwidth, maxheight,
                        showLeft, showTop);
                return addId;
            }
        }


        Bitmap bitmap = getCoverTypeBitmap(flSurfaceView, coverTypeEntity);
        if (bitmap == null) {
            return addId;
        }

        if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverLogo)) {
            if (coverTypeEntity.getResourceType() == 1) {
                // Passes the raw pixels with the bitmap's own size, then the target box and
                // position. The SDK scales the pixels into the box.
                addId = mHWVzanLiveSdk.addOverlay(OverlayType.OLSource_Picture, ImageCompressUtil.BitmapToByteBuffer(bitmap),
                        bitmap.getWidth(), bitmap.getHeight(),
                        27, maxwidth, maxheight,
                        showLeft, showTop);
            } else if (coverTypeEntity.getResourceType() == 2) {
                // File-path logos are given to the SDK by path. The decoded bitmap served only to
                // confirm that the file could be read.
                addId = mHWVzanLiveSdk.addOverlay(OverlayType.OLSource_Picture,
                        coverTypeEntity.getCoverPath(), maxwidth, maxheight,
                        showLeft, showTop);
            }
        } else {
            if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverTime)) {
                addId = mHWVzanLiveSdk.addOverlay(OverlayType.OLSource_Picture, ImageCompressUtil.BitmapToByteBuffer(bitmap),
                        bitmap.getWidth(), bitmap.getHeight(),
                        27, maxwidth, maxheight,
                        showLeft, showTop);
            } else {
                addId = mHWVzanLiveSdk.addOverlay(OverlayType.OLSource_Picture, ImageCompressUtil.BitmapToByteBuffer(bitmap),
                        bitmap.getWidth(), bitmap.getHeight(),
                        27, maxwidth, maxheight,
                        showLeft, showTop);
            }
        }
        // Recycled once the SDK call has returned, so this bitmap must not be used afterwards.
        bitmap.recycle();
        return addId;
    }

    /**
     * Rebuilds the cover bitmap and pushes it to the overlay whose id is stored in the entity. GIF
     * and file-path logo covers are removed and added again, and the new id is written back. If
     * any argument is null, the method returns quietly.
     */
    public void modifyCover(FrameLayout flSurfaceView, HWVzanLiveSdk mHWVzanLiveSdk, CoverTypeEntity coverTypeEntity) {
        if (flSurfaceView == null || mHWVzanLiveSdk == null || coverTypeEntity == null) {
            return;
        }
        int maxHeight = flSurfaceView.getHeight();

        int maxwidth = (int) ((maxHeight / 9 * 16) * coverTypeEntity.getScaleWidth());
        int maxheight = (int) (maxHeight * coverTypeEntity.getScaleHeitht());

        int showLeft = (int) (((maxHeight / 9 * 16) * coverTypeEntity.getScaleMarginLeft()));
        int showTop = (int) (maxHeight * coverTypeEntity.getScaleMarginTop());

        if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverGIF)) {
            if (coverTypeEntity.getResourceType() == 2) {
                // Removing the old id before adding keeps only one overlay on the stream. The
                // entity's addId is replaced so that later modifies target the new overlay.
                mHWVzanLiveSdk.removeOverlay(coverTypeEntity.getAddId());
                int id = addCover(flSurfaceView, mHWVzanLiveSdk, coverTypeEntity);
                coverTypeEntity.setAddId(id);
                // Returns before the listeners are notified, so GIF changes do not reach
                // coverModify.
                return;
            }
        }

        Bitmap bitmap = getCoverTypeBitmap(flSurfaceView, coverTypeEntity);
        if (bitmap == null) {
            return;
        }


        if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverLogo)) {
            if (coverTypeEntity.getResourceType() == 1) {
                // Updating in place keeps the same overlay id. The new size and position come from
                // the entity's current scale values.
                mHWVzanLiveSdk.updateOverlay(coverTypeEntity.getAddId(), ImageCompressUtil.BitmapToByteBuffer(bitmap),
                        bitmap.getWidth(), bitmap.getHeight(),
                        27, maxwidth, maxheight,
                        showLeft, showTop);
            } else if (coverTypeEntity.getResourceType() == 2) {
                mHWVzanLiveSdk.removeOverlay(coverTypeEntity.getAddId());
                int id = addCover(flSurfaceView, mHWVzanLiveSdk, coverTypeEntity);
                coverTypeEntity.setAddId(id);

            }
        } else {
            if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverTime)) {
                mHWVzanLiveSdk.updateOverlay(coverTypeEntity.getAddId(), ImageCompressUtil.BitmapToByteBuffer(bitmap),
                        bitmap.getWidth(), bitmap.getHeight(),
                        27, maxwidth, maxheight,
                        showLeft, showTop);
            } else {
                mHWVzanLiveSdk.updateOverlay(coverTypeEntity.getAddId(), ImageCompressUtil.BitmapToByteBuffer(bitmap),
                        bitmap.getWidth(), bitmap.getHeight(),
                        27, maxwidth, maxheight,
                        showLeft, showTop);
            }
        }
        bitmap.recycle();

        // Runs on the caller's thread after the SDK call, in the order the listeners were
        // registered.
        for (CoverEditListener l : mCoverListenerList) {
            l.coverModify();
        }
    }


    /**
     * Renders the first checked programme as three centred lines on a blue background: title,
     * performer and performer group. If no programme is checked, it returns the default push
     * image.
     */
    public static Bitmap getBitmapByTextView(Context mContext, CoverTypeEntity coverTypeEntity) {
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(layoutParams);
        layout.setBackgroundColor(Color.BLUE);
        TextView mTvTitle = new TextView(mContext);
        mTvTitle.setLayoutParams(layoutParams);
        TextView mTvPerformer = new TextView(mContext);
        mTvPerformer.setLayoutParams(layoutParams);
        TextView mTvPerformerGroup = new TextView(mContext);
        mTvPerformerGroup.setLayoutParams(layoutParams);
        ProgrammeEntity checkedEntity = null;
        // Only the first checked entry is used. Any later checked entries are ignored.
        for (ProgrammeEntity programmeEntity : coverTypeEntity.getShowIntroducsEntity()) {
            if (programmeEntity.isChecked()) {
                checkedEntity = programmeEntity;
                break;
            }
        }
        layout.removeAllViews();
        if (checkedEntity == null) {
            return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.push);
        }
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setText(checkedEntity.getTitle());
        // TextView.setTextSize(float) uses sp, so the title is 16sp and the other two lines are
        // 14sp. The entity's own text size is not used.
        mTvTitle.setTextSize(16);
        mTvPerformer.setGravity(Gravity.CENTER);
        mTvPerformer.setText(checkedEntity.getPerformer());
        mTvPerformer.setTextSize(14);

        mTvPerformerGroup.setGravity(Gravity.CENTER);
        mTvPerformerGroup.setText(checkedEntity.getPerformerGroup());
        mTvPerformerGroup.setTextSize(14);
        // All three lines share the darkened colour from calculateColor, so the entity's alpha and
        // light settings apply to them too.
        int calculateColor = CoverTypeHWUtils.calculateColor(coverTypeEntity);
        mTvTitle.setTextColor(calculateColor);
        mTvPerformer.setTextColor(calculateColor);
        mTvPerformerGroup.setTextColor(calculateColor);


        layout.addView(mTvTitle);
        layout.addView(mTvPerformer);
        layout.addView(mTvPerformerGroup);
        layout.setDrawingCacheEnabled(true);
        layout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        /** 把一个View固定在某个位置 */
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        /** buildDrawingCache方法不调的话，getDrawingCache得到的始终是NULL值 */
        layout.buildDrawingCache();
        Bitmap bitmap = layout.getDrawingCache();
        return bitmap;
    }


    /**
     * Adds the listener to the list, which only grows. It is called on each non-GIF modifyCover.
     */
    public void setCoverEditListener(CoverEditListener coverEditListener) {
        if (mCoverListenerList != null) {
            mCoverListenerList.add(coverEditListener);
        }
    }


    /**
     * Callback for code that must react after a cover overlay has been updated through
     * modifyCover.
     */
    public interface CoverEditListener {
        void coverModify();
    }


}

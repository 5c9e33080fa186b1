package cn.cyvovan.wmlive.vzanpush.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.utils.CoverTypeHWUtils;
import cn.cyvovan.wmlive.weight.SlideView;

/**
 * Preview board of the text and time cover editors: the cover drawn as the push overlay will
 * draw it (CoverTypeHWUtils), on a 16:9 miniature of the picture, dragged with one finger and
 * zoomed with two (SlideView). Where the user puts it is written into the cover entity as it
 * moves, so redrawing after an edit (new text, colour, size) keeps it there; getCoverTypeEntity
 * gives the entity with its place and size on the picture, ready to be sent to the push page.
 */
public class ZoomImageView extends SlideView {

    private CoverTypeEntity mCoverTypeEntity;
    private int mBoardWidth;
    private int mBoardHeight;
    private float mZoom = 1f;
    private Bitmap mBitmap;
    private CallView mExternalCall;
    /**
     * True while setCoverTypeEntity applies the entity, when what the board reports is not a
     * move of the user's.
     */
    private boolean mApplying;

    public ZoomImageView(Context context) {
        super(context);
        init();
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setCall(new CallView() {
            @Override
            public void onBitmapMessage(int rectX, int rectY, float bitMapWidth, float bitMapHeight,
                                        int widthNow, int heightNow, int pointNowTop, int pointNowLeft) {
                writePlace();
                if (mExternalCall != null) {
                    mExternalCall.onBitmapMessage(rectX, rectY, bitMapWidth, bitMapHeight, widthNow,
                            heightNow, pointNowTop, pointNowLeft);
                }
            }

            @Override
            public void onScaleLength(int per) {
                if (mExternalCall != null) {
                    mExternalCall.onScaleLength(per);
                }
            }

            @Override
            public void onScale(float scaleLength) {
                mZoom = scaleLength;
                writePlace();
                if (mExternalCall != null) {
                    mExternalCall.onScale(scaleLength);
                }
            }

            @Override
            public void onZoomTouch(boolean isTouch) {
                if (mExternalCall != null) {
                    mExternalCall.onZoomTouch(isTouch);
                }
            }
        });
    }

    /**
     * The board keeps its own listener to follow the cover; a caller's is told the same events.
     */
    @Override
    public void setCall(CallView call) {
        mExternalCall = call;
    }

    /**
     * Draws the cover of entity on a board of width x height px (the size the editor gave this
     * view), at the entity's place, zoom and opacity.
     */
    public void setCoverTypeEntity(Context context, CoverTypeEntity entity, int width, int height) {
        if (entity == null) {
            return;
        }
        mCoverTypeEntity = entity;
        mBoardWidth = width;
        mBoardHeight = height;
        mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, entity.getTotlaScale() > 0 ? entity.getTotlaScale() : 1f));
        mApplying = true;
        try {
            mBitmap = renderCover(context, entity);
            setBitmap(mBitmap);
            setLocation(entity.getScaleMarginTop(), entity.getScaleMarginLeft(), mZoom);
            setAplha(entity.getAlpha());
        } finally {
            mApplying = false;
        }
        writePlace();
    }

    /**
     * The cover as the push overlay draws it, copied so it outlives the view it was drawn on.
     */
    private static Bitmap renderCover(Context context, CoverTypeEntity entity) {
        Bitmap drawn = new CoverTypeHWUtils(context).getCoverTypeBitmap(new FrameLayout(context), entity);
        if (drawn == null) {
            return null;
        }
        Bitmap copy = drawn.copy(Bitmap.Config.ARGB_8888, false);
        return copy != null ? copy : drawn;
    }

    @Override
    public void setZoom(float zoom) {
        mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        super.setZoom(zoom);
    }

    @Override
    public void setLocation(float scaleTop, float scaleLeft, float zoom) {
        mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        super.setLocation(scaleTop, scaleLeft, zoom);
    }

    /**
     * Opacity of the cover, 0 (clear) to 255.
     */
    public void setImgAlpha(int alpha) {
        setAplha(alpha);
        if (mCoverTypeEntity != null) {
            mCoverTypeEntity.setAlpha(alpha);
        }
    }

    /**
     * The entity last drawn, with the cover's place (left and top as parts of the picture), zoom
     * and size on the picture as the user left them; null before setCoverTypeEntity.
     */
    public CoverTypeEntity getCoverTypeEntity() {
        writePlace();
        return mCoverTypeEntity;
    }

    private void writePlace() {
        if (mApplying || mCoverTypeEntity == null) {
            return;
        }
        mCoverTypeEntity.setScaleMarginLeft(getScaleLeft());
        mCoverTypeEntity.setScaleMarginTop(getScaleTop());
        mCoverTypeEntity.setTotlaScale(mZoom);
        if (mBitmap == null) {
            return;
        }
        float scaleWidth;
        float scaleHeight;
        if (getWidth() > 0 && getHeight() > 0) {
            scaleWidth = getScaleWidth();
            scaleHeight = getScaleHeight();
        } else {
            // Not laid out yet: the same sizes from the board size the editor gave.
            int longSide = Math.max(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            if (longSide <= 0 || mBoardWidth <= 0 || mBoardHeight <= 0) {
                return;
            }
            scaleWidth = mBitmap.getWidth() * mZoom / longSide;
            scaleHeight = mBitmap.getHeight() * mZoom * mBoardWidth / ((float) longSide * mBoardHeight);
        }
        mCoverTypeEntity.setScaleWidth(scaleWidth);
        mCoverTypeEntity.setScaleHeitht(scaleHeight);
        int boardWidth = getWidth() > 0 ? getWidth() : mBoardWidth;
        int boardHeight = getHeight() > 0 ? getHeight() : mBoardHeight;
        mCoverTypeEntity.setSaveWidth(Math.round(scaleWidth * boardWidth));
        mCoverTypeEntity.setSaveHeitht(Math.round(scaleHeight * boardHeight));
    }
}

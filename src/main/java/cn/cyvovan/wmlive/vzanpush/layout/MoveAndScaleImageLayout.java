/*
 * Lets the user drag a cover image around a board with one finger, scale it with a two-finger
 * pinch, or nudge and scale it from code. On each first touch onTouch reads board and cover sizes;
 * each move then either multiplies the scale by the pinch ratio or shifts the image by the
 * finger's travel, clamped to the board, and moveImag clamps its 10-pixel steps the same way. A
 * GestureDetector also gets every event, but its callbacks only log.
 */
package cn.cyvovan.wmlive.vzanpush.layout;

import android.content.Context;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cyvovan.wmlive.R;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Frame that holds one cover image the user can drag with one finger and scale with two. Every
 * position is kept within the board's bounds.
 */
public class MoveAndScaleImageLayout extends FrameLayout implements View.OnTouchListener, GestureDetector.OnGestureListener {

    /**
     * Fed after onTouch's own handling; its callbacks return false or do nothing, so it has no
     * effect on movement.
     */
    GestureDetector mygesture = new GestureDetector(this);
    private Context mContext;

    private LinearLayout converBoard;
    private ImageView ivCover;
    int boardWidth = 0;
    int boardHeitht = 0;
    int coverWidth = 0;
    int coverHeight = 0;

    public static final int IMG_MOVE_UP = 1;
    public static final int IMG_MOVE_DOWN = 2;
    public static final int IMG_MOVE_LEFT = 3;
    public static final int IMG_MOVE_RIGHT = 4;

    /**
     * Last value passed to setImgScale; pinching keeps its own factor in sx.
     */
    float scalePlateau = 1f;
    int pointerCount = 0;
    float mLastX = 0;
    float mLastY = 0;
    /**
     * Cumulative pinch scale kept across gestures, so a new pinch continues from the previous
     * size; setImgScale leaves it unchanged.
     */
    float sx = 1.0f;
    /**
     * Finger distance at the previous pinch step, reset on each second-finger down.
     */
    float lastDistance = 0;
    float lastMoveX;
    // 记录手指上一次的纵坐标。
    float lastMoveY;
    private Matrix matrix = new Matrix();
    private Matrix currentMatrix = new Matrix();

    public MoveAndScaleImageLayout(@NonNull Context context) {
        super(context);
        mContext = context;
        intView();
    }

    /**
     * Only this constructor registers the view as its own touch listener, so instances built with
     * the one-argument constructor get no drag or pinch.
     */
    public MoveAndScaleImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.setOnTouchListener(this);
        intView();
    }

    private void intView() {
        converBoard = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.lauyout_move_and_scale, null);
        ivCover = (ImageView) converBoard.findViewById(R.id.ivCover);
        this.addView(converBoard);
    }


    @Override
    public boolean onDown(MotionEvent e) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d("onScroll", "e1 x-" + e1.getX() + "   y" + e1.getY() + "-----e2 x-" + e2.getX() + "   y" + e2.getY());

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {


    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.d("onFling", "onFling");
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Read again on each first touch; these are layout sizes, which setScaleX and
                // setScaleY do not change.
                boardWidth = converBoard.getWidth();
                boardHeitht = converBoard.getHeight();
                coverWidth = ivCover.getWidth();
                coverHeight = ivCover.getHeight();
                lastMoveX = event.getX();
                lastMoveY = event.getY();
                currentMatrix.set(ivCover.getImageMatrix());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Seeds the pinch with the distance between the first two pointers, so the first
                // move gives a ratio near 1.
                lastDistance = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                break;
            case MotionEvent.ACTION_MOVE:
                pointerCount = event.getPointerCount();
                // While two or more fingers are down, the image scales by how much the distance
                // between the first two fingers changed since the last event.
                if (pointerCount > 1) {
                    float x1 = event.getX(0);
                    float y1 = event.getY(0);
                    float x2 = event.getX(1);
                    float y2 = event.getY(1);
                    float distance = (float) Math.hypot(x2 - x1, y2 - y1);
                    // Skips scaling when the previous distance is 0, which would give an infinite
                    // ratio. Example: 200 px growing to 220 px multiplies sx by 1.1.
                    if (lastDistance > 0) {
                        sx *= distance / lastDistance;
                    }
                    lastDistance = distance;
                    ivCover.setScaleX(sx);
                    ivCover.setScaleY(sx);
                    break;
                }
                // 滑动的距离
                float distanceX = event.getX() - lastMoveX;
                float distanceY = event.getY() - lastMoveY;
                float imgX = ivCover.getX();
                // 滑动设置新的图标位置
                float moveX = ivCover.getX() + distanceX;
                float moveY = ivCover.getY() + distanceY;
                // Lower bounds are applied before upper bounds, so a cover wider than the board
                // ends negative: a 400-wide board and a 500-wide cover give moveX = -100.
                if (moveX < 0) {
                    moveX = 0;
                }
                if (moveY < 0) {
                    moveY = 0;
                }
                if (moveY < boardHeitht - coverHeight) {
                } else {
                    moveY = boardHeitht - coverHeight;
                }
                if (moveX < boardWidth - coverWidth) {
                } else {
                    moveX = boardWidth - coverWidth;
                }
                ivCover.setX(moveX);
                ivCover.setY(moveY);
                ivCover.invalidate();
                // The reference point advances on every move, so each event applies only the
                // travel since the previous one.
                lastMoveX = event.getX();
                lastMoveY = event.getY();
                break;
        }
        // Returning true claims the whole gesture, so later move and pointer events keep arriving
        // here.
        mygesture.onTouchEvent(event);
        return true;
    }

    public void setImgAlpha(float alpha) {
        ivCover.setAlpha(alpha);
    }

    public void setImgScale(float scale) {
        scalePlateau = scale;
        // All three keyframes hold the same value, so the scale jumps to it rather than easing.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ivCover, "scaleX", scalePlateau, scalePlateau, scalePlateau);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivCover, "scaleY", scalePlateau, scalePlateau, scalePlateau);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();
        invalidate();
    }

    /**
     * dir is one of the IMG_MOVE_ constants; any other value only clamps the current position.
     */
    public void moveImag(int dir) {
        float newX = ivCover.getX();
        float newY = ivCover.getY();
        switch (dir) {
            case IMG_MOVE_UP:
                newY -= 10;
                break;
            case IMG_MOVE_DOWN:
                newY += 10;
                break;
            case IMG_MOVE_LEFT:
                newX -= 10;
                break;
            case IMG_MOVE_RIGHT:
                newX += 10;
                break;
        }
        if (newX < 0) {
            newX = 0;
        }
        if (newY < 0) {
            newY = 0;
        }
        // The sizes stay 0 until the first touch, so they are read here when a nudge comes first.
        if (boardWidth == 0) {
            boardWidth = converBoard.getWidth();
        }
        if (boardHeitht == 0) {
            boardHeitht = converBoard.getHeight();
        }
        if (coverWidth == 0) {
            coverWidth = ivCover.getWidth();
        }
        if (coverHeight == 0) {
            coverHeight = ivCover.getHeight();
        }
        if (newY < boardHeitht - coverHeight) {
        } else {
            newY = boardHeitht - coverHeight;
        }
        if (newX < boardWidth - coverWidth) {
        } else {
            newX = boardWidth - coverWidth;
        }
        ivCover.setX(newX);
        ivCover.setY(newY);
        ivCover.invalidate();
    }
}

/*
 * Draws one row holding up to two entries, each a filled circle followed by a label in the same
 * color: the first starts 40 pixels from the left edge, the second at the middle of the full
 * measured width. Entries come from styled attributes when inflated from XML, or from the setters
 * later. onMeasure records the full measured size, which onDraw uses for every position, and
 * halves the width while the second label is empty. Setters that change the second label request a
 * new layout so the width can switch between half and full.
 */
package cn.cyvovan.wmlive.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.cyvovan.wmlive.R;

public class SmallCircleTextView extends View{

    /**
     * First entry: label, circle radius in pixels and text size in pixels. The label starts as an
     * empty string so onDraw can measure it before any setter runs.
     */
    private String name1 = "";
    private int circleRadius1 = 0;
    private int textSize1 = 0;

    private String name2 = "";
    private int circleRadius2 = 0;
    private int textSize2 = 0;

    private  int color1 ;
    private  int color2 ;

    /**
     * Full measured size from the latest onMeasure; it stays -1 until the view has been measured.
     */
    private int myselfWidth = -1;
    private int myselfHeight = -1;

    public SmallCircleTextView(Context context) {
        super(context);
        color1 = android.R.color.white;
        color2 = android.R.color.white;
    }

    @SuppressLint("ResourceAsColor")
    public SmallCircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 0 to 3 are the first entry's text, color, radius and text
        // size, and 4 to 7 are the same four for the second entry.
        TypedArray typedArray = context.obtainStyledAttributes(attrs , R.styleable.SmallCircleTextView);
        this.name1 = typedArray.getString(0);
        if (this.name1 == null) {
            this.name1 = "";
        }
        this.color1 = typedArray.getColor(1 , android.R.color.white);
        this.circleRadius1 = typedArray.getDimensionPixelOffset(2 , 0);
        this.textSize1 = typedArray.getDimensionPixelSize(3 , 0);

        this.name2 = typedArray.getString(4);
        if (this.name2 == null) {
            this.name2 = "";
        }
        this.color2 = typedArray.getColor(5 , android.R.color.white);
        this.circleRadius2 = typedArray.getDimensionPixelOffset(6 , 0);
        this.textSize2 = typedArray.getDimensionPixelSize(7 , 0);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Full size is stored before any halving, so onDraw keeps using the unhalved width and
        // height.
        myselfWidth = getMeasuredWidth();
        myselfHeight = getMeasuredHeight();
        // Without a second entry only the left half is needed
        if(TextUtils.isEmpty(name2)){
            setMeasuredDimension(myselfWidth/2,myselfHeight);
        }
    }

    /**
     * colorID is a color resource id resolved through the resources, while r1 and t1 are used as
     * raw pixels. A redraw is enough here because the first entry never changes the measured
     * width.
     */
    public void setContent(String name1,int colorID,int r1,int t1 )
    {
        this.name1 = name1;
        this.color1 = getContext().getResources().getColor(colorID);
        this.circleRadius1 = r1;
        this.textSize1 = t1;
        invalidate();

    }

    public String getNormalContent1()
    {
        return  name1;
    }

    public String getNormalContent2()
    {
        return  name2;
    }

    public void setContentColor1(int color)
    {
        this.color1 = getContext().getResources().getColor(color);
        invalidate();
    }

    public void setContentColor2(int color)
    {
        this.color2 = getContext().getResources().getColor(color);
        invalidate();
    }

    /**
     * Only invalidates, because the width halving in onMeasure depends on name2 alone.
     */
    public void setTextAndColor1(String text,int color)
    {
        this.name1 = text;
        this.color1 = getContext().getResources().getColor(color);
        invalidate();
    }

    public void setTextAndColor2(String text,int color)
    {
        this.name2 = text;
        this.color2 = getContext().getResources().getColor(color);
        requestLayout();
        invalidate();
    }

    public void setContent2(String name2,int colorID,int r2,int t2 )
    {
        this.name2 = name2;
        this.color2 = getContext().getResources().getColor(colorID);
        this.circleRadius2 = r2;
        this.textSize2 = t2;
        // Measures again, so the view takes its full width once a second entry exists.
        requestLayout();
        invalidate();
    }

    /**
     * Returns false when either string is empty, so two empty names never match.
     */
    public boolean isMessage1(String name)
    {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name1) && name.equals(name1);
    }

    public boolean isMessage2(String name)
    {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name2) &&name.equals(name2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        {
            Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint1.setColor(this.color1);
            // The center x of 40 + radius puts the circle's left edge 40 pixels in; y is the
            // middle of the full height.
            canvas.drawCircle(40 + circleRadius1, myselfHeight / 2, circleRadius1, paint1);

            Rect heightRect = new Rect();
            Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintText.setTextSize(textSize1);
            paintText.setColor(this.color1);
            paintText.getTextBounds(this.name1, 0, this.name1.length(), heightRect);
            // The text starts 10 pixels after the circle's right edge. For the baseline, take a
            // height of 60 and text bounds 20 high: 60 - (40 / 2) - 5 = 35, which is the bottom of
            // a vertically centered box raised by a quarter of the text height.
            canvas.drawText(name1, 40 + circleRadius1 * 2 + 10, myselfHeight - ((myselfHeight - heightRect.height()) / 2) - heightRect.height() / 4, paintText);
        }

        {
            Paint paintCircle2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintCircle2.setColor(this.color2);
            // This circle's left edge sits at half the full width, with no 40 pixel margin, so in
            // a halved view it lies past the measured width.
            canvas.drawCircle(myselfWidth/2+circleRadius2, myselfHeight / 2, circleRadius2, paintCircle2);

            Rect heightRect = new Rect();
            Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintText.setTextSize(textSize2);
            paintText.setColor(this.color2);
            paintText.getTextBounds(this.name2, 0, this.name2.length(), heightRect);
            // Uses the same baseline formula as the first label, with the second text size.
            canvas.drawText(name2, circleRadius2 * 2 + 10+myselfWidth/2, myselfHeight - ((myselfHeight - heightRect.height()) / 2) - heightRect.height() / 4, paintText);

        }
    }


}

package cn.cyvovan.wmlive.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * The follow ("关注") check box of the full-screen live controls: a plain check box whose
 * state the screen sets from the server's follow state and reads back on a click.
 */
public class QCheckBox extends AppCompatCheckBox {

    public QCheckBox(Context context) {
        super(context);
    }

    public QCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All three constructors only pass through, so inflating from XML with a style attribute works
     * as for any check box.
     */
    public QCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

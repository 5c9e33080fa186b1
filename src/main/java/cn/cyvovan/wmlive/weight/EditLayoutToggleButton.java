/*
 * A row widget that inflates a title next to a ToggleButtonView and sets its initial state from
 * XML attributes. Callers can set the switch through setOpenSwitch or setOpenSwitchNoTouch, read
 * it back with getOpenSwitch, or take the view itself for direct use. The attribute constructor
 * runs init before initFromAttributes because the latter uses the views that init finds.
 */
package cn.cyvovan.wmlive.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.togglebutton.ToggleButtonView;

public class EditLayoutToggleButton extends LinearLayout {
    private TextView tv_title;
    private ToggleButtonView tbBtnSwitch;
    private Context mContext;

    /*自定义属性*/
    private String mTitle;
    private boolean openSwitch;

    public EditLayoutToggleButton(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public EditLayoutToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
        initFromAttributes(attrs);
    }

    private void init() {
        // The null parent drops the root's layout_ attributes; the params below size it instead.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.common_edit_layout_togglebutton, null);
        tv_title = (TextView) ll.findViewById(R.id.wz_common_tv_title);
        tbBtnSwitch = (ToggleButtonView) ll.findViewById(R.id.tbBtnSwitch);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        addView(ll, params);
    }

    private void initFromAttributes(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.EditLayoutToggleButton);
        // styleable indices: 0 title, 1 switch initially on
        openSwitch = array.getBoolean(1, true);
        mTitle = array.getString(0);
        // When openSwitch is false nothing is called, so the switch keeps the state it was created
        // with.
        if (openSwitch)
            tbBtnSwitch.toggleOn();
        tv_title.setText(mTitle);
        array.recycle();
    }


    public void setTitle(String s) {
        if (s != null && !TextUtils.isEmpty(s) && tv_title != null)
            tv_title.setText(Html.fromHtml(s));
    }

    /**
     * 设置开关位置
     * @param isOpen true 表示on位置 false表示off 位置
     */
    public void setOpenSwitch(boolean isOpen){
        // Delegates to toggleOn/toggleOff on the switch; setOpenSwitchNoTouch below calls the
        // NoTouch variants instead.
        if(isOpen){
            tbBtnSwitch.toggleOn();
        }else{
            tbBtnSwitch.toggleOff();
        }
    }

    public void setOpenSwitchNoTouch(boolean isOpen){
        if(isOpen){
            tbBtnSwitch.setToggleOnNoTouch();
        }else{
            tbBtnSwitch.setToggleOffNoTouch();
        }
    }
    public boolean getOpenSwitch() {
        // Reads the switch's current state, not openSwitch, which only holds the value taken from
        // XML.
        return tbBtnSwitch.isToggleOn();
    }

    public ToggleButtonView getToggleButton() {
        return tbBtnSwitch;
    }

}

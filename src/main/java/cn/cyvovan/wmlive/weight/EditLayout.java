/*
 * A row widget that inflates common_edit_layout into itself, keeps references to its title,
 * content, image, right-icon and menu-logo views, and fills them from XML attributes or from
 * setters. Both constructors call init first because initFromAttributes writes into the views that
 * init looks up. Text can be set as rendered HTML or with tags stripped, and getContent reads the
 * trimmed text back from the content view.
 */
package cn.cyvovan.wmlive.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

import com.vellevik.utils.HTMLUtil;

public class EditLayout extends LinearLayout implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_img;
    private ImageView iv_right;
    private Context mContext;

    /*自定义属性*/
    private String mTitle;
    private String mContent;
    private boolean isShowIcon;
    int menuLogoId;
    private boolean isShowMenuLogo;
    private ImageView ivMenuLogo;

    public EditLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public EditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
        initFromAttributes(attrs);
    }

    private void init() {
        // Inflating with a null parent drops the root's own layout_ attributes, so the params
        // built below decide how the inflated row is sized inside this layout.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.common_edit_layout, null);
        ivMenuLogo=(ImageView)ll.findViewById(R.id.ivMenuLogo);
        tv_title = (TextView) ll.findViewById(R.id.wz_common_tv_title);
        tv_content = (TextView) ll.findViewById(R.id.wz_common_tv_content);
        iv_img = (ImageView) ll.findViewById(R.id.wz_common_iv_img);
        iv_right = (ImageView) ll.findViewById(R.id.wz_common_iv_right);
        // MATCH_PARENT on both axes with weight 1 makes the inflated row fill this container.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        addView(ll, params);
    }

    private void initFromAttributes(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.EditLayout);
        // styleable indices: 0 title, 1 isShowMenuLogo, 2 menuLogo, 3 content, 4 isShowIcon
        isShowMenuLogo = array.getBoolean(1, false);
        // If the menuLogo attribute is unset, the launcher icon is used.
        menuLogoId = array.getResourceId(2,R.mipmap.ic_launcher);
        // Defaults to true, so the right icon is hidden only when the attribute is explicitly
        // false.
        isShowIcon = array.getBoolean(4, true);
        mTitle = array.getString(0);
        mContent = array.getString(3);
        if (!isShowIcon)
            hideIcon();
        // The logo is shown only when isShowMenuLogo is set, and it is applied as a background
        // rather than as the image source.
        if(isShowMenuLogo&&ivMenuLogo!=null){
            ivMenuLogo.setVisibility(VISIBLE);
            ivMenuLogo.setBackgroundResource(menuLogoId);
        }
        tv_title.setText(mTitle);
        tv_content.setText(mContent);
        // The TypedArray must be recycled after every value has been read.
        array.recycle();
    }

    private void hideIcon() {
        if (iv_right != null)
            iv_right.setVisibility(GONE);
    }

    public void setTitle(String s) {
        // Null or empty input leaves the current title unchanged; other input is parsed as HTML,
        // so "<b>A</b>" shows a bold A.
        if (s != null && !TextUtils.isEmpty(s)&& tv_title != null)
            tv_title.setText(Html.fromHtml(s));
    }

    public void setContent(String s,boolean isDeleteTag) {
        // isDeleteTag true strips the markup through HTMLUtil and shows plain text, while false
        // renders it through Html.fromHtml; null or empty input keeps the old content.
        if (s != null && !TextUtils.isEmpty(s) && tv_title != null) {
            if(isDeleteTag){
                tv_content.setText(HTMLUtil.delHTMLTag(s));
            }else{
                tv_content.setText(Html.fromHtml(s));
            }
        }
    }
    public String getContent(){
        if(tv_content!=null){
            // Surrounding whitespace is trimmed, so content of "  abc " is returned as "abc".
            return tv_content.getText().toString().trim();
        }else{
            return "";
        }
    }

    @Override
    public void onClick(View v) {

    }

    public ImageView getIvImg() {
        // Reading the image also makes it visible as a side effect; the fallback is a new
        // ImageView that is not attached to this layout, so anything loaded into it never appears.
        if (iv_img != null) {
            iv_img.setVisibility(VISIBLE);
            return iv_img;
        } else {
            return new ImageView(mContext);
        }
    }

}

/*
 * Full-screen chat input bar that inflates its chat-box layout and moves between input states by
 * changing three things together: the emoji panel's visibility, the soft keyboard and the emoji
 * button's icon. The emoji button toggles the panel on and off, and a tap on the text field closes
 * the panel. The send button passes non-empty text to the FullInputCallback and then returns to
 * the normal state. The toggle button reports its on/off value through showCallback. The view must
 * be created with an Activity context, and both callbacks must be set before the user sends or
 * toggles, because they are called without a null check.
 */
package cn.cyvovan.wmlive.newversion.activity.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.GiftBean;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.InputHelper;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.weight.chat.FullEmojiiconMenu;

import com.vellevik.geetionlib.ui.fragment.emoji.Emojicon;
import com.vellevik.geetionlib.ui.fragment.emoji.OnEmojiClickListener;
import com.vellevik.geetionlib.ui.fragment.emoji.SoftKeyboardStateHelper;
import com.vellevik.uikit.togglebutton.ToggleButtonView;

/**
 * Registers itself with a SoftKeyboardStateHelper on the window's decor view so it receives
 * keyboard open and close events.
 */
public class ChatFullLayout extends RelativeLayout implements SoftKeyboardStateHelper.SoftKeyboardStateListener {

    Context ctv;
    ToggleButtonView tbButton;
    CheckBox cbSee;
    Button btnEmoji;
    Button btnSend;
    EditText etInput;
    RelativeLayout rlInput;

    /**
     * Its shown state is what isShowEmoji reports, and both the emoji button and the text-field
     * touch handler branch on it.
     */
    private LinearLayout llEmoji;
    private FullEmojiiconMenu emojiMenu;
    private SoftKeyboardStateHelper mKeyboardHelper;


    FullInputCallback inputCallback;
    showCallback showcallback;

    public ChatFullLayout(Context context) {
        super(context);
        init(context);
    }

    public ChatFullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatFullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EditText getEditText() {
        return etInput;
    }

    public void setCallBack(FullInputCallback fullInputCallback) {
        this.inputCallback = fullInputCallback;
    }

    public void setShowCallBack(showCallback showcallback) {
        this.showcallback = showcallback;
    }

    public interface FullInputCallback {
        void callbackText(String content);

        void callbackGift(GiftBean gift);

        void getHistoryData();
    }

    public interface showCallback {
        void callbackRV(boolean isShow);
    }

    private void init(Context context) {
        ctv = context;

        View inflate = View.inflate(ctv, R.layout.wz_chat_fullscreen_chatbox, null);
        addView(inflate);

        // The cast to Activity requires an Activity context; any other Context throws
        // ClassCastException here.
        mKeyboardHelper = new SoftKeyboardStateHelper(((Activity) getContext()).getWindow().getDecorView());
        mKeyboardHelper.addSoftKeyboardStateListener(this);

        // These lookups must run before the click listeners below are attached, because those
        // listeners are set on the fields they assign.
        initInput();
        initEmoji();

        btnEmoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the panel is showing, it is hidden and the keyboard is left alone; if not,
                // the panel opens and the keyboard is closed.
                if (isShowEmoji()) {
                    getTypeShowNoEmoji();
                } else {
                    getTypeShowEmoji();
                }
            }
        });

        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etInput.getText().toString();
                // Empty text shows a toast and changes nothing else. Otherwise the field is
                // cleared, the text goes to the callback, and getTypeNormal closes both the panel
                // and the keyboard.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(ctv, "发送不能为空~");
                } else {
                    etInput.setText("");
                    inputCallback.callbackText(content);
                    getTypeNormal();
                }
            }
        });

        tbButton.setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                showcallback.callbackRV(on);
            }
        });
    }

    private void initEmoji(){
        llEmoji = (LinearLayout)findViewById(R.id.wz_fullscreen_emoji_ll);
        emojiMenu = (FullEmojiiconMenu) findViewById(R.id.wz_fullscreen_emoji_menu);
        emojiMenu.initData(0,0, new OnEmojiClickListener() {
            @Override
            public void onDeleteButtonClick(View view) {
                InputHelper.backspace(etInput);
            }

            @Override
            public void onEmojiClick(Emojicon emoji) {
                InputHelper.input2OSC(etInput, emoji);
            }
        });
    }

    public boolean isShowEmoji() {
        // isShown is true only when the panel and every ancestor are visible, so this returns
        // false while the whole bar is hidden, even if the panel itself is VISIBLE.
        return llEmoji.isShown();
    }

    private void initInput() {
        rlInput = (RelativeLayout) findViewById(R.id.wz_chat_fullscreen_input_rl);
        tbButton = (ToggleButtonView) findViewById(R.id.wz_chat_fullscreen_input_tbbutton);
        cbSee = (CheckBox) findViewById(R.id.wz_chat_fullscreen_input_cbsee);
        btnEmoji = (Button) findViewById(R.id.wz_chat_fullscreen_input_btnemoji);
        btnSend = (Button) findViewById(R.id.wz_chat_fullscreen_input_btnsend);
        etInput = (EditText) findViewById(R.id.wz_chat_fullscreen_input_etinput);

        // This runs before init attaches the toggle listener, so showCallback is not told about
        // the starting state.
        tbButton.toggleOn();

        etInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP is handled, so the panel closes once per tap instead of on every
                // move. Returning false lets the EditText still handle the touch, take focus and
                // request the keyboard.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (isShowEmoji()) {
                            getTypeShowNoEmoji();
                        }
                        break;
                }
                return false;
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /*粉色和方向keyboard缩起隐藏*/
    public void getTypeNormal(){
        // Closed state: no panel, no keyboard, and the button shows the expression icon, so the
        // next tap opens the panel.
        llEmoji.setVisibility(View.GONE);
        CommonUtility.hideSoftInputFromWindow(ctv,etInput);
        btnEmoji.setBackgroundResource(R.mipmap.ic_expression);
    }
    /*emoji显示keyboard缩起隐藏*/
    public void getTypeShowEmoji(){
        // The keyboard is hidden so the panel is the only input, and the button shows the keyboard
        // icon.
        llEmoji.setVisibility(View.VISIBLE);
        CommonUtility.hideSoftInputFromWindow(ctv,etInput);
        btnEmoji.setBackgroundResource(R.mipmap.ic_keyboard);
    }

    /*keyboard显示  emoji隐藏*/
    public void getTypeShowSoftPan(){
        llEmoji.setVisibility(View.GONE);
        // Unlike the hide calls, showKeyboardFromWindow receives only the context, not the text
        // field.
        CommonUtility.showKeyboardFromWindow(ctv);
        btnEmoji.setBackgroundResource(R.mipmap.ic_expression);
    }
    /*emoji关闭keyboard显示keyboard缩起隐藏*/
    public void getTypeShowNoEmoji(){
        // Hides the panel but does not touch the keyboard, so when this is called from a tap on
        // the field, the field's own keyboard request still goes through.
        llEmoji.setVisibility(View.GONE);
        btnEmoji.setBackgroundResource(R.mipmap.ic_expression);
    }
    /*消失emoji keyboard，keyboard显示缩起隐藏  */
    public void getTypeDisShowEmojiShowSoftPan(){
        // Has the same effect as getTypeShowNoEmoji.
        llEmoji.setVisibility(View.GONE);
        btnEmoji.setBackgroundResource(R.mipmap.ic_expression);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

    }

    @Override
    public void onSoftKeyboardClosed() {

    }
}

/*
 * Builds the chat input bar of a half-screen chat area: an edit box with send, emoji, function and
 * gift buttons, plus an emoji panel and a function panel that open under it. Each getType* method
 * puts the bar into one state by hiding or showing the soft keyboard and the two panels, reporting
 * through InputCallback.isBgView whether a backdrop should show, and swapping button icons per
 * mMode. Button clicks, the text watcher and function-grid taps drive these state switches.
 * Sending goes to OnOperationListener, and keyboard open and close events are relayed to
 * SoftBoardCallback. The context must be an Activity, because the keyboard helpers and the
 * decor-view listener cast it.
 */
package cn.cyvovan.wmlive.newversion.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.FunctionAdapter;
import cn.cyvovan.wmlive.dialog.GiftSelectDialog;
import cn.cyvovan.wmlive.entity.FunctionBean;
import cn.cyvovan.wmlive.entity.GiftBean;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.InputHelper;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.weight.chat.ChatEmojiconMenu;
import cn.cyvovan.wmlive.weight.chat.FunctionViewMenu;
import cn.cyvovan.wmlive.weight.mychat.OnOperationListener;

import com.vellevik.geetionlib.ui.fragment.emoji.Emojicon;
import com.vellevik.geetionlib.ui.fragment.emoji.OnEmojiClickListener;
import com.vellevik.geetionlib.ui.fragment.emoji.SoftKeyboardStateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天模块
 * <p>
 * 键盘显示监听帮助类：{@link SoftKeyboardStateHelper}
 */

public class InputHalfLayout extends LinearLayout implements SoftKeyboardStateHelper.SoftKeyboardStateListener, View.OnClickListener, AbsChatHalfLayout {


    private FrameLayout flLayoutInput;
    private EditText etInput;
    private Button btnSend;
    private Button btnEmoji;
    private ChatEmojiconMenu emojiconMenu;
    private FrameLayout flEmoji;
    /**
     * Receives keyboard open and close events relayed from mKeyboardHelper; while it is null those
     * events are dropped.
     */
    private SoftBoardCallback callback;


    private FunctionViewMenu gvFunction;
    private FrameLayout flFunction;
    private Button btnFunction;


    /**
     * Host hooks for camera, album and backdrop visibility; every call site in this class checks
     * it for null first.
     */
    private InputCallback inputCallback;
    private SoftKeyboardStateHelper mKeyboardHelper;
    /**
     * Values of mMode read from the style attribute; in White mode every state keeps the send
     * button visible and the function button gone.
     */
    private static final int White = 2;
    private static final int Black = 1;
    private Context ctv;

    /**
     * Besides storing the topic, hands it to the gift dialog when one exists.
     */
    public void setmTopicEntity(TopicEntity mTopicEntity) {
        this.mTopicEntity = mTopicEntity;
        if (giftSelectDialog != null) {
            giftSelectDialog.setmTopicEntity(this.mTopicEntity);
        }
    }

    private TopicEntity mTopicEntity;

    /**
     * Color mode; it stays 0 with the one-argument constructor because initStyle is skipped there,
     * and then no mode switch in this class takes a branch.
     */
    private int mMode;

    public InputHalfLayout(Context context) {
        super(context);
        init(context);
    }

    public InputHalfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context, attrs);
        init(context);
    }

    public InputHalfLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context, attrs);
        init(context);
    }


    /**
     * Reads attribute index 0 of the InputHalfLayout styleable and falls back to Black. It must
     * run before init, because initInput already switches on mMode.
     */
    private void initStyle(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.InputHalfLayout);
        mMode = typedArray.getInt(0, Black);
    }


    /**
     * Runs once inflation has finished: it starts watching keyboard changes on the activity's
     * decor view, then resets the bar to the resting state with both panels closed.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initData();
        getTypeNormal();
    }

    /**
     * Posts the delayed panel reveals of the show methods; it is bound to the thread that builds
     * this view.
     */
    Handler handler = new Handler();

    public void setInputCallback(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    public void setCallback(SoftBoardCallback callback) {
        this.callback = callback;
    }

    /**
     * Casts the context to Activity to reach its decor view, so this view only works inside an
     * Activity.
     */
    private void initData() {
        mKeyboardHelper = new SoftKeyboardStateHelper(((Activity) getContext()).getWindow().getDecorView());
        mKeyboardHelper.addSoftKeyboardStateListener(this);

    }


    /**
     * The layout must be inflated before any findViewById. initLayout runs first so the panel
     * containers exist before the listeners that use them are attached.
     */
    private void init(Context context) {
        ctv = context;
        LayoutInflater.from(context).inflate(R.layout.wz_chat_half_box, this);
        this.setOrientation(LinearLayout.VERTICAL);
        initLayout();
        initInput();
        initEmoji();
        initFunction();
        initGift();
    }


    GiftSelectDialog giftSelectDialog;

    private ImageView ivGift;

    /**
     * A tap opens the selection dialog only after refreshGift has supplied at least one gift; with
     * an empty list the tap does nothing.
     */
    private void initGift() {
        giftSelectDialog = new GiftSelectDialog(ctv);
        ivGift = (ImageView) findViewById(R.id.wz_chathalf_gift);
        ivGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftSelectDialog != null && giftSelectDialog.getGiftData().size() > 0) {
                    giftSelectDialog.show();
                }

            }
        });

    }

    /**
     * Copies into a fresh list, so later changes to the caller's list do not reach the dialog.
     * data must not be null, since addAll would throw.
     */
    public void refreshGift(List<GiftBean> data) {
        List<GiftBean> giftBeans = new ArrayList<>();
        giftBeans.addAll(data);
        giftSelectDialog.setGiftData(giftBeans);

    }


    /**
     * 初始化布局
     */
    private void initLayout() {
        flLayoutInput = (FrameLayout) findViewById(R.id.wz_chathalf_input_fl_input);
        flEmoji = (FrameLayout) findViewById(R.id.wz_chathalf_input_fl_emoji);
    }


    /**
     * 初始化普通的输入框
     */
    private void initInput() {
        btnSend = (Button) findViewById(R.id.wz_chathalf_btn_send);

        btnEmoji = (Button) findViewById(R.id.wz_chathalf_btn_emoji);
        btnFunction = (Button) findViewById(R.id.wz_chathalf_btn_function);
        btnEmoji.setOnClickListener(this);
        btnFunction.setOnClickListener(this);
        etInput = (EditText) findViewById(R.id.wz_chathalf_et_input);
        btnSend.setOnClickListener(this);


        //默认状态
        showBtnType(false);

        // Keeps the send button in step with the text; see textWatcher.
        etInput.addTextChangedListener(textWatcher);

        // Tapping the box closes both panels and keeps the backdrop on without calling
        // showKeyboard.
        etInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getTypeDisShowEmojiShowSoftPan();
            }
        });

        // In White mode the send button is made visible again right after showBtnType(false) hid
        // it, and the function button stays gone.
        switch (mMode) {
            case Black:
                etInput.setTextColor(getContext().getResources().getColor(R.color.text_666666));
                etInput.setHintTextColor(getContext().getResources().getColor(R.color.text_999999));
                btnEmoji.setBackgroundResource(R.mipmap.ic_expression);

                break;
            case White:
                etInput.setTextColor(getContext().getResources().getColor(R.color.white));
                etInput.setHintTextColor
                        (getContext().getResources().getColor(R.color.text_999999));
                btnEmoji.setBackgroundResource(R.mipmap.ic_expression_white);
                btnSend.setVisibility(View.VISIBLE);
                btnFunction.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化表情
     */
    private void initEmoji() {
        emojiconMenu = (ChatEmojiconMenu) findViewById(R.id.wz_chathalf_view_emoji_menu);
        // Delete taps and emoji taps both edit etInput through InputHelper, so the panel never
        // changes the text itself.
        emojiconMenu.initData(0, 0, new OnEmojiClickListener() {
            @Override
            public void onDeleteButtonClick(View view) {
                InputHelper.backspace(etInput);
            }

            @Override
            public void onEmojiClick(Emojicon emojicon) {
                InputHelper.input2OSC(etInput, emojicon);
            }
        });
    }

    /**
     * 初始化功能
     */
    private void initFunction() {
        flFunction = (FrameLayout) findViewById(R.id.wz_chathalf_input_fl_function);
        gvFunction = (FunctionViewMenu) findViewById(R.id.wz_chathalf_input_gv_function);
        gvFunction.setOnItemClick(itemClickListener);
    }

    /**
     * Maps the tapped FunctionBean's id: 1 calls OnTakePhoto, 2 calls OnAlbum and 3 switches to
     * the gift state. Any other id is ignored. The grid's adapter must be a FunctionAdapter, or
     * the cast throws.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FunctionAdapter adapter = (FunctionAdapter) parent.getAdapter();
            FunctionBean item = (FunctionBean) adapter.getItem(position);
            switch (item.getId()) {
                case 1:
                    if (inputCallback != null) inputCallback.OnTakePhoto();
                    break;
                case 2:
                    if (inputCallback != null) inputCallback.OnAlbum();
                    break;
                case 3:
                    getTypeShowGift();
                    break;
            }
        }
    };


    //======暴露给外部的获得控件的方法
    public EditText getEditText() {
        return etInput;
    }

    //======外部方法结束
    //暴露设置全体禁言的方法
    public void setShutUp(boolean isShutUp) {
        if (isShutUp) {

            btnEmoji.setEnabled(false);
            btnSend.setEnabled(false);
            btnFunction.setEnabled(false);
            etInput.setEnabled(false);
            flLayoutInput.setEnabled(false);
            ivGift.setEnabled(false);
            etInput.setHint(getContext().getString(R.string.the_host_banned));
        } else {
            btnEmoji.setEnabled(true);
            btnSend.setEnabled(true);
            etInput.setEnabled(true);
            btnFunction.setEnabled(true);
            ivGift.setEnabled(true);
            flLayoutInput.setEnabled(true);
            etInput.setHint(getContext().getString(R.string.quick_to_vomit_slot));
        }

    }

    /**
     * Forwards the keyboard height in pixels unchanged.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        if (callback != null) callback.onSoftKeyboardOpened(keyboardHeightInPx);
    }

    @Override
    public void onSoftKeyboardClosed() {
        if (callback != null) callback.onSoftKeyboardClosed();

    }

    /**
     * Resting state: keyboard hidden, both panels gone, backdrop off and default icons.
     */
    @Override
    public void getTypeNormal() {
        hideKeyboard(ctv);
        if (inputCallback != null) inputCallback.isBgView(false);
        flEmoji.setVisibility(GONE);
        flFunction.setVisibility(GONE);

        switch (mMode) {
            case Black:
                btnEmoji.setBackgroundResource(R.mipmap.ic_expression);
                btnFunction.setBackgroundResource(R.mipmap.ic_more_default);
                break;
            case White:
                btnEmoji.setBackgroundResource(R.mipmap.ic_expression_white);
                btnFunction.setBackgroundResource(R.mipmap.ic_more_default);
                btnSend.setVisibility(View.VISIBLE);
                btnFunction.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Closes only the emoji panel and turns the backdrop off. Unlike getTypeNormal, it leaves the
     * keyboard and the function panel as they are.
     */
    @Override
    public void getTypeDisEmoji() {
        if (inputCallback != null) inputCallback.isBgView(false);
        flEmoji.setVisibility(GONE);
        switch (mMode) {
            case Black:
                btnEmoji.setBackgroundResource(R.mipmap.ic_expression);
                btnFunction.setBackgroundResource(R.mipmap.ic_more_default);
                break;
            case White:
                btnEmoji.setBackgroundResource(R.mipmap.ic_expression_white);
                btnFunction.setBackgroundResource(R.mipmap.ic_more_default);
                btnSend.setVisibility(View.VISIBLE);
                btnFunction.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard, then shows the function panel 100 ms later. During that gap
     * isShowFunction still returns false, so a second tap on the function button repeats this
     * path. The function button gets a keyboard icon to mark the way back.
     */
    @Override
    public void getTypeShowFunction() {
        hideKeyboard(ctv);
        flEmoji.setVisibility(GONE);
        etInput.requestFocus();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                flFunction.setVisibility(VISIBLE);
                if (inputCallback != null) inputCallback.isBgView(true);
            }
        }, 100);
        switch (mMode) {
            case Black:
                btnFunction.setBackgroundResource(R.mipmap.ic_keyboard);
                btnEmoji.setBackgroundResource(R.mipmap.ic_expression);
                break;
            case White:
                btnFunction.setBackgroundResource(R.mipmap.ic_keyboard_white);
                btnEmoji.setBackgroundResource(R.mipmap.ic_expression_white);
                btnSend.setVisibility(View.VISIBLE);
                btnFunction.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Same sequence as getTypeShowFunction, but for the emoji panel. The emoji button gets the
     * keyboard icon, and the function panel is closed at once.
     */
    @Override
    public void getTypeShowEmoji() {
        hideKeyboard(ctv);
        flFunction.setVisibility(GONE);
        etInput.requestFocus();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                flEmoji.setVisibility(VISIBLE);
                if (inputCallback != null) inputCallback.isBgView(true);
            }
        }, 100);

        switch (mMode) {
            case Black:
                btnFunction.setBackgroundResource(R.mipmap.ic_more_default);
                btnEmoji.setBackgroundResource(R.mipmap.ic_keyboard);
                break;
            case White:
                btnFunction.setBackgroundResource(R.mipmap.ic_more_default);
                btnEmoji.setBackgroundResource(R.mipmap.ic_keyboard_white);
                btnSend.setVisibility(View.VISIBLE);
                btnFunction.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Opens the keyboard first, which needs a focused view in the activity, then closes both
     * panels with the backdrop on.
     */
    @Override
    public void getTypeShowSoftPan() {
        showKeyboard(ctv);
        flEmoji.setVisibility(GONE);
        flFunction.setVisibility(GONE);
        if (inputCallback != null) inputCallback.isBgView(true);

        switch (mMode) {
            case Black:
                btnFunction.setBackgroundResource(R.mipmap.ic_more_default);
                btnEmoji.setBackgroundResource(R.mipmap.ic_expression);
                break;
            case White:
                btnFunction.setBackgroundResource(R.mipmap.ic_more_default);
                btnEmoji.setBackgroundResource(R.mipmap.ic_expression_white);
                btnSend.setVisibility(View.VISIBLE);
                btnFunction.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Used when the edit box is tapped: the panels close and the icons reset, but the keyboard is
     * left alone.
     */
    @Override
    public void getTypeDisShowEmojiShowSoftPan() {
        if (inputCallback != null) inputCallback.isBgView(true);
        flFunction.setVisibility(GONE);
        flEmoji.setVisibility(GONE);

        switch (mMode) {
            case Black:
                btnFunction.setBackgroundResource(R.mipmap.ic_more_default);
                btnEmoji.setBackgroundResource(R.mipmap.ic_expression);
                break;
            case White:
                btnFunction.setBackgroundResource(R.mipmap.ic_more_default);
                btnEmoji.setBackgroundResource(R.mipmap.ic_expression_white);
                btnSend.setVisibility(View.VISIBLE);
                btnFunction.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Closes the keyboard and both panels, turns the backdrop on after 100 ms and gives the emoji
     * button its keyboard icon. No panel opens, and the gift dialog is not shown from here.
     */
    @Override
    public void getTypeShowGift() {
        hideKeyboard(ctv);
        flFunction.setVisibility(GONE);
        flEmoji.setVisibility(GONE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputCallback != null) inputCallback.isBgView(true);
            }
        }, 100);
        switch (mMode) {
            case Black:
                btnFunction.setBackgroundResource(R.mipmap.ic_more_default);
                btnEmoji.setBackgroundResource(R.mipmap.ic_keyboard);
                break;
            case White:
                btnFunction.setBackgroundResource(R.mipmap.ic_more_default);
                btnEmoji.setBackgroundResource(R.mipmap.ic_keyboard_white);
                btnSend.setVisibility(View.VISIBLE);
                btnFunction.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * The function button is GONE in both branches, so only the send button changes here.
     */
    private void showBtnType(boolean isEtInpotAlreadyInputText) {
        if (isEtInpotAlreadyInputText) {
            btnSend.setVisibility(VISIBLE);
            btnFunction.setVisibility(GONE);
        } else {
            btnSend.setVisibility(GONE);
            btnFunction.setVisibility(GONE);
        }

    }


    /**
     * Skips the call when the input method is inactive or nothing has focus, since the window
     * token comes from the focused view.
     */
    public void hideKeyboard(Context ctv) {
        Activity activity = (Activity) ctv;
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive() && activity.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * getCurrentFocus must be non-null here. toggleSoftInput flips the keyboard, so calling this
     * while the keyboard is already open closes it.
     */
    public static void showKeyboard(Context ctv) {
        Activity activity = (Activity) ctv;
        if (activity != null) {
            InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
            mgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wz_chathalf_btn_emoji:
                // isShown also requires every ancestor to be visible, unlike isShowEmoji, which
                // checks only the panel's own flag.
                if (flEmoji.isShown()) {
                    //显示，则隐藏，弹出软盘
                    getTypeShowSoftPan();
                } else {
                    if (inputCallback != null) inputCallback.isBgView(true);
                    getTypeShowEmoji();
                }
                break;
            case R.id.wz_chathalf_btn_send:
                String msg = etInput.getText().toString();
                // Empty text shows a toast and leaves the bar unchanged. Otherwise the text goes
                // to listener, which must have been set. The box is then cleared, which fires
                // textWatcher, and the bar returns to the resting state with the keyboard hidden.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.show(ctv, getResources().getString(R.string.send_not_empty));
                    return;
                }

                listener.send(msg);
                etInput.setText("");
                getTypeNormal();
                break;
            case R.id.wz_chathalf_btn_function:
                // Switches between the function panel and the keyboard, based on the panel's own
                // visibility flag.
                if (isShowFunction()) {
                    //显示，则隐藏，转换成键盘
                    getTypeShowSoftPan();
                } else {
                    getTypeShowFunction();
                }
                break;

            default:
                break;
        }
    }

    private OnOperationListener listener;

    public void setOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Example: in Black mode, clearing the box hides send and typing "a" shows it. In White
        // mode send stays visible even for empty text.
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().equals("")) {
                if (mMode == White) {
                    showBtnType(true);
                } else
                    showBtnType(false);
            } else {
                showBtnType(true);
            }

        }
    };


    /**
     * True while either panel is set VISIBLE, whether or not the keyboard is up.
     */
    public boolean isOtherShow() {
        return isShowEmoji() || isShowFunction();
    }

    public boolean isShowEmoji() {
        return flEmoji.getVisibility() == View.VISIBLE;
    }

    public boolean isShowFunction() {
        return flFunction.getVisibility() == View.VISIBLE;
    }

    /**
     * Reports only whether the emoji panel is visible and changes nothing, so the caller must
     * close the panel itself. An open function panel gives false.
     */
    public boolean onBackPressed() {
        return flEmoji.getVisibility() == View.VISIBLE;
    }


    /**
     * isBgView receives true whenever the bar leaves its resting state, and false from
     * getTypeNormal and getTypeDisEmoji.
     */
    public interface InputCallback {
        void OnGift(GiftBean giftBean);

        void OnTakePhoto();

        void OnAlbum();

        void isBgView(boolean isShow);
    }

    /**
     * Receives keyboard events relayed unchanged from SoftKeyboardStateHelper.
     */
    public interface SoftBoardCallback {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }
}

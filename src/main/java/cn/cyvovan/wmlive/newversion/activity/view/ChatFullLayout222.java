/*
 * Full-screen player control overlay that shows either a live-chat bar or a playback bar, chosen
 * by setViewState, together with a play button, two gift images and an emoji panel that writes
 * into the live input field. A single click listener dispatches on the view id and passes each
 * user action to a FullContrlInputCallback: play, send text, flip the side list and gift. The seek
 * bar reports the position once a drag ends. The host updates the display through setPlayStart,
 * setPlayStop, setShouUp, setShowRV and the getters for the seek bar and time labels. isShowRV is
 * the only toggle state and is shared by both flip buttons. The callback must be set before any
 * tap or drag, because it is called without a null check.
 */
package cn.cyvovan.wmlive.newversion.activity.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion.activity.view.enums.PlayStateEnum;
import cn.cyvovan.wmlive.newversion.activity.view.interfaces.FullContrlInputCallback;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.InputHelper;
import cn.cyvovan.wmlive.weight.chat.FullEmojiiconMenu;

import com.vellevik.geetionlib.ui.fragment.emoji.Emojicon;
import com.vellevik.geetionlib.ui.fragment.emoji.OnEmojiClickListener;
import com.vellevik.geetionlib.ui.fragment.emoji.SoftKeyboardStateHelper;
import com.vellevik.utils.ToastManager;

public class ChatFullLayout222 extends FrameLayout implements SoftKeyboardStateHelper.SoftKeyboardStateListener{

    Context ctv;

    //play
    ImageView ivPlay;
    //live
    LinearLayout llLive;
    Button btnLiveingEmoji;
    EditText etLiveingInput;
    TextView tvLiveingSend;
    Button btnLiveingFilp;
    Button btnLiveingReward;
    Button btnLiveingGift;

    //playback
    LinearLayout llPlayBack;
    TextView tvPlayBackStart;
    TextView tvPlayBackEnd;
    SeekBar skbPlayBackProgress;
    Button btnPlayBackFilp;

    //emoji
    LinearLayout llEmoji;
    FullEmojiiconMenu emojiMenu;

    //liveing gift
    ImageView ivLiveingGift;
    //playbackgift
    ImageView ivGift;

    //RecyclerView
    boolean isShowRV = false;

    FullContrlInputCallback controlCallback;

    public ChatFullLayout222(Context context) {
        super(context);
        init(context);
    }

    public ChatFullLayout222(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatFullLayout222(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setCallBack(FullContrlInputCallback controlCallback){
        this.controlCallback = controlCallback;
    }

    /**
     * Updates only the flag: the host can sync it without firing callbackRV, and the flip icons
     * keep their current image until the next flip tap sets both from the inverted flag. Example:
     * after setShowRV(true), a tap sends callbackRV(false), shows flip_close and stores false.
     */
    public void setShowRV(boolean isShowRV){
        this.isShowRV = isShowRV;
    }

    private void init(Context context) {
        ctv = context;

        // Inflating with this view as parent attaches the children, so the findViewById calls in
        // the helpers below search them.
        LayoutInflater.from(ctv).inflate(R.layout.wz_chat_fullscreen_chatbox222, this);

        // initEmoji can run before initLiveing because its callbacks read etLiveingInput only when
        // an emoji or delete is clicked, not during setup.
        initEmoji();
        initPlay();
        initPlayBack();
        initLiveing();
        initGift();
    }

    private void initGift() {
        ivLiveingGift = (ImageView) findViewById(R.id.wz_chat_fullscreen_bigcontrol_liveingiv_gift);
        ivGift = (ImageView) findViewById(R.id.wz_chat_fullscreen_bigcontrol_playbackiv_gift);

        // Both gift images share the click listener, so either one leads to callGift.
        ivGift.setOnClickListener(click);
        ivLiveingGift.setOnClickListener(click);
    }

    private void initLiveing() {
        llLive = (LinearLayout) findViewById(R.id.wz_chat_fullscreen_bigcontrol_ll_liveing);
        btnLiveingEmoji = (Button) findViewById(R.id.wz_chat_fullscreen_bigcontrol_liveingbtnemoji);
        etLiveingInput = (EditText) findViewById(R.id.wz_chat_fullscreen_bigcontrol_liveingetinput);
        tvLiveingSend = (TextView) findViewById(R.id.wz_chat_fullscreen_bigcontrol_liveingsend);
        btnLiveingFilp = (Button) findViewById(R.id.wz_chat_fullscreen_bigcontrol_liveingbtnfilp);
        btnLiveingReward = (Button) findViewById(R.id.wz_chat_fullscreen_bigcontrol_liveingbtnreward);
        btnLiveingGift = (Button) findViewById(R.id.wz_chat_fullscreen_bigcontrol_liveingbtngift);

        // The text field also gets the shared listener, so a tap on it closes the emoji panel.
        btnLiveingEmoji.setOnClickListener(click);
        tvLiveingSend.setOnClickListener(click);
        btnLiveingFilp.setOnClickListener(click);
        btnLiveingReward.setOnClickListener(click);
        btnLiveingGift.setOnClickListener(click);
        etLiveingInput.setOnClickListener(click);
    }

    private void initPlayBack() {
        llPlayBack = (LinearLayout) findViewById(R.id.wz_chat_fullscreen_bigcontrol_ll_playback);
        tvPlayBackStart = (TextView) findViewById(R.id.wz_chat_fullscreen_bigcontrol_playbacktv_start);
        tvPlayBackEnd = (TextView) findViewById(R.id.wz_chat_fullscreen_bigcontrol_playbacktv_end);
        skbPlayBackProgress = (SeekBar) findViewById(R.id.wz_chat_fullscreen_bigcontrol_playbackskb);
        btnPlayBackFilp = (Button) findViewById(R.id.wz_chat_fullscreen_bigcontrol_playbackbtn_flip);

        btnPlayBackFilp.setOnClickListener(click);
        skbPlayBackProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Only the end of a drag is reported, so one drag gives one callClickPosition with the
            // final progress. A setProgress call by the host through getSbProgressBar triggers
            // onProgressChanged, not this method, so it does not call back.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlCallback.callClickPosition(seekBar.getProgress());
            }
        });
    }

    public SeekBar getSbProgressBar(){
        return skbPlayBackProgress;
    }

    public TextView getTvStart(){
        return tvPlayBackStart;
    }

    public TextView getTvEnd(){
        return tvPlayBackEnd;
    }

    public EditText getEditText() {
        return etLiveingInput;
    }

    private void initPlay() {
        ivPlay = (ImageView) findViewById(R.id.wz_chat_fullscreen_bigcontrol_play);

        ivPlay.setOnClickListener(click);
    }

    public void setShouUp(boolean isBanned) {
        // When banned, the emoji button, send label and field are disabled and the field shows a
        // fixed hint. When not banned, all three are enabled again and the hint is cleared. The
        // flip and gift controls are never changed here.
        if (isBanned){
            btnLiveingEmoji.setEnabled(false);
            tvLiveingSend.setEnabled(false);
            etLiveingInput.setEnabled(false);
            etLiveingInput.setHint("主播禁言");
        }else {
            btnLiveingEmoji.setEnabled(true);
            tvLiveingSend.setEnabled(true);
            etLiveingInput.setEnabled(true);
            etLiveingInput.setHint("");
        }
    }

    public void setPlayStop() {
        // The host calls these two methods to match the icon to the player. A tap on the icon only
        // calls clickPlay and does not change the image here.
        ivPlay.setImageResource(R.mipmap.ic_play);
    }

    public void setPlayStart() {
        ivPlay.setImageResource(R.mipmap.ic_pause);
    }

    private void initEmoji() {
        llEmoji = (LinearLayout) findViewById(R.id.wz_chat_fullscreen_bigcontrol_emoji222_ll);
        emojiMenu = (FullEmojiiconMenu) findViewById(R.id.wz_chat_fullscreen_bigcontrol_emoji222_menu);
        emojiMenu.initData(0, 0, new OnEmojiClickListener() {
            @Override
            public void onDeleteButtonClick(View view) {
                InputHelper.backspace(etLiveingInput);
            }

            @Override
            public void onEmojiClick(Emojicon emoji) {
                InputHelper.input2OSC(etLiveingInput, emoji);
            }
        });

    }

    public boolean isShowEmoji() {
        // isShown is false if any ancestor is hidden, even when the panel itself is VISIBLE.
        return llEmoji.isShown();
    }

    public void setViewState(PlayStateEnum state) {
        // At most one bar is visible. None hides both, and views outside these two containers are
        // left as they are.
        switch (state) {
            case Liveing:
                llLive.setVisibility(VISIBLE);
                llPlayBack.setVisibility(GONE);
                break;
            case PlaytBack:
                llLive.setVisibility(GONE);
                llPlayBack.setVisibility(VISIBLE);
                break;
            case None:
                llLive.setVisibility(GONE);
                llPlayBack.setVisibility(GONE);
                break;
        }
    }

    public void setInputNormal() {
        // Normal state: the keyboard is hidden and the emoji panel is gone.
        CommonUtility.hideSoftInputFromWindow(ctv, etLiveingInput);
        llEmoji.setVisibility(GONE);
    }

    public void setEmojiInput() {
        // The keyboard is closed before the panel is shown, so the panel is the only visible
        // input.
        CommonUtility.hideSoftInputFromWindow(ctv, etLiveingInput);
        llEmoji.setVisibility(VISIBLE);
    }

    public void setTextInput() {
        etLiveingInput.setFocusable(true);
        etLiveingInput.requestFocus();
        // performClick runs the shared listener's case for the field, which also sets the panel to
        // GONE before the line below does it again.
        etLiveingInput.performClick();
        CommonUtility.hideSoft(etLiveingInput);
        llEmoji.setVisibility(GONE);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
    }

    @Override
    public void onSoftKeyboardClosed() {
    }

    View.OnClickListener click = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the view id; any id not listed here does nothing.
            switch (v.getId()) {
                case R.id.wz_chat_fullscreen_bigcontrol_play:

                    controlCallback.clickPlay();
                    break;
                //liveing
                case R.id.wz_chat_fullscreen_bigcontrol_liveingsend:
                    String content = etLiveingInput.getText().toString();

                    // Empty text shows a toast and returns early. Otherwise the text is sent
                    // first, then the field is cleared and the keyboard closed, while the emoji
                    // panel is left in whatever state it was.
                    if (TextUtils.isEmpty(content)) {
                        ToastManager.show("请输入文字");
                        return;
                    } else {
                        controlCallback.callbackTextContent(content);
                        etLiveingInput.setText("");
                        CommonUtility.hideSoftInputFromWindow(ctv, etLiveingInput);
                    }

                    break;
                case R.id.wz_chat_fullscreen_bigcontrol_liveingbtnemoji:
                    // Same test as isShowEmoji: a shown panel switches back to text input, and a
                    // hidden one opens with the keyboard closed.
                    if (llEmoji.isShown()) {
                        setTextInput();
                    } else {
                        setEmojiInput();
                    }

                    break;
                case R.id.wz_chat_fullscreen_bigcontrol_liveingbtnfilp:
                case R.id.wz_chat_fullscreen_bigcontrol_playbackbtn_flip:

                    // Both flip buttons always set both icons, so whichever bar is visible shows
                    // the same state. Example: flag false, then a tap sends callbackRV(true), both
                    // icons become flip and the flag becomes true; the next tap reverses all
                    // three.
                    if (isShowRV){
                        controlCallback.callbackRV(false);
                        btnPlayBackFilp.setBackgroundResource(R.mipmap.flip_close);
                        btnLiveingFilp.setBackgroundResource(R.mipmap.flip_close);
                        isShowRV = false;
                    }else {
                        controlCallback.callbackRV(true);
                        btnPlayBackFilp.setBackgroundResource(R.mipmap.flip);
                        btnLiveingFilp.setBackgroundResource(R.mipmap.flip);
                        isShowRV = true;
                    }
                    break;
                case R.id.wz_chat_fullscreen_bigcontrol_liveingiv_gift:
                case R.id.wz_chat_fullscreen_bigcontrol_playbackiv_gift:
                    controlCallback.callGift();
                    break;
                // A tap on the field only closes the emoji panel; opening the keyboard is left to
                // the EditText itself.
                case R.id.wz_chat_fullscreen_bigcontrol_liveingetinput:
                    llEmoji.setVisibility(GONE);
                    break;
            }
        }
    };
}

/*
 * Reply input panel that hosts a two-tab view, with text input first and voice recording second,
 * and forwards what each fragment produces to ReplyCallBack along with the ChatItemBean set
 * through setBean. Both fragments are created as fields before init runs, so init can register
 * them as tab children and attach their listeners. The context must be a FragmentActivity, because
 * its support fragment manager hosts the tabs. runInput retries focusing the text box every 100 ms
 * until the fragment has created its EditText, and onBackPress resets the tabs and hides the
 * panel.
 */
package cn.cyvovan.wmlive.newversion.activity.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.newversion.view.imagetext.CharacterFragment;
import cn.cyvovan.wmlive.newversion.view.imagetext.VoiceInputFragment;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.weight.tabview.TabViewChild;
import cn.cyvovan.wmlive.weight.tabview.TabViewReply;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:输入私信回复消息
 */
public class ReplyMessageView extends FrameLayout {
    private Context mCtx;
    /**
     * Item being replied to; it is passed unchanged to every callback, so it is null until setBean
     * is called.
     */
    ChatItemBean itemBean;

    public void setReplyCallback(ReplyCallBack callBack) {
        this.callBack = callBack;
    }

    ReplyCallBack callBack;

    public interface ReplyCallBack {
        void callBackText(ChatItemBean bean, String s);// 回复输入文本

        void callBackVoiceFinish(ChatItemBean bean, int time, String path);// 回复音频确认发送

        void callBackVoiceReconrd(ChatItemBean bean, int time, String path);// 回复音频停止录制

        void callHideSoftPan();
    }

    public CharacterFragment characterFragment = new CharacterFragment();
    private TabViewReply tabView;
    List<TabViewChild> tabViewChildList=new ArrayList<>();

    public VoiceInputFragment voiceInputFragment = new VoiceInputFragment();

    public void setBean(ChatItemBean bean) {
        itemBean = bean;
    }

    public ReplyMessageView(Context context) {
        super(context);
        init(context);
    }

    public ReplyMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReplyMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mCtx = context;

        LayoutInflater.from(mCtx).inflate(R.layout.view_reply_input_layout, this);
        tabView = (TabViewReply) findViewById(R.id.reply_tabview);

        TabViewChild tabViewChild01 = new TabViewChild(
                R.mipmap.tab01_sel, R.mipmap.tab01_unsel,
                mCtx.getResources().getString(R.string.character), characterFragment);
        TabViewChild tabViewChild02 = new TabViewChild(
                R.mipmap.tab02_sel, R.mipmap.tab02_unsel, mCtx.getResources().getString(R.string.voice), voiceInputFragment);
        tabViewChildList.add(tabViewChild01);
        tabViewChildList.add(tabViewChild02);
        // Casting getContext() throws ClassCastException if the view is inflated with a context
        // that is not a FragmentActivity.
        tabView.setTabViewChild(tabViewChildList,((FragmentActivity)getContext()).getSupportFragmentManager() , false);
        tabView.setOnTabChildClickListener(new TabViewReply.OnTabChildClickListener() {
            @Override
            public boolean onTabChildClick(int position, ImageView iconView, TextView tabTextView, boolean isCheck) {

                // Returns true when the tapped tab is already current and false otherwise. Tapping
                // the text tab again refocuses the input and reopens the keyboard.
                if (tabView.getCurrentPage() == position) {// 当前tab
                    if(position==0){
                        EditText etInpnut = characterFragment.etInpnut;
                        if (etInpnut == null) {
                            mHandler.postDelayed(runInput, 100);
                        } else {
                            etInpnut.requestFocus();
                            CommonUtility.showKeyboardFromWindow(getContext());
                        }
                        return true;
                    }
                    return true;
                }else{
                    // Switching to the voice tab closes the keyboard; switching to the text tab
                    // opens it only when isCheck is true.
                    if(position!=0){// 不是文本,需要关闭软键盘
                        hideSoftInput();
                    }else {
                        if(position==0&&isCheck){
                            EditText etInpnut = characterFragment.etInpnut;
                            if (etInpnut == null) {
                                mHandler.postDelayed(runInput, 100);
                            } else {
                                etInpnut.requestFocus();
                                CommonUtility.showKeyboardFromWindow(getContext());
                            }
                        }
                    }
                }
                return false;
            }
        });
        characterFragment.setCallBack(new CharacterFragment.CallBackText() {
            @Override
            public void calText(String s) {
                if (callBack != null) {
                    callBack.callBackText(itemBean, s);
                }
            }
        });
        voiceInputFragment.setFinishListener(new VoiceInputFragment.AudioFinishRecorderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinished(float seconds, String filePath) {
                if (callBack != null) {
                    // Seconds are truncated by the int cast, so a 3.8 s recording is reported as
                    // 3.
                    callBack.callBackVoiceReconrd(itemBean, (int) seconds, filePath);
                }
            }

            @Override
            public void onSend(float seconds, String filePath) {
                if (callBack != null) {
                    callBack.callBackVoiceFinish(itemBean, (int) seconds, filePath);
                }
            }
        });
    }

    public void setTabViewInitDeFault() {
        hideSoftInput();
        tabView.initDefault();
    }

    public boolean isInitViewDeFault() {
        return tabView.isInitState();
    }

    Handler mHandler = new Handler();
    // 等待文本输入框创建后再获取焦点并弹出软键盘
    Runnable runInput = new Runnable() {
        @Override
        public void run() {
            EditText etInpnut = characterFragment.etInpnut;
            if (etInpnut != null) {
                etInpnut.requestFocus();
                CommonUtility.showKeyboardFromWindow(getContext());
            } else {
                // Posts itself again after 100 ms until the fragment's EditText exists.
                mHandler.postDelayed(this, 100);
            }
        }
    };

    public void hideSoftInput() {
        CommonUtility.hideSoftInputFromWindow(tabView.getContext());
    }

    public void showFirstTab() {
        tabView.showFirstTab();
        // The first tab's fragment may not have created its EditText yet, so focusing waits for
        // runInput.
        mHandler.postDelayed(runInput, 100);
    }

    public boolean onBackPress(boolean isCan) {
        // Returns false only when the tab view is in its initial state, letting the caller handle
        // the back press; every other path returns true and consumes the press, even when the
        // voice fragment refuses to go back.
        if (tabView.isInitState()) {
            return false;
        }
        switch (tabView.getCurrentPage()) {
            case 0:
                hideSoftInput();
                tabView.initDefault();
                setVisibility(GONE);
                return true;
            case 1:
                // The voice tab closes only when voiceInputFragment.isCanBack(isCan) allows it;
                // otherwise the panel stays open.
                if (voiceInputFragment.isCanBack(isCan)) {
                    tabView.initDefault();
                    setVisibility(GONE);
                    return true;
                }
                break;
            default:
                break;
        }
        return true;
    }

}

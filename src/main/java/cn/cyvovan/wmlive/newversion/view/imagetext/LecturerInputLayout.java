/*
 * Bottom input panel with four tabs, in order text, voice, courseware and functions; the
 * courseware tab has no fragment and only notifies the host. Each child fragment's own callback is
 * wrapped so that every event is forwarded to one LecturerCallBack, and the tabs are registered
 * with TabView through the hosting activity's support fragment manager. Tab clicks notify the
 * host, request courseware on the third tab, and either show the keyboard for the text tab or hide
 * it. setTopicEntity rebuilds the text and function fragments with a topic argument and registers
 * the tabs again. onBackPress steps the panel back to its initial state.
 */
package cn.cyvovan.wmlive.newversion.view.imagetext;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.weight.tabview.TabView;
import cn.cyvovan.wmlive.weight.tabview.TabViewChild;

import java.util.ArrayList;
import java.util.List;

public class LecturerInputLayout extends FrameLayout {
    /**
     * Only the constructors taking attributes inflate the layout and build the tabs.
     */
    public LecturerInputLayout(Context context) {
        super(context);
    }

    public LecturerInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        intiViews(context, attrs);
    }

    public LecturerInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intiViews(context, attrs);
    }

    private Context mContext;
    private TabView tabView;
    /**
     * These fragments are created with the view. setTopicEntity replaces the text and function
     * ones but reuses the voice fragment.
     */
    CharacterFragment characterFragment = new CharacterFragment();
    VoiceInputFragment voiceinputFragment = new VoiceInputFragment();
    FunctionFragment functionFragment = new FunctionFragment();
    List<TabViewChild> tabViewChildList = new ArrayList<>();
    /**
     * Text and function events check it for null, but the voice and tab listeners call it
     * directly. It therefore has to be set before the user interacts with the panel.
     */
    private LecturerCallBack callBack;

    private void intiViews(Context context, AttributeSet attrs) {
        mContext = context;
        // Inflating with this view as root attaches the layout's children directly, which the
        // following findViewById relies on.
        LayoutInflater.from(context).inflate(R.layout.view_lecturer_input_layout, this);
        tabView = (TabView) findViewById(R.id.tabview);
        characterFragment.setCallBack(new CharacterFragment.CallBackText() {
            @Override
            public void calText(String msg) {
                if (callBack != null) {
                    callBack.callBackText(msg);
                }
            }
        });

        functionFragment.setCallBack(new FunctionFragment.FunctionCallBack() {
            @Override
            public void OnTakePhoto() {
                if (callBack != null) {
                    callBack.callTakePhoto();
                }
            }

            @Override
            public void OnAlbum() {
                if (callBack != null) {
                    callBack.callAlbum();
                }
            }

            @Override
            public void OnGift() {
                if (callBack != null) {
                    callBack.callGift();
                }
            }

            @Override
            public void OnDoAction(View view, int functionId) {
                if (callBack != null) {
                    callBack.callDoAction(view, functionId);
                }
            }
        });

        // onFinished is forwarded as callBackVoiceReconrd and onSend as callBackVoiceFinish.
        // Seconds are truncated to int, so 3.9 seconds arrives as 3.
        voiceinputFragment.setFinishListener(new VoiceInputFragment.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                callBack.callBackVoiceReconrd((int) seconds, filePath);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSend(float seconds, String filePath) {
                callBack.callBackVoiceFinish((int) seconds, filePath);
            }
        });

        //输入文字
        TabViewChild tab01 = new TabViewChild(R.mipmap.tab01_sel, R.mipmap.tab01_unsel, "", characterFragment);
        //录音
        TabViewChild tab02 = new TabViewChild(R.mipmap.tab02_sel, R.mipmap.tab02_unsel, getContext().getResources().getString(R.string.voice), voiceinputFragment);
        //课件
        TabViewChild tab03 = new TabViewChild(R.mipmap.tab03_sel, R.mipmap.tab03_unsel, getContext().getResources().getString(R.string.courseware), null);
        //功能
        TabViewChild tab04 = new TabViewChild(R.mipmap.tab04_sel, R.mipmap.tab04_unsel, "", functionFragment);
        // List order fixes the tab positions 0 to 3 that the click listener and onBackPress switch
        // on.
        tabViewChildList.add(tab01);
        tabViewChildList.add(tab02);
        tabViewChildList.add(tab03);
        tabViewChildList.add(tab04);
        // The context is cast to FragmentActivity, so the panel must be created with such an
        // activity as its context.
        tabView.setTabViewChild(tabViewChildList, ((FragmentActivity) getContext()).getSupportFragmentManager(), false);

        tabView.setOnTabChildClickListener(new TabView.OnTabChildClickListener() {
            @Override
            public void onTabChildClick(int position, ImageView imageView, TextView textView, boolean selectState) {
                callBack.clickTab();

                if(position == 2){
                    callBack.callCourseware();
                }

                // Selecting the text tab focuses its input and opens the keyboard. If the
                // fragment's view is not built yet, the field is null, so runInput retries after
                // 100 ms. Any other click, including deselecting the text tab, hides the keyboard.
                if(selectState && position ==0){
                    if (position == 0 && selectState) {
                        if (characterFragment.etInpnut == null) {
                            mHandler.postDelayed(runInput, 100);
                        } else {
                            characterFragment.etInpnut.requestFocus();
                            CommonUtility.showKeyboardFromWindow(getContext());
                        }
                    }

                }else{
                    hideSoftInput();
                }

            }
        });
    }


    public void setCallBack(LecturerCallBack callBack) {
        this.callBack = callBack;

    }

    /**
     * setTopicEntity calls this first, so the rebuilt tabs start from the default state.
     */
    public void setTabViewInitDeFault() {
        //键盘隐藏
        hideSoftInput();
        tabView.initDefault();
    }

    public void hideSoftInput() {
        CommonUtility.hideSoftInputFromWindow(tabView.getContext());
    }


    public boolean isInitViewDeFault() {
        return tabView.isInitState();
    }

    /**
     * Created without a looper argument, so it posts to the looper of the thread that built the
     * view.
     */
    Handler mHandler = new Handler();
    Runnable runInput = new Runnable() {
        @Override
        public void run() {
            // characterFragment is read on each run, so after setTopicEntity the new fragment's
            // field is used. The task reposts itself every 100 ms until the field exists, with no
            // retry limit.
            EditText et = characterFragment.etInpnut;
            if (et != null) {
                et.requestFocus();
                CommonUtility.showKeyboardFromWindow(getContext());
            } else {
                mHandler.postDelayed(this, 100);
            }

        }
    };

    public void setTopicEntity(TopicEntity topicEntity) {
        setTabViewInitDeFault();
        // One bundle carries the topic entity to both new fragment instances, which read it when
        // their views are created.
        Bundle bundle = new Bundle();
        bundle.putSerializable("topicEntity", topicEntity);

        characterFragment = new CharacterFragment();
        characterFragment.setArguments(bundle);

        functionFragment = new FunctionFragment();
        functionFragment.setArguments(bundle);

        characterFragment.setCallBack(new CharacterFragment.CallBackText() {
            @Override
            public void calText(String msg) {
                if (callBack != null) {
                    callBack.callBackText(msg);
                }
            }
        });

        functionFragment.setCallBack(new FunctionFragment.FunctionCallBack() {
            @Override
            public void OnTakePhoto() {
                if (callBack != null) {
                    callBack.callTakePhoto();
                }
            }

            @Override
            public void OnAlbum() {
                if (callBack != null) {
                    callBack.callAlbum();
                }
            }

            @Override
            public void OnGift() {
                if (callBack != null) {
                    callBack.callGift();
                }
            }

            @Override
            public void OnDoAction(View view, int functionId) {
                if (callBack != null) {
                    callBack.callDoAction(view, functionId);
                }
            }
        });

        // Setting the listener again on the same voice fragment replaces the one set in intiViews.
        voiceinputFragment.setFinishListener(new VoiceInputFragment.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                callBack.callBackVoiceReconrd((int) seconds, filePath);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSend(float seconds, String filePath) {
                callBack.callBackVoiceFinish((int) seconds, filePath);
            }
        });

        // Cleared first, so the list holds exactly the four new tabs rather than eight.
        tabViewChildList.clear();

        //输入文字
        TabViewChild tab01 = new TabViewChild(R.mipmap.tab01_sel, R.mipmap.tab01_unsel, "", characterFragment);
        //录音
        TabViewChild tab02 = new TabViewChild(R.mipmap.tab02_sel, R.mipmap.tab02_unsel, getContext().getResources().getString(R.string.voice), voiceinputFragment);
        //课件
        TabViewChild tab03 = new TabViewChild(R.mipmap.tab03_sel, R.mipmap.tab03_unsel, getContext().getResources().getString(R.string.courseware), null);
        //功能
        TabViewChild tab04 = new TabViewChild(R.mipmap.tab04_sel, R.mipmap.tab04_unsel, "", functionFragment);
        tabViewChildList.add(tab01);
        tabViewChildList.add(tab02);
        tabViewChildList.add(tab03);
        tabViewChildList.add(tab04);
        tabView.setTabViewChild(tabViewChildList, ((FragmentActivity) getContext()).getSupportFragmentManager(), false);

        tabView.setOnTabChildClickListener(new TabView.OnTabChildClickListener() {
            @Override
            public void onTabChildClick(int position, ImageView imageView, TextView textView, boolean selectState) {
                callBack.clickTab();

                // Unlike the listener set in intiViews, any selecting click also asks the host to
                // slide the chat view.
                if(selectState){
                    callBack.slideChatView();
                }

                if(position == 2){
                    callBack.callCourseware();
                }

                if(selectState && position ==0){
                    if (position == 0 && selectState) {
                        if (characterFragment.etInpnut == null) {
                            mHandler.postDelayed(runInput, 100);
                        } else {
                            characterFragment.etInpnut.requestFocus();
                            CommonUtility.showKeyboardFromWindow(getContext());
                        }
                    }

                }else{
                    hideSoftInput();
                }

            }
        });

    }

    /**
     * Returns false when the panel is already in its initial state, so the caller handles back
     * itself, and true otherwise. The text and function pages always collapse. The voice page
     * collapses only when the voice fragment allows it for the given isCheckTime. On the
     * courseware page, position 2, nothing changes, yet true is still returned.
     */
    public boolean onBackPress(boolean isCheckTime) {
        if (tabView.isInitState()) {
            return false;
        }
        switch (tabView.getCurrentPage()) {
            case 0:
                hideSoftInput();
                tabView.initDefault();
                break;
            case 1:
                if (voiceinputFragment.isCanBack(isCheckTime)) {
                    tabView.initDefault();
                }
                break;
            case 3:
                tabView.initDefault();
                break;
        }
        return true;
    }

    public boolean isVoiceRock(){
        return voiceinputFragment.isRock();
    }

}

/*
 * Chat fragment for a live topic. It shows messages in a refreshable recycler list and hosts an
 * input panel for text, photos, album and gifts. Sent text, recalls, gifts, history requests and
 * the initial load go out to the host through CallBackData, which onAttach takes from the context.
 * The host pushes data back through sendData, insertData, removeChatDataByIds, dismissRefresh and
 * setShutUp. A background overlay is shown while the keyboard or a panel is open, and tapping it
 * closes them. The isFirst flag lets onInitFragmennt fire at most once, from the first layout pass
 * or the first resume, whichever comes first with a host present.
 */
package cn.cyvovan.wmlive.newversion.fragment.liveing;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.VzanPlayApplication;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.entity.ChatMessageEntity;
import cn.cyvovan.wmlive.entity.GiftBean;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.VzanAPI;
import cn.cyvovan.wmlive.newversion.activity.view.InputHalfLayout;
import cn.cyvovan.wmlive.newversion.adapter.InteractionChatAdapter;
import cn.cyvovan.wmlive.newversion201712.main.activity.Login12Activity;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.Logger;
import cn.cyvovan.wmlive.weight.mychat.OnOperationListener;
import cn.cyvovan.wmlive.weight.mychat.bean.Emojicon;
import cn.cyvovan.wmlive.weight.mychat.bean.Faceicon;

import com.vellevik.geetionlib.ui.fragment.BaseFragment;
import com.vellevik.uikit.refrechrecyclerview.RefreshRecyclerView;
import com.vellevik.uikit.refrechrecyclerview.adapter.Action;
import com.vellevik.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class Interaction222Fragment extends BaseFragment {

    private RefreshRecyclerView refreshRecyclerView;
    public InputHalfLayout keyBoard;
    private CallBackData backData;
    /**
     * Overlay behind the input panel; it is visible while the keyboard or an extra panel is open
     * and closes them when tapped.
     */
    public View viewBg;
    private InteractionChatAdapter chatAdapter;
    /**
     * Starts empty and is given to the adapter once in initView; new messages later go to the
     * adapter directly.
     */
    private List<ChatItemBean> lists = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    TopicEntity liveEntity;
    /**
     * Used by slideToTheBottom to run its scroll after a delay.
     */
    Handler handler = new Handler();
    private int lastTime = Integer.MAX_VALUE;//最后评论信息的时间记录,默认值为最大值

    @Override
    public int getResourceId() {
        return R.layout.wz_fragment_interaction;
    }

    @Override
    public void onAttach(Context context) {
        // The context is cast to CallBackData, so the host must implement it or attaching throws
        // ClassCastException.
        backData = (CallBackData) context;
        super.onAttach(context);
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);

        // initView reads liveEntity's user id, so the bundle needs a serialized topic under this
        // key.
        if (bundle.containsKey("topic")) {
            liveEntity = (TopicEntity) bundle.getSerializable("topic");
        }
    }

    @Override
    public void onClick(int id) {

    }

    @Override
    @SuppressWarnings("ClickableViewAccessibility")
    public void initView() {
        refreshRecyclerView = (RefreshRecyclerView) findView(R.id.wz_interaction_rv);
        layoutManager = new LinearLayoutManager(getContext());
        refreshRecyclerView.setLayoutManager(layoutManager);
        keyBoard = (InputHalfLayout) findView(R.id.wz_interaction_cbkb);
        keyBoard.setmTopicEntity(liveEntity);
        viewBg = findView(R.id.wz_interaction_bg);
        // Concatenating with an empty string turns the topic's numeric user id into a String.
        chatAdapter = new InteractionChatAdapter(getContext(), liveEntity, "" + liveEntity.getUserId(), 0);
        refreshRecyclerView.setAdapter(chatAdapter);
        chatAdapter.addAll(lists);
        chatAdapter.setCbPlay(new InteractionChatAdapter.ChatPlayCallBack() {
            @Override
            public void callPlay(boolean isplay) {
            }

            @Override
            public void replyItem(ChatItemBean item) {

            }

            @Override
            public void signin(ChatItemBean item) {
            }

            @Override
            public void longClick(ChatItemBean item) {
            }

            @Override
            public void longHeadClick(ChatItemBean item) {
            }

            @Override
            public void recallMsg(ChatItemBean item) {
                // Recalling a message is only forwarded; the row is taken off the list later,
                // through removeChatDataByIds.
                if (backData != null)
                    backData.callbackRecallMessage(item);
            }

            @Override
            public void operateTopic(int type) {
            }
        });

        refreshRecyclerView.setRVOnTouch(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the finger lifts while the input panel shows an extra panel, the soft
                // keyboard is hidden and the touch is consumed. Any other touch returns false, so
                // the list scrolls normally.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EditText editText = keyBoard.getEditText();
                    if (keyBoard.isOtherShow()) {
                        CommonUtility.hideSoftInputFromWindow(mContext, editText);
                        return true;
                    } else if (keyBoard.isOtherShow()) {
                        keyBoard.getTypeNormal();
                        return true;
                    }
                }
                return false;
            }
        });
        // Pulling down asks the host for older messages, with false marking this as not the first
        // load.
        refreshRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                //下拉加载历史消息
                getHistoryMessae(false);
            }
        });
        keyBoard.setCallback(new InputHalfLayout.SoftBoardCallback() {  //监听软键盘显隐状态
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                // In landscape the overlay is not shown for the keyboard.
                if (!isScreenChange())
                    viewBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                // The overlay stays up while the emoji panel is still open, so a tap outside can
                // still close it.
                if (!isScreenChange() && viewBg != null && !keyBoard.isShowEmoji())
                    viewBg.setVisibility(View.GONE);
            }
        });

        keyBoard.setInputCallback(new InputHalfLayout.InputCallback() {
            @Override
            public void isBgView(boolean isShow) {
                // Lets the input panel show or hide the overlay directly.
                if (viewBg != null)
                    if (isShow) {
                        viewBg.setVisibility(View.VISIBLE);
                    } else {
                        viewBg.setVisibility(View.GONE);
                    }
            }

            @Override
            public void OnTakePhoto() {
                if (backData != null)
                    backData.onClickTakePhoto();
            }

            @Override
            public void OnAlbum() {
                if (backData != null)
                    backData.onClickAlbum();
            }

            @Override
            public void OnGift(GiftBean bean) {
                //送礼前需要登录
                if (!VzanPlayApplication.getApplication().isLogin()) {
                    // Without a login the gift is not forwarded. A toast is shown instead and the
                    // login screen is opened.
                    showToast("请先登录账号!");
                    Login12Activity.openThisActivity(getContext());
                } else
                    if (backData != null)
                        backData.callbackGift(bean);
            }
        });
        keyBoard.setOperationListener(new OnOperationListener() {
            //消息发送监听
            @Override
            public void send(String content) {
                // The scroll is posted with a delay, so it runs after the content has been handed
                // to the host.
                slideToTheBottom();
                if (backData != null) {
                    backData.callbackContent(content);
                }
                if (viewBg != null)
                    viewBg.setVisibility(View.GONE);
            }

            @Override
            public void selectedFace(Faceicon content) {

            }

            @Override
            public void selectedFunction(int index) {

            }

            @Override
            public void selectedEmoji(Emojicon emojicon) {
            }

            @Override
            public void selectedBackSpace(Emojicon emojicon) {

            }
        });
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The first tap closes an open panel and hides the overlay. With no panel open, it
                // hides the soft keyboard only when the edit text is the active input target.
                if (keyBoard.isOtherShow()) {  //当编辑框或者布局被显示时，
                    keyBoard.getTypeNormal(); //隐藏表情布局
                    viewBg.setVisibility(View.GONE);
                } else {
                    EditText editText = keyBoard.getEditText();
                    if (manager.isActive(editText)) {
                        CommonUtility.hideSoftInputFromWindow(getContext(), editText);
                    }
                }
            }
        });

        // The listener is never removed and fires on every layout pass. Once onInitFragmennt has
        // run, isFirst stays false and later passes do nothing.
        refreshRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirst) {
                    if (backData != null) {
                        backData.onInitFragmennt();
                        isFirst = false;
                    }
                }
            }
        });
    }

    /**
     * Shared by the layout listener and onResumeOnMe. It stays true until a host exists and
     * onInitFragmennt has been called.
     */
    private boolean isFirst = true;

    /**
     * 当前Fragment可见时，首次加载初始化数据
     */
    @Override
    public void onResumeOnMe() {
        if (!isFirst)
            return;
        //加载初始化数据(刷新数据)
        if (backData != null) {
            backData.onInitFragmennt();
            isFirst = false;
        }
    }

    /**
     * 移除聊天数据
     *
     * @param ids
     */
    public void removeChatDataByIds(String ids) {
        if (chatAdapter != null) {
            try {
                // A null or empty id removes nothing.
                if (TextUtils.isEmpty(ids))
                    return;
                List<ChatItemBean> chatItemBeanList = chatAdapter.getData();
                // Only the first message whose ids equals the argument is removed; messages
                // without ids are skipped. Any exception is logged and swallowed.
                for (ChatItemBean entity : chatItemBeanList) {
                    if (entity.getIds() == null)
                        continue;
                    if (entity.getIds().equals(ids)) {
                        chatAdapter.remove(entity);
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.d("e", e.toString());
            }
        }
    }

    /**
     * 加载历史消息
     */
    private void getHistoryMessae(boolean first) {
        // The flag is passed through so the host can tell the first load from a pull-down refresh.
        backData.getHistoryData(first);
    }

    //刷新完成
    public void dismissRefresh() {
        if (refreshRecyclerView != null)
            refreshRecyclerView.dismissSwipeRefresh();
    }

    private List<ChatItemBean> changeBean(ArrayList<ChatMessageEntity> list) {
        List<ChatItemBean> chatItemBeans = new ArrayList<>();
        //由于返回的数据和当前显示的数据顺序不一致，所在在这里需要对list进行反转处理
        for (int i = list.size() - 1; i >= 0; i--) {
            ChatMessageEntity entity = list.get(i);
            String msg = entity.getContent();
            String priceMsg = entity.getContent();
            String nick = entity.getNickName();
            String content = entity.getContent();
            String userId = entity.getUserId() + "";
            if (entity.getMsgtype() == 15) {
                msg = entity.getParentId();  //将parentid设置到msg字段中
                nick = entity.getNickName();
            } else if (entity.getMsgtype() == 13) {
                msg = entity.getTnickName() + " 领取 " + entity.getNickName();
                nick = entity.getNickName();
                priceMsg = CommonUtility.priceToString(priceMsg) + "元的红包";
            }
            ChatItemBean bean = new ChatItemBean(entity.getId(), nick, msg, entity.getAddtime(), entity.getTnickName(), entity.getMsgtype(), content, priceMsg, userId);
            chatItemBeans.add(bean);
        }
        return chatItemBeans;
    }

    public void setRefreshGift(List<GiftBean> lists) {
        keyBoard.refreshGift(lists);
    }

    //键盘重置
    public void getKeyBoardNormal() {
        if (keyBoard != null) {
            keyBoard.getTypeNormal();
        }
    }

    /**
     * 当前页完全不可见时，处理数据
     * 将键盘恢复默认状态（隐藏键盘）
     */
    public boolean onViewDisapper() {
        // The result is keyBoard.onBackPressed's result, passed through unchanged.
        if (!keyBoard.onBackPressed()) { //如果处于特殊界面的状态
            return false;
        }
        return true;
    }

    /**
     * 加载新收到的消息
     *
     * @param bean
     */
    public void sendData(ChatItemBean bean) {
        // Before initView there is no adapter, so messages that arrive then are dropped.
        if (chatAdapter == null)
            return;
        chatAdapter.add(bean);
        // The list auto-scrolls only if the previous last message was on screen. For example, with
        // 10 messages the last visible index is 9; after adding, the size is 11 and 9 + 2 = 11, so
        // it scrolls. If the user had scrolled up to index 5, then 7 ≠ 11 and the view stays put.
        if (layoutManager.findLastVisibleItemPosition() + 2 == chatAdapter.getData().size()) //判断当前位置是否在倒数第二个位置
            slideToTheBottom();
    }

    //插入历史消息数据
    public void insertData(boolean isTheBottom, List<ChatItemBean> data) {
        if (chatAdapter != null) {
            // History goes in at index 0, above the messages already shown; the caller decides
            // whether to jump to the bottom.
            chatAdapter.addAll(data, 0);
            if (isTheBottom)//当前位置在底部
                slideToTheBottom();
        }
    }

    //设置是否被禁言
    public void setShutUp(boolean isOn) {
        if (keyBoard != null) {
            keyBoard.setShutUp(isOn);
        }
    }

    //滑动到底部
    public void slideToTheBottom() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The target is the item count, meaning the end of the list. The adapter and the
                // recycler view are read when the runnable runs, 200 ms later.
                refreshRecyclerView.getRecyclerView().smoothScrollToPosition(chatAdapter.getItemCount());
            }
        }, 200);
    }

    /**
     * 判断当前横竖屏
     *
     * @return true: 横屏   false: 竖屏
     */
    private boolean isScreenChange() {
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Only landscape counts; portrait and an undefined orientation both return false.
        return ori == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Returns true when it handled the back press itself. An open extra panel is closed first and
     * the overlay hidden. Otherwise the keyboard is hidden if the edit text is active and the
     * screen height minus the edit text's on-screen top exceeds 300. For example, with a height of
     * 1920 and a top of 1000, the difference is 920, so it hides and returns true. With a top of
     * 1800 the difference is 120, so it returns false and the host handles back.
     */
    public boolean onBackPressed() {
        if (keyBoard != null) {
            int[] location = new int[2];
            keyBoard.getEditText().getLocationOnScreen(location);
            int screenHeight = DensityUtils.getScreenHeight(mContext);
            InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (keyBoard.isOtherShow()) {//如果处于特殊界面的状态
                keyBoard.getTypeNormal();
                viewBg.setVisibility(View.GONE);
                return true;
            } else if (manager.isActive(keyBoard.getEditText()) && screenHeight - location[1] > 300) { //当前处于编辑状态的时候
                CommonUtility.hideSoftInputFromWindow(getContext(), keyBoard.getEditText());
                return true;
            }
        }
        return false;
    }

    Handler mHandle = new Handler() {
    };

    //销毁Fragment
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests registered under this fragment's tag.
        VzanAPI.cancelTag("Interaction222Fragment");
    }

    /**
     * Implemented by the host that the fragment attaches to; every outgoing chat action goes
     * through it.
     */
    public interface CallBackData {
        void callbackContent(String content);

        void callbackRecallMessage(ChatItemBean item);

        void callbackGift(GiftBean bean);

        void onClickTakePhoto();

        void onClickAlbum();

        /**
         * isFirst is true for the first load and false for a pull-down history refresh.
         */
        void getHistoryData(boolean isFirst);

        void onInitFragmennt();
    }
}

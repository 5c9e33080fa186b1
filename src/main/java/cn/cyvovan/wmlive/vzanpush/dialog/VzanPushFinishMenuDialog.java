/*
 * Asks the host, at the end of a live broadcast, whether to just leave or to end the topic. Exit
 * is passed straight to the listener. Finish calls VzanApiNew.MyLiving.finishTopicById with the
 * topic's id. On a successful reply it hands the returned topic to the listener, sets the local
 * topic's status to 0, posts that local topic on the default EventBus and closes the dialog.
 * setTopicEntity must run before Finish is tapped, because that branch reads the id immediately.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.geetionlib.event.PostEventType;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播结束界面的提示菜单
 */
public class VzanPushFinishMenuDialog extends Dialog implements View.OnClickListener {


    private Context mContext;
    private TopicEntity mTopicEntity;

    private FinishTopicMenuListener mFinishTopicMenuListener;


    Button btnExit, btnFinish;

    public VzanPushFinishMenuDialog(Context context) {
        this(context, R.style.dialog_common);
    }

    public VzanPushFinishMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

        View contentview = LayoutInflater.from(mContext).inflate(R.layout.dialog_vzanpush_finish_menu, null);
        btnExit = (Button) contentview.findViewById(R.id.btnExit);
        btnFinish = (Button) contentview.findViewById(R.id.btnFinish);

        btnExit.setOnClickListener(this);
        btnFinish.setOnClickListener(this);

        setContentView(contentview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnExit:
                // Exit acts only when a listener is set. Without one, the tap does nothing and the
                // dialog stays open.
                if (mFinishTopicMenuListener != null) {
                    mFinishTopicMenuListener.Exit();
                    dismiss();
                }
                break;
            case R.id.btnFinish:
                // 结束此话题
                ToastUtils.show(mContext, "请稍后");

                // The request is asynchronous. The dialog stays open until a successful reply
                // closes it.
                VzanApiNew.MyLiving.finishTopicById(mContext, mTopicEntity.getId(), "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Any exception thrown while parsing the reply or running the success
                            // steps is caught here, and the dialog then stays open.
                            ReturnBean2<TopicEntity> returnBean2 = ReturnBean2.fromJson(response, TopicEntity.class);
                            if (returnBean2.isok()) {
                                if (mFinishTopicMenuListener != null) {
                                    // The listener gets the server's returned topic. The status
                                    // change and the event below use the locally held topic
                                    // instead.
                                    mFinishTopicMenuListener.Finish(returnBean2.getDataObj());
                                }

                                // Setting status 0 on the shared entity before posting lets event
                                // subscribers see the ended state.
                                mTopicEntity.setStatus(0);
                                PostEventType<TopicEntity> postMsgTopicStartFinishDelete = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_TopicStartFinishDelete);
                                postMsgTopicStartFinishDelete.setmDetail(mTopicEntity);
                                EventBus.getDefault().post(postMsgTopicStartFinishDelete);

                                dismiss();

                            } else {
                                // When the server reports failure, its message is shown and the
                                // dialog stays open so Finish can be tapped again.
                                ToastUtils.show(mContext, (String) returnBean2.getMsg());
                            }
                        } catch (Exception ex) {

                        }
                    }
                });
                break;
        }
    }

    public void setTopicEntity(TopicEntity topicEntity) {
        mTopicEntity = topicEntity;
    }

    public void setFinishTopicMenuListener(FinishTopicMenuListener finishTopicMenuListener) {
        mFinishTopicMenuListener = finishTopicMenuListener;
    }

    /**
     * Exit is called from the Exit button. Finish is called once the server confirms the topic has
     * ended, with the topic it returned.
     */
    public interface FinishTopicMenuListener {
        void Exit();

        void Finish(TopicEntity topicEntity);
    }
}

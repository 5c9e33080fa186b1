/*
 * Shows a topic preview with its banner, title and plain-text remark, and enters the topic's live
 * view when the enter button is tapped. The constructor inflates the layout and wires the close
 * and enter buttons. setEntity must be called before the enter tap for that tap to do anything.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.bumptech.glide.Glide;
import com.vellevik.utils.HTMLUtil;

public class TopicEnterDialog extends Dialog implements View.OnClickListener{

    ImageView ivDelete;
    ImageView ivTopicBanner;
    TextView tvTitle;
    TextView tvRemark;
    private Button btnEnter;
    private Context mContext;
    private TopicEntity mTopicEntity;

    public TopicEnterDialog(Context context) {
        this(context, R.style.dialog_common);
    }
    /**
     * Keeps the context because both the banner loader and the live-entry helper need it after
     * construction.
     */
    public TopicEnterDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
        LayoutInflater inflater=LayoutInflater.from(context);
        View contentView=inflater.inflate(R.layout.dialog_topic_enter, null);
        ivDelete= (ImageView) contentView.findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(this);

        ivTopicBanner= (ImageView) contentView.findViewById(R.id.ivTopicBanner);
        tvTitle= (TextView) contentView.findViewById(R.id.tvTitle);
        tvRemark= (TextView) contentView.findViewById(R.id.tvRemark);
        btnEnter= (Button) contentView.findViewById(R.id.btnEnter);
        btnEnter.setOnClickListener(this);
        setContentView(contentView);
    }

    /**
     * Stores the entity for the enter tap and fills the views. The remark has its HTML tags
     * removed, and Glide loads the banner center-cropped, showing a fallback picture if loading
     * fails.
     */
    public void setEntity(TopicEntity topicEntity){
        mTopicEntity=topicEntity;
        tvTitle.setText(topicEntity.getTitle());
        tvRemark.setText(HTMLUtil.delHTMLTag(topicEntity.getRemark()));
        Glide.with(mContext).load(topicEntity.getTopicBanner()).centerCrop()
                .error(R.mipmap.ic_picture_topicbanner_loadfailed)
                .into(ivTopicBanner);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivDelete:
                dismiss();
                break;
            case R.id.btnEnter:
                EnterLiveUtils enterLiveUtils=new EnterLiveUtils(mContext);
                // Without an entity the tap returns early and the dialog stays open; otherwise the
                // viewer enters using parameters derived from the same entity, and then the dialog
                // closes.
                if(mTopicEntity==null) return;
                enterLiveUtils.viewerEnterLive(mTopicEntity, enterLiveUtils.getParams(mTopicEntity));
                dismiss();
                break;
        }
    }
}

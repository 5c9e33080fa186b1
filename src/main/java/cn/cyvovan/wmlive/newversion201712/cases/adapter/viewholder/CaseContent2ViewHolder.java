/*
 * Shows one Topic12Entity as a list row: banner, round room logo, status label, view count, title
 * and room name, plus share and enter-room clicks. The constructor inflates and binds the views.
 * setData fills them and re-attaches both listeners for the current item. A share click goes
 * through shareDialog, which builds one ShareDialog per holder on first use.
 */
package cn.cyvovan.wmlive.newversion201712.cases.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.entity.Topic12Entity;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.StringUtil;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.socialize.media.UMImage;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.uikit.refreshview.recyclerview.RvBaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class CaseContent2ViewHolder extends RvBaseViewHolder<Topic12Entity> {
    @Bind(R.id.case12llContent)
    public LinearLayout case12llContent;
    @Bind(R.id.case12IvPhoto)
    public ImageView case12IvPhoto;
    @Bind(R.id.case12TvType)
    public TextView case12TvType;
    @Bind(R.id.case12TvSee)
    public TextView case12TvSee;
    @Bind(R.id.case12TvTitle)
    public TextView case12TvTitle;
    @Bind(R.id.case12tvShare)
    public TextView case12tvShare;
    @Bind(R.id.case12IvRoomPhoto)
    public ImageView case12IvRoomPhoto;
    @Bind(R.id.case12TvRoomName)
    public TextView case12TvRoomName;
    /**
     * Created on the first share click and kept for later clicks on this holder, whichever item it
     * shows by then.
     */
    private ShareDialog shareDialog;
    EnterLiveUtils enterLiveUtils;
    private Context mContext;
    public CaseContent2ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view12_casecontentview_item);
        // Comes after super because it binds against itemView, which the superclass constructor
        // sets from the inflated layout.
        ButterKnife.bind(this,itemView);
        enterLiveUtils=new EnterLiveUtils(parent.getContext());
        mContext=parent.getContext();
    }

    @Override
    public void setData(Topic12Entity object, int position) {
        super.setData(object, position);
        // Both images load with the application context, show the loading placeholder until done
        // and the failure image on error; ALL keeps both source and resized result in the disk
        // cache.
        Glide.with(itemView.getContext()
                .getApplicationContext())
                .load(object.getTopicBanner())
                .placeholder(R.mipmap.ic_picture_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.ic_picture_loadfailed)
                .fitCenter()
                .into(case12IvPhoto);

        // After fitCenter, CircleTransform crops the room logo to a circle.
        Glide.with(itemView.getContext().getApplicationContext())
                .load(object.getZbLogoImg())
                .placeholder(R.mipmap.ic_picture_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.ic_picture_loadfailed)
                .fitCenter()
                .transform(new CircleTransform(itemView.getContext()))
                .into(case12IvRoomPhoto);
       // Status 直播专题状态：-1预告、0回放、1直播中、2暂停中，
        switch (object.getStatus()){
            // A status other than these four matches no case, so the label keeps the text and
            // background it already had.
            case -1:
                case12TvType.setText("直播预告");
                case12TvType.setBackgroundResource(R.color.color_41C500);
                break;
            case 0:
                case12TvType.setText("精彩回放");
                case12TvType.setBackgroundResource(R.color.text_FFB910);
                break;
            case 1:
                case12TvType.setText("正在直播");
                case12TvType.setBackgroundResource(R.color.text_emphasize);
                break;
            case 2:
                case12TvType.setText("直播暂停");
                case12TvType.setBackgroundResource(R.color.text_emphasize);
                break;
        }
        case12TvSee.setText(StringUtil.changeDecimal(object.getViewcts()));
        case12TvTitle.setText(object.getTitle());
        case12TvRoomName.setText(object.getZbName());
        //分享
        case12tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the object captured by this bind, so a recycled row shares the item it was
                // last bound to.
                shareDialog(object);
            }
        });
        //跳转直播间
        case12llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // The entity goes in empty; only the topicId entry identifies the room, so
                        // id 42 is passed as the string "42".
                        TopicEntity topicEntity = new TopicEntity();
                        Map map = new HashMap();
                        map.put("topicId", "" + object.getId());
                        enterLiveUtils.viewerEnterLive(topicEntity, map);
            }
        });

    }

    /**
     * One dialog is reused per holder, but its title and share info are overwritten on each call,
     * so it shows the clicked item.
     */
    private void shareDialog(Topic12Entity object) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(itemView.getContext());
        }

        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);

        // Concatenating with an empty string turns a null title into the text "null".
        shareDialog.setTitle("" + object.getTitle());

        String pic = object.getTopicBanner();
        // The link is the stored share host + "live/tvchat-" + id, so id 42 gives host +
        // "live/tvchat-42". A null or empty banner makes the image fall back to R.drawable.push.
        shareDialog.setShareInfo(object.getTitle(), object.getZbName() + "  ", VzanSPUtils.getWChatShareHost(mContext) + "live/tvchat-" + object.getId(), TextUtils.isEmpty(pic) ? new UMImage(itemView.getContext(), R.drawable.push) : new UMImage(itemView.getContext(), pic));

        shareDialog.show();
    }
}

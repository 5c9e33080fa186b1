/*
 * Offers a menu of overlay types for the live push cover: time, logo, GIF, text, title, score and
 * programme list. Tapping one opens the matching editor activity. Each branch puts
 * "coverTypeEntity" as null into a Bundle, starts the activity, slides it in from the right and
 * closes the menu. Only the logo and GIF editors also get the topic stored by setTopicEntity, so
 * that setter must run before those options are chosen. The context must be an Activity, because
 * every branch casts it to override the transition.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverGifActivity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverLogoActivityT;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverProgrammeActivity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverScoreActivity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverTextActivity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverTimeActivity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverTitleActivity;

public class VzanPushCoverTypeSelectDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TopicEntity mTopicEntity;

    /**
     * Seven menu options, each sharing this dialog as its click listener.
     */
    private TextView tvShowTime, tvShowLogo, tvShowGif, tvShowEditMsg, tvCustomizeHeaders, tvScore, tvProgramList;


    public VzanPushCoverTypeSelectDialog(Context context) {
        this(context, R.style.dialog_common);
    }

    public VzanPushCoverTypeSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

        View contentview = LayoutInflater.from(mContext).inflate(R.layout.dialog_vzanpush_cover_type_select, null);
        tvShowTime = (TextView) contentview.findViewById(R.id.tvShowTime);
        tvShowLogo = (TextView) contentview.findViewById(R.id.tvShowLogo);
        tvShowGif = (TextView) contentview.findViewById(R.id.tvShowGif);
        tvShowEditMsg = (TextView) contentview.findViewById(R.id.tvShowEditMsg);
        tvCustomizeHeaders = (TextView) contentview.findViewById(R.id.tvCustomizeHeaders);
        // tvScore is bound to R.id.tvScoreStyle, and that is the id the onClick switch matches for
        // the score editor.
        tvScore = (TextView) contentview.findViewById(R.id.tvScoreStyle);
        tvProgramList = (TextView) contentview.findViewById(R.id.tvProgramList);
        tvScore.setOnClickListener(this);
        tvShowTime.setOnClickListener(this);
        tvShowLogo.setOnClickListener(this);
        tvShowGif.setOnClickListener(this);
        tvShowEditMsg.setOnClickListener(this);
        tvCustomizeHeaders.setOnClickListener(this);
        tvProgramList.setOnClickListener(this);


        // The plain Dialog.setContentView is used with no window layout call, so the dialog's size
        // comes from the dialog_common theme and the layout.
        setContentView(contentview);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShowTime:
                Bundle args1 = new Bundle();
                // Every branch passes a null coverTypeEntity, so an editor opened from this menu
                // gets no existing cover entry under that key.
                args1.putSerializable("coverTypeEntity", null);
                Intent intent1 = new Intent(mContext, VzanLivePushCoverTimeActivity.class);
                intent1.putExtras(args1);
                mContext.startActivity(intent1);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Closes the menu once the editor is launched, so it is not still showing when the
                // user returns.
                dismiss();
                break;
            case R.id.tvShowLogo:
                Bundle args2 = new Bundle();
                args2.putSerializable("coverTypeEntity", null);
                // The topic is read when the option is clicked. If setTopicEntity was never
                // called, the logo editor gets null here.
                args2.putSerializable("topicEntity", mTopicEntity);
                Intent intent2 = new Intent(mContext, VzanLivePushCoverLogoActivityT.class);
                intent2.putExtras(args2);
                mContext.startActivity(intent2);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                dismiss();
                break;
            case R.id.tvShowGif:
                Bundle args3 = new Bundle();
                args3.putSerializable("coverTypeEntity", null);
                // Like the logo branch, the GIF editor is the only other one that receives the
                // topic.
                args3.putSerializable("topicEntity", mTopicEntity);
                Intent intent3 = new Intent(mContext, VzanLivePushCoverGifActivity.class);
                intent3.putExtras(args3);
                mContext.startActivity(intent3);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                dismiss();
                break;
            case R.id.tvShowEditMsg:
                Bundle args4 = new Bundle();
                args4.putSerializable("coverTypeEntity", null);
                Intent intent4 = new Intent(mContext, VzanLivePushCoverTextActivity.class);
                intent4.putExtras(args4);
                mContext.startActivity(intent4);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                dismiss();
                break;
            case R.id.tvCustomizeHeaders:
                Bundle args5 = new Bundle();
                args5.putSerializable("coverTypeEntity", null);
                Intent intent5 = new Intent(mContext, VzanLivePushCoverTitleActivity.class);
                intent5.putExtras(args5);
                mContext.startActivity(intent5);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                dismiss();
                break;
            case R.id.tvScoreStyle:
                Bundle args6 = new Bundle();
                args6.putSerializable("coverTypeEntity", null);
                Intent intent6 = new Intent(mContext, VzanLivePushCoverScoreActivity.class);
                intent6.putExtras(args6);
                mContext.startActivity(intent6);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                dismiss();

                break;
            case R.id.tvProgramList:
                Bundle args7 = new Bundle();
                args7.putSerializable("coverTypeEntity", null);
                Intent intent7 = new Intent(mContext, VzanLivePushCoverProgrammeActivity.class);
                intent7.putExtras(args7);
                mContext.startActivity(intent7);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                dismiss();
                break;
            // Clicks from any other view are ignored and leave the menu open.
            default:
                break;
        }
    }


    /**
     * 设置话题实体
     */
    public void setTopicEntity(TopicEntity topicEntity) {
        // Only the logo and GIF branches read this field. It can be set or replaced at any time
        // before one of them is tapped.
        mTopicEntity = topicEntity;
    }
}

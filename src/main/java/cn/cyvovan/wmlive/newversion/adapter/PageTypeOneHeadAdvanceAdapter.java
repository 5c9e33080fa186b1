/*
 * Shows upcoming topic notices, each with a banner, a title and a remind button whose label
 * doubles as the follow state. getView fills a row from a TopicEntity2 and paints the button from
 * the entity's flag. A click reads the button's current label to choose follow or unfollow, sends
 * that choice for the topic's zbid, and repaints the button and flag from the reply.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.entity.TopicEntity2;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class PageTypeOneHeadAdvanceAdapter extends BaseListAdapter<TopicEntity2> {

    public PageTypeOneHeadAdvanceAdapter(Context context, List<TopicEntity2> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AdvanceViewHolder holder;
        // Only a null convertView triggers inflation; any recycled view is assumed to carry the
        // AdvanceViewHolder tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_pagetypeone_item_advancenotice, null);
            holder = new AdvanceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AdvanceViewHolder) convertView.getTag();
        }

            final TopicEntity2 entity = getItem(position);
            holder.tvTitle.setText(entity.getTitle());

        // The button is repainted on every bind, so a recycled row never keeps the previous item's
        // remind state.
        if (entity.isFalg()) {
            setStateRemardTrue(holder);
        } else {
            setStateRemardFalse(holder);
        }

            final AdvanceViewHolder h = holder;
            holder.btnRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items whose id is 0 are ignored, so no request is sent for them.
                    if (entity == null || entity.getId() == 0) {
                        return;
                    }

                    // 1 follows the studio, 0 unfollows it
                    int status;
                    // The label, not the entity flag, decides the direction. Showing remind_me
                    // sends status 1; any other label, such as already_remind, sends 0.
                    if (h.btnRemind.getText().equals(mContext.getString(R.string.remind_me))) {
                        status = 1;
                    } else {
                        status = 0;
                    }
                    VzanApiNew.PersonalCenter.getSavefocus(mContext, entity.getZbId(), status, "focus", "click", "HomePage", new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(mContext,"网络错误");
                        }

                        @Override
                        public void onResponse(String response, int id) throws Exception {
                            // Parse errors and a null message are swallowed here, leaving the
                            // button as it was.
                            try {
                                ReturnBean returnBean = ReturnBean.fromJson(response,String.class);
                                // Only two exact message texts count as followed: one when isok is
                                // true, another when isok is false. Every other reply, including a
                                // successful unfollow, resets the flag and the button to
                                // remind_me.
                                if (returnBean.isok() && returnBean.getMsg().equals("关注成功!")){
                                    entity.setFalg(true);
                                    setStateRemardTrue(h);
                                }else if (!returnBean.isok() && returnBean.getMsg().equals("抱歉,您已关注直播间")){
                                    entity.setFalg(true);
                                    setStateRemardTrue(h);
                                } else {
                                    entity.setFalg(false);
                                    setStateRemardFalse(h);
                                }
                            } catch (Exception e) {

                            }

                        }
                    });


                }
            });

        mImageManager.loadUrlImage(entity.getTopicBanner(), holder.ivPhoto);
        return convertView;
    }

    /**
     * Marks the row as reminded: the already_remind label on a gray-bordered button with light
     * gray text.
     */
    private void setStateRemardTrue(AdvanceViewHolder holder) {
        holder.btnRemind.setText(mContext.getString(R.string.already_remind));
        holder.btnRemind.setBackgroundResource(R.drawable.selector_btn_gray_border);
        holder.btnRemind.setTextColor(mContext.getResources().getColor(R.color.text_b8b8b8));
    }

    /**
     * Restores the remind_me label and the blue style; this label is what the click handler
     * compares against to choose status 1.
     */
    private void setStateRemardFalse(AdvanceViewHolder holder) {
        holder.btnRemind.setText(mContext.getString(R.string.remind_me));
        holder.btnRemind.setBackgroundResource(R.drawable.selector_btn_blue_00a8ff);
        holder.btnRemind.setTextColor(mContext.getResources().getColor(R.color.text_emphasize));
    }

    static class AdvanceViewHolder {
        @Bind(R.id.item_ll_advance)
        LinearLayout llAdvance;
        @Bind(R.id.item_ivphoto)
        ImageView ivPhoto;
        @Bind(R.id.item_tvtitle)
        TextView tvTitle;
        @Bind(R.id.item_btn_remind)
        Button btnRemind;

        AdvanceViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

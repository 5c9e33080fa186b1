/*
 * Lists sign-up entries, each with a circular avatar, a nickname and a delete control. zbId and
 * topicId are fixed at construction and sent with every delete request. Pressing delete opens a
 * confirm dialog, and confirming calls the remote delete endpoint. Only a successful reply removes
 * that entry from the list; any other reply is shown as a toast.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.entity.SignEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TopicJoinAdapter extends ListBaseAdapter<SignEntity> {

    public TopicJoinAdapter(Context context, int zbId, int topicId) {
        super(context);
        this.zbId = zbId;
        this.topicId = topicId;

    }

    int zbId, topicId;

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.listview_item_topicjoin, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SignEntity entity = getItem(position);
        // The delete control is hidden on the row whose unionid equals the uid from VzanSPUtils.
        // Visibility is set in both branches because rows are recycled.
        if (VzanSPUtils.getUid(mContext).equals(entity.getUnionid())) {
            holder.tvSetting.setVisibility(View.GONE);
        } else
            holder.tvSetting.setVisibility(View.VISIBLE);
        // A new listener is attached on every bind so the click captures this position's entity;
        // an old listener left on a recycled row would delete the wrong entry.
        holder.tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelp.getConfirmDialog(mContext, "温馨提醒"
                        , "是否删除" + entity.getNickname() + "?"
                        , "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends a fixed "3", the entry's id, both adapter ids and an empty last
                        // argument, all as strings.
                        VzanApiNew.ImageTextLive.DeleteAdmin(mContext, "3", entity.getId() + "", zbId + "", topicId + "", "", new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) throws Exception {
                                ReturnBean2<String> bean2 = ReturnBean2.fromJson(response, String.class);
                                // removeItem runs only when the parsed reply reports success, so
                                // the list changes only after the server accepts the delete.
                                if (bean2.isok()) {
                                    removeItem(entity);
                                } else
                                    ToastManager.show(response);

                            }
                        });
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
        holder.tvTiltle.setText(entity.getNickname());
        // The avatar is cropped to a circle and replaced by a fallback image if loading fails.
        Glide.with(mContext)
                .load(entity.getHeadimgurl())
                .error(R.drawable.mis_default_error)
                .transform(new CircleTransform(mContext))
                .into(holder.ivAvatar);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_tiltle)
        TextView tvTiltle;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.tvSetting)
        TextView tvSetting;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

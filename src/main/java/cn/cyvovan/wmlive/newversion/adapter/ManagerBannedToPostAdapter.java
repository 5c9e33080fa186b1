/*
 * Lists users banned from posting, each row showing a circular avatar, a nickname and a tvRelieve
 * button. Tapping the button opens a confirm dialog. Confirming calls
 * VzanApiNew.UserManager.unlock with the zbiddd string and the user's ID. When the parsed reply
 * reports success, the row's entity is removed from the list; a failed request or a reply that is
 * not ok leaves the list unchanged.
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
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.entity.UserManagerEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.uikit.imageview.CircleTransform;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ManagerBannedToPostAdapter extends ListBaseAdapter<UserManagerEntity> {
    /**
     * Passed unchanged as the first argument of every unlock request.
     */
    String zbiddd;
    public ManagerBannedToPostAdapter(Context context,String zbiddd) {
        super(context);
        this.zbiddd = zbiddd;
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        BannnedToViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            // Inflated without a parent; the holder is stored as the tag so later binds of a
            // recycled row skip inflation.
            convertView = mInflater.inflate(R.layout.adapter_bannedtopost_item, null);
            holder = new BannnedToViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (BannnedToViewHolder) convertView.getTag();
        }
        final UserManagerEntity entity = getItem(position);
        holder.tvName.setText(entity.getNickname());
        // The listener is replaced on every bind, so a recycled row acts on its current entity,
        // captured as final above.
        holder.tvRelieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelp.getConfirmDialog(mContext, mContext.getString(R.string.is_relieve_language), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The user's numeric ID is sent as a string; every other argument is the
                        // same on every call.
                        VzanApiNew.UserManager.unlock(mContext, zbiddd, "0", entity.getId()+"", 0, "LiveingBannedToPostFragment", new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) throws Exception {
                                // Parses the reply into a ReturnBean with a String payload and
                                // checks only isok.
                                ReturnBean returnBean = ReturnBean.fromJson(response,String.class);
                                if (returnBean.isok()) {
                                    // Removes this row's entity rather than its bound position,
                                    // since an earlier removal may have shifted the list.
                                    removeItem(entity);
                                }
                            }
                        });
                    }
                }, new DialogInterface.OnClickListener() {
                    // Cancelling does nothing beyond the dialog's own handling.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });
        // Loads the avatar through CircleTransform, with the default error drawable if loading
        // fails.
        Glide.with(mContext).load(entity.getHeadimgurl())
                .error(R.drawable.mis_default_error)
                .transform(new BitmapTransformation[]{new CircleTransform(mContext)})
                .into(holder.ivLogo);
        return convertView;
    }

    /**
     * Stored as the row's tag; ButterKnife fills its three fields from the row layout in the
     * constructor.
     */
    static class BannnedToViewHolder {
        @Bind(R.id.bannedtopost_item_logo)
        ImageView ivLogo;
        @Bind(R.id.bannedtopost_item_name)
        TextView tvName;
        @Bind(R.id.bannedtopost_item_relieve)
        TextView tvRelieve;

        BannnedToViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

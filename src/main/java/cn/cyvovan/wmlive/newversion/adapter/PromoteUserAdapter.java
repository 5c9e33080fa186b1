/*
 * Lists the users gained through promotion, one GeneraUserEntity per row, with a round avatar, a
 * username, an inviter line and an order count. ListBaseAdapter calls getRealView for each row.
 * getRealView reuses a recycled row only if it carries a tag, and otherwise inflates the promote
 * layout and tags it with a bound ViewHolderPromote. The inviter and order lines are built by
 * formatting string resources with the item's values.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.GeneraUserEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.uikit.imageview.CircleTransform;

/**
 * 我的获客关西适配器
 */

public class PromoteUserAdapter extends ListBaseAdapter<GeneraUserEntity> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolderPromote holder;
        // A recycled view without a tag is inflated again rather than cast, because it has no
        // holder to reuse.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.adapter_promote_item, null);
            holder = new ViewHolderPromote(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderPromote) convertView.getTag();
        }
        final GeneraUserEntity item = getItem(position);
        // Glide loads the avatar, crops it to a circle with CircleTransform, and shows
        // mis_default_error if loading fails.
        Glide.with(mContext).load(item.getHeadimgurl()).error(R.mipmap.mis_default_error)
                .transform(new CircleTransform(mContext)).into(holder.ivLogo);
        holder.tvName.setText(item.getUsername());
        // The inviter name is placed into the user_in_the_promotion_ format string, so that
        // resource decides the wording around it.
        holder.tvTag.setText(String.format(mContext.getString(R.string.user_in_the_promotion_), item.getInvitename()));
        // Appending "" turns the order count into a String before it is formatted into
        // bargain_pen. For example, 5 orders becomes the argument "5".
        holder.tvBargain.setText(String.format(mContext.getString(R.string.bargain_pen), item.getOrders() + ""));
        return convertView;
    }


    static class ViewHolderPromote {
        @Bind(R.id.promote_item_logo)
        ImageView ivLogo;
        @Bind(R.id.promote_item_name)
        TextView tvName;
        @Bind(R.id.promote_item_tag)
        TextView tvTag;
        @Bind(R.id.promote_item_bargain)
        TextView tvBargain;

        public ViewHolderPromote(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only the context is passed on. The rows come from the data ListBaseAdapter holds.
     */
    public PromoteUserAdapter(Context context) {
        super(context);
    }

}

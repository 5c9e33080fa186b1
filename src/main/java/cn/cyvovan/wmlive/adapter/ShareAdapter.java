/*
 * Lists ShareEntity rows, each showing only a circular head image. getRealView overrides the
 * ListBaseAdapter hook and relies on its mInflater, mContext and getItem. The single view field is
 * filled through ButterKnife in the holder's constructor.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ShareEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.uikit.imageview.CircleTransform;

public class ShareAdapter extends ListBaseAdapter<ShareEntity> {
    public ShareAdapter(Context context) {
        super(context);
    }

    @Override protected View getRealView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder = null;
        View view;
        // A convertView is reused only when it carries a holder as its tag. Otherwise item_share
        // is inflated with no parent and a new holder binds to it.
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
            viewHolder = (Holder) convertView.getTag();
        } else {
            view = mInflater.inflate(R.layout.item_share, null);
            viewHolder = new Holder(view);
        }
        // The same mis_default_error image is shown while the head image loads and if the load
        // fails.
        ShareEntity item = getItem(position);
        //头像
        Glide.with(view.getContext())
                .load(item.getHeadImgUrl())
                .placeholder(R.drawable.mis_default_error)//预加载
                .error(R.drawable.mis_default_error)//异常加载
                .fitCenter()//压缩比例
                .transform(new CircleTransform(mContext))//图片样式
                .into(viewHolder.imageView);//显示图片
        return view;
    }


    /**
     * Holds the row's one image view, filled by ButterKnife.bind in the constructor.
     */
    static class Holder {
        @Bind(R.id.iv_photo) ImageView imageView;

        Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows a list of red-packet recipients, one RedPacketPersonEntity per row, with a circular
 * avatar, a name, a time and an amount. getRealView overrides the ListBaseAdapter hook and relies
 * on that class's mInflater, mContext and getItem. The holder's fields are filled through
 * ButterKnife.bind in its constructor.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.RedPacketPersonEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.uikit.imageview.CircleTransform;

import java.text.DecimalFormat;

public class RedPacketAdapter extends ListBaseAdapter<RedPacketPersonEntity> {


    public RedPacketAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps one row's four views so they are looked up once, when the holder is built.
     */
    static class RedPacketViewHolder {
        @Bind(R.id.item_headphoto)
        ImageView ivPhoto;
        @Bind(R.id.item_name)
        TextView tvName;
        @Bind(R.id.item_time)
        TextView tvTime;
        @Bind(R.id.item_money)
        TextView tvMoney;
        RedPacketViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        RedPacketViewHolder viewHolder = null;
        View view;
        // A convertView is reused only when it carries a holder as its tag. Otherwise
        // item_redpacket is inflated with no parent and a new holder binds to it.
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
            viewHolder = (RedPacketViewHolder) convertView.getTag();
        } else {
            view = mInflater.inflate(R.layout.item_redpacket, null);
            viewHolder = new RedPacketViewHolder(view);
        }
        RedPacketPersonEntity item = getItem(position);
        //头像
        Glide.with(view.getContext())
                .load(item.getHeadimgurl())
                .placeholder(R.drawable.mis_default_error)//预加载
                .error(R.drawable.mis_default_error)//异常加载
                .fitCenter()//压缩比例
                .transform(new CircleTransform(mContext))//图片样式
                .into(viewHolder.ivPhoto);//显示图片
        // TextUtils.isEmpty treats null as empty, so a missing nickname shows 匿名 and a missing
        // time shows 保密.
        viewHolder.tvName.setText(TextUtils.isEmpty(item.getNickname())?"匿名":item.getNickname());
        viewHolder.tvTime.setText(TextUtils.isEmpty(item.getAddtime())?"保密":item.getAddtime());
        DecimalFormat df   = new DecimalFormat("0.00");
        // packet_money is treated as hundredths: 1234 shows as 12.34元 and 5 shows as 0.05元.
        // Exactly 0 shows the bare text 0, with no unit.
        viewHolder.tvMoney.setText((item.getPacket_money()==0?"0":df.format(item.getPacket_money()/100d)+"元"));
        return view;
    }
}

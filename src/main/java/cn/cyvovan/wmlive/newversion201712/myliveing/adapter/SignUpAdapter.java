/*
 * Lists sign-up records in a list view, each row showing a photo, the nickname, a text line in the
 * money slot and the add time. getRealView is the override the ListBaseAdapter base calls for
 * rows. It reuses a row that carries a holder tag and has ButterKnife fill the holder on first
 * inflation. All rows load their head photo through one shared ImageManager.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion201712.entity.SignUpEntity;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

public class SignUpAdapter extends ListBaseAdapter<SignUpEntity> {


    /**
     * Created once in the constructor and shared by every row for head photo loading.
     */
    ImageManager imageManager;

    public SignUpAdapter(Context context) {
        super(context);
        imageManager = new ImageManager(context);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a tag is treated as if there were no view and is replaced by a
        // freshly inflated row, so only tagged views reach the cast.
        if ((convertView != null) && (convertView.getTag() != null)) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_signup_item, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        SignUpEntity entity = getItem(position);
        imageManager.loadHeadPhotoImage(entity.getHeadimgurl(),holder.ivSignUpPhoto);
        // Each text field is rewritten on every bind, so a reused row never keeps the previous
        // item's text.
        holder.tvSignUpName.setText(entity.getNickname());
        holder.tvSignUpMoney.setText(entity.getText());
        holder.tvSignUpTime.setText(entity.getAddtime());
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.ivSignUpPhoto)
        ImageView ivSignUpPhoto;
        @Bind(R.id.tvSignUpName)
        TextView tvSignUpName;
        @Bind(R.id.tvSignUpMoney)
        TextView tvSignUpMoney;
        @Bind(R.id.tvSignUpTime)
        TextView tvSignUpTime;
        ViewHolder(View view) {
            // Binding happens once per inflated row; later binds only read the cached fields.
            ButterKnife.bind(this, view);
        }
    }

}

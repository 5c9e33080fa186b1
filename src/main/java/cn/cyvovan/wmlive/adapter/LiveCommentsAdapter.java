/*
 * Renders live chat entries as rows of name plus content, styled by each ContentBean's comment
 * type: system messages in red, user comments with a colon after the name, a blue name and white
 * text. getItemViewType maps the type to 0, 1 or -1 for view recycling. removeIds drops the first
 * entry whose ids match and refreshes the list. Rows are disabled, so the list is display only.
 * The entry list is shared by reference with the caller.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.socket.ContentBean;
import cn.cyvovan.wmlive.util.InputHelper;
import cn.cyvovan.wmlive.util.gif.GifTextView;

import java.util.List;

public class LiveCommentsAdapter extends BaseAdapter {

    private List<ContentBean> mChatEntityList;
    private Context mContext;
    private LayoutInflater mInflater;
    public static final int MESSAGE_TYPE_SYSTEM = 0;
    public static final int MESSAGE_TYPE_COMMENT = 1;

    /**
     * Returned by getItemViewType for out-of-range positions, null entries, unknown comment types
     * and any exception while reading the list.
     */
    public static final int MESSAGE_TYPE_INVALID = -1;
    private static final int VIEW_TYPE_COUNT = 4;

    public LiveCommentsAdapter(Context context, List<ContentBean> chatEntityList) {

        this.mContext = context;
        mChatEntityList = chatEntityList;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {

        return mChatEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        getItemViewType(position);

        ViewHolder viewHolder = null;
        // All types share item_livecomments, so a holder from any recycled row fits whatever entry
        // is bound next.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_livecomments, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvComment = (GifTextView) convertView.findViewById(R.id.tvComment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ContentBean chatEntity = mChatEntityList.get(position);
        switch (chatEntity.getCommentType()) {
            case MESSAGE_TYPE_SYSTEM:
                viewHolder.tvName.setText(chatEntity.getNickName());
                // System content runs through InputHelper.Analytictext at size 14 with the red
                // color resource, and the name carries no colon, unlike user comments.
                viewHolder.tvComment.setText(InputHelper.Analytictext(mContext, chatEntity.getContent(), 14, R.color.red));
                viewHolder.tvName.setTextColor(Color.RED);
                viewHolder.tvComment.setTextColor(Color.RED);
                break;
            case MESSAGE_TYPE_COMMENT:
                viewHolder.tvName.setText(chatEntity.getNickName() + ":");
                viewHolder.tvComment.setText(InputHelper.Analytictext(mContext, chatEntity.getContent(), 14 , R.color.white));
                viewHolder.tvName.setTextColor(Color.BLUE);
                viewHolder.tvComment.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            // Invalid and unknown types set nothing, so such a row keeps the text and colors of
            // whatever entry the recycled view last showed.
            case MESSAGE_TYPE_INVALID:
                break;
            default:
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int iType = MESSAGE_TYPE_INVALID;
        try {
            // A position at or past the end returns -1 instead of throwing.
            if(position >= mChatEntityList.size())
                return iType;

            ContentBean chatEntity = mChatEntityList.get(position);
            if (chatEntity != null) {
                switch (chatEntity.getCommentType()) {
                    case MESSAGE_TYPE_SYSTEM:
                        iType = MESSAGE_TYPE_SYSTEM;
                        break;
                    case MESSAGE_TYPE_COMMENT:
                        iType = MESSAGE_TYPE_COMMENT;
                        break;
                    default:
                        iType = MESSAGE_TYPE_INVALID;
                        break;
                }
            }
        } catch (Exception e) {
            iType = MESSAGE_TYPE_INVALID;
        }
        return iType;
    }

    @Override
    public boolean isEnabled(int position) {
        // Together with areAllItemsEnabled returning false, no row can be clicked or selected.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    static class ViewHolder {

        TextView tvName;
        GifTextView tvComment;
    }

    private Handler mHandler = new Handler();

    public void removeIds(String ids) {

        if (TextUtils.isEmpty(ids))
            return;

        boolean isHave = false;
        // Removal happens inside the for-each loop, so the break right after it keeps the
        // iteration from continuing over the changed list. Only the first match is removed, so
        // duplicate ids need repeated calls.
        for (ContentBean cb : mChatEntityList) {

            if (cb.getIds() == null) // 系统消息ID可能为空
                continue;

            if (cb.getIds().equals(ids)) {

                mChatEntityList.remove(cb);
                isHave = true;
                break;
            }
        }

        // The list view is refreshed only when an entry was actually removed.
        if (isHave) {

            notifyDataSetChanged();
        }
    }
}

/*
 * Shared row template for home-page topic lists, showing each TopicEntity as a poster, a title and
 * a remark. getView reuses a recycled row and its tagged ViewHolder, or inflates the public row
 * layout through mInflater and attaches a newly bound holder. It then fills the views from the
 * item at that position. Items come from BaseListAdapter, which is built here from the context
 * alone.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;

import com.vellevik.utils.HTMLUtil;

/**
 * 首页类型 公共模板
 */
public class PageTypePublicAdapter extends BaseListAdapter<TopicEntity> {

    public PageTypePublicAdapter(Context context) {
        super(context);
    }

    /**
     * Only the poster, the title and the tag text are written. The status image and the view-count
     * text keep whatever the layout or an earlier use of the recycled row left in them.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_homepage_public_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TopicEntity entity = getItem(position);
        // The image comes from getPosters, not the banner field used by the other topic adapters.
        mImageManager.loadUrlImage(entity.getPosters(), holder.ivPhoto);
        holder.tvTitle.setText(entity.getTitle());
        // The remark first goes through HTMLUtil.delHTMLTag, and the result is parsed by
        // Html.fromHtml. What remains is shown as styled text rather than raw markup.
        holder.tvTag.setText(Html.fromHtml(HTMLUtil.delHTMLTag(entity.getRemark())));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_tvtitle)
        TextView tvTitle;
        @Bind(R.id.item_ivphoto)
        ImageView ivPhoto;
        @Bind(R.id.item_ivstatus)
        ImageView ivStatus;
        @Bind(R.id.item_tvsee)
        TextView tvSee;
        @Bind(R.id.item_tvtag)
        TextView tvTag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

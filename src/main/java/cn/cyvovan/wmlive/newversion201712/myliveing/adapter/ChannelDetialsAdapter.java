/*
 * Binds channel detail entries into a RecyclerView list through the shared RecyclerBaseAdapter,
 * which asks onCreateBaseViewHolder for each row holder. Each holder inflates the channel details
 * row and looks up its title TextView and description WebView once in onInitializeView. setData
 * then fills both views for every item, rendering the description as HTML.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChannleDetailsEntity;

import com.vellevik.geetionlib.adapter.RecyclerBaseAdapter;
import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;

public class ChannelDetialsAdapter extends RecyclerBaseAdapter<ChannleDetailsEntity> {

    public ChannelDetialsAdapter(Context context) {
        // The true flag fills the same base-constructor slot that the live-room channel adapters
        // fill from their hasFooterView argument.
        super(context, true);
    }

    @Override
    public BaseViewHolder<ChannleDetailsEntity> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<ChannleDetailsEntity> {

        private Context mContext = itemView.getContext();

        TextView tvChannelTypeTitle;

        WebView wvChannelTypeDecript;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.listview_item_channel_details);

        }

        @Override
        public void onInitializeView() {
            tvChannelTypeTitle = (TextView) findViewById(R.id.tvChannelTypeTitle);
            wvChannelTypeDecript = (WebView) findViewById(R.id.wvChannelTypeDecript);
        }

        @Override
        public void setData(ChannleDetailsEntity data, int position) {
            tvChannelTypeTitle.setText(data.getTitle());

            // The description is loaded as an HTML document in UTF-8; with a null base URL the
            // WebView uses about:blank, so relative links or images in the markup have nothing to
            // resolve against.
            wvChannelTypeDecript.loadDataWithBaseURL(null, data.getDescript(), "text/html", "utf-8",
                    null);
        }
    }
}

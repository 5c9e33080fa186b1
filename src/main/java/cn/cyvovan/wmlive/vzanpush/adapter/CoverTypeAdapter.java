package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * 覆盖物图层列表 of the push page's left menu: each saved cover layer with its kind, a thumbnail
 * for logos and GIFs, an edit button, and for score boards and programme lists a second button
 * that opens their live editor. A layer shown on the stream (checked) gets a blue border; a tap
 * on the row (handled by the menu) puts it on or takes it off.
 */
public class CoverTypeAdapter extends ListBaseAdapter<CoverTypeEntity> {

    public interface CoverCallBack {
        /**
         * The score or programme button of a score board or programme list layer.
         */
        void clickScoreEdit(CoverTypeEntity coverTypeEntity);

        /**
         * The edit button: opens the layer's editor.
         */
        void editCover(CoverTypeEntity coverTypeEntity);
    }

    private CoverCallBack mCoverCallBack;
    /**
     * Row width in px; 0 keeps the layout's.
     */
    private int mWidth;

    public CoverTypeAdapter(Context context) {
        super(context);
    }

    public void setCoverCallBack(CoverCallBack coverCallBack) {
        this.mCoverCallBack = coverCallBack;
    }

    public void setWidth(int width) {
        this.mWidth = width;
        // Redraws so the new width reaches rows already on screen.
        notifyDataSetChanged();
    }

    /**
     * Puts the layer in place of the one with the same ids, or adds it at the end when none has.
     */
    public void replaceOrAddCover(CoverTypeEntity coverTypeEntity) {
        if (coverTypeEntity == null) {
            return;
        }
        ArrayList<CoverTypeEntity> data = getData();
        for (int i = 0; i < data.size(); i++) {
            // Only the first layer with matching ids is replaced. It keeps its place in the list,
            // so its position does not move.
            if (data.get(i).getIds() == coverTypeEntity.getIds()) {
                data.set(i, coverTypeEntity);
                notifyDataSetChanged();
                return;
            }
        }
        addItem(coverTypeEntity);
    }

    /**
     * Marks every layer as off the stream.
     */
    public void clearAllCheckCover() {
        for (CoverTypeEntity entity : getData()) {
            // Only the flags change here; taking layers off the stream is left to the caller.
            entity.setChecked(false);
        }
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only if it carries this holder; any other view is inflated
        // afresh.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = mInflater.inflate(R.layout.cover_type_adapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A reused row keeps the width it was given earlier, so setting 0 later does not restore
        // the layout's width on those rows.
        if (mWidth > 0 && convertView.getLayoutParams() != null) {
            convertView.getLayoutParams().width = mWidth;
        }

        final CoverTypeEntity entity = getItem(position);
        String type = entity.getCoverType();
        holder.tvName.setText(typeName(type));
        holder.tvDesc.setText(description(entity));
        bindThumb(holder.ivThumb, entity);

        holder.flBorder.setBackgroundResource(entity.isChecked()
                ? R.drawable.bg_transparent_bg_blue_radius_1 : R.drawable.bg_transparent_bg_white_radius_1);

        // New listeners on every bind capture this row's layer; a recycled view's old ones would
        // point at another layer.
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCoverCallBack != null) {
                    mCoverCallBack.editCover(entity);
                }
            }
        });
        // Only score boards and programme lists get the second button; its label follows which of
        // the two the layer is.
        boolean liveEditable = CoverTypeEntity.CoverType.CoverScore.equals(type)
                || CoverTypeEntity.CoverType.CoverShowIndroduces.equals(type);
        if (liveEditable) {
            holder.tvScoreEdit.setVisibility(View.VISIBLE);
            holder.tvScoreEdit.setText(CoverTypeEntity.CoverType.CoverScore.equals(type)
                    ? R.string.cover_type_score_edit : R.string.cover_type_programme_edit);
            holder.tvScoreEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCoverCallBack != null) {
                        mCoverCallBack.clickScoreEdit(entity);
                    }
                }
            });
        } else {
            holder.tvScoreEdit.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from calling clickScoreEdit for a layer
            // of another kind.
            holder.tvScoreEdit.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * The string of a layer kind, "图层" for an unknown or empty one.
     */
    static int typeName(String type) {
        if (CoverTypeEntity.CoverType.CoverText.equals(type)) {
            return R.string.cover_type_name_text;
        } else if (CoverTypeEntity.CoverType.CoverTime.equals(type)) {
            return R.string.cover_type_name_time;
        } else if (CoverTypeEntity.CoverType.CoverGIF.equals(type)) {
            return R.string.cover_type_name_gif;
        } else if (CoverTypeEntity.CoverType.CoverLogo.equals(type)) {
            return R.string.cover_type_name_logo;
        } else if (CoverTypeEntity.CoverType.CoverShowIndroduces.equals(type)) {
            return R.string.cover_type_name_programme;
        } else if (CoverTypeEntity.CoverType.CoverScore.equals(type)) {
            return R.string.cover_type_name_score;
        } else if (CoverTypeEntity.CoverType.CoverCustomizeHeaders.equals(type)) {
            return R.string.cover_type_name_header;
        }
        return R.string.cover_type_name_other;
    }

    /**
     * The second line: the text of a text layer, the title of a header layer, the teams of a
     * score board; empty for the others.
     */
    static String description(CoverTypeEntity entity) {
        String type = entity.getCoverType();
        if (CoverTypeEntity.CoverType.CoverText.equals(type)) {
            return nonNull(entity.getTextEdit());
        } else if (CoverTypeEntity.CoverType.CoverCustomizeHeaders.equals(type)) {
            return nonNull(entity.getMainTitle());
        } else if (CoverTypeEntity.CoverType.CoverScore.equals(type) && !TextUtils.isEmpty(entity.getScoreEntity())) {
            try {
                return nonNull(entity.getTeamScoreEntity().getTeam1Name()) + " : "
                        + nonNull(entity.getTeamScoreEntity().getTeam2Name());
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Logos and GIFs show their picture: a file (resourceType 2) or a bundled one (1).
     */
    private void bindThumb(ImageView ivThumb, CoverTypeEntity entity) {
        String type = entity.getCoverType();
        boolean picture = CoverTypeEntity.CoverType.CoverLogo.equals(type)
                || CoverTypeEntity.CoverType.CoverGIF.equals(type);
        // resourceType 2 with no path, or 1 with resource id 0, hides the thumbnail. asBitmap
        // makes a GIF file show one still frame.
        if (picture && entity.getResourceType() == 2 && entity.getCoverPath() != null) {
            ivThumb.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(new File(entity.getCoverPath())).asBitmap()
                    .error(R.mipmap.ic_picture_loadfailed).into(ivThumb);
        } else if (picture && entity.getResourceType() == 1 && entity.getResourceId() != 0) {
            ivThumb.setVisibility(View.VISIBLE);
            ivThumb.setImageResource(entity.getResourceId());
        } else {
            // Every other layer kind hides the view, so a recycled row never keeps another layer's
            // picture.
            ivThumb.setVisibility(View.GONE);
        }
    }

    static class ViewHolder {
        View flBorder;
        ImageView ivThumb;
        TextView tvName;
        TextView tvDesc;
        TextView tvEdit;
        TextView tvScoreEdit;

        ViewHolder(View view) {
            flBorder = view.findViewById(R.id.coverTypeFlBorder);
            ivThumb = (ImageView) view.findViewById(R.id.coverTypeIvThumb);
            tvName = (TextView) view.findViewById(R.id.coverTypeTvName);
            tvDesc = (TextView) view.findViewById(R.id.coverTypeTvDesc);
            tvEdit = (TextView) view.findViewById(R.id.coverTypeTvEdit);
            tvScoreEdit = (TextView) view.findViewById(R.id.coverTypeTvScoreEdit);
        }
    }
}

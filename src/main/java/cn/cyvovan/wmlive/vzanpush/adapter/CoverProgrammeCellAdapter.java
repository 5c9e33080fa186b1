package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.ProgrammeEntity;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

/**
 * 覆盖物-节目单: the programmes of a programme cover, each with its title, performer and group and
 * an edit button; the one on screen (checked) gets a blue border. The entry marked addMenu (kept
 * last by the activity) is drawn as the "+ 添加节目单" cell, without an edit button.
 */
public class CoverProgrammeCellAdapter extends ListBaseAdapter<ProgrammeEntity> {

    /**
     * Told which programme's edit button was pressed and whether that programme is the checked
     * one (the editor offers to delete the programme only then).
     */
    public interface EditProgrammeCellListener {
        void editProgrammeCell(int position, boolean isChecked);
    }

    private EditProgrammeCellListener mEditProgrammeCellListener;

    public CoverProgrammeCellAdapter(Context context) {
        super(context);
    }

    public void setEditProgrammeCellListener(EditProgrammeCellListener listener) {
        this.mEditProgrammeCellListener = listener;
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only if it carries this holder; any other view is inflated
        // afresh.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = mInflater.inflate(R.layout.cover_programme_cell_adapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProgrammeEntity entity = getItem(position);
        // The add cell returns early. Its border is always white, even if the entry is checked.
        if (entity.isAddMenu()) {
            holder.llContent.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.flBorder.setBackgroundResource(R.drawable.bg_transparent_bg_white_radius_1);
            // Drops a listener left from a programme row drawn in this view, so the add cell never
            // opens an editor.
            holder.tvEdit.setOnClickListener(null);
            return convertView;
        }
        // Both visibilities are set again, because a view may come back from the add cell.
        holder.llContent.setVisibility(View.VISIBLE);
        holder.tvAdd.setVisibility(View.GONE);
        holder.tvTitle.setText(entity.getTitle());
        holder.tvPerformer.setText(entity.getPerformer());
        holder.tvGroup.setText(entity.getPerformerGroup());
        holder.flBorder.setBackgroundResource(entity.isChecked()
                ? R.drawable.bg_transparent_bg_blue_radius_1 : R.drawable.bg_transparent_bg_white_radius_1);
        // A new listener on every bind, since views are recycled between rows.
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditProgrammeCellListener != null) {
                    // position is the one at bind time. isChecked() is read at the click, so it
                    // reflects a check made after the row was drawn.
                    mEditProgrammeCellListener.editProgrammeCell(position, entity.isChecked());
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        View flBorder;
        View llContent;
        TextView tvTitle;
        TextView tvPerformer;
        TextView tvGroup;
        TextView tvEdit;
        TextView tvAdd;

        ViewHolder(View view) {
            flBorder = view.findViewById(R.id.coverProgrammeFlBorder);
            llContent = view.findViewById(R.id.coverProgrammeLlContent);
            tvTitle = (TextView) view.findViewById(R.id.coverProgrammeTvTitle);
            tvPerformer = (TextView) view.findViewById(R.id.coverProgrammeTvPerformer);
            tvGroup = (TextView) view.findViewById(R.id.coverProgrammeTvGroup);
            tvEdit = (TextView) view.findViewById(R.id.coverProgrammeTvEdit);
            tvAdd = (TextView) view.findViewById(R.id.coverProgrammeTvAdd);
        }
    }
}

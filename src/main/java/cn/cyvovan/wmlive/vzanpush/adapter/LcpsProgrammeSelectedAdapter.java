/*
 * Binds programme entries to rows showing title, performer and performer group, with a checkbox
 * that mirrors the entry's checked flag. Entries flagged as the add menu are turned into a blank
 * view instead of a programme row.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.ProgrammeEntity;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

public class LcpsProgrammeSelectedAdapter extends ListBaseAdapter<ProgrammeEntity> {
    Context mContext;

    public LcpsProgrammeSelectedAdapter(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // A full row is inflated and filled on every call, and convertView is not reused.
        LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.listview_item_vzan_push_lcps_programme_selected, parent, false);
        CheckBox cbProgrammeSelect=(CheckBox) linearLayout.findViewById(R.id.cbProgrammeSelect);
        TextView tvProgramTitle=(TextView) linearLayout.findViewById(R.id.tvProgramTitle);
        TextView tvProgramPerformer=(TextView) linearLayout.findViewById(R.id.tvProgramPerformer);
        TextView tvProgramPerformerGroup=(TextView) linearLayout.findViewById(R.id.tvProgramPerformerGroup);
        ProgrammeEntity programmeEntity=getItem(position);
        tvProgramTitle.setText(programmeEntity.getTitle());
        tvProgramPerformer.setText(programmeEntity.getPerformer());
        tvProgramPerformerGroup.setText(programmeEntity.getPerformerGroup());
        // Disabling the checkbox stops taps from toggling it, so it only ever shows isChecked.
        cbProgrammeSelect.setEnabled(false);
        cbProgrammeSelect.setChecked(programmeEntity.isChecked());
        // When isAddMenu is true, the row built above is discarded and an empty TextView created
        // from the stored context is returned in its place.
        if (programmeEntity.isAddMenu()){  //用作添加节目menu
            return new TextView(mContext);
        }
        return linearLayout;
    }
}

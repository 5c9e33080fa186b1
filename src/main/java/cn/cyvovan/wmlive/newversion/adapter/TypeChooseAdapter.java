/*
 * Shows the entries of the search_type string array as a list of text rows. The array is loaded
 * once in the constructor, so the row count and the items stay fixed. getView reuses a row's
 * holder from its tag and only resets the text.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class TypeChooseAdapter extends BaseAdapter {
    String strings[];
    Context context;

    public TypeChooseAdapter(Context context) {
        this.context = context;
        strings = context.getResources().getStringArray(R.array.search_type);
    }

    @Override
    public int getCount() {
        return strings.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string at that index; a position outside the array's length throws.
        return strings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder holder;
        // Only views that carry a holder tag are reused; any other view is inflated again and
        // tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (TypeViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.view_typechoose_item, parent, false);
            holder = new TypeViewHolder(convertView);
            convertView.setTag(holder);

        }
        holder.tvSee.setText(strings[position]);

        return convertView;
    }

    static class TypeViewHolder{
        @Bind(R.id.typechoose_tv)
        TextView tvSee;

        TypeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

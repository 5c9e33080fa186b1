/*
 * Shows a titled list of strings in a dialog and reports the tapped row to a callback supplied by
 * the caller. The constructor inflates the layout and wires the row handler; setTitle and
 * setSelects fill the views afterwards.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

public class SelectDialog extends Dialog {

    TextView tvTitle;
    ListView listView;

    public SelectDialog(Context context, CallBack listener) {
        this(context, R.style.dialog_common, listener);
    }

    /**
     * Every row tap marks the row selected, passes the same four arguments to the callback when
     * one was given, then closes the dialog, so callers never dismiss it themselves.
     */
    public SelectDialog(Context context, int theme, final CallBack listener) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_select, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setDividerHeight(2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                view.setSelected(true);
                if (listener != null)
                    listener.onItemClick(adapterView, view, i, l);
                dismiss();
            }
        });
        super.setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    /**
     * A null or empty title hides the header; a later non-empty title sets the text but does not
     * make a hidden header visible again.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title))
            tvTitle.setVisibility(View.GONE);
        else
            tvTitle.setText(title);
    }

    /**
     * Replaces the whole list, so the positions passed to the callback index into this array.
     */
    public void setSelects(String[] items) {
        listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.layout_simple_text, items));
    }

    public interface CallBack {
        void onItemClick(AdapterView<?> adapterView, View view, int i, long l);
    }
}

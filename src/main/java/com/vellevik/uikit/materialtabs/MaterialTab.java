package com.vellevik.uikit.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * One tab of a MaterialTabHost: a text label that tells its MaterialTabListener when tapped.
 * Made with MaterialTabHost.newTab().
 */
public class MaterialTab {

    private final TextView view;
    private MaterialTabHost host;
    private MaterialTabListener listener;
    private int position = -1;
    private boolean selected = false;
    private int textColor = Color.parseColor("#666666");
    private int selectedTextColor = Color.parseColor("#FF5A5F");

    MaterialTab(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setSingleLine(true);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        view.setTextColor(textColor);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host != null) {
                    host.onTabClicked(MaterialTab.this);
                } else if (listener != null) {
                    listener.onTabSelected(MaterialTab.this);
                }
            }
        });
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public CharSequence getText() {
        return view.getText();
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public MaterialTabListener getTabListener() {
        return listener;
    }

    public MaterialTab setTextColor(int color, int selectedColor) {
        textColor = color;
        selectedTextColor = selectedColor;
        view.setTextColor(selected ? selectedTextColor : textColor);
        return this;
    }

    public View getView() {
        return view;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    void attach(MaterialTabHost host, int position) {
        this.host = host;
        this.position = position;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
        view.setTextColor(selected ? selectedTextColor : textColor);
    }
}

package cn.cyvovan.wmlive.weight;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;

/**
 * A FragmentTabHost whose tab bar sits at the bottom. When the layout gives it no TabWidget it
 * builds one below an empty tab content frame; the fragments go into the container passed to
 * setup. The fragment manager stays readable, so a host can find the current tab's fragment.
 */
public class BottomFragmentTabHost extends FragmentTabHost {

    private FragmentManager mFragmentManager;

    public BottomFragmentTabHost(Context context) {
        super(context);
    }

    public BottomFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        // Must come before super.setup. When the base class finds no tabs view it builds its own
        // hierarchy, which would put the bar on top.
        ensureBottomHierarchy(context);
        mFragmentManager = manager;
        super.setup(context, manager, containerId);
    }

    @Override
    public void setup(Context context, FragmentManager manager) {
        ensureBottomHierarchy(context);
        mFragmentManager = manager;
        super.setup(context, manager);
    }

    public FragmentManager getmFragmentManager() {
        return mFragmentManager;
    }

    private void ensureBottomHierarchy(Context context) {
        // A layout that already has a tabs view is left as it is, so a second setup call adds no
        // second bar.
        if (findViewById(android.R.id.tabs) != null) {
            return;
        }
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        addView(ll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(context);
        content.setId(android.R.id.tabcontent);
        // A zero-size frame with no weight. It exists only because the tab host looks it up; the
        // fragments go into the container given to setup.
        ll.addView(content, new LinearLayout.LayoutParams(0, 0, 0));

        TabWidget tw = new TabWidget(context);
        tw.setId(android.R.id.tabs);
        tw.setOrientation(TabWidget.HORIZONTAL);
        // Added after the content frame, so the bar comes last in the vertical layout, at the
        // bottom.
        ll.addView(tw, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
    }
}

/*
 * Fragment that shows one string in a text view, passed through its arguments under the key
 * "text".
 */
package cn.cyvovan.wmlive.newversion.view.imagetext;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

/**
 * 功能描述 : 公用的底部布局
 */

public class FragmentCommon extends Fragment {

    /**
     * onCreateView reads this arguments bundle, so instances are expected to come from this
     * factory rather than the bare constructor.
     */
    public static FragmentCommon newInstance(String content) {
        FragmentCommon fragment = new FragmentCommon();
        Bundle args = new Bundle();
        args.putString("text", content);
        fragment.setArguments(args);
        return fragment;
    }

    TextView textView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        View contentView = inflater.inflate(R.layout.fragment_common, container, false);
        textView = (TextView) contentView.findViewById(R.id.textView);
        textView.setText(getArguments().getString("text"));
        return contentView;
    }


}

/*
 * Shows one home-page section made of a title, a "more" link and a nested list whose items each
 * play in a media dialog when tapped. refreshData stores the category id and title that the "more"
 * link later sends, and refills the list it shares with the adapter in place. setTitle only
 * changes the header text.
 */
package cn.cyvovan.wmlive.newversion201712.main.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.dialog.MediaPlayDialog;
import cn.cyvovan.wmlive.entity.HomeType1Entity;
import cn.cyvovan.wmlive.newversion201712.main.adapter.Home12PageTypeOneAdapter;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.vellevik.uikit.InnerListView;

import java.util.ArrayList;
import java.util.List;

public class HomeType1ViewHolder extends RecyclerView.ViewHolder {

    TextView type1TvName;
    TextView type1TvMore;
    InnerListView lv;
    Home12PageTypeOneAdapter type1Adapter;
    /**
     * Shared by reference with type1Adapter and the item click listener, and only mutated in
     * place.
     */
    List<HomeType1Entity> lists = new ArrayList<>();
    EnterLiveUtils enterLiveUtils;
    /**
     * Stays -1 until refreshData runs, so a "more" tap before that sends cid -1 with a null title.
     */
    int Cid = -1;
    String title;
    MediaPlayDialog mediaPlayDialog;

    public HomeType1ViewHolder(View itemView) {
        super(itemView);
        enterLiveUtils = new EnterLiveUtils(itemView.getContext());

        type1TvName = (TextView) itemView.findViewById(R.id.type1TvName);
        type1TvMore = (TextView) itemView.findViewById(R.id.type1TvMore);
        lv = (InnerListView) itemView.findViewById(R.id.type1Lv);
        type1Adapter = new Home12PageTypeOneAdapter(itemView.getContext(), lists);
        lv.setAdapter(type1Adapter);

        type1TvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cid and title are read when the tap happens, not when the listener is created,
                // so they reflect the latest refreshData call.
                Bundle bundle = new Bundle();
                bundle.putInt("cid", Cid);
                bundle.putString("title", title);
                UIHelper.showCommonActivity(itemView.getContext(), UIHelper.CommonFragmentPage.MainMoreFragmentS, bundle);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeType1Entity entity = lists.get(position);
                showMedia(itemView.getContext(), entity.getPlayurl(), entity.getTitle());
            }
        });
    }

    /**
     * A new dialog is built on every tap, and the field keeps only the most recent one.
     */
    private void showMedia(Context mContext, String url, String title) {
        mediaPlayDialog = new MediaPlayDialog(mContext, url, title, true, "");
        mediaPlayDialog.show();
    }

    /**
     * Does not update the title field, so the "more" link still sends the title from refreshData.
     */
    public void setTitle(String title) {
        type1TvName.setText(title);
    }

    /**
     * Cid and title are stored even when the list is null or empty, and in that case the old items
     * stay on screen.
     */
    public void refreshData(int Cid, String title, List<HomeType1Entity> HomeType1Entitys) {
        this.Cid = Cid;
        this.title = title;
        if (HomeType1Entitys != null && HomeType1Entitys.size() > 0) {
            lists.clear();
            lists.addAll(HomeType1Entitys);
            type1Adapter.refresh(lists);
        }
        type1Adapter.notifyDataSetChanged();
    }
}

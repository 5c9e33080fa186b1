/*
 * Shows a home-page section whose first item appears as a large banner card, with up to four
 * following items in a grid. refreshData takes a section entity, keeps it for the "more" link,
 * fills the banner from the first data item, copies the next items into the list it shares with
 * the grid adapter, and hides the banner and the grid when the section has no data. Tapping the
 * banner or a grid cell calls viewerEnterLive with a new empty TopicEntity and a map whose
 * "topicId" is that item's id as a string. The "more" link opens the section's list page with the
 * section's id and title.
 */
package cn.cyvovan.wmlive.newversion201712.main.adapter.viewholder;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.HomePageTabItem2Entity;
import cn.cyvovan.wmlive.entity.HomeType2Entity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion201712.main.adapter.Home12PageTypeTwoAdapter;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.StringUtil;

import com.vellevik.uikit.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeType2ViewHolder extends RecyclerView.ViewHolder {
    TextView type2TvName, type2TvMore;
    ImageView type2DataOneIv;
    TextView type2DataOneTvType, type2DataOneTvSee, type2DataOneTvTitle;
    FrameLayout type2DataOneFl;
    MyGridView type2DataOneGv;
    Home12PageTypeTwoAdapter typeTwoAdapter;
    /**
     * Starts as an empty entity, so a banner tap before any refresh still has an object to read.
     * Each non-empty refresh replaces it with the first data item.
     */
    HomeType2Entity entityOne = new HomeType2Entity();
    /**
     * Shared by reference with typeTwoAdapter. It is only cleared and refilled, and it holds the
     * grid items without the banner item.
     */
    List<HomeType2Entity> entitys = new ArrayList<>();
    EnterLiveUtils enterLiveUtils;
    /**
     * Null until refreshData gets a non-null entity, so the "more" link does nothing before then.
     */
    HomePageTabItem2Entity item2Entity;
    ImageManager imageManager;

    public HomeType2ViewHolder(View itemView) {
        super(itemView);
        enterLiveUtils = new EnterLiveUtils(itemView.getContext());
        imageManager = new ImageManager(itemView.getContext());

        type2TvName = (TextView) itemView.findViewById(R.id.type2TvName);
        type2TvMore = (TextView) itemView.findViewById(R.id.type2TvMore);
        type2DataOneIv = (ImageView) itemView.findViewById(R.id.type2DataOneIv);
        type2DataOneTvType = (TextView) itemView.findViewById(R.id.type2DataOneTvType);
        type2DataOneTvSee = (TextView) itemView.findViewById(R.id.type2DataOneTvSee);
        type2DataOneTvTitle = (TextView) itemView.findViewById(R.id.type2DataOneTvTitle);
        type2DataOneFl = (FrameLayout) itemView.findViewById(R.id.type2DataOneFl);
        type2DataOneGv = (MyGridView) itemView.findViewById(R.id.type2DataOneGv);
        typeTwoAdapter = new Home12PageTypeTwoAdapter(itemView.getContext(), entitys);
        type2DataOneGv.setAdapter(typeTwoAdapter);

        type2TvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item2Entity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", item2Entity.getId());
                    bundle.putString("title", item2Entity.getTitle());
                    UIHelper.showCommonActivity(itemView.getContext(), UIHelper.CommonFragmentPage.MainMoreFragmentS, bundle);
                }
            }
        });

        type2DataOneFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id becomes a String through "" + concatenation, because the map holds only
                // strings.
                if (entityOne != null) {
                    TopicEntity entity = new TopicEntity();
                    Map<String, String> map = new HashMap<>();
                    map.put("topicId", "" + entityOne.getId());
                    enterLiveUtils.viewerEnterLive(entity, map);
                }
            }
        });

        type2DataOneGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check ignores a click whose position lies past the current list, for
                // example after the list has been cleared.
                if (entitys != null && entitys.size() > 0 && position < entitys.size()) {
                    HomeType2Entity entity = entitys.get(position);
                    TopicEntity topicEntity = new TopicEntity();
                    Map<String, String> map = new HashMap<>();
                    map.put("topicId", "" + entity.getId());
                    enterLiveUtils.viewerEnterLive(topicEntity, map);
                }
            }
        });
    }

    /**
     * Null input changes nothing, which leaves the title, the banner, the grid and their
     * visibility as they were.
     */
    public void refreshData(HomePageTabItem2Entity tabItem2Entity) {
        if (tabItem2Entity != null) {
            this.item2Entity = tabItem2Entity;
            type2TvName.setText(tabItem2Entity.getTitle());

            if (tabItem2Entity.getData() != null && tabItem2Entity.getData().size() > 0) {
                type2DataOneFl.setVisibility(View.VISIBLE);
                type2DataOneGv.setVisibility(View.VISIBLE);

                entityOne = tabItem2Entity.getData().get(0);
                // Statuses -1, 0, 1 and 2 each set their own label text and background color. Any
                // other status keeps whatever label the recycled view showed last.
                switch (entityOne.getStatus()) {
                    case -1:
                        type2DataOneTvType.setText("直播预告");
                        type2DataOneTvType.setBackgroundResource(R.color.color_41C500);
                        break;
                    case 0:
                        type2DataOneTvType.setText("精彩回放");
                        type2DataOneTvType.setBackgroundResource(R.color.text_FFB910);
                        break;
                    case 1:
                        type2DataOneTvType.setText("正在直播");
                        type2DataOneTvType.setBackgroundResource(R.color.text_emphasize);
                        break;
                    case 2:
                        type2DataOneTvType.setText("直播暂停");
                        type2DataOneTvType.setBackgroundResource(R.color.text_emphasize);
                        break;
                    default:
                        break;
                }
                // The view count is formatted by StringUtil.changeDecimal before it is shown.
                type2DataOneTvSee.setText(StringUtil.changeDecimal(entityOne.getViewcts()));
                type2DataOneTvTitle.setText(entityOne.getTitle());
                imageManager.loadUrlImage(entityOne.getTopicBanner(), type2DataOneIv);
                // Cleared before the refill so that grid items from an earlier bind do not remain.
                entitys.clear();
                // The first item is shown large; up to four more go into the grid
                for (int i = 0; i < (tabItem2Entity.getData().size() > 5 ? 5 : tabItem2Entity.getData().size()); i++) {
                    // At i == 0, entityOne is set again to the same first item already bound
                    // above. Example: 7 items give a loop bound of 5, so items 1 to 4 go to the
                    // grid. 3 items put 2 in the grid. 1 item leaves the grid empty but still
                    // visible.
                    if (i == 0) {
                        entityOne = tabItem2Entity.getData().get(i);
                    } else {
                        entitys.add(tabItem2Entity.getData().get(i));
                    }
                }
                ((Activity) itemView.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh is posted through itemView's context, which is cast to
                        // Activity, so the holder must be inflated with an Activity context.
                        typeTwoAdapter.refresh(entitys);
                    }
                });
            } else {
                // With no data, only the banner and grid are hidden, while the title and
                // item2Entity above are still updated.
                type2DataOneFl.setVisibility(View.GONE);
                type2DataOneGv.setVisibility(View.GONE);
            }
        }
    }
}

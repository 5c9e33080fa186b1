/*
 * Shows topic scenes as single-choice grid items, each with a check logo, a title and a
 * description. getRealView reuses tagged rows and paints the logo from each entity's checked flag.
 * selectScene moves that flag to one position and redraws, so the selection is kept in the data
 * list. Whether a footer is added is decided per instance through the hasFooterView override.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicSceneEntity;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

public class TopiceSceneSelectAdapter extends ListBaseAdapter<TopicSceneEntity> {

  private boolean hasFootView = true;

  public TopiceSceneSelectAdapter(Context context, boolean hasFootView) {
    super(context);
    this.hasFootView = hasFootView;
  }

  @Override
  protected boolean hasFooterView() {
    // Answers the base adapter's footer question with the constructor argument, so the same class
    // serves lists with and without a footer.
    return hasFootView;
  }

  @Override
  protected View getRealView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // Only views carrying a holder tag are reused; anything else is replaced by a freshly inflated
    // row before the cast.
    if ((convertView != null) && (convertView.getTag() != null)) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = mInflater.inflate(R.layout.gridview_item_topic_scene_select, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }
    TopicSceneEntity topicSceneEntity = getItem(position);
    holder.tvSceneTitle.setText(topicSceneEntity.getSceneTitle());
    holder.tvSceneDescript.setText(topicSceneEntity.getSceneDescript());
    // The logo's background, not its image, is switched between the yes and no mipmaps.
    if (topicSceneEntity.isChecked()) {
      holder.ivSceneLogo.setBackgroundResource(R.mipmap.select_yes);
    } else {
      holder.ivSceneLogo.setBackgroundResource(R.mipmap.select_no);
    }
    return convertView;
  }


  static class ViewHolder {

    @Bind(R.id.ivSceneLogo)
    ImageView ivSceneLogo;
    @Bind(R.id.tvSceneTitle)
    TextView tvSceneTitle;
    @Bind(R.id.tvSceneDescript)
    TextView tvSceneDescript;
    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  /**
   * 选中该项
   */
  public void selectScene(int position) {
    // Clears every entity first so that exactly one item ends up checked; for example,
    // selectScene(2) on four scenes leaves only index 2 true. position must be a valid index into
    // getData().
    for (TopicSceneEntity entity : getData()) {
      entity.setChecked(false);
    }
    getData().get(position).setChecked(true);
    notifyDataSetChanged();
  }

}

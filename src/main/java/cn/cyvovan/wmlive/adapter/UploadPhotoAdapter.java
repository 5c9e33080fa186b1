/*
 * Shows chosen photo paths as tiles, at most three at a time; an entry equal to "-1" is drawn as
 * an add-photo tile. add inserts new paths before the last element whenever "-1" is present.
 * getView draws the "-1" entry as an add icon sized to a third of the screen width minus 20dp, and
 * every other entry as a picture with a delete icon. Deleting asks for confirmation, then removes
 * the entry at that position and refreshes the list. getData returns the same list object the
 * adapter draws from.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadPhotoAdapter extends BaseAdapter {

    /**
     * Entries stay in insertion order. getCount caps the visible count at three, so entries at
     * index 3 and above are kept but never drawn.
     */
    List<String> path = new ArrayList<String>();

    @Override
    public int getCount() {
        return path.size() <= 3 ? path.size() : 3;
    }

    @Override
    public String getItem(int position) {
        return path.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<String> getData() {
        return path;
    }


    /**
     * The new path goes before the last element, which keeps "-1" last only if it was already
     * last. For example, ["a","-1"] plus "b" becomes ["a","b","-1"]. Without a "-1" entry, the
     * path is simply appended.
     */
    public void add(String s) {
        if (path.contains("-1")) {
            path.add(path.size() - 1, s);
        } else {
            path.add(s);
        }
        notifyDataSetChanged();
    }

    class ViewHolderUpload {
        @Bind(R.id.ivUploadPhoto)
        ImageView ivUploadPhoto;
        @Bind(R.id.ivUploadDelete)
        ImageView ivUploadDelete;

        public ViewHolderUpload(View view) {
            ButterKnife.bind(this, view);

        }
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolderUpload viewholder = null;

        if (convertView != null && convertView.getTag() != null) {
            viewholder = (ViewHolderUpload) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_uploadphoto_item, null, false);
            viewholder = new ViewHolderUpload(convertView);
            convertView.setTag(viewholder);
        }
        // The "-1" entry is matched by string equality, so a real path can never be that exact
        // text without being drawn as the add tile.
        if (path.get(position).equals("-1")) {

            viewholder.ivUploadDelete.setVisibility(View.GONE);
            // The tile size in pixels is a third of the screen width minus 20dp. For example, a
            // 1080px screen at density 3 gives 360 - 60 = 300px, used for both width and height.
            // The size is set only on this branch.
            int width = DensityUtils.getScreenWidth(parent.getContext()) / 3 - DensityUtils.dp2px(parent.getContext(), 20);
            viewholder.ivUploadPhoto.getLayoutParams().width = width;
            viewholder.ivUploadPhoto.getLayoutParams().height = width;
            Glide.with(convertView.getContext())
                    .load(R.mipmap.upload_add)
                    .placeholder(R.mipmap.ic_picture_loading)
                    .error(R.mipmap.ic_picture_loading)
                    .into(viewholder.ivUploadPhoto);
        } else {
            viewholder.ivUploadDelete.setVisibility(View.VISIBLE);

            Glide.with(convertView.getContext())
                    .load(path.get(position))
                    .placeholder(R.mipmap.ic_picture_loading)
                    .error(R.mipmap.ic_picture_loading)
                    .fitCenter()
                    .into(viewholder.ivUploadPhoto);
        }

        // The listener captures the position from this getView call. After a removal,
        // notifyDataSetChanged redraws the rows, so each listener is replaced with one holding its
        // row's current index. The icon is hidden on the "-1" tile, so that tile cannot be deleted
        // this way.
        viewholder.ivUploadDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogHelp.getConfirmDialog(parent.getContext(), "是否删除图片？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // remove(int) removes by index, not by value, so the entry at the captured
                        // position is the one dropped.
                        path.remove(position);
                        notifyDataSetChanged();
                    }
                }).show();

            }
        });

        return convertView;
    }
}

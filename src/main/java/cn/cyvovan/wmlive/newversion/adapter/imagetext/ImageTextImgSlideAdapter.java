/*
 * Shows slides in a swiping pager, one full-size ImageView per PPTOperateBean, with the image
 * loaded from the bean's URL by Glide. refresh, addSlide and removeSlide change the backing list
 * and then call notifyDataSetChanged. Because getItemPosition always answers POSITION_NONE, each
 * of those calls makes the pager destroy and rebuild every page it holds. Tapping a page opens the
 * image gallery with every slide URL and that page's index.
 */
package cn.cyvovan.wmlive.newversion.adapter.imagetext;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.socket.PPTOperateBean;
import cn.cyvovan.wmlive.manager.ImageManager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageTextImgSlideAdapter extends PagerAdapter{

    private Context mContext;

    private ImageManager mImageManager;

    /**
     * Backing list for all pages. getSlideList hands out this same instance, so a caller that
     * edits it directly skips notifyDataSetChanged and the pager is not rebuilt.
     */
    private ArrayList<PPTOperateBean> mImgSlideList = new ArrayList<>();

    public ImageTextImgSlideAdapter(Context context){
        mContext = context;
        mImageManager = new ImageManager(mContext);
    }

    /**
     * Copies the elements of the given list, so later changes to the caller's list do not reach
     * the pager.
     */
    public void refresh(ArrayList<PPTOperateBean> imgSlideList){
        mImgSlideList.clear();
        mImgSlideList.addAll(imgSlideList);
        notifyDataSetChanged();
    }

    public void addSlide(PPTOperateBean attachmentBean){
        mImgSlideList.add(attachmentBean);
        notifyDataSetChanged();
    }

    /**
     * Matches by URL string, removes only the first match and returns its former index, or -1 when
     * nothing matches; for example, with URLs [a, b, c], removing a bean whose URL is b returns 1
     * and leaves [a, c].
     */
    public int removeSlide(PPTOperateBean attachmentBean){
        int position = -1;
        for (int i = 0; i < mImgSlideList.size(); i++) {
            if(mImgSlideList.get(i).getUrl().equals(attachmentBean.getUrl())){
                position = i;
                mImgSlideList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
        return position;
    }

    public ArrayList<PPTOperateBean> getSlideList(){
        return mImgSlideList;
    }

    @Override
    public int getCount() {
        return mImgSlideList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each page view is built in code and sized to fill the pager, so no layout resource is
        // involved.
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(mImgSlideList.get(position).getUrl())
                .placeholder(R.mipmap.ic_picture_loading)
                .error(R.mipmap.ic_picture_loadfailed)
                .fitCenter()
                .into(imageView);
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the page is built; the full rebuild after every data
                // change keeps it in step with the list.
                UIHelper.showImageGalleryActivity(mContext,getImg(),position);
            }
        });
        return imageView;
    }

    /**
     * Collects every slide URL in list order at tap time, so the gallery sees the current slides
     * and position indexes the same order.
     */
    private ArrayList<String> getImg() {
        List<String> list = new ArrayList<>();
        for (PPTOperateBean attachmentBean : mImgSlideList) {
            list.add(attachmentBean.getUrl());
        }
        return (ArrayList) list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added and returned; isViewFromObject pairs them by
        // identity.
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every existing page as gone, so after any list change no old page keeps a stale
        // image or a stale click position.
        return POSITION_NONE;
    }

}

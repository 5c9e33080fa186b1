/*
 * Shows slides in a ViewPager with a "current/total" counter, previous and next buttons, and a
 * placeholder image shown only when there are no slides. The adapter holds the slides.
 * refreshPhoto applies either a full list or a single add, move or del operation, and each path
 * goes through dealSlideNullTips to update the counter and placeholder. The position field tracks
 * the current page across page selection, button clicks and remote moves. initBundle must supply
 * topicEntity before initData, whose role picks the placeholder artwork. An optional
 * onClickLocation receives the URL and index of each selected slide.
 */
package cn.cyvovan.wmlive.newversion201712.common.fragment.imagetext;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.socket.PPTOperateBean;
import cn.cyvovan.wmlive.newversion.adapter.imagetext.ImageTextImgSlideAdapter;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.geetionlib.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class ImageTextImgSlideFragment extends BaseFragment {
    @Bind(R.id.imgSlideVP)
    ViewPager imgSlideVP;
    @Bind(R.id.tvNumber)
    TextView tvNumber;
    @Bind(R.id.pptLast)
    TextView pptLast;
    @Bind(R.id.pptNext)
    TextView pptNext;
    @Bind(R.id.ivSlideNullTips)
    ImageView ivSlideNullTips;

    /**
     * Current page index, kept in step by onPageSelected, the buttons and selectPosition.
     */
    int position = 0;
    ImageTextImgSlideAdapter adapter;
    TopicEntity topicEntity;
    public interface onClickLocation {
        void moveLocation(String url, int position);
    }
    onClickLocation location;

    @Override
    public void initView() {
        // The fragment is the click listener for both buttons, which are handled in onClick by
        // view id.
        pptLast.setOnClickListener(this);
        pptNext.setOnClickListener(this);
    }


    public void setClick(onClickLocation location) {
        this.location = location;
    }
    @Override
    public void initData() {
        adapter = new ImageTextImgSlideAdapter(mContext);
        imgSlideVP.setAdapter(adapter);
        // Keeps up to 10 pages on each side of the current one alive.
        imgSlideVP.setOffscreenPageLimit(10);
        imgSlideVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based counter; selecting index 2 of 5 slides shows "3/5".
                tvNumber.setText((position + 1) + "/" + adapter.getCount());
                ImageTextImgSlideFragment.this.position = position;
                if (location != null) {
                    location.moveLocation(adapter.getSlideList().get(position).getUrl(), position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A positive role id shows the manager placeholder, otherwise the visitor one. topicEntity
        // must already be set by initBundle.
        if (topicEntity.getRoleId() > 0) {
            ivSlideNullTips.setBackgroundResource(R.mipmap.ic_imgtext_slide_bg_manager);
        } else {
            ivSlideNullTips.setBackgroundResource(R.mipmap.ic_imgtext_slide_bg_visitor);
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_imagetext_img_slide;
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.pptLast:
                // On the first slide, a toast is shown and the pager does not move.
                if (position == 0) {
                    ToastUtils.show(mContext, "已是第一张");
                    return;
                }
                position = position - 1;
                Log.d("ImageTextImgSlideFragment", "position" + position);
                imgSlideVP.setCurrentItem(position);
                break;
            case R.id.pptNext:
                // On the last slide, a toast is shown instead of moving past the end.
                if (position == adapter.getCount() - 1) {
                    ToastUtils.show(mContext, "已是最后一张");
                    return;
                }
                position = position + 1;
                Log.d("ImageTextImgSlideFragment", "position" + position);
                imgSlideVP.setCurrentItem(position);
                break;
            default:
                break;
        }
    }


    //刷新图片
    public void refreshPhoto(ArrayList<PPTOperateBean> data) {
        adapter.refresh(data);
        // -1 means nothing was deleted, so the current page is kept and only the counter and
        // placeholder update.
        dealSlideNullTips(-1, adapter.getCount());
    }

    public void refreshPhoto(PPTOperateBean entity) {
        // A null operation type is ignored, and so is any type other than add, move and del.
        if (entity.getOpertype() == null) {
            return;
        }
        if ("add".equals(entity.getOpertype())) {
            addSlide(entity);
        } else if ("move".equals(entity.getOpertype())) {
            selectPosition(entity.getImageindex());
        } else if ("del".equals(entity.getOpertype())) {
            removeSlide(entity);
        }
    }

    /**
     * 插入ppt
     */
    public void addSlide(PPTOperateBean data) {
        adapter.addSlide(data);
        dealSlideNullTips(-1, adapter.getCount());
        // Jumps to the newly appended last slide.
        imgSlideVP.setCurrentItem(adapter.getCount() - 1);
    }

    public void removeSlide(PPTOperateBean data) {
        // The adapter returns -1 when the slide was not found; in that case the counter and pager
        // are left unchanged.
        int deletePosition = adapter.removeSlide(data);
        if (deletePosition != -1) {
            dealSlideNullTips(deletePosition, adapter.getCount());
        }
    }

    private void dealSlideNullTips(int deletePosition, int count) {
        int currentSlidePosition = imgSlideVP.getCurrentItem();
        // If the deleted slide was the current one and not the first, steps back one. For example,
        // deleting current index 3 moves to index 2 and shows "3/count".
        if (deletePosition != -1 && deletePosition == currentSlidePosition && currentSlidePosition > 0) {
            currentSlidePosition = currentSlidePosition - 1;
        }
        tvNumber.setText((currentSlidePosition + 1) + "/" + count);
        imgSlideVP.setCurrentItem(currentSlidePosition);
        // The placeholder is visible only when there are no slides.
        if (count > 0) {
            ivSlideNullTips.setVisibility(View.GONE);
        } else {
            ivSlideNullTips.setVisibility(View.VISIBLE);
        }
    }

    public void selectPosition(int position) {
        // Indexes at or beyond the slide count are ignored.
        if (adapter.getCount() > position) {
            imgSlideVP.setCurrentItem(position);
            this.position = position;
        }
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view the base class inflated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed.
        ButterKnife.unbind(this);
    }
}

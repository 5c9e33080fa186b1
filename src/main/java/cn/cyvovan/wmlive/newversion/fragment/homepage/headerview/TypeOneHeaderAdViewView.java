/*
 * Builds an auto-rotating image carousel header for a ListView from ad entries. getView inflates
 * the layout and binds the pager and dot container. dealWithTheView then parses each entry's JSON
 * parameters into clickable ImageViews, hands them to a pager adapter, draws one dot per entry,
 * ties dot highlighting to page changes and starts rotation. refreshData repeats these steps
 * against the existing adapter, so getView must run first. A background thread sends a message
 * every five seconds, a Handler advances the pager, and stopADRotate ends the loop.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage.headerview;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.AdvEntity;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.adapter.PageTypeOneHeaderAdAdapter;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeOneHeaderAdViewView extends HeaderViewInterface<List<AdvEntity>> {

    @Bind(R.id.typeone_vp_ad)
    ViewPager vp_ad;

    @Bind(R.id.typeone_ll_index_container)
   LinearLayout llContainer;

    private ImageManager mImageManager;

    /**
     * These are the pages currently shown. Each fill rebuilds the list, and the page listener and
     * startADRotate both read it.
     */
    private List<ImageView> ivList;

    PageTypeOneHeaderAdAdapter photoAdapter;

    private Thread mThread;

    private boolean isStopThread = false;

    private static final int TYPE_CHANGE_AD = 0;

    /**
     * The Handler is created without a Looper argument, so it runs on the Looper of the thread
     * that builds this view. It moves the pager there, while the rotation thread only sends
     * messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TYPE_CHANGE_AD) {
                int index = 0;
                // The index wraps past the last page. With 3 pages, item 2 equals 3 - 1, so the
                // pager returns to 0; from item 1 it moves to 2.
                if (vp_ad.getCurrentItem() == vp_ad.getAdapter().getCount() - 1) {
                    index = 0;
                } else {
                    index = vp_ad.getCurrentItem() + 1;
                }
                vp_ad.setCurrentItem(index);
            }
        }
    };

    public TypeOneHeaderAdViewView(Activity context) {
        super(context);
        mImageManager = new ImageManager(context);
        ivList = new ArrayList<>();
    }

    @Override
    public void getView(List<AdvEntity> data, ListView lv) {
        View mHeaderView = mInflate.inflate(R.layout.typeone_header_ad_layout, lv, false);
        ButterKnife.bind(this, mHeaderView);
        dealWithTheView(data);
        lv.addHeaderView(mHeaderView);
    }

    @Override
    public void refreshData(List<AdvEntity> data) {
        String advurl, imgUrl;
        // Old pages are cleared before reparsing, so the adapter receives only the new set.
        ivList.clear();

        int size = data.size();
        for (int i = 0 ; i < size; i++) {
            try {
                String parameters = data.get(i).getParameters();
                JSONObject jsonObject = new JSONObject(parameters);
                advurl = jsonObject.getString("advurl");
                imgUrl = jsonObject.getString("ImgUrl");
                ivList.add(createImageView(advurl, imgUrl));
            } catch (JSONException e) {
                e.printStackTrace();
                // An entry that is malformed or lacks advurl or ImgUrl stops parsing at that
                // point. Later entries are dropped, and the pages built before it stay.
                break;
            }
        }
        photoAdapter.refresh(ivList);
        // The dots and the page listener use data.size(), the entry count, not the number of pages
        // actually built.
        addIndicatorImageViews(size);
        setViewPagerChangeListener(size);
        startADRotate();
    }

    private void dealWithTheView(List<AdvEntity> data) {
        String advurl, imgUrl;
        ivList.clear();
        int size = data.size();
        for (int i = 0 ; i < size; i++) {
            try {
                String parameters = data.get(i).getParameters();
                JSONObject jsonObject = new JSONObject(parameters);
                advurl = jsonObject.getString("advurl");
                imgUrl = jsonObject.getString("ImgUrl");
                ivList.add(createImageView(advurl, imgUrl));
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }
        // The adapter is created only here, and refreshData reuses it through photoAdapter, so it
        // stays null until this has run.
        photoAdapter = new PageTypeOneHeaderAdAdapter(mContext);
        photoAdapter.refresh(ivList);
        vp_ad.setAdapter(photoAdapter);

        addIndicatorImageViews(size);
        setViewPagerChangeListener(size);
        startADRotate();
    }
    /**
     * 创建轮播每个item的图片
     * @param advurl
     * @param urlString
     * @return
     */
    private  ImageView createImageView(final String advurl, String urlString) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each page shows its own advurl in a toast; the value is captured when the view is
        // created.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(mContext, "" + advurl);
            }
        });
        mImageManager.loadUrlImage(urlString, imageView);
        return imageView;
    }
    /**
     * 添加指示器的点
     * @param size
     */
    private void addIndicatorImageViews(int size) {
        // Old dots are removed first, so repeated calls leave exactly size dots.
        llContainer.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mContext);
            // Each dot is 5 dp square, and every dot after the first gets a 7 dp left gap. So 3
            // dots span 5 + 7 + 5 + 7 + 5 = 29 dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 5),
                    DensityUtils.dp2px(mContext, 5));
            if (i != 0) {
                params.leftMargin = DensityUtils.dp2px(mContext, 7);
            }
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.xml_round_blue_grey_sel);
            imageView.setEnabled(false);
            // Only the first dot starts enabled, which matches page 0 shown first; the selector
            // background draws the enabled dot differently.
            if (i == 0) {
                imageView.setEnabled(true);
            }
            llContainer.addView(imageView);
        }
    }
    /**
     * 监听初始化
     */
    private void setViewPagerChangeListener(final int size) {
        vp_ad.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                if (ivList != null && ivList.size() > 0) {
                    // The page is mapped to a dot index: with size 3, position 4 gives dot 1.
                    // Every dot is disabled, then only that one is enabled again.
                    int ipositon = position % size;
                    for (int i = 0; i < size; i++) {
                        if (llContainer.getChildAt(i) != null) {
                            llContainer.getChildAt(i).setEnabled(false);
                        }
                        if (i == ipositon) {
                            if (llContainer.getChildAt(i) != null) {
                                llContainer.getChildAt(i).setEnabled(true);
                            }
                        }
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * 执行轮播切换广告动作
     */
    private void startADRotate() {
        // Zero or one page gets no rotation. A thread is created only while mThread is null, so
        // later calls, including those from refreshData, start no second loop.
        if (ivList == null || ivList.size() <= 1) {
            return;
        }
        if (mThread == null) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!isStopThread) {
                        // The thread sleeps 5000 ms before each message, so the first switch comes
                        // five seconds after start.
                        SystemClock.sleep(5000);
                        mHandler.sendEmptyMessage(TYPE_CHANGE_AD);
                    }
                }
            });
            mThread.start();
        }
    }
    /**
     * 停止轮播广告接口
     */
    public void stopADRotate() {
        // The loop sees the flag only after its current sleep ends. Removing queued messages stops
        // a switch that was already sent from moving the pager.
        isStopThread = true;
        if (mHandler != null && mHandler.hasMessages(TYPE_CHANGE_AD)) {
            mHandler.removeMessages(TYPE_CHANGE_AD);
        }
    }
}

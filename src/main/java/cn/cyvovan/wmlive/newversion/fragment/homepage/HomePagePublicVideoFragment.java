/*
 * Lists the public videos of one tag page by page, under a header that holds the tag name and an
 * ad pager that turns on its own. requestHeadData and sendRequestData send the ad and list
 * requests, and parseHeadData and parseList turn the responses into lists.
 * executeOnLoadHeadSuccess passes the ads to refreshData, which builds an image per ad, refreshes
 * the pager adapter, draws indicator dots and starts rotation. A background thread posts a message
 * every ten seconds, and the handler then advances the pager and wraps to the first page after the
 * last.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.AdvEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.Tab2Entity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.adapter.PageTypeOneHeaderAdAdapter;
import cn.cyvovan.wmlive.newversion.adapter.PublicVideoAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpHaveHeaderListFragment;
import com.vellevik.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePagePublicVideoFragment extends OkHttpHaveHeaderListFragment<TopicEntity, List<AdvEntity>>
{
    /**
     * Sent with each list request. A response with exactly this many items counts as a full page.
     */
    private static final int pageSize = 10;
    Tab2Entity tabEntity;
    ViewPager vp_ad;
    LinearLayout llContainer;
    TextView tvtitle;

    PageTypeOneHeaderAdAdapter photoAdapter;

    //ad相关
    private ImageManager mImageManager;
    /**
     * Holds one image view per ad whose parameters parsed, and is cleared at the start of every
     * rebuild.
     */
    private List<ImageView> ivList;
    private List<AdvEntity> advEntity;
    /**
     * The rotation thread checks this flag on each loop. Once stopADRotate sets it, the thread
     * ends after finishing its current sleep and send.
     */
    private boolean isStopThread = false;
    private static final int TYPE_CHANGE_AD = 0;
    /**
     * startADRotate creates this thread only while it is null, so at most one rotation thread
     * exists per fragment instance.
     */
    private Thread mThread;

    @Override
    public void initBundle(Bundle bundle)
    {
        // Both requests and initData read the tag id or name from tabEntity, so the bundle is
        // expected to carry "key1".
        if (bundle.containsKey("key1"))
        {
            tabEntity = (Tab2Entity) bundle.getSerializable("key1");
        }
    }

    @Override
    public void onClick(int id)
    {

    }

    @Override
    protected String getCacheKey()
    {
        return null;
    }

    @Override
    protected void requestHeadData(boolean isForce)
    {
        // Ads are requested only on a forced load, and a non-forced call leaves the header
        // unchanged.
        if (isForce)
            VzanApiNew.HomePage.getAdaPhoto(mContext, tabEntity.getTagId() + "", HomePagePublicVideoFragment.class.getSimpleName(), mHeadCallback);

    }

    @Override
    public void initView()
    {
        super.initView();
        vp_ad = (ViewPager) findView(R.id.publicvideo_head_vp_ad);
        llContainer = (LinearLayout) findView(R.id.publicvideo_head_ll_index_container);
        tvtitle = (TextView) findView(R.id.publicvideo_head_title);
    }

    @Override
    public void initData()
    {
        super.initData();

        mImageManager = new ImageManager(mContext);
        ivList = new ArrayList<>();
        advEntity = new ArrayList<>();
        // tvtitle is looked up in initView, so initView has to run before initData.
        tvtitle.setText(tabEntity.getTagName());

        photoAdapter = new PageTypeOneHeaderAdAdapter(mContext);
        vp_ad.setAdapter(photoAdapter);
        // advEntity is still empty at this point, so the call only clears ivList and returns. Real
        // ads arrive later through refreshData.
        dealWithTheView(advEntity);
        vp_ad.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // While a finger is down or moving on the pager, pull-to-refresh is turned off so
                // a sideways swipe does not start a refresh. Returning false still lets the pager
                // handle the touch.
                switch (motionEvent.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mSwipeRefreshLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mSwipeRefreshLayout.setEnabled(true);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected View initHeaderView()
    {
        return mInflater.inflate(R.layout.view_homepage_publicvideo_head, mListView, false);
    }

    @Override
    protected void executeOnLoadHeadSuccess(List<AdvEntity> data)
    {
        refreshData(data);
    }

    @Override
    protected List<AdvEntity> parseHeadData(String result)
    {
        RetrunListBean2<AdvEntity> topicBean = RetrunListBean2.fromJson(result, AdvEntity.class);
        return topicBean.getDataObj();
    }

    @Override
    protected int getPageNumber()
    {
        // Returns mTotalPage, which parseList raises each time a full page arrives.
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<TopicEntity> getListAdapter()
    {

        return new PublicVideoAdapter(mContext);
    }

    @Override
    protected void sendRequestData()
    {
        VzanApiNew.HomePage.getTopicListByTagID(mContext, tabEntity.getTagId() + "", mCurrentPage, pageSize,
                mCallback);
    }

    @Override
    protected ArrayList<TopicEntity> parseList(String result) throws Exception
    {
        RetrunListBean2<TopicEntity> mReturnBean = RetrunListBean2.fromJson(result, TopicEntity.class);
        // For example, 10 items raise mTotalPage by one, while 7 items leave it unchanged and so
        // mark the last page.
        if (mReturnBean.getDataObj().size() == pageSize)
        {
            mTotalPage++;
        }
        return (ArrayList<TopicEntity>) mReturnBean.getDataObj();
    }


    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case TYPE_CHANGE_AD:
                    // Wraps around at the end. With 3 pages and the pager on page 2, the next page
                    // is 0; otherwise it is the current page plus one.
                    int nextItem = vp_ad.getCurrentItem() == vp_ad.getAdapter().getCount() - 1 ? 0 :
                            vp_ad.getCurrentItem() + 1;
                    vp_ad.setCurrentItem(nextItem);
                    break;
            }
        }
    };

    /**
     * 生成静态页面跳转ImageView
     *
     * @param advurl
     * @param imgurl
     * @return
     */
    private ImageView createImageView(final String advurl, String imgurl)
    {
        ImageView mImageView = new ImageView(mContext);
        mImageView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UIHelper.showShareWebViewActivity(mContext,
                        advurl.contains("http") ? advurl : "http://" + advurl,
                        "",
                        advurl.contains("http") ? advurl : "http://" + advurl);
            }
        });
        mImageManager.loadUrlImage(imgurl, mImageView);
        return mImageView;
    }

    /**
     * 添加指示点
     *
     * @param count
     */
    private void addIndicatorImageViews(int count)
    {
        // Old dots are removed first so repeated refreshes do not pile them up.
        llContainer.removeAllViews();
        for (int i = 0; i < count; i++)
        {
            ImageView point = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtils.dp2px(mContext, 5),
                    DensityUtils.dp2px(mContext, 5));
            // Each dot is 5dp square, and every dot after the first has a 7dp gap on its left.
            if (i != 0)
                params.leftMargin = DensityUtils.dp2px(mContext, 7);
            point.setLayoutParams(params);
            point.setBackgroundResource(R.drawable.xml_round_blue_grey_sel);
            point.setEnabled(false);
            // Only dot 0 starts enabled, to match the pager's first page.
            if (i == 0)
                point.setEnabled(true);
            llContainer.addView(point);
        }
    }

    /**
     * 设置点的切换
     *
     * @param size
     */
    private void setViewPagerChangeListener(final int size)
    {
        vp_ad.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                if (ivList == null || ivList.size() <= 0)
                    return;
                // position % size maps a page to its dot; with 4 ads, position 5 lights dot 1.
                // Every dot is disabled first and only that one is enabled again.
                int index = position % size;
                // llContainer 包含多个表示状态的ImageView(selector)
                for (int i = 0; i < size; i++)
                {
                    if (llContainer.getChildAt(i) != null)
                        llContainer.getChildAt(i).setEnabled(false);
                    if (i == index && llContainer.getChildAt(i) != null)
                    {
                        llContainer.getChildAt(i).setEnabled(true);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    /**
     * 根据list添加VIEW到ViewPage
     *
     * @param list
     */
    private void dealWithTheView(List<AdvEntity> list)
    {
        ivList.clear();
        // Null or empty input leaves ivList empty and skips the dots and rotation.
        if ((list == null) || (list.size() <= 0)) return;
        List<AdvEntity> mAdvdata = new ArrayList<>();
        mAdvdata.addAll(list);
        int size = mAdvdata.size();
        for (int i = 0; i < size; i++)
        {
            try
            {
                String parameters = mAdvdata.get(i).getParameters();
                JSONObject object = new JSONObject(parameters);
                String advurl = object.getString("advurl");
                String imgurl = object.getString("ImgUrl");
                ivList.add(createImageView(advurl, imgurl));
            } catch (JSONException e)
            {
                e.printStackTrace();
                // A parameters string that fails to parse stops the loop, so later ads get no
                // image. The dots are still drawn for every ad in the list.
                break;
            }
        }
        // 为容器添加指示点
        addIndicatorImageViews(size);
        // 指示点的选择
        setViewPagerChangeListener(size);
        // 开始ViewPage轮播
        startADRotate();
    }


    /**
     * Runs with header results and follows the same steps as dealWithTheView, but also hands
     * ivList to the pager adapter so the new images appear.
     */
    public void refreshData(List<AdvEntity> list)
    {

        ivList.clear();
        if ((list == null) || (list.size() <= 0)) return;
        List<AdvEntity> mAdvdata = new ArrayList<>();
        mAdvdata.addAll(list);
        int size = mAdvdata.size();
        for (int i = 0; i < size; i++)
        {
            try
            {
                String parameters = mAdvdata.get(i).getParameters();
                JSONObject object = new JSONObject(parameters);
                String advurl = object.getString("advurl");
                String imgurl = object.getString("ImgUrl");
                ivList.add(createImageView(advurl, imgurl));
            } catch (JSONException e)
            {
                e.printStackTrace();
                break;
            }
        }
        // 设置ViewPagerAdapter
        photoAdapter.refresh(ivList);
        // 为容器添加指示点
        addIndicatorImageViews(size);
        // 指示点的选择
        setViewPagerChangeListener(size);
        // 开始ViewPage轮播
        startADRotate();
    }

    private void startADRotate()
    {
        // Rotation needs at least two images; with one or none, no thread is started.
        if ((ivList == null) || (ivList.size() <= 1)) return;
        if (mThread == null)
        {
            mThread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    while (!isStopThread)
                    {
                        // Sends a page change every 10000 ms through mHandler, so setCurrentItem
                        // runs on the thread the handler was created on, not on this one.
                        SystemClock.sleep(10000L);
                        mHandler.sendEmptyMessage(TYPE_CHANGE_AD);
                    }
                }
            });
            mThread.start();
        }
    }

    public void stopADRotate()
    {
        isStopThread = true;
        // Removes any queued page-change messages (what is 0, the same as TYPE_CHANGE_AD) so a
        // pending one does not move the pager after stopping.
        if (mHandler != null && mHandler.hasMessages(0))
            mHandler.removeMessages(0);
    }


    @Override
    public void onResumeOnMe()
    {

    }

    @Override
    public void onPauseOnMe()
    {

    }

}

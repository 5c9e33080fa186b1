/*
 * Shows a ViewPager of ad images with a row of dot indicators, and turns the pages automatically.
 * refreshData parses each AdvEntity's parameters JSON into a clickable ImageView and hands the
 * list to the pager adapter. It then rebuilds the dots, adds a page listener that lights the dot
 * for the current page, and starts rotation. Rotation runs on a background thread that posts a
 * message to mHandler every ten seconds, and the handler advances the pager. ivList is shared by
 * the parsing, the page listener and the rotation check.
 */
package cn.cyvovan.wmlive.newversion.adapter.recommand;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.AdvEntity;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.adapter.PageTypeOneHeaderAdAdapter;

import com.vellevik.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommandAdaViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Created at most once per holder by startADRotate; later calls find it non-null and start
	 * nothing new.
	 */
	private Thread mThread;
	private static final int TYPE_CHANGE_AD = 0;
	/**
	 * Checked by the rotation loop on each pass and set to true by stopADRotate.
	 */
	private boolean isStopThread = false;
	private ImageManager mImageManager;

	ViewPager vpAdv;
	LinearLayout llAdv;
	private List<ImageView> ivList;
	private List<AdvEntity> advEntity;
	PageTypeOneHeaderAdAdapter photoAdapter;

	/**
	 * Built with no Looper argument, so handleMessage runs on the Looper of the thread that
	 * constructs this holder, where the ViewPager is changed.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == TYPE_CHANGE_AD) {
				// 切换到下一张广告，最后一张之后回到第一张
				int nextIndex = vpAdv.getCurrentItem() == vpAdv
						.getAdapter().getCount() - 1 ? 0 : vpAdv
						.getCurrentItem() + 1;
				// With three pages, current item 2 gives 0 and current item 1 gives 2.
				vpAdv.setCurrentItem(nextIndex);
			}
		}
	};

	public RecommandAdaViewHolder(View itemView) {
		super(itemView);
		vpAdv = (ViewPager) itemView.findViewById(R.id.recommand_ada_vp);
		llAdv = (LinearLayout) itemView.findViewById(R.id.recommand_ada_ll);

		mImageManager=new ImageManager(itemView.getContext());

		ivList = new ArrayList<>();

		advEntity = new ArrayList<>();

		photoAdapter = new PageTypeOneHeaderAdAdapter(itemView.getContext());
		vpAdv.setAdapter(photoAdapter);

		// The list is still empty here, so this call builds no views and starts no rotation; data
		// comes later through refreshData.
		dealWithTheView(advEntity);
	}

	/**
	 * Follows the same steps as refreshData, except that the pager adapter is not given the new
	 * images.
	 */
	private void dealWithTheView(List<AdvEntity> advEntity) {
		ivList.clear();
		if(advEntity!=null&&advEntity.size()>0){
			List<AdvEntity> list = new ArrayList<>();
			list.addAll(advEntity);
			final int advCount = list.size();
			for (int i = 0; i < advCount; i++) {
				try {
					String parameters = list.get(i).getParameters();
					JSONObject object=new JSONObject(parameters);
					final String advurl = object.getString("advurl");
					final String ImgUrl = object.getString("ImgUrl");
					ivList.add(createImageView(advurl,ImgUrl));
				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
			}
			addIndicatorImageViews(advCount);//设置指示器视图
			setViewPagerChangeListener(advCount);//设置监听器
			startADRotate();//开启广告自动轮播
		}
	}

	//刷新广告数据，这里启动轮播图runable
	public  void refreshData(List<AdvEntity> advEntity){
		// Cleared first so old and new ads never mix; on null or empty input it stays empty and
		// the adapter, dots and listener are left as they were.
		ivList.clear();
		if(advEntity!=null&&advEntity.size()>0){
			List<AdvEntity> list = new ArrayList<>();
			// Copies the input so the loop works over its own list rather than the caller's.
			list.addAll(advEntity);
			final int advCount = list.size();
			for (int i = 0; i < advCount; i++) {
				try {
					String parameters = list.get(i).getParameters();
					JSONObject object=new JSONObject(parameters);
					final String advurl = object.getString("advurl");
					final String ImgUrl = object.getString("ImgUrl");
					ivList.add(createImageView(advurl,ImgUrl));
				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
			}
			// The rebuilt ivList reaches the adapter before the dots are sized to advCount.
			photoAdapter.refresh(ivList);
			addIndicatorImageViews(advCount);
			// Each call adds one more page listener to vpAdv.
			setViewPagerChangeListener(advCount);
			startADRotate();//开启广告自动轮播
		}
	}

	//开启新线程实现广告轮播
	private void startADRotate() {
		// With fewer than two images there is nothing to rotate, so no thread is started.
		if (ivList==null||(ivList!=null&&ivList.size()<=1)  ) {
			return;
		}
		if (mThread==null) {
			mThread = new Thread(new Runnable() {

				@Override
				public void run() {
					while (!isStopThread) {
						// Waits 10,000 ms between page changes; the pager is moved on mHandler's
						// thread, not on this worker, because Android views must be changed on
						// their own thread.
						SystemClock.sleep(10 * 1000);
						mHandler.sendEmptyMessage(TYPE_CHANGE_AD);
					}
				}
			});
			mThread.start();
		}

	}

	public void stopADRotate(){
		// The loop exits at its next flag check, and page-change messages still queued are
		// removed.
		isStopThread = true;
		if (mHandler!=null&&mHandler.hasMessages(TYPE_CHANGE_AD)) {
			mHandler.removeMessages(TYPE_CHANGE_AD);
		}
	}

	//为广告viewpager设置监听器指示器视图跟着滑动改变状态
	private void setViewPagerChangeListener(final int advCount){
			vpAdv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					if (ivList != null && ivList.size() > 0) {
						// Maps the pager position onto a dot index; with advCount 3, position 4
						// selects dot 1.
						int newPosition = position % advCount;
						// 将所有的点设置为非选中
						for (int i = 0; i < advCount; i++) {
							// The null checks cover dot indexes that have no child view in llAdv.
							if (llAdv.getChildAt(i)!=null) {
								llAdv.getChildAt(i).setEnabled(false);
							}

							// 如果i与newPosition相等，则设置为选中状态
							if (i == newPosition) {
								if (llAdv.getChildAt(i)!=null) {
									llAdv.getChildAt(i).setEnabled(true);
								}
							}
						}
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});

	}

	//设置广告的样式
	private ImageView createImageView(final String advurl, String ImgUrl){
		ImageView ivAdv = new ImageView(itemView.getContext());
		// The image fills the page in both directions and is cropped to cover it.
		ivAdv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ivAdv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ivAdv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showShareWebViewActivity(itemView.getContext(),
						advurl.contains("http")?advurl:"http://"+advurl,"广告",advurl.contains("http")?advurl:"http://"+advurl);
			}
		});
		mImageManager.loadUrlImage(ImgUrl,ivAdv);
		return ivAdv;
	}

	//设置线性布局中广告指示器的个数
	private void addIndicatorImageViews(int advCount) {
		// Removes the old dots so that repeated refreshes don't stack them.
		llAdv.removeAllViews();
		for (int i = 0; i < advCount; i++) {
			ImageView ivPoint = new ImageView(itemView.getContext());
			// Each dot is 5 dp square, and every dot after the first gets a 7 dp left gap, so
			// three dots span 5+7+5+7+5 = 29 dp.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(itemView.getContext(),5f),
					DensityUtils.dp2px(itemView.getContext(),5f));
			if (i != 0) {
				params.leftMargin = DensityUtils.dp2px(itemView.getContext(),7f);
			}
			ivPoint.setLayoutParams(params);
			ivPoint.setBackgroundResource(R.drawable.xml_round_blue_grey_sel);//通过state-enable的变化切换颜色
			// Only the first dot starts enabled, which matches page 0 before any page change.
			ivPoint.setEnabled(false);
			if (i == 0) {
				ivPoint.setEnabled(true);
			}
			llAdv.addView(ivPoint);
		}
	}

	}

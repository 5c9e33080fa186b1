/*
 * Shows a full-screen popup with a translucent grey background that holds a GridView of Tab2Entity
 * items. The grid starts empty; refresh, which takes an array or a list, passes new data to
 * TabMenuAdapter and then resizes the grid. A tap on the background layout closes the popup, and a
 * tap on a grid cell sends its position to the viewClick listener.
 */
package cn.cyvovan.wmlive.newversion.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.Tab2Entity;
import cn.cyvovan.wmlive.newversion.adapter.TabMenuAdapter;
import cn.cyvovan.wmlive.util.ViewVzanUtils;

import java.util.List;

/**
 * Tab 已经频道分类popup
 */
public class TabPopupWindow extends PopupWindow implements View.OnClickListener ,AdapterView.OnItemClickListener{

	TabMenuAdapter adapter;
	Context mContext;
	GridView gridView;
	LinearLayout llBackground;
	/**
	 * onItemClick calls this listener without a null check, so setViewClick must be called before
	 * the grid can be tapped.
	 */
	viewClick viewClick;
	
	public interface viewClick{
		public void clickPosition(int postion);
	}
	
	public void setViewClick(viewClick click){
		this.viewClick = click;
	}

	public TabPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TabPopupWindow(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.popupwindow_tab, null);
		gridView = (GridView) view.findViewById(R.id.popupwindow_gv);
		llBackground=(LinearLayout) view.findViewById(R.id.popupwindow_llbackground);
		gridView.setOnItemClickListener(this);
		llBackground.setOnClickListener(this);
		this.setContentView(view);// 设置View
		// MATCH_PARENT in both directions makes the background layout cover the screen, so any tap
		// outside the grid lands on llBackground and closes the popup.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	    setOutsideTouchable(true);
		setFocusable(true);
		setTouchable(true);
		// 实例化一个ColorDrawable颜色
		ColorDrawable cdw = new ColorDrawable(mContext.getResources()
				.getColor(R.color.color_55a3a3a3));
		this.setBackgroundDrawable(cdw);
		// The adapter has no data until one of the refresh overloads is called.
		adapter = new TabMenuAdapter();
		gridView.setAdapter(adapter);
	}

	public void refresh(Tab2Entity[] entitys) {
		adapter.refresh(entitys);
		// The height helper runs after the adapter has new data, so it measures the refreshed
		// items; the grid is resized on every refresh.
		ViewVzanUtils.setGridViewHeightBasedOnChildren(gridView, 4);
	}

	/**
	 * This does the same as the array overload, for callers that hold a List.
	 */
	public void refresh(List<Tab2Entity> entitys) {
		adapter.refresh(entitys);
		ViewVzanUtils.setGridViewHeightBasedOnChildren(gridView, 4);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only taps on the background layout close the popup; taps on grid cells go to
		// onItemClick.
		case R.id.popupwindow_llbackground:
				dismiss();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.popupwindow_gv:
			this.viewClick.clickPosition(position);
			break;
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
}

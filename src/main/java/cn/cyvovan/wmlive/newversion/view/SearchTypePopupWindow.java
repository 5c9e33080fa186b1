/*
 * Builds a popup that lists choices from TypeChooseAdapter in a ListView and reports which row was
 * tapped. Both constructors go through initView, which inflates the layout, attaches the adapter
 * and sets up sizing and touch behaviour. A tap on a row sends its position to the viewClick
 * listener registered with setViewClick.
 */
package cn.cyvovan.wmlive.newversion.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion.adapter.TypeChooseAdapter;

/**
 * 搜索类型popupwindow
 */
public class SearchTypePopupWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {

	Context mContext;

	ListView listView;
	TypeChooseAdapter chooseAdapter;
	
	/**
	 * This listener is called without a null check, so it must be set before a row can be tapped.
	 */
	viewClick viewClick;
	
	public interface viewClick{
		public void clickPosition(int postion);
	}
	
	public void setViewClick(viewClick click){
		this.viewClick = click;
	}

	public SearchTypePopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SearchTypePopupWindow(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
   
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.popupwindow_search_keyword, null);
		listView = (ListView) view.findViewById(R.id.popupwindow_searcher_lv);
		chooseAdapter = new TypeChooseAdapter(mContext);
		listView.setAdapter(chooseAdapter);
		listView.setOnItemClickListener(this);

		this.setContentView(view);// 设置View

		// WRAP_CONTENT sizes the popup to the list instead of to the screen.
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside-touchable and focusable together let a tap outside the popup close it while the
		// list still takes focus.
		setOutsideTouchable(true);
		setFocusable(true);
		setTouchable(true);
		// A background drawable, transparent here, is set because some platform versions need one
		// before outside touches can dismiss a PopupWindow.
		this.setBackgroundDrawable(new ColorDrawable(mContext.getResources()
				.getColor(R.color.transparent)));
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The id switch only forwards taps that come from the popup's own list.
		switch (parent.getId()) {
		case R.id.popupwindow_searcher_lv:
			this.viewClick.clickPosition(position);
			break;

		}
	}
}

/*
 * Builds a tab bar as a RelativeLayout: a one-pixel divider, a horizontal strip of tabs, a second
 * divider, and a FrameLayout below them that hosts one fragment at a time. The constructor applies
 * default styles, overrides them with any XML attributes, and creates the fixed views. The tabs
 * themselves exist only after setTabViewChild or setTabViewChildItem supplies the list and a
 * FragmentManager. Three indices hold the selection state: index (target), currentTabIndex (shown)
 * and mTabViewDefaultPosition, with -1 meaning nothing is shown and the container is hidden.
 * Clicking a new tab swaps fragments through a hide/add/show transaction, and clicking the shown
 * tab hides it again.
 */
package cn.cyvovan.wmlive.weight.tabview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.CommonUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs toggle: a tab can be deselected as well as selected, so the fragment area may be collapsed
 * while the strip stays visible.
 */
public class TabViewReply extends RelativeLayout {
    /**
     * 初始选择item的position
     */
    private int mTabViewDefaultPosition=-1;

    /**
     * 用于获取fragment的manager的引用
     */
    private FragmentManager mSupportFragmentManager;

    /**
     * TabView的背景颜色
     */
    private int mTabViewBackgroundColor;

    /**
     * TabView的高度
     */
    private int mTabViewHeight;

    /**
     * TabView依据父容器的位置
     */
    private int mTabViewGravity = Gravity.BOTTOM;

    /**
     * layout size constants (MATCH_PARENT / WRAP_CONTENT) used when building the child views
     */
    private static final int LMP = -1;
    private static final int LWC = -2;
    private static final int RMP = -1;
    private static final int RWC = -2;

    /**
     * not select position(未选择的index)
     */
    private static final int NoSelect = -1;

    /**
     * TabViewChild list
     */
    private List<TabViewChild> mTabViewChildList = new ArrayList<>();
    /**
     * Holds one child LinearLayout per tab, with the ImageView at child 0 and, only when the tab
     * has text, a TextView at child 1. reSetAll and showFirstTab depend on this order.
     */
    private LinearLayout tabview;
    /**
     * the index selected by the user
     */
    private int index = -1;
    /**
     * the current index in TabView
     */
    private int currentTabIndex = -1;

    /**
     * select the TabViewChild's text Color
     */
    private int mTextViewSelColor;
    /**
     * unSelected the TabViewChild's text Color
     */
    private int mTextViewUnSelColor;
    /**
     * the distance between ImageView and TextView
     */
    private int mImageViewTextViewMargin;

    /**
     * TextView字体的大小
     */
    private int mTextViewSize;

    /**
     * store the unselected icon of each TabViewChild
     */
    private List<Integer> unselectedIconList;

    /**
     * ImageView width in TabViewChild
     */
    private int mImageViewWidth;
    /**
     * ImageView height in TabViewChild
     */
    private int mImageViewHeight;

    /**
     * Fragment's collection
     */
    private Fragment[] mFragments;

    /**
     * a instance of the FrameLayout object
     */
    private FrameLayout mFragmentContainer;

    /**
     * Inflation path; delegates with defStyleAttr 0, so only the XML attributes and the defaults
     * below apply.
     */
    public TabViewReply(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabViewReply(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults come first so that XML attributes can override them. Both must run before
        // initView, which reads the background color and the strip height.
        initDefaultAttrs(context);
        initCustomAttrs(context, attrs);
        initView(context);
    }

    /**
     * initialize some default Attrs
     */
    private void initDefaultAttrs(Context context) {
        mTextViewSelColor = Color.rgb(0,168,255);
        mTextViewUnSelColor = Color.rgb(102,102,102);
        mTabViewBackgroundColor = Color.rgb(255, 255, 255);
        mTabViewHeight = CommonUtility.dip2px(context, 50);
        mImageViewTextViewMargin = CommonUtility.dip2px(context, 2);
        mTextViewSize = CommonUtility.sp2px(context, 14);
        mImageViewWidth = CommonUtility.dip2px(context, 18);
        mImageViewHeight = CommonUtility.dip2px(context, 18);
    }

    /**
     * initialize some custom Attrs
     *
     * @param context this param is used to obtain the styled attributes
     * @param attrs   this param is collection in xml
     */
    private void initCustomAttrs(Context context, AttributeSet attrs) {

        // getIndexCount covers only the attributes actually set in XML, so any attribute left out
        // keeps its value from initDefaultAttrs.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            initCustomAttr(attr, typedArray);
        }
        // The TypedArray must be recycled once all values are read; none of its values are used
        // afterwards.
        typedArray.recycle();
    }

    /**
     * read a single TabView attribute by its styleable index
     */
    private void initCustomAttr(int attr, TypedArray typedArray) {
        // attr is an index into R.styleable.TabView. Each branch passes the current field value as
        // the fallback, so a missing value keeps the default.
        if (attr == 0) {

            mTextViewSelColor = typedArray.getColor(attr, mTextViewSelColor);

        } else if (attr == 1) {

            mTextViewUnSelColor = typedArray.getColor(attr, mTextViewUnSelColor);

        } else if (attr == 2) {

            mTabViewBackgroundColor = typedArray.getColor(attr, mTabViewBackgroundColor);

        } else if (attr == 3) {

            mTabViewHeight = typedArray.getDimensionPixelSize(attr, mTabViewHeight);

        } else if (attr == 4) {

            mImageViewTextViewMargin = typedArray.getDimensionPixelSize(attr, mImageViewTextViewMargin);

        } else if (attr == 5) {

            mTextViewSize = typedArray.getDimensionPixelSize(attr, mTextViewSize);

        } else if (attr == 6) {

            mImageViewWidth = typedArray.getDimensionPixelSize(attr, mImageViewWidth);

        } else if (attr == 7) {

            mImageViewHeight = typedArray.getDimensionPixelSize(attr, mImageViewHeight);

        } else if (attr == 8) {

            mTabViewGravity = typedArray.getInt(attr, mTabViewGravity);

        } else if (attr == 9) {

            // The default position also seeds index and currentTabIndex. The first build and the
            // first click then treat that tab as the one already shown.
            mTabViewDefaultPosition=typedArray.getInteger(attr,mTabViewDefaultPosition);
            index=mTabViewDefaultPosition;
            currentTabIndex=mTabViewDefaultPosition;

        }
    }

    /**
     * initialize TabView's view
     */
    private void initView(Context context) {

        tabview = new LinearLayout(context);
        // Ids are set because the RelativeLayout BELOW rules below refer to them.
        tabview.setId(R.id.tabview_reply_id);
        tabview.setOrientation(LinearLayout.HORIZONTAL);
        tabview.setBackgroundColor(mTabViewBackgroundColor);

        mFragmentContainer=new FrameLayout(context);
        mFragmentContainer.setId(R.id.tabview_reply_fragment_container);

        //分割线
        View view1=new View(context);
        view1.setId(R.id.view_reply_tag1_id);
        view1.setBackgroundResource(R.color.line_tag);

        View view2=new View(context);
        view2.setId(R.id.view_reply_tag2_id);
        view2.setBackgroundResource(R.color.line_tag);

        // Vertical stacking: view1 (1px) at the top, tabview below it at mTabViewHeight, view2
        // (1px) below tabview, and the fragment container below view2 at wrap_content height.
        view1.setLayoutParams(new LayoutParams(RMP,1));
        RelativeLayout.LayoutParams paramsForTabview = new LayoutParams(RMP, mTabViewHeight);
        paramsForTabview.addRule(RelativeLayout.BELOW,R.id.view_reply_tag1_id);
        tabview.setLayoutParams(paramsForTabview);
        RelativeLayout.LayoutParams layPar=new LayoutParams(LMP,1);
        layPar.addRule(RelativeLayout.BELOW,R.id.tabview_reply_id);
        view2.setLayoutParams(layPar);
        RelativeLayout.LayoutParams layParFra=new LayoutParams(RMP,RWC);
        layParFra.addRule(RelativeLayout.BELOW,R.id.view_reply_tag2_id);
        mFragmentContainer.setLayoutParams(layParFra);

        //添加入对应的布局
        this.addView(view1);
        this.addView(tabview);
        this.addView(view2);
        this.addView(mFragmentContainer);

    }

    /**
     * initialize tabview's children
     */
    private void initTabChildView() {

        //先移除掉本层布局的所有控件
        tabview.removeAllViews();

        //用于初始化状态，取名unselectedIconList,
        unselectedIconList = new ArrayList<>();

        //初始化对应的Fragment数组
        mFragments=new Fragment[mTabViewChildList.size()];

        // A parallel array with the same indices as mTabViewChildList. Entries are null for tabs
        // that have no fragment, which is why every later hide or show checks for null first.
        for (int i=0;i<mFragments.length;i++){

            TabViewChild child=mTabViewChildList.get(i);
            mFragments[i]=child.getmFragment();

        }

         /*防止出现第一次就显示图片的情况
         首先默认一个fargment容器不显示
         当有第一次选中时，进行fragment的填装*/
        if (mTabViewDefaultPosition==-1){

            // With no default position, nothing is shown and the container stays GONE until a tab
            // is first selected.
            mFragmentContainer.setVisibility(View.GONE);

        }else if (mTabViewDefaultPosition>=mTabViewChildList.size()){
            //默认的位置不合法的情况，默认显示第一个fragment
            index=0;
            // Out-of-range default, for example 5 with 3 tabs: index and currentTabIndex become 0
            // and fragment 0 is shown. mTabViewDefaultPosition stays at 5, and the highlight loop
            // below relies on that to mark tab 0.
            currentTabIndex=0;
            FragmentTransaction ftFirst = mSupportFragmentManager.beginTransaction();
            // isAdded guards against adding the same fragment twice when the strip is rebuilt, for
            // example by a later setTabViewChildItem call. The FragmentManager rejects a duplicate
            // add.
            if (!mFragments[0].isAdded()) {
                ftFirst.add(R.id.tabview_reply_fragment_container,mFragments[0]);
            }
            // Plain commit is used here, unlike the click path, so it fails if the host's state
            // has already been saved.
            ftFirst.show(mFragments[0])
                    .commit();

        }else if (mFragments[mTabViewDefaultPosition]!=null){

            // In-range default: its fragment is shown. If that entry is null, no transaction is
            // made and the container keeps its current visibility.
            FragmentTransaction ftDefault = mSupportFragmentManager.beginTransaction();
            if (!mFragments[mTabViewDefaultPosition].isAdded()) {
                ftDefault.add(R.id.tabview_reply_fragment_container,mFragments[mTabViewDefaultPosition]);
            }
            ftDefault.show(mFragments[mTabViewDefaultPosition])
                    .commit();

        }

        // initialize each TabViewChild(初始化每一个 TabViewChild)
        for (int i = 0; i < mTabViewChildList.size(); i++) {

            // Final copies are captured by the click listener below, so each listener knows its
            // own tab.
            final int currentPosition = i;
            final TabViewChild tab = mTabViewChildList.get(currentPosition);
            //最底层view
            LinearLayout tabViewChild = new LinearLayout(getContext());
            tabViewChild.setGravity(Gravity.CENTER);
            tabViewChild.setOrientation(LinearLayout.HORIZONTAL);

            //设置图形按照左右分布

            LinearLayout.LayoutParams params;
            // Width is 0 with a weight, so tabs share the strip in proportion to 14 for tabs with
            // text and 5 for icon-only tabs. Example: a 380px strip with one of each gives 280px
            // and 100px.
            if (!TextUtils.isEmpty(tab.getTextViewText())) {
                params = new LinearLayout.LayoutParams(0, RMP, 7 * 2);
            } else {
                params = new LinearLayout.LayoutParams(0, RMP, 5 * 1);
            }
            params.gravity = Gravity.CENTER_HORIZONTAL;
            tabViewChild.setLayoutParams(params);

            /*依次加入对应的Item*/

            //图标
            final ImageView imageview = new ImageView(getContext());
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(mImageViewWidth, mImageViewHeight);
            params1.gravity = Gravity.CENTER;
            imageview.setLayoutParams(params1);
            // The unselected icon is stored at the tab's own index in unselectedIconList, so
            // reSetAll can restore it later.
            imageview.setImageResource(tab.getImageViewUnSelIcon());
            //initialize unSeleteIcon kind List
            unselectedIconList.add(tab.getImageViewUnSelIcon());
            tabViewChild.addView(imageview);

            //文字控制区域
            final TextView textview = new TextView(getContext());
            // The TextView always exists, so the listener receives a non-null reference. It joins
            // the layout only when the tab has text, which leaves child 1 absent for icon-only
            // tabs.
            if (!TextUtils.isEmpty(tab.getTextViewText())) {
                textview.setText(tab.getTextViewText());
                textview.setTextColor(mTextViewUnSelColor);
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextViewSize);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(RWC, RWC);
                params2.gravity = Gravity.CENTER;
                params2.leftMargin = CommonUtility.dip2px(getContext(),6);
                textview.setLayoutParams(params2);
                tabViewChild.addView(textview);
            }


            tabViewChild.setBackgroundResource(R.drawable.bg_line_tag);
            tabview.addView(tabViewChild);


            //设置默认选中状态
            if (mTabViewDefaultPosition>=mTabViewChildList.size()){
                // Initial highlight follows the fragment choice made above. An out-of-range
                // default marks tab 0, -1 marks nothing, and any other value marks the matching
                // tab, even one whose fragment is null.
                if (i==0){
                    imageview.setImageResource(tab.getImageViewSelIcon());
                  if (!TextUtils.isEmpty(tab.getTextViewText())){
                      textview.setText(tab.getTextViewText());
                      textview.setTextColor(mTextViewSelColor);
                  }

                }
            } else if (mTabViewDefaultPosition!=-1) {

                if (mTabViewDefaultPosition == i) {

                    imageview.setImageResource(tab.getImageViewSelIcon());
                    if (!TextUtils.isEmpty(tab.getTextViewText())) {
                        textview.setText(tab.getTextViewText());
                        textview.setTextColor(mTextViewSelColor);
                    }

                }
            }

            tabViewChild.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    //优先处理 监听事件的问题
                    if (listener!=null){
                       // The listener runs first, and returning true consumes the click, so no
                       // reset or fragment switch happens. The last argument is true only when the
                       // tab has a fragment and is not the one currently shown.
                       if (listener.onTabChildClick(
                               currentPosition,
                               imageview,
                               textview,
                               (tab.getmFragment()!=null)&&(currentPosition!=currentTabIndex)
                       )){
                           return;
                       }

                    }


                    // Every highlight is cleared before the new one is applied, so a click on the
                    // shown tab leaves all tabs unhighlighted.
                    reSetAll();

                    index = currentPosition;
                    // Toggle-off: the clicked tab is the shown one. Its fragment is hidden, the
                    // container collapses and all three indices return to -1. Example: with tab 1
                    // shown, clicking tab 1 gives currentTabIndex -1 and the container GONE.
                    if (index == currentTabIndex) {
                        //此处先是隐藏
                        FragmentTransaction ftR = mSupportFragmentManager.beginTransaction();
                        if (mFragments[index]!=null) {
                            ftR.hide(mFragments[index]);
                        }
                        ftR.commitAllowingStateLoss();
                        //此处先是做隐藏处理
                        mFragmentContainer.setVisibility(View.GONE);
                        //对数据进行初始化
                        index=NoSelect;
                        currentTabIndex=NoSelect;
                        mTabViewDefaultPosition=-1;

                    } else {
                        //如果不是Fragmen页面则不做改变
                        if (tab.getmFragment()!=null){
                            // Only tabs with a fragment get highlighted. For a tab without one,
                            // the transaction below still hides the previous fragment, and
                            // currentTabIndex still moves to this tab.
                            if ((index!=currentTabIndex)|| !mFragmentContainer.isShown()) {
                                imageview.setImageResource(tab.getImageViewSelIcon());

                                if (!TextUtils.isEmpty(tab.getTextViewText())) {
                                    textview.setText(tab.getTextViewText());
                                    textview.setTextColor(mTextViewSelColor);
                                }
                            }
                        }

                        //此处开始切换每一个Fragment
                        FragmentTransaction ft = mSupportFragmentManager.beginTransaction();
                        // The old fragment is hidden and the new one is added if needed and then
                        // shown, all in one transaction. Fragments stay attached, so returning to
                        // a tab reuses the same instance.
                        if (currentTabIndex!=NoSelect) {
                            if (mFragments[currentTabIndex]!=null) {
                                ft.hide(mFragments[currentTabIndex]);
                            }
                        }
                        if (index!=NoSelect) {
                           if (mFragments[index]!=null) {
                               if (!mFragments[index].isAdded()) {
                                   ft.add(R.id.tabview_reply_fragment_container, mFragments[index]);
                               }
                               ft.show(mFragments[index]);
                           }
                       }
                       // commitAllowingStateLoss lets the switch go through after the host has
                       // saved its state, but the change is then not kept across a state restore.
                       ft.commitAllowingStateLoss();

                        // The shown index is recorded in both currentTabIndex and
                        // mTabViewDefaultPosition, so a rebuild of the strip reselects the same
                        // tab.
                        if(index!=NoSelect) {
                            currentTabIndex=index;
                            mTabViewDefaultPosition=index;
                            mFragmentContainer.setVisibility(View.VISIBLE);
                        }else{
                            mFragmentContainer.setVisibility(View.GONE);
                            currentTabIndex=NoSelect;
                            mTabViewDefaultPosition=NoSelect;
                        }

                    }
                }
            });

        }
    }

    /**
     * 展示第一个Tab
     */
    public void showFirstTab(){
        // This needs at least one tab and a prior setTabViewChild call. With an empty list, get(0)
        // throws. Unlike a click, this never toggles off: if tab 0 is already shown, it stays
        // shown.
        reSetAll();
        index=0;
        TabViewChild firstChild=mTabViewChildList.get(0);
        //注意 每个Fragment下的Imgview和Text所在的父Layout，一定要和上面Tabview中的子部分的一致
        ImageView mImageView0=(ImageView) ((LinearLayout) tabview.getChildAt(0)).getChildAt(0);
        TextView mTextView1=(TextView) ((LinearLayout) tabview.getChildAt(0)).getChildAt(1);
        //如果不是Fragmen页面则不做改变
        if (firstChild.getmFragment()!=null){
            mImageView0.setImageResource(firstChild.getImageViewSelIcon());
            if (!TextUtils.isEmpty(firstChild.getTextViewText())) {
                mTextView1.setText(firstChild.getTextViewText());
                mTextView1.setTextColor(mTextViewSelColor);
            }
         }

        //切换到第一个Fragment
        FragmentTransaction ft = mSupportFragmentManager.beginTransaction();
        // Same hide-then-show sequence as the click path. If currentTabIndex is already 0, the
        // fragment is hidden and shown in the same transaction and ends up visible.
        if(currentTabIndex!=NoSelect) {
            if(mFragments[currentTabIndex]!=null) {
                ft.hide(mFragments[currentTabIndex]);
            }
        }
        if(index!=NoSelect) {
            if(mFragments[index]!=null) {
                if (!mFragments[index].isAdded()) {
                    ft.add(R.id.tabview_reply_fragment_container, mFragments[index]);
                }
                ft.show(mFragments[index]);
            }
        }
        ft.commitAllowingStateLoss();

        if(index!=NoSelect) {
            currentTabIndex=index;
            mTabViewDefaultPosition=index;
            mFragmentContainer.setVisibility(View.VISIBLE);
        }else{
            currentTabIndex=NoSelect;
            mTabViewDefaultPosition=NoSelect;
            mFragmentContainer.setVisibility(View.GONE);

        }
    }

    /**
     * call this method to add child after properties has been configured correct
     * @param list
     */
    public void setTabViewChild(List<TabViewChild> list,FragmentManager fragmentManager,boolean isshow) {
        // Replaces every tab. With isshow true, an out-of-range default is clamped to 0 first, so
        // the in-range branch of initTabChildView shows fragment 0. Example: default 4 with 3 tabs
        // sets all three indices to 0. With isshow false, initTabChildView still falls back to
        // fragment 0 but keeps the stored default.
        mTabViewChildList.clear();
        mTabViewChildList.addAll(list);
        mSupportFragmentManager=fragmentManager;
        //默认位置越界时改为显示第一个fragment
        if (isshow){
            if (mTabViewDefaultPosition>=list.size()){

             index=0;
             currentTabIndex=0;
             mTabViewDefaultPosition=0;

            }
        }
        initTabChildView();
    }

    /**
     * Add a TabViewChild to the last added data
     * 为先前已经加入的数据结构基础上，再加上一个TabViewChild项
     * @param item
     */
    public void setTabViewChildItem(TabViewChild item,FragmentManager fragmentManager,boolean isshow){
        // Appends one tab and rebuilds every tab view. Fragments added earlier are not added again
        // because initTabChildView checks isAdded.
        mTabViewChildList.add(item);
        mSupportFragmentManager=fragmentManager;
        //默认位置越界时改为显示第一个fragment
        if (isshow){
            if (mTabViewDefaultPosition>=mTabViewChildList.size()){

                index=0;
                currentTabIndex=0;
                mTabViewDefaultPosition=0;

            }
        }
        initTabChildView();
    }

    /**
     * Set TabView structure default selected position
     * 设置TabView结构默认选中位置
     * @param position
     */
    public void setTabViewDefaultPosition(int position) {
        // No range check happens here; the value is checked when the tabs are next built. Call
        // this before setTabViewChild for it to affect the initial selection.
        mTabViewDefaultPosition = position;
        index=position;
        currentTabIndex=position;
    }

    private void reSetAll() {

        // Restores each tab's unselected icon and unselected text color. This needs
        // initTabChildView to have run, since it fills unselectedIconList. textView is null for
        // icon-only tabs because child 1 does not exist.
        for(int i=0;i<tabview.getChildCount();i++){

            //横向LinearLayout并未改变
            LinearLayout linearLayout=(LinearLayout) tabview.getChildAt(i);

            for (int j=0;j<linearLayout.getChildCount();j++){

                //分开进行
                ImageView imageView=(ImageView)linearLayout.getChildAt(0);
                TextView textView=(TextView)linearLayout.getChildAt(1);

                //用于赋值原来的图片
                imageView.setImageResource(unselectedIconList.get(i));
                //对于每一个TextView进行对应的处理
                if (textView!=null) {
                    textView.setTextColor(mTextViewUnSelColor);
                }
            }
        }

    }

    /**
     * 主动还原默认的状态
     */
    public void initDefault(){

        // Returns to the unselected state. The shown fragment is hidden but stays attached to the
        // manager, so a later selection can show it again without re-adding it.
        reSetAll();

       if (currentTabIndex!=NoSelect){

           FragmentTransaction reFTR=mSupportFragmentManager.beginTransaction();
           //hide当前的fragment
           if (mFragments[currentTabIndex]!=null){
                reFTR.hide(mFragments[currentTabIndex]);
           }
           reFTR.commitAllowingStateLoss();

           mFragmentContainer.setVisibility(View.GONE);
       }

       currentTabIndex=NoSelect;
       index=NoSelect;
       mTabViewDefaultPosition=NoSelect;

    }


    //----------监听函数部分----------------------------------
    public interface OnTabChildClickListener {
        /**
         *
         * @param position
         * @param imageView
         * @param textView
         * @return 是否拦截原始的逻辑
         */
        boolean onTabChildClick(int position, ImageView imageView, TextView textView,boolean isFargmentTabitem);
    }

    /**
     * Holds a single listener; setting a new one replaces the previous one, and null turns
     * interception off.
     */
    private OnTabChildClickListener listener=null;
    public void setOnTabChildClickListener(OnTabChildClickListener listener) {
        this.listener = listener;
    }

    //-----------属性改变函数部分----------------

    /**
     * 用于判断是否为初始状态
     * @return
     */
    public boolean isInitState(){
        // True whenever no tab is shown: before any selection when no default is set, after
        // toggling a tab off, and after initDefault.
        return (currentTabIndex==-1);
    }

    /**
     * 统一整理的显示先关的逻辑代码
     */
    private void showOrHide(){
        // When index differs from the shown tab, that tab's fragment is switched in. Otherwise the
        // container toggles: if it is hidden and index is set it becomes visible, else it
        // collapses and all indices reset. Example: index 2, current 2 and container visible gives
        // all indices -1 and the container GONE.
        if (currentTabIndex!=index){

                FragmentTransaction ft=mSupportFragmentManager.beginTransaction();
                if (currentTabIndex!=NoSelect) {
                    if (mFragments[currentTabIndex]!=null) {
                        ft.hide(mFragments[currentTabIndex]);
                    }
                }
                if (index!=NoSelect) {
                   if (mFragments[index]!=null) {
                        if (!mFragments[index].isAdded()) {
                            ft.add(R.id.tabview_reply_fragment_container, mFragments[index]);
                        }
                        ft.show(mFragments[index]);
                        // currentTabIndex moves only when the target fragment exists. The
                        // container below is still made VISIBLE for a target tab whose fragment is
                        // null.
                        currentTabIndex=index;
                        mTabViewDefaultPosition=index;
                   }
                }
                ft.commitAllowingStateLoss();

                if(index!=NoSelect) {
                    mFragmentContainer.setVisibility(View.VISIBLE);

                }else{
                    mFragmentContainer.setVisibility(View.GONE);
                }

            }else {
                if (!mFragmentContainer.isShown()&&(index!=NoSelect)) {
                     mFragmentContainer.setVisibility(View.VISIBLE);
                     currentTabIndex=index;
                     mTabViewDefaultPosition=index;
                }else {
                    mFragmentContainer.setVisibility(View.GONE);
                    currentTabIndex=NoSelect;
                    index=NoSelect;
                    mTabViewDefaultPosition=NoSelect;
                }
            }


    }

    /**
     * set textView selected color 设置TextView选中状态文本的颜色
     *
     * @param color
     */
    public void setTextViewSelectedColor(int color) {
        // The selected color is read on each highlight, so a change takes effect from the next
        // selection.
        mTextViewSelColor = color;
    }

    /**
     * set TextViewUnSelectedColor
     * 设置TextView未选中状态文本的颜色
     *
     * @param color
     */
    public void setTextViewUnSelectedColor(int color) {
        // The unselected color is read by reSetAll and by initTabChildView, so a change shows on
        // the next reset or rebuild.
        mTextViewUnSelColor = color;
    }

    /**
     * set TabView background color
     * 设置TabVew的背景颜色
     *
     * @param color
     */
    public void setTabViewBackgroundColor(int color) {
        mTabViewBackgroundColor = color;
        // Applied straight to the existing strip, in addition to being stored.
        tabview.setBackgroundColor(color);
    }

    /**
     * set TabView height 设置TabView的高度
     *
     * @param height
     */
    public void setTabViewHeight(int height) {
        // The strip's layout height comes from mTabViewHeight in initView, which runs during
        // construction.
        mTabViewHeight = height;
    }

    /**
     * set the distance between ImageView and TextView 设置TabViewChild中（ImageView和TextView）之间的间距
     *
     * @param margin
     */
    public void setImageViewTextViewMargin(int margin) {
        mImageViewTextViewMargin = margin;
    }

    /**
     * set TextView text size
     * 设置TextView文本的大小
     *
     * @param sp
     */
    public void setTextViewSize(int sp) {
        // Takes sp and converts it to pixels, matching the 14sp default. The text is then set in
        // px units in initTabChildView.
        mTextViewSize = CommonUtility.sp2px(getContext(), sp);
    }

    /**
     * set ImageView Width
     *
     * @param px
     */
    public void setImageViewWidth(int px) {
        // Given in pixels, unlike setTextViewSize. It is read only when tab views are next built,
        // so call it before setTabViewChild.
        mImageViewWidth = px;
    }

    /**
     * set ImageView Height
     *
     * @param px
     */
    public void setImageViewHeight(int px) {
        mImageViewHeight = px;
    }

    /**
     * reserve
     *
     * @param gravity
     */
    public void setTabViewGravity(int gravity) {
        mTabViewGravity = gravity;
    }

    /**
     * get position of current  page index
     */
    public int getCurrentPage(){
        // Returns -1 when no tab's fragment is shown.
        return  currentTabIndex;
    }

}

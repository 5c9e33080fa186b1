/*
 * Search screen for topics and live rooms. The text field, a type chooser popup and a
 * search/cancel button all feed one keyword into searchTopic or searchByLiveingRoom, which page
 * results ten at a time into whichever adapter the list shows. isTopic reads the mode back from
 * the chooser label. pageIndex, strKeyword and the two adapters are shared state that each new
 * search resets. Responses post delayed messages to runHandler, which ends the refresh and
 * switches pull-up paging on or off. Past keywords are saved most recent first as one ---joined
 * preference string, and loadView shows them as wrapping rows of tappable tags.
 */
package cn.cyvovan.wmlive.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.SearchLiveRoomAdapter;
import cn.cyvovan.wmlive.entity.LiveRoomBean;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion.adapter.LiveRoomTopicAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion.view.SearchTypePopupWindow;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.OnItemClickListener;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 搜索直播厅的界面
 */
public class SearchLiveRoomActivity extends BaseActivity {

    @Bind(R.id.btnSearch)
    TextView btnSearch;
    @Bind(R.id.lv_search_liveroom)
    PullToRefreshListView lvSearchLiveroom;
    @Bind(R.id.et_keyword)
    EditText etKeyword;
    @Bind(R.id.tv_choose)
    TextView tvChoose;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;// 布局为空时的提示布局
    /**
     * Host id sent with both searches. initView reads it from the intent extra zbid; it stays 0
     * when that extra is absent, as with openThisActivtyForResult, which adds an empty bundle.
     */
    int zbid = 0;
    /**
     * Page number of the next request, starting at 1. New searches reset it to 1, and a response
     * holding a full page of 10 items advances it, so the next pull-up loads the following page.
     */
    int pageIndex = 1;
    private LiveRoomTopicAdapter adapterTopic;
    SearchTypePopupWindow popupWindow;
    EnterLiveUtils enterLiveUtils;
    private SearchLiveRoomAdapter adapterRoom;
    @Bind(R.id.flSearchRecord)
    FrameLayout flSearchRecord;
    @Bind(R.id.clearRecord)
    TextView clearRecord;
    @Bind(R.id.llCache)
    LinearLayout llCache;

    /**
     * Trimmed keyword used by both search requests. It is captured from etKeyword before each new
     * search, so pull-up paging keeps querying the same text.
     */
    String strKeyword = "";

    /**
     * Search history, most recent first. initData fills it from preferences, insertCacheSimple
     * keeps it free of duplicates, and loadView renders it.
     */
    List<String> cacheList = new ArrayList<>();

    /**
     * Starts the screen with request code 1 for the caller's onActivityResult. No zbid extra is
     * added.
     */
    public static void openThisActivtyForResult(Activity activity) {
        Intent intent = new Intent(activity, SearchLiveRoomActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_search_live_rooms;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public void initView() {
        zbid = getIntent().getIntExtra("zbid", 0);
        enterLiveUtils = new EnterLiveUtils(this);
        clearRecord.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        // Consuming every touch on the history area keeps touches that no tag handles from
        // reaching the views beneath it.
        llCache.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves non-blank text clears the current adapter and restarts at
                // page 1, so typing searches live. Tapping a history tag also lands here, because
                // the tag sets this text. Clearing the field shows the history again and turns the
                // button into cancel. Text of only spaces hides the history but starts no search.
                if (etKeyword.getText().toString().length() > 0) {
                    flSearchRecord.setVisibility(View.GONE);
                    btnSearch.setText(getString(R.string.search));
                    strKeyword = etKeyword.getText().toString().trim();
                    if (!TextUtils.isEmpty(strKeyword)) {
                        if (isTopic()) {
                            adapterTopic.clear();
                            adapterTopic.notifyDataSetChanged();
                            pageIndex = 1;
                            searchTopic();
                        } else {
                            adapterRoom.clearData();
                            adapterRoom.notifyDataSetChanged();
                            pageIndex = 1;
                            searchByLiveingRoom();
                        }
                    }
                } else {
                    flSearchRecord.setVisibility(View.VISIBLE);
                    btnSearch.setText(getString(R.string.cancel));
                }
            }
        });
        tvChoose.setOnClickListener(this);
        popupWindow = new SearchTypePopupWindow(this);
        // Position 0 switches to topic search and position 1 to live room search. Either way the
        // list gets the matching adapter, results are emptied and paging restarts. A request is
        // sent only if the field holds a non-blank keyword.
        popupWindow.setViewClick(new SearchTypePopupWindow.viewClick() {
            @Override
            public void clickPosition(int position) {
                popupWindow.dismiss();
                strKeyword = etKeyword.getText().toString().trim();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etKeyword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                switch (position) {
                    case 0:
                        tvChoose.setText(getString(R.string.topic));
                        etKeyword.setHint(getString(R.string.please_enter_topic_keywords));
                        lvSearchLiveroom.setAdapter(adapterTopic);
                        adapterTopic.clear();
                        adapterTopic.notifyDataSetChanged();
                        pageIndex = 1;
                        if (TextUtils.isEmpty(strKeyword)) {
                            return;
                        }
                        showWaitDialog();
                        searchTopic();
                        break;
                    case 1:
                        tvChoose.setText(getString(R.string.liveroom));
                        etKeyword.setHint(getString(R.string.please_input_liveing_name));
                        lvSearchLiveroom.setAdapter(adapterRoom);
                        adapterRoom.clearData();
                        adapterRoom.notifyDataSetChanged();
                        pageIndex = 1;
                        if (TextUtils.isEmpty(strKeyword)) {
                            return;
                        }
                        showWaitDialog();
                        searchByLiveingRoom();
                        break;
                }
            }
        });
        // Pull-up stays off until a first response arrives. runHandler then enables PULL_FROM_END,
        // or disables it again when no more pages are expected.
        lvSearchLiveroom.setMode(PullToRefreshBase.Mode.DISABLED);
        // A pull from the end repeats the current mode's search with the already advanced
        // pageIndex, so the next page is appended rather than the list being reset.
        lvSearchLiveroom.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isTopic()) {
                    searchTopic();
                } else {
                    searchByLiveingRoom();
                }
            }
        });
        lvSearchLiveroom.setEmptyView(llEmpty);
        // Room items open through the adapter's own click callback using the room id; a null item
        // is ignored.
        adapterRoom = new SearchLiveRoomAdapter(this, new OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                LiveingRoomEntity room = adapterRoom.getItem(position);
                if (room == null)
                    return;
                enterLiveUtils.EnterLiveFromLiveRoom("" + room.getId());
            }
        });
        adapterTopic = new LiveRoomTopicAdapter(this, true, false);
        // Reads the topic adapter at the list position minus one, so list position 1 maps to topic
        // 0. The topic's id, appid and stream go into the map handed to enterLiveUtils together
        // with the entity.
        lvSearchLiveroom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TopicEntity topic = (TopicEntity) adapterTopic.getItem(position - 1);
                if (topic == null)
                    return;
                Map<String, String> map = new HashMap<>();
                map.put("topicId", topic.getId() + "");
                map.put("appid", topic.getAppid());
                map.put("stream", topic.getStream());
                enterLiveUtils.viewerEnterLive(topic, map);
            }
        });
        lvSearchLiveroom.setAdapter(adapterTopic);
    }

    @Override
    public void initData() {
        // Restores the history saved by insertCacheSimple by splitting on the --- separator. An
        // empty stored string leaves the list empty.
        String his = (String) SPUtils.get(this, "search_history", "");
        if (!TextUtils.isEmpty(his)) {
            String[] hisList = his.split("---");
            cacheList.addAll(Arrays.asList(hisList));
        }
        if (cacheList.size() > 0) {
            flSearchRecord.setVisibility(View.VISIBLE);
            // Deferred by 300 ms so llCache has been measured first. loadView relies on
            // getMeasuredWidth, which is 0 before the first layout pass.
            llCache.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadView(cacheList, llCache);
                }
            }, 300);
        } else {
            flSearchRecord.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    /**
     * Topic mode means the chooser label equals the first entry of the search_type array; any
     * other label means live room mode. The label text is the only record of the chosen mode.
     */
    private boolean isTopic() {
        String tep = tvChoose.getText().toString();
        String[] types = getResources().getStringArray(R.array.search_type);
        if (types[0].equals(tep)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lays tags out in wrapping horizontal rows after removing the old ones. Each tag's estimated
     * width is its text width at the tag's text size, plus horizontal padding and a 3 dp margin,
     * and it is subtracted from the room left in the row. With 600 px available and tags of 250,
     * 250 and 200 px, the first two leave 350 and 100. The third drives the room to -100, so it
     * starts a new row with 400 left.
     */
    private void loadView(List<String> list, LinearLayout llCache) {
        llCache.removeAllViews();
        int maxWidth = llCache.getMeasuredWidth() - llCache.getPaddingLeft() - llCache.getPaddingRight();// ViewGroup的最大宽度
        final int size = list.size();// 标签数量
        LinearLayout layoutItem = new LinearLayout(this);
        layoutItem.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.bottomMargin = CommonUtility.dip2px(this, 3);
        layoutItem.setLayoutParams(layoutParam);
        llCache.addView(layoutItem);
        for (int j = 0, left = maxWidth; j < size; j++) {
            final String label = list.get(j);
            Paint paint = new Paint();
            TextView tvItem = getTextView(label);
            paint.setTextSize(tvItem.getTextSize());
            int labelWidth = (int) (paint.measureText(label) + tvItem.getPaddingLeft() + tvItem.getPaddingRight() + CommonUtility.dip2px(this, 3));
            left -= labelWidth;
            // A tag stays on the current row only if it leaves more than 0 px. A tag wider than
            // the whole row still gets a row of its own.
            if (left > 0) {
                layoutItem.addView(tvItem);
            } else {
                left = maxWidth - labelWidth;
                layoutItem = new LinearLayout(this);
                layoutItem.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams tParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tParam.bottomMargin = CommonUtility.dip2px(this, 3);
                layoutItem.setLayoutParams(tParam);
                llCache.addView(layoutItem);
                layoutItem.addView(tvItem);
            }
        }
    }

    /**
     * Builds one pill-shaped, single-line history tag. Tapping it writes the label into etKeyword,
     * which triggers the text watcher's search.
     */
    private TextView getTextView(String str) {
        TextView textView = new TextView(this);
        textView.setTextColor(0xffaaaaaa);
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParam.rightMargin = CommonUtility.dip2px(this, 3);
        textView.setLayoutParams(lParam);
        textView.setPadding(CommonUtility.dip2px(this, 10), CommonUtility.dip2px(this, 4), CommonUtility.dip2px(this, 10), CommonUtility.dip2px(this, 4));
        textView.setGravity(Gravity.CENTER);
        textView.setText(str);
        textView.setSingleLine(true);
        textView.setBackgroundResource(R.drawable.shape_gray_30dp_circle);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etKeyword.setText(str);
            }
        });
        return textView;
    }

    /**
     * Moves the keyword to the front, removing any earlier copy, then saves the whole list joined
     * by ---. History [a, b] with keyword b becomes [b, a], stored as b---a.
     */
    private void insertCacheSimple(String keyword) {
        if (cacheList.contains(keyword))
            cacheList.remove(keyword);
        cacheList.add(0, keyword);
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < cacheList.size(); j++) {
            sb.append(cacheList.get(j) + (j == cacheList.size() - 1 ? "" : "---"));
        }
        SPUtils.put(this, "search_history", sb.toString());
    }

    /**
     * Saves the field cacheList joined by ---, or an empty string when the argument is null or
     * empty. clearRecord calls it right after clearing, so the stored history becomes empty.
     */
    private void insertCache(List<String> cacheList) {
        StringBuilder sb = new StringBuilder();
        if (cacheList != null && cacheList.size() > 0) {
            for (int j = 0; j < this.cacheList.size(); j++) {
                sb.append(this.cacheList.get(j) + (j == this.cacheList.size() - 1 ? "" : "---"));
            }
        }
        SPUtils.put(this, "search_history", sb.toString());
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.tv_choose:
                popupWindow.showAsDropDown(tvChoose);
                break;
            case R.id.btnSearch:
                // The button doubles as search and cancel. It searches when its text matches the
                // end of the search label; otherwise it closes the screen with a slide-out.
                if (getString(R.string.search).endsWith(btnSearch.getText().toString())) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etKeyword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    strKeyword = etKeyword.getText().toString().trim();
                    if (TextUtils.isEmpty(strKeyword)) {
                        ToastManager.show("请输入关键词");
                        return;
                    }
                    /**
                     * 根据关键字搜索直播列表
                     */
                    insertCacheSimple(strKeyword);
                    // The keyword is recorded and the tags are rebuilt before the request, so the
                    // new entry appears first when the field is cleared.
                    loadView(cacheList, llCache);
                    if (isTopic()) {
                        adapterTopic.clear();
                        adapterTopic.notifyDataSetChanged();
                        pageIndex = 1;
                        showWaitDialog();
                        searchTopic();
                    } else {
                        adapterRoom.clearData();
                        adapterRoom.notifyDataSetChanged();
                        pageIndex = 1;
                        showWaitDialog();
                        searchByLiveingRoom();
                    }
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
                break;
            case R.id.clearRecord:
                // Clears the history from memory, from the tag views and from preferences, then
                // hides the history panel.
                cacheList.clear();
                llCache.removeAllViews();
                insertCache(cacheList);
                flSearchRecord.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends the live room search for strKeyword and pageIndex under the tag
     * SearchLiveRoomActivity. It first cancels requests sent under that tag, so results for an
     * older keyword are not appended after a newer search starts.
     */
    private void searchByLiveingRoom() {
        BaseAPI.cancelTag("SearchLiveRoomActivity");
        VzanApiNew.HomePage.getSearchLiveRoomByKeyword(SearchLiveRoomActivity.this, zbid, strKeyword, pageIndex, "SearchLiveRoomActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                // An error queues only message 2, which leaves pull-up enabled so the same page
                // can be retried.
                if (runHandler != null) runHandler.sendEmptyMessageDelayed(2, 50);
                btnSearch.setText(getString(R.string.search));
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                hideWaitDialog();
                if (runHandler == null) return;
                // Message 2 is always queued first. Message 1, queued later with the same 50 ms
                // delay, is handled after it and turns pull-up off again.
                runHandler.sendEmptyMessageDelayed(2, 50);
                btnSearch.setText(getString(R.string.search));
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("isok")) {
                        ArrayList<LiveingRoomEntity> mDatas = (ArrayList<LiveingRoomEntity>) LiveRoomBean.parseList(obj.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<LiveingRoomEntity>>() {
                        });
                        if (mDatas.size() == 0) {
                            runHandler.sendEmptyMessageDelayed(1, 50);
                        } else {
                            adapterRoom.addData(mDatas);
                            adapterRoom.notifyDataSetChanged();
                            // Exactly 10 items means more pages may follow, so pageIndex advances
                            // and pull-up stays on. A page of 7 items queues message 1 and ends
                            // paging with pageIndex unchanged.
                            if (mDatas.size() == 10) {
                                pageIndex++;
                            } else {
                                runHandler.sendEmptyMessageDelayed(1, 50);
                            }
                        }
                    } else {
                        // When isok is false, the Msg text is shown. Only message 2 has been
                        // queued, so pull-up stays on.
                        ToastUtils.show(SearchLiveRoomActivity.this, obj.getString("Msg"));
                    }
                } catch (Exception e) {
                    runHandler.sendEmptyMessageDelayed(1, 50);
                }
            }
        });
    }

    /**
     * Same flow as searchByLiveingRoom but for topics. The page size of 10 is passed explicitly,
     * and results go into adapterTopic.
     */
    private void searchTopic() {
        BaseAPI.cancelTag("SearchLiveRoomActivity");
        VzanApiNew.HomePage.getSearchTopicByKeyword(SearchLiveRoomActivity.this, zbid, strKeyword, pageIndex, 10, "SearchLiveRoomActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                if (runHandler != null) runHandler.sendEmptyMessageDelayed(2, 50);
                btnSearch.setText(getString(R.string.search));
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                hideWaitDialog();
                if (runHandler == null) return;
                runHandler.sendEmptyMessageDelayed(2, 50);
                btnSearch.setText(getString(R.string.search));
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("isok")) {
                        ArrayList<TopicEntity> mDatas = (ArrayList<TopicEntity>) LiveRoomBean.parseList(obj.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<TopicEntity>>() {
                        });
                        if (mDatas.size() == 0) {
                            runHandler.sendEmptyMessageDelayed(1, 50);
                        } else {
                            adapterTopic.addData(mDatas);
                            adapterTopic.notifyDataSetChanged();
                            if (mDatas.size() == 10) {
                                pageIndex++;
                            } else {
                                runHandler.sendEmptyMessageDelayed(1, 50);
                            }
                        }
                    } else {
                        ToastUtils.show(SearchLiveRoomActivity.this, obj.getString("Msg"));
                    }
                } catch (Exception e) {
                    runHandler.sendEmptyMessageDelayed(1, 50);
                }
            }
        });
    }

    /**
     * Created on the thread that constructs the activity, so its messages run on the main thread,
     * where the list can be touched. Message 1 ends the refresh and disables paging. Message 2
     * ends the refresh and enables loading from the end. Both return early once unbinding has
     * cleared the list field.
     */
    private Handler runHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (lvSearchLiveroom == null) return;//结束下拉列表
                    lvSearchLiveroom.onRefreshComplete();
                    lvSearchLiveroom.setMode(PullToRefreshBase.Mode.DISABLED);
                    if (isTopic()) {
                        adapterTopic.getCount();
                    } else {
                        adapterRoom.getCount();
                    }
                    break;
                case 2:
                    if (lvSearchLiveroom == null) return;//结束下拉列表
                    lvSearchLiveroom.onRefreshComplete();
                    lvSearchLiveroom.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    break;
            }
        }
    };

    /**
     * Closes with the same slide-out animation as the cancel button, with keep_status as the enter
     * animation for the screen below.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
    }
}

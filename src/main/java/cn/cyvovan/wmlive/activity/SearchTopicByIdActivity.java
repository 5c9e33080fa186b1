/*
 * Runs a keyword search over one room's topics and pages through the results in a list.
 * startSearch resets the list and paging state, then calls search. search fetches page pageIndex
 * for keyword and appends what comes back. The scroll listener calls search again for the next
 * page while hasMore is set and loading is clear, and these fields are shared by both paths. A tap
 * on a row goes through openTopic to EnterLiveUtils.
 */
package cn.cyvovan.wmlive.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion.adapter.LiveRoomTopicAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Searches the topics of one live room by keyword (SearchLiveRoomActivity searches all rooms).
 * Opened with the room id and whether the user manages the room: a manager's tap on a topic that
 * is not live opens its introduction page, as in ManagerChannelTopicsFragment; everyone else
 * enters the topic as a viewer.
 */
public class SearchTopicByIdActivity extends BaseActivity {

    public static final String KEY_ZBID = "zbid";
    public static final String KEY_IS_MANAGER = "isManager";
    /** Request code the result comes back with; no result is set, the caller only waits for the return. */
    public static final int REQUEST_SEARCH_TOPIC = 2;
    /**
     * Rows asked for per request; an answer of exactly this many rows is taken to mean another
     * page may follow.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Tag carried by every request of this screen, so search and onDestroy can cancel whatever is
     * still running.
     */
    private static final String TAG = "SearchTopicByIdActivity";

    private EditText etKeyword;
    private TextView btnSearch;
    private ListView lvTopics;
    private TextView tvEmpty;
    private LiveRoomTopicAdapter adapter;
    private EnterLiveUtils enterLiveUtils;

    private String zbid = "";
    private boolean isManager;
    /**
     * Trimmed keyword of the last started search; answers that were asked for with any other
     * keyword are dropped.
     */
    private String keyword = "";
    /**
     * Next page to request, starting at 1; it moves on only after a full page arrives.
     */
    private int pageIndex = 1;
    private boolean hasMore;
    /**
     * Set in search and cleared in both callbacks, so a burst of scroll events sends at most one
     * request.
     */
    private boolean loading;

    /**
     * Starts this screen for a result with REQUEST_SEARCH_TOPIC and slides it in from the right.
     */
    public static void openSearchThisActivtyForResult(Activity activity, String zbid, boolean isManager) {
        Intent intent = new Intent(activity, SearchTopicByIdActivity.class);
        intent.putExtra(KEY_ZBID, zbid);
        intent.putExtra(KEY_IS_MANAGER, isManager);
        activity.startActivityForResult(intent, REQUEST_SEARCH_TOPIC);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public int getResourceId() {
        return R.layout.search_topic_by_id_activity;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public void initView() {
        zbid = getIntent().getStringExtra(KEY_ZBID);
        isManager = getIntent().getBooleanExtra(KEY_IS_MANAGER, false);
        enterLiveUtils = new EnterLiveUtils(this);
        etKeyword = findView(R.id.et_keyword);
        btnSearch = findView(R.id.btnSearch);
        lvTopics = findView(R.id.lv_search_topic);
        tvEmpty = findView(R.id.tvEmpty);
        btnSearch.setOnClickListener(this);
        adapter = new LiveRoomTopicAdapter(this, true, isManager);
        lvTopics.setAdapter(adapter);
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button reads "search" while there is text and "cancel" when the box is empty.
                btnSearch.setText(s.toString().trim().length() > 0 ? R.string.s12_search : R.string.s12_cancel);
            }
        });
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a search; other actions return false so
                // the EditText handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
        lvTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                // Only TopicEntity rows open anything; any other item, or null, is ignored.
                if (item instanceof TopicEntity) {
                    openTopic((TopicEntity) item);
                }
            }
        });
        lvTopics.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for once the last row comes into view.
                if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Example: 10 rows, 6 the first visible and 4 visible gives 10 >= 10, so the
                    // next page is asked for; totalItemCount > 0 keeps an empty list from asking.
                    search();
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.btnSearch) {
            // The same button cancels: with an empty or blank box it closes the screen instead of
            // searching.
            if (etKeyword.getText().toString().trim().length() > 0) {
                startSearch();
            } else {
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
        }
    }

    private void startSearch() {
        keyword = etKeyword.getText().toString().trim();
        // Blank input, spaces only included, shows a toast and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(this, getString(R.string.s12_search_keyword_empty));
            return;
        }
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(etKeyword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The list is cleared and pageIndex and hasMore are reset before the request, so the
        // scroll listener cannot ask for pages of the old keyword while the first new page is on
        // its way.
        adapter.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        hasMore = false;
        showWaitDialog();
        search();
    }

    /**
     * Asks for page pageIndex of the current keyword; a new search cancels one still running.
     */
    private void search() {
        // Cancelling by tag first means only the newest request answers.
        BaseAPI.cancelTag(TAG);
        loading = true;
        // Captured so the callback can tell whether its answer still belongs to the current
        // keyword.
        final String searched = keyword;
        VzanApiNew.HomePage.getSearchTopicByKeywordById(this, zbid, searched, pageIndex, PAGE_SIZE, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // hasMore is left as it was, so the next scroll to the bottom asks for the same
                // page again.
                loading = false;
                hideWaitDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                loading = false;
                hideWaitDialog();
                // An answer for a replaced keyword is ignored: if "a" is replaced by "ab" before
                // the "a" answer arrives, that answer is not shown.
                if (lvTopics == null || !searched.equals(keyword)) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optBoolean("isok")) {
                        // A missing dataObj throws here and falls to the catch below, which stops
                        // paging.
                        ArrayList<TopicEntity> topics = TopicEntity.parseList(obj.optJSONArray("dataObj").toString(),
                                new TypeToken<ArrayList<TopicEntity>>() {
                                });
                        adapter.addData(topics);
                        adapter.notifyDataSetChanged();
                        // A full page means there may be another one.
                        hasMore = topics.size() == PAGE_SIZE;
                        // Example: 10 rows set hasMore and move pageIndex from 1 to 2; 7 rows
                        // clear hasMore and leave pageIndex as it is.
                        if (hasMore) {
                            pageIndex++;
                        }
                    } else {
                        // A refusal from the server (isok false) stops paging and shows the
                        // server's Msg.
                        hasMore = false;
                        ToastUtils.show(SearchTopicByIdActivity.this, obj.optString("Msg"));
                    }
                } catch (Exception e) {
                    hasMore = false;
                }
                // Emptiness is judged on the whole adapter, so an empty later page keeps the
                // earlier rows on screen.
                showEmpty(adapter.getDataSize() == 0);
            }
        });
    }

    private void showEmpty(boolean empty) {
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        lvTopics.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void openTopic(TopicEntity topic) {
        // A manager goes to the introduction page for any topic whose status is not
        // STATE_ALREAD_END; everyone else, and managers on such topics, enter as viewers with the
        // topic's id, appid and stream.
        if (isManager && topic.getStatus() != TopicEntity.STATE_ALREAD_END) {
            enterLiveUtils.EnterLiveIntroduce((int) topic.getId());
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("topicId", topic.getId() + "");
        map.put("appid", topic.getAppid());
        map.put("stream", topic.getStream());
        enterLiveUtils.viewerEnterLive(topic, map);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still running when the screen goes away.
        BaseAPI.cancelTag(TAG);
        super.onDestroy();
    }
}

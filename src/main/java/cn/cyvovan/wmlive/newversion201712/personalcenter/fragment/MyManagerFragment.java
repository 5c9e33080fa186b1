/*
 * Shows a personal-center page with three collapsible sections: live rooms from a request with
 * type -1, live rooms from a request with type 2, and managed channels. initView hides the manager
 * and channel sections, attaches one adapter per list and routes item clicks to EnterLiveUtils.
 * initData then sends all three requests at once. Each successful response replaces the matching
 * list field and adds the parsed items to the matching adapter. The list fields are shared between
 * those callbacks and the item-click listeners: a tap at position p opens element p of whatever
 * list the last response stored.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.newversion.adapter.ChangeLiveRoomAdapter;
import cn.cyvovan.wmlive.newversion.adapter.MyManagerChannleAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.weight.ListViewInScrollView;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class MyManagerFragment extends BaseFragment {


    @Bind(R.id.rlLiveRoomCreates)
    RelativeLayout rlLiveRoomCreates;
    @Bind(R.id.ivLiveRoomCreateShow)
    ImageView ivLiveRoomCreateShow;
    @Bind(R.id.tvLiveRoomCreate)
    TextView tvLiveRoomCreate;
    @Bind(R.id.lvLiveRoomCreates)
    ListViewInScrollView lvLiveRoomCreates;
    @Bind(R.id.llLiveRoomManager)
    LinearLayout llLiveRoomManager;
    @Bind(R.id.rlLiveRoomManager)
    RelativeLayout rlLiveRoomManager;
    @Bind(R.id.ivLiveRoomManagerShow)
    ImageView ivLiveRoomManagerShow;
    @Bind(R.id.lvLiveRoomManager)
    ListViewInScrollView lvLiveRoomManager;
    @Bind(R.id.llManagerChannel)
    LinearLayout llManagerChannel;
    @Bind(R.id.rlManagerChannel)
    RelativeLayout rlManagerChannel;
    @Bind(R.id.ivManagerChannleShow)
    ImageView ivManagerChannleShow;
    @Bind(R.id.lvManagerChannel)
    ListViewInScrollView lvManagerChannel;
    /**
     * Both room lists use the same adapter class; only the data fed to each instance differs.
     */
    ChangeLiveRoomAdapter adapterCreates;
    ChangeLiveRoomAdapter adapterManager;
    MyManagerChannleAdapter adapterChannel;

    /**
     * These lists start empty and are swapped for freshly parsed lists in initData. Item clicks
     * index them by adapter position, so they line up with the rows only while each adapter holds
     * exactly the items of one response.
     */
    ArrayList<LiveingRoomEntity> createList = new ArrayList<LiveingRoomEntity>();
    ArrayList<LiveingRoomEntity> managerList = new ArrayList<LiveingRoomEntity>();
    ArrayList<ZbChannelEntity> channleList = new ArrayList<ZbChannelEntity>();
    EnterLiveUtils enterLiveUtils;

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_my_manager;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            getArguments().getBundle("BUNDLE_KEY_ARGS");
        }
        enterLiveUtils = new EnterLiveUtils(getContext());

        // The three header rows use this fragment as their listener; their ids are the cases
        // handled in onClick(int).
        rlLiveRoomCreates.setOnClickListener(this);
        rlLiveRoomManager.setOnClickListener(this);
        rlManagerChannel.setOnClickListener(this);
        // The manager and channel sections start hidden, outer containers and lists alike. The
        // containers appear only when a response brings at least one item, and each list stays
        // collapsed until its header is tapped. The creates list is not hidden here, so it starts
        // expanded.
        llLiveRoomManager.setVisibility(View.GONE);
        lvLiveRoomManager.setVisibility(View.GONE);
        llManagerChannel.setVisibility(View.GONE);
        lvManagerChannel.setVisibility(View.GONE);
        adapterCreates = new ChangeLiveRoomAdapter(mContext);
        adapterManager = new ChangeLiveRoomAdapter(mContext);
        adapterChannel = new MyManagerChannleAdapter(mContext);
        lvLiveRoomCreates.setAdapter(adapterCreates);
        lvLiveRoomManager.setAdapter(adapterManager);
        lvManagerChannel.setAdapter(adapterChannel);
        lvLiveRoomCreates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns the room id into a string by concatenation before opening the room.
                enterLiveUtils.EnterLiveFromLiveRoom(createList.get(position).getId() + "");
            }
        });
        lvLiveRoomManager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                enterLiveUtils.EnterLiveFromLiveRoom(managerList.get(position).getId() + "");
            }
        });
        lvManagerChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Channels open through EnterLiveFromChannle rather than the live-room entry used
                // by the other two lists.
                enterLiveUtils.EnterLiveFromChannle(channleList.get(position).getId() + "");
            }
        });
    }

    @Override
    public void initData() {
        // The loading indicator is shown once for all three requests.
        showLoading();
        // Requests page 1 with up to 100 rooms and type 2. This callback ignores errors and never
        // dismisses the loading indicator.
        VzanApiNew.MyLiving.getMineManagerLiveRooms(mContext, 1, 100, 2, "MyManagerFragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // getBoolean throws when "isok" is absent. A missing or non-array "dataObj"
                    // makes toString throw on null. Both land in the catch below, and the section
                    // stays as it was.
                    if (obj.getBoolean("isok")) {
                        if (null != managerList && null != adapterManager) {
                            managerList = LiveingRoomEntity.parseList(obj.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<LiveingRoomEntity>>() {
                            });
                            // An empty result leaves the manager container hidden, so the section
                            // never appears.
                            if (managerList.size() != 0)
                                llLiveRoomManager.setVisibility(View.VISIBLE);
                            adapterManager.addData(managerList);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // Only this request dismisses the loading indicator, on error, on any answer or on a parse
        // failure.
        VzanApiNew.MyLiving.getMineManagerLiveRooms(mContext, 1, 100, -1, "MyManagerFragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disMissLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("isok")) {
                        if (null != createList && null != adapterCreates) {
                            createList = LiveingRoomEntity.parseList(obj.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<LiveingRoomEntity>>() {
                            });
                            // Unlike the other two sections, an empty result keeps the section
                            // visible and sets a fixed placeholder text on its label.
                            if (createList.size() == 0)
                                tvLiveRoomCreate.setText("暂无管理数据");
                            adapterCreates.addData(createList);
                        }
                    }
                    disMissLoading();
                } catch (Exception e) {
                    disMissLoading();
                }
            }
        });
        // The channel request takes no type argument. It is handled like the manager request:
        // errors are ignored, and its container shows only for a non-empty list.
        VzanApiNew.MyLiving.getMineManageChannel(mContext, 1, 100, "MyManagerFragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("isok")) {
                        if (null != channleList && null != adapterChannel) {
                            channleList = ZbChannelEntity.parseList(obj.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<ZbChannelEntity>>() {
                            });
                            if (channleList.size() != 0)
                                llManagerChannel.setVisibility(View.VISIBLE);
                            adapterChannel.addData(channleList);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });


    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    /**
     * Each case toggles one list by its current visibility and swaps the arrow on its header. For
     * example, tapping the creates header while its list is VISIBLE sets it GONE and shows
     * ic_my_manager_up; the next tap reverses both. Because the creates list starts visible and
     * the other two start GONE, the first tap collapses the first section but expands the others.
     */
    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.rlLiveRoomCreates:
                if (lvLiveRoomCreates.getVisibility() == View.VISIBLE) {
                    lvLiveRoomCreates.setVisibility(View.GONE);
                    ivLiveRoomCreateShow.setBackgroundResource(R.mipmap.ic_my_manager_up);
                } else {
                    lvLiveRoomCreates.setVisibility(View.VISIBLE);
                    ivLiveRoomCreateShow.setBackgroundResource(R.mipmap.ic_my_manager_down);
                }
                break;
            case R.id.rlLiveRoomManager:
                if (lvLiveRoomManager.getVisibility() == View.VISIBLE) {
                    lvLiveRoomManager.setVisibility(View.GONE);
                    ivLiveRoomManagerShow.setBackgroundResource(R.mipmap.ic_my_manager_up);
                } else {
                    lvLiveRoomManager.setVisibility(View.VISIBLE);
                    ivLiveRoomManagerShow.setBackgroundResource(R.mipmap.ic_my_manager_down);
                }
                break;
            case R.id.rlManagerChannel:
                if (lvManagerChannel.getVisibility() == View.VISIBLE) {
                    lvManagerChannel.setVisibility(View.GONE);
                    ivManagerChannleShow.setBackgroundResource(R.mipmap.ic_my_manager_up);
                } else {
                    lvManagerChannel.setVisibility(View.VISIBLE);
                    ivManagerChannleShow.setBackgroundResource(R.mipmap.ic_my_manager_down);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super.onCreateView has produced the root view, because the @Bind
        // fields are looked up under that view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are cleared after the superclass has torn down the view; later
        // callbacks see them as null.
        ButterKnife.unbind(this);
    }

    @Override
    public void handlerCallBack(Message msg) {
        super.handlerCallBack(msg);
        // Every message delivered through the base handler also dismisses the loading indicator.
        disMissLoading();
    }


}

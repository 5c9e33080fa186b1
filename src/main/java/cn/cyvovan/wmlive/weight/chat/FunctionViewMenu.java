/*
 * Shows the chat box's function panel as a grid of FunctionBean entries, each tagged with one of
 * the int ids CAMERA to INVITE. Construction fills the list with only camera and photo.
 * setTopicEntity clears and refills the same list from a TopicEntity, adding invite, PPT, mute and
 * finish entries, then calls notifyDataSetChanged on the adapter. Clicks go to whatever listener
 * is passed to setOnItemClick.
 */
package cn.cyvovan.wmlive.weight.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.FunctionAdapter;
import cn.cyvovan.wmlive.entity.FunctionBean;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.ViewVzanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天框功能菜单控件
 */
public class FunctionViewMenu extends FrameLayout {
    GridView gridView;
    FunctionAdapter adapter;
    List<FunctionBean> functionList = new ArrayList<>();
    /**
     * These ids identify an action independently of its grid position. For example, PPT sits at
     * position 3 when INVITE is added and at position 2 when it is not.
     */
    public static final int CAMERA = 1;
    public static final int PHOTO = 2;
    public static final int GIFT = 3;
    public static final int PPT = 4;
    public static final int DISABLE_SEND_MSG = 5;
    public static final int FINISH_TOPIC = 6;
    public static final int INVITE = 7;


    public FunctionViewMenu(Context context) {
        super(context);
        initView(context, null);
    }

    public FunctionViewMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FunctionViewMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_gridview_function, this);
        gridView = (GridView) findViewById(R.id.function_gridview);
        functionList.add(new FunctionBean(CAMERA, R.mipmap.ic_function_camera, getResources().getString(R.string.photograph)));
        functionList.add(new FunctionBean(PHOTO, R.mipmap.ic_function_photo, getResources().getString(R.string.photo)));
        // The cast holds because functionList starts as an ArrayList and this class never
        // reassigns it.
        adapter = new FunctionAdapter(getContext(), (ArrayList<FunctionBean>) functionList);
        gridView.setAdapter(adapter);
        // 设置GridView 布局高度
        ViewVzanUtils.setGridViewHeightBasedOnChildren(gridView, 2);
    }

    /**
     * The listener receives grid positions, which shift with the entries setTopicEntity adds, so
     * each position must be mapped to its entry.
     */
    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    /**
     * Camera and photo always come first and FINISH_TOPIC always last. entity must not be null,
     * because it is dereferenced directly. Example: roleId 3, tag 0 and no-talk true give five
     * entries: camera, photo, PPT with the closed icon, mute with the open icon, and finish.
     */
    public void setTopicEntity(TopicEntity entity) {

        functionList.clear();
        functionList.add(new FunctionBean(CAMERA, R.mipmap.ic_function_camera, getResources().getString(R.string.photograph)));
        functionList.add(new FunctionBean(PHOTO, R.mipmap.ic_function_photo, getResources().getString(R.string.photo)));
        // INVITE is added only for role ids 1, 2, 5, 11 or 12.
        if (entity.getRoleId() == 1 || entity.getRoleId() == 2 || entity.getRoleId() == 5 || entity.getRoleId() == 11 || entity.getRoleId() == 12) {
            functionList.add(new FunctionBean(INVITE, R.mipmap.ic_imgtext_function_invite, "邀请嘉宾"));
        }
        // Tag 1 selects the open-switch icon, and every other value selects the closed one.
        if (entity.getTag() == 1) {
            functionList.add(new FunctionBean(PPT, R.mipmap.ic_imgtext_function_switch_open, "PPT模式"));
        } else {
            functionList.add(new FunctionBean(PPT, R.mipmap.ic_imgtext_function_switch_close, "PPT模式"));
        }
        if (entity.isIsNoTalk()) {
            functionList.add(new FunctionBean(DISABLE_SEND_MSG, R.mipmap.ic_imgtext_function_switch_open, "禁言"));
        } else {
            functionList.add(new FunctionBean(DISABLE_SEND_MSG, R.mipmap.ic_imgtext_function_switch_close, "禁言"));
        }
        functionList.add(new FunctionBean(FINISH_TOPIC, R.mipmap.ic_imgtext_function_finish, "结束直播"));
        adapter.notifyDataSetChanged();
    }

}

/*
 * Lists live rooms in a dialog that is full width and as tall as its content, and reports the room
 * that was tapped. setArguments replaces the adapter's rows and sets the listener. Tapping a row
 * passes the adapter's item at that position to the listener, if one is set, and then closes the
 * dialog. A tap on the background only closes it.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.vzanpush.adapter.SelectLiveRoomAdapter;

import java.util.ArrayList;

/**
 * 我的直播间对话框
 */
public class SelectLiveRoomDialog extends Dialog {

    private Context mContext;
    ListView lvLiveRoom;
    SelectLiveRoomAdapter mSelectLiveRoomAdapter;

    ArrayList<LiveingRoomEntity> mLiveRoomList;

    private SelectLiveRoomListener mSelectLiveRoomListener;

    public SelectLiveRoomDialog(Context context) {
        this(context, R.style.courseware_dialog);
    }

    public SelectLiveRoomDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

        View contentview = LayoutInflater.from(context).inflate(R.layout.dialog_select_liveroom, null);
        contentview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        lvLiveRoom = (ListView) contentview.findViewById(R.id.lvLiveRoom);
        // The adapter starts with an empty list, so the ListView has an adapter before
        // setArguments fills it. mLiveRoomList is used only for this first fill.
        mSelectLiveRoomAdapter = new SelectLiveRoomAdapter(mContext);
        mLiveRoomList = new ArrayList<>();
        mSelectLiveRoomAdapter.addData(mLiveRoomList);
        lvLiveRoom.setAdapter(mSelectLiveRoomAdapter);

        lvLiveRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSelectLiveRoomListener != null) {
                    // The item comes from the adapter, not mLiveRoomList, so it reflects the list
                    // last passed to setArguments.
                    mSelectLiveRoomListener.selectLiveRoom(mSelectLiveRoomAdapter.getItem(position));
                }
                // Closes the dialog on every row tap, even when no listener is set.
                dismiss();
            }
        });

        Window window = getWindow();
        window.setContentView(contentview);
        // Full width but only as tall as the list needs, unlike the full-screen QR dialogs.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setArguments(ArrayList<LiveingRoomEntity> liveRoomList, SelectLiveRoomListener selectLiveRoomListener) {
        if (mSelectLiveRoomAdapter == null)
            return;

        // Clearing before adding replaces the rows instead of appending. Calling this twice shows
        // only the second list.
        mSelectLiveRoomAdapter.clear();
        mSelectLiveRoomAdapter.addData(liveRoomList);
        mSelectLiveRoomListener = selectLiveRoomListener;
    }

    @Override
    public void show() {
        super.show();
    }


    public interface SelectLiveRoomListener {
        void selectLiveRoom(LiveingRoomEntity liveingRoomEntity);
    }
}

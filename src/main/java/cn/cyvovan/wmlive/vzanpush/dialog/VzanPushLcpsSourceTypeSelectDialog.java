/*
 * Shows a pop-up list of video signal source types and hands the tapped one to a listener picked
 * by slot index. The constructor seeds the list through addMenu and binds it to the adapter. A tap
 * calls the listener at mCurrentSourceIndex and, for some types, drops that entry from the menu.
 * Other code keeps the menu in step through notifyLcpsSourceType, which adds, removes or updates
 * entries, re-sorts, refreshes the adapter and closes the dialog. Listeners are stored in
 * registration order, so setLcpsSourceTypeSelectListener, setCurrentSourceIndex and
 * swapSourceTypeListener must all agree on that indexing.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.adapter.LcpsSourseTypeAdapter;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsSourceTypeEntity;

import com.vellevik.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

public class VzanPushLcpsSourceTypeSelectDialog extends Dialog {
    /**
     * 共用Dialog，记录当前显示的Index
     */
    private int mCurrentSourceIndex;
    private Context mContext;
    ListView lvLcpsSourceType;
    ArrayList<LcpsSourceTypeEntity> mLcpsSourceList;
    LcpsSourseTypeAdapter menuAdapter;
    /**
     * Listeners indexed by registration order; the click path and the type 3 update look them up
     * by slot index and do nothing when the index is out of range or the entry is null.
     */
    private ArrayList<LcpsSourceTypeSelectListener> mSourceTypeSelectList = new ArrayList<>();
    private ArrayList<String> mStringList = new ArrayList<>();
    /**
     * Entry most recently operated on, set from outside; only the type 3 update reads it, to
     * decide whether a URL update should also fire a selection, and it clears it once that has
     * happened.
     */
    LcpsSourceTypeEntity mLastSourceTypeEntity;
    public VzanPushLcpsSourceTypeSelectDialog(Context context) {
        this(context, R.style.dialog_mask);
    }

    public VzanPushLcpsSourceTypeSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vzanpush_lcps_source_type_select, null);
        // Tapping the mask area outside the list closes the dialog; taps on list items go to the
        // item listener instead.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        lvLcpsSourceType = view.findViewById(R.id.lvLcpsSourceType);
        // addMenu runs before the adapter exists, so its refresh branch is skipped and the seeded
        // entries are loaded into the new adapter just below.
        addMenu();
        menuAdapter = new LcpsSourseTypeAdapter(mContext);
        menuAdapter.addData(mLcpsSourceList);
        lvLcpsSourceType.setAdapter(menuAdapter);
        lvLcpsSourceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener registered for the current slot the tap does nothing and the
                // dialog stays open.
                if (mSourceTypeSelectList.size() > mCurrentSourceIndex && mSourceTypeSelectList.get(mCurrentSourceIndex) != null) {
                    LcpsSourceTypeEntity lcpsSourceTypeEntity = mLcpsSourceList.get(position);
                    mSourceTypeSelectList.get(mCurrentSourceIndex).sourceTypeSelect(lcpsSourceTypeEntity);
                    // Camera, stick, uvc and an RTMP server that already has a stream URL leave
                    // the menu once chosen; other types, and an RTMP server without a URL, stay so
                    // they can be chosen again. The position indexes mLcpsSourceList directly,
                    // which relies on the adapter being filled from that same list in the same
                    // order.
                    if (lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.camera || lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.stick || lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.uvc || (lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.rtmp_server && !StringUtils.isEmpty(lcpsSourceTypeEntity.getNetStreamUrl()))) {
                        // The adapter is cleared and refilled rather than edited in place, the
                        // same refresh pattern the other methods use.
                        menuAdapter.clear();
                        mLcpsSourceList.remove(position);
                        menuAdapter.addData(mLcpsSourceList);
                        menuAdapter.notifyDataSetChanged();
                    }
                    dismiss();
                }
            }
        });
        setContentView(view);
    }

    /**
     * Rebuilds the menu from scratch with the five built-in entries, ids 1 to 5: net_stream,
     * localvideo, stick, ppt and imgs. Camera, uvc and rtmp_server entries are not part of this
     * seed and only appear through notifyLcpsSourceType, so calling this drops any of them that
     * were added.
     */
    public void addMenu() {
        if (mLcpsSourceList == null) {
            mLcpsSourceList = new ArrayList<>();
        }
        mLcpsSourceList.clear();
        LcpsSourceTypeEntity lcpsSourceTypeEntityNet = new LcpsSourceTypeEntity();
        lcpsSourceTypeEntityNet.setId(1);
        lcpsSourceTypeEntityNet.setSourceTitle("网络信号源");
        lcpsSourceTypeEntityNet.setVideoSourseType(LcpsSourceTypeEntity.LcpsSourseType.net_stream);
        mLcpsSourceList.add(lcpsSourceTypeEntityNet);
        LcpsSourceTypeEntity lcpsSourceTypeEntityVideo = new LcpsSourceTypeEntity();
        lcpsSourceTypeEntityVideo.setId(2);
        lcpsSourceTypeEntityVideo.setSourceTitle("MP4视频");
        lcpsSourceTypeEntityVideo.setVideoSourseType(LcpsSourceTypeEntity.LcpsSourseType.localvideo);
        mLcpsSourceList.add(lcpsSourceTypeEntityVideo);
        LcpsSourceTypeEntity lcpsSourceTypeEntityStick = new LcpsSourceTypeEntity();
        lcpsSourceTypeEntityStick.setId(3);
        lcpsSourceTypeEntityStick.setSourceTitle("MINI直播盒");
        lcpsSourceTypeEntityStick.setVideoSourseType(LcpsSourceTypeEntity.LcpsSourseType.stick);
        mLcpsSourceList.add(lcpsSourceTypeEntityStick);
        LcpsSourceTypeEntity lcpsSourceTypeEntityPPT = new LcpsSourceTypeEntity();
        lcpsSourceTypeEntityPPT.setId(4);
        lcpsSourceTypeEntityPPT.setSourceTitle("课件演示");
        lcpsSourceTypeEntityPPT.setVideoSourseType(LcpsSourceTypeEntity.LcpsSourseType.ppt);
        mLcpsSourceList.add(lcpsSourceTypeEntityPPT);
        LcpsSourceTypeEntity lcpsSourceTypeEntityIMG = new LcpsSourceTypeEntity();
        lcpsSourceTypeEntityIMG.setId(5);
        lcpsSourceTypeEntityIMG.setSourceTitle("图片");
        lcpsSourceTypeEntityIMG.setVideoSourseType(LcpsSourceTypeEntity.LcpsSourseType.imgs);
        mLcpsSourceList.add(lcpsSourceTypeEntityIMG);
        // Null during construction; afterwards the adapter is refreshed so a later call resets the
        // visible menu too.
        if (menuAdapter != null) {
            menuAdapter.clear();
            menuAdapter.addData(mLcpsSourceList);
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置当前打开的Index
     *
     * @param currentSourceIndex
     */
    public void setCurrentSourceIndex(int currentSourceIndex) {
        this.mCurrentSourceIndex = currentSourceIndex;
    }

    /**
     * 设置监听选中
     *
     * @param position
     * @param lcpsSourceTypeSelectListener
     */
    public void setLcpsSourceTypeSelectListener(int position, LcpsSourceTypeSelectListener lcpsSourceTypeSelectListener) {
        // Sets the current slot to position and appends the listener; the listener's list index is
        // its call order, not position, so slots only line up if callers register positions 0, 1,
        // 2 in that order.
        this.mCurrentSourceIndex = position;
        mSourceTypeSelectList.add(lcpsSourceTypeSelectListener);
        mStringList.add(position + "");
    }

    /**
     * 最后一次操作信号源
     *
     * @param lastSourceTypeEntity
     */
    public void setLastSourceTypeEntity(LcpsSourceTypeEntity lastSourceTypeEntity) {
        this.mLastSourceTypeEntity = lastSourceTypeEntity;
    }

    /**
     * 信号源变化刷新数据
     *
     * @param lcpsSourceTypeEntity
     * @param type                 0=remove,1=add
     */
    public void notifyLcpsSourceType(LcpsSourceTypeEntity lcpsSourceTypeEntity, int type) {
        // Before construction finishes nothing can be refreshed, so the call is ignored;
        // lcpsSourceTypeEntity must not be null for types 0, 1 and 3.
        if (menuAdapter == null || mLcpsSourceList == null) {
            return;
        }
        // Type 0 removes: RTMP server entries are matched by title, since more than one may be in
        // the list, and every other type by video type alone.
        if (type == 0) {
            boolean isExitList = false;
            if (lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.rtmp_server) {
                for (LcpsSourceTypeEntity sourceTypeEntity : mLcpsSourceList) {
                    if (sourceTypeEntity.getSourceTitle().equals(lcpsSourceTypeEntity.getSourceTitle())) {
                        // Swapping in the list's own instance makes remove() hit it even when the
                        // caller passed a separate object with the same title or type.
                        lcpsSourceTypeEntity = sourceTypeEntity;
                        isExitList = true;
                        break;
                    }
                }
            } else {
                for (LcpsSourceTypeEntity sourceTypeEntity : mLcpsSourceList) {
                    if (sourceTypeEntity.getVideoSourseType() == lcpsSourceTypeEntity.getVideoSourseType()) {
                        lcpsSourceTypeEntity = sourceTypeEntity;
                        isExitList = true;
                        break;
                    }
                }
            }
            if (isExitList) {
                mLcpsSourceList.remove(lcpsSourceTypeEntity);
            }
        } else if (type == 1) {
            // Type 1 adds at the front only when no entry with the same title (RTMP server) or
            // type (others) exists, so repeated adds are ignored; the sort at the end then
            // reorders by the entity's natural ordering.
            boolean isExitList = false;
            if (lcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.rtmp_server) {
                for (LcpsSourceTypeEntity sourceTypeEntity : mLcpsSourceList) {
                    if (sourceTypeEntity.getSourceTitle().equals(lcpsSourceTypeEntity.getSourceTitle())) {
                        isExitList = true;
                        break;
                    }
                }
            } else {
                for (LcpsSourceTypeEntity sourceTypeEntity : mLcpsSourceList) {
                    if (sourceTypeEntity.getVideoSourseType() == lcpsSourceTypeEntity.getVideoSourseType()) {
                        isExitList = true;
                        break;
                    }
                }
            }
            if (!isExitList) {
                mLcpsSourceList.add(0, lcpsSourceTypeEntity);
            }
        } else if (type == 3) {
            LcpsSourceTypeEntity netSource = null;
            boolean isSelect = false;
            for (LcpsSourceTypeEntity sourceTypeEntity : mLcpsSourceList) {
                if (sourceTypeEntity.getSourceTitle().equals(lcpsSourceTypeEntity.getSourceTitle())) {
                    netSource = sourceTypeEntity;
                    netSource.setNetStreamUrl(lcpsSourceTypeEntity.getNetStreamUrl());
                    isSelect = mLastSourceTypeEntity == null ? false : mLastSourceTypeEntity.getSourceTitle().equals(lcpsSourceTypeEntity.getSourceTitle());
                    if (!StringUtils.isEmpty(sourceTypeEntity.getNetStreamUrl()) && isSelect && mLastSourceTypeEntity != null) {
                        if (mSourceTypeSelectList.size() > mLastSourceTypeEntity.getCurrentSourceIndex() && mSourceTypeSelectList.get(mLastSourceTypeEntity.getCurrentSourceIndex()) != null) {
                            mSourceTypeSelectList.get(mLastSourceTypeEntity.getCurrentSourceIndex()).sourceTypeSelect(sourceTypeEntity);
                        }
                        mLastSourceTypeEntity = null;
                    }
                    break;
                }
            }
            // The entry leaves the menu only when it was the last one operated on and has a URL,
            // matching the click path where an RTMP server with a URL is removed once chosen.
            if (netSource != null && isSelect && !StringUtils.isEmpty(netSource.getNetStreamUrl())) {
                mLcpsSourceList.remove(netSource);
            }
            // An unknown title with a URL is inserted as a new entry; one without a URL is
            // ignored.
            if (netSource == null && !StringUtils.isEmpty(lcpsSourceTypeEntity.getNetStreamUrl())) {
                mLcpsSourceList.add(0, lcpsSourceTypeEntity);
            }
        } else if (type == 4) {
            ArrayList<LcpsSourceTypeEntity> removeList = new ArrayList<>();
            for (LcpsSourceTypeEntity sourceTypeEntity : mLcpsSourceList) {
                if (sourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.rtmp_server) {
                    removeList.add(sourceTypeEntity);
                }
            }
            if (removeList.size() > 0) {
                mLcpsSourceList.removeAll(removeList);
            }
        }
        // Every type value, handled or not (e.g. 2), ends here: sort by the entity's natural
        // ordering, reload the adapter and close the dialog.
        Collections.sort(mLcpsSourceList);
        menuAdapter.clear();
        menuAdapter.addData(mLcpsSourceList);
        menuAdapter.notifyDataSetChanged();
        dismiss();
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show in the menu after the
     * next adapter refresh.
     */
    public ArrayList<LcpsSourceTypeEntity> getmLcpsSourceList() {
        return mLcpsSourceList;
    }

    /**
     * Returns true when no camera entry is in the menu, which after a tap on the camera entry
     * means it has been taken; false while a camera entry is still offered, and true for the
     * freshly seeded menu, which has none.
     */
    public boolean isCameraPreview() {
        for (LcpsSourceTypeEntity sourceTypeEntity : mLcpsSourceList) {
            if (sourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.camera) {
                return false;
            }
        }
        return true;
    }

    public interface LcpsSourceTypeSelectListener {
        void sourceTypeSelect(LcpsSourceTypeEntity lcpsSourceTypeEntity);
    }

    /**
     * Swaps two listener slots so that index lookups follow a reordering of the sources;
     * out-of-range indices leave the list unchanged.
     */
    public void swapSourceTypeListener(int firstPosition, int secondPosition) {
        if (mSourceTypeSelectList != null && mSourceTypeSelectList.size() > firstPosition && mSourceTypeSelectList.size() > secondPosition) {
            Collections.swap(mSourceTypeSelectList, firstPosition, secondPosition);
        }
    }
}

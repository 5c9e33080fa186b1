/*
 * Lists local RTMP stream addresses and hands the one the user taps to a listener, then closes.
 * addRtmpUrl fills the shared list mLcpsRtmpServerList with four fixed slots built from one host.
 * notifyLcpsServerType adds or removes entries as LCPS clients go online or offline. Both push the
 * list back into the adapter. The same list drives the white-list calls on the SDK given through
 * setArguments, so setArguments must run before addClientToWhietList or removeClientToWhietList
 * does anything.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.adapter.LcpsRtmpServerAdapter;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsRtmpServerEntity;

import com.vellevik.live.publisher.HWVzanLiveSdk;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择本地流地址对话框
 */

public class VzanPushLcpsRtmpServerSelectDialog extends Dialog {

    /**
     * Filled from mLcpsRtmpServerList, and refilled by clear then addData after each change to
     * that list.
     */
    LcpsRtmpServerAdapter mRtmpServerAdapter;
    /**
     * Item clicks index into this list by position, so its order must match what the adapter
     * shows.
     */
    ArrayList<LcpsRtmpServerEntity> mLcpsRtmpServerList;
    LcpsRtmpServerListener mLcpsRtmpServerListener;

    ListView lvLcpsSourceType;

    private Context mContext;

    //连麦sdk
    private HWVzanLiveSdk mHWVzanLiveSdk;

    public VzanPushLcpsRtmpServerSelectDialog(Context context) {
        this(context, R.style.dialog_common);
    }

    public VzanPushLcpsRtmpServerSelectDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // Inflated without a parent; setContentView at the end of the constructor attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vzanpush_lcps_source_type_select, null);
        lvLcpsSourceType = (ListView) view.findViewById(R.id.lvLcpsSourceType);

        mRtmpServerAdapter = new LcpsRtmpServerAdapter(mContext);
        mLcpsRtmpServerList = new ArrayList<>();
        // The list was just created, so the adapter starts empty; rows appear only after
        // addRtmpUrl or notifyLcpsServerType.
        mRtmpServerAdapter.addData(mLcpsRtmpServerList);

        lvLcpsSourceType.setAdapter(mRtmpServerAdapter);
        lvLcpsSourceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener a tap does nothing and the dialog stays open.
                if (mLcpsRtmpServerListener == null)
                    return;
                LcpsRtmpServerEntity mLcpsRtmpServerEntity = mLcpsRtmpServerList.get(position);
                mLcpsRtmpServerListener.rtmpServerSelect(mLcpsRtmpServerEntity);
                // Closes only after the listener has received the entry.
                dismiss();
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Shown on every show, not just the first.
                ToastUtils.show(mContext, "请选择地址对生成二维码");
            }
        });
        setContentView(view);

    }

    //添加Rtmp地址
    public void addRtmpUrl(String rtmpIp) {

        if (mLcpsRtmpServerList == null)
            mLcpsRtmpServerList = new ArrayList<>();
        // Clearing drops every earlier entry, including ones added by notifyLcpsServerType.
        mLcpsRtmpServerList.clear();

        LcpsRtmpServerEntity itemEntity_1 = new LcpsRtmpServerEntity();
        itemEntity_1.setId(1);
        itemEntity_1.setServerTitle("本地流地址1");
        itemEntity_1.setPullUrl("rtmp://" + rtmpIp + "/v/1");
        itemEntity_1.setPushUrl("rtmp://" + rtmpIp + "/v/1");

        LcpsRtmpServerEntity itemEntity_2 = new LcpsRtmpServerEntity();
        itemEntity_2.setId(2);
        itemEntity_2.setServerTitle("本地流地址2");
        itemEntity_2.setPullUrl("rtmp://" + rtmpIp + "/v/2");
        itemEntity_2.setPushUrl("rtmp://" + rtmpIp + "/v/2");

        LcpsRtmpServerEntity itemEntity_3 = new LcpsRtmpServerEntity();
        itemEntity_3.setId(3);
        itemEntity_3.setServerTitle("本地流地址3");
        itemEntity_3.setPullUrl("rtmp://" + rtmpIp + "/v/3");
        itemEntity_3.setPushUrl("rtmp://" + rtmpIp + "/v/3");

        LcpsRtmpServerEntity itemEntity_4 = new LcpsRtmpServerEntity();
        itemEntity_4.setId(4);
        itemEntity_4.setServerTitle("本地流地址4");
        itemEntity_4.setPullUrl("rtmp://" + rtmpIp + "/v/4");
        itemEntity_4.setPushUrl("rtmp://" + rtmpIp + "/v/4");

        mLcpsRtmpServerList.add(itemEntity_1);
        mLcpsRtmpServerList.add(itemEntity_2);
        mLcpsRtmpServerList.add(itemEntity_3);
        mLcpsRtmpServerList.add(itemEntity_4);

        // Clearing first keeps old rows from staying next to the new ones.
        mRtmpServerAdapter.clear();
        mRtmpServerAdapter.addData(mLcpsRtmpServerList);
    }

    //添加客户端白名单
    public void addClientToWhietList() {
        // Without an SDK nothing is registered.
        if (mHWVzanLiveSdk == null)
            return;
        for (LcpsRtmpServerEntity entity : mLcpsRtmpServerList) {
            // Registers each entry under its title, with its id as text; id 3 is passed as "3".
            mHWVzanLiveSdk.addClientToWhiteList(entity.getServerTitle(), String.valueOf(entity.getId()));
        }
    }

    //移除客户端白名单
    public void removeClientToWhietList() {
        if (mHWVzanLiveSdk == null)
            return;
        for (LcpsRtmpServerEntity entity : mLcpsRtmpServerList) {
            // Unregisters each entry by its title and its pull URL.
            mHWVzanLiveSdk.removeClientFromWhiteList(entity.getServerTitle(), entity.getPullUrl());
        }
    }

    /**
     * Receives the tapped entry; it is called just before the dialog closes.
     */
    public interface LcpsRtmpServerListener {
        void rtmpServerSelect(LcpsRtmpServerEntity mLcpsRtmpServerEntity);
    }

    public void setLcpsRtmpServerListener(LcpsRtmpServerListener mLcpsRtmpServerListener) {
        this.mLcpsRtmpServerListener = mLcpsRtmpServerListener;
    }

    /**
     * 通知lcps服务端连接状态
     *
     * @param entity 广播
     *               id 编号
     *               serverTitle 标题
     * @param conFlag 1为上线 0 为下线
     */
    public void notifyLcpsServerType(LcpsRtmpServerEntity entity, int conFlag) {

        if (mRtmpServerAdapter == null || mLcpsRtmpServerList == null)
            return;

        // The id becomes the current list size before any search; with four entries it is 4. An
        // online entry keeps that id, but for an offline one the stored entry that matches is
        // removed instead.
        entity.setId(mLcpsRtmpServerList.size());

        boolean isExist = false;
        // Offline: the first stored entry with the same title is removed, as that stored object.
        // With no match the list is unchanged. A conFlag other than 0 or 1 changes nothing, but
        // the list is still sorted and refreshed.
        if (conFlag == 0) {
            for (LcpsRtmpServerEntity serverEntity : mLcpsRtmpServerList) {
                if (serverEntity.getServerTitle().equals(entity.getServerTitle())) {
                    isExist = true;
                    entity = serverEntity;
                    break;
                }
            }
            if (isExist)
                mLcpsRtmpServerList.remove(entity);

        } else if (conFlag == 1) {
            // Online: added only if no stored entry has the same title, so a title is never listed
            // twice. It is inserted at the front, but the sort below decides where it ends up.
            for (LcpsRtmpServerEntity serverEntity : mLcpsRtmpServerList) {
                if (serverEntity.getServerTitle().equals(entity.getServerTitle())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist)
                mLcpsRtmpServerList.add(0, entity);
        }

        // Sorts in place by the entity's natural ordering, so row positions can shift after every
        // call.
        Collections.sort(mLcpsRtmpServerList);

        mRtmpServerAdapter.clear();
        mRtmpServerAdapter.addData(mLcpsRtmpServerList);
        // Lets the ListView redraw with the refilled data.
        mRtmpServerAdapter.notifyDataSetChanged();
    }

    /**
     * The SDK is used only by the two white-list methods.
     */
    public void setArguments(HWVzanLiveSdk mHWVzanLiveSdk) {
        this.mHWVzanLiveSdk = mHWVzanLiveSdk;
    }

}

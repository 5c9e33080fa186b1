/*
 * Sets up one channel to create or edit, lets the user pick how viewers get in, and saves it to
 * the server. The arguments decide the channel in `initBundle`, and `initData` shows its name,
 * description and way-in rows. Tapping a paid row or the password row opens another page and
 * passes the channel to it inside an event. `onEvent` takes the channel that page sends back and
 * redraws the rows. `channelEntity` is the one state shared by every step, and `saveChannel`
 * finally sends it and reports success through the event bus.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.CommonEntity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.entity.ZbChannelTypeEntity;
import cn.cyvovan.wmlive.http.callback.JsonGenericsSerializator;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.ChannelTypeSelectAdapter;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.geetionlib.event.PostEventType;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates a channel in a live room ("liveingRoomEntity" argument) or edits one ("channelEntity").
 * Name and description are typed here; the way in is picked from a list: free (paytype 0), one
 * fee (1, ChannelSelectFeeFragment), a fee per number of months (2,
 * ChannelSelectFeeByMonthFragment) or a password (3, ChannelSetPasswordFragment). Each of those
 * pages posts its event back with the edited channel. "Save" sends the channel to savechannel and
 * posts POST_MSG_TYPE_CreateChannelSuccess with it.
 */
public class CreateChannelFragment extends BaseFragment {

    /**
     * Way-in codes. They are stored in the channel's paytype and in each row, and matched against
     * each other when rows are built and clicked.
     */
    public static final int PAY_FREE = 0;
    public static final int PAY_ONCE = 1;
    public static final int PAY_BY_MONTH = 2;
    public static final int PAY_PASSWORD = 3;

    /**
     * The channel every step edits. It is null when neither argument was given, and `onEvent`
     * replaces it with the object a sub page returns.
     */
    private ZbChannelEntity channelEntity;
    /**
     * Only chooses the button label. It is true only when an existing channel came in the
     * arguments.
     */
    private boolean isEdit;
    private EditText etChannelName;
    private EditText etChannelDescript;
    private ListView lvChannelType;
    private Button btnSaveChannel;
    private ChannelTypeSelectAdapter typeAdapter;

    @Override
    public int getResourceId() {
        return R.layout.create_channel_fragment;
    }

    @Override
    public void initBundle(Bundle bundle) {
        // The fragment's arguments hold a nested bundle under "BUNDLE_KEY_ARGS"; the bundle
        // parameter itself is not read.
        Bundle args = getArguments() != null ? getArguments().getBundle("BUNDLE_KEY_ARGS") : null;
        if (args != null) {
            channelEntity = (ZbChannelEntity) args.getSerializable("channelEntity");
            // Set before the room fallback below, so a freshly made channel does not count as an
            // edit.
            isEdit = channelEntity != null;
            LiveingRoomEntity room = (LiveingRoomEntity) args.getSerializable("liveingRoomEntity");
            // If both arguments are present, the passed channel wins and the room is ignored. A
            // new channel gets only the room's id.
            if (channelEntity == null && room != null) {
                channelEntity = new ZbChannelEntity();
                channelEntity.setZbId(room.getId());
            }
        }
    }

    @Override
    public void initView() {
        etChannelName = findView(R.id.etChannelName);
        etChannelDescript = findView(R.id.etChannelDescript);
        lvChannelType = findView(R.id.lvChannelType);
        btnSaveChannel = findView(R.id.btnSaveChannel);
        btnSaveChannel.setOnClickListener(this);
        btnSaveChannel.setText(isEdit ? R.string.s12_save : R.string.s12_channel_create);
        typeAdapter = new ChannelTypeSelectAdapter(mContext);
        lvChannelType.setAdapter(typeAdapter);
        lvChannelType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's own paytype is used rather than the position, so the row order does
                // not have to match the codes.
                onTypeClick(typeAdapter.getData().get(position).getPaytype());
            }
        });
    }

    @Override
    public void initData() {
        // With nothing to edit, the page closes. The return keeps the lines below from calling
        // methods on a null channel.
        if (channelEntity == null) {
            ToastUtils.show(mContext, getString(R.string.s12_room_none));
            getActivity().finish();
            return;
        }
        etChannelName.setText(channelEntity.getName());
        etChannelDescript.setText(channelEntity.getDiscript());
        fillTypes();
    }

    /**
     * One row per way in, the channel's own one checked and showing its price.
     */
    private void fillTypes() {
        // Parallel arrays: entry i of names labels code i, and their order is the row order.
        int[] types = {PAY_FREE, PAY_ONCE, PAY_BY_MONTH, PAY_PASSWORD};
        int[] names = {R.string.s12_channel_free, R.string.s12_channel_pay_once,
                R.string.s12_channel_pay_month, R.string.s12_channel_password};
        ArrayList<ZbChannelTypeEntity> list = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            ZbChannelTypeEntity type = new ZbChannelTypeEntity();
            type.setTypeName(getString(names[i]));
            type.setPaytype(types[i]);
            // At most one row is checked. If the channel's paytype is outside 0 to 3, no row is.
            type.setCheck(channelEntity.getPaytype() == types[i]);
            if (type.isCheck()) {
                // Only the checked row shows the stored price and fee config; the other rows carry
                // none.
                type.setPayfei(channelEntity.getPayfei());
                type.setPayfeiconfig(channelEntity.getPayfeiconfig());
            }
            list.add(type);
        }
        typeAdapter.addData(list);
    }

    private void onTypeClick(int paytype) {
        // Copies the typed name and description into the channel first, so they travel to the sub
        // page and come back in the object `onEvent` receives.
        syncTexts();
        PostEventType<ZbChannelEntity> event;
        UIHelper.CommonFragmentPage page;
        switch (paytype) {
            case PAY_ONCE:
                event = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_ChannelFee);
                page = UIHelper.CommonFragmentPage.ChannelSelectFeeFragment;
                break;
            case PAY_BY_MONTH:
                event = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_ChannelFeeByMonth);
                page = UIHelper.CommonFragmentPage.ChannelSelectFeeByMonthFragment;
                break;
            case PAY_PASSWORD:
                event = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_ChannelPassWord);
                page = UIHelper.CommonFragmentPage.ChannelSetPasswordFragment;
                break;
            // Free, or any other code, needs no extra page. The channel is set to 0 here and the
            // rows are redrawn at once.
            default:
                channelEntity.setPaytype(PAY_FREE);
                fillTypes();
                return;
        }
        // The channel rides in the event's detail under "postEventType". The target page is
        // expected to post an event of the same kind back to `onEvent`.
        event.setmDetail(channelEntity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("postEventType", event);
        UIHelper.showCommonActivity(mContext, page, bundle);
    }

    private void syncTexts() {
        channelEntity.setName(etChannelName.getText().toString().trim());
        channelEntity.setDiscript(etChannelDescript.getText().toString().trim());
    }

    @Override
    public void onEvent(PostEventType eventType) {
        super.onEvent(eventType);
        // `super.onEvent` still runs first. Events that arrive before a channel exists, or whose
        // detail is not a channel, stop here.
        if (channelEntity == null || !(eventType.getmDetail() instanceof ZbChannelEntity)) {
            return;
        }
        int paytype;
        // Only the three kinds this page sends are handled. `POST_MSG_TYPE_CreateChannelSuccess`
        // from `saveChannel` also carries a channel but falls to default.
        switch (eventType.getMsgType()) {
            case POST_MSG_TYPE_ChannelFee:
                paytype = PAY_ONCE;
                break;
            case POST_MSG_TYPE_ChannelFeeByMonth:
                paytype = PAY_BY_MONTH;
                break;
            case POST_MSG_TYPE_ChannelPassWord:
                paytype = PAY_PASSWORD;
                break;
            default:
                return;
        }
        channelEntity = (ZbChannelEntity) eventType.getmDetail();
        // The paytype comes from the event kind, not from the returned object. For example,
        // `ChannelFeeByMonth` sets 2.
        channelEntity.setPaytype(paytype);
        // `typeAdapter` is still null if an event arrives before `initView` has run.
        if (typeAdapter != null) {
            fillTypes();
        }
    }

    @Override
    public void onClick(int id) {
        if (id != R.id.btnSaveChannel || channelEntity == null) {
            return;
        }
        syncTexts();
        // The name is checked after trimming, so a name of only spaces ends up empty and is
        // refused.
        if (channelEntity.getName() == null || channelEntity.getName().length() == 0) {
            ToastUtils.show(mContext, getString(R.string.s12_channel_name_empty));
            return;
        }
        // Passes this page, the button to disable and the event kind to post, so the same helper
        // can serve other pages.
        saveChannel(this, channelEntity, btnSaveChannel, PostEventType.PostMsgType.POST_MSG_TYPE_CreateChannelSuccess);
    }

    /**
     * Sends the channel to the server with the button disabled meanwhile; on success posts done
     * with the channel and closes the page, else shows the server's message. The promotion page
     * saves the same way.
     */
    static void saveChannel(final BaseFragment page, final ZbChannelEntity channel, final View button,
                            final PostEventType.PostMsgType done) {
        // The context is taken now; both callbacks use it, even if they run after the page has
        // closed.
        final Context context = page.mContext;
        if (button != null) {
            // The button is disabled to prevent a second submit while the request is pending. Both
            // callbacks enable it again.
            button.setEnabled(false);
        }
        page.showLoading();
        VzanApiNew.MyLiving.createChannel(context, channel,
                new GenericsCallback<CommonEntity>(new JsonGenericsSerializator(context)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        page.disMissLoading();
                        if (button != null) {
                            button.setEnabled(true);
                        }
                        ToastUtils.show(context, context.getString(R.string.s12_network_busy));
                    }

                    @Override
                    public void onResponse(CommonEntity response, int id) {
                        page.disMissLoading();
                        if (button != null) {
                            button.setEnabled(true);
                        }
                        // Only a response whose `isOk()` is true counts. A null response shows the
                        // network-busy text instead of a server message.
                        if (response != null && response.isOk()) {
                            PostEventType<ZbChannelEntity> event = new PostEventType<>(done);
                            event.setmDetail(channel);
                            EventBus.getDefault().post(event);
                            ToastUtils.show(context, context.getString(R.string.s12_done));
                            // The activity is null once the fragment is detached, so this check
                            // guards the `finish()` call.
                            if (page.getActivity() != null) {
                                page.getActivity().finish();
                            }
                        } else {
                            ToastUtils.show(context, response != null ? response.getMsg2() : context.getString(R.string.s12_network_busy));
                        }
                    }
                });
    }

    /**
     * No work on resume or pause.
     */
    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onPauseOnMe() {
    }
}

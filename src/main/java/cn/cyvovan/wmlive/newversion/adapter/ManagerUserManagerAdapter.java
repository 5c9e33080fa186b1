/*
 * Lists the users of a studio for a manager and lets the manager change each user's standing from
 * a bottom sheet. getRealView binds a row from a UserManager2Entity and hooks the row's setting
 * icon to showSetting. showSetting builds the sheet, shows only the actions that fit the user's
 * current status, and sends the chosen action through VzanApiNew with a request id. One shared
 * StringCallback dispatches on that id, updates the entity's status or VIP flag on success, and
 * hands the changed entity to UserCallBack so the owner can refresh. A single loading dialog is
 * created once and reused across requests.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.LoadingDialog;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.entity.UserManager2Entity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.uikit.bottomview.BottomView;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ManagerUserManagerAdapter extends ListBaseAdapter<UserManager2Entity> {

    /**
     * Rebuilt on every showSetting call. The button handlers dismiss whichever sheet was assigned
     * here most recently.
     */
    private BottomView mBottomView;
    /**
     * The zbid passed at construction, sent unchanged with every operation request.
     */
    String zbiddd;
    /**
     * Created lazily by showLoading and then reused; disMissLoading only hides it.
     */
    public LoadingDialog mWaitDialog;
    /**
     * Receives the position and the changed entity after each successful operation.
     */
    UserCallBack back;
    public ManagerUserManagerAdapter(Context context,String zbid,UserCallBack backs) {
        super(context);
        this.zbiddd = zbid;
        this.back = backs;

    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        UserManagerToViewHolder holder;
        // A recycled view without a holder tag is treated like no view and replaced by a fresh
        // row, so the cast below only sees tags this adapter set.
        if (convertView == null || convertView.getTag()==null){
            convertView = mInflater.inflate(R.layout.adapter_usermanager_item,null);
            holder = new UserManagerToViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (UserManagerToViewHolder) convertView.getTag();
        }
        final UserManager2Entity entity = getItem(position);
        holder.tvName.setText(entity.getNickname());
        // Sex 0 shows the girl icon; every other value, not only 1, shows the boy icon.
        if (entity.getSex()==0) {
            holder.ivSex.setBackgroundResource(R.mipmap.sex_girl);
        }else {
            holder.ivSex.setBackgroundResource(R.mipmap.sex_boy);
        }
        if (entity.isVip()) {
            holder.ivVip.setVisibility(View.VISIBLE);
        }else {
            holder.ivVip.setVisibility(View.GONE);
        }
        // Statuses 0 and 1 map to the two restriction labels and -1 maps to an empty label.
        // showSetting keys its actions off the same three values.
        if (entity.getStatus()==0) {
            holder.tvStatus.setText(mContext.getString(R.string.already_bannnedtopost));
        }else if (entity.getStatus()==1) {
            holder.tvStatus.setText(mContext.getString(R.string.already_black));
        }else if (entity.getStatus()==-1) {
            holder.tvStatus.setText("");
        }

        // A new listener is set on each bind, so a recycled row's icon opens the sheet for the
        // current position and entity, not the ones it showed before.
        holder.ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetting(position,entity);
            }
        });

        // Glide loads the avatar, falls back to mis_default_error on failure, and crops the image
        // to a circle with CircleTransform.
        Glide.with(mContext)
                .load(entity.getHeadimgurl())
                .error(R.drawable.mis_default_error)
                .transform(new BitmapTransformation[]{new CircleTransform(mContext)}).into(holder.ivLogo);
        return convertView;
    }

    static class UserManagerToViewHolder {
        @Bind(R.id.usermanager_item_logo)
        ImageView ivLogo;
        @Bind(R.id.usermanager_item_name)
        TextView tvName;
        @Bind(R.id.usermanager_item_sex)
        ImageView ivSex;
        @Bind(R.id.usermanager_item_vip)
        ImageView ivVip;
        @Bind(R.id.usermanager_item_status)
        TextView tvStatus;
        @Bind(R.id.usermanager_item_setting)
        ImageView ivSetting;

        UserManagerToViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Request ids passed to VzanApiNew and handed back as id in the callback. Each id selects one
     * case in onResponse and the change it makes: LAIHEI sets status 1, JINYANG sets 0, RELJ sets
     * -1, and SETMEMBER sets VIP instead.
     */
    public static final int LAIHEI =1;
    public static final int JINYANG =2;
    public static final int RELJ =3;
    public static final int SETMEMBER =4;
    /**
     * The callback is built first because every button handler captures it. It closes over
     * position and entity, so a reply updates the same entity object this sheet was opened for.
     */
    private void showSetting(final int position, final UserManager2Entity entity) {
        // The request id tells which operation the response belongs to
        final StringCallback stringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disMissLoading();
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                // The dialog is hidden before the reply is parsed, so it closes whatever the reply
                // contains.
                disMissLoading();
                ReturnBean returnBean = ReturnBean.fromJson(response,String.class);
                switch (id){
                                // On success this sets status 1. The next bind then shows the
                                // blacklist label, and the next sheet offers only the relieve
                                // action.
                                case LAIHEI:
                                    if (returnBean.isok()) {
                                        ToastManager.show("操作成功~");
                                        entity.setStatus(1);
                                        back.refreshData(position,entity);
                                    }else {
                                        ToastManager.show(returnBean.getMsg());
                                    }
                                    break;
                                case JINYANG:
                                    if (returnBean.isok()) {
                                        ToastManager.show("操作成功~");
                                        entity.setStatus(0);
                                        back.refreshData(position,entity);
                                    }else {
                                        ToastManager.show(returnBean.getMsg());
                                    }
                                    break;
                                case RELJ:
                                    if (returnBean.isok()) {
                                        ToastManager.show("操作成功~");
                                        entity.setStatus(-1);
                                        back.refreshData(position,entity);
                                    }else {
                                        ToastManager.show(returnBean.getMsg());
                                    }
                                    break;
                                // Unlike the status cases, success here only sets VIP to true and
                                // shows the server's message instead of the fixed success text.
                                case SETMEMBER:
                                    if (returnBean.isok()) {
                                        entity.setVip(true);
                                        back.refreshData(position,entity);
                                        ToastManager.show(returnBean.getMsg());
                                    }else {
                                        ToastManager.show(returnBean.getMsg());
                                    }
                                    break;
                            }
            }
        };

        // A new sheet is inflated on each call, so the visibility settings below start from the
        // layout's defaults every time.
        mBottomView = new BottomView(mContext, R.style.BottomViewTheme, R.layout.adapter_manager_item_settinng);
        final View blackLine = mBottomView.getView().findViewById(R.id.manager_setting_black_line);
        final Button blackButton = (Button) mBottomView.getView().findViewById(R.id.manager_setting_black);
        blackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the request is sent, and the sheet is dismissed right
                // after, without waiting for the reply. The callback hides the loading dialog.
                showLoading();
                VzanApiNew.UserManager.UserOper(mContext,"1",entity.getId()+"",
                        zbiddd,"1",LAIHEI,"LiveingUserFragment",
                        stringCallback);
                mBottomView.dismissBottomView();
            }

        });
        final View stopTalkLine = mBottomView.getView().findViewById(R.id.manager_setting_stopingtalk_line);
        final Button stopTalkButton = (Button) mBottomView.getView().findViewById(R.id.manager_setting_stopingtalk);
        stopTalkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                VzanApiNew.UserManager.UserOper(mContext,"2",entity.getId()+"",
                        zbiddd,"0",JINYANG,"LiveingUserFragment",
                        stringCallback);
                mBottomView.dismissBottomView();
            }
        });
        final View relieveLine = mBottomView.getView().findViewById(R.id.manager_setting_relievestopingtalk_line);
        final Button relieveButton = (Button)mBottomView.getView().findViewById(R.id.manager_setting_relievestopingtalk);
        relieveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // Relieving uses the separate unlock call instead of UserOper but shares the same
                // callback, with RELJ routing the reply.
                VzanApiNew.UserManager.unlock(mContext,zbiddd,"0",""+ entity.getId(),RELJ,"LiveingUserFragment",stringCallback);
                mBottomView.dismissBottomView();
            }
        });

        final View memberLine = mBottomView.getView().findViewById(R.id.manager_setting_member_line);
        final Button setMemberButton = (Button)mBottomView.getView().findViewById(R.id.manager_setting_member);
        setMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // SETMEMBER has no visibility case below, so the member button and its line stay
                // as the layout defines them, whatever the status.
                VzanApiNew.UserManager.UserOper(mContext,"3",entity.getId()+"",
                        zbiddd,"",SETMEMBER,"LiveingUserFragment",
                        stringCallback);
                mBottomView.dismissBottomView();
            }
        });

        // -1: no restriction; 0: muted; 1: blacklisted
        switch (entity.getStatus()){
            case -1:
                blackLine.setVisibility(View.VISIBLE);
                blackButton.setVisibility(View.VISIBLE);
                stopTalkLine.setVisibility(View.VISIBLE);
                stopTalkButton.setVisibility(View.VISIBLE);
                relieveLine.setVisibility(View.GONE);
                relieveButton.setVisibility(View.GONE);
                break;
            // Statuses 0 and 1 get the same layout, offering only relieve. Any other status
            // matches no case and leaves every button at its layout default.
            case 0:
                blackLine.setVisibility(View.GONE);
                blackButton.setVisibility(View.GONE);
                stopTalkLine.setVisibility(View.GONE);
                stopTalkButton.setVisibility(View.GONE);
                relieveLine.setVisibility(View.VISIBLE);
                relieveButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                blackLine.setVisibility(View.GONE);
                blackButton.setVisibility(View.GONE);
                stopTalkLine.setVisibility(View.GONE);
                stopTalkButton.setVisibility(View.GONE);
                relieveLine.setVisibility(View.VISIBLE);
                relieveButton.setVisibility(View.VISIBLE);
                break;
        }
        // The animation is set before showing, so the sheet enters with BottomToTopAnim.
        mBottomView.setAnimation(R.style.BottomToTopAnim);
        mBottomView.showBottomView(true);
    }

    /**
     * On first use this builds the dialog with a duration of 700, no dismissal on outside touch,
     * and the dialog_loading view. Later calls reuse that same instance.
     */
    public void showLoading(){
        if (mWaitDialog != null){
            mWaitDialog.show();
        }else {
            mWaitDialog = new LoadingDialog(mContext)
                    .withDuration(700)
                    .isCancelableOnTouchOutside(false)
                    .setCustomView(R.layout.dialog_loading,mContext);
            if (mWaitDialog != null){
                mWaitDialog.show();
            }
        }

    }
    /**
     * Does nothing until showLoading has created the dialog.
     */
    public void disMissLoading(){
        if (mWaitDialog != null){
            mWaitDialog.dismiss();
        }
    }

    /**
     * Called from onResponse after the entity's status or VIP flag has already been changed,
     * together with the row position it was shown at.
     */
    public interface UserCallBack{
        void refreshData(int position,UserManager2Entity entity);
    }
}

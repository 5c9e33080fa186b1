/*
 * Builds each row of a swipeable list of SubjectManagerEntity records, showing a user's avatar,
 * name and share figures, with freeze, activate and delete buttons revealed by a right-edge swipe.
 * getRealView reuses row views through a tagged SubjectManagerViewHolder, fills it from the entity
 * at the position, and rewires every click listener on each call. Each action asks for
 * confirmation and calls VzanApiNew.UserManager.CLStatusOpt. On success it closes the swipe and
 * hands the row position to SubjectManagerInterFace; on failure it shows the server message as a
 * toast. Tapping the row's top area opens the PromoteUserFragments page for that user.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.entity.SubjectManagerEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.uikit.swipe.SwipeLayout;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ManagerSubjectAdapter extends ListBaseAdapter<SubjectManagerEntity> {

    /**
     * Set by the constructor and sent unchanged as the "zbid" bundle extra when a row's top area
     * is tapped.
     */
    String zbiddd;
    /**
     * Receives every successful freeze, activate and delete. It is not null-checked, so a null
     * here fails only once a server call succeeds.
     */
    SubjectManagerInterFace interFace;

    public ManagerSubjectAdapter(Context pContext, String zbid, SubjectManagerInterFace interFace) {
        super(pContext);
        this.zbiddd = zbid;
        this.interFace = interFace;
    }

    /**
     * Returns a filled row view, inflating a new one only when convertView is absent or carries no
     * holder tag.
     */
    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        SubjectManagerViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            // Inflating with a null root means the row root's layout attributes are not resolved
            // against parent.
            convertView = mInflater.inflate(R.layout.adapter_subjectmanager_item, null);
            viewHolder = new SubjectManagerViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SubjectManagerViewHolder) convertView.getTag();
        }
        final SubjectManagerEntity entity = getItem(position);
        // Show mode and the right-edge drag view are set on every bind, reused rows included, so
        // the subject_item_right panel pulls out from the right edge.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.subject_item_right));

        // Loads the avatar URL into ivLogo cropped to a circle, using mis_default_error when
        // loading fails.
        Glide.with(mContext)
                .load(entity.getHeadimgurl())
                .error(R.drawable.mis_default_error)
                .transform(new CircleTransform(mContext))
                .into(viewHolder.ivLogo);

        viewHolder.tvName.setText(entity.getNickname());
        viewHolder.tvTag.setText(String.format(mContext.getString(R.string.click_see_generalize), entity.getNickname()));
        // Numbers are concatenated with an empty string, so each format receives a String
        // argument.
        viewHolder.tvPeople.setText(String.format(mContext.getString(R.string.__person), entity.getShareUsers() + ""));
        viewHolder.tvPen.setText(String.format(mContext.getString(R.string.__pen), entity.getShareMoney() + ""));
        viewHolder.tvIncome.setText(String.format(mContext.getString(R.string.__unit), entity.getShareMoney() + ""));
        // The raw percentage value is followed by a percent sign, so 35 shows as 35%.
        viewHolder.tvProportion.setText(entity.getPercentage() + "%");

        // Frozen rows (0) offer activate and delete, and activated rows (1) offer only freeze.
        switch (entity.getStatus()) {
            case 0://已冻结
                viewHolder.tvActivate.setVisibility(View.VISIBLE);
                viewHolder.tvDelete.setVisibility(View.VISIBLE);
                viewHolder.tvFreeze.setVisibility(View.GONE);
                break;
            case 1://已激活
                viewHolder.tvActivate.setVisibility(View.GONE);
                viewHolder.tvDelete.setVisibility(View.GONE);
                viewHolder.tvFreeze.setVisibility(View.VISIBLE);
                break;
        }

        // A final copy is needed because viewHolder is assigned in two branches, and the anonymous
        // listeners below must capture it.
        final SubjectManagerViewHolder viewHolder1 = viewHolder;
        // Listeners are set anew on every bind, so a recycled row acts on this call's entity and
        // position, not on the row it showed before.
        viewHolder.tvFreeze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button's listener is empty, so cancelling makes no server call.
                DialogHelp.getConfirmDialog(mContext, mContext.getString(R.string.freeze_remark), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Freeze sends status 0, the same value stored locally on success. The CL
                        // code is sent as a string, and the fixed tag string is passed along
                        // unchanged.
                        VzanApiNew.UserManager.CLStatusOpt(mContext, entity.getCLCode() + "", 0, "LiveingSubjectManagerFragment", new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) throws Exception {
                                // On success the swipe closes, the entity's status becomes 0, and
                                // callRefresh gets the position captured at bind time.
                                ReturnBean bean = ReturnBean.fromJson(response, String.class);
                                if (bean.isok()) {
                                    viewHolder1.swipeLayout.close();
                                    entity.setStatus(0);
                                    interFace.callRefresh(position, entity);
                                } else {
                                    ToastManager.show((String) bean.getMsg());
                                }
                            }
                        });
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

            }
        });

        viewHolder.tvActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelp.getConfirmDialog(mContext, mContext.getString(R.string.activate_remark), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same flow as freeze, with status 1 both sent and stored on success.
                        VzanApiNew.UserManager.CLStatusOpt(mContext, entity.getCLCode() + "", 1, "LiveingSubjectManagerFragment", new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) throws Exception {
                                ReturnBean bean = ReturnBean.fromJson(response, String.class);
                                if (bean.isok()) {
                                    viewHolder1.swipeLayout.close();
                                    entity.setStatus(1);
                                    interFace.callRefresh(position, entity);
                                } else {
                                    ToastManager.show((String) bean.getMsg());
                                }
                            }
                        });
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });

        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelp.getConfirmDialog(mContext, mContext.getString(R.string.delete_remark), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Delete sends 2 and leaves the entity's status unchanged. On success the
                        // row is instead dropped through removeData with the bound position.
                        VzanApiNew.UserManager.CLStatusOpt(mContext, entity.getCLCode() + "", 2, "LiveingSubjectManagerFragment", new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) throws Exception {
                                ReturnBean bean = ReturnBean.fromJson(response, String.class);
                                if (bean.isok()) {
                                    viewHolder1.swipeLayout.close();
                                    interFace.removeData(position);
                                } else {
                                    ToastManager.show((String) bean.getMsg());
                                }
                            }
                        });
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });

        // Opens PromoteUserFragments through UIHelper with the zbid and the entity's user id, both
        // as strings.
        viewHolder.rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("zbid", zbiddd);
                bundle.putString("userid", entity.getUserId() + "");
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.PromoteUserFragments, bundle);
            }
        });

        return convertView;
    }

    /**
     * Cached as the row view's tag. Its fields are filled by the generated ViewBinder when the
     * constructor runs ButterKnife.bind.
     */
    static class SubjectManagerViewHolder {
        @Bind(R.id.swipe_item)
        SwipeLayout swipeLayout;
        @Bind(R.id.subject_item_right)
        LinearLayout llRight;
        @Bind(R.id.subject_item_right_freeze)
        TextView tvFreeze;
        @Bind(R.id.subject_item_right_activate)
        TextView tvActivate;
        @Bind(R.id.subject_item_right_delete)
        TextView tvDelete;
        @Bind(R.id.subject_item_content_top)
        RelativeLayout rlTop;
        @Bind(R.id.subject_item_content_logo)
        ImageView ivLogo;
        @Bind(R.id.subject_item_content_name)
        TextView tvName;
        @Bind(R.id.subject_item_content_tag)
        TextView tvTag;
        @Bind(R.id.subject_item_content_recommend_people)
        TextView tvPeople;
        @Bind(R.id.subject_item_content_pen)
        TextView tvPen;
        @Bind(R.id.subject_item_content_income)
        TextView tvIncome;
        @Bind(R.id.subject_item_content_proportion)
        TextView tvProportion;

        SubjectManagerViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Implemented by whoever constructs the adapter. removeData is called after a successful
     * delete, and callRefresh after a successful freeze or activate, both with the position
     * captured when the row was bound.
     */
    public interface SubjectManagerInterFace {
        void removeData(int position);

        void callRefresh(int position, SubjectManagerEntity entity);
    }
}

/*
 * Lets the user choose how a topic opens to viewers, writes that choice into the topic, and sends
 * the topic back over the event bus. `initData` checks the radio button that matches the topic's
 * stored type and fills in its password or price. `showInputs` keeps only the matching input field
 * visible. On save, `onClick` validates that input, with `yuanToFen` parsing the price, then posts
 * the topic and closes the page.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.geetionlib.event.PostEventType;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * Chooses how a topic being created or edited is opened to viewers (CreateTopicNewFragment's
 * "type" row): public (types 0), with a password (1) or paid (2, with a price in yuan kept in
 * fen). "Save" writes the choice into the topic and posts it back as
 * POST_MSG_TYPE_EditTopicType.
 */
public class TopicSelectTypeFragment extends BaseFragment {

    /**
     * Codes written to the topic's types field and compared when the page opens.
     */
    public static final int TYPE_PUBLIC = 0;
    public static final int TYPE_PASSWORD = 1;
    public static final int TYPE_PAID = 2;

    /**
     * The topic is edited in place and posted back as the same object.
     */
    private TopicEntity topicEntity;
    private RadioGroup rgTopicType;
    private EditText etTopicPassword;
    private EditText etTopicPrice;

    /**
     * A price typed in yuan as fen: "12" is 1200, "0.5" is 50, "9.99" is 999. Returns -1 for an
     * empty, non-numeric, negative or zero price, or one with more than two decimals.
     */
    public static int yuanToFen(String text) {
        // Null or blank text is rejected before parsing.
        if (text == null || text.trim().length() == 0) {
            return -1;
        }
        try {
            BigDecimal yuan = new BigDecimal(text.trim());
            // Examples: "0" has signum 0 and "-3" is negative, so both return -1. "1.234" has
            // scale 3 and returns -1, while "1.50" has scale 2 and passes as 150.
            if (yuan.signum() <= 0 || yuan.scale() > 2) {
                return -1;
            }
            // `intValueExact` throws once the fen value leaves the int range, for example
            // "30000000" yuan, and the catch then returns -1.
            return yuan.movePointRight(2).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return -1;
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.topic_select_type_fragment;
    }

    @Override
    public void initBundle(Bundle bundle) {
        // The topic comes from the nested "BUNDLE_KEY_ARGS" bundle; without it the topic stays
        // null until `initData`.
        if (getArguments() != null && getArguments().getBundle("BUNDLE_KEY_ARGS") != null) {
            topicEntity = (TopicEntity) getArguments().getBundle("BUNDLE_KEY_ARGS").getSerializable("topicEntity");
        }
    }

    @Override
    public void initView() {
        rgTopicType = findView(R.id.rgTopicType);
        etTopicPassword = findView(R.id.etTopicPassword);
        etTopicPrice = findView(R.id.etTopicPrice);
        // The save action is wired only when the host is a `CommonActivity`, using its right-hand
        // title text. `onClick` expects that view's id, `wz_common_tv_right`.
        if (mContext instanceof CommonActivity) {
            TextView txtRight = ((CommonActivity) mContext).getTxtRight();
            txtRight.setVisibility(View.VISIBLE);
            txtRight.setText(R.string.s12_save);
            txtRight.setTextColor(Color.parseColor("#00a8ff"));
            txtRight.setOnClickListener(this);
        }
        rgTopicType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showInputs(checkedId);
            }
        });
    }

    @Override
    public void initData() {
        // With no topic passed, a new one is made so that save still has something to post.
        if (topicEntity == null) {
            topicEntity = new TopicEntity();
        }
        // Any types value other than 1 or 2 opens with "public" checked.
        int checked = R.id.rbTopicPublic;
        if (topicEntity.getTypes() == TYPE_PASSWORD) {
            checked = R.id.rbTopicPassword;
            if (topicEntity.getPassword() != null) {
                etTopicPassword.setText(topicEntity.getPassword());
            }
        } else if (topicEntity.getTypes() == TYPE_PAID) {
            checked = R.id.rbTopicPaid;
            if (topicEntity.getPayfei() > 0) {
                // Fen shown as yuan: 1200 becomes 12.00, and `stripTrailingZeros` plus
                // `toPlainString` turn that into "12". Likewise 50 shows "0.5" and 999 shows
                // "9.99".
                etTopicPrice.setText(new BigDecimal(topicEntity.getPayfei()).movePointLeft(2).stripTrailingZeros().toPlainString());
            }
        }
        ((RadioButton) findView(checked)).setChecked(true);
        // Called directly because `RadioGroup` notifies only on a change, so a button that is
        // already checked would leave the inputs unset.
        showInputs(checked);
    }

    private void showInputs(int checkedId) {
        etTopicPassword.setVisibility(checkedId == R.id.rbTopicPassword ? View.VISIBLE : View.GONE);
        etTopicPrice.setVisibility(checkedId == R.id.rbTopicPaid ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(int id) {
        if (id != R.id.wz_common_tv_right || topicEntity == null) {
            return;
        }
        // The checked button decides the type; the old types value is not consulted.
        int checked = rgTopicType.getCheckedRadioButtonId();
        if (checked == R.id.rbTopicPassword) {
            String password = etTopicPassword.getText().toString().trim();
            if (password.length() == 0) {
                ToastUtils.show(mContext, getString(R.string.s12_topic_password_empty));
                return;
            }
            // Only types and the chosen option's value are written. A password or price from an
            // earlier choice stays on the topic.
            topicEntity.setTypes(TYPE_PASSWORD);
            topicEntity.setPassword(password);
        } else if (checked == R.id.rbTopicPaid) {
            int fen = yuanToFen(etTopicPrice.getText().toString());
            // Catches the -1 that `yuanToFen` returns for any rejected price.
            if (fen <= 0) {
                ToastUtils.show(mContext, getString(R.string.s12_price_wrong));
                return;
            }
            topicEntity.setTypes(TYPE_PAID);
            topicEntity.setPayfei(fen);
        } else {
            topicEntity.setTypes(TYPE_PUBLIC);
        }
        PostEventType<TopicEntity> event = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_EditTopicType);
        event.setmDetail(topicEntity);
        EventBus.getDefault().post(event);
        // Closes the page right after posting.
        getActivity().finish();
    }

    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onPauseOnMe() {
    }
}

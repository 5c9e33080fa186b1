/*
 * Shows a bottom-anchored gift picker with a grid of gifts, a count field with minus and plus
 * buttons, a total label and a send button. Tapping a grid item, editing the count, or calling
 * setChoose makes the adapter's chosen gift current and recomputes the total as count times its
 * price. refreshGift loads a new list into the adapter and sizes the grid to one or two rows. Send
 * passes the parsed count and the chosen gift to the CallData receiver stored by setSend, so
 * setSend supplies the only receiver for a send.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.GiftVerGvAdapter;
import cn.cyvovan.wmlive.entity.GiftVerBean;
import cn.cyvovan.wmlive.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftVerticalDialog extends Dialog implements View.OnClickListener {
    GridView gvGift;
    Button btnSubtract, btnAdd;
    EditText etInput;
    TextView tvTotal;
    ImageButton btnSend;
    GiftVerGvAdapter gvAdapter;

    public GiftVerticalDialog(Context context) {
        this(context, R.style.dialog_bottom);

    }

    public GiftVerticalDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_giftvertical, null);
        gvGift = (GridView) view.findViewById(R.id.verticalgift_gv);
        btnSubtract = (Button) view.findViewById(R.id.verticalgift_btn_subtract);
        btnAdd = (Button) view.findViewById(R.id.verticalgift_btn_add);
        etInput = (EditText) view.findViewById(R.id.verticalgift_et_input);
        // textWatcher is a field initializer, and those run before this constructor body, so the
        // watcher already exists here. It also fires when the minus and plus buttons call setText.
        etInput.addTextChangedListener(textWatcher);
        tvTotal = (TextView) view.findViewById(R.id.verticalgift_total);
        btnSend = (ImageButton) view.findViewById(R.id.verticalgift_btn_send);

        btnAdd.setOnClickListener(this);
        btnSubtract.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        // The adapter owns the selection; getChooseBean returns the gift set by setChoose, or null
        // before any choice.
        gvAdapter = new GiftVerGvAdapter(context);
        gvGift.setAdapter(gvAdapter);
        gvGift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is set before the price is read, so getChooseBean returns the gift
                // just tapped.
                gvAdapter.setChoose(position);
                String count = etInput.getText().toString();
                int price = gvAdapter.getChooseBean().getGiftPrice();
                // An empty count field counts as 0; Integer.valueOf throws NumberFormatException
                // when the count field is non-numeric.
                calculateTotal(TextUtils.isEmpty(count) ? 0 : Integer.valueOf(count), price);
            }
        });
        setContentView(view);
        setCanceledOnTouchOutside(true);

    }

    /**
     * Receiver for the send button; it stays null until setSend is called.
     */
    CallData callData;

    public void setSend(CallData callData) {
        this.callData = callData;
    }

    /**
     * True when the adapter holds at least one gift.
     */
    public boolean isData() {
        return gvAdapter.getCount() > 0;
    }

    /**
     * Multiplies in int and formats the product; for example count 3 and price 500 pass 1500 to
     * StringUtil.changeYuan.
     */
    private void calculateTotal(int count, int price) {
        String total = StringUtil.changeYuan(count * price);
        tvTotal.setText(total);
    }

    /**
     * Selects a gift from outside the grid and recomputes the total. Unlike the grid's click
     * handler it parses the count field directly, so the field must hold a number when this is
     * called.
     */
    public void setChoose(int position) {
        gvAdapter.setChoose(position);
        int price = gvAdapter.getChooseBean().getGiftPrice();
        calculateTotal(Integer.valueOf(etInput.getText().toString()), price);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is pinned to the bottom and stretched to the display's full pixel width.
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String count = s.toString();
            // Edits made before any gift is chosen leave the total untouched, because there is no
            // price yet.
            if (gvAdapter.getChooseBean() != null) {
                if (!TextUtils.isEmpty(count)) {
                    int price = gvAdapter.getChooseBean().getGiftPrice();
                    calculateTotal(Integer.valueOf(count), price);
                } else {
                    int price = gvAdapter.getChooseBean().getGiftPrice();
                    calculateTotal(0, price);
                }
            }
        }
    };


    /**
     * The copy is read only for its size. More than 4 gifts gives 2 rows and 4 or fewer gives 1,
     * so 6 gifts make the grid two item heights tall.
     */
    public void refreshGift(List<GiftVerBean> giftList) {
        List<GiftVerBean> copy = new ArrayList<>();
        copy.addAll(giftList);
        gvAdapter.refresh(giftList);
        setGridViewHeightBasedOnChildren(gvGift, copy.size() > 4 ? 2 : 1);
        gvAdapter.notifyDataSetChanged();

    }


    /**
     * Sets the grid height to the first item's measured height times rows, assuming every item is
     * that tall. An empty adapter gives height 0. The cast needs the grid's adapter to be a
     * GiftVerGvAdapter.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int rows) {
        GiftVerGvAdapter listAdapter = (GiftVerGvAdapter) gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        if (listAdapter.getCount() != 0) {
            View listItem = listAdapter.getView(0, null, gridView);
            // measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural size.
            listItem.measure(0, 0);

            totalHeight = listItem.getMeasuredHeight() * rows;
        }

        // The grid must already have layout params from its parent, and the cast on the next line
        // needs them to be margin params.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(1, 1, 1, 1);
        gridView.setLayoutParams(params);
    }

    public interface CallData {
        void call(int count, GiftVerBean gifBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verticalgift_btn_subtract:
                // Minus treats an empty field as 1 and never goes below 1, so 1 stays 1 and 5
                // becomes 4. The setText below triggers the watcher, which updates the total.
                int subtract = TextUtils.isEmpty(etInput.getText()) ? 1 : Integer.valueOf(etInput.getText().toString());
                if (subtract > 1) {
                    subtract--;
                }
                etInput.setText("" + subtract);
                break;
            case R.id.verticalgift_btn_add:
                // Plus treats an empty field as 0, so the first press gives 1.
                int add = TextUtils.isEmpty(etInput.getText()) ? 0 : Integer.valueOf(etInput.getText().toString());
                add++;
                etInput.setText("" + add);
                break;
            case R.id.verticalgift_btn_send:
                GiftVerBean gifBean = gvAdapter.getChooseBean();
                // Without a chosen gift or a count the press does nothing, and the dialog stays
                // open.
                if (gifBean == null || TextUtils.isEmpty(etInput.getText())) {
                    break;
                }
                int count = Integer.valueOf(etInput.getText().toString());
                callData.call(count, gifBean);

                break;
            default:

                break;
        }
    }
}

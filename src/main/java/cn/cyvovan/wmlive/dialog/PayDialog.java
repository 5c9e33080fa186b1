/*
 * Shows a bottom sheet listing payment methods and reports the chosen one to the caller. The
 * constructor inflates the list and the close icon and wires item clicks to the callback. onCreate
 * pins the window to the bottom at full display width and fills the adapter with a single entry
 * whose id is 1. Picking an entry passes that entry's id as the pay type and then closes the
 * sheet.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.PayAdapter;
import cn.cyvovan.wmlive.entity.PayTypeEntity;

public class PayDialog extends Dialog implements View.OnClickListener{

    /**
     * payType is the chosen entity's id; the remaining arguments are the standard item-click
     * arguments passed through unchanged.
     */
    public interface PayCallBack {
        void onPayItemClick(int payType, AdapterView<?> adapterView, View view, int position, long id);
    }

    private ImageView ivClose;
    private ListView lvPay;
    private PayAdapter payAdapter;
    private Context ctx;
    public PayDialog(Context context,final PayCallBack callBack) {
        this(context,R.style.dialog_bottom, callBack);
    }

    public PayDialog(Context context, int theme, PayCallBack callBack) {
        super(context, theme);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_pay, null);
        ivClose    =(ImageView) dialogView.findViewById(R.id.iv_delete);
        ivClose.setOnClickListener(this);
        lvPay       =(ListView) dialogView.findViewById(R.id.listView);
        ctx    = context;

        payAdapter = new PayAdapter(context);
        lvPay.setAdapter(payAdapter);
        lvPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row selected, then reads the entity at the same position from the
                // adapter data so its id becomes payType; the sheet closes even when no callback
                // was given.
                view.setSelected(true);
                PayTypeEntity payItem = payAdapter.getData().get(position);
                if(callBack != null){
                    callBack.onPayItemClick(payItem.getId(),parent,view,position,id);
                }
                dismiss();
            }
        });
        setContentView(dialogView);
        // Unlike the password prompt, a touch outside closes this sheet.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Stretches the window to the display width so the sheet spans the screen at the bottom.
        lp.width = d.getWidth();
        getWindow().setAttributes(lp);

        initDate();
    }

    /**
     * Adds the only payment entry, with id 1, which is the value later passed as payType when it
     * is picked.
     */
    private void initDate() {
        PayTypeEntity item = new PayTypeEntity(1, ctx.getString(R.string.wxpay), ctx.getResources().getString(R.string.wxpaymessage), R.mipmap.wxpay);
        payAdapter.addItem(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_delete://删除按钮
                dismiss();
                break;

        }
    }
}

package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.cyvovan.wmlive.R;

/**
 * Contact address of the identify page: province, city and county, handed to the listener on
 * "done". No list of regions ships with the app, so the three are typed in; the province is
 * required (the identify page will not submit without it), city and county may stay empty.
 */
public class AddressSelectDialog extends Dialog implements View.OnClickListener {

    public interface AddressSelectListener {
        void addressSelect(String bigCity, String city, String smallCity);
    }

    private AddressSelectListener listener;
    private final EditText etProvince;
    private final EditText etCity;
    private final EditText etCounty;

    public AddressSelectDialog(Context context) {
        this(context, R.style.dialog_mask);
    }

    public AddressSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.address_select_dialog, null);
        etProvince = (EditText) view.findViewById(R.id.etAddressProvince);
        etCity = (EditText) view.findViewById(R.id.etAddressCity);
        etCounty = (EditText) view.findViewById(R.id.etAddressCounty);
        view.findViewById(R.id.tvAddressCancel).setOnClickListener(this);
        view.findViewById(R.id.tvAddressDone).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setAddressSelectListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAddressDone) {
            String province = etProvince.getText().toString().trim();
            if (province.length() == 0) {
                Toast.makeText(getContext(), R.string.s12_address_province_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.addressSelect(province, etCity.getText().toString().trim(), etCounty.getText().toString().trim());
            }
        }
        dismiss();
    }
}

/*
 * A bottom-sheet dialog that collects upgrade details and hands them to a registered callback. The
 * user picks company or person, then fills in company name, agency area, contact, phone and WeChat
 * id. The themed constructor inflates the layout, caches the views and wires the radio group so
 * that picking person hides the two company-only rows. onCreate then pins the window to the bottom
 * at full screen width. onClick checks the fields in a fixed order and calls the callback only
 * when every required field is filled, so setCall must run before the user taps upgrade.
 */
package cn.cyvovan.wmlive.newversion.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

import com.vellevik.utils.ToastManager;

public class EnterpriseuUpdatingDialog extends Dialog
        implements View.OnClickListener{

    /**
     * Delegates to the themed constructor with R.style.dialog_bottom, so all view lookup and
     * listener wiring happens there.
     */
    public EnterpriseuUpdatingDialog(Context context)
    {
        this(context, R.style.dialog_bottom);
    }

    /**
     * Sets only the context; no layout is inflated here, so every view field stays null when a
     * dialog is built through this constructor.
     */
    private EnterpriseuUpdatingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @SuppressLint("InflateParams")
    private EnterpriseuUpdatingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Inflated with a null parent; the view is attached to the dialog window later by
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.dialog_enterpriseupdating, null);

        rgSelect = (RadioGroup) view.findViewById(R.id.rgType);
        rbCompany = (RadioButton) view.findViewById(R.id.rbCompany);
        rbPerson = (RadioButton) view.findViewById(R.id.rbPerson);

        llCompanyName = (LinearLayout) view.findViewById(R.id.llCompanyName);
        viewCompanyName = (View) view.findViewById(R.id.viewCompanyName);
        etInputCompanyName = (EditText) view.findViewById(R.id.etInputCompany);

        llAgencyArea = (LinearLayout) view.findViewById(R.id.llAgencyArea);
        viewAgencyArea = (View) view.findViewById(R.id.viewAgencyArea);
        etInputAgencyArea = (EditText) view.findViewById(R.id.etAgencyArea);

        viewLinkMan = (View) view.findViewById(R.id.viewLinkMan);
        etInputLinkMan = (EditText) view.findViewById(R.id.etLinkMan);

        viewPhoneNumber = (View) view.findViewById(R.id.viewPhoneNumber);
        etInputPhoneNumber = (EditText) view.findViewById(R.id.etPhoneNumber);
        // The LengthFilter caps the phone field at 11 characters and replaces any filters the
        // layout declared; it does not check digits or format.
        etInputPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        viewWX = (View) view.findViewById(R.id.viewWXNumber);
        etInputWX = (EditText) view.findViewById(R.id.etWXNumber);

        tvMoney = (TextView) view.findViewById(R.id.tvEnterpriseMoney);

        tvUpdating = (TextView) view.findViewById(R.id.tvImmediatelyUpgrade);
        tvUpdating.setOnClickListener(this);


        //RadioGroup的监听
        rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbCompany:
                        //显示公司名称和代理区域
                        llCompanyName.setVisibility(View.VISIBLE);
                        llAgencyArea.setVisibility(View.VISIBLE);

                        break;

                    case R.id.rbPerson:
                        //隐藏公司名称和代理区域
                        llCompanyName.setVisibility(View.GONE);
                        llAgencyArea.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
            }
        });



        super.setContentView(view);
        // A tap outside closes the dialog without reaching the callback.
        setCanceledOnTouchOutside(true);
    }

    private Context context;
    private RadioButton rbCompany, rbPerson;
    private RadioGroup rgSelect;
    LinearLayout llCompanyName; //  公司名称布局
    View viewCompanyName;
    EditText etInputCompanyName;


    LinearLayout llAgencyArea;  //  代理区域布局
    View viewAgencyArea;
    EditText etInputAgencyArea;

    View viewLinkMan;       //  联系人布局
    EditText etInputLinkMan;

    View viewPhoneNumber;   //  手机号码
    EditText etInputPhoneNumber;

    View viewWX;
    EditText etInputWX;     //  微信号

    TextView tvMoney;   //  套餐价格
    TextView tvUpdating;  //  立即升级


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on first show, so the window layout is set then rather than in the
        // constructor.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽度
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Display.getWidth gives the full display width in pixels, so the sheet spans the screen
        // horizontally.
        p.width = (int) (d.getWidth()); // 宽度设置为全屏
        window.setAttributes(p); // 设置生效
    }

    /**
     *  接口给值
     */
    public interface InterUpdateing
    {
        /**
         * userType is 1 for company or when no radio button is checked, and 2 for person;
         * companyName and agencyArea are passed as typed even for person and may be empty.
         */
        void callBack(int userType,
                      String companyName,
                      String agencyArea,
                      String linkMan,
                      String phoneNumber,
                      String wx);
    }
    InterUpdateing interUpdateing;
    public void setCall(InterUpdateing interUpdateing)
    {
        this.interUpdateing = interUpdateing;
    }
    public void setMoney(String money)
    {
        // For example, "99" becomes "￥99/年", a yearly price; tvMoney is set in the constructor, so
        // this works any time after construction.
        tvMoney.setText("￥" + money + "/年");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.tvImmediatelyUpgrade:
                String companyName = etInputCompanyName.getText().toString();
                String agencyArea = etInputAgencyArea.getText().toString();
                String linkMan = etInputLinkMan.getText().toString();
                String phoneNumber = etInputPhoneNumber.getText().toString();
                String WX = etInputWX.getText().toString();
                // The default of 1 stays when getCheckedRadioButtonId returns -1, and in that case
                // the company fields are not checked.
                int userType = 1;
                //判断输入的数据是否为空
                int resourceId = rgSelect.getCheckedRadioButtonId();
                if (resourceId == R.id.rbCompany)
                {
                    // Company mode requires a name and an area before the shared checks run.
                    if (TextUtils.isEmpty(companyName))
                    {
                        ToastManager.show("请填写公司名称");
                        etInputCompanyName.requestFocus();
                        return;
                    }
                    if (TextUtils.isEmpty(agencyArea))
                    {
                        ToastManager.show("请填写代理区域");
                        etInputAgencyArea.requestFocus();
                        return;
                    }
                }else if (resourceId == R.id.rbPerson) {
                    userType = 2;
                }
                // Contact, phone and WeChat id are required for both types and are checked in this
                // order; the first empty one gets a toast and focus, and the method returns.
                if (TextUtils.isEmpty(linkMan))
                {
                    ToastManager.show("请填写联系人");
                    etInputLinkMan.requestFocus();
                    return;
                }
                // Only emptiness is tested, so a phone number shorter than 11 digits passes.
                if (TextUtils.isEmpty(phoneNumber))
                {
                    ToastManager.show("请填写手机号码");
                    etInputPhoneNumber.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(WX))
                {
                    ToastManager.show("请填写微信号");
                    etInputWX.requestFocus();
                    return;
                }

                // The dialog stays open after the callback; dismissing it is up to the caller.
                if (interUpdateing != null)
                {
                    interUpdateing.callBack(userType,companyName,agencyArea,linkMan,phoneNumber,WX);
                }
                break;

            default:
                break;
        }
    }
}

/*
 * Shows the user agreement notice with two tappable links and an agree button. Each link opens an
 * in-app web page. The agree button records acceptance through VzanSPUtils.setReadyProtocol and
 * then closes the dialog. Both link texts are built from HTML so that only the bracketed titles
 * are coloured.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.util.VzanSPUtils;

/**
 * 用户协议
 */

public class ProtocolDialog extends Dialog {

    /**
     * Kept for the agree handler, which stores the acceptance flag with it.
     */
    private Context mContext;

    public ProtocolDialog(Context context) {
        this(context, R.style.courseware_dialog);
    }

    private TextView tvProtocol;
    private TextView tvPrivacy;
    private TextView tvAgree;

    public ProtocolDialog(final Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null);
        tvProtocol = (TextView) contentView.findViewById(R.id.tvProtocol);
        tvPrivacy = (TextView) contentView.findViewById(R.id.tvPrivacy);
        // Html.fromHtml renders the font tag, so only the title part is coloured.
        tvProtocol.setText(Html.fromHtml("更多详细信息, 欢迎您点击查看<font color='#0084FF'>《服务协议》</font>"));

        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWebViewActivity(context, "http://user.agreement.example/assets/UserAgreement.html", "用户协议");
            }
        });
        tvPrivacy.setText(Html.fromHtml("<font color='#0084FF'>《隐私政策》</font>"));
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWebViewActivity(context, "http://user.agreement.example/assets/UserAgreement.html", "用户协议");

            }
        });

        tvAgree = (TextView) contentView.findViewById(R.id.tvAgree);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is stored before dismiss and only from this button; no other path in
                // this dialog calls setReadyProtocol.
                VzanSPUtils.setReadyProtocol(mContext);
                dismiss();
            }
        });

        setContentView(contentView);
    }

}

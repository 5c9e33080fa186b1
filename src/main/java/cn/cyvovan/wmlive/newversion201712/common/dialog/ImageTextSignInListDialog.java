/*
 * Shows a bottom sheet that lists who has signed in to a topic, with a count line and a confirm
 * button that closes it. Each show calls loadSignInList, which queries the server by topic id,
 * replaces the grid's items and writes the count. Dismiss cancels requests that carry the dialog's
 * tag. setArguments supplies the topic before show; without it, the list is not loaded.
 */
package cn.cyvovan.wmlive.newversion201712.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.SignEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion.adapter.imagetext.ImageTextSignInListAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ImageTextSignInListDialog extends Dialog implements View.OnClickListener{


    private Context mContext;


    private TopicEntity mTopicEntity;

    TextView tvSignInCount;

    GridView gvSignInList;

    /**
     * Empty-state view for the grid, shown in place of gvSignInList while the adapter has no
     * items.
     */
    LinearLayout llPPTNull;

    TextView tvSure;


    /**
     * GRIDVIEW 适配器
     */
    ImageTextSignInListAdapter adapter;



    public ImageTextSignInListDialog(Context context) {
        this(context, R.style.dialog_mask);
    }

    public ImageTextSignInListDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_imagetext_signin_list, null);


        // Background taps close the dialog, and so does tvSure.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        tvSignInCount = contentView.findViewById(R.id.tvSignInCount);
        gvSignInList = contentView.findViewById(R.id.gvSignInList);
        llPPTNull = contentView.findViewById(R.id.llPPTNull);
        adapter = new ImageTextSignInListAdapter(mContext);
        gvSignInList.setAdapter(adapter);
        gvSignInList.setEmptyView(llPPTNull);



        tvSure = contentView.findViewById(R.id.tvSure);
        tvSure.setOnClickListener(this);


        // Anchors the window to the bottom edge, at full width and content height, with the dialog
        // animation style.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }



    public void setArguments(TopicEntity topicEntity) {
        mTopicEntity = topicEntity;

    }

    /**
     * 查询签到人
     */
    public void loadSignInList() {

        // The loading text is set before the topic check, so with no topic it stays on screen and
        // no request is made.
        tvSignInCount.setText("数据加载中，请稍后...");

        if(mTopicEntity==null){
            return;
        }

        // The topic id is narrowed to int for this call, and the tag string matches the one
        // dismiss cancels.
        VzanApiNew.PersonalCenter.LiveingSign(mContext, (int) mTopicEntity.getId(), "ImageTextSignInListDialog", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                RetrunListBean2<SignEntity> list = RetrunListBean2.fromJson(response, SignEntity.class);

                // Only an ok result replaces the items and updates the count; errors and non-ok
                // results keep the loading text.
                if (list.isok()) {

                    adapter.clear();
                    adapter.addData(list.getDataObj());

                    // The count is the size of the returned list, so three entries give 共3人签到.
                    tvSignInCount.setText(String.format("共%d人签到",list.getDataObj().size()));

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvSure:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Reloads on every show, so reopening the dialog refreshes both the list and the count.
        loadSignInList();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Asks BaseAPI to cancel requests that carry the tag used in loadSignInList.
        BaseAPI.cancelTag("ImageTextSignInListDialog");
    }








}

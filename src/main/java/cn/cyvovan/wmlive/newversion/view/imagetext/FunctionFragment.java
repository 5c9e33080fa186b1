/*
 * Fragment hosting a function menu whose item clicks become calls on a FunctionCallBack. Each
 * click looks up the clicked FunctionBean through the adapter and dispatches on its id. A topic
 * entity taken from the arguments is handed to the menu when the view is created.
 */
package cn.cyvovan.wmlive.newversion.view.imagetext;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.FunctionAdapter;
import cn.cyvovan.wmlive.entity.FunctionBean;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.weight.chat.FunctionViewMenu;

/**
 * 功能描述 : 输入功能界面
 */
public class FunctionFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_function, container, false);
        gvFunction = (FunctionViewMenu) contentView.findViewById(R.id.wz_function_input_gv_function);
        // The listener field is initialized when the fragment is constructed, so it is already set
        // by the time the view is created.
        gvFunction.setOnItemClick(itemClickListener);
        if (getArguments() != null) {
            topicEntity = (TopicEntity) getArguments().getSerializable("topicEntity");
        }
        // Without arguments or a topic entity, the menu is left without one.
        if (topicEntity != null && gvFunction != null) {
            gvFunction.setTopicEntity(topicEntity);
        }
        return contentView;
    }

    private FunctionViewMenu gvFunction;
    private FunctionCallBack callBack;

    public void setCallBack(FunctionCallBack callBack) {
        this.callBack = callBack;
    }

    // 向主类提供接口回调
    interface FunctionCallBack {
        // 拍照
        void OnTakePhoto();

        // 相册
        void OnAlbum();

        // 礼物
        void OnGift();

        // 其它
        void OnDoAction(View view, int functionId);
    }

    TopicEntity topicEntity;

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter must be a FunctionAdapter, and position indexes its items directly.
            FunctionAdapter adapter = (FunctionAdapter) parent.getAdapter();
            FunctionBean item = (FunctionBean) adapter.getItem(position);
            // Ids 1, 2 and 3 map to photo, album and gift. Any other id, for example 7, goes to
            // OnDoAction along with the clicked view. Every branch is skipped silently when no
            // callback is set.
            switch (item.getId()) {
                case 1:      // 拍照
                    if (callBack != null) {
                        callBack.OnTakePhoto();
                    }
                    break;
                case 2:     // 相册
                    if (callBack != null) {
                        callBack.OnAlbum();
                    }
                    break;
                case 3:     // 礼物
                    if (callBack != null) {
                        callBack.OnGift();
                    }
                    break;
                default:
                    if (callBack != null) {
                        callBack.OnDoAction(view, item.getId());
                    }
                    break;
            }
        }
    };

}

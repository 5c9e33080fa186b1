/*
 * Lets the user pick one scene template for a live topic, then posts the choice as a
 * POST_MSG_TYPE_EditTopicScene event and closes the activity. initView reads the room and topic
 * from the arguments, fills in defaults for either one when missing, and builds the scene list
 * from them. It also wires two handlers. Item taps mark a scene and copy its template name and
 * model type onto the topic. The activity's right-hand title becomes a confirm button that posts
 * the checked scene. Voice and Video scenes first show a tips dialog and are posted only once the
 * user acknowledges it.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.TopicSceneEntity;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.TopiceSceneSelectAdapter;
import cn.cyvovan.wmlive.newversion201712.myliveing.dialog.TopicTextSceneSelectTipsDialog;

import com.vellevik.geetionlib.event.PostEventType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 *
 *  @Description
 *  选择场景界面
 */

public class TopicSceneSelectFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.lvSenceSelect)
    ListView lvSenceSelect;
    TopiceSceneSelectAdapter adapter;
    TopicEntity topicEntity;
    private LiveingRoomEntity liveingRoomEntity;
    TopicSceneEntity sceneSelectEntity;
    ArrayList<TopicSceneEntity> topicSceneList;
    TopicTextSceneSelectTipsDialog topicTextSceneSelectTipsDialog;

    @Override
    public void initView() {

        if (getArguments() != null) {
            // Both entities come from the nested bundle under BUNDLE_KEY_ARGS.
            Bundle bundle = getArguments().getBundle("BUNDLE_KEY_ARGS");
            liveingRoomEntity = (LiveingRoomEntity) bundle.getSerializable("liveingRoomEntity");
            topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");

            if (liveingRoomEntity == null) {
                // With no room given, an empty room with a blank industry and template name is
                // used, so later calls on it do not meet null.
                liveingRoomEntity=new LiveingRoomEntity();
                liveingRoomEntity.setIndustry("");
                liveingRoomEntity.setTplName("");
            }

            if (topicEntity == null) {
                // With no topic given, a new topic is created for this room with the fixed
                // settings that follow.
                topicEntity = new TopicEntity();
                topicEntity.setZbId(liveingRoomEntity.getId());
                topicEntity.setModelType(2);
                topicEntity.setShareTopic(true);
                topicEntity.setIsrecord(-1);
                topicEntity.setStatus(-1);

            }
        }
        // The host must be a CommonActivity, because its right-hand title text is taken over as
        // the confirm button.
        TextView tvTitle = ((CommonActivity) mContext).getTxtRight();
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("确定");
        tvTitle.setTextColor(Color.parseColor("#00a8ff"));
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The first checked scene is used. If none is checked and none was chosen before,
                // the click does nothing.
                for (TopicSceneEntity entity : adapter.getData()) {
                    if (entity.isChecked()) {
                        sceneSelectEntity = entity;
                        break;
                    }
                }

                if (sceneSelectEntity == null) return;

                //语音和视频场景需要先弹出提示
                if ("Voice".equals(sceneSelectEntity.getTplName()) || "Video".equals(sceneSelectEntity.getTplName())) {
                    if (topicTextSceneSelectTipsDialog == null) {
                        // The dialog is built only once. Its listener reads sceneSelectEntity at
                        // the moment it is tapped, so it posts the scene confirmed last.
                        topicTextSceneSelectTipsDialog = new TopicTextSceneSelectTipsDialog(mContext);
                        topicTextSceneSelectTipsDialog.setTopicTextSceneSelectListener(new TopicTextSceneSelectTipsDialog.TopicTextSceneSelectListener() {
                            @Override
                            public void SceneTipsKnow() {
                                PostEventType postEventType=new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_EditTopicScene);
                                postEventType.setmDetail(sceneSelectEntity);
                                EventBus.getDefault().post(postEventType);
                                getActivity().finish();
                            }
                        });
                    }
                    topicTextSceneSelectTipsDialog.setArguments(sceneSelectEntity);
                    topicTextSceneSelectTipsDialog.show();
                }else {

                    // Other scenes skip the dialog: they are posted at once, and then the activity
                    // is closed.
                    PostEventType postEventType=new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_EditTopicScene);
                    postEventType.setmDetail(sceneSelectEntity);
                    EventBus.getDefault().post(postEventType);
                    getActivity().finish();
                }

            }
        });

        topicSceneList = TopicSceneEntity.getSecneList(liveingRoomEntity, topicEntity);
        adapter = new TopiceSceneSelectAdapter(mContext, true);
        lvSenceSelect.setAdapter(adapter);
        lvSenceSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a scene marks it in the adapter, which the confirm handler later scans,
                // and at once updates the topic's template name and model type.
                adapter.selectScene(i);
                TopicSceneEntity sceneEntity = adapter.getItem(i);
                topicEntity.setTplName(sceneEntity.getTplName());
                topicEntity.setModelType(sceneEntity.getModelType());
            }
        });

        adapter.addData(topicSceneList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view built by the base class so that lvSenceSelect is set;
        // onDestroyView unbinds it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_topic_scene_select;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void initBundle(Bundle bundle) {

    }
}

package cn.cyvovan.wmlive.newversion201712.myliveing.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicSceneEntity;

/**
 * Notice shown before an image-text topic takes the "Voice" or "Video" scene: such a topic plays
 * a recording the host has already made, so its address must be filled in on the topic. "Got it"
 * confirms the scene through the listener; closing the dialog any other way keeps the old scene.
 */
public class TopicTextSceneSelectTipsDialog extends Dialog implements View.OnClickListener {

    public interface TopicTextSceneSelectListener {
        void SceneTipsKnow();
    }

    private TopicTextSceneSelectListener listener;
    private final TextView tvSceneTipsTitle;
    private final TextView tvSceneTipsContent;

    public TopicTextSceneSelectTipsDialog(Context context) {
        this(context, R.style.dialog_mask);
    }

    public TopicTextSceneSelectTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Inflated without a parent, because the window below becomes the view's container.
        View view = LayoutInflater.from(context).inflate(R.layout.topic_text_scene_select_tips_dialog, null);
        tvSceneTipsTitle = (TextView) view.findViewById(R.id.tvSceneTipsTitle);
        tvSceneTipsContent = (TextView) view.findViewById(R.id.tvSceneTipsContent);
        view.findViewById(R.id.tvSceneTipsKnow).setOnClickListener(this);
        view.findViewById(R.id.tvSceneTipsCancel).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        // The layout is set after the content view, giving the notice the full screen width and
        // its own height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setTopicTextSceneSelectListener(TopicTextSceneSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the notice for the scene chosen: the audio notice for "Voice", the video one otherwise.
     */
    public void setArguments(TopicSceneEntity scene) {
        // A null scene leaves the texts from any earlier call as they were.
        if (scene == null) {
            return;
        }
        tvSceneTipsTitle.setText(scene.getSceneTitle());
        // Any template name other than "Voice", null included, gets the video notice.
        tvSceneTipsContent.setText("Voice".equals(scene.getTplName())
                ? R.string.s12_scene_tips_voice : R.string.s12_scene_tips_video);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog first. The listener runs only for "Got it", and by then
        // the dialog is already gone.
        dismiss();
        if (v.getId() == R.id.tvSceneTipsKnow && listener != null) {
            listener.SceneTipsKnow();
        }
    }
}

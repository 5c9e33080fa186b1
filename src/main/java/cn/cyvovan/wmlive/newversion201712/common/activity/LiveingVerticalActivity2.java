package cn.cyvovan.wmlive.newversion201712.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.cyvovan.wmlive.entity.TopicEntity;

/**
 * Viewer page of a topic whose template is "Vertical" (a stream shot upright). EnterLiveUtils
 * opens it with the topic as JSON; the playing, chat and tabs are those of LiveingActivity, which
 * reads the topic as "topic", so the JSON is turned into that before LiveingActivity reads it.
 * The manifest entry should keep it in portrait.
 */
public class LiveingVerticalActivity2 extends LiveingActivity {

    /** Extra holding the topic as JSON (TopicEntity.toJsonString()). */
    public static final String KEY_TOPIC_JSON = "data";
    /**
     * Request code passed to startActivityForResult; a caller's onActivityResult matches on it.
     */
    public static final int REQUEST_VERTICAL_LIVE = 3;

    /**
     * @param extras further extras for the page, may be null
     */
    public static void openThisActvityForResult(Context context, String topicJson, Bundle extras) {
        Intent intent = new Intent(context, LiveingVerticalActivity2.class);
        if (extras != null) {
            // Extras go in first, so a KEY_TOPIC_JSON among them is replaced by topicJson.
            intent.putExtras(extras);
        }
        intent.putExtra(KEY_TOPIC_JSON, topicJson);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_VERTICAL_LIVE);
        } else {
            // A context that is not an Activity cannot get a result and has no task of its own, so
            // the page starts in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // A "topic" already in the bundle wins. An empty or unparseable JSON leaves the bundle as
        // it came, with no "topic".
        if (bundle != null && !bundle.containsKey("topic")) {
            String json = bundle.getString(KEY_TOPIC_JSON);
            if (!TextUtils.isEmpty(json)) {
                TopicEntity topic = TopicEntity.parseModel(json, TopicEntity.class);
                if (topic != null) {
                    bundle.putSerializable("topic", topic);
                }
            }
        }
        // Runs after the conversion so LiveingActivity finds "topic".
        super.initBundle(bundle);
    }
}

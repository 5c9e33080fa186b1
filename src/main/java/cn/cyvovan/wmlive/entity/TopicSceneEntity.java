/*
 * Builds the scene templates a live room can offer and marks which one a topic uses. The
 * one-argument getSecneList picks entries by the room's industry string. The two-argument form
 * builds four fixed entries of model type 4 for lecture and ground-chat topics, or falls back to
 * the industry list, then sets checked on entries whose template name matches the topic's.
 * getSecneTitle runs that and returns the first checked title. Every call creates new objects, so
 * checked flags and retitled entries never carry over between calls.
 */
package cn.cyvovan.wmlive.entity;

import cn.cyvovan.wmlive.R;

import com.vellevik.geetionlib.bean.Entity;

import java.util.ArrayList;

/**
 * 创建直播专题
 */
public class TopicSceneEntity extends Entity {
    /**
     * Android resource id taken from R.mipmap, not a URL or file path.
     */
    private int sceneLogoId;
    /**
     * Template key; the one-argument list compares it to the room industry, and the two-argument
     * list compares it to the topic's template name.
     */
    private String TplName;
    private String sceneTitle;
    private String sceneDescript;
    /**
     * 2 for the industry-based entries, 4 for the lecture-style entries.
     */
    private int modelType;
    /**
     * Package-private and false by default; only the two-argument getSecneList sets it.
     */
    boolean checked;

    public int getSceneLogoId() {
        return sceneLogoId;
    }

    public void setSceneLogoId(int sceneLogoId) {
        this.sceneLogoId = sceneLogoId;
    }

    public String getSceneTitle() {
        return sceneTitle;
    }

    public void setSceneTitle(String sceneTitle) {
        this.sceneTitle = sceneTitle;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getTplName() {
        return TplName;
    }

    public void setTplName(String tplName) {
        TplName = tplName;
    }

    public String getSceneDescript() {
        return sceneDescript;
    }

    public void setSceneDescript(String sceneDescript) {
        this.sceneDescript = sceneDescript;
    }


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

//    ModelType 2的 是 场景模式

//    EntTVChat 是 默认版
//    Wedding 是 婚礼
//    Shop是 电商
//    Child 是 幼儿园
//    Training 是 培训

    //普通型直播

    public static ArrayList<TopicSceneEntity> getSecneList(LiveingRoomEntity liveRoom) {
        // Builds six candidates but returns only those the industry selects, so liveRoom must be
        // non-null. A recognised industry gives a one-element list. Any other value, null
        // included, gives four entries: default, wedding, shop, training. The House and Child
        // entries are offered only when the industry names them exactly. No branch returns an
        // empty list.
        ArrayList<TopicSceneEntity> list = new ArrayList<>();
        TopicSceneEntity topicScene0 = new TopicSceneEntity();
        topicScene0.setModelType(2);
        topicScene0.setTplName("EntTVChat");
        topicScene0.setSceneTitle("默认版直播");
        topicScene0.setSceneDescript("适用通用场景的直播，实时与观众发红包，送礼物，语音 图文等互动");
        topicScene0.setSceneLogoId(R.mipmap.ic_scene_defult);

        TopicSceneEntity topicScene1 = new TopicSceneEntity();
        topicScene1.setModelType(2);
        topicScene1.setTplName("Wedding");
        topicScene1.setSceneTitle("婚庆直播");
        topicScene1.setSceneDescript("适用婚庆婚礼场景直播，可设置动态请柬，收礼金；各种 现场祝福互动");
        topicScene1.setSceneLogoId(R.mipmap.ic_scene_wedding);

        TopicSceneEntity topicScene2 = new TopicSceneEntity();
        topicScene2.setModelType(2);
        topicScene2.setTplName("Shop");
        topicScene2.setSceneTitle("电商直播");
        topicScene2.setSceneDescript("适用电商场景直播，可边看边买和商铺商品推荐展示，还 可与商家各种促销互动");
        topicScene2.setSceneLogoId(R.mipmap.ic_scene_shop);

        TopicSceneEntity topicScene3 = new TopicSceneEntity();
        topicScene3.setModelType(2);
        topicScene3.setTplName("Training");
        topicScene3.setSceneTitle("培训直播");
        topicScene3.setSceneDescript("适用培训教育场景直播，可PPT课件的展示互动");
        topicScene3.setSceneLogoId(R.mipmap.ic_scene_training);

        // The House and Child entries get no description, so getSceneDescript returns null for
        // them.
        TopicSceneEntity topicScene4 = new TopicSceneEntity();
        topicScene4.setModelType(2);
        topicScene4.setTplName("House");
        topicScene4.setSceneTitle("房产直播");
        topicScene4.setSceneLogoId(R.mipmap.ic_scene_house);

        TopicSceneEntity topicScene5 = new TopicSceneEntity();
        topicScene5.setModelType(2);
        topicScene5.setTplName("Child");
        topicScene5.setSceneTitle("幼儿园");
        topicScene5.setSceneLogoId(R.mipmap.ic_scene_children);

        if ("EntTVChat".equals(liveRoom.getIndustry())) {
            // For this industry the default entry is shown under another title. The change touches
            // only this call's fresh object.
            topicScene0.setSceneTitle("基本行业版");
            list.add(topicScene0);
        } else if ("Wedding".equals(liveRoom.getIndustry())) {
            list.add(topicScene1);
        } else if ("Training".equals(liveRoom.getIndustry())) {
            list.add(topicScene3);
        } else if ("Shop".equals(liveRoom.getIndustry())) {
            list.add(topicScene2);
        } else if ("Child".equals(liveRoom.getIndustry())) {
            list.add(topicScene5);
        } else if ("House".equals(liveRoom.getIndustry())) {
            list.add(topicScene4);
        } else {
            // Example: industry "Other" yields four entries in this order, with the default entry
            // at index 0. The two-argument form checks index 0 when the topic has no template
            // name.
            list.add(topicScene0);
            list.add(topicScene1);
            list.add(topicScene2);
            list.add(topicScene3);
        }

        return list;
    }

//    直播专题

    public static ArrayList<TopicSceneEntity> getSecneList(LiveingRoomEntity liveRoom, TopicEntity topic) {
        // Lecture and ground-chat topics get four model-type-4 entries that share one logo. Any
        // other topic gets the industry-based list.
        ArrayList<TopicSceneEntity> list = new ArrayList<>();
        if (topic.getModelType() == TopicEntity.MODE_LECTURE || topic.getModelType() == TopicEntity.MODE_GROUNDCHAT) {
            TopicSceneEntity topicScene0 = new TopicSceneEntity();
            topicScene0.setModelType(4);
            topicScene0.setTplName("EntTVChat");
            topicScene0.setSceneTitle("讲座式直播");
            topicScene0.setSceneDescript("适用语音为主的直播");
            topicScene0.setSceneLogoId(R.mipmap.ic_scene_imgtext);

            TopicSceneEntity topicScene1 = new TopicSceneEntity();
            topicScene1.setModelType(4);
            topicScene1.setTplName("PPT");
            topicScene1.setSceneTitle("PPT互动直播");
            topicScene1.setSceneDescript("适用已制作好的PPT，PPT播放+语音图文互动");
            topicScene1.setSceneLogoId(R.mipmap.ic_scene_imgtext);

            TopicSceneEntity topicScene2 = new TopicSceneEntity();
            topicScene2.setModelType(4);
            topicScene2.setTplName("Voice");
            topicScene2.setSceneTitle("音频互动直播");
            topicScene2.setSceneDescript("适用已有录制好的音频，音频播放+语音图文互动直播");
            topicScene2.setSceneLogoId(R.mipmap.ic_scene_imgtext);

            TopicSceneEntity topicScene3 = new TopicSceneEntity();
            topicScene3.setModelType(4);
            topicScene3.setTplName("Video");
            topicScene3.setSceneTitle("视频互动直播");
            topicScene3.setSceneDescript("适用已有录制好的视频，视频播放+语音图文互动直播");
            topicScene3.setSceneLogoId(R.mipmap.ic_scene_imgtext);

            list.add(topicScene0);
            list.add(topicScene1);
            list.add(topicScene2);
            list.add(topicScene3);

        } else {
            // Replaces the empty list with the industry-based one. That list always has at least
            // one element, which the get(0) below relies on.
            list = getSecneList(liveRoom);
        }
        // With no template name, the first entry is checked. Otherwise each entry whose TplName
        // equals it is checked, and a name that matches nothing leaves all unchecked. Example: a
        // lecture topic with "PPT" checks index 1. A topic with "Shop" in a room whose industry is
        // "Wedding" checks nothing.
        if (topic.getTplName() == null) {
            list.get(0).setChecked(true);
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (topic.getTplName().equals(list.get(i).getTplName())) {
                    list.get(i).setChecked(true);
                }
            }
        }
        return list;
    }

    /**
     * 获得场景的标题。
     *
     * @param liveRoom
     * @param topic
     * @return title
     */
    public static String getSecneTitle(LiveingRoomEntity liveRoom, TopicEntity topic) {
        // Returns the title of the first checked entry, or "" when the topic's template name
        // matched no entry.
        ArrayList<TopicSceneEntity> list = getSecneList(liveRoom, topic);
        String title = "";
        for (TopicSceneEntity bean : list) {
            if (bean.isChecked()) {
                title = bean.getSceneTitle();
                break;
            }
        }
        return title;
    }
}

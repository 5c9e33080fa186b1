/*
 * Callback the topic adapters pass to their row holders for topic actions.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder;

import cn.cyvovan.wmlive.entity.TopicEntity;

public interface ItemClickHolder {

    void onClickItem(TopicEntity topicEntity);

    void onDetail(TopicEntity topicEntity);

}

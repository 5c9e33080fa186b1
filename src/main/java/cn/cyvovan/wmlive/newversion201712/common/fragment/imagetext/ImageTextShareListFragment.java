package cn.cyvovan.wmlive.newversion201712.common.fragment.imagetext;

import cn.cyvovan.wmlive.newversion.fragment.homepage.TopicShareListFragment;

/**
 * Share ranking of an image-text topic (page ImageTextShareListFragment, opened from the invite
 * row of the image-text chat with a "topicEntity" argument). It is the same list as
 * TopicShareListFragment, which reads the same argument; the page table names this class, so it
 * stays a subclass of its own.
 */
public class ImageTextShareListFragment extends TopicShareListFragment {
}

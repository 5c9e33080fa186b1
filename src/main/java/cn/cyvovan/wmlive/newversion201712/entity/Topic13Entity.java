package cn.cyvovan.wmlive.newversion201712.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * Element type of the "TopicList" of a room's introduction; the list is parsed but nothing
 * of it is read.
 */
public class Topic13Entity extends Entity {
}

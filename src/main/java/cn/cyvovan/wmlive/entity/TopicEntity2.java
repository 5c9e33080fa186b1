/*
 * Adds a drop flag to the topic bean, false by default, with plain accessors.
 */
package cn.cyvovan.wmlive.entity;

/**
 * 广播直播间Entity.
 */
public class TopicEntity2 extends TopicEntity {

    boolean isFalg; //是否丢掉该直播间 (默认false 不丢掉)

    public boolean isFalg() {
        return isFalg;
    }

    public void setFalg(boolean falg) {
        isFalg = falg;
    }
}

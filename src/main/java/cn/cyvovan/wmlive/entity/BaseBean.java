package cn.cyvovan.wmlive.entity;

/**
 *
 * @description 基类
 */
public abstract class BaseBean {
}

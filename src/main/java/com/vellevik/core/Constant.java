package com.vellevik.core;

/**
 * 库的全局开关。
 */
public class Constant {

    /**
     * 开发模式：为 true 且应用是 debuggable 构建时，BaseApplication 打开 StrictMode。
     * 发布包不是 debuggable，所以这里保持 true 也不会在线上打开。
     */
    public static final boolean DEBUG = true;
}

package cn.cyvovan.wmlive.vzanpush.interfaces;

import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;

/**
 * 计分控制回调,callbackScore回调每次计时数据
 */

public interface ScoreCallback {
    /**
     * 回调每次计时数据
     *
     * @param coverTypeEntity
     */
    void callbackScore(CoverTypeEntity coverTypeEntity);

    /**
     * 回调计时结束
     *
     * @param coverTypeEntity
     */
    void stopCountTime(CoverTypeEntity coverTypeEntity);
}

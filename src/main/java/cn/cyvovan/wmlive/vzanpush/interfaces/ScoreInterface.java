/*
 * Contract for a score view: initView receives the root view, setScoreViewData fills the score
 * header from a TeamScoreEntity, and setCoverTypeData applies state from a CoverTypeEntity.
 */
package cn.cyvovan.wmlive.vzanpush.interfaces;

import android.view.View;

import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.TeamScoreEntity;

/**
 * 比分view
 */
public interface ScoreInterface {
    void initView(View view);

    /**
     * 设置比分标头显示数据
     *
     * @param teamScoreEntity
     */
    void setScoreViewData(TeamScoreEntity teamScoreEntity);


    /**
     * 设置比分各种状态数据
     *
     * @param coverTypeEntity
     */
    void setCoverTypeData(CoverTypeEntity coverTypeEntity);

}

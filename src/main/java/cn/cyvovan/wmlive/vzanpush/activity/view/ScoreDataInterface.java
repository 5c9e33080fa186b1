/*
 * Receives the score entity each time a scoreboard layout changes it.
 */
package cn.cyvovan.wmlive.vzanpush.activity.view;

import cn.cyvovan.wmlive.vzanpush.entity.TeamScoreEntity;

public interface ScoreDataInterface {
    void changeData(TeamScoreEntity scoreEntity);
}

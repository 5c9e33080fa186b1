/*
 * Holds the state of a two-team score board: a game type, each team's name and clothes colour, a
 * game title and course, a time string, four scores and a ball possession flag. doubleScore tells
 * whether each team has two scores. The class does not tie that flag to the score fields, so all
 * four scores are stored and returned whatever it says. It is typed as ModeTypeImplements, so it
 * can be passed wherever that interface is expected. None of the string getters turns null into
 * "", so each returns null until it is set.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

import cn.cyvovan.wmlive.vzanpush.interfaces.ModeTypeImplements;

import com.vellevik.geetionlib.bean.Entity;

/**
 * 说明:比分牌实体
 */
public class TeamScoreEntity extends Entity implements ModeTypeImplements {

    /**
     * GameType starts with a capital letter but is an instance field; setGameType can assign it
     * without this because the parameter differs in case.
     */
    private int GameType;//游戏类型
    /**
     * Colours are plain ints and no range check is made, so any int value is accepted.
     */
    private int team1ClothesColor;//队伍1背景颜色
    private int team2ClothesColor;//队伍2背景颜色
    private String team1Name;//队伍1名字
    private String team2Name;//队伍2名字
    private String gameTitle;//比赛名称
    private String gameCourse;//比赛课程
    private String teamTime;//时间选项
    private boolean doubleScore;//两队双比分
    /**
     * Team 1 owns team1Score1 and team1Score2, and team 2 owns team2Score1 and team2Score2. They
     * are plain ints with no lower bound, and each setter simply overwrites the value.
     */
    private int team1Score1;//两队其中1个比分
    private int team1Score2;//两队其中2个比分
    private int team2Score1;//两队其中3个比分
    private int team2Score2;//两队其中4个比分
    /**
     * Starts false on a new object; with a single boolean, false is the only state other than team
     * 1 holding the ball.
     */
    private boolean isTeam1PossessionOfTheBall;  //  队1控球ui

    public String getTeamTime() {
        return teamTime;
    }

    public void setTeamTime(String teamTime) {
        this.teamTime = teamTime;
    }

    public int getGameType() {
        return GameType;
    }

    public void setGameType(int gameType) {
        GameType = gameType;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public int getTeam1ClothesColor() {
        return team1ClothesColor;
    }

    public void setTeam1ClothesColor(int team1ClothesColor) {
        this.team1ClothesColor = team1ClothesColor;
    }

    public int getTeam2ClothesColor() {
        return team2ClothesColor;
    }

    public void setTeam2ClothesColor(int team2ClothesColor) {
        this.team2ClothesColor = team2ClothesColor;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public String getGameCourse() {
        return gameCourse;
    }

    public void setGameCourse(String gameCourse) {
        this.gameCourse = gameCourse;
    }

    public boolean isDoubleScore() {
        return doubleScore;
    }

    public void setDoubleScore(boolean doubleScore) {
        this.doubleScore = doubleScore;
    }

    public int getTeam1Score1() {
        return team1Score1;
    }

    public void setTeam1Score1(int team1Score1) {
        this.team1Score1 = team1Score1;
    }

    public int getTeam1Score2() {
        return team1Score2;
    }

    public void setTeam1Score2(int team1Score2) {
        this.team1Score2 = team1Score2;
    }

    public int getTeam2Score1() {
        return team2Score1;
    }

    public void setTeam2Score1(int team2Score1) {
        this.team2Score1 = team2Score1;
    }

    public int getTeam2Score2() {
        return team2Score2;
    }

    public void setTeam2Score2(int team2Score2) {
        this.team2Score2 = team2Score2;
    }

    public boolean isTeam1PossessionOfTheBall() {
        return isTeam1PossessionOfTheBall;
    }

    public void setTeam1PossessionOfTheBall(boolean team1PossessionOfTheBall) {
        isTeam1PossessionOfTheBall = team1PossessionOfTheBall;
    }
}

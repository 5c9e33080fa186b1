/*
 * Holds fixed label lists for match periods per sport, plus a factory for the default score
 * overlay. The lists are filled once by the static initializer when the class loads. The getters
 * hand out the shared list objects themselves, so a caller that modifies one changes it for every
 * later caller. The lists are declared as raw List and returned as List<String> through an
 * unchecked conversion; they only ever receive strings here. getScoreEntity builds its default
 * course from the first football label.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

import android.content.Context;

import cn.cyvovan.wmlive.R;

import java.util.ArrayList;
import java.util.List;

public class DataInit {


    //足球课程数据
    static List footballlist = new ArrayList();
    //篮球课程数据
    static List basketballlist = new ArrayList();
    //羽毛球课程数据
    static List badmintonlist = new ArrayList();
    //斯诺克课程数据
    static List snookerlist = new ArrayList();
    //其他课程数据
    static List commonlist = new ArrayList();

    static {
        //初始化默认课程数据
        footballlist.add("上半场");
        // Five football periods are added; index 0 is the default course used by getScoreEntity.
        footballlist.add("下半场");
        footballlist.add("加时上");
        footballlist.add("加时下");
        footballlist.add("点球");
        //初始化 数据
        basketballlist.add("Q1");
        basketballlist.add("Q2");
        basketballlist.add("Q3");
        basketballlist.add("Q4");
        basketballlist.add("OT1");
        basketballlist.add("OT2");
        basketballlist.add("OT3");
        basketballlist.add("OT4");
        basketballlist.add("OT5");
        basketballlist.add("OT6");
        basketballlist.add("OT7");
        basketballlist.add("OT8");
        basketballlist.add("OT9");
        basketballlist.add("OT10");

        // This gives 25 ordinal game labels, from "1st" to "25th".
        badmintonlist.add("1st");
        badmintonlist.add("2nd");
        badmintonlist.add("3rd");
        badmintonlist.add("4th");
        badmintonlist.add("5th");
        badmintonlist.add("6th");
        badmintonlist.add("7th");
        badmintonlist.add("8th");
        badmintonlist.add("9th");
        badmintonlist.add("10th");
        badmintonlist.add("11th");
        badmintonlist.add("12th");
        badmintonlist.add("13th");
        badmintonlist.add("14th");
        badmintonlist.add("15th");
        badmintonlist.add("16th");
        badmintonlist.add("17th");
        badmintonlist.add("18th");
        badmintonlist.add("19th");
        badmintonlist.add("20th");
        badmintonlist.add("21th");
        badmintonlist.add("22th");
        badmintonlist.add("23th");
        badmintonlist.add("24th");
        badmintonlist.add("25th");


        if (snookerlist.size() == 0) {
            // The loop runs i from 1 to 99, producing 99 labels from "第 1 局" to "第 99 局".
            for (int i = 1; i < 100; i++) {
                snookerlist.add("第 " + i + " 局");
            }
        }
        if (commonlist.size() == 0) {
            // This is the same 99-label sequence as the snooker list, but it is a separate list
            // object.
            for (int i = 1; i < 100; i++) {
                commonlist.add("第 " + i + " 局");
            }
        }
    }


    public static List<String> getFootBallCourse() {
        return footballlist;
    }


    public static List<String> getBasketBallCourse() {
        return basketballlist;
    }


    public static List<String> getBadmintonCourse() {
        return badmintonlist;
    }

    public static List<String> getSnookerCourse() {
        return snookerlist;
    }

    public static List<String> getCommonlistCourse() {
        return commonlist;
    }

    // 获取默认的比分样式
    public static TeamScoreEntity getScoreEntity(Context context) {
        // A new entity is built on each call, so callers may change it freely. Both teams start at
        // 0 in both score slots, team 1 is red and team 2 is blue, both score slots are shown,
        // team 1 has possession, and the clock reads "0:00". The context is only needed to resolve
        // the two colour resources.
        TeamScoreEntity teamScoreEntity = new TeamScoreEntity();
        teamScoreEntity.setGameTitle("足球比赛");  //赛事信息  比赛名称
        teamScoreEntity.setGameType(1);
        teamScoreEntity.setTeam1Name("主队");
        teamScoreEntity.setTeam2Name("客队");
        teamScoreEntity.setTeam1ClothesColor(context.getResources().getColor(R.color.red));
        teamScoreEntity.setTeam2ClothesColor(context.getResources().getColor(R.color.blue));
        teamScoreEntity.setTeam1Score1(0);
        teamScoreEntity.setTeam1Score2(0);
        teamScoreEntity.setTeam2Score1(0);
        teamScoreEntity.setTeam2Score2(0);
        teamScoreEntity.setDoubleScore(true);
        teamScoreEntity.setTeam1PossessionOfTheBall(true);
        teamScoreEntity.setTeamTime("0:00");
        // This reads index 0 of the football list, which is "上半场".
        teamScoreEntity.setGameCourse(getFootBallCourse().get(0));
        return teamScoreEntity;
    }


}

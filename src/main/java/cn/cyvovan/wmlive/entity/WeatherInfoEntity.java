/*
 * Holds the weather fields as parsed, all as text with no conversion here.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * "weatherinfo" of the weather answer; temp1 and temp2 end with "℃".
 */
public class WeatherInfoEntity extends Entity {

    /**
     * Null when the answer has no city.
     */
    private String city;
    private String weather;
    /**
     * To get a number, drop the trailing "℃": "25℃" becomes "25", and Integer.parseInt then gives
     * 25.
     */
    private String temp1;
    private String temp2;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemp1() {
        return temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public String getTemp2() {
        return temp2;
    }

    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }
}

/*
 * Mutable holder for one navigation entry: an icon string, a link string and a name, all stored
 * and returned unchanged through plain getters and setters.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class NavEntity extends Entity {
    private  String Icon;


    private  String Link;

    private  String Name;


    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }


}

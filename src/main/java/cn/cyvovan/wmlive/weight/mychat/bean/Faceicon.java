package cn.cyvovan.wmlive.weight.mychat.bean;

/**
 * A sticker (large emoticon, Constants.EMOTICON_CLICK_BIGIMAGE) of the chat box: its name and
 * the path of its picture.
 */
public class Faceicon {

    private String name;
    private String path;

    public Faceicon(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}

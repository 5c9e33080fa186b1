package com.vellevik.live.publisher;

/**
 * Size and position of a source's small view in output pixels (paddingX and paddingY are the
 * left and top offsets).
 */
public class XRegion {
    /**
     * Public fields with no checks. The no-argument constructor leaves all four at 0.
     */
    public int width;
    public int height;
    public int paddingX;
    public int paddingY;

    public XRegion() {
    }

    public XRegion(int width, int height, int paddingX, int paddingY) {
        this.width = width;
        this.height = height;
        this.paddingX = paddingX;
        this.paddingY = paddingY;
    }
}

/*
 * Keeps all MediaFileSource behaviour and only overrides the video type, reporting 1.
 */
package com.vellevik.live.publisher;

public class LogoFileSource extends MediaFileSource {
    public LogoFileSource(EglCore eglCore) {
        super(eglCore);
    }

    @Override
    public int getVideoType() {
        return 1;
    }
}

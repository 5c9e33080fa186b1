/*
 * Java handle for a native media file reader, with each method a one-line forward of mInstance and
 * its arguments. The constructor creates the native object, and release frees it. In between,
 * open, setScaleSize, the buffer and frame getters, and close all act on that object. Return codes
 * and values come back from native code unchanged, and no checks are made on the Java side.
 */
package com.vellevik.live.publisher;

import java.nio.ByteBuffer;

public class MediaFileReader {

    /**
     * Handle returned by the native create call and passed as the first argument of every other
     * call; it is never checked against 0 here.
     */
    private long mInstance;

    public MediaFileReader() {
        mInstance = _mediafilereader_create();
    }

    public void release() {
        _mediafilereader_release(mInstance);
    }

    public int open(String path, int mode) {
        return _mediafilereader_open(mInstance, path, mode);
    }

    public void close() {
        _mediafilereader_close(mInstance);
    }

    public void setScaleSize(int width, int height) {
        _mediafilereader_setScaleSize(mInstance, width, height);
    }

    /**
     * The caller's buffer is handed straight to native code, and the int result is returned as is.
     */
    public int getVideoBuffer(ByteBuffer buffer) {
        return _mediafilereader_getVideoBuffer(mInstance, buffer);
    }

    public long getVideoFrame() {
        return _mediafilereader_getVideoFrame(mInstance);
    }

    public int getAudioBuffer(ByteBuffer buffer) {
        return _mediafilereader_getAudioBuffer(mInstance, buffer);
    }

    public long getAudioFrame() {
        return _mediafilereader_getAudioFrame(mInstance);
    }

    //native 方法声明
    private native long _mediafilereader_create();
    private native void _mediafilereader_release(long instance);
    private native int _mediafilereader_open(long instance, String path, int mode);
    private native void _mediafilereader_close(long instance);
    private native void _mediafilereader_setScaleSize(long instance, int width, int height);
    private native int _mediafilereader_getVideoBuffer(long instance, ByteBuffer buffer);
    private native long _mediafilereader_getVideoFrame(long instance);
    private native int _mediafilereader_getAudioBuffer(long instance, ByteBuffer buffer);
    private native long _mediafilereader_getAudioFrame(long instance);
}

/*
 * Named integer codes for sample formats, passed around as plain ints. The numbering skips 5, so
 * the codes must not be treated as a contiguous range.
 */
package com.vellevik.live.publisher;

public final class SupportedAudioFormat {
    public static final int AVSampleFormat_U8 = 0;
    public static final int AVSampleFormat_S16 = 1;
    public static final int AVSampleFormat_S32 = 2;
    public static final int AVSampleFormat_FLT = 3;
    public static final int AVSampleFormat_DBL = 4;
    public static final int AVSampleFormat_S16P = 6;
}

/*
 * Stand-in for the ijkplayer library, which no registry serves (its native decoders are not built here): what is known of the open stream.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaMeta {

    /** Length in microseconds, 0 for a live stream or while unknown. */
    public long mDurationUs;

    public int mVideoWidth;

    public int mVideoHeight;
}

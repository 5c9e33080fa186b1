/*
 * Stand-in for the ijkplayer library, which no registry serves (its native decoders are not built here): the player's description of what it plays.
 */
package tv.danmaku.ijk.media.player;

public class MediaInfo {

    public String mMediaPlayerName;

    public IjkMediaMeta mMeta;
}

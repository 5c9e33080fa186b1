/*
 * Kinds of audio source, with a mapping to the integer codes passed elsewhere.
 */
package com.vellevik.live.publisher;

public enum AudioSourceType {
    UnknownAudioSource,
    LocalMicphoneSource,
    RemoteMicphoneSource,
    VideoFileSource,
    HWLiveEncoderSource,
    AudioSource_NB
    ;
    /**
     * The codes are fixed, not ordinals: UnknownAudioSource falls to the default and yields -1, 4
     * is never produced, and AudioSource_NB maps to 5.
     */
    public static int AudioSourceTypeToInt(AudioSourceType sourceType) {
        int st = -1;
        switch(sourceType) {
            case LocalMicphoneSource:
                st = 0;
                break;
            case RemoteMicphoneSource:
                st = 1;
                break;
            case VideoFileSource:
                st = 2;
                break;
            case HWLiveEncoderSource:
                st = 3;
                break;
            case AudioSource_NB:
                st = 5;
                break;
            default:
                break;
        }
        return st;
    }
}

/*
 * Stand-in for the WeChat open SDK, which no registry serves: a message to share, holding one
 * media object (only the members the app uses).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** What a message can carry. */
    public interface IMediaObject {
    }

    public String title;

    public String description;

    public byte[] thumbData;

    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject object) {
        this.mediaObject = object;
    }
}

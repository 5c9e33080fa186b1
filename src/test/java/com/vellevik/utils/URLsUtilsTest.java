package com.vellevik.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class URLsUtilsTest {

    @Test
    public void onlyTheAppsOwnLinksAreRecognised() {
        URLsUtils.URLs topic = URLsUtils.parseURL("http://live.example/live/tvchat-123?sharegst=1");
        assertEquals(URLsUtils.TYPE_TOPIC, topic.getObjType());
        assertEquals(123L, topic.getObjId());
        assertEquals(URLsUtils.TYPE_CHANNEL, URLsUtils.parseURL("https://live.example//live/channelpage-7").getObjType());
        assertNull(URLsUtils.parseURL("http://live.example/live/buylog?platform=app"));
        assertNull(URLsUtils.parseURL("http://other.example/news/tvchat-1"));
    }
}

package cn.cyvovan.wmlive.util.update;

import cn.cyvovan.wmlive.entity.UpdateVersionEntity;

import org.junit.Test;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XMLSaxParserTest {

    @Test
    public void readsTheUpdateFileUpdateManagerShows() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<update>\n"
                + "  <versionCode>120</versionCode>\n"
                + "  <versionname>1.2.0</versionname>\n"
                + "  <title>发现新版本</title>\n"
                + "  <content>修复问题;优化体验</content>\n"
                + "  <url>http://download.example/LiveApp.apk</url>\n"
                + "  <isupdate>true</isupdate>\n"
                + "</update>";

        UpdateVersionEntity entity = new XMLSaxParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));

        assertEquals(120, entity.getVersioncode());
        assertEquals("1.2.0", entity.getVersionname());
        assertEquals("发现新版本", entity.getTitle());
        assertEquals("修复问题;优化体验", entity.getContent());
        assertEquals("http://download.example/LiveApp.apk", entity.getUrl());
        assertTrue(entity.isupdate());
    }

    @Test
    public void aVersionCodeThatIsNotANumberIsZero() throws Exception {
        UpdateVersionEntity entity = new XMLSaxParser().parse("<update><versioncode>v12</versioncode></update>");

        assertEquals(0, entity.getVersioncode());
    }
}

/*
 * Parses an XML string into an UpdateVersionEntity. Each parse creates a fresh entity and runs the
 * platform SAX parser with this object as the handler. The callbacks collect element text into a
 * shared buffer, and at each closing tag the text is stored in the matching field. The entity and
 * the buffer live in fields between callbacks, so an instance serves one parse at a time. An
 * element that appears twice keeps its last value.
 */
package cn.cyvovan.wmlive.util.update;

import cn.cyvovan.wmlive.entity.UpdateVersionEntity;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.StringReader;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the update file (vzanlive_andorid_updateconfig.xml) that UpdateManager checks: one
 * element per UpdateVersionEntity field, in any order and any letter case, e.g.
 * <pre>
 * &lt;update&gt;
 *     &lt;versioncode&gt;120&lt;/versioncode&gt;
 *     &lt;versionname&gt;1.2.0&lt;/versionname&gt;
 *     &lt;title&gt;...&lt;/title&gt;
 *     &lt;content&gt;line one;line two&lt;/content&gt;
 *     &lt;url&gt;http://.../LiveApp.apk&lt;/url&gt;
 *     &lt;isupdate&gt;false&lt;/isupdate&gt;
 * &lt;/update&gt;
 * </pre>
 * Unknown elements are skipped; a version code that is not a number is left at 0.
 */
public class XMLSaxParser extends DefaultHandler {

    private UpdateVersionEntity mEntity;
    private final StringBuilder mText = new StringBuilder();

    public UpdateVersionEntity parse(String xml) throws IOException, SAXException {
        return parse(new InputSource(new StringReader(xml)));
    }

    private UpdateVersionEntity parse(InputSource source) throws IOException, SAXException {
        mEntity = new UpdateVersionEntity();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            parser.parse(source, this);
        } catch (ParserConfigurationException e) {
            // A parser configuration failure is wrapped, so callers only deal with IOException and
            // SAXException.
            throw new SAXException(e);
        }
        return mEntity;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Resets at each opening tag, so text that comes before a child element is dropped.
        mText.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // The parser may hand one element's text over in several chunks, so each chunk is
        // appended.
        mText.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // A parser that is not namespace-aware may leave localName empty, so the qualified name is
        // used instead. Lowercasing with Locale.US makes "VersionCode" match on any device locale.
        String name = (localName == null || localName.length() == 0 ? qName : localName).toLowerCase(Locale.US);
        String value = mText.toString().trim();
        // Clears the buffer so the enclosing element does not see the child's text. The closing
        // root tag then gets only whitespace, which trims to "" and falls to default.
        mText.setLength(0);
        switch (name) {
            case "versioncode":
                try {
                    // The text is trimmed first, so " 120 " parses as 120.
                    mEntity.setVersioncode(Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    mEntity.setVersioncode(0);
                }
                break;
            case "versionname":
                mEntity.setVersionname(value);
                break;
            case "title":
                mEntity.setTitle(value);
                break;
            case "content":
                mEntity.setContent(value);
                break;
            case "url":
                mEntity.setUrl(value);
                break;
            case "isupdate":
                // "TRUE" and "1" give true; anything else, such as "yes" or an empty element,
                // gives false.
                mEntity.setIsupdate("true".equalsIgnoreCase(value) || "1".equals(value));
                break;
            default:
                break;
        }
    }
}

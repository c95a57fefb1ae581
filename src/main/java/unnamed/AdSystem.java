/*
 * Reads the VAST AdSystem element through XmlElementParser. It answers true to readsText and lists
 * version as its only attribute name, and getVersion looks that name up with getAttributeValue.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** The VAST <AdSystem> element: its version attribute and its text. */
public class AdSystem extends XmlElementParser {

    private static final String[] attributeNames = new String[]{"version"};

    AdSystem(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
    }

    @Override
    public boolean readsText() {
        return true;
    }

    @Override
    public String[] getAttributeNames() {
        return attributeNames;
    }

    public String getVersion() {
        return getAttributeValue("version");
    }
}

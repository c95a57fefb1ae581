/*
 * Parses an XML element whose only requested attribute is creativeType, reads its text, and
 * decides from that attribute whether the element is an image creative.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ImageCreativeParser extends XmlElementParser {

    private static final String[] attributeNames = new String[]{"creativeType"};

    ImageCreativeParser(XmlPullParser xmlParser) throws IOException, XmlPullParserException {
        super(xmlParser);
    }

    @Override
    public boolean readsText() {
        return true;
    }

    public boolean isImageCreative() {
        final String type = getAttributeValue("creativeType");
        if (!TextUtils.isEmpty(type)) {
            // matches must cover the whole value, and (?i) affects only the extension group:
            // image/png and image/PNG match, but IMAGE/png and image/svg+xml do not.
            return type.matches("image/.*(?i)(gif|jpeg|jpg|bmp|png)");
        }
        return false;
    }

    @Override
    public String[] getAttributeNames() {
        return attributeNames;
    }
}

/*
 * Holds what a VAST ad element yields and supplies two static readers that walk a pull parser
 * through child elements. Subclasses fill creatives, extensions and adSystem directly, and add
 * impression and error URLs through addImpression and addError. The getters return the fields
 * themselves, so a caller's changes to a list show in this object. Both readers expect the parser
 * to sit on the start tag of the element whose children they read, and they stop with it on that
 * element's end tag.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** What a VAST ad element holds: creatives, extensions, ad system, impression and error URLs. */
public abstract class AdParser {

    protected List<ImageCreativeParser> creatives = new ArrayList<>();
    protected List<String> extensions = new ArrayList<>();
    protected AdSystem adSystem;
    private final List<String> impressions = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    AdParser(XmlPullParser parser) {
    }

    protected void addImpression(String url) {
        impressions.add(url);
    }

    protected void addError(String url) {
        errors.add(url);
    }

    public List<ImageCreativeParser> getCreatives() {
        return creatives;
    }

    public List<String> getExtensions() {
        return extensions;
    }

    public AdSystem getAdSystem() {
        return adSystem;
    }

    public List<String> getImpressions() {
        return impressions;
    }

    public List<String> getErrors() {
        return errors;
    }

    /** Collects every StaticResource inside the current <Creatives> element. */
    static List<ImageCreativeParser> parseCreatives(XmlPullParser parser) throws IOException, XmlPullParserException {
        List<ImageCreativeParser> result = new ArrayList<>();
        int depth = 1;
        // depth counts open elements and starts at 1 for the <Creatives> element itself:
        // <Creative> raises it to 2 and </Creative> lowers it back, and the loop ends when
        // </Creatives> brings it to 0. A StaticResource start tag does not raise depth, so the
        // count holds only if ImageCreativeParser reads past that element's own end tag.
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if (XmlElementParser.isTag(parser.getName(), "StaticResource")) {
                    result.add(new ImageCreativeParser(parser));
                } else {
                    depth++;
                }
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
        return result;
    }

    /** Reads the type of each <Extension> inside the current <Extensions> element. */
    static List<String> parseExtensions(XmlPullParser parser) throws IOException, XmlPullParserException {
        List<String> result = new ArrayList<>();
        // The first END_TAG seen at this level ends the loop, so each child start tag goes to
        // XmlElementParser.skip to move past it. An Extension with no type attribute adds null,
        // because getAttributeValue gives null for a missing attribute. Text between children is
        // ignored.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (XmlElementParser.isTag(parser.getName(), "Extension")) {
                    result.add(parser.getAttributeValue(null, "type"));
                }
                XmlElementParser.skip(parser);
            }
        }
        return result;
    }
}

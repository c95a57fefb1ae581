/*
 * Builds an ad record from an InLine XML element: it collects the creatives, extensions,
 * impression and error texts and the ad system, and skips every other child element. The parser
 * must be positioned on the InLine start tag, and it is left on the matching end tag.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InLineParser extends AdParser {
    InLineParser(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
        parser.require(2, null, "InLine");
        // Event types 2 and 3 are START_TAG and END_TAG. Each branch consumes its whole child
        // element, so the END_TAG that ends the loop is the one closing InLine.
        while (parser.next() != 3) {
            if (parser.getEventType() == 2) {
                String name = parser.getName();
                if (XmlElementParser.isTag(name, "Creatives")) {
                    this.creatives = AdParser.parseCreatives(parser);
                } else if (XmlElementParser.isTag(name, "Extensions")) {
                    this.extensions = AdParser.parseExtensions(parser);
                } else if (XmlElementParser.isTag(name, "Impression")) {
                    addImpression(XmlElementParser.readText(parser));
                } else if (XmlElementParser.isTag(name, "Error")) {
                    addError(XmlElementParser.readText(parser));
                } else if (XmlElementParser.isTag(name, "AdSystem")) {
                    this.adSystem = new AdSystem(parser);
                } else {
                    XmlElementParser.skip(parser);
                }
            }
        }
        parser.require(3, null, "InLine");
    }
}

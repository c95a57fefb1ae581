package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the VAST element parsers: reads the attributes named by {@link #getAttributeNames()} and,
 * when {@link #readsText()}, the element's text; leaves the parser on the element's end tag.
 */
public abstract class XmlElementParser {

    private final Map<String, String> attributes = new HashMap<>();
    private String text;

    XmlElementParser(XmlPullParser parser) throws IOException, XmlPullParserException {
        for (String name : getAttributeNames()) {
            String value = parser.getAttributeValue(null, name);
            if (value != null) {
                attributes.put(name, value);
            }
        }
        if (readsText()) {
            text = readText(parser);
        } else {
            skip(parser);
        }
    }

    public abstract boolean readsText();

    public abstract String[] getAttributeNames();

    public String getAttributeValue(String name) {
        return attributes.get(name);
    }

    public String getText() {
        return text;
    }

    public static boolean isTag(String name, String tag) {
        return tag.equals(name);
    }

    /** Reads the text of the current element and moves to its end tag. */
    public static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText().trim();
            parser.nextTag();
        }
        return result;
    }

    /** Skips the current element with all it holds. */
    public static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_DOCUMENT:
                    throw new XmlPullParserException("Unexpected end of document");
                default:
                    break;
            }
        }
    }
}

/*
 * Runs InLineParser and ImageCreativeParser on small VAST fragments, checking the fields read from
 * an InLine ad, image detection by creativeType, and the XmlPullParserException raised for a root
 * other than InLine or for malformed XML.
 */
package unnamed

import android.util.Xml
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
class VastParserTest {
    private fun parser(xml: String): XmlPullParser = Xml.newPullParser().apply {
        // nextTag() moves to the root start tag, so each parser under test begins on its own
        // element.
        setInput(StringReader(xml)); nextTag()
    }

    @Test
    fun readsAnInLineAd() {
        // The nested <b> in AdTitle and the child of Extension must be skipped without breaking
        // the read of the elements after them.
        val ad = InLineParser(parser("""<InLine><AdSystem version="2.0">Sys</AdSystem>
            <AdTitle>skipped <b>x</b></AdTitle><Impression><![CDATA[https://i.example/1]]></Impression>
            <Error>https://e.example</Error><Creatives><Creative><CompanionAds><Companion>
            <StaticResource creativeType="image/png">https://c.example/a.png</StaticResource>
            </Companion></CompanionAds></Creative></Creatives>
            <Extensions><Extension type="waterfall"><x/></Extension></Extensions></InLine>"""))
        assertEquals("2.0", ad.adSystem.version)
        assertEquals("Sys", ad.adSystem.text)
        // The CDATA section comes back as plain text, with no markers.
        assertEquals(listOf("https://i.example/1"), ad.impressions)
        assertEquals(listOf("https://e.example"), ad.errors)
        assertEquals("https://c.example/a.png", ad.creatives.single().text)
        assertTrue(ad.creatives.single().isImageCreative)
        // Only each Extension's type attribute is kept.
        assertEquals(listOf("waterfall"), ad.extensions)
    }

    @Test
    fun staticResourceOfAnotherTypeIsNoImage() {
        val res = ImageCreativeParser(parser("""<StaticResource creativeType="text/html">x</StaticResource>"""))
        assertFalse(res.isImageCreative)
        // A missing creativeType counts as no image too.
        assertFalse(ImageCreativeParser(parser("<StaticResource>x</StaticResource>")).isImageCreative)
    }

    @Test(expected = XmlPullParserException::class)
    fun anotherElementThanInLineIsRefused() {
        InLineParser(parser("<Wrapper><AdSystem>x</AdSystem></Wrapper>"))
    }

    @Test(expected = XmlPullParserException::class)
    fun malformedXmlFails() {
        // </Error> closing <Impression> is a mismatched end tag, which the pull parser itself
        // refuses.
        InLineParser(parser("<InLine><Impression>x</Error></InLine>"))
    }
}

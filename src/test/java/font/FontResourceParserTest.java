/*
 * Checks FontResourceParser against the app's font and array resources under Robolectric. A
 * provider family with a query yields a ProviderEntry. Families of font children yield
 * FontFamilyFiles, whose entries carry the referenced resource's path and id plus weight, italic,
 * ttc index and variation settings. A family without fonts parses to null and an empty document
 * throws. loadCertificateSets turns array resources into lists of byte arrays, or throws on a bad
 * one.
 */
package font;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.util.Xml;

import java.io.StringReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tk.vellarel.kohinoor.R;

@RunWith(RobolectricTestRunner.class)
public class FontResourceParserTest {
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    /**
     * Each call opens a new XML parser for the id, so a resource can be parsed more than once.
     */
    private FontResourceParser.FontFamilyEntry parse(int id) throws Exception {
        return FontResourceParser.parse(resources.getXml(id), resources);
    }

    private FontResourceParser.FontFileEntry[] files(int id) throws Exception {
        return ((FontResourceParser.FontFamilyFiles) parse(id)).getFiles();
    }

    @Test
    public void providerFamilyBecomesARequest() throws Exception {
        FontResourceParser.ProviderEntry entry = (FontResourceParser.ProviderEntry) parse(R.font.provider_family);
        assertEquals("tk.vellarel.fonts.provider", entry.getRequest().getProviderAuthority());
        assertEquals("tk.vellarel.fonts", entry.getRequest().getProviderPackage());
        assertEquals("name=Lato", entry.getRequest().getQuery());
        assertEquals(2, entry.getRequest().getCertificates().size());
        assertEquals(1, entry.getStrategy());
        assertEquals(500, entry.getTimeout());
    }

    @Test
    public void providerFamilyMissingAQueryIsReadAsFonts() throws Exception {
        // A provider family without a query is not read as a request; its single font entry points
        // back at the file family resource.
        FontResourceParser.FontFileEntry[] fonts = files(R.font.no_query_family);
        assertEquals(1, fonts.length);
        assertEquals(R.font.file_family, fonts[0].getResourceId());
    }

    @Test
    public void fontsPreferAppAttributesAndSkipOtherChildren() throws Exception {
        FontResourceParser.FontFileEntry[] fonts = files(R.font.file_family);
        assertEquals(2, fonts.length);
        // The file name is the resource path of the referenced resource, and the id is that same
        // resource's id.
        assertEquals("res/font/no_query_family.xml", fonts[0].getFileName());
        assertEquals(R.font.no_query_family, fonts[0].getResourceId());
        assertEquals(700, fonts[0].getWeight());
        assertTrue(fonts[0].isItalic());
        assertEquals(2, fonts[0].getTtcIndex());
        assertEquals("'wght' 700", fonts[0].getVariationSettings());
        // The second entry holds weight 400, not italic, ttc index 0 and null variation settings.
        assertEquals(R.font.provider_family, fonts[1].getResourceId());
        assertEquals(400, fonts[1].getWeight());
        assertFalse(fonts[1].isItalic());
        assertEquals(0, fonts[1].getTtcIndex());
        assertNull(fonts[1].getVariationSettings());
    }

    @Test
    public void familyWithoutFontsIsNullAndEmptyDocumentThrows() throws Exception {
        // A family with no font children gives null rather than an empty FontFamilyFiles.
        assertNull(parse(R.font.childless_family));
        XmlPullParser empty = Xml.newPullParser();
        // Empty input gives the parser no element to read, and parse lets the
        // XmlPullParserException out rather than returning null.
        empty.setInput(new StringReader(""));
        assertThrows(XmlPullParserException.class, () -> FontResourceParser.parse(empty, resources));
    }

    @Test
    public void certificateSets() {
        // Resource id 0 and an empty array both give an empty list, not null or an exception.
        assertTrue(FontResourceParser.loadCertificateSets(resources, 0).isEmpty());
        assertTrue(FontResourceParser.loadCertificateSets(resources, R.array.font_certs_empty).isEmpty());
        // font_certs_a yields a single set whose byte arrays keep their order.
        List<List<byte[]>> plain = FontResourceParser.loadCertificateSets(resources, R.array.font_certs_a);
        assertEquals(1, plain.size());
        assertArrayEquals(new byte[] {1, 2, 3}, plain.get(0).get(0));
        assertArrayEquals(new byte[] {4, 5, 6}, plain.get(0).get(1));
        // font_certs yields two sets, and the second starts with bytes 7, 8, 9.
        List<List<byte[]>> sets = FontResourceParser.loadCertificateSets(resources, R.array.font_certs);
        assertEquals(2, sets.size());
        assertArrayEquals(new byte[] {7, 8, 9}, sets.get(1).get(0));
        assertThrows(IllegalArgumentException.class,
                () -> FontResourceParser.loadCertificateSets(resources, R.array.font_certs_bad));
    }
}

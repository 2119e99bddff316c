/*
 * Reads a font-family XML resource into one of two results. The first is a ProviderEntry, when the
 * root element names a provider authority, package and query. The second is a FontFamilyFiles
 * holding one FontFileEntry per nested font element. parse advances to the first start tag and
 * hands off to readFontFamily and readFamily, which call readFont for each font child and
 * skipElement for any other element. Provider certificates are resolved by loadCertificateSets,
 * which turns string-array resources of base64 text into byte arrays. Each TypedArray obtained
 * here is recycled after its values are read.
 */
package font;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.R;
import androidx.core.provider.FontRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FontResourceParser {

    /**
     * Common result type of parse: the value is a ProviderEntry, a FontFamilyFiles, or null when
     * the family has neither complete provider attributes nor font children.
     */
    public interface FontFamilyEntry {
    }

    /**
     * A font family fetched through a provider. readFamily defaults strategy to 1 and timeout to 500
     * when the family element leaves them out.
     */
    public final static class ProviderEntry implements FontFamilyEntry {
        private final int strategy;
        private final int timeout;

        private final FontRequest request;

        public ProviderEntry(FontRequest request, int strategy, int timeout) {
            this.request = request;
            this.strategy = strategy;
            this.timeout = timeout;
        }

        public int getStrategy() {
            return strategy;
        }

        public FontRequest getRequest() {
            return request;
        }

        public int getTimeout() {
            return timeout;
        }
    }

    public final static class FontFamilyFiles implements FontFamilyEntry {
        /**
         * Holds one entry per font child, in document order; readFamily never builds this with an
         * empty array.
         */
        private final FontFileEntry[] files;

        public FontFamilyFiles(FontFileEntry[] files) {
            this.files = files;
        }

        public FontFileEntry[] getFiles() {
            return files;
        }
    }

    /**
     * Values of one font element: getFileName holds the string form of the font attribute, and
     * getResourceId holds its resource id, which is 0 when the attribute is not a reference.
     */
    public final static class FontFileEntry {
        private final String fileName;
        private int weight;
        private boolean italic;
        private int ttcIndex;
        private String variationSettings;
        private int resourceId;

        public FontFileEntry(String fileName, int weight, boolean isItalic, String variationSettings, int ttcIndex, int resourceId) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = isItalic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }

        public String getFileName() {
            return fileName;
        }

        public int getResourceId() {
            return resourceId;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public String getVariationSettings() {
            return variationSettings;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }
    }

    /**
     * Returns the TypedValue type code of one entry. Before API 21 TypedArray has no getType, so
     * the value is copied into a TypedValue and its type is read from there.
     */
    private static int getResourceType(TypedArray typedArray, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return typedArray.getType(index);
        }
        TypedValue result = new TypedValue();
        typedArray.getValue(index, result);
        return result.type;
    }

    public static FontFamilyEntry parse(XmlPullParser parser, Resources resources)
            throws IOException, XmlPullParserException {
        // Passes over the document start, whitespace and other events until the first start tag.
        // Reaching the end of the document first means there is no root element, which is reported
        // as an XmlPullParserException.
        int type;
        do {
            type = parser.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return readFontFamily(parser, resources);
    }

    /**
     * Builds the certificate sets for a FontRequest from an array resource id. Id 0 and an empty
     * array both return an empty list.
     */
    public static List<List<byte[]>> loadCertificateSets(Resources resources, int certificates) {
        if (certificates == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(certificates);

        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            List<List<byte[]>> result = new ArrayList<>();
            // Only the first item decides the layout. If it is a reference, the array is read as
            // an array of string arrays, giving one set per referenced array; otherwise the array
            // itself is one set. For example, two references yield two sets, while three base64
            // strings yield one set of three byte arrays.
            if (getResourceType(typedArray, 0) == TypedValue.TYPE_REFERENCE) {
                for (int i = 0; i < typedArray.length(); i++) {
                    int resourceId = typedArray.getResourceId(i, 0);
                    // Items without a resource id are skipped, so the result can be shorter than
                    // the array.
                    if (resourceId != 0) {
                        final List<byte[]> set = decodeCertificates(resources.getStringArray(resourceId));
                        result.add(set);
                    }
                }
            } else {
                final List<byte[]> set = decodeCertificates(resources.getStringArray(certificates));
                result.add(set);
            }
            return result;
        } finally {
            // Runs on every return path, including the early return for an empty array.
            typedArray.recycle();
        }
    }


    private static FontFamilyEntry readFontFamily(XmlPullParser parser, Resources resources)
            throws IOException, XmlPullParserException {
        // Throws XmlPullParserException unless the parser sits on a font-family start tag.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        if (parser.getName().equals("font-family")) {
            return readFamily(parser, resources);
        }
        skipElement(parser);
        return null;
    }

    private static FontFamilyEntry readFamily(XmlPullParser parser, Resources resources)
            throws IOException, XmlPullParserException {
        TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamily);
        String authority = array.getString(R.styleable.FontFamily_fontProviderAuthority);
        String providerPackage = array.getString(R.styleable.FontFamily_fontProviderPackage);
        String query = array.getString(R.styleable.FontFamily_fontProviderQuery);
        // A missing certificates attribute gives 0, which loadCertificateSets turns into an empty
        // list.
        int certificates = array.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
        int strategy = array.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
        int timeout = array.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
        array.recycle();
        // All three provider attributes must be set for the provider form. Any children are then
        // consumed unread, so the parser ends on the family's end tag.
        if (authority != null && providerPackage != null && query != null) {
            while (parser.next() != XmlPullParser.END_TAG) {
                skipElement(parser);
            }
            final List<List<byte[]>> certs = loadCertificateSets(resources, certificates);
            return new ProviderEntry(new FontRequest(authority, providerPackage, query, certs), strategy, timeout);
        }
        final List<FontFileEntry> result = new ArrayList<>();
        // Text and other non-start events are passed over, and unknown child elements are skipped
        // with their whole subtree. The loop stops at the family's end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            if (parser.getName().equals("font")) {
                result.add(readFont(parser, resources));
            } else {
                skipElement(parser);
            }
        }
        // A family with no font children and incomplete provider attributes yields null rather
        // than an empty FontFamilyFiles.
        if (result.isEmpty()) {
            return null;
        }
        return new FontFamilyFiles(result.toArray(new FontFileEntry[result.size()]));
    }

    private static FontFileEntry readFont(XmlPullParser parser, Resources resources)
            throws IOException, XmlPullParserException {
        TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamilyFont);
        // Each attribute prefers the app-namespace form and falls back to the android: form when
        // that is absent. For example, a font with only android:fontWeight=700 gets weight 700,
        // and one with neither form gets 400.
        int weightAttr = array.hasValue(R.styleable.FontFamilyFont_fontWeight)
                ? R.styleable.FontFamilyFont_fontWeight
                : R.styleable.FontFamilyFont_android_fontWeight;
        int weight = array.getInt(weightAttr, 400);
        int italicAttr = array.hasValue(R.styleable.FontFamilyFont_fontStyle)
                ? R.styleable.FontFamilyFont_fontStyle
                : R.styleable.FontFamilyFont_android_fontStyle;
        // Italic only when the style value is exactly 1; an absent style reads as 0, upright.
        boolean isItalic = 1 == array.getInt(italicAttr, 0);
        int ttcIndexAttr = array.hasValue(R.styleable.FontFamilyFont_ttcIndex)
                ? R.styleable.FontFamilyFont_ttcIndex
                : R.styleable.FontFamilyFont_android_ttcIndex;
        // Variation settings stay null when neither form is present.
        String variationSettings = array.getString(array.hasValue(R.styleable.FontFamilyFont_fontVariationSettings)
                ? R.styleable.FontFamilyFont_fontVariationSettings
                : R.styleable.FontFamilyFont_android_fontVariationSettings);
        int ttcIndex = array.getInt(ttcIndexAttr, 0);
        int resourceAttr = array.hasValue(R.styleable.FontFamilyFont_font)
                ? R.styleable.FontFamilyFont_font
                : R.styleable.FontFamilyFont_android_font;
        // The same attribute is read twice: once as a resource id (0 if it is not a reference) and
        // once as its string value, which becomes the file name.
        int resourceId = array.getResourceId(resourceAttr, 0);
        String filename = array.getString(resourceAttr);
        array.recycle();
        // Consumes any children so the parser is left on this font's end tag, which readFamily's
        // loop depends on to continue with the next sibling.
        while (parser.next() != XmlPullParser.END_TAG) {
            skipElement(parser);
        }
        return new FontFileEntry(filename, weight, isItalic, variationSettings, ttcIndex, resourceId);
    }

    // Skips the current element together with all nested elements.
    private static void skipElement(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // The caller sits on a start tag, counted as depth 1. Each nested start tag adds one and
        // each end tag removes one, so the loop returns right after the matching end tag. For
        // <a><b/></a> starting at <a>: <b> gives 2, </b> gives 1, and </a> gives 0.
        int depth = 1;
        while (depth > 0) {
            int next = parser.next();
            switch (next) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
            }
        }
    }

    /**
     * Decodes each base64 string with default flags into one byte array, keeping array order.
     * Base64.decode throws IllegalArgumentException on malformed text.
     */
    private static List<byte[]> decodeCertificates(String[] base64Array) {
        List<byte[]> result = new ArrayList<>();
        for (String base64 : base64Array) {
            final byte[] decoded = Base64.decode(base64, Base64.DEFAULT);
            result.add(decoded);
        }
        return result;
    }
}

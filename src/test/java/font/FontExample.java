/*
 * Loads two font family resources from the app under Robolectric, hands each XML parser to
 * FontResourceParser.parse and prints the result. The provider family is cast to ProviderEntry and
 * the file family to FontFamilyFiles. If either resource parses to the other subtype, the run ends
 * with a ClassCastException.
 */
package font;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tk.vellarel.kohinoor.R;

/**
 * Parses a provider family and a font-file family through the app's Resources and prints them:
 * mvn -q test -Dtest=FontExample
 */
@RunWith(RobolectricTestRunner.class)
public class FontExample {
    @Test
    public void run() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // The cast is unchecked, and the request holds the authority, package, query and
        // certificate sets read from the resource.
        FontResourceParser.ProviderEntry provider = (FontResourceParser.ProviderEntry)
                FontResourceParser.parse(resources.getXml(R.font.provider_family), resources);
        System.out.println("Provider " + provider.getRequest().getProviderAuthority()
                + ", package " + provider.getRequest().getProviderPackage()
                + ", query " + provider.getRequest().getQuery()
                + ", certificate sets " + provider.getRequest().getCertificates().size()
                + ", strategy " + provider.getStrategy() + ", timeout " + provider.getTimeout());
        FontResourceParser.FontFamilyFiles files = (FontResourceParser.FontFamilyFiles)
                FontResourceParser.parse(resources.getXml(R.font.file_family), resources);
        // Each entry prints its file name, resource id, weight, italic flag, ttc index and
        // variation settings, which can be null.
        for (FontResourceParser.FontFileEntry font : files.getFiles()) {
            System.out.println("Font " + font.getFileName() + " (id " + font.getResourceId()
                    + "), weight " + font.getWeight() + ", italic " + font.isItalic()
                    + ", ttc index " + font.getTtcIndex() + ", variation settings " + font.getVariationSettings());
        }
    }
}

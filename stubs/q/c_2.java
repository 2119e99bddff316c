package q;

import tk.vellarel.kohinoor.R;

/**
 * Stand-in for the font attribute table: points at the styleables aapt builds from res/values/attrs.xml.
 */
public final class c_2 {
    public static final int[] e = R.styleable.FontFamily;
    public static final int f = R.styleable.FontFamily_fontProviderAuthority;
    public static final int g = R.styleable.FontFamily_fontProviderCerts;
    public static final int h = R.styleable.FontFamily_fontProviderFetchStrategy;
    public static final int i = R.styleable.FontFamily_fontProviderFetchTimeout;
    public static final int j = R.styleable.FontFamily_fontProviderPackage;
    public static final int k = R.styleable.FontFamily_fontProviderQuery;
    public static final int[] l = R.styleable.FontFamilyFont;
    public static final int m = R.styleable.FontFamilyFont_android_font;
    public static final int n = R.styleable.FontFamilyFont_android_fontWeight;
    public static final int o = R.styleable.FontFamilyFont_android_fontStyle;
    public static final int p = R.styleable.FontFamilyFont_android_ttcIndex;
    public static final int q = R.styleable.FontFamilyFont_android_fontVariationSettings;
    public static final int r = R.styleable.FontFamilyFont_font;
    public static final int s = R.styleable.FontFamilyFont_fontStyle;
    public static final int t = R.styleable.FontFamilyFont_fontVariationSettings;
    public static final int u = R.styleable.FontFamilyFont_fontWeight;
    public static final int v = R.styleable.FontFamilyFont_ttcIndex;
}

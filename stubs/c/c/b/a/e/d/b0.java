package c.c.b.a.e.d;

/**
 * Stand-in for the consent SDK's form: the page's base URL (a) and its HTML (b).
 */
public class b0 {

    /** The form the stand-in serves. */
    public static final String FORM = "<h3>Your privacy</h3><p>This app is free because of ads. "
            + "May we use your data to show you ads that suit you, or shall the ads be "
            + "non-personalized?</p>";

    public final String a;
    public final String b;

    public b0(String a, String b) {
        this.a = a;
        this.b = b;
    }
}

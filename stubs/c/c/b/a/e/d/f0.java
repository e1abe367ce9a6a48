package c.c.b.a.e.d;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the consent form's page client: a finished page reports the form loaded, once.
 */
public class f0 extends WebViewClient {

    public final e0 a;
    public final Object b;

    public f0(e0 a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        w listeners = a.a.i.getAndSet(null);
        if (listeners != null) {
            listeners.a.onConsentInfoUpdated(a.a);
        }
    }
}

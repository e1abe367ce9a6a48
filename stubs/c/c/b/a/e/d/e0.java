package c.c.b.a.e.d;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the consent form's page. No page script runs here, so once given its page it
 * reports it finished to its client.
 */
public class e0 extends WebView {

    public final s a;
    public WebViewClient b;

    public e0(Context context, s a) {
        super(context);
        this.a = a;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        b = client;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                                    String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        c1.a.post(() -> b.onPageFinished(this, baseUrl));
    }
}

package c.c.b.a.e.d;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicReference;

import app.consent.ResultCallbacks;

/**
 * Stand-in for the consent SDK's form controller. Its page (g, made by e) reports to the listeners
 * in i once; a(activity, callback) shows the form in a dialog whose two buttons store the choice.
 */
public class s implements ResultCallbacks {

    public final Context c;
    public final b0 d;
    public final y.Provider<e0> e;
    public WebView g;
    public final AtomicReference<w> i = new AtomicReference<>();

    s(Context c, b0 d) {
        this.c = c;
        this.d = d;
        e = () -> new e0(c, this);
    }

    public void a(Activity activity, ResultCallbacks.ResultCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(Html.fromHtml(d.b, Html.FROM_HTML_MODE_LEGACY))
                .setCancelable(false)
                .setPositiveButton("Personalized ads", (dialog, which) -> choose(2, callback))
                .setNegativeButton("Non-personalized ads", (dialog, which) -> choose(1, callback))
                .show();
    }

    private void choose(int consentType, ResultCallbacks.ResultCallback callback) {
        a1.a(c).b().a.a.edit().putInt(w1.STATUS, 3).putInt("consent_type", consentType).commit();
        callback.onFormLoaded(null);
    }
}

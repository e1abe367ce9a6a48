package c.c.b.a.e.d;

import android.app.Activity;
import android.content.SharedPreferences;

import app.consent.RequestConfig;
import app.consent.TaskException;

/**
 * Stand-in for the consent SDK's update: with no stored status, consent is required (2); the
 * form is kept ready, and the success listener is told on the main thread.
 */
public class d2 implements Runnable {

    public final a2 a;
    public final Activity b;
    public final RequestConfig c;
    public final TaskException.UpdateSuccessListener d;
    public final TaskException.UpdateFailureListener e;

    public d2(a2 a, Activity b, RequestConfig c, TaskException.UpdateSuccessListener d,
              TaskException.UpdateFailureListener e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public void run() {
        a1 consent = a1.a(b);
        SharedPreferences preferences = consent.b().a.a;
        if (!preferences.contains(w1.STATUS)) {
            preferences.edit().putInt(w1.STATUS, 2).commit();
        }
        consent.c().b.set(new b0("https://consent.invalid/", b0.FORM));
        c1.a.post(d::onConsentInfoUpdateSuccess);
    }
}

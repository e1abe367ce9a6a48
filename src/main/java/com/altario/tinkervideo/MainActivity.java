/*
 * Main screen that checks the package name at startup, requests consent information, and later
 * turns the stored consent status into no ads, a non-personalized banner or a personalized banner.
 * setupAds reads the consent object that onCreate stores in consentInformation. It guards ads SDK
 * start-up with shared flags and shows the browse button in every case. showConsentForm must run
 * on the main thread and loads the form into a web view. onActivityResult opens a picked video in
 * the player, and the lifecycle hooks call the banner's controller only once a banner exists.
 */
package com.altario.tinkervideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.video.BrowseClickListener;
import app.video.ClickListener;
import app.video.ConnectCallbackListener;
import app.video.FinishListener;
import app.video.MainActivityCallback;
import app.video.PlayerState;
import app.video.SingletonListener;
import app.video.StatusObserver;
import c.c.b.a.a.e;
import c.c.b.a.b.k.d;
import c.c.b.a.e.a.aq;
import c.c.b.a.e.a.cr;
import c.c.b.a.e.a.eo;
import c.c.b.a.e.a.g10;
import c.c.b.a.e.a.kr;
import c.c.b.a.e.a.l10;
import c.c.b.a.e.a.ln;
import c.c.b.a.e.a.wp;
import c.c.b.a.e.a.xa0;
import c.c.b.a.e.a.xp;
import c.c.b.a.e.a.yp;
import c.c.b.a.e.a.zp;
import c.c.b.a.e.d.a1;
import c.c.b.a.e.d.a2;
import c.c.b.a.e.d.b0;
import c.c.b.a.e.d.c1;
import c.c.b.a.e.d.d2;
import c.c.b.a.e.d.e0;
import c.c.b.a.e.d.f0;
import c.c.b.a.e.d.s;
import c.c.b.a.e.d.v;
import c.c.b.a.e.d.w;
import c.c.b.a.e.d.w1;
import c.c.b.a.e.d.x1;
import c.c.b.a.e.d.y;
import app.consent.RequestConfig;
import app.consent.ResultCallbacks;
import app.consent.TaskException;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import java.util.Objects;

public class MainActivity extends Activity {
    /**
     * Set in onCreate; both setupAds and onCreate cast it to w1, so onCreate must have set it
     * before setupAds runs.
     */
    public TaskException consentInformation;
    public ResultCallbacks consentCallbacks;
    /**
     * Last consent status read by setupAds; it branches on -1, 0, 1 and 3, and any other value
     * disables ads.
     */
    public int consentStatus;
    /**
     * Read with a default of 0 when no consent_type value is stored; it matters only when
     * consentStatus is 3.
     */
    public int consentType;
    /**
     * Made visible again by onActivityResult for results that neither open the player nor finish
     * the activity.
     */
    public LinearLayout mainLayout;
    public ImageView settingsButton;
    /**
     * Stays null unless setupAds got ad consent, which is why the lifecycle hooks test it before
     * use.
     */
    public AdView adView;


    /**
     * Reads the consent state, may start the ads SDK and load a banner, then always enables the
     * browse button; it depends on consentInformation having been set by onCreate.
     */
    public final void setupAds() {

        boolean adConsent = false;
        boolean personalizedAds = false;

        consentStatus = ((w1) consentInformation).a();
        consentType = ((w1) consentInformation).a.a.getInt("consent_type", 0);

        // The stored consent state decides whether ads load at all and whether they may be personalized.
        switch (consentStatus) {

            case -1:
            case 0:
                personalizedAds = false;
                adConsent = false;
                break;

            case 1:
                personalizedAds = true;
                adConsent = true;
                break;

            case 3:
                // Example: status 3 with type 2 gives a personalized banner and type 1 a
                // non-personalized one; any other type leaves adConsent false, so no banner loads.
                if (consentType == 2) {
                    adConsent = true;
                    personalizedAds = true;
                } else if (consentType == 1) {
                    personalizedAds = false;
                    adConsent = true;
                }
                break;

            // Any status not listed, such as 2, leaves both flags false, and no ad is requested.
            default:
                break;
        }

        if (adConsent) {

            SingletonListener listener = SingletonListener.instance;
            aq settingsManager = aq.a();

            // The ads SDK is started once; later callers are only queued as listeners.
            synchronized (settingsManager.c_4) {
                // With e already set, the listener is only queued, so the start-up steps below are
                // not run a second time.
                if (settingsManager.e) {
                    settingsManager.b_4.add(listener);
                } else if (settingsManager.f) {
                    settingsManager.c();
                } else {
                    // The flag is set and the listener queued before the remote calls, so any
                    // later call takes the first branch even if these calls fail.
                    settingsManager.e = true;
                    settingsManager.b_4.add(listener);
                    try {
                        // g10.a is created on first use and reused by later calls.
                        if (g10.a == null) {
                            g10.a = new g10();
                        }
                        g10.a.a(this, null);
                        settingsManager.d(this);
                        settingsManager.d_3.c1(new zp(settingsManager));
                        settingsManager.d_3.n0(new l10());
                        settingsManager.d_3.b();
                        settingsManager.d_3.i0(null, new c.c.b.a.c.b_2<>(null));
                        Objects.requireNonNull(settingsManager.g);
                        kr.a(this);
                        cr<Boolean> initFlag = kr.c3;
                        // When the c3 flag is off and b() does not end in "0", start-up is logged
                        // as unavailable, h is replaced with a yp, and an xp carrying the listener
                        // is posted.
                        if (!ln.a.d.a(initFlag).booleanValue() && !(settingsManager.b().endsWith("0"))) {
                            d.o2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                            settingsManager.h = new yp(settingsManager);
                            xa0.a.post(new xp(settingsManager, listener));
                        }
                    } catch (RemoteException ex) {
                        d.G2("MobileAdsSettingManager initialization failed", ex);
                    }
                }
            }

            adView = findViewById(R.id.adView);
            e.a_2 builder = new e.a_2();
            e adRequest;
            // The "npa" = "1" extra on the AdMob adapter requests non-personalized ads; the
            // personalized path builds the request without extras.
            if (!personalizedAds) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.a(AdMobAdapter.class, extras);
                adRequest = new e(builder);
                Log.i("MainActivity", "LOAD BANNER NON-PERSONALIZED...DONE : " + adRequest.a.a(getApplicationContext()));
            } else {
                adRequest = new e(builder);
                Log.i("MainActivity", "LOAD BANNER PERSONALIZED...DONE : " + adRequest.a.a(getApplicationContext()));
            }
            adView.a(adRequest);
        }

        // Runs whether or not ads were allowed.
        ImageView browseButton = findViewById(R.id.ivBrowse);
        browseButton.setOnClickListener(new BrowseClickListener(this));
        browseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the consent form in a web view, with StatusObserver and FinishListener as result
     * listeners; it throws IllegalStateException when called off the main thread.
     */
    public void showConsentForm() {
        StatusObserver okListener = new StatusObserver(this);
        FinishListener cancelListener = new FinishListener(this);

        y consentManager = a1.a(this).c();
        Objects.requireNonNull(consentManager);
        Handler mainHandler = c1.a;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }

        b0 form = consentManager.b.get();
        // When no form is available, the cancel listener gets an error built with code 3, and
        // nothing is shown.
        if (form == null) {
            cancelListener.onFormLoadFailed(new x1(3, "No available form can be built.").a());
        } else {
            s formController = consentManager.a.zza().a(form).zza().c_4.zza();
            e0 webView = formController.e.zza();
            formController.g = webView;
            // The background and JavaScript setting, the client and the listeners in
            // formController.i are all set before the HTML is loaded.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new f0(webView, null));
            formController.i.set(new w(okListener, cancelListener, null));
            b0 formContent = formController.d;
            // Loads the form HTML from formContent.b as UTF-8 text/html, with formContent.a as the
            // base URL.
            webView.loadDataWithBaseURL(formContent.a, formContent.b, "text/html", "UTF-8", null);
            // v runs with formController 10000 ms (10 s) after loading starts, on the c1.a
            // handler.
            c1.a.postDelayed(new v(formController), 10000L);
        }
    }

    /**
     * Request 777 with RESULT_OK always returns, and it starts TinkerVideo under request 778 only
     * when the data carries a URI. Request 404 finishes the activity. Every other case, including
     * 777 without OK and the 778 result, makes mainLayout visible again.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Request 777 returns the chosen video, which is then opened in the player.
        if (requestCode == 777) {

            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The URI is kept in the static PlayerState.videoFile rather than being put
                    // into the intent.
                    PlayerState.videoFile = data.getData();
                    if (PlayerState.videoFile != null) {
                        Intent intent = new Intent(MainActivity.this, TinkerVideo.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivityForResult(intent, 778);
                    }
                }
                return;
            }

        } else if (requestCode == 404) {

            finish();
            return;
        }
        mainLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Checks the package name, wires the hidden settings button and submits the consent request;
     * with any other package name it finishes at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Example: for com.altario.tinkervideo (23 chars), the last "." is at index 11 and the
        // suffix ".tinkervideo" has 12 chars, so 23 - 12 = 11 and both tests below pass.
        String pkg = getPackageName();

        // The app only runs under its original package name.
        if ((pkg.length() - pkg.substring(pkg.lastIndexOf(".")).length()) == 11 && getPackageName().equals("com.altario.tinkervideo")) {

            mainLayout = findViewById(R.id.llMain);
            settingsButton = findViewById(R.id.ivSettings);
            settingsButton.setOnClickListener(new ClickListener(this));
            // The settings button starts hidden, but its click listener is attached anyway.
            settingsButton.setVisibility(View.GONE);

            RequestConfig.Builder builder = new RequestConfig.Builder();
            // The request config carries enabled = false, and the extras argument is passed as
            // null.
            builder.enabled = false;
            RequestConfig params = new RequestConfig(builder, null);
            // Kept in consentInformation so that setupAds later reads the same object.
            consentInformation = a1.a(this).b();
            w1 consentInfo = (w1) consentInformation;
            MainActivityCallback onConsentInfoUpdateSuccessListener = new MainActivityCallback(this);
            ConnectCallbackListener onConsentInfoUpdateFailureListener = new ConnectCallbackListener(this);

            a2 requestHandler = consentInfo.b;
            // The update runs as a d2 on requestHandler.c_4 with this activity, params and both
            // listeners, and its outcome reaches the activity through those listeners.
            requestHandler.c_4.execute(new d2(requestHandler, this, params, onConsentInfoUpdateSuccessListener, onConsentInfoUpdateFailureListener));

        } else {
            // A mismatched package finishes the activity before any field is set, so mainLayout
            // and consentInformation stay null.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            wp adManager = adView.c_4;
            try {
                eo adController = adManager.i;
                if (adController != null) {
                    adController.d();
                }
            } catch (RemoteException ex) {
                d.M2("#007 Could not call remote method.", ex);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            wp adManager = adView.c_4;
            try {
                eo adController = adManager.i;
                if (adController != null) {
                    adController.c();
                }
            } catch (RemoteException ex) {
                d.M2("#007 Could not call remote method.", ex);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            wp adManager = adView.c_4;
            try {
                eo adController = adManager.i;
                if (adController != null) {
                    adController.e();
                }
            } catch (RemoteException ex) {
                d.M2("#007 Could not call remote method.", ex);
            }
        }
    }
}

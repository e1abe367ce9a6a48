/*
 * Callback interface that receives a ResultCallbacks value whenever consent information is
 * updated.
 */
package app.consent;

public interface ConsentStatusListener {
    void onConsentInfoUpdated(ResultCallbacks consentStatus);
}

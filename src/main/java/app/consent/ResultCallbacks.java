/*
 * Holds the nested callback that receives a FormError once a form has loaded.
 */
package app.consent;

public interface ResultCallbacks {
    public interface ResultCallback {

        void onFormLoaded(FormError formError);

    }
}

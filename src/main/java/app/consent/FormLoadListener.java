/*
 * Callback that is told, with a FormError, when loading a form fails.
 */
package app.consent;

public interface FormLoadListener {
    void onFormLoadFailed(FormError formError);
}

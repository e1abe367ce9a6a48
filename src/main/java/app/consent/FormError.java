/*
 * Error value built from an int code and a message; the constructor stores neither.
 */
package app.consent;

public class FormError {

    public FormError(int loadError, String format) {
    }
}

package c.c.b.a.e.d;

import app.consent.FormError;

/**
 * Stand-in for the consent SDK's error: a code and a message, made into a FormError by a().
 */
public class x1 {

    public final int a;
    public final String b;

    public x1(int a, String b) {
        this.a = a;
        this.b = b;
    }

    public FormError a() {
        return new FormError(a, b);
    }
}

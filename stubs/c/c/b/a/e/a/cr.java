package c.c.b.a.e.a;

/**
 * Stand-in for one of the ads SDK's flags, with its default value.
 */
public class cr<T> {

    public final T a;

    public cr(T a) {
        this.a = a;
    }
}

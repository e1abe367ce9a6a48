package c.c.b.a.c;

/**
 * Stand-in for the ads SDK's wrapper of one object.
 */
public final class b_2<T> extends a_2.a_3 {

    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}

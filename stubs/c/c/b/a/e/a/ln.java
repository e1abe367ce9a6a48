package c.c.b.a.e.a;

/**
 * Stand-in for the ads SDK's registry; d reads the flags.
 */
public class ln {

    public static final ln a = new ln();

    public final kr d = new kr();
}

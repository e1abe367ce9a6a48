package c.c.b.a.e.a;

/**
 * Stand-in for the ads SDK's adapter creator; the service keeps it.
 */
public class l10 {
}

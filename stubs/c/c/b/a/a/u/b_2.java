package c.c.b.a.a.u;

/**
 * Stand-in for the ads SDK's initialization status; the app reads nothing from it.
 */
public class b_2 {
}

package c.c.b.a.a.u;

/**
 * Stand-in for the ads SDK's listener told when initialization has completed.
 */
public interface c_2 {
    void a(b_2 status);
}

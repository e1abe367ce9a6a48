package c.c.b.a.e.a;

/**
 * Stand-in for a banner's controller: it keeps the state the banner was last set to.
 */
public class eo {

    public String a = "resumed";

    public void c() {
        a = "paused";
    }

    public void d() {
        a = "destroyed";
    }

    public void e() {
        a = "resumed";
    }
}

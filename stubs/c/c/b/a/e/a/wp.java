package c.c.b.a.e.a;

/**
 * Stand-in for a banner's ad manager; i is its controller, set once an ad is loaded.
 */
public class wp {

    public eo i;
}

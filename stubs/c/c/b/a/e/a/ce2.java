package c.c.b.a.e.a;

/**
 * Stand-in: an ads-SDK listener of tasks; a is the handler that reports a failed task.
 */
public class ce2 {

    public final ge2 a;

    public ce2(ge2 a) {
        this.a = a;
    }
}

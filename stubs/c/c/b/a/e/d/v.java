package c.c.b.a.e.d;

/**
 * Stand-in: the form load's time-out, reporting a load error unless the load was reported.
 */
public class v implements Runnable {

    public final s a;

    public v(s a) {
        this.a = a;
    }

    @Override
    public void run() {
        w listeners = a.i.getAndSet(null);
        if (listeners != null) {
            listeners.b.onFormLoadFailed(new x1(2, "The form load timed out.").a());
        }
    }
}

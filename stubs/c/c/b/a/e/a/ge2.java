package c.c.b.a.e.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK's event handler; c_4 records each event it is given.
 */
public class ge2 {

    public final EventLog c_4 = new EventLog();

    public static final class EventLog {

        /** Each event: code, value and exception. */
        public final List<Object[]> a = new ArrayList<>();

        public synchronized void c(int code, long value, Exception exception) {
            a.add(new Object[] {code, value, exception});
        }
    }
}

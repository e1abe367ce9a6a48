package c.c.b.a.e.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK's event handler; c_4 records each event it is given.
 */
public class ge2 {

    public final a_3 c_4 = new a_3();

    public static final class a_3 {

        /** Each event: code, value and exception. */
        public final List<Object[]> a = new ArrayList<>();

        public synchronized void c(int code, long value, Exception exception) {
            a.add(new Object[] {code, value, exception});
        }
    }
}

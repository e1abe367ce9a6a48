/*
 * Checks TextHelper under Robolectric. Its builders must join strings and numbers as decimal text.
 * Its exception helper must log to the Ads tag rather than fill the exception. Its binder reader
 * must unwrap a parcelled wrapper.
 */
package util.text;

import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import c.c.b.a.c.b_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class TextHelperTest {

    @Test
    public void buildersAppendNumbersAsDecimalText() {
        // In each expectation here the leading int never appears in the text; only the later
        // arguments are joined in order.
        assertEquals("t=5", TextHelper.formatTwo(8, "t=", 5));
        assertEquals("a-1b2", TextHelper.formatFive(1, "a", -1, "b", 2));
        assertEquals("x9000000000y", TextHelper.formatLong(1, "x", 9000000000L, "y"));
        assertEquals("a1b2", TextHelper.newBuilderWithValues(0, "a", 1, "b", 2).toString());
        StringBuilder builder = TextHelper.newBuilderOf("<");
        TextHelper.appendLong(builder, "n=", 7L, ">");
        TextHelper.appendFour(builder, "1", "2", "3", "4");
        // The same builder carries over from the calls above: "<", then "n=7>", then "1234", then
        // "ab", giving "<n=7>1234ab".
        assertEquals("<n=7>1234ab", TextHelper.appendTwoAndGet(builder, "a", "b"));
        // The empty strings add nothing, so only "c" is appended to the builder.
        assertEquals("<n=7>1234abc", TextHelper.appendThreeAndGet(builder, "c", "", ""));
        assertEquals("wxyz", TextHelper.appendFourAndGet(new StringBuilder(), "w", "x", "y", "z"));
        assertEquals("pq", TextHelper.concatTwo("p", "q"));
        assertEquals("pqr", TextHelper.concatThree("p", "q", "r"));
        // Integer addition wraps, so MAX_VALUE + 1 overflows to MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, TextHelper.sumOfFour(Integer.MAX_VALUE, 1, 0, 0));
    }

    @Test
    public void remoteExceptionLogsTheTextAndCauseButCarriesNeither() {
        IllegalStateException cause = new IllegalStateException();

        RemoteException e = TextHelper.remoteException("call failed", cause);

        assertNull(e.getMessage());
        assertNull(e.getCause());
        // The first entry under the Ads tag must hold the text and the very cause object that was
        // passed.
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("Ads").get(0);
        assertEquals("call failed", logged.msg);
        assertSame(cause, logged.throwable);
    }

    @Test
    public void readBinderInterfaceUnwrapsTheBinderOrGivesNull() {
        b_2<String> wrapper = new b_2<>("object");
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(wrapper);
        parcel.setDataPosition(0);
        // A binder written and read in one process comes back as the same local object, not a
        // proxy.
        assertSame(wrapper, TextHelper.readBinderInterface(parcel));

        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        assertNull(TextHelper.readBinderInterface(empty));
    }
}

/*
 * Static helpers that join strings and numbers with StringBuilder or +, plus two Android IPC
 * helpers: one passes a message and cause to d.v2 and returns a new RemoteException, and the other
 * reads a strong binder from a Parcel and recycles it.
 */
package util.text;

import android.os.Parcel;
import android.os.RemoteException;

import c.c.b.a.b.k.d;

public class TextHelper {

    /**
     * Plain int addition, so a sum past Integer.MAX_VALUE wraps around, e.g. MAX_VALUE plus 1
     * gives MIN_VALUE.
     */
    public static int sumOfFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * The returned RemoteException carries no message or cause, since text and e go only to d.v2;
     * callers must throw it themselves.
     */
    public static RemoteException remoteException(String text, Throwable e) {
        d.v2(text, e);
        return new RemoteException();
    }

    /**
     * Appends to the caller's builder, so any earlier contents stay at the front of the returned
     * string.
     */
    public static String appendFourAndGet(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    /**
     * capacity only presizes the buffer, which grows past it as needed; the ints are appended as
     * decimal text, e.g. ("a=", 1, ",b=", 2) gives a=1,b=2.
     */
    public static StringBuilder newBuilderWithValues(int capacity, String a, int b, String c, int d) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb;
    }

    public static StringBuilder newBuilderOf(String value) {
        StringBuilder sb = new StringBuilder();
        sb.append(value);
        return sb;
    }

    public static void appendLong(StringBuilder sb, String text, long value, String suffix) {
        sb.append(text);
        sb.append(value);
        sb.append(suffix);
    }

    public static void appendFour(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    /**
     * The parcel is recycled right after reading, so the caller must not touch it afterwards.
     */
    public static c.c.b.a.c.a_2 readBinderInterface(Parcel parcel) {
        c.c.b.a.c.a_2 result = c.c.b.a.c.a_2.a_3.O1(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    /**
     * E.g. (16, "count ", 3) returns "count 3"; capacity only sizes the buffer.
     */
    public static String formatTwo(int capacity, String text, int value) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }

    public static String formatFive(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    public static String formatLong(int capacity, String a, long b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    /**
     * A null argument becomes the text "null", so concatTwo(null, "x") gives "nullx".
     */
    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendTwoAndGet(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThreeAndGet(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }
}

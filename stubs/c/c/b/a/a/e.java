package c.c.b.a.a;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

/**
 * Stand-in for the ads SDK's ad request: the network extras it carries, by adapter class.
 */
public class e {

    public final NetworkExtras a;

    public e(a_2 builder) {
        a = new NetworkExtras(new Bundle(builder.a));
    }

    public static class a_2 {

        public final Bundle a = new Bundle();

        public a_2 a(Class<?> adapter, Bundle extras) {
            a.putBundle(adapter.getName(), extras);
            return this;
        }
    }

    public static final class NetworkExtras {

        public final Bundle a;

        NetworkExtras(Bundle extras) {
            a = extras;
        }

        /** The extras for the AdMob adapter, which the context's app serves its banner through. */
        public Bundle a(Context context) {
            return a.getBundle(AdMobAdapter.class.getName());
        }
    }
}

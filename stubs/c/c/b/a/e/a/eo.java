package c.c.b.a.e.a;

import android.os.RemoteException;

/**
 * Stand-in for a banner's controller: it keeps the state the banner was last set to.
 */
public class eo {

    public String a = "resumed";

    public void c() throws RemoteException {
        a = "paused";
    }

    public void d() throws RemoteException {
        a = "destroyed";
    }

    public void e() throws RemoteException {
        a = "resumed";
    }
}

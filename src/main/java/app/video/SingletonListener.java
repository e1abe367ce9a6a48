/*
 * Shared stateless instance whose a callback ignores the status object it receives.
 */
package app.video;

 public final class SingletonListener implements c.c.b.a.a.u.c_2   {

    @Override
    public final void a(c.c.b.a.a.u.b_2 status) {
    }
   public final static  SingletonListener instance = new SingletonListener();
}

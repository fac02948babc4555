// Stand-in for the ad SDK, which is not rebuilt here: its ad listener, under the name the app's code calls.
package b.b.b.b.a;

/**
 * Ad listener: a() the ad was closed, a(int) it failed to load, d() it loaded. Does nothing unless
 * overridden.
 */
public class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}

// Stand-in for the ad SDK, which is not rebuilt here: its interstitial ad, under the name the app's code calls.
package b.b.b.b.a;

import android.content.Context;

/**
 * Interstitial ad. With no ad network a load counts as loaded at once; showing it closes it at once,
 * so the listener's a() runs as when a user closes a shown ad.
 */
public class j {
    private b_2 listener = new b_2();
    private boolean loaded;

    public j(Context context) {
    }

    /** Takes the ad unit id, which a stand-in with no ad network does not use. */
    public void a(String adUnitId) {
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(d_2 request) {
        loaded = true;
        listener.d();
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad, which closes at once. */
    public void b() {
        loaded = false;
        listener.a();
    }
}

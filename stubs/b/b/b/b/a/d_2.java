// Stand-in for the ad SDK, which is not rebuilt here: its ad request, under the name the app's code calls.
package b.b.b.b.a;

import java.util.HashSet;
import java.util.Set;

/**
 * Ad request; d holds the test-device ids that the callers add through the builder.
 */
public class d_2 {
    public final Set<String> d = new HashSet<>();

    /**
     * Builder: callers add to a.d, and a() gives the request.
     */
    public static class a_2 {
        public final d_2 a = new d_2();

        public d_2 a() {
            return a;
        }
    }
}

// Stand-in for the ad SDK, which is not rebuilt here: its banner size, under the name the app's code calls.
package b.b.b.b.a;

import android.content.Context;

/**
 * Banner size in dp.
 */
public class e_2 {
    public final int width;
    public final int height;

    private e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The adaptive size for a banner widthDp wide: that width, 50 dp high.
     */
    public static e_2 a(Context context, int widthDp) {
        return new e_2(widthDp, 50);
    }
}

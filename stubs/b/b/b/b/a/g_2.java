// Stand-in for the ad SDK, which is not rebuilt here: its banner view, under the name the app's code calls.
package b.b.b.b.a;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Banner view. With no ad network it shows as a plain grey box of the size it was given; the unit id,
 * loading, destroying (a()), pausing (b()) and resuming (c()) do nothing.
 */
public class g_2 extends View {
    private e_2 adSize;

    public g_2(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : Math.round(adSize.width * density),
                adSize == null ? 0 : Math.round(adSize.height * density));
    }

    public void a(d_2 request) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}

package app.gallery;

import a.l.a.j;
import a.l.a.q;

import android.content.Context;

/**
 * Keeps the context it is given and hands the other constructor argument to the superclass.
 */
public class FramePagerAdapter extends q {
    public Context context;

    public FramePagerAdapter(Context context2, j fm) {
        super(fm);
        this.context = context2;
    }
}

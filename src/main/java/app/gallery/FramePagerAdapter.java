/*
 * Backs a two-page pager: position 0 builds a PortraitFrameFragment titled with the portrait
 * string, and any other position builds a LandscapeFrameFragment titled landscape.
 */
package app.gallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.content.Context;

import com.quaderio.happyramadanphotoframes.R;

public class FramePagerAdapter extends FragmentPagerAdapter {
    public Context context;

    public FramePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Because getCount is 2, only positions 0 and 1 reach this choice.
        return position == 0 ? new PortraitFrameFragment() : new LandscapeFrameFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.context.getString(position == 0 ? R.string.portrait : R.string.landscape);
    }
}

/*
 * Mirrors the landscape grid for portrait frames: ten drawables shown through AltImageGridAdapter
 * in the grid1 view of ramadan_gridview1. A tap stores the position in the static selectedPosition
 * and starts RamadanFramePotrait with it as the int extra "imgframe". The extra is an index into
 * imageIds, so both screens depend on the array order.
 */
package app.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.quaderio.happyramadanphotoframes.R;
import com.quaderio.happyramadanphotoframes.RamadanFramePotrait;

public class PortraitFrameFragment extends Fragment {
    public static int selectedPosition;
    public int[] imageIds = {R.drawable.ramadan11, R.drawable.ramadan12, R.drawable.ramadan13, R.drawable.ramadan14, R.drawable.ramadan15, R.drawable.ramadan16, R.drawable.ramadan17, R.drawable.ramadan18, R.drawable.ramadan19, R.drawable.ramadan20};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ramadan_gridview1, container, false);
        GridView mGridView = rootView.findViewById(R.id.grid1);
        // getActivity() supplies the adapter's context here and later serves as the source context
        // of the launch intent.
        mGridView.setAdapter(new AltImageGridAdapter(getActivity(), this.imageIds));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PortraitFrameFragment.selectedPosition = position;
                // The extra is the tapped position, so tapping the third cell sends 2.
                PortraitFrameFragment.this.startActivity(new Intent(PortraitFrameFragment.this.getActivity(), RamadanFramePotrait.class).putExtra("imgframe", PortraitFrameFragment.selectedPosition));
            }
        });
        mGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Selection alone only records the index; nothing is launched.
                PortraitFrameFragment.selectedPosition = arg2;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        return rootView;
    }
}

/*
 * Shows the ten landscape frame drawables in a grid through ImageGridAdapter. On a tap it records
 * the position in the static selectedPosition and opens RamadanFrameLandscape with that position
 * as the int extra "imgframe". The extra is an index into this imageIds array, not a resource id,
 * so reordering the array changes which frame an index names.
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
import com.quaderio.happyramadanphotoframes.RamadanFrameLandscape;

public class LandscapeFrameFragment extends Fragment {
    /**
     * Static, so it is shared by every instance and outlives the fragment; both the tap listener
     * and the selection listener write it.
     */
    public static int selectedPosition;
    public int[] imageIds = {R.drawable.ramadan1, R.drawable.ramadan2, R.drawable.ramadan3, R.drawable.ramadan4, R.drawable.ramadan5, R.drawable.ramadan6, R.drawable.ramadan7, R.drawable.ramadan8, R.drawable.ramadan9, R.drawable.ramadan10};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ramadan_gridview, container, false);
        GridView mGridView = rootView.findViewById(R.id.grid);
        // getActivity() supplies the context for the adapter and the intent.
        mGridView.setAdapter(new ImageGridAdapter(getActivity(), this.imageIds));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                LandscapeFrameFragment.selectedPosition = position;
                LandscapeFrameFragment.this.startActivity(new Intent(LandscapeFrameFragment.this.getActivity(), RamadanFrameLandscape.class).putExtra("imgframe", LandscapeFrameFragment.selectedPosition));
            }
        });
        // Selection, such as moving focus without tapping, only updates selectedPosition and
        // launches nothing.
        mGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                LandscapeFrameFragment.selectedPosition = arg2;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        return rootView;
    }
}

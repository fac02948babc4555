/*
 * Shows one grid cell per image file path. Each getView call decodes the file at that cell's path
 * with BitmapFactory and puts the bitmap in the cell's imageView3. Paths keep the caller's order,
 * so grid position n is filePaths[n].
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quaderio.happyramadanphotoframes.R;

public class GalleryAdapter extends BaseAdapter {
    public static LayoutInflater inflater = null;
    public Activity activity;
    public String[] filePaths;

    public GalleryAdapter(Activity act, String[] fPaths, String[] fNames) {
        this.activity = act;
        this.filePaths = fPaths;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // no paths when the album folder could not be listed
        return this.filePaths == null ? 0 : this.filePaths.length;
    }

    @Override
    public Object getItem(int position) {
        // Position serves as both item and id, so ids stay stable only while the path array is
        // unchanged.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            vi = inflater.inflate(R.layout.grideditor, parent, false);
        }
        ((ImageView) vi.findViewById(R.id.imageView3)).setImageBitmap(BitmapFactory.decodeFile(this.filePaths[position]));
        return vi;
    }
}

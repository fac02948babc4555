/*
 * Feeds a grid with one cell per drawable id using the ramadan_custom cell layout, and
 * LandscapeFrameFragment creates it. Each new cell gets a ViewHolder stored as its tag, and a
 * recycled convertView gets that holder back from the tag. The constructor sets the static
 * inflater that getView relies on.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quaderio.happyramadanphotoframes.R;

public class ImageGridAdapter extends BaseAdapter {
    public Context context;
    public static LayoutInflater inflater = null;
    public final int[] imageIds;

    public ImageGridAdapter(Context c, int[] imageIds) {
        this.context = c;
        this.imageIds = imageIds;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.imageIds.length;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder = null;
        if (vi == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.ramadan_custom, parent, false);
            holder.imageView = vi.findViewById(R.id.grid_image);
            holder.imageView.setImageResource(this.imageIds[position]);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // Set again on every call because a recycled cell still carries the image of the position
        // it last showed.
        holder.imageView.setImageResource(this.imageIds[position]);
        return vi;
    }

    public class ViewHolder {
        public ImageView imageView;

        public ViewHolder() {
        }
    }
}

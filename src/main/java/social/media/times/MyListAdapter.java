/*
 * Renders navigation drawer rows from a list of NavList entries. Fixed menu items are drawn from a
 * drawable resource with a tint, and bookmarks from their stored favicon bytes. The row count and
 * contents come from navlist, not from ArrayAdapter's own list, so callers change navlist directly
 * and then call notifyDataSetChanged.
 */
package social.media.times;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyListAdapter extends ArrayAdapter<String> {
    private Activity context;
    ArrayList<NavList> navlist;
    int resource;

    public MyListAdapter(Activity context, int resource) {
        super(context, resource);
        this.context = context;
    }

    public MyListAdapter(Activity context, ArrayList<NavList> navlist, int resource) {
        super(context, resource);
        this.context = context;
        this.navlist = navlist;
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View r = context.getLayoutInflater().inflate(R.layout.menu_item, null, true);
        NavList navListdata = navlist.get(position);
        ImageView imageView = (ImageView) r.findViewById(R.id.menu_icon);
        TextView textView = (TextView) r.findViewById(R.id.menu_name);

        // This compares references. NavList's item constructor stores the same interned literal,
        // so menu items take this branch, and bookmarks, typed "bookmark", take the other.
        if (navListdata.type == "item") {
            imageView.setImageResource(navListdata.imageicon);
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.pale_black)));
            textView.setText(navListdata.title);
        } else {
            byte[] imageArray = navListdata.favicon;
            // The favicon bytes are decoded on every call. If the bytes cannot be decoded, the
            // bitmap is null and the row shows no icon.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length);
            imageView.setImageBitmap(bitmap);
            textView.setText(navListdata.title);
        }


        return r;
    }

    @Override
    public int getCount() {
        return navlist.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}

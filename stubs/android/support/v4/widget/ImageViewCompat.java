// Stand-in for the support library's ImageViewCompat: hands on to the framework.
package android.support.v4.widget;

import android.content.res.ColorStateList;
import android.widget.ImageView;

public class ImageViewCompat {
    public static void setImageTintList(ImageView view, ColorStateList tintList) {
        // Needs API 21, unlike the library.
        view.setImageTintList(tintList);
    }
}

/* Stand-in for the shrunk image loader's centre-crop transformation. */
package com.a.a.c.d.a;

import android.widget.ImageView;

public class g {

    /** Fills the view with the picture's centre. */
    public void a(ImageView view) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}

/* Stand-in for the shrunk image loader's request: shows the placeholder, then the picture, in a view. */
package com.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.a.a.g.e;

public class i_2<T> {
    private final Bitmap bitmap;
    private final String path;
    private e options = new e();

    i_2(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    public i_2<T> a(e options) {
        this.options = options;
        return this;
    }

    public void a(ImageView view) {
        if (options.h != 0) view.setImageResource(options.h);
        else if (options.g != null) view.setImageDrawable(options.g);
        if (options.transformation != null) options.transformation.a(view);
        Bitmap picture = bitmap != null ? bitmap : BitmapFactory.decodeFile(path);
        if (picture != null) view.setImageBitmap(picture);
    }
}

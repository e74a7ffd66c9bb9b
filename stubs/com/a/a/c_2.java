/* Stand-in for the shrunk image loader's entry class: what loads a bitmap or an image file into a view. */
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class c_2 {
    public static c_2 a(Context context) {
        return new c_2();
    }

    public static c_2 b(Context context) {
        return new c_2();
    }

    public i_2<Drawable> a(Bitmap bitmap) {
        return new i_2<>(bitmap, null);
    }

    public i_2<Drawable> a(String path) {
        return new i_2<>(null, path);
    }
}

/* Stand-in for the image loader's request manager: starts a request for a bitmap or an image file. */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RequestManager {
    public RequestBuilder<Drawable> load(Bitmap bitmap) {
        return new RequestBuilder<>(bitmap, null);
    }

    public RequestBuilder<Drawable> load(String path) {
        return new RequestBuilder<>(null, path);
    }
}

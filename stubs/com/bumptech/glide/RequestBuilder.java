/* Stand-in for the image loader's request: shows the placeholder, then the picture, in a view. */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

public class RequestBuilder<TranscodeType> {
    private final Bitmap bitmap;
    private final String path;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        if (options.placeholderId != 0) view.setImageResource(options.placeholderId);
        // Fills the view with the picture's centre.
        if (options.centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap picture = bitmap != null ? bitmap : BitmapFactory.decodeFile(path);
        if (picture != null) view.setImageBitmap(picture);
    }
}

/* Stand-in for the image loader's request options. */
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {
    /** Placeholder resource id, 0 for none. */
    public int placeholderId;
    public boolean centerCrop;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    /**
     * Its shrunk name stays, as its use doesn't show which option it is;
     * the stand-in changes nothing.
     */
    public RequestOptions f() {
        return this;
    }

    /** Takes a disk-cache strategy; the stand-in keeps no cache. */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }
}

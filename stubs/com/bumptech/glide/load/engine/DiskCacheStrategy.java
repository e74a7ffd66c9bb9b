/* Stand-in for the image loader's disk-cache strategies. */
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL, NONE
}

/* Stand-in for the shrunk image loader's request options. */
package com.a.a.g;

import android.graphics.drawable.Drawable;

import com.a.a.c.b.i;
import com.a.a.c.d.a.g;
import com.a.a.c.d.a.j;

public class e {
    /** Flag bits of the options set. */
    public int a;
    /** Placeholder drawable. */
    public Drawable g;
    /** Placeholder resource id, 0 for none. */
    public int h;
    /** Set when these options must be copied before they change; the stand-in never sets it. */
    public boolean v;
    public g transformation;

    /** Options to go on with. */
    public e c() {
        return this;
    }

    public e f() {
        return this;
    }

    /** Takes a disk-cache strategy; the stand-in keeps no cache. */
    public e b(i strategy) {
        return this;
    }

    /** Takes a downsample strategy; the stand-in decodes at full size. */
    public e a(j strategy) {
        return this;
    }

    public e a(g transformation, boolean required) {
        this.transformation = transformation;
        return this;
    }
}

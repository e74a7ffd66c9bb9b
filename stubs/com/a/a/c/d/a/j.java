/* Stand-in for the shrunk image loader's downsample strategies. */
package com.a.a.c.d.a;

public enum j {
    b
}

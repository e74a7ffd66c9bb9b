/* Stand-in for the shrunk image loader's disk-cache strategies. */
package com.a.a.c.b;

public enum i {
    a, b
}

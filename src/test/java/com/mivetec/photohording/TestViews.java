/*
 * Collects every view under root, root included, whose id matches, in depth-first order of the
 * child lists, so positions in the result follow the order of rows in their parent.
 */
package com.mivetec.photohording;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Finds the views of a list's rows, which share their ids. */
final class TestViews {

    static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}

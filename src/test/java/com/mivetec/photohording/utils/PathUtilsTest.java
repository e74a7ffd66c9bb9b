/*
 * Checks that PathUtils.getPath turns a file URI, a media-store image URI and a media documents
 * URI into a file path, and gives null for an image the media store lacks. MediaProvider stands in
 * for the media store, registered under its authority, and answers every lookup from one fixed
 * row.
 */
package com.mivetec.photohording.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PathUtilsTest {

    /** The media store of a device: image 42 is /sdcard/DCIM/photo.jpg. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are whatever projection the caller asks for, and the single
            // value added below fits only a one-column projection, since MatrixCursor.addRow
            // throws when the array length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Takes the id from the first selection argument when the caller filters by selection,
            // else from the URI's last segment, so image 42 is found both ways.
            String id = selectionArgs != null ? selectionArgs[0] : uri.getLastPathSegment();
            // Any other id leaves the cursor empty, which the last assertion expects to become
            // null.
            if ("42".equals(id)) cursor.addRow(new Object[]{"/sdcard/DCIM/photo.jpg"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aPickedUriGivesTheFileBehindIt() {
        // Must run before the getPath calls so that queries to the media store authority reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Uri.fromFile encodes the space as %20, so the expected plain path shows getPath decodes
        // it.
        assertEquals("/sdcard/DCIM/a b.jpg", PathUtils.getPath(context, Uri.fromFile(new java.io.File("/sdcard/DCIM/a b.jpg"))));
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42");
        assertEquals("/sdcard/DCIM/photo.jpg", PathUtils.getPath(context, image));
        // The encoded document id decodes to "image:42"; the expected path shows getPath resolves
        // it through the media store to image 42.
        Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        assertEquals("/sdcard/DCIM/photo.jpg", PathUtils.getPath(context, document));
        assertNull(PathUtils.getPath(context, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
    }
}

// Device stand-in for Robolectric: the media store (authority "media") in memory. It keeps the rows
// inserted into its collections, and opening a row's file writes the real file named by its _data
// path (or Pictures/ or Movies/ plus its display name under the shared storage).
package com.galsavan.shadows;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MediaStoreProvider extends ContentProvider {

    /* id -> row (with _id), and id -> the collection it was inserted into */
    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private final Map<Long, Uri> collections = new LinkedHashMap<>();
    private long nextId = 1;

    /**
     * Sets this provider up for the media authority unless the running test already has it. It
     * takes the place of Robolectric's own media store fake, which refuses the _data column that
     * the app's rows carry.
     */
    static void register(Uri uri) {
        if (uri != null && MediaStore.AUTHORITY.equals(uri.getAuthority())
                && !(ShadowContentResolver.getProvider(uri) instanceof MediaStoreProvider)) {
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        ContentValues row = new ContentValues(values);
        row.put(BaseColumns._ID, id);
        rows.put(id, row);
        collections.put(id, uri);
        return ContentUris.withAppendedId(uri, id);
    }

    /** The rows of a collection, or the one row of an item uri; selection and order are not supported. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        if (selection != null || sortOrder != null) {
            throw new UnsupportedOperationException("selection and sort order are not supported");
        }
        List<ContentValues> found = new ArrayList<>();
        for (Map.Entry<Long, ContentValues> e : rows.entrySet()) {
            if (collections.get(e.getKey()).equals(uri)
                    || ContentUris.withAppendedId(collections.get(e.getKey()), e.getKey()).equals(uri)) {
                found.add(e.getValue());
            }
        }
        String[] columns = projection;
        if (columns == null) {
            Set<String> keys = new LinkedHashSet<>();
            keys.add(BaseColumns._ID);
            for (ContentValues row : found) {
                keys.addAll(row.keySet());
            }
            columns = keys.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized String getType(Uri uri) {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    /** Opens the row's file, creating its folder; the row's _data then names that file. */
    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        ContentValues row = rows.get(id);
        if (row == null) {
            throw new FileNotFoundException("no media row " + uri);
        }
        String data = row.getAsString(MediaStore.MediaColumns.DATA);
        File file;
        if (data != null) {
            file = new File(data);
        } else {
            String folder = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            if (folder == null) {
                folder = collections.get(id).getPath().contains("/video/")
                        ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
            }
            file = new File(new File(Environment.getExternalStorageDirectory(), folder),
                    row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        }
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** Not used by the app. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update is not supported");
    }

    /** Not used by the app. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete is not supported");
    }
}

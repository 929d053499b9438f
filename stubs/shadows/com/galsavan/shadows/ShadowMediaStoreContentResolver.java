// Device stand-in for Robolectric: Robolectric's ContentResolver, with the in-memory media store
// (MediaStoreProvider) set up on the first insert or openOutputStream of a media uri in each test
// or run.
package com.galsavan.shadows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.FileNotFoundException;
import java.io.OutputStream;

@Implements(ContentResolver.class)
public class ShadowMediaStoreContentResolver extends ShadowContentResolver {

    @Implementation
    @Override
    protected Uri insert(Uri url, ContentValues values) {
        MediaStoreProvider.register(url);
        return super.insert(url, values);
    }

    @Implementation
    @Override
    protected OutputStream openOutputStream(Uri uri, String mode) throws FileNotFoundException {
        MediaStoreProvider.register(uri);
        return super.openOutputStream(uri, mode);
    }
}

/*
 * Static replacements for ContentResolver methods. Each one rewrites the target Uri by passing its
 * string form through UriConverter, then calls the matching ContentResolver method with the new
 * Uri and every other argument unchanged. The call method uses parseCall instead, which also
 * receives the extras Bundle, so the conversion can add data to the Bundle sent to the provider.
 */
package com.fenvemex.shadow.core.runtime;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

/**
 * des: ContentResolver调用前先用UriConverter转换uri
 */
public class ResolverHook {

    public static Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // The Uri must not be null, because toString would throw before the resolver is reached.
        // The original Uri object is not passed on, only the converted one.
        uri= UriConverter.parse(uri.toString());

        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {

        uri= UriConverter.parse(uri.toString());

        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    /**
     * This overload wraps the Bundle-based query that ContentResolver provides from API 26; the
     * query arguments pass through untouched.
     */
    public static Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {

        uri= UriConverter.parse(uri.toString());

        return contentResolver.query(uri, projection, queryArgs, cancellationSignal);
    }

    public static Bundle call(ContentResolver contentResolver, Uri uri, String method, String arg, Bundle extras) {

        // A null extras is replaced with an empty Bundle, so parseCall always has a Bundle to
        // write into and the provider receives that same Bundle.
        if (extras==null){
            extras=new Bundle();
        }

        uri= UriConverter.parseCall(uri.toString(),extras);

        return contentResolver.call(uri, method, arg, extras);
    }

    public static int update(ContentResolver contentResolver, Uri uri, ContentValues values, String where, String[] selectionArgs) {

        // Only the Uri is converted; values, where and selectionArgs reach the resolver as given.
        uri= UriConverter.parse(uri.toString());

        return contentResolver.update(uri, values, where, selectionArgs);
    }

    public static Uri insert(ContentResolver contentResolver, Uri uri, ContentValues values) {

        uri= UriConverter.parse(uri.toString());

        return contentResolver.insert(uri, values);
    }

    public static int bulkInsert(ContentResolver contentResolver, Uri uri, ContentValues[] values) {

        // The whole values array goes through in one call to the converted Uri, and the resolver's
        // returned row count is passed back unchanged.
        uri= UriConverter.parse(uri.toString());

        return contentResolver.bulkInsert(uri, values);
    }

    public static int delete(ContentResolver contentResolver, Uri uri, String where, String[] selectionArgs) {

        // The delete count from the converted Uri is returned to the caller as is.
        uri= UriConverter.parse(uri.toString());

        return contentResolver.delete(uri, where, selectionArgs);
    }
}

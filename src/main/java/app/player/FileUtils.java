/*
 * Resolves a picked Uri to a filesystem path. File Uris give their path directly. Document Uris
 * from the external storage, downloads and media providers are mapped through their document id.
 * Other content Uris are queried for their _data column.
 */
package app.player;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked file's Uri into a file path, or null when it has none.
 */
public final class FileUtils {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest, e.g. primary:Movies/a.mp4 gives split[0]
            // primary and split[1] Movies/a.mp4.
            String[] split = id.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume resolves; the example above gives the external
                    // storage directory plus /Movies/a.mp4.
                    return "primary".equalsIgnoreCase(split[0]) ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                case "com.android.providers.downloads.documents":
                    // A raw: id carries the path after its four-character prefix; any other id is
                    // taken as a row number in the public downloads table.
                    return id.startsWith("raw:") ? id.substring(4)
                            : getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id)), null, null);
                case "com.android.providers.media.documents":
                    // Media ids such as video:42 put 42 in split[1], which selects that _id row in
                    // the external files table.
                    return getDataColumn(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        // A Uri with any other scheme yields null.
        return "content".equalsIgnoreCase(uri.getScheme()) ? getDataColumn(context, uri, null, null) : null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            int column = cursor == null ? -1 : cursor.getColumnIndex("_data");
            // Null comes back when the cursor is null, lacks a _data column or has no rows.
            return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
        }
    }
}

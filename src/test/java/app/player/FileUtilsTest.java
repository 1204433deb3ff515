/*
 * Checks how FileUtils.getPath turns a Uri into a file path. A file: URI gives its decoded path,
 * and a content: URI gives the _data column from its provider. An unknown row, an unknown
 * authority or any other scheme gives null. A small provider registered under the authority
 * "files" supplies that column.
 */
package app.player;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    /** Gives the _data column for content://files/1 only. */
    public static class Files extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, so the single value fills the first column
            // it asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only path /1 has a row; any other path gives an empty cursor, which getPath turns
            // into null.
            if ("/1".equals(uri.getPath())) cursor.addRow(new Object[]{"/sdcard/tv.m3u"});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void fileAndDataColumnUrisGivePathsOthersNull() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(Files.class).create("files");
        // %20 is decoded to a space in the returned path.
        assertEquals("/sdcard/my tv.m3u", FileUtils.getPath(context, Uri.parse("file:///sdcard/my%20tv.m3u")));
        assertEquals("/sdcard/tv.m3u", FileUtils.getPath(context, Uri.parse("content://files/1")));
        assertNull(FileUtils.getPath(context, Uri.parse("content://files/2")));
        // No provider has the authority "nobody", so the lookup finds nothing.
        assertNull(FileUtils.getPath(context, Uri.parse("content://nobody/1")));
        // http is neither file nor content, so the result is null.
        assertNull(FileUtils.getPath(context, Uri.parse("http://host/tv.m3u")));
    }
}

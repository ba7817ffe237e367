// Stands in for the chat SDK's attachment model (data.model.file.Attachment).
package im.crisp.client.internal.data.model.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.net.URL;
import java.util.UUID;

/** A file the visitor picked to send: where it is, its name, type and size. */
public final class Attachment {

    private final String id = UUID.randomUUID().toString();
    private final Uri uri;
    private final String name;
    private final String mimeType;
    private final int size;
    private URL resource;

    private Attachment(Uri uri, String name, String mimeType, int size) {
        this.uri = uri;
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
    }

    /**
     * Reads the name and size from the content resolver.
     * @return null when the file can't be found.
     */
    public static Attachment fromUri(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            final String name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
            final int size = (int) cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
            final String mimeType = context.getContentResolver().getType(uri);
            return new Attachment(uri, name, mimeType != null ? mimeType : "application/octet-stream", size);
        } catch (IllegalArgumentException | SecurityException e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getSize() {
        return size;
    }

    /** Where the server stores the file once the upload is authorized, else null. */
    public URL getResource() {
        return resource;
    }

    public void setResource(URL resource) {
        this.resource = resource;
    }
}

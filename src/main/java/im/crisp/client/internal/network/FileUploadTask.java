/*
 * Uploads the content behind a content Uri to a URL as an HTTP PUT on a background thread, then
 * reports the outcome to a callback. doInBackground gets the Context, opens the stream through its
 * ContentResolver, sets the headers, copies the bytes, and returns the response code or a custom
 * code. onPostExecute passes that code to deliverResult. Context and callback are held weakly: a
 * collected Context skips the upload, and a collected callback drops the result.
 */
package im.crisp.client.internal.network;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import im.crisp.client.internal.utils.DeviceUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>FileUploadTask handles PUT requests to upload file.</p>
 */
public class FileUploadTask extends AsyncTask<Void, Void, Integer> {

    /**
     * Returned both when the resolver yields no stream and when opening the Uri throws
     * FileNotFoundException.
     */
    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_OK = 200;

    /**
     * Caps the copy buffer. For example, available() of 3 MB still gives a 1 MB buffer.
     */
    private static final int CHUNK_SIZE = 1_048_576; // 1MB

    /**
     * Returned before any I/O when the Context was garbage-collected before the task ran.
     */
    public static final int STATUS_CONTEXT_GONE = 452; // Custom status code for unavailable weak-referenced Context
    /**
     * Covers an IOException or IllegalStateException thrown anywhere from opening the connection
     * to reading the response code.
     */
    public static final int STATUS_UPLOAD_FAILED = 512; // Custom status code for upload failed

    private final WeakReference<Context> contextRef;
    private final Uri fileUri;

    private final URL uploadUrl;
    private final String contentType;
    /**
     * Sent unchanged in the Content-Length header, so the declared size cannot exceed
     * Integer.MAX_VALUE bytes.
     */
    private final int contentLength;
    private final WeakReference<UploadCallback> listenerRef;

    public interface UploadCallback {
        void onSuccess();

        void onError(int statusCode);
    }

    public FileUploadTask(Context context, Uri fileUri, URL url, String contentType, int contentLength, UploadCallback listener) {
        this.contextRef = new WeakReference<>(context);
        this.fileUri = fileUri;
        this.uploadUrl = url;
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public Integer doInBackground(Void... params) {
        // The strong local keeps the Context alive for the rest of the upload once it is obtained
        // here.
        final Context context = contextRef.get();
        int status;

        if (context == null) {
            return STATUS_CONTEXT_GONE;
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection connection = null;
        try {
            inputStream = context.getContentResolver().openInputStream(fileUri);
            if (inputStream == null) {
                return HTTP_NOT_FOUND;
            }
            // The Firebase Performance wrapper returns a URLConnection, which must be cast back to
            // set the method and headers.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(uploadUrl.openConnection());
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Disposition", "attachment");
            connection.setRequestProperty("Content-Length", Integer.toString(contentLength));
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("User-Agent", DeviceUtils.getUserAgent());
            // Getting the output stream opens the connection, so the method and every request
            // property must be set before this line.
            outputStream = connection.getOutputStream();

            // The buffer is sized from available(), at least 8 KiB, and the stream is read to its
            // end (-1), since available() may underestimate what is left.
            byte[] buffer = new byte[Math.min(Math.max(inputStream.available(), 8192), CHUNK_SIZE)];
            int bytesRead = inputStream.read(buffer, 0, buffer.length);
            while (bytesRead != -1) {
                outputStream.write(buffer, 0, bytesRead);

                bytesRead = inputStream.read(buffer, 0, buffer.length);
            }
            outputStream.flush();

            // Reading the response code completes the exchange, and any status, error codes
            // included, is returned unchanged.
            status = connection.getResponseCode();
        } catch (FileNotFoundException exception) {
            status = HTTP_NOT_FOUND;
        } catch (IOException | IllegalStateException exception) {
            status = STATUS_UPLOAD_FAILED;
        } finally {
            // This block runs on every exit, including the early 404 return inside try. Close
            // failures are only printed, so they never change the status.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return status;
    }

    @Override
    public void onPostExecute(Integer status) {
        deliverResult(status);
    }

    /**
     * Can be called directly as well as from onPostExecute. Only 200 reaches onSuccess, and for
     * example 452 or 512 goes to onError.
     */
    public void deliverResult(Integer status) {
        UploadCallback listener = listenerRef != null ? listenerRef.get() : null;

        if (listener != null) {
            // Comparing the Integer with an int unboxes it, so a null status throws
            // NullPointerException here.
            if (status == HTTP_OK) {
                listener.onSuccess();
            } else {
                listener.onError(status);
            }
        }
    }
}

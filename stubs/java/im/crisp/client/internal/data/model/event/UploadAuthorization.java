// Stands in for the chat SDK's upload authorization (data.model.event.UploadAuthorization), the server's answer to an upload request.
package im.crisp.client.internal.data.model.event;

import java.net.URL;

public final class UploadAuthorization {

    private final String id;
    private final boolean allowed;
    private final int sizeLimit;
    private final URL resource;
    private final URL signedUrl;

    /**
     * @param id The attachment's ID.
     * @param sizeLimit Largest size allowed, in bytes.
     * @param resource Where the file will be served from.
     * @param signedUrl Where to PUT the file.
     */
    public UploadAuthorization(String id, boolean allowed, int sizeLimit, URL resource, URL signedUrl) {
        this.id = id;
        this.allowed = allowed;
        this.sizeLimit = sizeLimit;
        this.resource = resource;
        this.signedUrl = signedUrl;
    }

    public String getId() {
        return id;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public int getSizeLimit() {
        return sizeLimit;
    }

    public URL getResource() {
        return resource;
    }

    public URL getSignedUrl() {
        return signedUrl;
    }
}

// Stands in for the chat SDK's file message content (chat.content.FileContent).
package im.crisp.client.internal.chat.content;

import java.net.URL;

/** A file uploaded to the server: its name, MIME type and where the server stores it. */
public final class FileContent implements Content {

    private final String name;
    private final String type;
    private final URL url;

    public FileContent(String name, String type, URL url) {
        this.name = name;
        this.type = type;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public URL getUrl() {
        return url;
    }
}

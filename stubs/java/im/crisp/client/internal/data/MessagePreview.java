// Stands in for the chat SDK's link preview of a message (data.MessagePreview): a page or a video the message links to.
package im.crisp.client.internal.data;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import im.crisp.client.R;

public final class MessagePreview {

    private final String url;
    private final String title;
    private final String imageUrl;
    private final boolean video;

    public MessagePreview(String url, String title, String imageUrl, boolean video) {
        this.url = url;
        this.title = title;
        this.imageUrl = imageUrl;
        this.video = video;
    }

    /** Opens the linked page or video in an app that can show it. */
    public void open(Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app shows it
        }
    }

    public boolean hasIcon() {
        return true;
    }

    /** A video or a link icon. */
    public int getIconResource() {
        return video ? R.drawable.crisp_ic_preview_video : R.drawable.crisp_ic_preview_link;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasImage() {
        return imageUrl != null;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isVideo() {
        return video;
    }
}

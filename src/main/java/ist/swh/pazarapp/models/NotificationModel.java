/*
 * Carries one notification record: an int action type with a string action value, plus content,
 * title and an image path. Only the image getter does any work, turning a stored relative path
 * into a full address by prefixing ApiRequest.UPLOADS_URL.
 */
package ist.swh.pazarapp.models;

import network.ApiRequest;

public class NotificationModel {
    private int actionType;
    private String actionValue;
    private String content;
    private String imageUrl;
    private String title;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Prepends the uploads base path, so callers get a full address; empty when there is no
     * image.
     */
    public String getImageUrl() {
        // Returning early keeps callers from getting the bare base path; for example, "a.png"
        // yields UPLOADS_URL followed by "a.png".
        if (this.imageUrl == null || this.imageUrl.isEmpty()) return "";
        return String.format("%s%s", ApiRequest.UPLOADS_URL, this.imageUrl);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

// Stands in for the chat SDK's header avatar loader (core.AvatarLoader); the download itself is network.image.AvatarLoader's.
package im.crisp.client.internal.core;

import android.widget.ImageView;

import im.crisp.client.internal.model.Operator;

public final class AvatarLoader {

    private static final AvatarLoader instance = new AvatarLoader();

    public static AvatarLoader getInstance() {
        return instance;
    }

    /**
     * Names the operator on the view; the view shows its placeholder until the avatar is
     * downloaded.
     */
    public void load(ImageView view, int size, Operator operator) {
        view.setContentDescription(operator.getName());
    }
}

// Stands in for the chat SDK's header avatar loader (core.AvatarLoader); the download itself is network.image.AvatarLoader's.
package im.crisp.client.internal.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import im.crisp.client.Crisp;
import im.crisp.client.internal.model.Operator;

public final class AvatarLoader {

    private static final AvatarLoader instance = new AvatarLoader();

    public static AvatarLoader getInstance() {
        return instance;
    }

    /**
     * Names the operator on the view and shows their avatar once downloaded; where the operator has
     * none, the website's avatar. The view shows its placeholder meanwhile.
     */
    public void load(ImageView view, int size, Operator operator) {
        view.setContentDescription(operator.getName());
        view.setTag(operator.getUserId());
        im.crisp.client.internal.network.image.AvatarLoader.loadOperatorAvatar(new Target(view, operator, true), operator.getUserId());
    }

    /** Shows the downloaded avatar if the view still stands for the same operator. */
    private static final class Target implements im.crisp.client.internal.network.image.AvatarLoader.AvatarCallback {
        private final ImageView view;
        private final Operator operator;
        private final boolean orWebsite;

        Target(ImageView view, Operator operator, boolean orWebsite) {
            this.view = view;
            this.operator = operator;
            this.orWebsite = orWebsite;
        }

        @Override
        public void onAvatarLoaded(Bitmap avatar) {
            Crisp.runOnMainThread(() -> {
                if (operator.getUserId().equals(view.getTag())) {
                    view.setImageBitmap(avatar);
                }
            });
        }

        @Override
        public void onAvatarError(Throwable error) {
            if (orWebsite) {
                im.crisp.client.internal.network.image.AvatarLoader.loadWebsiteAvatar(new Target(view, operator, false));
            }
        }
    }
}

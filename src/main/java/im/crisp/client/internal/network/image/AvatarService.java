package im.crisp.client.internal.network.image;

import de.g0_2;

import se.f;
import se.s_2;
import se.t;

public interface AvatarService {

    /**
     * The date argument is sent as a query value with an empty name, so the URL changes per
     * timestamp and stale images are not reused.
     */
    @f("avatar/website/{WEBSITE_ID}/{AVATAR_SIZE}/")
    qe.b_2<g0_2> getWebsiteAvatar(@s_2("WEBSITE_ID") String websiteId, @s_2("AVATAR_SIZE") int size, @t("") long date);

    @f("avatar/operator/{USER_ID}/{AVATAR_SIZE}/")
    qe.b_2<g0_2> getOperatorAvatar(@s_2("USER_ID") String userId, @s_2("AVATAR_SIZE") int size, @t("") long date);
}

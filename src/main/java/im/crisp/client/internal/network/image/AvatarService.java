/*
 * Declares Retrofit GET calls that fetch website and operator avatars as raw response bodies. The
 * identifier and pixel size go in the path, and a long goes in a query parameter.
 */
package im.crisp.client.internal.network.image;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AvatarService {

    @GET("avatar/website/{WEBSITE_ID}/{AVATAR_SIZE}/")
    Call<ResponseBody> getWebsiteAvatar(@Path("WEBSITE_ID") String websiteId, @Path("AVATAR_SIZE") int size, @Query("") long date);

    @GET("avatar/operator/{USER_ID}/{AVATAR_SIZE}/")
    Call<ResponseBody> getOperatorAvatar(@Path("USER_ID") String userId, @Path("AVATAR_SIZE") int size, @Query("") long date);
}

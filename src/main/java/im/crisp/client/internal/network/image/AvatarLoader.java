package im.crisp.client.internal.network.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import im.crisp.client.internal.network.socket.event.Session;
import im.crisp.client.internal.network.NetworkManager;
import im.crisp.client.internal.error.AvatarError;
import im.crisp.client.internal.error.CrispException;
import im.crisp.client.internal.error.SessionError;
import im.crisp.client.internal.core.CrispSessionManager;
import im.crisp.client.internal.utils.DimensionUtils;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * {@code AvatarLoader} Provides API for loading avatars
 * of website and users.
 */
public final class AvatarLoader {

    /**
     * {@code AvatarCallback} callback interface that pass the avatar
     * once it's loaded or the loading is failed.
     */
    public interface AvatarCallback {

        /**
         * Called when avatar is successfully loaded.
         * @param avatar the loaded {@link Bitmap}.
         */
        void onAvatarLoaded(Bitmap avatar);

        /**
         * Called when an error occurred when loading avatar.
         * @param error the thrown exception.
         */
        void onAvatarError(Throwable error);
    }

    /**
     * Gets the website avatar URL.
     * @return the {@link URL} of the website avatar.
     */
    public static URL getWebsiteAvatarUrl() {
        // Without a session there is no timestamp for the cache-busting query, so no URL is built.
        final Session session = CrispSessionManager.getInstance().getSession();

        if (session == null) {
            return null;
        }

        try {
            // The session timestamp is the query string, so the URL changes only when the
            // session's timestamp changes and cached images are reused in between.
            return new URL(BASE_URL + "avatar/website/" + NetworkManager.getWebsiteId() + "/" + AVATAR_SIZE + "/?" + session.getTimestamp());
        } catch (MalformedURLException | CrispException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gets the URL of an operator avatar from it's id.
     * @param operatorId the id of the operator.
     * @return the {@link URL} of the operator avatar.
     */
    public static URL getOperatorAvatarUrl(String operatorId) {
        try {
            // Uses the current time as the query, so each call gives a new URL and bypasses any
            // cache.
            return new URL(BASE_URL + "avatar/operator/" + operatorId + "/" + AVATAR_SIZE + "/?" + new Date().getTime());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads the website avatar.
     * @param callback the callback interface which contains
     *                 the functions to call once loaded or
     *                 error occurred.
     */
    public static void loadWebsiteAvatar(final AvatarCallback callback) {
        final Session session = CrispSessionManager.getInstance().getSession();

        if (session == null) {
            // Errors are always reported through the callback, never thrown, so callers need one
            // error path.
            callback.onAvatarError(new SessionError("no_session"));
            return;
        }

        try {
            getService().getWebsiteAvatar(NetworkManager.getWebsiteId(), AVATAR_SIZE, session.getTimestamp())
                .enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A non-success HTTP status is reported with the response's status text and no
                    // decode is attempted.
                    if (!response.isSuccessful()) {
                        callback.onAvatarError(new AvatarError(response.raw().message()));
                        return;
                    }

                    final ResponseBody body = response.body();
                    // With a null body neither callback fires, so the caller is never notified.
                    if (body != null) {
                        final InputStream inputStream = body.byteStream();
                        // decodeStream returns null for data that is not a decodable image, which
                        // is reported as "decoding_image".
                        final Bitmap avatar = BitmapFactory.decodeStream(inputStream);
                        if (avatar != null) {
                            callback.onAvatarLoaded(avatar);
                        } else {
                            callback.onAvatarError(new AvatarError("decoding_image"));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onAvatarError(new AvatarError(t));
                }
            });
        } catch (CrispException e) {
            callback.onAvatarError(e);
        }
    }

    /**
     * Loads an operator avatar from it's id.
     * @param callback the callback interface which contains
     *                 the functions to call once loaded or
     *                 error occurred.
     * @param operatorId the id of the operator.
     */
    public static void loadOperatorAvatar(final AvatarCallback callback, String operatorId) {
        // The operator ID is not checked here; a null or empty ID yields a request to a different
        // path.
        getService().getOperatorAvatar(operatorId, AVATAR_SIZE, new Date().getTime()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    callback.onAvatarError(new AvatarError(response.raw().message()));
                    return;
                }

                final ResponseBody body = response.body();
                if (body != null) {
                    final InputStream inputStream = body.byteStream();
                    final Bitmap avatar = BitmapFactory.decodeStream(inputStream);
                    if (avatar != null) {
                        callback.onAvatarLoaded(avatar);
                    } else {
                        callback.onAvatarError(new AvatarError("decoding_image"));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onAvatarError(new AvatarError(t));
            }
        });
    }

    private static AvatarService getService() {
        // The service is built lazily and shared; without synchronization, two threads racing here
        // may each build one, and the last assignment wins.
        if (avatarService == null) {
            final Retrofit.Builder restAdapter = new Retrofit.Builder();
            restAdapter.baseUrl(BASE_URL);
            final OkHttpClient httpClient = NetworkManager.createHttpClient();
            // Fails early with a clear message if the client factory returned null.
            Objects.requireNonNull(httpClient, "client == null");
            restAdapter.client(httpClient);

            final Retrofit adapter = restAdapter.build();
            avatarService = adapter.create(AvatarService.class);
        }

        return avatarService;
    }

    private static AvatarService avatarService;

    private static final String TAG = "CrispImageREST";
    private static final String BASE_URL = System.getProperty("crisp.image.base", "https://image.crisp.chat/");
    /**
     * Size is given in pixels for 42dp, so the requested image matches the screen density.
     */
    private static final int AVATAR_SIZE = (int) DimensionUtils.dpToPx(42);
}

package im.crisp.client.internal.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.BaseBundle;
import android.os.Build;

import im.crisp.client.Crisp;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.error.CrispException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * <p>Contains access for various HTTP interactions.</p>
 */
public final class NetworkManager {

    /**
     * Extracts the {@code websiteID} from the value configured in the {@link Crisp} class.
     * The result is cached until the configured value changes.
     * @throws CrispException If there is an error while retrieving {@code websiteID}.
     * @see Crisp
     */
    public static String getWebsiteId() throws CrispException {
        // The cache is keyed on the raw configured value, so the URL parsing below runs again only
        // when Crisp's website ID changes.
        final String currentToken = Crisp.getWebsiteId();

        if (websiteId == null || !currentToken.equals(cachedWebsiteId)) {
            try {
                // The token is appended to a URL so that only the last path segment is kept; for
                // example "abc/def" yields "def", and a trailing slash makes split drop the empty
                // last piece.
                final URL url = new URL(BASE_URL + currentToken);
                final URI uri = new URI(url.getProtocol(), url.getHost(), url.getPath(), null);

                final URL refUrl = uri.toURL();
                final String urlPath = refUrl.getPath();
                final String[] components = urlPath.split("/");

                // An empty path splits to an empty array, so this index would throw
                // ArrayIndexOutOfBoundsException, which is not caught here.
                websiteId = components[components.length - 1];
                cachedWebsiteId = currentToken;
            } catch (MalformedURLException | URISyntaxException e) {
                // Both parse failures are wrapped so callers only need to handle CrispException.
                throw new CrispException("Invalid WebsiteID", e);
            }
        }

        return websiteId;
    }

    /**
     * Checks for internet availability.
     * @param context Context instance, or {@code null} to use the one held by {@link Crisp}.
     */
    public static boolean isNetworkAvailable(Context context) {

        // A null argument falls back to the Context held by Crisp; with neither available, the
        // device is reported offline.
        if (context == null) {
            context = Crisp.getContext();
        }

        if (context == null) {
            return false;
        }

        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From Q onward, availability means the active network has a cellular, Wi-Fi or Ethernet
        // transport; other transports such as VPN-only or Bluetooth count as offline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Network network = manager.getActiveNetwork();
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);

            return capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
        }

        @SuppressWarnings("deprecation")
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // On older versions a network that is still connecting already counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Returns a new client for performing HTTP calls.
     * <p>New http client will have network availability check interceptor.
     * The interceptor makes calls fail with an {@link IOException} right away
     * if a device has no internet access.</p>
     * @return Http client with network connectivity interceptor.
     * @see #hasNetworkConnection()
     */
    public static OkHttpClient createHttpClient() {

        final Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {

                // The check runs before every request, so an offline device fails fast with an
                // IOException and no network call is attempted.
                if (!hasNetworkConnection()) {
                    throw new IOException("No network connectivity");
                }

                return chain.proceed(chain.request());
            }
        };

        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);

        return httpClient.build();
    }

    /**
     * <p>Registers a callback that passes connectivity changes to the listeners.</p>
     * <p>Only listeners in {@link #listeners} receive events.</p>
     * @param broadcastContext Context used to reach the connectivity service.
     * @see #notifyDisconnected()
     * @see #notifyConnected()
     */
    public static void registerNetworkCallback(Context broadcastContext) {
        // The callback is created once and reused, so unregisterNetworkCallback removes the same
        // instance that was registered.
        if (networkCallback == null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    notifyConnected();
                }

                @Override
                public void onLost(Network network) {
                    // Another network may still be up, e.g. mobile data when Wi-Fi is lost.
                    if (!hasNetworkConnection()) {
                        notifyDisconnected();
                    }
                }
            };
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) broadcastContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An empty request matches every network, so onAvailable and onLost fire for any network,
        // not only the default one; onLost tells of disconnection only when no network is left.
        NetworkRequest request = new NetworkRequest.Builder().build();

        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    /**
     * Removes callback for network connectivity events.
     * @param broadcastContext Context used to reach the connectivity service.
     */
    public static void unregisterNetworkCallback(Context broadcastContext) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) broadcastContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If registerNetworkCallback never ran, networkCallback is still null here.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    /**
     * Follows connectivity changes and connects the chat to its server, while a chat screen is
     * started.
     */
    public static void start(Context context) {
        registerNetworkCallback(context);
        SocketManager.getInstance().connect();
    }

    public static void stop(Context context) {
        SocketManager.getInstance().disconnect();
        unregisterNetworkCallback(context);
    }

    /**
     * Checks for internet connectivity.
     * @return Internet connectivity status.
     */
    public static boolean hasNetworkConnection() {
        return NetworkManager.isNetworkAvailable(null);
    }

    /**
     * Adds listener instance to the {@link #listeners} array.
     * @param listener Listener instance.
     */
    public static synchronized boolean addListener(ConnectivityListener listener) {
        // Duplicates are refused, so a listener added twice is still notified once per event.
        if (listeners.contains(listener)) {
            return false;
        }
        return listeners.add(listener);
    }

    /**
     * Removes listener instance from the {@link #listeners} array.
     * @param listener Listener instance.
     */
    public static synchronized boolean removeListener(ConnectivityListener listener) {
        if (!listeners.contains(listener)) {
            return false;
        }
        return listeners.remove(listener);
    }

    /**
     * <p>This method is invoked on device's disconnection.</p>
     */
    public static void notifyDisconnected() {
        NetworkManager.notifyListenersDisconnected();
    }

    /**
     * <p>This method is invoked on device's connection.</p>
     */
    public static void notifyConnected() {
        NetworkManager.notifyListenersConnected();
    }

    private static synchronized void notifyListenersConnected() {
        // Notification holds the class lock, so listeners that add or remove listeners from
        // another thread wait until the loop ends.
        for (ConnectivityListener listener : listeners) {
            listener.onConnected();
        }
    }

    private static synchronized void notifyListenersDisconnected() {
        for (ConnectivityListener listener : listeners) {
            listener.onDisconnected();
        }
    }

    public interface ConnectivityListener {
        void onConnected();

        void onDisconnected();
    }


    public static class ConnectivityReceiver extends BroadcastReceiver {
        private ConnectivityReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {

            final BaseBundle extras = intent.getExtras();

            // An intent with no extras is ignored rather than treated as a connectivity change.
            if (extras != null) {
                final boolean noConnectivity = extras.getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY);
                if (noConnectivity) {
                    notifyDisconnected();
                } else {
                    notifyConnected();
                }
            }
        }
    }

    private static final ArrayList<ConnectivityListener> listeners = new ArrayList<>();

    private static String websiteId;

    private static String cachedWebsiteId;

    private static ConnectivityReceiver connectivityReceiver;
    private static ConnectivityManager.NetworkCallback networkCallback;

    private static final String BASE_URL = "https://crisp.chat/";
}

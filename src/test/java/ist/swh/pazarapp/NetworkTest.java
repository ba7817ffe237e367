/*
 * Robolectric tests for LoadingHelper and the lower-level ApiRequest, run against the local
 * ShopServer from AppStart. That server has a core_probe user endpoint that echoes the caller's
 * name and the q parameter. Each test builds a fresh HostActivity whose content is a FrameLayout
 * root, and LoadingHelper places its progress and error views in that root. Answers land in the
 * shared answer reference as {request id, status, body}. Replies come back on other threads, so
 * tests poll with await, which also drains the main looper so that callbacks posted there can run.
 */
package ist.swh.pazarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import base.HostActivity;
import network.ApiRequest;
import network.LoadingHelper;
import shop.ShopServer;
import shop.ShopUser;
import utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private ShopServer shop;
    private ShopUser user;
    private HostActivity activity;
    private FrameLayout root;
    /**
     * Holds the last LoadingHelper callback. Null means no answer yet, which both await and the
     * cancellation check rely on.
     */
    private final AtomicReference<Object[]> answer = new AtomicReference<>();

    @Before
    public void setUp() {
        shop = AppStart.shop();
        // Registered as a user endpoint, so the reply can read call.user. A request without a
        // valid token gets 401 instead, as the tests below show.
        shop.userEndpoint("core_probe", call -> ShopServer.Reply.ok(new JSONObject()
                .put("user", call.user.name).put("q", call.param("q"))));
        user = shop.addUser("Ada", "5321234567");
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Polls up to 500 times with a 10 ms sleep each round, about five seconds in all, idling the
     * main looper after every sleep. On timeout it returns quietly, leaving the assertions that
     * follow to report the failure.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private LoadingHelper helper() {
        // Every helper reports into the same answer reference and uses root as the host for its
        // progress and error views.
        return new LoadingHelper(activity, (id, status, body) -> answer.set(new Object[]{id, status, body}), root);
    }

    /**
     * Returns the first visible direct child of root that has the given type, or null. In these
     * tests the progress view is found as a FrameLayout and the error view as a TextView.
     */
    private View shown(Class<?> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child) && child.getVisibility() == View.VISIBLE) return child;
        }
        return null;
    }

    @Test
    public void loadingHelperPostsTheFormWithTheTokenAndShowsProgressUntilTheAnswer() throws Exception {
        SessionManager.setToken(user.token);
        LoadingHelper helper = helper();
        helper.setEndpoint("core_probe", 7);
        helper.addParam("q", "milk");
        helper.execute();
        // The progress view must already be present right after execute, before the looper has
        // delivered any answer.
        assertTrue(shown(FrameLayout.class) != null);
        await(() -> answer.get() != null);
        assertEquals(7, answer.get()[0]);
        assertEquals(200, answer.get()[1]);
        assertEquals("Ada", ((JSONObject) answer.get()[2]).getString("user"));
        assertEquals("milk", ((JSONObject) answer.get()[2]).getString("q"));
        // The server's record stores header names in lower case; the token must be sent as a
        // Bearer value.
        assertEquals("Bearer " + user.token, shop.lastCall("core_probe").headers.get("authorization"));
        assertNull(shown(FrameLayout.class));
    }

    @Test
    public void withoutASessionTheAnswerIs401AndACancelledRequestIsDropped() throws Exception {
        SessionManager.clear();
        LoadingHelper helper = helper();
        helper.setEndpoint("core_probe", 1);
        // The session token is cleared but authorized is set, so the answer must arrive with
        // status 401.
        helper.authorized = true;
        helper.execute();
        await(() -> answer.get() != null);
        assertEquals(401, answer.get()[1]);

        // Clears the previous answer so that a late callback from the cancelled request would show
        // up as a non-null value.
        answer.set(null);
        helper.setEndpoint("core_probe", 2);
        helper.execute();
        helper.cancel();
        int before = shop.calls().size();
        // Waits until the server has actually received the second request, then allows 100 ms for
        // its reply and drains the looper; cancel must have dropped that reply.
        await(() -> shop.calls().size() > before);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer.get());
    }

    @Test
    public void aRefusedConnectionShowsTheErrorViewOrReachesACallerThatAsksForErrors() throws Exception {
        // Port 1 on loopback refuses the connection, so no HTTP reply ever exists.
        ApiRequest.BASE_URL = "http://127.0.0.1:1/mainApi/v1/";
        LoadingHelper helper = helper();
        helper.setEndpoint("core_probe", 3);
        helper.execute();
        await(() -> shown(TextView.class) != null);
        assertEquals(activity.getString(R.string.loading_error), ((TextView) shown(TextView.class)).getText().toString());
        // By default a failed connection shows the loading_error text inside root and never calls
        // back.
        assertNull(answer.get());

        helper.setEndpoint("core_probe", 4);
        helper.returnErrors = true;
        helper.execute();
        await(() -> answer.get() != null);
        // With returnErrors set, the caller receives the failure itself, with status 0 because no
        // HTTP status exists.
        assertEquals(0, answer.get()[1]);
    }

    @Test
    public void apiRequestSendsHeadersAndBodyToTheGivenUrl() throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<>();
        // Uses ApiRequest directly, without LoadingHelper. The header and form body are set on the
        // builder, and send reports (status, body).
        ApiRequest.Builder<JSONObject> builder = new ApiRequest.Builder<>(ApiRequest.BASE_URL + "core_probe");
        builder.addHeader("Authorization", "Bearer " + user.token);
        builder.bodyParameters.put("q", "bread");
        new ApiRequest<>(builder).send((status, body) -> result.set(new Object[]{status, body}));
        await(() -> result.get() != null);
        assertEquals(200, result.get()[0]);
        assertEquals("bread", ((JSONObject) result.get()[1]).getString("q"));

        result.set(null);
        // This request sends no Authorization header, so the user endpoint must answer 401.
        new ApiRequest<>(new ApiRequest.Builder<JSONObject>(ApiRequest.BASE_URL + "core_probe"))
                .send((status, body) -> result.set(new Object[]{status, body}));
        await(() -> result.get() != null);
        assertEquals(401, result.get()[0]);
    }
}

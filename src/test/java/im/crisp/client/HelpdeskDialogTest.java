/*
 * Tests the chat screen's helpdesk dialog end to end under Robolectric. The splash and chat
 * activities are started, and once a session exists the dialog is opened from its button. The test
 * then exercises search, opening an article, going back and closing the dialog against the chat
 * server. The await helper pumps the socket queue and the main looper until a condition holds, and
 * rows forces a layout so that the list's child count matches its adapter.
 */
package im.crisp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.internal.core.CrispSessionManager;
import im.crisp.client.internal.data.ChatServer;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.ui.a.a.HelpdeskDialogFragment;
import im.crisp.client.internal.ui.a.a.LoadingDialogFragment;
import ist.swh.pazarapp.activities.SplashActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HelpdeskDialogTest {

    /**
     * Polls for up to 20 seconds, and each round asserts the deadline first, so a stuck condition
     * fails with "timed out" instead of hanging. Each round flushes pending socket traffic and
     * advances the paused main looper by 50 ms, which lets delayed posts fire.
     */
    private static void await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            SocketManager.getInstance().flush();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.yield();
        }
    }

    /**
     * Robolectric never lays views out by itself, so the child count stays 0 until the list is
     * measured. The fixed 480 by 800 frame must be tall enough to hold every expected row, or the
     * count comes out short.
     */
    private static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildCount();
    }

    @Test
    public void searchTheHelpdeskAndOpenAnArticle() {
        // Clearing the shared session first means the await below can only be satisfied by a
        // session made in this test.
        CrispSessionManager.getInstance().reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class).setup();
        ChatActivity chat = controller.get();
        await(() -> CrispSessionManager.getInstance().getSession() != null);
        chat.findViewById(R.id.crisp_fragment_helpdesk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first commits the click's fragment transaction, so the "helpdesk" tag lookup can
        // find the dialog.
        HelpdeskDialogFragment dialog = (HelpdeskDialogFragment) chat.getSupportFragmentManager().findFragmentByTag("helpdesk");
        await(() -> dialog.getView() != null);
        View root = dialog.requireView();
        RecyclerView results = root.findViewById(R.id.crisp_helpdesk_search_results);
        // Before anything is typed, the list is expected to hold four rows.
        await(() -> rows(results) == 4);

        EditText field = root.findViewById(R.id.crisp_helpdesk_search_field);
        // Taking a snapshot of the server's query log lets the checks count only the queries sent
        // by this typing.
        List<String> before = ChatServer.getInstance().getHelpdeskQueries();
        // The two edits are made with no looper time between them, so they fall within one
        // debounce window.
        field.setText("zz");
        field.setText("zzz");
        await(() -> root.findViewById(R.id.crisp_helpdesk_search_noresult).getVisibility() == View.VISIBLE);
        List<String> after = ChatServer.getInstance().getHelpdeskQueries();
        // within 200 ms only the last query is searched
        assertEquals(before.size() + 1, after.size());
        assertEquals("zzz", after.get(after.size() - 1));

        field.setText("how");
        await(() -> results.getVisibility() == View.VISIBLE && rows(results) == 1);
        assertEquals("How do I track my order?", ((TextView) root.findViewById(R.id.crisp_helpdesk_search_suggest)).getText().toString());
        results.getChildAt(0).performClick();
        WebView article = root.findViewById(R.id.crisp_helpdesk_article_content);
        assertEquals(View.VISIBLE, root.findViewById(R.id.crisp_helpdesk_article).getVisibility());
        // The expected URL is the session's helpdesk base followed by "/en/article/track-order".
        String helpdesk = CrispSessionManager.getInstance().getSession().settings.getHelpdesk(true).url;
        assertEquals(helpdesk + "/en/article/track-order", shadowOf(article).getLastLoadedUrl());

        // Going back hides the article panel, shows the results again and loads about:blank, so
        // the closed page does not stay in the WebView.
        root.findViewById(R.id.crisp_helpdesk_article_back).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.crisp_helpdesk_article).getVisibility());
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals("about:blank", shadowOf(article).getLastLoadedUrl());

        root.findViewById(R.id.crisp_helpdesk_search_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());

        // The loading dialog must show on the same activity and must not be cancelable by the
        // user.
        LoadingDialogFragment loading = LoadingDialogFragment.newInstance();
        loading.show(chat.getSupportFragmentManager(), "loading");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loading.requireDialog().isShowing());
        assertFalse(loading.isCancelable());
        // the chat closes as the user leaves it, so the next chat test starts its own session
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

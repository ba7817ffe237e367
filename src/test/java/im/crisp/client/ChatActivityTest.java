/*
 * Robolectric tests that open the chat activity the way the app does and check the header, message
 * list, compose field, behaviour on network loss, and connecting and disconnecting with the
 * in-process chat server. Each test resets the shared session and runs the splash activity before
 * open() builds the chat. settle() drives everything: it flushes the socket manager and idles the
 * main looper three times, then fails the test with any exception that the server thread's
 * listeners threw. Those exceptions reach the static field through a default uncaught-exception
 * handler, which is installed before each test and restored after it.
 */
package im.crisp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.internal.chat.content.TextContent;
import im.crisp.client.internal.core.CrispSessionManager;
import im.crisp.client.internal.data.ChatServer;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.ui.compose.MessagesFragment;
import ist.swh.pazarapp.activities.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set only by open(). Tests that never open the chat leave it null, and closeChat then skips
     * tearing it down.
     */
    private ActivityController<ChatActivity> chat;
    /** What the chat's listeners threw on the server's thread. */
    private static volatile Throwable thrown;
    /**
     * The default handler that was in place before the test. It is put back after each test so the
     * capture does not outlive this class.
     */
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void configureAsTheAppDoes() {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // The field is static, so it is cleared for each test; otherwise an error from an earlier
        // test would fail this one.
        thrown = null;
        // Exceptions from the server's thread land here instead of only ending that thread, and
        // settle() then rethrows them on the test thread.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown = e);
        // The session manager is a singleton, so without this reset the messages and server
        // session of the previous test would carry over.
        CrispSessionManager.getInstance().reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @After
    public void closeChat() {
        if (chat != null) {
            // Settling after destroy flushes the last socket traffic and reports any error thrown
            // during teardown while the capture is still installed.
            chat.pause().stop().destroy();
            settle();
        }
        // Restored only after settle(), so errors raised during teardown are still caught and
        // reported.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** Opens the chat as the profile and checkout screens do, and waits for the server. */
    private ChatActivity open() {
        // Passing an explicit intent built from the application context mirrors how other screens
        // start the chat.
        chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)).setup();
        settle();
        return chat.get();
    }

    private static void settle() {
        // Three rounds, because a flush can post main-thread work that sends more socket traffic,
        // whose replies need another flush and idle. Chains longer than three hops stay queued.
        for (int i = 0; i < 3; i++) {
            SocketManager.getInstance().flush();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked after pumping, so an error on the server's thread fails the test at this call
        // rather than going unnoticed.
        if (thrown != null) {
            throw new AssertionError(thrown);
        }
    }

    private <T extends View> T view(int id) {
        return chat.get().findViewById(id);
    }

    private ChatServer.SessionRecord serverSession() {
        // Looks up the server's copy of the session by the client's session id, so assertions see
        // only what actually reached the server.
        return ChatServer.getInstance().getSession(CrispSessionManager.getInstance().getSession().getId());
    }

    private List<String> shownTexts(int textId) {
        RecyclerView list = view(R.id.crisp_fragment_messages);
        // Without an explicit measure and layout the list has no children. At 480 by 800 pixels
        // only rows that fit in 800 pixels are read, which is enough for the few messages these
        // tests send.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // A hidden TextView counts as an empty string, so each row adds exactly one entry and
            // a hidden status does not show stale text.
            texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "");
        }
        return texts;
    }

    private void type(String text) {
        EditText input = view(R.id.crisp_edittext_compose);
        // Appends instead of replacing, so successive calls build the text piece by piece and the
        // field's text watchers fire for each piece.
        input.getText().append(text);
        settle();
    }

    @Test
    public void headerShowsWebsiteTextStatusAndOperators() {
        open();
        assertEquals("Questions? Chat with us!", ((TextView) view(R.id.crisp_text_chat_header_opened_text)).getText().toString());
        assertEquals("Usually replies in 5 minutes", ((TextView) view(R.id.crisp_text_chat_header_opened_status)).getText().toString());
        assertEquals(View.GONE, view(R.id.crisp_chat_header_ongoing).getVisibility());
        RecyclerView operators = view(R.id.crisp_recycler_chat_header_operator_avatar);
        // Unspecified measure followed by a 400 by 100 layout lets the horizontal avatar list lay
        // out both operators. The test expects exactly two, in this order, identified by content
        // description.
        operators.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        operators.layout(0, 0, 400, 100);
        assertEquals(2, operators.getChildCount());
        assertEquals("Ayse", operators.getChildAt(0).getContentDescription().toString());
        assertEquals("Mehmet", operators.getChildAt(1).getContentDescription().toString());
    }

    @Test
    public void headerShowsTheOperatorWhoAnswered() {
        open();
        // The operator writes first. The header is expected to switch to the ongoing state, naming
        // that operator, only once the visitor has replied.
        ChatServer.getInstance().operatorSends(CrispSessionManager.getInstance().getSession().getId(), new TextContent("Hello, how can I help?"));
        settle();
        type("Where is my order?");
        // With text in the field, the send/attachment button sends the message.
        view(R.id.crisp_button_send_attachment).performClick();
        settle();

        assertEquals(View.VISIBLE, view(R.id.crisp_chat_header_ongoing).getVisibility());
        assertEquals(View.GONE, view(R.id.crisp_chat_header_opened).getVisibility());
        assertEquals("Ayse", ((TextView) view(R.id.crisp_text_chat_header_ongoing_from)).getText().toString());
    }

    @Test
    public void messageListShowsTheSessionsMessages() {
        open();
        type("first");
        view(R.id.crisp_button_send_attachment).performClick();
        settle();
        type("second");
        view(R.id.crisp_button_send_attachment).performClick();
        settle();
        // Destroying the activity and reopening it shows that the list is rebuilt from the kept
        // session, not from the views of the old activity.
        chat.pause().stop().destroy();
        settle();

        open();
        assertEquals(Arrays.asList("first", "second"), shownTexts(R.id.crisp_text_message));
    }

    @Test
    public void typingShowsTheSendButtonAndSendsTheComposeStateOncePerWord() {
        open();
        View send = view(R.id.crisp_button_send_attachment);
        assertEquals(View.GONE, send.getVisibility());
        type("hello");
        assertEquals(View.VISIBLE, send.getVisibility());
        // "hello" alone sends no compose state, because nothing is sent until a word is followed
        // by a space.
        assertEquals(Collections.emptyList(), serverSession().getComposeStates());
        type(" ");
        type("world");
        type(" ");
        type(" ");
        // Traced: the first space sends "hello", then "world" plus a space sends "hello world".
        // The extra space leaves the trimmed text unchanged, so the test expects no third state.
        assertEquals(Arrays.asList("hello", "hello world"), serverSession().getComposeStates());

        ((EditText) view(R.id.crisp_edittext_compose)).setText("");
        settle();
        assertEquals(View.GONE, send.getVisibility());
        // Clearing the field hides the send button and sends a null state, which ends composing on
        // the server.
        assertEquals(Arrays.asList("hello", "hello world", null), serverSession().getComposeStates());
    }

    @Test
    public void sendingATextClearsTheFieldWhenTheServerConfirmsIt() {
        open();
        EditText input = view(R.id.crisp_edittext_compose);
        type("Hi there");
        view(R.id.crisp_button_send_attachment).performClick();
        // Right after the click, before settling, the field still holds the text; it is cleared
        // only once the server has confirmed the message.
        assertEquals("Hi there", input.getText().toString());
        settle();

        assertEquals("", input.getText().toString());
        assertEquals(1, serverSession().getMessages().size());
        assertEquals("Hi there", serverSession().getMessages().get(0).getText());
        assertEquals(Collections.singletonList("Hi there"), shownTexts(R.id.crisp_text_message));
        // A delivered message is expected to show no status text.
        assertEquals(Collections.singletonList(""), shownTexts(R.id.crisp_text_message_status));
    }

    @Test
    public void anEmptyOrBlankFieldSendsNothing() {
        open();
        ((EditText) view(R.id.crisp_edittext_compose)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        type("  ");
        ((EditText) view(R.id.crisp_edittext_compose)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        view(R.id.crisp_button_send_attachment).performClick();
        settle();
        assertTrue(serverSession().getMessages().isEmpty());
        assertTrue(shownTexts(R.id.crisp_text_message).isEmpty());
    }

    /** Tells the chat that a network was lost; the device keeps its other networks unless told otherwise. */
    private void lose(Network network, boolean lastOne) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (lastOne) {
            // Only when the lost network is the last one does the active network go away.
            // Otherwise the active network stays, and the chat should treat the loss as harmless.
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }
        // Every registered callback is told of the loss, as the system would tell each listener.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(network);
        }
        settle();
    }

    @Test
    public void losingWiFiWhileMobileDataStaysKeepsTheChatOnline() {
        open();
        lose(ShadowNetwork.newInstance(1), false); // Wi-Fi; mobile data is the active network here
        type("Still there?");
        view(R.id.crisp_button_send_attachment).performClick();
        settle();
        assertEquals(1, serverSession().getMessages().size());
    }

    @Test
    public void aSendThatFailsIsNotShownAsSent() {
        open();
        // Loses the current active network and clears it, so the device has no connection at all.
        lose(((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetwork(), true);
        type("Are you there?");
        view(R.id.crisp_button_send_attachment).performClick();
        settle();

        assertEquals("Are you there?", ((EditText) view(R.id.crisp_edittext_compose)).getText().toString());
        assertTrue(serverSession().getMessages().isEmpty());
        // The failed message still appears in the list with a "Not delivered" status, and its text
        // stays in the field.
        assertEquals(Collections.singletonList("Are you there?"), shownTexts(R.id.crisp_text_message));
        assertEquals(Collections.singletonList("Not delivered"), shownTexts(R.id.crisp_text_message_status));
    }

    @Test
    public void aMessageListDetachedBeforeItsViewIsBuiltDoesNotCrash() {
        // The host activity is only created, not started, so the fragment is added and removed
        // while still below the started state. The test passes if neither commit throws.
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).create().get().getSupportFragmentManager();
        MessagesFragment list = new MessagesFragment();
        manager.beginTransaction().add(list, null).commitNow();
        manager.beginTransaction().remove(list).commitNow();
        assertFalse(list.isAdded());
    }

    @Test
    public void startAndStopConnectAndDisconnectTheServer() {
        open();
        assertTrue(SocketManager.getInstance().isConnected());
        assertTrue(serverSession().isConnected());

        // Pause and stop only, without destroy, so the same activity can be restarted below.
        chat.pause().stop();
        settle();
        assertFalse(SocketManager.getInstance().isConnected());
        assertFalse(serverSession().isConnected());

        // After restart and resume, the test checks reconnection only on the server's side of the
        // session.
        chat.restart().resume();
        settle();
        assertTrue(serverSession().isConnected());
    }
}

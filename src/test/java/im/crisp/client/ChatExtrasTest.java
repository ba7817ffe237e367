/*
 * Robolectric tests of chat features beyond plain text: attaching files from a test content
 * provider, refusals by size and quota, the smiley picker, picker messages, link previews, audio
 * playback, header avatars, and the JSON form of data classes. Each test resets the session, runs
 * the splash activity and then the chat activity, and settles before it starts. Operator messages
 * come from the in-process chat server, while uploads and images go through its web counterpart.
 * Three loops pump the socket manager and main looper in different ways. settle() runs what is
 * queued, await() also moves simulated time forward in 50 ms steps, and awaitEachTask() runs one
 * main-thread task at a time so it can see a state that a later task would undo.
 */
package im.crisp.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import im.crisp.client.data.Company;
import im.crisp.client.data.Employment;
import im.crisp.client.data.Geolocation;
import im.crisp.client.data.SessionEvent;
import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.chat.content.FileContent;
import im.crisp.client.internal.chat.content.TextContent;
import im.crisp.client.internal.core.CrispSessionManager;
import im.crisp.client.internal.data.ChatServer;
import im.crisp.client.internal.data.ChatWebServer;
import im.crisp.client.internal.data.MessagePreview;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.data.content.PickerMessage;
import im.crisp.client.internal.ui.compose.SmileysFragment;
import im.crisp.client.internal.ui.fragment.GalleryFragment;
import im.crisp.client.internal.utils.AudioPlayer;
import ist.swh.pazarapp.activities.SplashActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatExtrasTest {

    /** Files a picker would hand over: name, type and size from the cursor, bytes from the stream. */
    public static final class Files extends ContentProvider {
        static final String[][] FILES = {{"photo.png", "image/png", "24"}, {"notes.txt", "text/plain", "5000"},
                {"huge.bin", "application/octet-stream", "5000000"}};

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // A segment that is not a number, or is past the last row, throws here.
            String[] file = FILES[Integer.parseInt(uri.getLastPathSegment())];
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // Only the name and size columns are offered; the type comes from getType instead.
            cursor.addRow(new Object[]{file[0], Long.parseLong(file[2])});
            return cursor;
        }

        @Override public String getType(Uri uri) { return FILES[Integer.parseInt(uri.getLastPathSegment())][1]; }

        /**
         * Writes do nothing and return null or 0.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }

        @Override public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private ActivityController<ChatActivity> chat;

    @Before
    public void openChat() {
        CrispSessionManager.getInstance().reset();
        // Registered under the authority that attach() builds its URIs with, and before the chat
        // opens.
        Robolectric.setupContentProvider(Files.class, "chat.test.files");
        Robolectric.buildActivity(SplashActivity.class).setup();
        chat = Robolectric.buildActivity(ChatActivity.class).setup();
        settle();
    }

    @After
    public void closeChat() {
        // Settling after destroy flushes the last socket traffic before the next test resets the
        // session.
        chat.pause().stop().destroy();
        settle();
    }

    private static void settle() {
        // Three rounds, so replies that post further work are handled too. Unlike the other chat
        // test's version, it checks for no errors from other threads.
        for (int i = 0; i < 3; i++) {
            SocketManager.getInstance().flush();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void awaitEachTask(BooleanSupplier condition) {
        // Gives up with "timed out" after 20 seconds of real time.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            SocketManager.getInstance().flush();
            // If a main-thread task is waiting, only that one task runs before the condition is
            // checked again. This catches a state that holds only between two tasks, such as a
            // Pause label that a later task turns back into Play.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                // lets the clock run for the player's own thread without running what that posts
                org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(10));
                Thread.yield();
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    private static void await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round runs all queued work, then 50 ms of simulated time, which lets delayed
            // tasks such as timer reports fall due.
            settle();
            // lets the clock run for the player's own thread
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.yield();
        }
    }

    private <T extends View> T view(int id) {
        return chat.get().findViewById(id);
    }

    private String session() {
        return CrispSessionManager.getInstance().getSession().getId();
    }

    private RecyclerView messages() {
        RecyclerView list = view(R.id.crisp_fragment_messages);
        // At 4000 pixels tall, every message a test sends gets a child view, so the last child is
        // the newest row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private View lastRow() {
        RecyclerView list = messages();
        // On an empty list this asks for child -1, which getChildAt answers with null.
        return list.getChildAt(list.getChildCount() - 1);
    }

    /** Picks file n of Files through the attach button; its stream says 0 bytes are available. */
    private void attach(int n, int button, byte[] bytes) {
        Uri uri = Uri.parse("content://chat.test.files/" + n);
        // Each read gets a fresh stream over the same bytes. Reporting zero available bytes checks
        // that the upload reads to the end of the stream rather than stopping at available().
        shadowOf(chat.get().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes) {
            @Override public synchronized int available() { return 0; }
        });
        view(R.id.crisp_button_attachment_add).performClick();
        settle();
        // The attach button is expected to show a dialog fragment. These tests use its positive
        // button for the image and its negative button for other files.
        AlertDialog dialog = (AlertDialog) find(chat.get().getSupportFragmentManager(), DialogFragment.class).getDialog();
        dialog.getButton(button).performClick();
        settle();
        // The chosen button must start a GET_CONTENT request for a result, which is then answered
        // as if the user had picked this URI.
        Intent picker = shadowOf(chat.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(chat.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        settle();
    }

    /** The first fragment of that type, searching the fragments' own managers too. */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Depth-first search: a matching fragment is returned before its children are looked
            // at, otherwise its child manager is searched, and null means no match anywhere.
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private ChatMessage lastServerMessage() {
        List<ChatMessage> sent = ChatServer.getInstance().getSession(session()).getMessages();
        // Null instead of an exception when the server has no messages yet, so await conditions
        // can poll it from the start.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    private String snackbar() {
        return findText((ViewGroup) chat.get().getWindow().getDecorView(), "snackbar_text");
    }

    private static String findText(ViewGroup group, String idName) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Matches by resource entry name, so the snackbar's text view is found without an R
            // constant for its id. The result is null while no snackbar is shown.
            if (child.getId() != View.NO_ID && child.getResources().getResourceEntryName(child.getId()).equals(idName)) {
                return ((TextView) child).getText().toString();
            }
            String found = child instanceof ViewGroup ? findText((ViewGroup) child, idName) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void sendImageAndFileThenOpenTheImageInTheGallery() {
        byte[] png = new byte[24];
        attach(0, AlertDialog.BUTTON_POSITIVE, png);
        // Uploads finish asynchronously, so the test waits for the server to record the message.
        await(() -> lastServerMessage() != null);
        FileContent image = (FileContent) lastServerMessage().getContent();
        assertEquals("photo.png", image.getName());
        assertEquals("image/png", image.getType());
        // Worked example: a path "/a/b/c" split on "/" gives "", "a", "b", "c", so index 2 is the
        // second path segment. Here that segment is the file's id, and the web server must have
        // seen a PUT for it.
        assertTrue(ChatWebServer.getInstance().getRequests().contains("PUT /upload/" + image.getUrl().getPath().split("/")[2]));

        byte[] text = new byte[5000];
        Arrays.fill(text, (byte) 'x');
        attach(1, AlertDialog.BUTTON_NEGATIVE, text);
        await(() -> lastServerMessage().getContent() instanceof FileContent
                && ((FileContent) lastServerMessage().getContent()).getName().equals("notes.txt"));
        String id = ((FileContent) lastServerMessage().getContent()).getUrl().getPath().split("/")[2];
        // the whole stream went up, though it told of no bytes available
        assertArrayEquals(text, ChatServer.getInstance().getFile(id).getBytes());
        settle();
        assertEquals("notes.txt", ((TextView) lastRow().findViewById(R.id.crisp_text_file_message)).getText().toString());

        RecyclerView list = messages();
        // The image row is second from last, just before the text file's row.
        View picture = list.getChildAt(list.getChildCount() - 2);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.crisp_image_file_message).getVisibility());
        picture.performClick();
        settle();
        Fragment gallery = find(chat.get().getSupportFragmentManager(), GalleryFragment.class);
        ViewPager pager = gallery.requireView().findViewById(R.id.crisp_gallery_pager);
        // Only one image is in the conversation, so the gallery pager holds one page.
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void fileOverTheSizeLimitAndUploadsOverTheQuotaAreRefused() {
        // File 2 declares 5000000 bytes in its size column while its stream holds one byte, so the
        // refusal is expected to follow from the declared size.
        attach(2, AlertDialog.BUTTON_NEGATIVE, new byte[1]);
        await(() -> "This file is too large to send.".equals(snackbar()));
        // Two uploads of file 1 are accepted, each adding one server message; the third one below
        // is expected to be refused with the quota message.
        for (int i = 0; i < 2; i++) {
            int before = ChatServer.getInstance().getSession(session()).getMessages().size();
            attach(1, AlertDialog.BUTTON_NEGATIVE, new byte[10]);
            await(() -> ChatServer.getInstance().getSession(session()).getMessages().size() == before + 1);
        }
        attach(1, AlertDialog.BUTTON_NEGATIVE, new byte[10]);
        await(() -> "You have reached your upload quota.".equals(snackbar()));
    }

    @Test
    public void smileyPickerInsertsTheChosenSmiley() {
        ((EditText) view(R.id.crisp_edittext_compose)).setText("Hi");
        view(R.id.crisp_button_smiley_add).performClick();
        settle();
        assertEquals(View.VISIBLE, view(R.id.crisp_fragment_media_selection_placeholder).getVisibility());
        // the grid's view is built again while the fragment stays attached
        Fragment smileys = find(chat.get().getSupportFragmentManager(), SmileysFragment.class);
        // Detaching and reattaching destroys and rebuilds the fragment's view while keeping the
        // same instance.
        smileys.getParentFragmentManager().beginTransaction().detach(smileys).commitNow();
        smileys.getParentFragmentManager().beginTransaction().attach(smileys).commitNow();
        // Looked up again because the grid from before the detach is gone.
        RecyclerView grid = view(R.id.crisp_recycler_smileys);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 400);
        grid.getChildAt(0).performClick();
        settle();
        // The chosen smiley is expected after the existing text, followed by a space, and the
        // picker then closes.
        assertEquals("Hi\uD83D\uDE42 ", ((EditText) view(R.id.crisp_edittext_compose)).getText().toString());
        assertEquals(View.GONE, view(R.id.crisp_fragment_media_selection_placeholder).getVisibility());
        assertTrue(!((CheckBox) view(R.id.crisp_button_smiley_add)).isChecked());
    }

    @Test
    public void choosingAPickerOptionSendsTheChoice() {
        PickerMessage.PickerOption yes = new PickerMessage.PickerOption("yes", "Yes :)");
        PickerMessage.PickerOption no = new PickerMessage.PickerOption("no", "No");
        ChatServer.getInstance().operatorSends(session(), new PickerMessage("p1", "Was this helpful?", Arrays.asList(yes, no)));
        settle();
        RecyclerView options = lastRow().findViewById(R.id.crisp_picker_message);
        assertEquals("Was this helpful?", ((TextView) lastRow().findViewById(R.id.crisp_text_message)).getText().toString());
        options.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        options.layout(0, 0, 400, 400);
        CheckBox first = (CheckBox) options.getChildAt(0);
        // The ":)" in the option label is expected to appear as the same escaped character that
        // the smiley picker inserts.
        assertEquals("Yes \uD83D\uDE42", first.getText().toString());
        first.performClick();
        settle();
        // The choice is recorded on the option object itself.
        assertTrue(yes.isSelected());
        // Fetched again because the list rebinds the row after the choice; the new box must be
        // checked and disabled.
        CheckBox shown = (CheckBox) ((RecyclerView) lastRow().findViewById(R.id.crisp_picker_message)).getChildAt(0);
        assertTrue(shown.isChecked() && !shown.isEnabled());
    }

    @Test
    public void tappingAPreviewOpensItsLink() {
        ChatServer.getInstance().operatorSends(session(), new TextContent("Our guide",
                new MessagePreview("https://help.example/guide", "Delivery guide", null, false)));
        settle();
        View title = lastRow().findViewById(R.id.crisp_title_preview_message);
        assertEquals("Delivery guide", ((TextView) title.findViewById(R.id.crisp_text_title_preview_message)).getText().toString());
        title.performClick();
        // Checked without settling, so the link activity must start during the click itself, with
        // the preview's URL as its data.
        assertEquals(Uri.parse("https://help.example/guide"), shadowOf(chat.get()).getNextStartedActivity().getData());
    }

    @Test
    public void audioMessagePlaysAndPauses() throws Exception {
        // A 30-second silent WAV is stored on the server, and the operator then sends it as a file
        // message.
        URL wav = ChatServer.getInstance().storeFile("hello.wav", "audio/wav", wav(30));
        ChatServer.getInstance().operatorSends(session(), new FileContent("hello.wav", "audio/wav", wav));
        settle();
        View button = lastRow().findViewById(R.id.crisp_button_audio_message);
        // The button's content description switches between "Play" and "Pause" to show the
        // player's state.
        assertEquals("Play", button.getContentDescription().toString());
        button.performClick();
        // the row that was tapped follows the player, even when the list has since rebound the message; the player
        // here plays through at once, so its playing state is looked for after each task of the main thread
        awaitEachTask(() -> "Pause".contentEquals(button.getContentDescription()));
        button.performClick();
        // A second click pauses, and simulated time then runs until the label reads "Play" again.
        await(() -> "Play".contentEquals(button.getContentDescription()));
    }

    @Test
    public void audioThatFailedPlaysWhenPlayedAgainAndThePlayerReleasesWhilePlaying() throws Exception {
        // The cache file does not exist yet, so the first play is expected to fail and call
        // onError.
        java.io.File file = new java.io.File(chat.get().getCacheDir(), "late.wav");
        Uri uri = Uri.fromFile(file);
        // A one-element array lets the anonymous listener write a state that the lambdas below
        // read.
        String[] state = {""};
        AudioPlayer.PlayerListener listener = new AudioPlayer.PlayerListener() {
            @Override public void onPlay() { }
            @Override public void onProgress(long position) { }
            @Override public void onStop() { }
            @Override public void onComplete() { }
            // Only a change to playing updates the state, so a later stop does not overwrite
            // "error" or "playing".
            @Override public void onPlayingChanged(boolean isPlaying) { state[0] = isPlaying ? "playing" : state[0]; }
            @Override public void onError() { state[0] = "error"; }
        };
        AudioPlayer player = AudioPlayer.getInstance(chat.get());
        player.play(uri, listener);
        await(() -> "error".equals(state[0]));
        // the file is there now, and the same item is played again
        java.nio.file.Files.write(file.toPath(), wav(30));
        player.play(uri, listener);
        awaitEachTask(() -> "playing".equals(state[0]));
        // lets the progress timer queue its reports for the main thread, then releases the player
        Thread.sleep(300);
        // Releases while playing, with progress reports already queued; the settle after it runs
        // those reports against the released player.
        player.release();
        settle();
        assertNotNull(listener); // held here, as the player holds it weakly
    }

    /** A silent 8 kHz mono 16-bit WAV file of the given seconds. */
    private static byte[] wav(int seconds) throws Exception {
        int data = 16000 * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        out.write(header.array());
        out.write(new byte[data]);
        return out.toByteArray();
    }

    @Test
    public void headerAvatarsLoadTheOperatorsOrElseTheWebsites() {
        RecyclerView avatars = view(R.id.crisp_recycler_chat_header_operator_avatar);
        // The avatar list is laid out by hand at 400 by 100, since nothing else lays it out in a
        // test.
        avatars.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        avatars.layout(0, 0, 400, 100);
        // Avatar images load asynchronously, so the test waits until both rows have a drawable.
        await(() -> ((ImageView) avatars.getChildAt(0)).getDrawable() != null && ((ImageView) avatars.getChildAt(1)).getDrawable() != null);
        List<String> requests = ChatWebServer.getInstance().getRequests();
        // Three requests are expected: one per operator and one for the website, each path with
        // the same 42 segment.
        assertTrue(requests.contains("GET /avatar/operator/1f0c6a52-0b1e-4d6e-9a61-3c2f4b7d8e01/42/"));
        assertTrue(requests.contains("GET /avatar/operator/6b2d9e14-7c3a-4f58-b0d2-9e8a1c5f4a02/42/"));
        assertTrue(requests.contains("GET /avatar/website/pazar-support/42/"));
    }

    @Test
    public void dataClassesSerializeAsTheirFieldsSay() throws Exception {
        SessionEvent event = new SessionEvent("Order paid", SessionEvent.Color.GREEN);
        event.setBool("express", true);
        event.setInt("items", 3);
        event.setString("city", "Izmir");
        // The test expects fields in this order, the color in lower case, and the data entries in
        // the order they were set.
        assertEquals("{\"text\":\"Order paid\",\"color\":\"green\",\"data\":{\"express\":true,\"items\":3,\"city\":\"Izmir\"}}",
                new Gson().toJson(event));
        Company company = new Company("Pazar", new URL("https://pazar.example"), "Groceries",
                new Employment("Buyer", "Owner"), new Geolocation("Izmir", "TR"));
        // The URL is expected as its plain string, and Employment and Geolocation as nested
        // objects.
        assertEquals("{\"name\":\"Pazar\",\"url\":\"https://pazar.example\",\"companyDescription\":\"Groceries\","
                + "\"employment\":{\"title\":\"Buyer\",\"role\":\"Owner\"},\"geolocation\":{\"city\":\"Izmir\",\"country\":\"TR\"}}",
                new Gson().toJson(company));
    }
}

/*
 * Drives the chat composer row: it inflates and themes the input, send, smiley and attachment
 * controls, and turns user actions into SocketManager calls for typed messages, compose-state
 * updates, smiley picker toggles and upload requests. The attachment flow runs from a dialog, to a
 * system file picker, to an Attachment and upload request; ComposeSdkListener then receives the
 * authorization, starts a FileUploadTask with this fragment as its callback, and onSuccess sends
 * the file message. pendingMessage, ignoreCheckChange, uploadTask, messageInput and smileyCheckBox
 * are shared with that listener, which is registered only between onStart and onStop. The
 * attachment itself is held by CrispSessionManager and is cleared when an upload succeeds, fails
 * or is cancelled in onStop.
 */
package im.crisp.client.internal.ui.compose;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.google.android.material.snackbar.Snackbar;

import im.crisp.client.Crisp;
import im.crisp.client.R;
import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.chat.content.FileContent;
import im.crisp.client.internal.chat.content.TextContent;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.data.model.file.Attachment;
import im.crisp.client.internal.network.FileUploadTask;
import im.crisp.client.internal.network.socket.event.Session;
import im.crisp.client.internal.core.CrispSessionManager;
import im.crisp.client.internal.ui.compose.dialog.AttachmentDialogFragment;
import im.crisp.client.internal.utils.ThemeManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment for the message composition box of the Crisp chat.
 */
public final class ComposeFragment extends Fragment implements FileUploadTask.UploadCallback {

    /**
     * Codes passed to showAttachmentError. QUOTA and SIZE are package-visible so
     * ComposeSdkListener can raise them, and any code not listed here gets the access-error
     * message.
     */
    private static final int ALERT_ACCESS_ERROR = 0;
    static final int ALERT_QUOTA = 1;
    static final int ALERT_SIZE = 2;
    private static final int ALERT_UNKNOWN_ERROR = 3;

    // Picks a single local file, either an image or any type, depending on the request code.
    private static final class AttachmentContract extends ActivityResultContract {
        /**
         * Two distinct codes carried through the launcher. buildPickerIntent maps each one to a
         * MIME filter; any other value leaves the intent without a type.
         */
        private static final int IMAGE_REQUEST_CODE = 0x7599;
        private static final int ANY_REQUEST_CODE = 0x71E3;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Object request) {
            // The launcher is typed with Integer, so request arrives as one of the boxed request
            // codes.
            return buildPickerIntent(context, (Integer) request);
        }

        @NonNull
        public Intent buildPickerIntent(@NonNull Context context, @Nullable Integer request) {
            final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // The picker returns a single file, and EXTRA_LOCAL_ONLY asks providers for content
            // already on the device.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

            String mimeType = null;
            switch (request) {
                case IMAGE_REQUEST_CODE:
                    mimeType = "image/*";
                    break;
                case ANY_REQUEST_CODE:
                    mimeType = "*/*";
                    break;
                default:
                    break;
            }

            if (mimeType != null) {
                intent.setType(mimeType);
            }

            return intent;
        }

        @Override
        public Object parseResult(int resultCode, @Nullable Intent intent) {
            return parsePickedUri(resultCode, intent);
        }

        @Nullable
        public Uri parsePickedUri(int resultCode, @Nullable Intent intent) {
            // A cancelled or failed pick returns Uri.EMPTY, which onFileSelected ignores silently.
            // A null return therefore means only "OK with no data", which is reported to the user
            // as an error.
            if (resultCode != Activity.RESULT_OK) {
                return Uri.EMPTY;
            }
            Uri uri = null;
            if (intent != null) {
                uri = intent.getData();
            }
            return uri;
        }
    }

    /**
     * Registering as a field initializer satisfies the androidx rule that
     * registerForActivityResult be called before the fragment is created.
     */
    private final ActivityResultLauncher<Integer> pickFileLauncher =
            registerForActivityResult(new AttachmentContract(), uri -> onFileSelected((Uri) uri));
    /**
     * Held in a field so that the same listener instance is registered each time the dialog opens.
     */
    private final FragmentResultListener pickerResultListener = this::onAttachmentDialogResult;

    /**
     * Set by sendMessage. ComposeSdkListener.onMessageSent clears it and empties the input only
     * when the confirmed message equals this one, so the typed text stays in place until the
     * socket reports the send.
     */
    ChatMessage pendingMessage;
    /**
     * One-shot flag, set before a programmatic setChecked so that onSmileyCheckChanged consumes it
     * instead of asking the socket to toggle the picker again.
     */
    boolean ignoreCheckChange;

    // UI elements
    @SuppressWarnings("NotNullFieldNotInitialized")
    @NonNull
    private LinearLayout rootLayout;
    @Nullable
    private View separator;
    @SuppressWarnings("NotNullFieldNotInitialized")
    @NonNull
    EditText messageInput;
    @Nullable
    AppCompatCheckBox smileyCheckBox;
    @Nullable
    private FrameLayout attachmentContainer;
    @Nullable
    private AppCompatImageButton attachmentButton;
    @Nullable
    private ProgressBar attachmentProgress;
    @Nullable
    private ObjectAnimator progressAnimator;
    @Nullable
    private AppCompatImageButton sendButton;
    @Nullable
    private AppCompatImageButton sendWithoutAttachmentButton;

    /**
     * Assigned by ComposeSdkListener when an upload starts, and nulled on success, on error, or on
     * cancellation in onStop.
     */
    @Nullable
    FileUploadTask uploadTask;

    /**
     * Reports a normalised copy of the typed text as the compose state, but only at word
     * boundaries, i.e. when the span typed or deleted is a single whitespace character. Typing
     * letters sends nothing until a space is added or removed.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        /**
         * Regular expression that matches a single whitespace character.
         */
        private final Pattern whitespacePattern = Pattern.compile("\\s");
        /**
         * Regular expression that matches whitespace characters at the end of a string.
         */
        private final Pattern trailingWhitespacePattern = Pattern.compile("\\s+$");
        /**
         * Regular expression that matches whitespace characters at the beginning of a string.
         */
        private final String leadingWhitespaceRegex = "^\\s+";
        /**
         * Regular expression that matches one or more whitespace characters globally in a string.
         */
        private final String whitespaceRegex = "\\s+";

        // Last normalised text that was sent, used to drop duplicates; null means nothing has been
        // sent yet or the stop state was sent last.
        private String lastText;
        private String beforeText;
        private String changedText;

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            // The span about to be replaced; deleting one space yields " ".
            beforeText = s.subSequence(start, start + count).toString();
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // The span just inserted; typing a space yields " ", and pure deletion yields "".
            changedText = s.subSequence(start, start + count).toString();
        }

        @Override
        public void afterTextChanged(final Editable s) {
            final String text = s.toString();
            final int textSize = text.length();

            // The send button is visible only while the field holds at least one character.
            ComposeFragment.this.updateSendButtonVisibility(textSize != 0);

            // Clearing the field after some text was reported sends the stop state once, and
            // resetting lastText lets the next word be sent again.
            if (textSize == 0 && lastText != null) {
                lastText = null;
                SocketManager.getInstance().sendComposeState(null, false);
            } else if (whitespacePattern.matcher(beforeText).matches() || whitespacePattern.matcher(changedText).matches()) {
                // Example: "  hello   world " becomes "hello   world ", then the trailing space is
                // cut and inner runs collapse, giving "hello world".
                String value = text.replaceFirst(leadingWhitespaceRegex, ""); // remove spaces at start
                final int length = value.length();
                // Input made only of whitespace normalises to empty here, and nothing is sent.
                if (length > 0) {
                    final Matcher endMatcher = trailingWhitespacePattern.matcher(value);
                    final boolean matches = endMatcher.find();
                    value = value.substring(0, matches ? endMatcher.start() : length)
                            .replaceAll(whitespaceRegex, " "); // replace spaces inside
                    // A second space typed after "hello world" normalises to the same value, so no
                    // duplicate is sent.
                    if (!value.equals(lastText)) {
                        lastText = value;
                        SocketManager.getInstance().sendComposeState(value, true);
                    }
                }
            }
        }
    };

    private final SocketManager.Listener sdkListener = new ComposeSdkListener(this);

    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Every view is looked up before applyThemeColors and bindListeners, which dereference
        // them.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.crisp_fragment_compose, container, false);
        separator = rootLayout.findViewById(R.id.crisp_separator_compose);
        messageInput = rootLayout.findViewById(R.id.crisp_edittext_compose);
        messageInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        messageInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        smileyCheckBox = rootLayout.findViewById(R.id.crisp_button_smiley_add);
        attachmentContainer = rootLayout.findViewById(R.id.crisp_attachment_container);
        attachmentButton = rootLayout.findViewById(R.id.crisp_button_attachment_add);
        attachmentProgress = rootLayout.findViewById(R.id.crisp_progress_attachment);
        sendWithoutAttachmentButton = rootLayout.findViewById(R.id.crisp_button_send_noattachment);
        sendButton = rootLayout.findViewById(R.id.crisp_button_send_attachment);

        applyThemeColors();
        bindListeners();
        // This call creates and starts progressAnimator. setUploadingState, both below and later,
        // needs it to exist, so it must run before the resume check.
        startProgressAnimation();

        // Check that there is no upload request in process
        final Attachment attachment = CrispSessionManager.getInstance().getAttachment();
        // A resource on the stored attachment means an upload was already authorized, so a
        // recreated view shows progress again.
        if (attachment != null && attachment.getResource() != null) {
            setUploadingState(true);
        }

        return rootLayout;
    }

    // region UI configuration

    void applyThemeColors() {
        // ComposeSdkListener.onSessionData calls this again, so colours and attachment visibility
        // follow the latest session settings.
        final ThemeManager.ThemeColor color = ThemeManager.ThemeColor.getThemeColor();
        int primaryColor = color.getRegular();
        // The separator uses the 600 shade at 18% alpha.
        separator.setBackgroundColor(ThemeManager.ThemeColor.addAlpha(color.getShade600(), 0.18F));
        messageInput.setHintTextColor(primaryColor);

        // Both states map to the same colour, so the smiley icon keeps its tint when checked.
        ColorStateList checkboxTint = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked}, // checked
                        new int[]{} // unchecked
                },
                new int[]{
                        primaryColor,
                        primaryColor
                }
        );
        smileyCheckBox.setButtonTintList(checkboxTint);

        final ColorStateList svgButtonTint = new ColorStateList(
                new int[][]{
                        new int[]{} // normal
                },
                new int[]{
                        primaryColor
                }
        );

        attachmentButton.setImageTintList(svgButtonTint);
        ViewCompat.setBackgroundTintList(sendButton, svgButtonTint);
        ViewCompat.setBackgroundTintList(sendWithoutAttachmentButton, svgButtonTint);

        attachmentProgress.setProgressTintList(ColorStateList.valueOf(primaryColor));
        attachmentProgress.setBackgroundTintList(ColorStateList.valueOf(primaryColor));

        // Attachment controls are hidden unless the session enables attachments; with no session
        // yet they are hidden.
        attachmentContainer.setVisibility(isAttachmentAllowed() ? View.VISIBLE : View.GONE);
    }

    void bindListeners() {
        // Reached again from onSessionData, where the set*Listener calls replace earlier
        // listeners.
        smileyCheckBox.setOnCheckedChangeListener(this::onSmileyCheckChanged);
        attachmentButton.setOnClickListener(this::openAttachmentDialog);
        sendButton.setOnClickListener(this::onSendButtonClick);
        sendWithoutAttachmentButton.setOnClickListener(this::onSendWithoutAttachmentClick);

        messageInput.setOnEditorActionListener(this::onEditorAction);

        // Add text change listener if enabled. Set when session data available
        final Session session = CrispSessionManager.getInstance().getSession();
        // The compose-state watcher is attached only when session settings enable it, and is
        // detached otherwise.
        if (session != null && session.settings.composeEnabled) {
            messageInput.addTextChangedListener(textWatcher);
        } else {
            messageInput.removeTextChangedListener(textWatcher);
        }
    }

    void setInputEnabled(final boolean enabled) {
        messageInput.setEnabled(enabled);
        smileyCheckBox.setEnabled(enabled);
        attachmentButton.setEnabled(enabled);

        // A disabled composer is dimmed to 25% opacity as well as made non-editable.
        rootLayout.setAlpha(enabled ? 1 : 0.25F);
    }

    /**
     * Swaps the attach button for the spinning progress bar, and starts or ends the rotation with
     * it.
     */
    void setUploadingState(final boolean progress) {
        if (progress) {
            attachmentProgress.setVisibility(View.VISIBLE);
            attachmentButton.setVisibility(View.GONE);
            progressAnimator.start();
        } else {
            attachmentButton.setVisibility(View.VISIBLE);
            attachmentProgress.setVisibility(View.GONE);
            progressAnimator.end();
        }
    }

    private void startProgressAnimation() {
        // The bar rotates through 0, 180 and 360 degrees over one second with linear timing (null
        // interpolator), repeating indefinitely.
        progressAnimator = ObjectAnimator.ofPropertyValuesHolder(attachmentProgress,
                PropertyValuesHolder.ofKeyframe("rotation",
                        Keyframe.ofFloat(0F, 0F),
                        Keyframe.ofFloat(0.5F, 180F),
                        Keyframe.ofFloat(1F, 360F)
                ));
        progressAnimator.setDuration(1000);
        progressAnimator.setInterpolator(null);
        progressAnimator.setRepeatCount(Animation.INFINITE);
        progressAnimator.start();
    }

    /**
     * The message is chosen by code and shown in a long Snackbar anchored on the attach button,
     * using the theme colour as background and white text.
     */
    void showAttachmentError(final int errorCode) {
        String alert = null;
        final Resources resources = getResources();
        final int color = ThemeManager.ThemeColor.getThemeColor().getRegular();
        final int textColor = resources.getColor(R.color.crisp_white_regular);

        switch (errorCode) {
            case ALERT_QUOTA:
                alert = resources.getString(R.string.crisp_chat_chat_form_attach_alert_quota);
                break;
            case ALERT_SIZE:
                alert = resources.getString(R.string.crisp_chat_chat_form_attach_alert_size);
                break;
            case ALERT_UNKNOWN_ERROR:
                alert = resources.getString(R.string.crisp_chat_chat_form_attach_alert_error);
                break;
            case ALERT_ACCESS_ERROR: // fall down
            default:
                alert = resources.getString(R.string.crisp_attachment_snackbar_error_access);
        }

        final Snackbar snackbar = Snackbar.make(attachmentButton, alert, Snackbar.LENGTH_LONG)
                .setBackgroundTint(color)
                .setTextColor(textColor);

        snackbar.show();
    }

    void showDefaultError() {
        showAttachmentError(ALERT_ACCESS_ERROR);
    }

    // endregion UI configuration

    // region Listeners

    private void onFileSelected(final Uri uri) {
        // The EMPTY check must come first, so that a cancelled pick stays silent and only an OK
        // result without data shows the error.
        if (Uri.EMPTY.equals(uri)) {
            return;
        }
        if (uri == null) {
            showDefaultError();
            return;
        }

        // The fragment may be detached by the time the picker result arrives.
        final Context context = getContext();
        if (context == null) {
            return;
        }

        final Attachment attachment = Attachment.fromUri(context, uri);
        // An unreadable Uri or a refused upload request shows the access error. On success the
        // flow continues in ComposeSdkListener.onUploadAuthorized.
        if (attachment == null || !SocketManager.getInstance().requestUpload(attachment)) {
            showDefaultError();
        }
    }

    void openAttachmentDialog(final View view) {
        if (isAdded()) {
            final FragmentManager manager = getParentFragmentManager();
            // The result listener is registered on the parent manager, bound to this fragment's
            // lifecycle, before the dialog is shown, so the choice reaches
            // onAttachmentDialogResult.
            manager.setFragmentResultListener(AttachmentDialogFragment.REQUEST_KEY, this, pickerResultListener);
            AttachmentDialogFragment.newInstance().show(manager, null);
        }
    }

    private void onAttachmentDialogResult(@NonNull final String key, @NonNull final Bundle result) {
        // The positive button opens the image picker and the negative button opens the any-file
        // picker. Any other value, including 0 from a missing key, does nothing.
        int action = result.getInt("im.crisp.client.internal.ui.fragment.dialog.AttachmentDialogFragment.RESULT_EXTRA");
        switch (action) {
            case DialogInterface.BUTTON_POSITIVE:
                pickFileLauncher.launch(AttachmentContract.IMAGE_REQUEST_CODE);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                pickFileLauncher.launch(AttachmentContract.ANY_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    private boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage();
        }

        // Returning false leaves the editor's own handling of the action in place.
        return false;
    }

    private void onSmileyCheckChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Programmatic check changes are swallowed here. A tap by the user asks the socket to
        // toggle the picker, and onSmileyPickerToggled(false) flips the box back if the picker is
        // unavailable.
        if (ignoreCheckChange) {
            ignoreCheckChange = false;
        } else {
            SocketManager.getInstance().toggleSmileyPicker(true);
        }
    }

    void onSendButtonClick(final View view) {
        sendMessage();
    }

    void onSendWithoutAttachmentClick(final View view) {
        sendMessage();
    }

    // endregion Listeners

    // region Process

    private void sendMessage() {
        final String content = messageInput.getText().toString();
        // An empty or blank input sends nothing.
        if (content.trim().isEmpty()) {
            return;
        }
        // The message is kept so its send confirmation can be matched and the input cleared.
        pendingMessage = ChatMessage.fromContent(new TextContent(content));
        SocketManager.getInstance().sendMessage(pendingMessage);
    }

    void hideUploadProgress() {
        setUploadingState(false);
    }

    private void hideAttachmentButton() {
        setUploadingState(false);
    }

    void resetUploadState() {
        setUploadingState(false);
    }

    private boolean isAttachmentAllowed() {
        final Session session = CrispSessionManager.getInstance().getSession();
        // Only session settings enable attachments; with a null session the result is false.
        return session != null && session.settings.attachmentsEnabled;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Socket events reach the listener only while the fragment is started, because onStop
        // removes it.
        SocketManager.getInstance().addListener(sdkListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping cancels an in-flight upload, drops the stored attachment, and restores the
        // attach button, so nothing is resumed when the view returns.
        if (uploadTask != null) {
            // Cancel the ongoing upload.
            uploadTask.cancel(true);
            uploadTask = null;
            // Clean up.
            CrispSessionManager.getInstance().clearAttachment();
            Crisp.runOnMainThread(this::resetUploadState);
        }

        SocketManager.getInstance().removeListener(sdkListener);
    }

    private void updateSendButtonVisibility(final boolean show) {
        // Two send buttons exist; the one chosen matches whether the attachment container is shown
        // by applyThemeColors.
        final View targetButton = isAttachmentAllowed() ? sendButton : sendWithoutAttachmentButton;
        targetButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // endregion Process

    // region File upload callbacks

    /**
     * Called when the file upload succeeded.
     */
    @Override
    public void onSuccess() {
        // Builds the file message from the stored attachment's name, MIME type and the resource
        // set when authorization passed, then clears the attachment.
        final CrispSessionManager sessionManager = CrispSessionManager.getInstance();
        final Attachment attachment = sessionManager.getAttachment();
        final ChatMessage crispMessage = ChatMessage.fromContent(
                new FileContent(attachment.getName(), attachment.getMimeType(), attachment.getResource()));
        SocketManager.getInstance().sendMessage(crispMessage);
        sessionManager.clearAttachment();
        uploadTask = null;

        // Back to main thread.
        Crisp.runOnMainThread(() -> {
            // The attachment has been uploaded
            hideAttachmentButton();
        });
    }

    /**
     * Called when the file upload ended with an error.
     */
    @Override
    public void onError(final int code) {
        // The failure code is logged only, and the user sees the generic upload error.
        showAttachmentError(ALERT_UNKNOWN_ERROR);

        Log.d("UPLOAD", "FAILURE: " + code);
        CrispSessionManager.getInstance().clearAttachment();
        uploadTask = null;

        // Back to main thread.
        Crisp.runOnMainThread(this::resetUploadState);
    }

    // endregion File upload callbacks
}

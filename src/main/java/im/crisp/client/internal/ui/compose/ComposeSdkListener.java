/*
 * Relays SocketManager events to a ComposeFragment. It clears the input once the pending message
 * is confirmed, enables or dims the input on chat lock, reapplies theme and listeners on session
 * data, keeps the smiley checkbox in step with the picker, and appends picked smileys. Its main
 * work is onUploadAuthorized, which checks the server's authorization against the attachment
 * stored in CrispSessionManager and starts the upload. UI work is posted to the main thread, and
 * handlers that go through getActivity do nothing while the fragment is detached.
 */
package im.crisp.client.internal.ui.compose;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import im.crisp.client.Crisp;
import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.chat.Connection;
import im.crisp.client.internal.chat.content.EnterContent;
import im.crisp.client.internal.chat.content.FileContent;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.data.model.event.CampaignsData;
import im.crisp.client.internal.data.model.event.CaptchaData;
import im.crisp.client.internal.data.model.event.ChatLockState;
import im.crisp.client.internal.data.model.event.OperatorData;
import im.crisp.client.internal.data.model.event.UploadAuthorization;
import im.crisp.client.internal.data.model.file.Attachment;
import im.crisp.client.internal.network.FileUploadTask;
import im.crisp.client.internal.network.socket.event.Session;
import im.crisp.client.internal.core.CrispSessionManager;
import im.crisp.client.internal.utils.ChatUtils;

import java.util.List;

class ComposeSdkListener implements SocketManager.Listener {

    final ComposeFragment fragment;

    ComposeSdkListener(final ComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessageSent(@NonNull final ChatMessage message) {
        // Only the confirmation of the message this fragment sent clears the field; other sent
        // messages are ignored.
        if (message.equals(fragment.pendingMessage)) {
            fragment.pendingMessage = null;
            // Emptying the field also fires afterTextChanged, which hides the send button and,
            // when compose reporting is on, sends the stop state.
            Crisp.runOnMainThread(() -> fragment.messageInput.setText(null));
        }
    }

    @Override
    public void onChatLockChanged(@NonNull final ChatLockState lockState) {
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            // A locked chat disables and dims the composer, and an unlocked one restores it.
            activity.runOnUiThread(() -> fragment.setInputEnabled(!lockState.isLocked()));
        }
    }

    @Override
    public void onSessionData(@NonNull final Session sessionData) {
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                fragment.applyThemeColors();
                fragment.bindListeners();
            });
        }
    }

    @Override
    public void onSmileyPickerToggled(boolean available) {
        // An unavailable picker means the user's check did not open it, so the box is flipped
        // back, with the flag set so that the flip is not sent again.
        if (!available) {
            final Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    fragment.ignoreCheckChange = true;
                    fragment.smileyCheckBox.setChecked(!fragment.smileyCheckBox.isChecked());
                });
            }
        }
    }

    @Override
    public void onUploadAuthorized(@NonNull final UploadAuthorization authorization) {
        final CrispSessionManager sessionManager = CrispSessionManager.getInstance();

        final Context context = fragment.getContext();
        // The upload task needs a Context; without one the attachment is dropped so a later
        // request starts clean.
        if (context == null) {
            sessionManager.clearAttachment();
            return;
        }

        final Attachment attachment = sessionManager.getAttachment();
        // An authorization for a different attachment, or with none stored, is ignored and leaves
        // the stored attachment untouched.
        if (attachment != null && attachment.getId().equals(authorization.getId())) {
            final int limit = authorization.getSizeLimit();
            final int size = attachment.getSize();
            // The limit is logged in whole megabytes by integer division, so 10500000 bytes shows
            // as 10MB.
            Log.d("UPLOAD", "(limit: " + (limit / 1000 / 1000) + "MB, resource: " + authorization.getResource() + ", signed: " + (authorization.getSignedUrl() != null) + ')');

            // Quota is checked before size. With a limit of 10000000 and a size of 12000000, the
            // size alert is shown.
            if (!authorization.isAllowed()) {
                fragment.showAttachmentError(ComposeFragment.ALERT_QUOTA);
            } else if (size > limit) {
                fragment.showAttachmentError(ComposeFragment.ALERT_SIZE);
            } else {
                // The upload path returns early so the attachment, now holding its resource, stays
                // available for onSuccess and for the resume check in onCreateView; every other
                // outcome falls through to clearAttachment.
                if (sessionManager.setAttachmentResource(attachment, authorization.getResource())) {
                    Crisp.runOnMainThread(() -> fragment.setUploadingState(true));
                    // The fragment is passed as the UploadCallback, so onSuccess or onError runs
                    // on it when the task ends.
                    fragment.uploadTask = new FileUploadTask(context, attachment.getUri(), authorization.getSignedUrl(), attachment.getMimeType(), size, fragment);
                    fragment.uploadTask.execute();
                    return;
                } else {
                    fragment.showDefaultError();
                }
            }

            sessionManager.clearAttachment();
        }
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onFailure(final Throwable t) {

    }

    @Override
    public void onSessionJoined() {

    }

    @Override
    public void onSessionReset() {

    }

    @Override
    public void onMessageReceived(@NonNull final ChatMessage message) {

    }

    @Override
    public void onUserIdsChanged(@NonNull final List<Long> userIds) {

    }

    @Override
    public void onMessageFailed(@NonNull final ChatMessage message) {

    }

    @Override
    public void onMessageRead(@NonNull final ChatMessage message) {

    }

    @Override
    public void onMessageUpdated(@NonNull final ChatMessage message) {

    }

    @Override
    public void onMessageRemoved(@NonNull final ChatMessage message) {

    }

    @Override
    public void onConnectionStateChanged(@NonNull final Connection.State connection) {

    }

    @Override
    public void onOperator(@NonNull final OperatorData operator) {

    }

    @Override
    public void onCampaigns(@NonNull final CampaignsData campaignsData) {

    }

    @Override
    public void onCaptcha(@NonNull final CaptchaData captchaData) {

    }

    @Override
    public void onEnterContent(@NonNull final EnterContent enterData) {
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // Entering content unchecks the smiley box, and the flag keeps that from toggling
                // the picker.
                fragment.ignoreCheckChange = true;
                fragment.smileyCheckBox.setChecked(false);
            });
        }
    }

    @Override
    public void onSmileySelected(@NonNull final ChatUtils suggestion) {
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // The smiley's text and one space are appended at the end of the field, not at the
                // cursor, and the box is then unchecked silently.
                fragment.messageInput.getText()
                        .append(suggestion.toText())
                        .append(' ');
                fragment.ignoreCheckChange = true;
                fragment.smileyCheckBox.setChecked(false);
            });
        }

    }

    @Override
    public void onFileContent(@NonNull final FileContent uploadData) {
        // Not used for this implementation
    }
}

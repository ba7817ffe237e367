// Stands in for the chat SDK's audio message row (ui.adapter.message), which its MessagesAdapter creates: play, pause and the time played, through AudioPlayer.
package im.crisp.client.internal.ui.adapter.message;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

import im.crisp.client.R;
import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.chat.content.FileContent;
import im.crisp.client.internal.utils.AudioPlayer;

import java.util.Locale;

final class AudioMessageViewHolder extends BaseMessageViewHolder implements AudioPlayer.PlayerListener {

    private final AppCompatImageButton button;
    private final TextView time;
    private Uri uri;
    private boolean playing;

    AudioMessageViewHolder(@NonNull View v) {
        super(v);
        button = v.findViewById(R.id.crisp_button_audio_message);
        time = v.findViewById(R.id.crisp_text_audio_message);
        button.setOnClickListener(view -> {
            if (playing) {
                AudioPlayer.getInstance(view.getContext()).pause(uri);
            } else {
                AudioPlayer.getInstance(view.getContext()).play(uri, this);
            }
        });
    }

    void bind(ChatMessage message) {
        applyBubbleStyle(message.isFromUser());
        uri = Uri.parse(((FileContent) message.getContent()).getUrl().toString());
        onPlayingChanged(false);
        onProgress(0);
    }

    @Override
    public void onPlay() {}

    @Override
    public void onProgress(long position) {
        final long seconds = position / 1000;
        time.setText(String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onStop() {}

    @Override
    public void onComplete() {
        onProgress(0);
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        playing = isPlaying;
        button.setImageResource(isPlaying ? R.drawable.crisp_ic_pause : R.drawable.crisp_ic_play);
        button.setContentDescription(button.getResources().getString(isPlaying ? R.string.crisp_audio_pause : R.string.crisp_audio_play));
    }

    @Override
    public void onError() {
        time.setText(R.string.crisp_audio_error);
    }
}

// Stands in for the chat SDK's ChatFragment (ui.fragment.ChatFragment): the chat screen's header, messages, compose box and smiley picker.
package im.crisp.client.internal.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import im.crisp.client.R;
import im.crisp.client.internal.chat.content.EnterContent;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.ui.a.a.HelpdeskDialogFragment;
import im.crisp.client.internal.ui.compose.ChatHeaderFragment;
import im.crisp.client.internal.ui.compose.ComposeFragment;
import im.crisp.client.internal.ui.compose.MediaSelectionFragment;
import im.crisp.client.internal.ui.compose.MessagesFragment;
import im.crisp.client.internal.utils.ChatUtils;

public final class ChatFragment extends Fragment {

    /** Shows or hides the smiley picker as the engine has it. */
    private final SocketManager.Listener pickerListener = new SocketManager.Listener() {
        @Override
        public void onSmileyPickerToggled(boolean available) {
            showPicker();
        }

        @Override
        public void onSmileySelected(ChatUtils smiley) {
            showPicker();
        }

        @Override
        public void onEnterContent(EnterContent enterData) {
            showPicker();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.crisp_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Added now, so that they listen to the server by the time the activity connects to it;
        // a recreated fragment gets its children back from its fragment manager.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.crisp_fragment_header_placeholder, new ChatHeaderFragment())
                    .add(R.id.crisp_fragment_messages_placeholder, new MessagesFragment())
                    .add(R.id.crisp_fragment_compose_placeholder, new ComposeFragment())
                    .add(R.id.crisp_fragment_media_selection_placeholder, new MediaSelectionFragment())
                    .commitNow();
        }
        view.findViewById(R.id.crisp_fragment_media_selection_placeholder)
                .setVisibility(SocketManager.getInstance().isSmileyPickerShown() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.crisp_fragment_helpdesk).setOnClickListener(v -> HelpdeskDialogFragment.newInstance().show(getParentFragmentManager(), "helpdesk"));
    }

    @Override
    public void onStart() {
        super.onStart();
        SocketManager.getInstance().addListener(pickerListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        SocketManager.getInstance().removeListener(pickerListener);
    }

    private void showPicker() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                final View view = getView();
                if (view != null) {
                    view.findViewById(R.id.crisp_fragment_media_selection_placeholder)
                            .setVisibility(SocketManager.getInstance().isSmileyPickerShown() ? View.VISIBLE : View.GONE);
                }
            });
        }
    }
}

// Stands in for the chat SDK's ChatFragment (ui.fragment.ChatFragment): the chat screen's header, messages and compose box.
package im.crisp.client.internal.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import im.crisp.client.R;
import im.crisp.client.internal.ui.compose.ChatHeaderFragment;
import im.crisp.client.internal.ui.compose.ComposeFragment;
import im.crisp.client.internal.ui.compose.MessagesFragment;

public final class ChatFragment extends Fragment {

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
                    .commitNow();
        }
    }
}

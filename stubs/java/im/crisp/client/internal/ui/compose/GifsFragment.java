// Stands in for the chat SDK's GIFs tab of the media picker (ui.compose.GifsFragment).
package im.crisp.client.internal.ui.compose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import im.crisp.client.R;

/** The chat server stand-in offers no GIFs, so the tab says so. */
public final class GifsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.crisp_fragment_gifs, container, false);
    }
}

// Stands in for the chat SDK's smiley cell (ui.adapter.smiley.SmileyViewHolder): tapping it chooses the smiley.
package im.crisp.client.internal.ui.adapter.smiley;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.utils.ChatUtils;

final class SmileyViewHolder extends RecyclerView.ViewHolder {

    SmileyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    void bind(ChatUtils smiley) {
        ((TextView) itemView).setText(smiley.toText());
        itemView.setOnClickListener(view -> SocketManager.getInstance().selectSmiley(smiley));
    }
}

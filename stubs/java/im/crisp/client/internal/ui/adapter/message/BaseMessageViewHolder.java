// Stands in for the chat SDK's BaseMessageViewHolder (ui.adapter.message), the base of its message rows.
package im.crisp.client.internal.ui.adapter.message;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A message row: a LinearLayout holding the message's bubble. */
public class BaseMessageViewHolder extends RecyclerView.ViewHolder {

    public BaseMessageViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** The visitor's own messages lie at the end of the row, the operators' at its start. */
    public void applyBubbleStyle(boolean isMine) {
        ((LinearLayout) itemView).setGravity(isMine ? Gravity.END : Gravity.START);
    }
}

/*
 * Binds a picker message bubble: a theme-colored card with the message text above a RecyclerView
 * of options. Each bind builds a fresh PickerAdapter from the message and its timestamp and sets
 * it on the list. The spacing decoration, added once, puts a gap above every option except the
 * first.
 */
package im.crisp.client.internal.ui.adapter.message;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.data.content.PickerMessage;
import im.crisp.client.internal.utils.ChatUtils;
import im.crisp.client.internal.utils.DimensionUtils;
import im.crisp.client.internal.utils.ThemeManager;

final class MessagePickerViewHolder extends BaseMessageViewHolder {

    /**
     * 8dp, converted to pixels once when the class loads.
     */
    private static final int ITEM_SPACING = (int) DimensionUtils.dpToPx(8);

    private final CardView cardView;
    private final TextView textView;
    private final RecyclerView pickerList;
    private PickerAdapter adapter;

    public static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.bottom = 0;
            // Only the top offset is set, so gaps fall between rows; three options give two gaps
            // of 8dp each.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
            } else {
                outRect.top = spacing;
            }
        }
    }

    public MessagePickerViewHolder(@NonNull View v) {
        super(v);
        cardView = v.findViewById(R.id.crisp_message_content);
        textView = v.findViewById(R.id.crisp_text_message);
        pickerList = v.findViewById(R.id.crisp_picker_message);
        // Added in the constructor rather than in bind, so rebinding a recycled holder does not
        // stack extra decorations.
        pickerList.addItemDecoration(new SpacingDecoration(ITEM_SPACING));
    }

    private void applyThemeColor() {
        ThemeManager.ThemeColor color = ThemeManager.ThemeColor.getThemeColor();
        cardView.setCardBackgroundColor(color.getRegular());
    }

    public final void bind(PickerMessage message, long timestamp) {
        applyThemeColor();
        textView.setText(ChatUtils.getSmiledString(message.getText()));
        // A new adapter on every bind replaces the previous one, so no option state carries over
        // from a message this recycled holder showed before.
        this.adapter = new PickerAdapter(message, timestamp);
        pickerList.setAdapter(adapter);
    }
}

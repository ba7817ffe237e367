/*
 * Renders one picker option as a checkbox that is the whole row. Bind has two modes. While
 * enabled, the box is reset to unchecked and centered on the accent rounded background, and
 * checking it reports the option to the listener. Once disabled, the listener is removed and the
 * box shows the option's stored selection: the accent background goes only on the selected option,
 * the others get the disabled color, and the text aligns to the start.
 */
package im.crisp.client.internal.ui.adapter.message;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.Crisp;
import im.crisp.client.R;
import im.crisp.client.internal.data.content.PickerMessage;
import im.crisp.client.internal.utils.ChatUtils;
import im.crisp.client.internal.utils.DimensionUtils;
import im.crisp.client.internal.utils.RoundedBackgroundDrawable;

public class PickerOptionViewHolder extends RecyclerView.ViewHolder {

    private static final int PADDING_SMALL_VERTICAL = (int) DimensionUtils.dpToPx(8);
    private static final int PADDING_LARGE_HORIZONTAL = (int) DimensionUtils.dpToPx(16);
    private static final int PADDING_SMALL_SIDE = (int) DimensionUtils.dpToPx(8);
    private static final int PADDING_LARGE_SIDE = (int) DimensionUtils.dpToPx(16);

    private final AppCompatCheckBox checkBox;
    private final OnOptionSelectedListener listener;

    public interface OnOptionSelectedListener {
        void onOptionSelected(PickerMessage.PickerOption option);
    }

    public PickerOptionViewHolder(@NonNull View itemView, @NonNull OnOptionSelectedListener listener) {
        super(itemView);
        // The item view must itself be an AppCompatCheckBox, or this cast throws.
        checkBox = (AppCompatCheckBox) itemView;
        this.listener = listener;
    }

    /**
     * Only a transition to checked is reported; unchecking, including the reset in bind, does
     * nothing.
     */
    private void onCheckedChanged(PickerMessage.PickerOption option, CompoundButton b, boolean checked) {
        if (checked) {
            listener.onOptionSelected(option);
        }
    }

    public final void bind(PickerMessage.PickerOption option, boolean isDisabled) {
        checkBox.setText(ChatUtils.getSmiledString(option.getText()));
        Resources resources = Crisp.getContext().getResources();
        int colorAccent = resources.getColor(R.color.crisp_chat_messages_picker_theirs_button_normal_background);
        int colorAccentDisabled = resources.getColor(R.color.crisp_chat_messages_picker_theirs_button_disabled_background);
        if (!isDisabled) {
            checkBox.setBackgroundDrawable(new RoundedBackgroundDrawable(colorAccent, DimensionUtils.dpToPx(2)));
            checkBox.setGravity(Gravity.CENTER_HORIZONTAL);
            checkBox.setPadding(PADDING_LARGE_HORIZONTAL, PADDING_SMALL_VERTICAL, PADDING_LARGE_HORIZONTAL, PADDING_SMALL_VERTICAL);
            checkBox.setOnCheckedChangeListener((b, checked) -> onCheckedChanged(option, b, checked));
            // The listener is already attached here, but unchecking a recycled box only reaches
            // onCheckedChanged with false, which is ignored.
            checkBox.setChecked(false);
            checkBox.setEnabled(true);
        } else {
            checkBox.setEnabled(false);
            // Cleared before setChecked so that restoring the stored selection does not report the
            // option a second time.
            checkBox.setOnCheckedChangeListener(null);
            boolean isSelected = option.isSelected();
            checkBox.setChecked(isSelected);
            checkBox.setBackgroundDrawable(new RoundedBackgroundDrawable(isSelected ? colorAccent : colorAccentDisabled, DimensionUtils.dpToPx(2)));
            checkBox.setGravity(GravityCompat.START | Gravity.CENTER_VERTICAL);
            boolean isRtl = DimensionUtils.isRtl();
            // The larger padding goes on the end side, opposite the start-aligned text: in
            // left-to-right layouts 8dp on the left and 16dp on the right; in right-to-left
            // layouts the values swap.
            checkBox.setPadding(isRtl ? PADDING_LARGE_SIDE : PADDING_SMALL_SIDE, PADDING_SMALL_VERTICAL,
                    isRtl ? PADDING_SMALL_SIDE : PADDING_LARGE_SIDE, PADDING_SMALL_VERTICAL);
        }
    }
}

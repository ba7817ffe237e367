/*
 * Shows a message bubble that can carry a preview made of a title row with an optional icon and an
 * optional image with a play overlay; tapping either opens the preview. applyBubbleStyle colors
 * the card, text and title row according to whether the message is the user's own. bind fills or
 * hides the preview parts, and setText sets the body text separately. The image view is created in
 * code and inserted into a placeholder frame in the constructor.
 */
package im.crisp.client.internal.ui.adapter.message;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import im.crisp.client.Crisp;
import im.crisp.client.R;
import im.crisp.client.internal.data.MessagePreview;
import im.crisp.client.internal.utils.ChatUtils;
import im.crisp.client.internal.utils.DelayedLoadingImageView;
import im.crisp.client.internal.utils.DimensionUtils;
import im.crisp.client.internal.utils.RoundedBackgroundDrawable;
import im.crisp.client.internal.utils.ThemeManager;

final class PreviewMessageViewHolder extends BaseMessageViewHolder {

    private final CardView cardView;
    private final TextView textView;
    private final FrameLayout imagePreviewContainer;
    private final DelayedLoadingImageView imagePreview;
    private final AppCompatImageView playButton;
    private final LinearLayout titleContainer;
    private final AppCompatImageView titleIcon;
    private final AppCompatTextView titleText;

    @Override
    public void applyBubbleStyle(boolean isMine) {
        super.applyBubbleStyle(isMine);
        // Own bubbles get 4dp of elevation and the mine background; others get no elevation and
        // the theme's regular color.
        cardView.setCardElevation(isMine ? 4.0f : 0f);
        Resources resources = Crisp.getContext().getResources();
        ThemeManager.ThemeColor themeColor = ThemeManager.ThemeColor.getThemeColor();
        int previewTitleColorTheirs =  themeColor.getShade900();
        int previewTitleColorMine = resources.getColor(R.color.crisp_preview_background);

        // Background
        cardView.setCardBackgroundColor(isMine ?
                resources.getColor(R.color.crisp_chat_bubble_mine_background) :
                themeColor.getRegular());
        textView.setTextColor(resources.getColor(isMine ? R.color.crisp_chat_bubble_mine_foreground : R.color.crisp_chat_bubble_theirs_foreground));
        // Title
        titleContainer.setBackgroundDrawable(new RoundedBackgroundDrawable(isMine ? previewTitleColorTheirs : previewTitleColorMine, RoundedBackgroundDrawable.DEFAULT_RADIUS));
        int iconTitleColor = isMine ? previewTitleColorMine : previewTitleColorTheirs;
        // A state list with one empty state set matches every state, so the icon gets this single
        // tint whatever state it is in.
        titleIcon.setImageTintList(new ColorStateList(new int[][]{new int[0]}, new int[]{iconTitleColor}));
        titleText.setTextColor(iconTitleColor);
    }

    public PreviewMessageViewHolder(@NonNull Context context, @NonNull View v) {
        super(v);
        cardView = v.findViewById(R.id.crisp_message_content);
        textView = v.findViewById(R.id.crisp_text_message);
        imagePreviewContainer = v.findViewById(R.id.crisp_image_preview_message);
        FrameLayout imagePreviewPlaceholderContainer = v.findViewById(R.id.crisp_background_image_preview_message_placeholder);
        imagePreview = new DelayedLoadingImageView(context);
        imagePreviewPlaceholderContainer.addView(imagePreview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playButton = v.findViewById(R.id.crisp_play_image_preview_message);
        titleContainer = v.findViewById(R.id.crisp_title_preview_message);
        titleIcon = v.findViewById(R.id.crisp_icon_title_preview_message);
        titleText = v.findViewById(R.id.crisp_text_title_preview_message);
    }

    /**
     * Both click handlers open the same preview with the context captured at bind; the clicked
     * view is not used.
     */
    private static void onImageClick(MessagePreview preview, Context context, View v) {
        preview.open(context);
    }

    private static void onTitleClick(MessagePreview preview, Context context, View v) {
        preview.open(context);
    }

    public final void bind(Context context, MessagePreview preview) {
        // With no preview, every preview part is hidden and emptied, its click listeners are
        // removed and the minimum width returns to 0, so a recycled holder keeps nothing from an
        // earlier binding.
        if (preview == null) {
            titleContainer.setOnClickListener(null);
            titleContainer.setVisibility(View.GONE);
            titleIcon.setImageDrawable(null);
            titleIcon.setVisibility(View.GONE);
            titleText.setText(null);
            imagePreviewContainer.setOnClickListener(null);
            imagePreviewContainer.setVisibility(View.GONE);
            imagePreview.setImageDrawable(null);
            playButton.setVisibility(View.GONE);
            textView.setMinWidth(0);
        } else {
            // Title preview
            if (preview.hasIcon()) {
                titleIcon.setImageResource(preview.getIconResource());
                titleIcon.setVisibility(View.VISIBLE);
            } else {
                titleIcon.setImageDrawable(null);
                titleIcon.setVisibility(View.GONE);
            }
            titleText.setText(preview.getTitle());
            // The lambdas capture this bind's preview and context and replace any listener from an
            // earlier bind.
            titleContainer.setOnClickListener(v -> onTitleClick(preview, context, v));
            titleContainer.setVisibility(View.VISIBLE);
            // Image preview
            if (preview.hasImage()) {
                imagePreview.setImageURL(preview.getImageUrl());
                // The play overlay shows only when the preview reports a video.
                playButton.setVisibility(preview.isVideo() ? View.VISIBLE : View.GONE);
                imagePreviewContainer.setOnClickListener(v -> onImageClick(preview, context, v));
                imagePreviewContainer.setVisibility(View.VISIBLE);
            } else {
                // An image-less preview clears the image and hides the play overlay as well, in
                // case this holder showed one before.
                imagePreviewContainer.setOnClickListener(null);
                imagePreviewContainer.setVisibility(View.GONE);
                imagePreview.setImageDrawable(null);
                playButton.setVisibility(View.GONE);
            }
            // Resizing
            textView.setMinWidth((int) DimensionUtils.dpToPx(180));
        }
    }

    public final void setText(String text) {
        textView.setText(ChatUtils.getSmiledString(text));
    }
}

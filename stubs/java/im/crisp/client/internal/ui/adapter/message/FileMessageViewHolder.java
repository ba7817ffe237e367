// Stands in for the chat SDK's file message row (ui.adapter.message), which its MessagesAdapter creates: a picture, or a file's name.
package im.crisp.client.internal.ui.adapter.message;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import im.crisp.client.R;
import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.chat.content.FileContent;
import im.crisp.client.internal.utils.DelayedLoadingImageView;

final class FileMessageViewHolder extends BaseMessageViewHolder {

    private final FrameLayout imageContainer;
    private final DelayedLoadingImageView image;
    private final TextView name;

    FileMessageViewHolder(@NonNull View v) {
        super(v);
        imageContainer = v.findViewById(R.id.crisp_image_file_message);
        image = new DelayedLoadingImageView(v.getContext());
        imageContainer.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        name = v.findViewById(R.id.crisp_text_file_message);
    }

    /** A picture opens the gallery; another file opens in an app that can show it. */
    void bind(ChatMessage message, View.OnClickListener openGallery) {
        applyBubbleStyle(message.isFromUser());
        final FileContent file = (FileContent) message.getContent();
        name.setText(file.getName());
        if (isImage(file)) {
            image.setImageURL(file.getUrl().toString());
            imageContainer.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(openGallery);
        } else {
            imageContainer.setVisibility(View.GONE);
            itemView.setOnClickListener(view -> {
                final Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(file.getUrl().toString()), file.getType());
                if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                    view.getContext().startActivity(intent);
                }
            });
        }
    }

    static boolean isImage(FileContent file) {
        return file.getType() != null && file.getType().startsWith("image/");
    }
}

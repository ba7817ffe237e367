/*
 * Lists notifications with a title, a description and an optional full-width image, with a divider
 * between rows that is hidden on the last one. Each NotificationHolder remembers the model it was
 * last bound to and acts as its own click listener. A tap opens the notification's action value as
 * a URL through an ACTION_VIEW intent when the action type is 1 and the value is non-empty. Other
 * action types do nothing on tap.
 */
package app.ui.recycler;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.util.AppUtils;
import inflation.ViewInflater;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.NotificationModel;

import java.util.ArrayList;

public final class NotificationAdapter extends RecyclerView.Adapter {
    public AppCompatActivity context;
    public ArrayList<NotificationModel> notifications;

    public NotificationAdapter(AppCompatActivity context, ArrayList<NotificationModel> notifications) {
        this.context = context;
        this.notifications = notifications;

    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationHolder h = (NotificationHolder) holder;
        NotificationModel notification = notifications.get(h.getAdapterPosition());
        int adapterPosition = h.getAdapterPosition();
        h.notification = notification;
        h.divider.setVisibility((adapterPosition == notifications.size() - 1) ? View.GONE : View.VISIBLE); // Hide divider at last item
        // Line breaks are removed, not replaced, so words on either side of a newline are joined;
        // a null title or content would throw here.
        h.titleView.setText(notification.getTitle().replaceAll("\n", "").trim());
        h.descriptionView.setText(notification.getContent().replaceAll("\n", "").trim());

        // The image width is the screen width minus default_padding on both sides, and the height
        // is half of that. For example, 1080 px with 48 px padding gives 984 x 492. Only the
        // height is written to the layout params.
        int imageWidth = AppUtils.getScreenWidth() - (context.getResources().getDimensionPixelSize(R.dimen.default_padding) * 2);
        int imageHeight = imageWidth / 2;
        h.image.getLayoutParams().height = imageHeight;

        if (AppUtils.isNotEmpty(notification.getImageUrl())) {
            RequestCreator requestCreator = Picasso.get().load(notification.getImageUrl());
            // NO_CACHE makes Picasso skip its memory-cache lookup for this request.
            requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
            requestCreator.resize(imageWidth, imageHeight);
            requestCreator.centerCrop();
            requestCreator.into(h.image, null);
            // Visibility is set in both branches because a reused holder may have shown or hidden
            // the image for a previous row.
            h.image.setVisibility(View.VISIBLE);
        } else h.image.setVisibility(View.GONE);

        h.itemView.setOnClickListener(h);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationHolder(ViewInflater.inflate(parent, R.layout.row_notification, parent, false));
    }

    /**
     * The holder doubles as the row's click listener. onClick reads the notification field, so a
     * bind must have set it before any tap.
     */
    public final class NotificationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public NotificationModel notification;
        public View divider;
        public ImageView image;
        public TextView titleView;
        public TextView descriptionView;

        public NotificationHolder(View view) {
            super(view);
            this.divider = view.findViewById(R.id.row_notification_divider);
            this.image = view.findViewById(R.id.row_notification_image);
            this.titleView = view.findViewById(R.id.row_notification_title_text);
            this.descriptionView = view.findViewById(R.id.row_notification_description_text);
        }

        @Override
        public void onClick(View view) {
            if (view == itemView) {
                Intent intent = null;
                // Only action type 1 builds an intent; any other type leaves intent null, and the
                // tap does nothing.
                switch (notification.getActionType()) {
                    case 1:
                        if (!notification.getActionValue().isEmpty()) {
                            intent = new Intent(android.content.Intent.ACTION_VIEW);
                            // The action value goes through AppUtils.normalizeUrl before
                            // Uri.parse, and the result becomes the intent's data.
                            intent.setData(Uri.parse(AppUtils.normalizeUrl(notification.getActionValue())));
                        }
                        break;
                }

                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        }
    }
}

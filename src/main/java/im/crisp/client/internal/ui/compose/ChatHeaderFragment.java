/*
 * Renders the chat screen's header from the website, session and operator held by the session
 * manager singleton, and closes the hosting activity from its close button. onCreateView stores
 * every header view in a field and binds once. After that, a socket listener registered in onStart
 * and removed in onStop rebinds on the UI thread whenever a session, website or sent-message event
 * arrives. bindHeader paints the background from the theme palette and the website's tile setting.
 * It then shows the assigned-operator block or the no-operator block, depending on whether an
 * operator is known, with a status line from statusText under either one.
 */
package im.crisp.client.internal.ui.compose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.core.AvatarLoader;
import im.crisp.client.internal.core.CrispSessionManager;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.model.MessageUpdates;
import im.crisp.client.internal.model.Operator;
import im.crisp.client.internal.model.media.GalleryEvent;
import im.crisp.client.internal.data.content.GalleryItem;
import im.crisp.client.internal.network.socket.event.ConnectionEvent;
import im.crisp.client.internal.network.socket.event.OperatorEvent;
import im.crisp.client.internal.network.socket.event.Session;
import im.crisp.client.internal.network.socket.event.TypingEvent;
import im.crisp.client.internal.network.socket.event.VisitorEvent;
import im.crisp.client.internal.network.socket.event.WebsiteData;
import im.crisp.client.internal.ui.adapter.header.ChannelsAdapter;
import im.crisp.client.internal.ui.adapter.header.OperatorAvatarAdapter;
import im.crisp.client.internal.utils.ChatUtils;
import im.crisp.client.internal.utils.DimensionUtils;
import im.crisp.client.internal.utils.ThemeManager;
import im.crisp.client.internal.utils.TiledDrawable;
import im.crisp.client.internal.utils.TimeFormatUtils;

import java.util.List;

public final class ChatHeaderFragment extends Fragment {
    /**
     * Holds the repeating tile pattern; it only gets a background when the website names a tile
     * that resolves to a drawable.
     */
    private FrameLayout headerTile;

    // Views when no operator assigned
    private LinearLayout openedContainer;
    private AppCompatTextView openedText;
    private AppCompatTextView openedStatus;
    private RecyclerView operatorAvatars;

    // Views when operator assigned
    private LinearLayout ongoingContainer;
    private AppCompatImageView ongoingAvatar;
    private AppCompatTextView ongoingFrom;
    private AppCompatTextView ongoingStatus;
    private RecyclerView channelsList;

    /**
     * Only the session, website and sent-message callbacks do work, and each of them rebinds the
     * whole header; every other callback is empty, so the header ignores those events.
     */
    private final SocketManager.Listener eventListener = new SocketManager.Listener() {
        @Override
        public void onGalleryEvent(GalleryEvent galleryEvent) {}

        @Override
        public void onGalleryItem(GalleryItem galleryItem) {}

        @Override
        public void onMessage(ChatMessage message) {}

        @Override
        public void onMessageUpdate(MessageUpdates.Update update) {}

        @Override
        public void onVisitorEvent(VisitorEvent visitorEvent) {}

        @Override
        public void onOperatorEvent(OperatorEvent operatorEvent) {}

        @Override
        public void onTypingEvent(TypingEvent typingEvent) {}

        @Override
        public void onConnectionEvent(ConnectionEvent connectionEvent) {}

        @Override
        public void onSession(Session session) {
            // getActivity returns null once the fragment is detached, so late events are dropped.
            // The rebind touches views, so it is posted to the UI thread rather than run on the
            // caller's thread.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(
                    () -> refreshSession(activity)
            );
        }

        @Override
        public void onWebsite(WebsiteData websiteData) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(
                    () -> refreshWebsite(activity)
            );
        }

        @Override
        public void onChatUtils(ChatUtils chatUtils) {}

        @Override
        public void onError(Throwable e) {}

        @Override
        public void onIds(List<Long> ids) {}

        @Override
        public void onFlag(boolean flag) {}

        @Override
        public void onClear() {}

        @Override
        public void onPause() {}

        @Override
        public void onResume() {}

        @Override
        public void onEnd() {}

        // Passing null makes bindHeader fall back to getView(), the fragment's current root view.
        private void refreshWebsite(Activity activity) {
            bindHeader(activity, null);
        }

        private void refreshSession(Activity activity) {
            bindHeader(activity, null);
        }

        // A sent message also rebinds the header, so the operator block reflects whatever operator
        // the session manager holds at that moment.
        @Override
        public void onMessageSent(ChatMessage message) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(
                    () -> refreshOperator(activity)
            );
        }

        @Override
        public void onMessageDeleted(ChatMessage message) {}

        @Override
        public void onMessageRemoved(ChatMessage message) {}

        @Override
        public void onMessageChanged(ChatMessage message) {}

        @Override
        public void onMessageFailed(ChatMessage message) {}

        private void refreshOperator(Activity activity) {
            bindHeader(activity, null);
        }
    };

    /**
     * Picks one of four strings. With an assigned operator or metrics turned off, it returns the
     * plain online or away text. Otherwise an online session gets the metrics string filled with
     * the formatted metrics value, and an offline one gets the last-seen string filled with the
     * formatted last-seen time. For example, isOngoing false, showsMetrics true and isOnline false
     * gives the last-seen text.
     */
    @SuppressLint("StringFormatInvalid")
    private String statusText(final Context context, final Session session, boolean isOngoing, final boolean showsMetrics) {
        boolean isOnline = session.isOnline();
        Resources res = context.getResources();
        if (isOngoing || !showsMetrics) {
            return res.getString(isOnline
                    ? R.string.crisp_chat_chat_header_ongoing_status_online
                    : R.string.crisp_chat_chat_header_ongoing_status_away);
        }
        return isOnline
                ? res.getString(R.string.crisp_chat_chat_header_ongoing_status_metrics,
                TimeFormatUtils.format(context, session.getMetrics().getValue()))
                : res.getString(R.string.crisp_chat_chat_header_ongoing_status_last,
                TimeFormatUtils.format(context, session.getLastSeen()));
    }

    /**
     * Takes a View only so it fits View.OnClickListener as a method reference; the view is
     * ignored, and nothing happens if the fragment is detached.
     */
    void finishActivity(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void bindCloseButton(View view) {
        view.findViewById(R.id.crisp_button_chat_header_close).setOnClickListener(this::finishActivity);
    }

    /**
     * All three values are read up front, and with no website data nothing is drawn, not even the
     * background. A null view means the fragment's current view is used, so a call made before
     * onCreateView returns must pass the inflated view explicitly, as onCreateView does.
     */
    void bindHeader(Activity activity, View view) {
        CrispSessionManager manager = CrispSessionManager.getInstance();
        WebsiteData websiteData = manager.getWebsite();
        Session session = manager.getSession();
        Operator operator = manager.getOperator();
        if (websiteData == null) {
            return;
        }
        if (view == null) {
            view = getView();
        }
        ThemeManager.ThemeColor colorPalette = ThemeManager.ThemeColor.getThemeColor();
        int topColor = colorPalette.getRegular();
        int bottomColor = colorPalette.getShade900();
        // Android resource names cannot contain hyphens, so hyphens become underscores: a tile
        // "dots-small" looks up "crisp_tile_dots_small". A null tile, or a name with no matching
        // drawable, leaves tileDrawable at 0.
        String tile = websiteData.settings.tileName;
        int tileDrawable = tile != null
                ? DimensionUtils.getDrawableId("crisp_tile_" + tile.replace('-', '_'))
                : 0;
        // A literal "default" or an unresolved id gives a plain fill in the palette's regular
        // color. Otherwise the root gets a top-left to bottom-right gradient from the regular
        // color to shade 900, and headerTile repeats the tile drawable over it.
        if ("default".equals(tile) || tileDrawable == 0) {
            // Tile not set
            view.setBackgroundColor(topColor);
        } else {
            // Tile set
            view.setBackground(new GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    new int[]{topColor, bottomColor}
            ));
            Drawable draw = ContextCompat.getDrawable(activity, tileDrawable);
            headerTile.setBackground(
                    new TiledDrawable(draw, Shader.TileMode.REPEAT)
            );
        }
        // With no session, neither block's visibility or text is touched, so both containers keep
        // whatever state they had before.
        if (session != null) {
            if (operator != null) {
                // Assigned operator: the ongoing block and its avatar are shown and the opened
                // block is hidden, so only one block is ever visible after a bind with a session.
                ongoingContainer.setVisibility(View.VISIBLE);
                ongoingAvatar.setVisibility(View.VISIBLE);
                openedContainer.setVisibility(View.GONE);
                ongoingFrom.setText(operator.getName());
                ongoingStatus.setText(statusText(activity, session, true, websiteData.settings.showMetrics));
                // The avatar is requested at 42 dp converted to pixels for the current screen
                // density.
                AvatarLoader.getInstance().load(
                        ongoingAvatar,
                        (int) DimensionUtils.dpToPx(42),
                        operator
                );
                // Each bind creates a new adapter that replaces the previous one, so the channel
                // list is rebuilt from websiteData.channels every time.
                ChannelsAdapter ongoingAdapter = new ChannelsAdapter(websiteData.channels);
                channelsList.setAdapter(ongoingAdapter);
            } else {
                openedContainer.setVisibility(View.VISIBLE);
                ongoingAvatar.setVisibility(View.GONE);
                ongoingContainer.setVisibility(View.GONE);
                // Builds a string resource name from the theme, for example theme "friendly" gives
                // "crisp_theme_text_friendly_chat". When the lookup returns 0, the default chat
                // text is used instead.
                final String themeName = websiteData.settings.themeName;
                final String textId = "crisp_theme_text_" + themeName + "_chat";
                int resId = DimensionUtils.getResourceId(textId);
                if (resId == 0) {
                    resId = R.string.crisp_theme_text_default_chat;
                }
                openedText.setText(resId);
                openedStatus.setText(statusText(activity, session, false, websiteData.settings.showMetrics));
                // Shows every operator of the website as an avatar, again through a new adapter on
                // each bind.
                OperatorAvatarAdapter openedAdapter = new OperatorAvatarAdapter(
                        activity,
                        websiteData.operators.getAll()
                );
                operatorAvatars.setAdapter(openedAdapter);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.crisp_fragment_header, container, false);
        headerTile = view.findViewById(R.id.crisp_tile_chat_header);
        // Views when no operator assigned
        openedContainer = view.findViewById(R.id.crisp_chat_header_opened);
        openedText = view.findViewById(R.id.crisp_text_chat_header_opened_text);
        openedStatus = view.findViewById(R.id.crisp_text_chat_header_opened_status);
        operatorAvatars = view.findViewById(R.id.crisp_recycler_chat_header_operator_avatar);
        // Views when operator assigned
        ongoingContainer = view.findViewById(R.id.crisp_chat_header_ongoing);
        ongoingAvatar = view.findViewById(R.id.crisp_image_chat_header_ongoing_operator_avatar);
        ongoingFrom = view.findViewById(R.id.crisp_text_chat_header_ongoing_from);
        ongoingStatus = view.findViewById(R.id.crisp_text_chat_header_ongoing_status);
        channelsList = view.findViewById(R.id.crisp_recycler_chat_header_channels);
        // Binding here with the inflated view is needed because getView() stays null until this
        // method returns.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            bindHeader(activity, view);
        }
        bindCloseButton(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is active only between onStart and onStop. Events that arrive while the
        // fragment is stopped reach the header only through the next bind.
        SocketManager.getInstance().addListener(eventListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        SocketManager.getInstance().removeListener(eventListener);
    }
}

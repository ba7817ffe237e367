/*
 * Shows the emoji and GIF picker: a backdrop, two check boxes that act as tabs, and two
 * placeholders that host child SmileysFragment and GifsFragment instances. currentTab records the
 * selected tab, and updateTabs projects it onto the check boxes and containers; checking a box
 * sets currentTab and calls updateTabs. onCreateView must look up the views before updateTabs and
 * applyTheme run, and it binds the listeners last. While the fragment is started, a socket
 * listener resets the tab to smileys on gallery events and reapplies the palette on website
 * events. Tapping the backdrop asks SocketManager to hide the picker.
 */
package im.crisp.client.internal.ui.compose;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import im.crisp.client.R;
import im.crisp.client.internal.model.MessageUpdates;
import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.model.media.GalleryEvent;
import im.crisp.client.internal.data.content.GalleryItem;
import im.crisp.client.internal.network.socket.event.ConnectionEvent;
import im.crisp.client.internal.network.socket.event.OperatorEvent;
import im.crisp.client.internal.network.socket.event.Session;
import im.crisp.client.internal.network.socket.event.TypingEvent;
import im.crisp.client.internal.network.socket.event.VisitorEvent;
import im.crisp.client.internal.network.socket.event.WebsiteData;
import im.crisp.client.internal.utils.ChatUtils;
import im.crisp.client.internal.utils.DimensionUtils;
import im.crisp.client.internal.utils.RoundedBackgroundDrawable;
import im.crisp.client.internal.utils.ThemeManager;

import java.util.List;

public final class MediaSelectionFragment extends Fragment {
    /**
     * Selects which placeholder container is visible.
     */
    public enum Tab {
        SMILEYS,
        GIFS
    }

    private FrameLayout backgroundView;
    private View separatorView;

    private AppCompatCheckBox smileysCheckBox;
    private AppCompatCheckBox gifsCheckBox;

    private FrameLayout smileysContainer;
    private FrameLayout gifsContainer;

    /**
     * Starts on smileys each time a fragment instance is created.
     */
    private Tab currentTab = Tab.SMILEYS;

    /**
     * Only the gallery-event and website callbacks do work; every other callback is empty.
     */
    private final SocketManager.Listener eventListener = new SocketManager.Listener() {
        @Override
        public void onGalleryEvent(GalleryEvent galleryEvent) {
            // Any gallery event returns the picker to the smileys tab, on the UI thread, where
            // updateTabs may touch views.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                currentTab = Tab.SMILEYS;
                updateTabs();
            });
        }

        @Override
        public void onGalleryItem(GalleryItem galleryItem) {

        }

        @Override
        public void onMessage(ChatMessage message) {

        }

        @Override
        public void onMessageUpdate(MessageUpdates.Update update) {

        }

        @Override
        public void onVisitorEvent(VisitorEvent visitorEvent) {

        }

        @Override
        public void onOperatorEvent(OperatorEvent operatorEvent) {

        }

        @Override
        public void onTypingEvent(TypingEvent typingEvent) {

        }

        @Override
        public void onConnectionEvent(ConnectionEvent connectionEvent) {

        }

        @Override
        public void onSession(Session session) {

        }

        @Override
        public void onWebsite(WebsiteData websiteData) {
            // The palette is read again on each website event and applied on the UI thread,
            // because applyTheme touches views.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(
                    MediaSelectionFragment.this::applyTheme
            );
        }

        @Override
        public void onChatUtils(ChatUtils chatUtils) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onIds(List<Long> ids) {

        }

        @Override
        public void onFlag(boolean flag) {

        }

        @Override
        public void onClear() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onEnd() {

        }

        @Override
        public void onMessageSent(ChatMessage message) {

        }

        @Override
        public void onMessageDeleted(ChatMessage message) {

        }

        @Override
        public void onMessageRemoved(ChatMessage message) {

        }

        @Override
        public void onMessageChanged(ChatMessage message) {

        }

        @Override
        public void onMessageFailed(ChatMessage message) {

        }
    };

    /**
     * Static and ignores the view. Tapping the backdrop closes the picker.
     */
    static void hidePicker(View view) {
        // Only clears the shown flag held by SocketManager; this fragment does not remove itself
        // here.
        SocketManager.getInstance().setSmileyPickerShown(false);
    }

    /**
     * Both children are added in one transaction, so they are attached together. commit is
     * asynchronous, so they attach after this method returns.
     */
    private void addTabFragments() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Add Smileys tab
        ft.add(
                R.id.crisp_fragment_smileys_placeholder,
                new SmileysFragment(),
                null
        );
        // Add GIFs tab
        ft.add(
                R.id.crisp_fragment_gifs_placeholder,
                new GifsFragment(),
                null
        );
        ft.commit();
    }

    /**
     * The selected box is checked and disabled, so a second tap cannot uncheck it and leave no tab
     * selected; the other box is unchecked and enabled. Unchecking the other box fires its
     * listener with false, which is ignored. Checking a box that is already checked fires nothing,
     * so re-entry stops after one extra pass. For example, a gallery event that sets SMILEYS while
     * GIFS shows checks smileys, whose listener runs updateTabs once more with no further change.
     */
    private void updateTabs() {
        switch (currentTab) {
            case SMILEYS:
                gifsCheckBox.setChecked(false);
                smileysCheckBox.setChecked(true);
                gifsCheckBox.setEnabled(true);
                smileysCheckBox.setEnabled(false);
                gifsContainer.setVisibility(View.GONE);
                smileysContainer.setVisibility(View.VISIBLE);
                break;
            case GIFS:
                smileysCheckBox.setChecked(false);
                gifsCheckBox.setChecked(true);
                gifsCheckBox.setEnabled(false);
                smileysCheckBox.setEnabled(true);
                smileysContainer.setVisibility(View.GONE);
                gifsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both boxes get a rounded background built from white and 2 dp in pixels, and the tint list
     * recolors it: a checked box takes the palette's regular color and any other state gets white.
     * The checked entry must come first, because a ColorStateList returns the first matching state
     * set and the empty set matches every state.
     */
    void applyTheme() {
        ThemeManager.ThemeColor palette = ThemeManager.ThemeColor.getThemeColor();
        int background = palette.getRegular();
        Resources resources = getResources();
        int textColor = resources.getColor(R.color.crisp_white_regular);
        separatorView.setBackgroundColor(palette.getShade600());
        smileysCheckBox.setBackgroundDrawable(
                new RoundedBackgroundDrawable(textColor, DimensionUtils.dpToPx(2))
        );
        gifsCheckBox.setBackgroundDrawable(
                new RoundedBackgroundDrawable(textColor, DimensionUtils.dpToPx(2))
        );
        ColorStateList colorTextList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{},
                },
                new int[]{
                        background,
                        textColor
                }
        );
        // The same list object is shared by both boxes, and each box resolves it against its own
        // checked state.
        ViewCompat.setBackgroundTintList(smileysCheckBox, colorTextList);
        ViewCompat.setBackgroundTintList(gifsCheckBox, colorTextList);
    }

    /**
     * Only a box becoming checked switches tabs; the false callbacks fired when updateTabs
     * unchecks the other box are ignored.
     */
    private void onGifsCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            currentTab = Tab.GIFS;
            updateTabs();
        }
    }

    private void onSmileysCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            currentTab = Tab.SMILEYS;
            updateTabs();
        }
    }

    private void bindListeners() {
        // hidePicker is static, so this method reference fits OnClickListener without capturing
        // this fragment.
        backgroundView.setOnClickListener(MediaSelectionFragment::hidePicker);
        smileysCheckBox.setOnCheckedChangeListener(this::onSmileysCheckedChanged);
        gifsCheckBox.setOnCheckedChangeListener(this::onGifsCheckedChanged);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.crisp_fragment_media_selection, container, false);
        backgroundView = view.findViewById(R.id.crisp_background_media_selection);
        separatorView = view.findViewById(R.id.crisp_separator_media_selection);

        smileysCheckBox = view.findViewById(R.id.crisp_checkbox_smileys);
        gifsCheckBox = view.findViewById(R.id.crisp_checkbox_gifs);

        smileysContainer = view.findViewById(R.id.crisp_fragment_smileys_placeholder);
        gifsContainer = view.findViewById(R.id.crisp_fragment_gifs_placeholder);
        // On recreation, the child fragment manager restores both children from saved state, so
        // adding them again would place duplicates in the placeholders.
        if (savedInstanceState == null) {
            addTabFragments();
        }
        // updateTabs runs before bindListeners, so its setChecked calls on this first pass never
        // reach the tab listeners.
        updateTabs();
        applyTheme();
        bindListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gallery resets and theme updates from the socket arrive only while the fragment is
        // started.
        SocketManager.getInstance().addListener(eventListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        SocketManager.getInstance().removeListener(eventListener);
    }
}

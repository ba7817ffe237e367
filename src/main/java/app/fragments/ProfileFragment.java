/*
 * Builds the account screen and routes its taps. onCreateView looks up every required child view,
 * fails with the missing view's resource name if one is absent, and stores the views both in a
 * ProfileViews bundle and in the public fields. onResume shows or hides rows by login and wallet
 * state from SessionManager, fills in the name, phone, balance and version, and registers this
 * fragment as the click listener. onClick matches the clicked view by identity against those
 * fields and starts activities, dialogs or URLs, mostly through the host activity's
 * AccountNavigator. The fields are null until onCreateView succeeds, so onResume and onClick
 * depend on it having run first.
 */
package app.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import im.crisp.client.ChatActivity;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.EditAccountActivity;
import ist.swh.pazarapp.activities.LoginActivity;
import ist.swh.pazarapp.activities.NotificationActivity;
import ist.swh.pazarapp.activities.SavedCreditsActivity;
import ist.swh.pazarapp.activities.SettingsActivity;
import ist.swh.pazarapp.activities.SupportActivity;
import ist.swh.pazarapp.activities.WalletTransactionsActivity;

import java.util.Objects;

import base.HostActivity;
import bindings.ProfileViews;
import app.util.ViewFinder;
import app.util.AccountNavigator;
import app.util.AppUtils;
import utils.SessionManager;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the dividers, username row, balance and version views, which onResume reaches only
     * through this bundle.
     */
    public ProfileViews views;

    /**
     * Click targets and text rows assigned in onCreateView; onClick compares the clicked view
     * against them by reference, so each must be the exact instance from the inflated layout.
     */
    public CardView loginCard, walletCard;
    public AppCompatTextView usernameText, phoneText, walletHistoryText, settingsText, savedCreditsText, ordersText, addressesText,
            notificationsText, shareText, rateText, supportText, liveSupportText, languageText, deleteText, logoutText;

    /**
     * Image targets for editing the account and opening the three social pages; they stay null if
     * onCreateView throws before reaching the assignments.
     */
    public AppCompatImageView editImage, instagramImage, facebookImage, whatsappImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because a Fragment returns its root and the fragment manager
        // adds it to the container.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Holds the ID of the lookup in progress; after a break it still names the view that was
        // missing, and the error message below relies on that.
        int id;
        // Each required child view is looked up in turn; the first missing one is reported by its ID
        missingView:
        {
            // Breaking out of the labeled block skips the return and falls through to the throw;
            // reaching the end returns the root. Each cast assumes the layout declares that view
            // type, otherwise a ClassCastException is raised instead of the missing-view error.
            id = R.id.activity_checkout_wallet_linear_layout;
            LinearLayoutCompat walletLinearLayout = (LinearLayoutCompat) ViewFinder.findViewInChildren(view, id);
            if (walletLinearLayout == null) break missingView;
            id = R.id.addresses_divider_view;
            View addressesDividerView = ViewFinder.findViewInChildren(view, id);
            if (addressesDividerView == null) break missingView;
            id = R.id.addresses_text_view;
            AppCompatTextView addressesTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (addressesTextView == null) break missingView;
            id = R.id.delete_divider_view;
            // The twitter and user_pic views are only checked for presence and are not kept, so
            // removing them from the layout still throws.
            View deleteDividerView = ViewFinder.findViewInChildren(view, id);
            if (deleteDividerView == null) break missingView;
            id = R.id.delete_text_view;
            AppCompatTextView deleteTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (deleteTextView == null) break missingView;
            id = R.id.edit_image_view;
            AppCompatImageView editImageView = (AppCompatImageView) ViewFinder.findViewInChildren(view, id);
            if (editImageView == null) break missingView;
            id = R.id.facebook_image_view;
            AppCompatImageView facebookImageView = (AppCompatImageView) ViewFinder.findViewInChildren(view, id);
            if (facebookImageView == null) break missingView;
            id = R.id.instagram_image_view;
            AppCompatImageView instagramImageView = (AppCompatImageView) ViewFinder.findViewInChildren(view, id);
            if (instagramImageView == null) break missingView;
            id = R.id.language_divider_view;
            View languageDividerView = ViewFinder.findViewInChildren(view, id);
            if (languageDividerView == null) break missingView;
            id = R.id.language_text_view;
            AppCompatTextView languageTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (languageTextView == null) break missingView;
            id = R.id.live_support_text_view;
            AppCompatTextView liveSupportTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (liveSupportTextView == null) break missingView;
            id = R.id.login_card_view;
            CardView loginCardView = (CardView) ViewFinder.findViewInChildren(view, id);
            if (loginCardView == null) break missingView;
            id = R.id.logout_divider_view;
            View logoutDividerView = ViewFinder.findViewInChildren(view, id);
            if (logoutDividerView == null) break missingView;
            id = R.id.logout_text_view;
            AppCompatTextView logoutTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (logoutTextView == null) break missingView;
            id = R.id.mobile_text_view;
            AppCompatTextView mobileTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (mobileTextView == null) break missingView;
            id = R.id.notifications_text_view;
            AppCompatTextView notificationsTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (notificationsTextView == null) break missingView;
            id = R.id.orders_divider_view;
            View ordersDividerView = ViewFinder.findViewInChildren(view, id);
            if (ordersDividerView == null) break missingView;
            id = R.id.orders_text_view;
            AppCompatTextView ordersTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (ordersTextView == null) break missingView;
            id = R.id.rate_text_view;
            AppCompatTextView rateTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (rateTextView == null) break missingView;
            id = R.id.saved_credit_divider_view;
            View savedCreditDividerView = ViewFinder.findViewInChildren(view, id);
            if (savedCreditDividerView == null) break missingView;
            id = R.id.saved_credit_text_view;
            AppCompatTextView savedCreditTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (savedCreditTextView == null) break missingView;
            id = R.id.settings_divider_view;
            View settingsDividerView = ViewFinder.findViewInChildren(view, id);
            if (settingsDividerView == null) break missingView;
            id = R.id.settings_text_view;
            AppCompatTextView settingsTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (settingsTextView == null) break missingView;
            id = R.id.share_text_view;
            AppCompatTextView shareTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (shareTextView == null) break missingView;
            id = R.id.support_text_view;
            AppCompatTextView supportTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (supportTextView == null) break missingView;
            id = R.id.twitter_image_view;
            if ((AppCompatImageView) ViewFinder.findViewInChildren(view, id) == null) break missingView;
            id = R.id.user_pic_image_view;
            if ((AppCompatImageView) ViewFinder.findViewInChildren(view, id) == null) break missingView;
            id = R.id.username_relative_layout;
            RelativeLayout usernameLayout = (RelativeLayout) ViewFinder.findViewInChildren(view, id);
            if (usernameLayout == null) break missingView;
            id = R.id.username_text_view;
            AppCompatTextView usernameTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (usernameTextView == null) break missingView;
            id = R.id.version_text_view;
            AppCompatTextView versionTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (versionTextView == null) break missingView;
            id = R.id.wallet_balance_text_view;
            AppCompatTextView walletBalanceTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (walletBalanceTextView == null) break missingView;
            id = R.id.wallet_card_view;
            CardView walletCardView = (CardView) ViewFinder.findViewInChildren(view, id);
            if (walletCardView == null) break missingView;
            id = R.id.wallet_history_text_view;
            AppCompatTextView walletHistoryTextView = (AppCompatTextView) ViewFinder.findViewInChildren(view, id);
            if (walletHistoryTextView == null) break missingView;
            id = R.id.whatsapp_image_view;
            AppCompatImageView whatsappImageView = (AppCompatImageView) ViewFinder.findViewInChildren(view, id);
            if (whatsappImageView == null) break missingView;

            // The layout's root must be a NestedScrollView; it is both stored in ProfileViews and
            // returned as the fragment's view.
            NestedScrollView root = (NestedScrollView) view;
            // Argument order must match ProfileViews' constructor; many parameters share a type,
            // so a swapped pair would compile but bind the wrong view.
            views = new ProfileViews(root, addressesDividerView, addressesTextView, deleteDividerView, deleteTextView, editImageView,
                    facebookImageView, instagramImageView, languageDividerView, languageTextView, liveSupportTextView,
                    loginCardView, logoutDividerView, logoutTextView, mobileTextView, notificationsTextView, ordersDividerView,
                    ordersTextView, rateTextView, savedCreditDividerView, savedCreditTextView, settingsDividerView,
                    settingsTextView, shareTextView, supportTextView, usernameLayout, usernameTextView,
                    versionTextView, walletBalanceTextView, walletCardView, walletHistoryTextView, whatsappImageView);

            // These references are the ones onResume and onClick use directly.
            loginCard = loginCardView;
            walletCard = walletCardView;
            usernameText = usernameTextView;
            phoneText = mobileTextView;
            walletHistoryText = walletHistoryTextView;
            settingsText = settingsTextView;
            savedCreditsText = savedCreditTextView;
            ordersText = ordersTextView;
            addressesText = addressesTextView;
            notificationsText = notificationsTextView;
            shareText = shareTextView;
            rateText = rateTextView;
            supportText = supportTextView;
            liveSupportText = liveSupportTextView;
            languageText = languageTextView;
            deleteText = deleteTextView;
            logoutText = logoutTextView;

            editImage = editImageView;
            whatsappImage = whatsappImageView;
            facebookImage = facebookImageView;
            instagramImage = instagramImageView;

            return root;
        }
        // Reached only via a break; getResourceName turns the numeric ID into its
        // package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-evaluated on every resume, so logging in or out in another activity is reflected when
        // the user returns. The login card is the inverse of the other toggles here: it shows only
        // when logged out.
        loginCard.setVisibility(SessionManager.isLoggedIn() ? View.GONE : View.VISIBLE);
        views.usernameLayout.setVisibility(SessionManager.isLoggedIn() ? View.VISIBLE : View.GONE);
        phoneText.setVisibility(SessionManager.isLoggedIn() ? View.VISIBLE : View.GONE);

        // Each account row is hidden together with its divider. Notifications, share, rate,
        // support, live support and language are not toggled here and keep whatever visibility the
        // layout gives them.
        settingsText.setVisibility(SessionManager.isLoggedIn() ? View.VISIBLE : View.GONE);
        views.settingsDivider.setVisibility(SessionManager.isLoggedIn() ? View.VISIBLE : View.GONE);

        savedCreditsText.setVisibility(SessionManager.isLoggedIn() ? View.VISIBLE : View.GONE);
        views.savedCreditDivider.setVisibility(SessionManager.isLoggedIn() ? View.VISIBLE : View.GONE);

        ordersText.setVisibility(SessionManager.isLoggedIn() ? View.VISIBLE : View.GONE);
        views.ordersDivider.setVisibility(SessionManager.isLoggedIn() ? View.VISIBLE : View.GONE);

        addressesText.setVisibility(SessionManager.isLoggedIn() ? View.VISIBLE : View.GONE);
        views.addressesDivider.setVisibility(SessionManager.isLoggedIn() ? View.VISIBLE : View.GONE);

        views.deleteDivider.setVisibility(SessionManager.isLoggedIn() ? View.VISIBLE : View.GONE);
        deleteText.setVisibility(SessionManager.isLoggedIn() ? View.VISIBLE : View.GONE);

        views.logoutDivider.setVisibility(SessionManager.isLoggedIn() ? View.VISIBLE : View.GONE);
        logoutText.setVisibility(SessionManager.isLoggedIn() ? View.VISIBLE : View.GONE);

        // The wallet needs both conditions: a logged-in user with the wallet feature off still
        // gets GONE.
        walletCard.setVisibility(SessionManager.isLoggedIn() && SessionManager.isWalletEnabled() ? View.VISIBLE : View.GONE);

        // Text is filled even when logged out, so these views hold whatever SessionManager returns
        // for a guest while they are hidden.
        usernameText.setText(SessionManager.getName());
        // Ensures a leading zero: a stored "123" shows as "0123", while "0123" is kept unchanged.
        // getPhone is called up to three times.
        phoneText.setText(SessionManager.getPhone().startsWith("0") ? SessionManager.getPhone() :
                String.format("0%s", SessionManager.getPhone()));
        // The balance goes through Double.valueOf and is formatted with the host activity as
        // context, which is attached while the fragment is resumed.
        views.walletBalance.setText(AppUtils.formatPrice(getHostActivity(),
                Double.valueOf(SessionManager.getWalletBalance())));

        // The version label is a literal string and is not read from package info.
        views.version.setText("5.0.4");


        // Listeners are set again on each resume; setting the same listener replaces the previous
        // one, so a click is still delivered once.
        loginCard.setOnClickListener(this);
        editImage.setOnClickListener(this);
        walletHistoryText.setOnClickListener(this);
        settingsText.setOnClickListener(this);
        savedCreditsText.setOnClickListener(this);
        ordersText.setOnClickListener(this);
        addressesText.setOnClickListener(this);
        notificationsText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        rateText.setOnClickListener(this);
        supportText.setOnClickListener(this);
        liveSupportText.setOnClickListener(this);
        languageText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        whatsappImage.setOnClickListener(this);
        facebookImage.setOnClickListener(this);
        instagramImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by reference equality against the fields; a view that matches no branch is
        // ignored.
        if (view == loginCard) {
            AccountNavigator navigator = getHostActivity().accountNavigator;
            Context context = getHostActivity();
            // In this and similar branches the navigator is only null-checked. A host without one
            // throws NullPointerException before the activity starts, even though the intent is
            // launched directly from the context.
            Objects.requireNonNull(navigator);
            Intent intent = new Intent(context, LoginActivity.class);
            // The boolean "type" extra is true for login here and false for the edit screen below;
            // how it is read is up to the started activity.
            intent.putExtra("type", true);
            context.startActivity(intent);
        } else if (view == editImage) {
            AccountNavigator navigator = getHostActivity().accountNavigator;
            Context context = getHostActivity();
            Objects.requireNonNull(navigator);
            Intent intent = new Intent(context, EditAccountActivity.class);
            intent.putExtra("type", false);
            context.startActivity(intent);
        } else if (view == walletHistoryText) {
            AccountNavigator navigator = getHostActivity().accountNavigator;
            Context context = getHostActivity();
            Objects.requireNonNull(navigator);
            context.startActivity(new Intent(context, WalletTransactionsActivity.class));
        } else if (view == settingsText) {
            AccountNavigator navigator = getHostActivity().accountNavigator;
            Context context = getHostActivity();
            Objects.requireNonNull(navigator);
            Intent intent = new Intent(context, SettingsActivity.class);
            // is_deep_link is passed as false for this in-app entry to settings.
            intent.putExtra("is_deep_link", false);
            context.startActivity(intent);
        } else if (view == savedCreditsText) {
            AccountNavigator navigator = getHostActivity().accountNavigator;
            Context context = getHostActivity();
            Objects.requireNonNull(navigator);
            context.startActivity(new Intent(context, SavedCreditsActivity.class));
        } else if (view == ordersText) {
            // Orders and addresses are opened by the navigator itself; openAddresses receives
            // false for both of its flags.
            getHostActivity().accountNavigator.openOrders(getHostActivity());
        } else if (view == addressesText) {
            getHostActivity().accountNavigator.openAddresses(getHostActivity(), false, false);
        } else if (view == notificationsText) {
            AccountNavigator navigator = getHostActivity().accountNavigator;
            Context context = getHostActivity();
            Objects.requireNonNull(navigator);
            context.startActivity(new Intent(context, NotificationActivity.class));
        } else if (view == shareText) {
            Context context = getHostActivity();
            // Fails with NullPointerException when the fragment is detached, because
            // getHostActivity then returns null.
            Objects.requireNonNull(context);
            // Builds a plain-text send intent that records this app's package and, below, the
            // calling activity's component under both the androidx and the support-library extra
            // keys, so a receiver reading either key finds them.
            Intent intent = new Intent().setAction("android.intent.action.SEND");
            intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
            intent.addFlags(524288);
            // Unwrap the context until the calling activity is found
            Context current = context;
            Activity activity;
            // Walks the ContextWrapper chain through getBaseContext. It stops at the first
            // Activity, or yields null once a context is not a wrapper; with the host activity as
            // the context it stops on the first pass.
            while (true) {
                if (!(current instanceof ContextWrapper)) {
                    activity = null;
                    break;
                }
                if (current instanceof Activity) {
                    activity = (Activity) current;
                    break;
                }
                current = ((ContextWrapper) current).getBaseContext();
            }
            if (activity != null) {
                ComponentName componentName = activity.getComponentName();
                intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
            }
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT",
                    (CharSequence) getResources().getString(R.string.share_app));
            // Resets the action and removes any stream extra and clip data so the intent carries
            // only text, then clears the lowest flag bit before wrapping it in a chooser with no
            // title.
            intent.setAction("android.intent.action.SEND");
            intent.removeExtra("android.intent.extra.STREAM");
            intent.setClipData(null);
            intent.setFlags(intent.getFlags() & ~1);
            context.startActivity(Intent.createChooser(intent, null));
        } else if (view == rateText) {
            // The store listing address is built from getPackageName, so it always points at the
            // installed package.
            getHostActivity().accountNavigator.openUrl(getHostActivity(), String.format("https://play.google.com/store/apps/details?id=%s",
                    getHostActivity().getPackageName()));
        } else if (view == supportText) {
            AccountNavigator navigator = getHostActivity().accountNavigator;
            Context context = getHostActivity();
            Objects.requireNonNull(navigator);
            context.startActivity(new Intent(context, SupportActivity.class));
        } else if (view == liveSupportText) {
            // Uses the fragment's own startActivity instead of the navigator, so this path does no
            // navigator check.
            startActivity(new Intent(getHostActivity(), ChatActivity.class));
        } else if (view == languageText) {
            // Dialogs go through the child fragment manager with an empty tag, so they belong to
            // this fragment and are destroyed along with it.
            new LanguageDialog().show(getChildFragmentManager(), "");
        } else if (view == deleteText) {
            new DeleteAccountDialog().show(getChildFragmentManager(), "");
        } else if (view == logoutText) {
            new LogoutDialog().show(getChildFragmentManager(), "");
        } else if (view == whatsappImage) {
            // The social icons open fixed addresses through the navigator's openUrl.
            getHostActivity().accountNavigator.openUrl(getHostActivity(), "https://api.whatsapp.com/send?phone=900000000000");
        } else if (view == facebookImage) {
            getHostActivity().accountNavigator.openUrl(getHostActivity(), "https://www.facebook.com/example-store/");
        } else if (view == instagramImage) {
            getHostActivity().accountNavigator.openUrl(getHostActivity(), "https://instagram.com/example-store");
        }
    }

    /**
     * Casts the attached activity; returns null before attach or after detach, and throws
     * ClassCastException if the host is not a HostActivity.
     */
    public final HostActivity getHostActivity() {
        return (HostActivity) getActivity();
    }
}

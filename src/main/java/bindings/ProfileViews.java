/*
 * Receives every view of the profile layout as constructor arguments in id order and keeps ten of
 * them in public final fields: the scroll root, six dividers, the username row, the version text
 * and the wallet balance text. The other arguments, such as the text rows, icons and cards, are
 * accepted but not stored. Callers can therefore reach only these ten views through this object,
 * read straight from its fields.
 */
package bindings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

/** The views of fragment_profile, passed in the order of their ids; keeps those the profile reads from it. */
public class ProfileViews {
    public final NestedScrollView root;
    public final View addressesDivider;
    public final View deleteDivider;
    public final View logoutDivider;
    public final View ordersDivider;
    public final View savedCreditDivider;
    public final View settingsDivider;
    public final RelativeLayout usernameLayout;
    public final AppCompatTextView version;
    public final AppCompatTextView walletBalance;

    /**
     * Arguments must come in exactly this order. Many parameters share a type, such as View or
     * AppCompatTextView, so swapping two of them still compiles and leaves a field pointing at the
     * wrong view.
     */
    public ProfileViews(NestedScrollView root, View addressesDivider, AppCompatTextView addresses, View deleteDivider,
                        AppCompatTextView delete, AppCompatImageView edit, AppCompatImageView facebook,
                        AppCompatImageView instagram, View languageDivider, AppCompatTextView language,
                        AppCompatTextView liveSupport, CardView loginCard, View logoutDivider, AppCompatTextView logout,
                        AppCompatTextView mobile, AppCompatTextView notifications, View ordersDivider,
                        AppCompatTextView orders, AppCompatTextView rate, View savedCreditDivider,
                        AppCompatTextView savedCredit, View settingsDivider, AppCompatTextView settings,
                        AppCompatTextView share, AppCompatTextView support, RelativeLayout usernameLayout,
                        AppCompatTextView username, AppCompatTextView version, AppCompatTextView walletBalance,
                        CardView walletCard, AppCompatTextView walletHistory, AppCompatImageView whatsapp) {
        this.root = root;
        this.addressesDivider = addressesDivider;
        this.deleteDivider = deleteDivider;
        this.logoutDivider = logoutDivider;
        this.ordersDivider = ordersDivider;
        this.savedCreditDivider = savedCreditDivider;
        this.settingsDivider = settingsDivider;
        this.usernameLayout = usernameLayout;
        this.version = version;
        this.walletBalance = walletBalance;
    }
}

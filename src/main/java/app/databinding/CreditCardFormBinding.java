/*
 * Collects the card form's views so form code reaches them by field: the number, name, month, year
 * and CVV fields, the card-type image, the save switch in its container, the title and the submit
 * button.
 */
package app.databinding;

import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.kyleduo.switchbutton.SwitchButton;

/** The views of fragment_credit_card_form. */
public final class CreditCardFormBinding {
    public final ScrollView rootView;
    public final AppCompatImageView cardTypeImageView;
    public final AppCompatEditText cvvEditText;
    public final AppCompatEditText monthEditText;
    public final AppCompatEditText nameEditText;
    public final TextInputEditText numberEditText;
    public final LinearLayoutCompat saveContainer;
    public final SwitchButton saveSwitch;
    public final AppCompatTextView submitTextView;
    public final AppCompatTextView titleTextView;
    public final AppCompatEditText yearEditText;

    /**
     * Arguments are matched by position only. The CVV, month, name and year fields all share the
     * type AppCompatEditText, so swapping two of them at the call site still compiles and wires
     * the wrong field. The number field is the only TextInputEditText.
     */
    public CreditCardFormBinding(ScrollView rootView, AppCompatImageView cardTypeImageView, AppCompatEditText cvvEditText,
                                 AppCompatEditText monthEditText, AppCompatEditText nameEditText, TextInputEditText numberEditText,
                                 LinearLayoutCompat saveContainer, SwitchButton saveSwitch, AppCompatTextView submitTextView,
                                 LinearLayoutCompat titleLayout, AppCompatTextView titleTextView, AppCompatEditText yearEditText) {
        this.rootView = rootView;
        this.cardTypeImageView = cardTypeImageView;
        this.cvvEditText = cvvEditText;
        this.monthEditText = monthEditText;
        this.nameEditText = nameEditText;
        this.numberEditText = numberEditText;
        this.saveContainer = saveContainer;
        this.saveSwitch = saveSwitch;
        this.submitTextView = submitTextView;
        this.titleTextView = titleTextView;
        this.yearEditText = yearEditText;
    }
}

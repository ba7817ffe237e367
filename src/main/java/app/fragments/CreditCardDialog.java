/*
 * Collects a card holder name, card number, expiry month and year, and CVV in a dialog, then hands
 * a new CreditCardModel to the host activity's listeners. Callers go through show, which stores
 * the payment method and any card to prefill before the view exists. onCreateView reads both to
 * set up the title, the save row and the field text. One TextWatcher instance serves all five
 * fields: onTextChanged masks the number, picks the card image and moves focus forward, while
 * afterTextChanged dims or brightens the submit button. onClick validates the fields in order,
 * then either flags the first bad one or builds the card, notifies the listeners and dismisses.
 */
package app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.kyleduo.switchbutton.SwitchButton;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.CreditCardModel;
import ist.swh.pazarapp.models.PaymentMethodModel;

import java.util.Calendar;

import base.BaseDialogFragment;
import listener.BagSelectionListener;
import listener.CardClickListener;
import app.databinding.CreditCardFormBinding;
import app.util.ViewFinder;
import app.models.CardAssociation;
import app.util.AppUtils;

public class CreditCardDialog extends BaseDialogFragment implements TextWatcher, View.OnClickListener {
    /**
     * Set in onCreateView only when the host activity implements BagSelectionListener and left
     * null otherwise, which is why onClick checks it before calling.
     */
    public BagSelectionListener paymentListener;
    /**
     * Set the same way for CardClickListener; both listeners can be set at once, and then both are
     * notified on submit.
     */
    public CardClickListener creditCardListener;
    public CreditCardFormBinding binding;
    public LinearLayoutCompat saveContainer;
    public AppCompatEditText nameEditText;
    public TextInputEditText numberEditText;
    public AppCompatEditText monthEditText;
    public AppCompatEditText yearEditText;
    public AppCompatEditText cvvEditText;
    public AppCompatTextView submitTextView;
    public AppCompatImageView cardTypeImageView;
    public SwitchButton saveSwitch;
    public PaymentMethodModel paymentMethod;
    public CreditCardModel creditCard;
    /**
     * Upper bound for the two-digit expiry year, 21 past the current two-digit year; if the
     * current year ends in 30, years 30 through 51 pass the checks in onTextChanged and onClick.
     */
    public final int maxYear = 21 + (Calendar.getInstance().get(Calendar.YEAR) % 100);
    /**
     * Lower bound for the expiry year is the current two-digit year itself, so a card expiring
     * this year is still accepted.
     */
    public final int minYear = Calendar.getInstance().get(Calendar.YEAR) % 100;

    //region Overrides
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_credit_card_form, container, false);
        // missingId always holds the ID of the lookup in progress, so when any lookup returns null
        // the code falls out of the nested ifs to the throw at the end, which names that exact
        // view.
        int missingId = R.id.card_type_image_view;
        AppCompatImageView cardTypeImage = (AppCompatImageView) ViewFinder.findViewInChildren(view, R.id.card_type_image_view);
        if (cardTypeImage != null) {
            missingId = R.id.cvv_edit_text;
            AppCompatEditText cvvText = (AppCompatEditText) ViewFinder.findViewInChildren(view, R.id.cvv_edit_text);
            if (cvvText != null) {
                missingId = R.id.icon_image_view;
                // The icon view must exist, but it is not kept: no field or binding argument
                // refers to it.
                if ((AppCompatImageView) ViewFinder.findViewInChildren(view, R.id.icon_image_view) != null) {
                    missingId = R.id.month_edit_text;
                    AppCompatEditText monthText = (AppCompatEditText) ViewFinder.findViewInChildren(view, R.id.month_edit_text);
                    if (monthText != null) {
                        missingId = R.id.name_edit_text;
                        AppCompatEditText nameText = (AppCompatEditText) ViewFinder.findViewInChildren(view, R.id.name_edit_text);
                        if (nameText != null) {
                            missingId = R.id.number_edit_text;
                            TextInputEditText numberText = (TextInputEditText) ViewFinder.findViewInChildren(view, R.id.number_edit_text);
                            if (numberText != null) {
                                missingId = R.id.save_linear_layout;
                                LinearLayoutCompat saveLayout = (LinearLayoutCompat) ViewFinder.findViewInChildren(view, R.id.save_linear_layout);
                                if (saveLayout != null) {
                                    missingId = R.id.save_switch_button;
                                    SwitchButton saveButton = (SwitchButton) ViewFinder.findViewInChildren(view, R.id.save_switch_button);
                                    if (saveButton != null) {
                                        missingId = R.id.submit_text_view;
                                        AppCompatTextView submitView = (AppCompatTextView) ViewFinder.findViewInChildren(view,
                                                R.id.submit_text_view);
                                        if (submitView != null) {
                                            missingId = R.id.title_layout_view;
                                            LinearLayoutCompat titleLayout = (LinearLayoutCompat) ViewFinder.findViewInChildren(view,
                                                    R.id.title_layout_view);
                                            if (titleLayout != null) {
                                                missingId = R.id.title_text_view;
                                                AppCompatTextView titleView = (AppCompatTextView) ViewFinder.findViewInChildren(view,
                                                        R.id.title_text_view);
                                                if (titleView != null) {
                                                    missingId = R.id.year_edit_text;
                                                    AppCompatEditText yearText = (AppCompatEditText) ViewFinder.findViewInChildren(view,
                                                            R.id.year_edit_text);
                                                    if (yearText != null) {
                                                        // The root is cast to ScrollView, so the layout's
                                                        // top element must be one.
                                                        binding = new CreditCardFormBinding((ScrollView) view, cardTypeImage, cvvText,
                                                                monthText, nameText, numberText, saveLayout, saveButton, submitView,
                                                                titleLayout, titleView, yearText);
                                                        // Without a payment method the title row is hidden;
                                                        // with one, it shows the method's name.
                                                        if (paymentMethod == null) {
                                                            titleLayout.setVisibility(View.GONE);
                                                        } else {
                                                            titleLayout.setVisibility(View.VISIBLE);
                                                            binding.titleTextView.setText(paymentMethod.getName());
                                                        }
                                                        saveContainer = binding.saveContainer;
                                                        nameEditText = binding.nameEditText;
                                                        numberEditText = binding.numberEditText;
                                                        cvvEditText = binding.cvvEditText;
                                                        monthEditText = binding.monthEditText;
                                                        yearEditText = binding.yearEditText;
                                                        submitTextView = binding.submitTextView;
                                                        cardTypeImageView = binding.cardTypeImageView;
                                                        saveSwitch = binding.saveSwitch;

                                                        // Host capabilities are detected by interface; a
                                                        // host implementing neither interface leaves both
                                                        // listeners null, and submit then only dismisses.
                                                        if (getHostActivity() instanceof BagSelectionListener) {
                                                            paymentListener = (BagSelectionListener) getHostActivity();
                                                        }

                                                        if (getHostActivity() instanceof CardClickListener) {
                                                            creditCardListener = (CardClickListener) getHostActivity();
                                                        }

                                                        // Prefill happens only for a card with a non-null
                                                        // name. It runs before the watchers are added, so
                                                        // these setText calls do not trigger the mask or
                                                        // focus logic in onTextChanged.
                                                        if (creditCard != null && creditCard.getName() != null) {
                                                            nameEditText.setText(creditCard.getName());
                                                            numberEditText.setText(creditCard.getNumber());
                                                            monthEditText.setText(creditCard.getMonth());
                                                            yearEditText.setText(creditCard.getYear());
                                                            cvvEditText.setText(creditCard.getCvv());
                                                        }

                                                        // Like the title, the save-card row appears only
                                                        // when a payment method was given.
                                                        saveContainer.setVisibility(paymentMethod == null ? View.GONE : View.VISIBLE);
                                                        nameEditText.addTextChangedListener(this);
                                                        numberEditText.addTextChangedListener(this);
                                                        monthEditText.addTextChangedListener(this);
                                                        yearEditText.addTextChangedListener(this);
                                                        cvvEditText.addTextChangedListener(this);
                                                        saveContainer.setOnClickListener(this);
                                                        submitTextView.setOnClickListener(this);
                                                        // Run once after the prefill so the button's dimming
                                                        // already matches any prefilled text before the user
                                                        // types.
                                                        updateSubmitState();
                                                        nameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                                                        nameEditText.setFilters(new InputFilter[]{NameFilters.ALPHA_ONLY});
                                                        // The filters are set after the prefill, so they
                                                        // govern later edits. The number allows 19
                                                        // characters, 16 digits plus the three separators in
                                                        // the mask; the month and year allow 2 and the CVV
                                                        // 3, the same lengths updateSubmitState and onClick
                                                        // require.
                                                        numberEditText.setFilters(createInputFilters(19, true));
                                                        monthEditText.setFilters(createInputFilters(2, false));
                                                        yearEditText.setFilters(createInputFilters(2, false));
                                                        cvvEditText.setFilters(createInputFilters(3, false));

                                                        return binding.rootView;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns the ID in
        // missingId into its resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher is shared, so the field with focus decides which branch handles the change;
        // a change while none of the four fields is focused runs no branch.
        if (numberEditText.isFocused()) {
            try {
                StringBuilder sb = new StringBuilder(s);
                // Only insertions are formatted; a deletion has count 0 and skips this block, so
                // backspacing over a space does not put it straight back.
                if (count > 0) {
                    String mask = "#### #### #### ####";
                    String maskCaret = mask;
                    String mString = sb.toString();
                    boolean continueVerification = true;
                    // First pass: the text is accepted as is if every position where the mask has
                    // a space already holds a space.
                    for (int i = 0; i < mString.length(); i++) {
                        char m = maskCaret.charAt(i);
                        if (m != '#' && mString.charAt(i) != m) {
                            continueVerification = false;
                            break;
                        }
                    }
                    if (!continueVerification) {
                        // Second pass inserts the missing space at each such position. sb grows as
                        // it goes, so later positions are checked against the shifted text:
                        // pasting 123456789 gives 1234 56789 after the first insertion and 1234
                        // 5678 9 after the second.
                        for (int i = 0; i < sb.length(); i++) {
                            char m = mask.charAt(i);
                            if (m != '#' && sb.charAt(i) != m) {
                                sb.insert(i, m);
                            }
                        }
                        // setText fires this watcher again with the formatted text, which now
                        // passes the first check and is left alone; the caret is then moved to the
                        // end.
                        numberEditText.setText(sb);
                        numberEditText.setSelection(numberEditText.getText().length());
                    }
                }
            } catch (StringIndexOutOfBoundsException e) {
                // Input longer than the mask is left as typed.
            }

            // The association is computed from the digits alone, with the spaces removed, on every
            // change to the number.
            String cardType = CardAssociation.of(numberEditText.getText().toString().trim().replace(" ", "")).name();
            if (cardType.contentEquals("UNKNOWN")) {
                // INVISIBLE keeps the image's space in the layout while no association is
                // recognised.
                cardTypeImageView.setVisibility(View.INVISIBLE);
            } else {
                cardTypeImageView.setVisibility(View.VISIBLE);
                if (cardType.contentEquals("VISA")) {
                    cardTypeImageView.setImageResource(R.drawable.img_visa);
                } else if (cardType.contentEquals("MASTER_CARD")) {
                    cardTypeImageView.setImageResource(R.drawable.img_master_card);
                } else if (cardType.contentEquals("TROY")) {
                    cardTypeImageView.setImageResource(R.drawable.img_troy);
                }
            }

            // Nineteen characters means all four groups are full, so focus jumps to the month
            // field.
            if (numberEditText.getText().toString().length() == 19) {
                monthEditText.requestFocus();
            }
        } else if (monthEditText.isFocused()) {
            // Focus advances only on a two-digit month of at most 12: 13 stays put while 05 moves
            // on. A 00 also moves on here and is rejected later in onClick.
            if (monthEditText.getText().toString().length() == 2 && Integer.parseInt(monthEditText.getText().toString().trim()) <= 12) {
                yearEditText.requestFocus();
            }
        } else if (yearEditText.isFocused()) {
            // Focus advances only for a year inside minYear to maxYear, the same range onClick
            // enforces.
            if (yearEditText.getText().toString().length() == 2 && Integer.parseInt(yearEditText.getText().toString().trim()) <= maxYear && Integer.parseInt(yearEditText.getText().toString().trim()) >= minYear) {
                cvvEditText.requestFocus();
            }
        } else if (cvvEditText.isFocused()) {
            // At three CVV digits the field gives up focus, which ends the forward chain of focus
            // moves.
            if (cvvEditText.getText().toString().length() == 3) {
                new Handler().postDelayed(() -> {
                }, 50L);
                cvvEditText.clearFocus();
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after every edit of any of the five fields, keeping the button's alpha current.
        updateSubmitState();
    }

    @Override
    public final void onClick(View view) {
        // The whole save row is the touch target, and tapping it flips the switch.
        if (view == saveContainer) {
            saveSwitch.setChecked(!saveSwitch.isChecked());
        } else if (view == submitTextView) {
            String name = nameEditText.getText().toString().trim();
            String number = numberEditText.getText().toString().trim();
            String month = monthEditText.getText().toString().trim();
            String year = yearEditText.getText().toString().trim();
            String cvc = cvvEditText.getText().toString().trim();

            // The checks run in this order on trimmed text, and only the first failing field gets
            // an error, so the user fixes the form one field at a time.
            if (name.isEmpty()) {
                AppUtils.showFieldError(getHostActivity(), nameEditText, R.string.credit_card_name_warning);
            } else if (number.length() != 19) {
                AppUtils.showFieldError(getHostActivity(), numberEditText, R.string.credit_card_number_warning);
            } else if (month.length() != 2) {
                AppUtils.showFieldError(getHostActivity(), monthEditText, R.string.credit_card_month_warning);
            } else if (Integer.parseInt(month) > 12 || Integer.parseInt(month) < 1) {
                AppUtils.showFieldError(getHostActivity(), monthEditText, R.string.credit_card_month_warning_invalid);
            } else if (year.length() != 2) {
                AppUtils.showFieldError(getHostActivity(), yearEditText, R.string.credit_card_year_warning);
            } else if (Integer.parseInt(year) > maxYear || Integer.parseInt(year) < minYear) {
                AppUtils.showFieldError(getHostActivity(), yearEditText, R.string.credit_card_year_warning_invalid);
            } else if (cvc.length() != 3) {
                AppUtils.showFieldError(getHostActivity(), cvvEditText, R.string.credit_card_cvc_warning);
            } else {
                // A fresh model is built on each successful submit, replacing whatever card show
                // passed in, and it is marked as new.
                creditCard = new CreditCardModel();
                creditCard.setNew(true);
                creditCard.setName(name);
                // The number is stored with its separators, such as 1234 5678 9012 3456, while the
                // association below is computed from the digits only.
                creditCard.setNumber(number);
                // The last four digits, wherever the spaces stand.
                String digits = number.replace(" ", "");
                creditCard.setLastNumber(digits.substring(digits.length() - 4));
                creditCard.setMonth(month);
                creditCard.setYear(year);
                creditCard.setCvv(cvc);
                // The switch state is recorded even when the save row is hidden, and in that case
                // the user could not have changed it.
                creditCard.setSaveIt(saveSwitch.isChecked());
                creditCard.setAssociation(CardAssociation.of(number.replace(" ", "")).name());

                // The card is attached to the payment method before that listener is told, so the
                // listener receives a method that already holds the card.
                if (paymentMethod != null) {
                    paymentMethod.setCreditCardModel(creditCard);
                    if (paymentListener != null) {
                        paymentListener.onPaymentMethodSelected(paymentMethod);
                    }
                }

                // Notified independently of the payment path; a host implementing both interfaces
                // gets both calls.
                if (creditCardListener != null) {
                    creditCardListener.onCardClick(creditCard);
                }

                // Reached only after every check passes, so a failed validation keeps the dialog
                // open.
                dismiss();
            }
        }
    }

    public final void show(FragmentManager fragmentManager, PaymentMethodModel data, CreditCardModel card) {
        // These must be set before super.show, because onCreateView reads them when the view is
        // built.
        paymentMethod = data;
        creditCard = card;
        super.show(fragmentManager, "");
    }
    //endregion

    //region Utils
    public final void updateSubmitState() {
        // Only lengths are checked here, and on untrimmed text; range checks are left to onClick.
        // The alpha is only a visual hint, since the submit click handler stays attached either
        // way.
        if (nameEditText.getText().toString().isEmpty()
                || numberEditText.getText().toString().length() != 19
                || monthEditText.getText().toString().length() != 2
                || yearEditText.getText().toString().length() != 2
                || cvvEditText.getText().toString().length() != 3) {
            submitTextView.setAlpha(0.5f);
        } else {
            submitTextView.setAlpha(1);
        }
    }

    public final InputFilter[] createInputFilters(int length, boolean digitsOnly) {
        // The length filter comes first, and DigitsOnlyFilter gets the flag exactly as passed.
        return new InputFilter[]{new InputFilter.LengthFilter(length), new DigitsOnlyFilter(digitsOnly)};
    }
    //endregion
}

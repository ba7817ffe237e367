/*
 * Shows saved credit cards as rows, one per CreditCardModel, each inflated from
 * DeleteAccountBinding into a BindingViewHolder. A bind builds a label from the card's last number
 * and its bank name if there is one. It shows a network logo only for three known association
 * codes. It then attaches click handlers to the action image and, when the holder's selection
 * field is set, to the whole row. Whether a BagSelectionListener was supplied decides which holder
 * constructor onCreateViewHolder uses, so the same adapter serves both a plain list and a
 * selection list.
 */
package app.ui.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DeleteAccountBinding;
import listeners.ProductClickListener;
import listener.BagSelectionListener;
import listener.CardClickListener;
import app.viewholder.BindingViewHolder;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.CreditCardModel;

import java.util.List;

public final class CreditCardAdapter extends RecyclerView.Adapter {
    /**
     * Stays null when the two-argument constructor is used; onCreateViewHolder checks it to choose
     * between the two holder constructors.
     */
    public BagSelectionListener listener;
    public final CardClickListener cardListener;
    public final List<CreditCardModel> cards;

    public CreditCardAdapter(BagSelectionListener listener, CardClickListener cardListener, List<CreditCardModel> cards) {
        this.listener = listener;
        this.cardListener = cardListener;
        this.cards = cards;
    }

    public CreditCardAdapter(CardClickListener cardListener, List<CreditCardModel> cards) {
        this.cardListener = cardListener;
        this.cards = cards;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder cardHolder = (BindingViewHolder) holder;
        CreditCardModel card = cards.get(cardHolder.getAdapterPosition());
        // With a bank name the label uses the two-argument format string (last number, then bank
        // name); without one it falls back to the number-only format.
        if (card.getBankName() != null) {
            cardHolder.binding.nameText.setText(String.format(cardHolder.context.getString(R.string.saved_cards_name), card.getLastNumber(), card.getBankName()));
        } else {
            cardHolder.binding.nameText.setText(String.format(cardHolder.context.getString(R.string.saved_cards_name_only_number), card.getLastNumber()));
        }

        // Zero means no logo: a null association, or any value other than exactly VISA,
        // MASTER_CARD or TROY, leaves logoRes at 0 and the image is hidden.
        int logoRes;
        if (card.getAssociation() != null) {
            if (card.getAssociation().contentEquals("VISA")) {
                logoRes = R.drawable.img_visa;
            } else if (card.getAssociation().contentEquals("MASTER_CARD")) {
                logoRes = R.drawable.img_master_card;
            } else if (card.getAssociation().contentEquals("TROY")) {
                logoRes = R.drawable.img_troy;
            } else {
                logoRes = 0;
            }
        } else {
            logoRes = 0;
        }

        if (logoRes != 0) {
            cardHolder.binding.associationImage.setImageResource(logoRes);
            cardHolder.binding.associationImage.setVisibility(View.VISIBLE);
        } else {
            cardHolder.binding.associationImage.setVisibility(View.GONE);
        }

        // The action image's click handler receives the holder, the card and the constant 3.
        cardHolder.binding.actionImage.setOnClickListener(new im.crisp.client.internal.ui.a.a.q(cardHolder, card, 3));
        // The row itself gets a click handler only when the holder's selection field is non-null.
        if (cardHolder.selection != null) {
            cardHolder.binding.getRoot().setOnClickListener(new ProductClickListener(cardHolder, card, 3));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders created without a BagSelectionListener receive only the card listener; otherwise
        // both listeners are passed.
        if (listener == null) {
            return new BindingViewHolder(DeleteAccountBinding.inflate(LayoutInflater.from(parent.getContext()), parent), parent.getContext(), cardListener);
        } else {
            return new BindingViewHolder(DeleteAccountBinding.inflate(LayoutInflater.from(parent.getContext()), parent), parent.getContext(), cardListener, listener);
        }
    }
}

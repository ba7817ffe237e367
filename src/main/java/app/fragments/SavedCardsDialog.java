/*
 * Shows saved credit cards in a dialog. Tapping a card shows a loading overlay and asks
 * SavedCardsViewModel to remove it, and the add-card button closes the dialog and hands off to the
 * selection listener. Callers open it through showWithCards, which supplies the cards and the
 * listener that onCreateView passes to CreditCardAdapter. onCreateView also observes the
 * repository's live data and event source and installs CardsLayoutListener to shape the add-card
 * button; onStart stretches the bottom sheet to full height.
 */
package app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import layouts.ChildViewBinding;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.task.CardObservers;
import app.task.DualArgTaskRunnable;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.CreditCardModel;

import java.util.List;

import app.ui.recycler.CreditCardAdapter;
import base.BaseDialogFragment;
import events.EventSource;
import app.util.ViewFinder;
import layouts.SavedCardsBinding;
import listener.BagSelectionListener;
import listener.CardClickListener;
import observers.AuthStateObserver;
import app.viewmodel.SavedCardsViewModel;

public class SavedCardsDialog extends BaseDialogFragment implements View.OnClickListener, CardClickListener {

    public SavedCardsViewModel viewModel;

    public SavedCardsBinding binding;

    public BagSelectionListener selectionListener;

    /**
     * Set by showWithCards; the adapter receives this list, and it stays null if the dialog is
     * opened through plain show.
     */
    public List<CreditCardModel> cards;

    public CardView addCardView;

    public CreditCardAdapter cardsAdapter;

    public static final int DEFAULT_FLAG = 0;

    public SavedCardsDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_card, container, false);
        int id;
        // Each required child view is looked up in turn; the first missing one is reported by its ID
        missingView:
        {
            id = R.id.add_card_view;
            CardView cardView = (CardView) ViewFinder.findViewInChildren(view, id);
            if (cardView == null) break missingView;
            id = R.id.cards_list_recycler;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findViewInChildren(view, id);
            if (recyclerView == null) break missingView;
            id = R.id.loading_view_layout;
            View loadingView = ViewFinder.findViewInChildren(view, id);
            if (loadingView == null) break missingView;

            FrameLayout loadingLayout = (FrameLayout) loadingView;
            // 10 is passed as a mode value to ChildViewBinding; its meaning is not shown here.
            ChildViewBinding loading = new ChildViewBinding(loadingLayout, loadingLayout, 10);
            binding = new SavedCardsBinding((LinearLayoutCompat) view, cardView, recyclerView, loading);

            viewModel = new ViewModelProvider(this).get(SavedCardsViewModel.class);

            addCardView = binding.addCardView;

            // Reads cards and selectionListener, so both must be set before the view is created;
            // this dialog serves as the card click listener.
            cardsAdapter = new CreditCardAdapter(selectionListener, this, cards);
            binding.cardsList.setAdapter(cardsAdapter);

            addCardView.setOnClickListener(this);

            // Both observers are bound to the view lifecycle owner, so they stop when the dialog's
            // view is destroyed and are added again on the next onCreateView.
            viewModel.repository.cardsLiveData.observe(getViewLifecycleOwner(), new AuthStateObserver(this, 9));

            EventSource eventSource = (EventSource) viewModel.repository.eventSource;
            eventSource.observe(getViewLifecycleOwner(), CardObservers.cardsObserver);

            // CardsLayoutListener needs a measured height, so the rounding and the list padding
            // wait for the first layout pass.
            addCardView.getViewTreeObserver().addOnGlobalLayoutListener(new CardsLayoutListener(this));

            return binding.root;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCardClick(Object card) {
        if (card instanceof CreditCardModel) {
            // Only CreditCardModel items act; the overlay is shown before removal starts.
            setLoading(true);

            viewModel.removeCard((CreditCardModel) card);
        }
    }

    public void showWithCards(
            @NonNull FragmentManager manager,
            @NonNull List<CreditCardModel> cards,
            @NonNull BagSelectionListener selectionListener
    ) {
        // show commits a fragment transaction that runs later, so assigning the fields after it
        // still happens before onCreateView reads them.
        super.show(manager, "");

        this.cards = cards;
        this.selectionListener = selectionListener;
    }

    @Override
    public void onClick(View view) {
        if (view == addCardView) {
            // Dismisses before handing off to the listener's add-card dialog.
            dismiss();

            selectionListener.showAddCardDialog();
        }
    }

    public void setLoading(boolean state) {
        // Hiding uses INVISIBLE, so the overlay keeps its space; the translucent black background
        // and the elevation are applied on every call so the overlay draws over the list.
        binding.loading.child.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
        binding.loading.child.setBackgroundColor(Color.parseColor("#33000000"));
        binding.loading.child.setElevation(3f);
    }

    @Override
    public void onStart() {
        super.onStart();

        View bottomSheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // Requires the dialog to contain the Material bottom-sheet view; its height is forced to
        // match the parent before the posted task runs on a later turn of the UI loop.
        bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        View view = getView();

        view.post(new DualArgTaskRunnable(view, bottomSheet, 11));
    }
}

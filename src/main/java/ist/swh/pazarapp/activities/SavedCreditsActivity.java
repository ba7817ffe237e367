/*
 * Lists the saved cards through SavedCardsViewModel. loadSavedCards feeds the repository's
 * savedCardsLiveData, whose observer replaces the whole list and refreshes the empty text.
 * cardsLiveData goes to SharedCallback kind 7. Deleting a card shows the progress overlay; the
 * eventSource status hides it again and closes the screen as logged out on 401.
 */
package ist.swh.pazarapp.activities;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.task.SharedCallback;
import app.ui.recycler.CreditCardAdapter;
import app.viewmodel.SavedCardsViewModel;
import base.HostActivity;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.databinding.ActivitySavedCreditsBinding;
import ist.swh.pazarapp.models.CreditCardModel;
import listener.CardClickListener;
import listeners.SavedCreditsLayoutListener;

/** The user's saved cards; a card's action icon deletes it (SharedCallback kind 7 takes it off the list). */
public class SavedCreditsActivity extends HostActivity implements CardClickListener {
    public ActivitySavedCreditsBinding binding;
    public CardView floatingCard;
    public final List<CreditCardModel> creditCards = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    SavedCardsViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_credits);
        setTitle(R.string.saved_credits_title);
        binding = new ActivitySavedCreditsBinding(this);
        floatingCard = findViewById(R.id.saved_credits_floating_card);
        adapter = new CreditCardAdapter(this, creditCards);
        binding.contentList.setAdapter(adapter);
        // Tapping the floating card closes the screen.
        floatingCard.setOnClickListener(v -> finish());
        floatingCard.getViewTreeObserver().addOnGlobalLayoutListener(new SavedCreditsLayoutListener(this));
        viewModel = new ViewModelProvider(this).get(SavedCardsViewModel.class);
        viewModel.repository.savedCardsLiveData.observe(this, cards -> {
            // The list is replaced, not merged, on each emission, so removed cards disappear
            // without separate bookkeeping.
            creditCards.clear();
            creditCards.addAll(cards);
            adapter.notifyDataSetChanged();
            updateEmptyState();
        });
        viewModel.repository.cardsLiveData.observe(this, new SharedCallback(this, 7));
        viewModel.repository.eventSource.observe(this, status -> {
            // Progress is hidden for any status, success or failure, so each removal started in
            // onCardClick ends here.
            showProgress(false);
            if (status == 401) {
                closeLoggedOut();
            }
        });
        viewModel.loadSavedCards();
    }

    /** The delete icon of a card. */
    @Override
    public void onCardClick(Object card) {
        // The overlay stays up until eventSource reports a status.
        showProgress(true);
        viewModel.removeCard((CreditCardModel) card);
    }

    public void showProgress(boolean show) {
        binding.progressLayout.container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updateEmptyState() {
        binding.emptyText.setVisibility(creditCards.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

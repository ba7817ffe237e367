package im.crisp.client.internal.ui.a.a;

import app.util.AccountNavigator;

import android.view.View;

import ist.swh.pazarapp.models.CategoryModel;
import ist.swh.pazarapp.models.CreditCardModel;

import app.ui.recycler.CategoryAdapter;
import app.viewholder.BindingViewHolder;

public final class q implements View.OnClickListener {

    public final Object e;
    public final Object f;
    public final int d;

    public q(Object first, Object second, int mode) {
        this.d = mode;
        this.e = first;
        this.f = second;
    }

    @Override public final void onClick(View view) {
        // The types of e and f depend on the mode. Mode 0 needs HelpdeskDialogFragment and String, mode 1 needs a
        // message and a picker option, mode 2 needs CategoryAdapter and CategoryModel, and any other mode needs
        // BindingViewHolder and CreditCardModel.
        switch (d) {
            case 0:
                HelpdeskDialogFragment.h((HelpdeskDialogFragment) e, (String) f, view);
                return;
            case 1:
                im.crisp.client.internal.ui.adapter.message.PickerChoiceHandler.onOptionClick((im.crisp.client.internal.chat.ChatMessage) e, (im.crisp.client.internal.data.content.PickerMessage.PickerOption) f, view);
                return;
            case 2:
                AccountNavigator.getInstance().openProducts(((CategoryAdapter) e).activity, ((CategoryAdapter) e).categories, ((CategoryModel) f).getId(), 0, false);
                return;
            default:
                ((BindingViewHolder) e).callback.onCardClick(((CreditCardModel) f));
        }
    }
}

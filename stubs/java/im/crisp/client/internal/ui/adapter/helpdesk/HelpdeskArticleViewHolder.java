// Stands in for the chat SDK's helpdesk article row, with its click listener.
package im.crisp.client.internal.ui.adapter.helpdesk;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.data.model.helpdesk.HelpdeskSearchResults;

public final class HelpdeskArticleViewHolder extends RecyclerView.ViewHolder {

    /** Told which article was tapped. */
    public interface Listener {
        void onArticleClick(HelpdeskSearchResults.Article article);
    }

    private final TextView title;

    HelpdeskArticleViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.crisp_helpdesk_article_title);
    }

    void bind(HelpdeskSearchResults.Article article, Listener listener) {
        title.setText(article.getTitle());
        itemView.setOnClickListener(view -> listener.onArticleClick(article));
    }
}

// Stands in for the chat SDK's helpdesk results adapter: one row per article found.
package im.crisp.client.internal.ui.adapter.helpdesk;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.data.model.helpdesk.HelpdeskSearchResults;

import java.util.ArrayList;
import java.util.List;

public final class HelpdeskArticlesAdapter extends RecyclerView.Adapter<HelpdeskArticleViewHolder> {

    private final HelpdeskArticleViewHolder.Listener listener;
    private final List<HelpdeskSearchResults.Article> articles = new ArrayList<>();

    public HelpdeskArticlesAdapter(HelpdeskArticleViewHolder.Listener listener) {
        this.listener = listener;
    }

    /** Shows these articles instead of the previous ones. */
    public void setArticles(List<HelpdeskSearchResults.Article> articles) {
        this.articles.clear();
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HelpdeskArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HelpdeskArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.crisp_row_helpdesk_article, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HelpdeskArticleViewHolder holder, int position) {
        holder.bind(articles.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }
}

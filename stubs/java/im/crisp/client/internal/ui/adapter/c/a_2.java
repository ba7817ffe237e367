// Stands in for the chat SDK's helpdesk results adapter (ui.adapter.c.a_2): one row per article found.
package im.crisp.client.internal.ui.adapter.c;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.d.a.a.c_2;

import java.util.ArrayList;
import java.util.List;

public final class a_2 extends RecyclerView.Adapter<b_2> {

    private final b_2.a_2 listener;
    private final List<c_2.a_2> articles = new ArrayList<>();

    public a_2(b_2.a_2 listener) {
        this.listener = listener;
    }

    /** Shows these articles instead of the previous ones. */
    public void a(List<c_2.a_2> articles) {
        this.articles.clear();
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public b_2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new b_2(LayoutInflater.from(parent.getContext()).inflate(R.layout.crisp_row_helpdesk_article, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull b_2 holder, int position) {
        holder.bind(articles.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }
}

// Stands in for the chat SDK's helpdesk article row (ui.adapter.c.b_2, with its click listener b_2.a_2).
package im.crisp.client.internal.ui.adapter.c;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.d.a.a.c_2;

public final class b_2 extends RecyclerView.ViewHolder {

    /** Told which article was tapped. */
    public interface a_2 {
        void a(c_2.a_2 article);
    }

    private final TextView title;

    b_2(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.crisp_helpdesk_article_title);
    }

    void bind(c_2.a_2 article, a_2 listener) {
        title.setText(article.getTitle());
        itemView.setOnClickListener(view -> listener.a(article));
    }
}

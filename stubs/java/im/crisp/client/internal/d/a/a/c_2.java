// Stands in for the chat SDK's helpdesk search results (d.a.a.c_2, with its article c_2.a_2), as the chat engine stand-in answers a search.
package im.crisp.client.internal.d.a.a;

import java.util.List;

public final class c_2 {

    /** One helpdesk article: its locale, slug and title. */
    public static final class a_2 {
        private final String locale;
        private final String slug;
        private final String title;

        public a_2(String locale, String slug, String title) {
            this.locale = locale;
            this.slug = slug;
            this.title = title;
        }

        public String a() {
            return locale;
        }

        public String b() {
            return slug;
        }

        public String getTitle() {
            return title;
        }
    }

    private final List<a_2> articles;

    public c_2(List<a_2> articles) {
        this.articles = articles;
    }

    /** The articles found, best first. */
    public List<a_2> e() {
        return articles;
    }
}

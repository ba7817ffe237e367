// Stands in for the chat SDK's helpdesk search results (with their articles), as the chat engine stand-in answers a search.
package im.crisp.client.internal.data.model.helpdesk;

import java.util.List;

public final class HelpdeskSearchResults {

    /** One helpdesk article: its locale, slug and title. */
    public static final class Article {
        private final String locale;
        private final String slug;
        private final String title;

        public Article(String locale, String slug, String title) {
            this.locale = locale;
            this.slug = slug;
            this.title = title;
        }

        public String getLocale() {
            return locale;
        }

        public String getSlug() {
            return slug;
        }

        public String getTitle() {
            return title;
        }
    }

    private final List<Article> articles;

    public HelpdeskSearchResults(List<Article> articles) {
        this.articles = articles;
    }

    /** The articles found, best first. */
    public List<Article> getArticles() {
        return articles;
    }
}

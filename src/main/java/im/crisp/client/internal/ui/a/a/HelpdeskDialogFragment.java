package im.crisp.client.internal.ui.a.a;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialog which shows helpdesk search results and the selected article.
 */
public final class HelpdeskDialogFragment extends DialogFragment implements im.crisp.client.internal.ui.adapter.helpdesk.HelpdeskArticleViewHolder.Listener {

    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreateView. Both methods must use
     * the same key for each value.
     */
    private static final String KEY_SEARCH_QUERY = "searchQuery";
    private static final String KEY_ARTICLE_URL = "articleURL";

    /**
     * Debounce delay in milliseconds. A search is sent only after the query has gone unchanged for
     * this long.
     */
    private static final int SEARCH_DELAY_MS = 200;

    /**
     * Page loaded when leaving an article. It is also stored in loadedUrl so the WebViewClient
     * lets this load through.
     */
    private static final String BLANK_PAGE = "about:blank";

    /**
     * A single timer thread runs every scheduled search. Its tasks must post view changes with
     * runOnUiThread.
     */
    private final Timer                   searchTimer = new Timer();
    /**
     * Made anew in each onAttach, so it exists before onCreateView sets it on the list.
     */
    private       im.crisp.client.internal.ui.adapter.helpdesk.HelpdeskArticlesAdapter resultsAdapter;
    /**
     * The last scheduled search, kept even after it ran; only a(String) replaces it.
     */
    private       TimerTask               searchTask;
    private       ObjectAnimator          loaderAnimator;
    private       LinearLayout            searchBar;
    private       AppCompatImageButton    searchCloseButton;
    private       AppCompatImageView      searchIcon;
    private       AppCompatImageView      searchLoader;
    private       AppCompatEditText       searchField;
    private       AppCompatTextView       searchSuggestion;
    private       FrameLayout             articleBar;
    private       AppCompatImageButton    articleBackButton;
    private       AppCompatImageButton    articleOpenButton;
    private       RecyclerView            resultsList;
    private       AppCompatTextView       noResultText;
    private       FrameLayout             articlePanel;
    private       WebView                 articleWebView;
    private       ProgressBar             articleProgress;
    private       LinearLayout            bottomBar;
    private       AppCompatImageView      bottomBarIcon;
    private       AppCompatTextView       bottomBarText;
    /**
     * The one URL the WebView may load itself; null until the first article or blank page is
     * shown.
     */
    private       String                  loadedUrl;
    /**
     * Listener for search results and search suggestions.
     */
    private final im.crisp.client.internal.data.SocketManager.Listener searchListener = new im.crisp.client.internal.data.SocketManager.Listener() {

        // Runs on the UI thread. An empty result list shows the no-result text instead of the
        // list. The loader always stops.
        private void showResults(im.crisp.client.internal.data.model.helpdesk.HelpdeskSearchResults results) {
            List<im.crisp.client.internal.data.model.helpdesk.HelpdeskSearchResults.Article> articles = results.getArticles();
            if (articles.isEmpty()) {
                resultsList.setVisibility(View.GONE);
                noResultText.setVisibility(View.VISIBLE);
            } else {
                noResultText.setVisibility(View.GONE);
                resultsList.setVisibility(View.VISIBLE);
                resultsAdapter.setArticles(articles);
            }
            HelpdeskDialogFragment.this.e();
        }

        private void showSuggestion(im.crisp.client.internal.data.model.helpdesk.HelpdeskSuggestion suggestion) {
            // Also stops the loader, so whichever of suggestion or results arrives first hides it.
            searchSuggestion.setText(suggestion.getText());
            HelpdeskDialogFragment.this.e();
        }

        @Override
        public void onHelpdeskSuggestion(im.crisp.client.internal.data.model.helpdesk.HelpdeskSuggestion suggestion) {
            // Search callbacks may come from a background thread. If the fragment is detached,
            // getActivity is null and the update is dropped.
            Activity activity = getActivity();
            if (activity != null) {
                // Called from the UI thread, runOnUiThread runs the update at once instead of
                // posting it.
                activity.runOnUiThread(() -> showSuggestion(suggestion));
            }
        }

        @Override
        public void onHelpdeskResults(im.crisp.client.internal.data.model.helpdesk.HelpdeskSearchResults results) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> showResults(results));
            }
        }

        // Only search results and suggestions concern this dialog, so the other events are
        // ignored.
        @Override public void a() { }

        @Override public void a(im.crisp.client.internal.b.a.a_2 data) { }

        @Override public void a(im.crisp.client.internal.b.a.e_2 data) { }

        @Override public void a(im.crisp.client.internal.chat.ChatMessage message) { }

        @Override public void a(im.crisp.client.internal.b.j_2.a_2 data) { }

        @Override public void a(im.crisp.client.internal.d.a.a.a_2 packet) { }

        @Override public void a(im.crisp.client.internal.d.a.a.e_2 packet) { }

        @Override public void a(im.crisp.client.internal.d.a.a.l_2 packet) { }

        @Override public void a(im.crisp.client.internal.network.socket.event.Session packet) { }

        @Override public void a(im.crisp.client.internal.utils.ChatUtils data) { }

        @Override public void a(Throwable error) { }

        @Override public void a(List<Long> ids) { }

        @Override public void a(boolean enabled) { }

        @Override public void b() { }

        @Override public void b(im.crisp.client.internal.chat.ChatMessage message) { }

        @Override public void c() { }

        @Override public void c(im.crisp.client.internal.chat.ChatMessage message) { }

        @Override public void d() { }

        @Override public void d(im.crisp.client.internal.chat.ChatMessage message) { }

        @Override public void e(im.crisp.client.internal.chat.ChatMessage message) { }

        @Override public void f(im.crisp.client.internal.chat.ChatMessage message) { }
    };

    /**
     * Create a new instance of the dialog.
     *
     * @return New instance of the dialog.
     */
    public static HelpdeskDialogFragment newInstance() {
        // No arguments are set; state comes back only through the saved bundle.
        return new HelpdeskDialogFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The adapter is created here, before onCreateView attaches it to the results list. It
        // reports article clicks back to this dialog.
        resultsAdapter = new im.crisp.client.internal.ui.adapter.helpdesk.HelpdeskArticlesAdapter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, so it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, im.crisp.client.internal.utils.ThemeManager.getDialogTheme());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Remove the default title bar of the dialog.
        //noinspection ConstantConditions
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Not attached here; the dialog takes the returned view.
        View view = inflater.inflate(R.layout.crisp_fragment_dialog_helpdesk, container, false);
        searchBar = view.findViewById(R.id.crisp_helpdesk_search_bar);
        searchCloseButton = view.findViewById(R.id.crisp_helpdesk_search_close);
        searchIcon = view.findViewById(R.id.crisp_helpdesk_search_icon);
        searchLoader = view.findViewById(R.id.crisp_helpdesk_search_loader);
        searchField = view.findViewById(R.id.crisp_helpdesk_search_field);
        searchSuggestion = view.findViewById(R.id.crisp_helpdesk_search_suggest);
        articleBar = view.findViewById(R.id.crisp_helpdesk_article_bar);
        articleBackButton = view.findViewById(R.id.crisp_helpdesk_article_back);
        articleOpenButton = view.findViewById(R.id.crisp_helpdesk_article_open);
        resultsList = view.findViewById(R.id.crisp_helpdesk_search_results);
        //noinspection ConstantConditions
        resultsList.setAdapter(resultsAdapter);
        noResultText = view.findViewById(R.id.crisp_helpdesk_search_noresult);
        articlePanel = view.findViewById(R.id.crisp_helpdesk_article);
        articleWebView = view.findViewById(R.id.crisp_helpdesk_article_content);
        // Navigation away from the page still goes through shouldOverrideUrlLoading below.
        articleWebView.getSettings().setJavaScriptEnabled(true);
        articleProgress = view.findViewById(R.id.crisp_helpdesk_article_progress);
        bottomBar = view.findViewById(R.id.crisp_helpdesk_bottombar);
        bottomBarIcon = view.findViewById(R.id.crisp_helpdesk_bottombar_icon);
        bottomBarText = view.findViewById(R.id.crisp_helpdesk_bottombar_text);
        // Re-reads the layout text as HTML, so markup in the string resource is rendered.
        bottomBarText.setText(im.crisp.client.internal.utils.StringUtils.fromHtml(bottomBarText.getText().toString()));
        // prepare loader animation
        loaderAnimator = ObjectAnimator.ofFloat(searchLoader, "rotation", 0, 360);
        // Turns the loader through 0 to 360 degrees every 1000 ms at constant speed, repeating
        // forever. e() pauses it so d() can resume it.
        loaderAnimator.setDuration(1000);
        loaderAnimator.setInterpolator(new LinearInterpolator());
        loaderAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // apply theme to views
        b();
        // bind listeners
        c();
        // handle an eventual restore (e.g. after rotation), else start a new search with search field empty
        if (savedInstanceState != null) {
            // Setting the text fires the TextWatcher, which schedules the search. The key is
            // absent only if it was never saved; then an empty search runs.
            String searchQuery = savedInstanceState.getString(KEY_SEARCH_QUERY);
            if (searchQuery != null) {
                searchField.setText(searchQuery);
            } else {
                a("");
            }
            // This is null unless an article was open when the state was saved.
            String articleURL = savedInstanceState.getString(KEY_ARTICLE_URL);
            if (articleURL != null) {
                b(articleURL);
            }
        } else {
            a("");
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The article URL is saved only while the article panel is visible. The query is never
        // saved as null.
        super.onSaveInstanceState(outState);
        // save the opened article and the search query
        outState.putString(KEY_ARTICLE_URL, articlePanel.getVisibility() == View.VISIBLE ? articleWebView.getUrl() : null);
        Editable query = searchField.getText();
        outState.putString(KEY_SEARCH_QUERY, query != null ? query.toString() : "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Results are received only between onStart and onStop. Anything arriving while the dialog
        // is stopped is lost.
        im.crisp.client.internal.data.SocketManager.getInstance().addListener(searchListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, so no listener stays registered while the dialog is stopped.
        im.crisp.client.internal.data.SocketManager.getInstance().removeListener(searchListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled Timer cannot schedule again, so a(String) after this would throw
        // IllegalStateException. A search already running still completes.
        searchTimer.cancel();
    }

    /**
     * Apply different colors to dialog's views.
     */
    private void b() {
        // The close and back buttons get the same background drawable instance.
        int color = im.crisp.client.internal.utils.ThemeManager.ThemeColor.getThemeColor().getRegular();
        int lightSurface = getResources().getColor(R.color.crisp_helpdesksearch_backbutton_background);
        // prepare drawables
        im.crisp.client.internal.utils.RoundedBackgroundDrawable regularBackground = new im.crisp.client.internal.utils.RoundedBackgroundDrawable(color, im.crisp.client.internal.utils.DimensionUtils.dpToPx(26));
        im.crisp.client.internal.utils.RoundedBackgroundDrawable smallBackground = new im.crisp.client.internal.utils.RoundedBackgroundDrawable(color, im.crisp.client.internal.utils.DimensionUtils.dpToPx(2));
        im.crisp.client.internal.utils.RoundedBackgroundDrawable lightRectBackground = new im.crisp.client.internal.utils.RoundedBackgroundDrawable(lightSurface, im.crisp.client.internal.utils.DimensionUtils.dpToPx(2));
        // register drawables to their views
        searchLoader.setBackgroundDrawable(regularBackground);
        articleOpenButton.setBackgroundDrawable(smallBackground);
        articleBackButton.setBackgroundDrawable(lightRectBackground);
        searchCloseButton.setBackgroundDrawable(lightRectBackground);
        // apply colors to other views
        bottomBarText.setTextColor(color);
        // A single empty state set matches every view state, so the icon is always tinted with the
        // theme color.
        bottomBarIcon.setImageTintList(new ColorStateList(new int[][]{new int[0]}, new int[]{color}));
        // SRC_IN keeps the bar's shape and paints it in the theme color.
        articleProgress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Bind listeners and callbacks to dialog's views.
     */
    private void c() {
        // Modes match the bridges at the end of this class: p_2 0 closes, f 1 handles the bottom
        // bar, and h_2 3 goes back from an article.
        searchCloseButton.setOnClickListener(new p_2(this, 0));
        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit schedules a debounced search, including one that empties the field.
                a(editable.toString());
            }

        });
        // Refers to the three-argument a, the IME action handler.
        searchField.setOnEditorActionListener(this::a);
        bottomBar.setOnClickListener(new f(this, 1));
        articleBackButton.setOnClickListener(new h_2(this, 3));
        articleWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the current article, equal to loadedUrl, loads inside the WebView. Any
                // other link opens externally and the WebView does not navigate.
                String normalizedUrl = im.crisp.client.internal.utils.StringUtils.normalizeUrl(url);
                if (normalizedUrl.equals(loadedUrl)) {
                    return false;
                } else {
                    // Open the link in the webbrowser
                    c(url);
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Also shown for the blank page that f() loads.
                articleProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                articleProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handle click on the bottom bar.
     *
     * @param view Bottom bar view.
     */
    private void b(@SuppressWarnings("unused") View view) {
        // Does nothing if the activity is detached, or there is no session or no helpdesk.
        FragmentActivity activity = getActivity();
        im.crisp.client.internal.network.socket.event.Session session = im.crisp.client.internal.core.CrispSessionManager.getInstance().getSession();
        im.crisp.client.internal.network.socket.event.Session.Settings.Helpdesk settings = session != null ? session.settings.getHelpdesk(true) : null;
        if (activity != null && settings != null) {
            settings
            .open(activity);
        }
    }

    /**
     * Handle click on helpdesk article's back button.
     *
     * @param view Back button view.
     */
    private void a(@SuppressWarnings("unused") View view) {
        f();
    }

    /**
     * Handle click on helpdesk article's open button.
     *
     * @param url  Url of the shown article.
     * @param view Open button view.
     */
    private void a(String url, @SuppressWarnings("unused") View view) {
        c(url);
    }

    /**
     * Handle clicks on articles present in search results.
     *
     * @param article Selected article.
     */
    @Override
    public void onArticleClick(im.crisp.client.internal.data.model.helpdesk.HelpdeskSearchResults.Article article) {
        // Returns silently if the session, the settings or the settings URI is missing. Example:
        // base "B", locale "A" and slug "C" give "B/A/article/C".
        im.crisp.client.internal.network.socket.event.Session session = im.crisp.client.internal.core.CrispSessionManager.getInstance().getSession();
        if (session == null) {
            return;
        }
        im.crisp.client.internal.network.socket.event.Session.Settings.Helpdesk settings = session.settings.getHelpdesk(true);
        if (settings == null) {
            return;
        }
        Uri settingsUri = settings.getUri();
        if (settingsUri != null) {
            b(settingsUri.toString() + "/" + article.getLocale() + "/article/" + article.getSlug());
        }
    }

    /**
     * Handle external link click on article.
     *
     * @param url URL of the linked site.
     */
    private void c(String url) {
        // Nothing opens if the fragment is detached or no app can handle the link, which avoids an
        // exception from startActivity.
        Context context = getActivity();
        if (context != null) {
            // Started from the activity, so no new-task flag is needed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Handle click on dialog's close button.
     *
     * @param view Close button view.
     */
    private void c(@SuppressWarnings("unused") View view) {
        dismiss();
    }

    /**
     * Handle action on search field's IME keyboard.
     *
     * @param view     Input view.
     * @param actionId Identifier of the action.
     * @param event    Event object returned from the IME keyboard.
     * @return {@code false}.
     */
    private boolean a(@SuppressWarnings("unused") TextView view, int actionId, @SuppressWarnings("unused") KeyEvent event) {
        // Returning false leaves the action unconsumed, so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // when pressing the search button from IME's keyboard start a search
            Editable search = searchField.getText();
            a(search != null ? search.toString() : "");
        }
        return false;
    }

    /**
     * Start search request to be sent after {@code SEARCH_DELAY_MS} milliseconds.
     *
     * @param query Text to searched.
     */
    private void a(String query) {
        // cancel eventually existing search request
        if (searchTask != null) {
            // Only the last query typed within the delay is sent. For example, typing "abc" quickly
            // sends a single search for "abc". This cannot stop a task that is already running.
            searchTask.cancel();
            searchTask = null;
        }
        // schedule a new search request after SEARCH_DELAY_MS milliseconds
        searchTask = new TimerTask() {

            private void a() {
                // Calls the dialog's d(); wrapped so runOnUiThread can take a method reference.
                d();
            }

            @Override
            public void run() {
                // activate loading animation (must run on main thread)
                Activity activity = getActivity();
                // run() executes on the timer thread. The loader is started on the UI thread,
                // while the search request is sent from the timer thread.
                if (activity != null) {
                    // this::a is the task's own a(), not the dialog's a(String).
                    activity.runOnUiThread(this::a);
                }
                // Sent even when the activity is gone; only the loader start depends on it.
                im.crisp.client.internal.data.SocketManager.getInstance()
                .searchHelpdesk(query);
            }

        };
        // The delay counts from the latest call. Example: keys at 0, 100 and 400 ms send searches
        // at about 300 and 600 ms.
        searchTimer.schedule(searchTask, SEARCH_DELAY_MS);
        // remove previous title
        if (query.isEmpty()) {
            // An empty query clears the suggestion at once, without waiting for the response.
            searchSuggestion.setText(null);
        }
    }

    /**
     * Start searchbar loader animation.
     */
    private void d() {
        searchIcon.setVisibility(View.GONE);
        searchLoader.setVisibility(View.VISIBLE);
        // Resuming a paused animator continues the rotation from where it stopped instead of
        // restarting it.
        if (loaderAnimator.isPaused()) {
            loaderAnimator.resume();
        } else {
            // Also the path for the first run, when the animator was never started.
            loaderAnimator.start();
        }
    }

    /**
     * Stop searchbar loader animation.
     */
    private void e() {
        searchLoader.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
        // Paused, not cancelled, so the next d() can resume it.
        loaderAnimator.pause();
    }

    /**
     * Show article with the given URL.
     *
     * @param url Url of the article.
     */
    private void b(String url) {
        // hide views relative to search
        searchBar.setVisibility(View.GONE);
        // The results list and bottom bar hide too, so only the article and its bar remain.
        articleBar.setVisibility(View.VISIBLE);
        resultsList.setVisibility(View.GONE);
        articlePanel.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        // loadedUrl must be set before loadUrl, or the WebViewClient would send this load to an
        // external app.
        loadedUrl = url;
        articleWebView.loadUrl(url);
        // Rebound on every article so the open button always uses the current URL.
        articleOpenButton.setOnClickListener(new q(this, url, 0));
    }

    /**
     * Hide selected article and show search results.
     */
    private void f() {
        // hide views relative to article
        articleBar.setVisibility(View.GONE);
        // Undoes each visibility change made by b(String).
        searchBar.setVisibility(View.VISIBLE);
        articlePanel.setVisibility(View.GONE);
        // loadedUrl is set first so the blank page is not sent outside. Clearing history keeps
        // the closed article out of back navigation.
        loadedUrl = BLANK_PAGE;
        articleWebView.loadUrl(BLANK_PAGE);
        articleWebView.clearHistory();
        // Shows the results the last search returned; no new search is made.
        resultsList.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * These static bridges let the listener classes f, h_2, p_2 and q call the private handlers.
     */
    public static void d(HelpdeskDialogFragment dialog, View view) {
        // Goes back from the article to the results.
        dialog.a(view);
    }

    public static void h(HelpdeskDialogFragment dialog, String url, View view) {
        // Opens the shown article outside the app.
        dialog.a(url, view);
    }

    public static void i(HelpdeskDialogFragment dialog, View view) {
        // Dismisses the dialog.
        dialog.c(view);
    }

    public static void j(HelpdeskDialogFragment dialog, View view) {
        // Opens the helpdesk from the bottom bar when the session has one.
        dialog.b(view);
    }
}

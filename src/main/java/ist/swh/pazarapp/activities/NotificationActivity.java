/*
 * Loads the "notifications" list once on create and turns each JSON item into a NotificationModel.
 * Each model is appended to the list the adapter shows. A 401 closes the screen as logged out, and
 * an empty result shows the empty view.
 */
package ist.swh.pazarapp.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.ui.recycler.NotificationAdapter;
import base.HostActivity;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.NotificationModel;
import listeners.ApiCallback;
import network.LoadingHelper;

/** The user's notifications; a tap on one with a link opens it. */
public class NotificationActivity extends HostActivity implements ApiCallback {
    final ArrayList<NotificationModel> notifications = new ArrayList<>();
    NotificationAdapter adapter;
    LoadingHelper loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        setTitle(R.string.notifications_title);
        adapter = new NotificationAdapter(this, notifications);
        ((RecyclerView) findViewById(R.id.notifications_list)).setAdapter(adapter);
        loadingHelper = new LoadingHelper(this, this, findViewById(R.id.notifications_root));
        loadingHelper.setEndpoint("notifications", 1);
        loadingHelper.execute();
    }

    @Override
    public void onResponse(int requestId, int statusCode, JSONObject body) {
        // 401 is checked before the body is read, so a logged-out answer never touches the list.
        if (statusCode == 401) {
            closeLoggedOut();
            return;
        }
        JSONArray list = body.optJSONArray("notifications");
        if (statusCode != 200 || list == null) return;
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            NotificationModel notification = new NotificationModel();
            notification.setTitle(item.optString("title"));
            notification.setContent(item.optString("content"));
            // A JSON null becomes a Java null here, because optString on a null value returns the
            // text "null" rather than nothing.
            notification.setImageUrl(item.isNull("image") ? null : item.optString("image"));
            notification.setActionType(item.optInt("action_type"));
            notification.setActionValue(item.optString("action_value"));
            notifications.add(notification);
        }
        // Items are only appended, never cleared; the adapter is refreshed once after the whole
        // batch.
        adapter.notifyDataSetChanged();
        if (notifications.isEmpty()) loadingHelper.showEmptyView();
    }
}

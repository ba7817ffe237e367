// Stands in for the chat SDK's session model (network.socket.event.Session; also named data.model.event.SessionData, data.model.session.Session, events.data.incoming.Session and d.a.a.m_2 in its callers).
package im.crisp.client.internal.network.socket.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import im.crisp.client.internal.model.Operator;

import java.util.Date;

/** A joined chat session: its website's availability, the assigned operator and its settings. */
public final class Session {

    /** What the session allows in the compose box. */
    public static final class Settings {
        public boolean composeEnabled;
        public boolean attachmentsEnabled;
        public Helpdesk helpdesk;

        /** The website's helpdesk; null when it has none, or (enabledOnly) when it is switched off. */
        public Helpdesk getHelpdesk(boolean enabledOnly) {
            return helpdesk == null || enabledOnly && !helpdesk.enabled ? null : helpdesk;
        }

        /** The website's helpdesk: whether it is on and its home page. */
        public static final class Helpdesk {
            public boolean enabled;
            public String url;

            public Uri getUri() {
                return url != null ? Uri.parse(url) : null;
            }

            /** Opens the helpdesk's home page in the browser, if one can show it. */
            public void open(Activity activity) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, getUri());
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            }
        }
    }

    /** The website's usual response time, in seconds. */
    public static final class Metrics {
        private final long value;

        public Metrics(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }

    public final Settings settings;
    private final String id;
    private final long timestamp;
    private final boolean online;
    private final Metrics metrics;
    private final Date lastSeen;
    private volatile Operator operator;

    public Session(String id, long timestamp, boolean online, Metrics metrics, Date lastSeen, Settings settings, Operator operator) {
        this.id = id;
        this.timestamp = timestamp;
        this.online = online;
        this.metrics = metrics;
        this.lastSeen = lastSeen;
        this.settings = settings;
        this.operator = operator;
    }

    public String getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isOnline() {
        return online;
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public Date getLastSeen() {
        return lastSeen;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }
}

// Stand-in for Play asset-delivery's session-task base (session id and pack name) that app.util.PackPromotion extends.
package common;

public class SessionTask {
    public final int sessionId;
    public final String packName;

    public SessionTask(int sessionId, String packName) {
        this.sessionId = sessionId;
        this.packName = packName;
    }
}

/*
 * Request to move one version of a named pack between two integer locations; the session id and
 * pack name go to SessionTask, from which PackPromoter reads them.
 */
package app.util;

public final class PackPromotion extends common.SessionTask {

    public final int sourceLocation;
    public final int targetLocation;
    public final long packVersion;

    public PackPromotion(int sessionId, String packName, int sourceLocation, int targetLocation, long packVersion) {
        super(sessionId, packName);
        this.sourceLocation = sourceLocation;
        this.targetLocation = targetLocation;
        this.packVersion = packVersion;
    }
}

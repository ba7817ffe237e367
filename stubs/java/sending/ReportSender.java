// Stand-in for Crashlytics' data-transport report sender: the transform it turns reports into JSON with.
package sending;

import serialization.ReportJsonTransform;

public final class ReportSender {
    public static final ReportJsonTransform TRANSFORM = new ReportJsonTransform();
}

// Stand-in for Crashlytics' CrashlyticsReport model: the report's fields by name.
package model;

import java.util.LinkedHashMap;

public final class CrashReport {
    public final LinkedHashMap<String, Object> fields = new LinkedHashMap<>();
}

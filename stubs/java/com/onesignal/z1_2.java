// Stands in for OneSignal's OSNotificationGenerationJob under its obfuscated name.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

/** A notification to show: b the context, c the payload, d whether it is restored, f when it was first shown. */
public class z1_2 {
    public final Context b;
    public JSONObject c;
    public boolean d;
    public Long f;

    public z1_2(Context context) {
        b = context;
    }
}

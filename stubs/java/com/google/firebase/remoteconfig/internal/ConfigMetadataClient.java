// Stand-in for Remote Config's ConfigMetadataClient (Remote Config is not served): the preferences holding fetch status and time, and their lock.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public final class ConfigMetadataClient {
    public final SharedPreferences a;
    public final Object b = new Object();

    public ConfigMetadataClient(SharedPreferences preferences) {
        this.a = preferences;
    }
}

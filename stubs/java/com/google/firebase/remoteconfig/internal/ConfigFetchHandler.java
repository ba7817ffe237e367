// Stand-in for Remote Config's ConfigFetchHandler (Remote Config is not served), as app.task.TaskCallback reads it: its metadata client.
package com.google.firebase.remoteconfig.internal;

public final class ConfigFetchHandler {
    public final ConfigMetadataClient h;

    public ConfigFetchHandler(ConfigMetadataClient metadataClient) {
        this.h = metadataClient;
    }
}

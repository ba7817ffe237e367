// Stand-in for Remote Config's fetch handler under its renamed name (app.task.TaskCallback): its metadata client.
package com.google.firebase.remoteconfig.internal;

public final class a_2 {
    /** Back-off steps in minutes after failed fetches. */
    public static final int[] k = {2, 4, 8, 16, 32, 64, 128, 256};

    public final b_2 h;

    public a_2(b_2 metadataClient) {
        this.h = metadataClient;
    }
}

// Stand-in for OneSignal's API client under its renamed name (u/c_2); it is the served com.onesignal.OneSignalAPIClient.
package com.onesignal;

public interface g3_2 extends OneSignalAPIClient {
}

// Stand-in for OneSignal's logger under its renamed name (u/c_2); it is the served com.onesignal.OSLogger.
package com.onesignal;

public interface s1_2 extends OSLogger {
}

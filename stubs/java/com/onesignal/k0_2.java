// Stand-in for OneSignal's shared preferences under their renamed name (u/c_2); it is the served com.onesignal.OSSharedPreferences.
package com.onesignal;

public interface k0_2 extends OSSharedPreferences {
}

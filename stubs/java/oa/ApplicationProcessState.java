// Stand-in for Firebase Performance's ApplicationProcessState in the renamed package oa.
package oa;

/** Whether the app was in the foreground or background when a metric was taken. */
public enum ApplicationProcessState {
    FOREGROUND, BACKGROUND
}

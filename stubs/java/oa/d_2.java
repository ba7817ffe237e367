// Stand-in for Firebase Performance's ApplicationProcessState under its renamed name.
package oa;

/** Whether the app was in the foreground or background when a metric was taken. */
public enum d_2 {
    FOREGROUND, BACKGROUND
}

// Stand-in for ExoPlayer's Timeline under its renamed name: a timeline without windows.
package v4;

public class z0_2 {
    /** Whether the timeline is empty. */
    public boolean o() {
        return true;
    }
}

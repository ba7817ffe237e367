// Stand-in for ExoPlayer's Timeline in the renamed package v4: a timeline without windows.
package v4;

public class Timeline {
    /** Whether the timeline is empty. */
    public boolean o() {
        return true;
    }
}

// Stand-in for ExoPlayer's SequenceableLoader under its renamed name (x5.d0_2), as app.task.SingleArgRunnable kind 3 calls its callback.
package x5;

public interface d0_2 {
    /** SequenceableLoader.Callback: j = onContinueLoadingRequested. */
    interface a_2 {
        void j(y source);
    }
}

// Stand-in for ExoPlayer's MediaPeriodQueue under its renamed name (package-private in the served library): the analytics collector it reports to.
package v4;

public final class i0_2 {
    public final w4.c0_2 c;

    public i0_2(w4.c0_2 collector) {
        this.c = collector;
    }
}

// Stand-in for Firebase Performance's pending log event under its renamed name: a metric builder and the app state.
package ma;

public final class b_2 {
    public final oa.i_2.a_2 a;
    public final oa.d_2 b;

    public b_2(oa.i_2.a_2 builder, oa.d_2 state) {
        this.a = builder;
        this.b = state;
    }
}

// Stand-in for a Play Core asset-delivery internal that u/c_2's factory passes to app.util.e1_2.
package app.util;

public final class z_2 {
}

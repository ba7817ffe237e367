// Stand-in for Play Core's internal provider interface under the renamed name u/c_2 uses.
package d8;

public interface q {
    Object zza();
}

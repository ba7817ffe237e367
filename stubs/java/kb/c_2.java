// Stand-in for OneSignal's outcome-events repository interface under the renamed name u/c_2 uses.
package kb;

public interface c_2 {
}

// Stand-in for Firebase's Provider under its renamed name.
package u9;

public interface b_2 {
    Object get();
}

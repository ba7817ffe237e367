/*
 * A read-only id and name pair; neither field has a setter.
 */
package ist.swh.pazarapp.models;

public class UpdateOptionModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}

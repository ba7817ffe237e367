// Stands in for the chat SDK's operator model (model.Operator).
package im.crisp.client.internal.model;

/** One of the website's operators. */
public final class Operator {

    private String userId;
    private String name;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}

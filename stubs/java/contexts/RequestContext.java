// Stand-in for datatransport's TransportContext builder as app.task.CursorMapper uses it; build() makes the served TransportContext.
package contexts;

public abstract class RequestContext {

    public static Builder builder() {
        return new RequestContextImpl.Builder();
    }

    public abstract static class Builder {
        public String backendName;

        public Builder setBackendName(String name) {
            backendName = name;
            return this;
        }
    }
}

// Stand-in for datatransport's TransportContext builder implementation (fields set directly by app.task.CursorMapper).
package contexts;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;

public abstract class RequestContextImpl extends RequestContext {

    public static final class Builder extends RequestContext.Builder {
        public Priority priority;
        public byte[] extras;

        public TransportContext build() {
            return TransportContext.builder().setBackendName(backendName).setPriority(priority).setExtras(extras).build();
        }
    }
}

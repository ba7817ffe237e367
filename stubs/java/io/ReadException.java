// Stands in for the IOException Lottie's JSON reading throws.
package io;

import java.io.IOException;

/** Reading an animation's JSON failed. */
public class ReadException extends IOException {
    public ReadException(String message) {
        super(message);
    }

    public ReadException(Throwable cause) {
        super(cause);
    }
}

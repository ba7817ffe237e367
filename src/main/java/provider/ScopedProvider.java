package provider;

import javax.inject.Provider;

/**
 * Caches the first value returned by its delegate and returns it on every later call.
 *
 * @param <T> The provided type.
 */
public final class ScopedProvider<T> implements Provider<T> {

  /**
   * Sentinel distinct from every provided value, so a null result can still be cached and told
   * apart from "not yet computed".
   */
  public static final Object UNINITIALIZED = new Object();

  /**
   * Accepts a result of a scoped provider invocation, and verifies it against the
   * previously registered result.
   *
   * <p>If a previous result was already set and differs from the current one, it throws an
   * {@link IllegalStateException}.
   *
   * @param previous A previous result of a provider, which will be compared to the current result
   * @param result The result to be verified against the current result
   * @throws IllegalStateException if previous is not {@link #UNINITIALIZED} and previous !=
   *     result
   */
  public static Object checkResult(Object previous, Object result) {
    // Compares by identity, not equals, so an equal but separate instance still throws.
    if (previous != UNINITIALIZED && previous != result) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + previous
              + " & "
              + result
              + ". This is likely due to a circular dependency.");
    }
    return result;
  }

  public volatile Object value = UNINITIALIZED;

  @SuppressWarnings("unchecked")
  public volatile Provider<T> provider;

  public ScopedProvider(Provider<T> delegate) {
    this.provider = delegate;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final T get() {
    Object result = value;
    // Double-checked locking. The volatile read skips the lock once a value is cached, and the
    // second read under the lock stops two threads from both calling the delegate.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        if (result == UNINITIALIZED) {
          result = provider.get();
          // A re-entrant call on this thread can set value during provider.get(). If it cached a
          // different result, this throws.
          checkResult(value, result);
          value = result;
          /* Drop the delegate only after the result is cached, so that re-entrant calls made
           during provider.get() still find it.
          */
          provider = null;
        }
      }
    }
    @SuppressWarnings("unchecked")
    T typedResult = (T) result;
    return typedResult;
  }

}

/*
 * Gson allocator that never creates objects: every newInstance call throws
 * UnsupportedOperationException naming the requested class.
 */
package app.reflect;

import com.google.gson.internal.UnsafeAllocator;

public final class ThrowingAllocator extends UnsafeAllocator {
  @Override public <T> T newInstance(Class<T> rawType) {
    throw new UnsupportedOperationException("Cannot allocate " + rawType);
  }
}

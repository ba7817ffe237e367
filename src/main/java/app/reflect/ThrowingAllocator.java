package app.reflect;

import allocation.ObjectAllocator;

/**
 * Allocator that refuses every request, so any allocation through it fails loudly.
 */
public final class ThrowingAllocator extends ObjectAllocator {
  @Override public <T> T allocate(Class<T> rawType) {
    throw new UnsupportedOperationException("Cannot allocate " + rawType);
  }
}

// Stand-in for the Fresco Supplier interface the app's AppController implements (MemoryCacheSupplier);
// no registry serves the build of this name the app was written against.
package com.facebook.common.internal;

/** Hands out a value on request. */
public interface Supplier<T> {
    T get();
}

// Stand-in for the Fresco SimpleDraweeView class whose static controller-builder supplier the app's
// AppController sets (SimpleDraweeView.h); no registry serves the build the app was written against.
// The app uses no view of this type, only the static field.
package com.facebook.drawee.view;

import com.facebook.drawee.backends.pipeline.e;

/** Holds the controller-builder supplier that drawee views would use. */
public final class SimpleDraweeView {
    /** Set by the app at start-up; null until then. */
    public static e h;

    private SimpleDraweeView() {
    }
}

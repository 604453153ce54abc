// Stand-in for the native media engine library libsap_media_engine (not in the tree), as a
// Robolectric shadow registered in robolectric.properties: loading the library and handing it the
// application context do nothing. Nothing in the program reaches the engine.
package org.zenrelix.mediaengine;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeWebRtcContextRegistry.class)
public class ShadowNativeWebRtcContextRegistry {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void register(Context context) {
    }

    @Implementation
    protected void unRegister() {
    }
}

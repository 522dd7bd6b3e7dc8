/*
 * Stand-in for the phone's EGL probe: AndroidGraphics.checkGL20() asks EGL for an OpenGL ES 2.0
 * config, and Robolectric has no EGL. Registered for every run in robolectric.properties.
 */
package com.tormetia.loadout.meepo.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}

/*
 * Stand-in for the phone's GL driver and its GL thread, which Robolectric lacks. The driver is a
 * GL20 (and GL10) that answers as a working driver would and draws nothing: it hands out object
 * ids, reports shaders compiled and programs linked, and counts draw calls. GlHost gives it to the
 * activity's own AndroidGraphics and drives that as the GL thread does: surface changed, then
 * frames.
 */
package com.tormetia.loadout.meepo.host;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GlHost implements InvocationHandler {

    private final Object driver = Proxy.newProxyInstance(GlHost.class.getClassLoader(),
            new Class<?>[] {GL20.class, GL10.class}, this);
    private final AndroidGraphics graphics;
    private int nextId = 1;
    /** Draw calls the driver has been given. */
    public int draws;

    public GlHost(AndroidApplication application, int width, int height) {
        graphics = (AndroidGraphics) application.getGraphics();
        graphics.setGL20((GL20) driver);
        graphics.onSurfaceChanged((GL10) driver, width, height);
    }

    public void frame() {
        graphics.onDrawFrame((GL10) driver);
    }

    /** Draws frames, a few ms apart, until done holds; fails after five seconds. */
    public void framesUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            frame();
            Thread.sleep(5);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("not done after 1000 frames");
        }
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (name.startsWith("glCreate") || (name.startsWith("glGen") && method.getReturnType() == int.class)) {
            return nextId++;
        }
        if (name.startsWith("glDraw")) {
            draws++;
        }
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int pname = (Integer) args[1];
            if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) {
                ((IntBuffer) args[2]).put(0, 1);
            }
        }
        if (name.equals("glGetIntegerv") && (Integer) args[0] == GL20.GL_MAX_TEXTURE_IMAGE_UNITS
                && args[1] instanceof IntBuffer) {
            ((IntBuffer) args[1]).put(0, 16);
        }
        Class<?> type = method.getReturnType();
        if (type == String.class) {
            return "";
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == float.class) {
            return 0f;
        }
        return null;
    }
}

/*
 * Stand-in for the libGDX Cardboard bridge's activity (served by no registry here; the Cardboard
 * SDK can't run here). It runs libGDX as AndroidApplication does; each frame calls onNewFrame,
 * onDrawEye for the left eye then the right eye, each on its half of the screen, and
 * onFinishFrame. A tap on the screen is the Cardboard trigger.
 */
package com.badlogic.gdx.backends.android;

import android.view.MotionEvent;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.google.vrtoolkit.cardboard.Eye;
import com.google.vrtoolkit.cardboard.HeadTransform;
import com.google.vrtoolkit.cardboard.Viewport;

public class CardBoardAndroidApplication extends AndroidApplication {

    private CardBoardApplicationListener cardBoardListener;

    public void initialize(final CardBoardApplicationListener listener, AndroidApplicationConfiguration config) {
        cardBoardListener = listener;
        super.initialize(new ApplicationListener() {
            private final Eye leftEye = new Eye(Eye.LEFT);
            private final Eye rightEye = new Eye(Eye.RIGHT);
            private final HeadTransform headTransform = new HeadTransform();
            private final Viewport viewport = new Viewport();

            @Override
            public void create() {
                listener.create();
            }

            @Override
            public void resize(int width, int height) {
                listener.resize(width, height);
            }

            @Override
            public void render() {
                int halfWidth = Gdx.graphics.getWidth() / 2;
                int height = Gdx.graphics.getHeight();
                listener.onNewFrame(headTransform);
                Gdx.gl.glViewport(0, 0, halfWidth, height);
                listener.onDrawEye(leftEye);
                Gdx.gl.glViewport(halfWidth, 0, halfWidth, height);
                listener.onDrawEye(rightEye);
                listener.onFinishFrame(viewport);
            }

            @Override
            public void pause() {
                listener.pause();
            }

            @Override
            public void resume() {
                listener.resume();
            }

            @Override
            public void dispose() {
                listener.onRendererShutdown();
                listener.dispose();
            }
        }, config);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && cardBoardListener != null) {
            cardBoardListener.onCardboardTrigger();
        }
        return super.dispatchTouchEvent(event);
    }
}

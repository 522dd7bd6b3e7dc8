/*
 * Stand-in for the libGDX Cardboard bridge's listener (served by no registry here): the stereo
 * callbacks that CardBoardAndroidApplication calls beside the usual ApplicationListener ones.
 */
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.ApplicationListener;
import com.google.vrtoolkit.cardboard.Eye;
import com.google.vrtoolkit.cardboard.HeadTransform;
import com.google.vrtoolkit.cardboard.Viewport;

public interface CardBoardApplicationListener extends ApplicationListener {

    void onNewFrame(HeadTransform headTransform);

    void onDrawEye(Eye eye);

    void onFinishFrame(Viewport viewport);

    void onRendererShutdown();

    void onCardboardTrigger();
}

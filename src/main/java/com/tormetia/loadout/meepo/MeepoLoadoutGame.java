/*
 * Drives the interactive 3D loadout scene. create queues the base body and each part's selected
 * model in an AssetManager. render polls the loader, builds translated instances when the first
 * load finishes, and then draws them with a touch-controlled camera. Later part swaps run through
 * shared per-part arrays indexed by list position: a caller sets doLoadPart and partIndex, render
 * hands one request per frame to onLoadPart, and render's loader poll finishes the swap in
 * loadPart. The start and end of each load are reported to the optional OnLoadingListener.
 */
package com.tormetia.loadout.meepo;

import android.util.Log;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.utils.Array;
import com.tormetia.loadout.meepo.model.PartObject;

import java.util.ArrayList;

public class MeepoLoadoutGame implements ApplicationListener {

    /**
     * Receives loading start and end notices, which are raised from the rendering thread.
     */
    public interface OnLoadingListener {

        void onStartedLoading();

        void onFinishedLoading();
    }

    // instance variables for the 3D model and the camera
    public PerspectiveCamera cam;
    public CameraInputController camController;
    public ModelBatch modelBatch;
    public AssetManager assets;
    public Array<ModelInstance> instances = new Array<ModelInstance>();
    public Environment environment;
    /**
     * True from create until doneLoading. While it is set, a finished loader builds the whole
     * scene instead of single parts.
     */
    public boolean loading;
    /**
     * Cleared by pause and during a part swap; render draws nothing while it is false.
     */
    public boolean enableRender;
    public static final String TAG = "Game";

    public ArrayList<PartObject> partObject;

    private OnLoadingListener onLoadingListener;

    int size;
    private Model[] modelPart;
    private ModelInstance[] modelInstancePart;
    private String[] loadedPart;
    private Model model;
    private ModelInstance instanceBase;

    /**
     * Per-part flags, indexed like partObject. partEnable marks a swapped part whose new file is
     * queued. loadPartInProgress blocks new swaps for a part until its model is back in the scene.
     * doLoadPart and partIndex carry a request set from outside, which render consumes.
     */
    public boolean[] partEnable;
    public boolean[] loadPartInProgress;
    public boolean[] doLoadPart;
    public int[] partIndex;

    public static final String modelBaseString = "base_body.g3db";
    /**
     * Shifts every instance down 60 units so the model sits in view of the camera, which aims at
     * the origin.
     */
    public static final float Y_COORDINATE = -60f;

    public MeepoLoadoutGame(ArrayList<PartObject>partObject, OnLoadingListener onLoadingListener) {
        this.partObject = partObject;
        this.onLoadingListener = onLoadingListener;
        // size fixes the length of every per-part array, so positions in partObject at or beyond
        // it have no slot.
        size = partObject.size();
        Log.e(TAG, "size = " + size);
        modelPart = new Model[size];
        modelInstancePart = new ModelInstance[size];
        loadedPart = new String[size];
        partEnable = new boolean[size];
        loadPartInProgress = new boolean[size];
        doLoadPart = new boolean[size];
        partIndex = new int[size];
    }

    @Override
    public void create() {
        // Every part starts as in progress, so onLoadPart ignores swap requests until doneLoading
        // clears the flags.
        for (int i = 0; i < size; i++) {
            loadPartInProgress[i] = true;
            partEnable[i] = false;
        }
        enableRender = true;

        modelBatch = new ModelBatch();

        environment = new Environment();
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f, 1f, 1f, 1f));

        cam = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // the camera is set to look at the directly into the 3D model, with the Y axis up
        cam.position.set(1f, SET_Y, SET_Z);
        cam.lookAt(0, 0, 0);
        cam.near = Z_NEAR;
        cam.far = Z_FAR;
        cam.update();

        camController = new CameraInputController(cam);
        camController.pinchZoomFactor = 80f; // amount to move the camera when zooming
        Gdx.input.setInputProcessor(camController);

        // load an asset manager and set the model to load
        assets = new AssetManager();
        assets.load(modelBaseString, Model.class);

        for (int i = 0; i < size; i++) {
            loadedPart[i] = partObject.get(i).getSelectedItem().getItemModelName();
            assets.load(loadedPart[i], Model.class);
        }

        // set load to true to check when the model has finished loading (the loading processes
        // asynchronously)
        onStartedLoading();
        // The listener is told before the flag is set, and the spinner shows until doneLoading
        // reports the end.
        loading = true;

        for (int i = 0; i < size; i++) {
            doLoadPart[i] = false;
        }
    }

    private void doneLoading() {
        // get the base Model that was previously loaded and create a model instance to begin to
        // work with it
        model = assets.get(modelBaseString, Model.class);
        // The base body is added first, so it holds index 0 of instances, and the parts follow in
        // list order until swaps move them.
        instanceBase = new ModelInstance(model);
        instanceBase.transform.translate(0, Y_COORDINATE, 0);
        instances.add(instanceBase);

        // create model instances for all other parts
        for (int i = 0; i < size; i++) {
            modelPart[i] = assets.get(loadedPart[i], Model.class);
            modelInstancePart[i] = new ModelInstance(modelPart[i]);
            modelInstancePart[i].transform.translate(0, Y_COORDINATE, 0);
            instances.add(modelInstancePart[i]);
        }

        //Set loading flag to false;
        onFinishedLoading();
        loading = false;

        for (int i = 0; i < size; i++) {
            loadPartInProgress[i] = false;
        }
    }

    private static final float SET_Y = 20f;
    private static final float SET_Z = 200f;
    private static final float Z_NEAR = 10f;
    private static final float Z_FAR = 700;

    @Override
    public void render() {
        // assets.update() advances loading and returns true when the queue is empty. During the
        // first load, this builds the whole scene once. Afterwards it finishes any part whose swap
        // queued a new file.
        if (assets.update()) {
            if (loading)
                doneLoading();
            else {
                for (int i = 0; i < size; i++) {
                    if (partEnable[i]) {
                        loadPart(i);
                    }
                }
            }
        }

        // Only the first pending request is handled, and the frame ends without drawing. Further
        // requests wait for the following frames, and partIndex is reset to -1 after each call.
        for (int i = 0; i < size; i++) {
            if (doLoadPart[i]) {
                doLoadPart[i] = false;
                onLoadPart(partIndex[i], i);
                partIndex[i] = -1;
                return;
            }
        }

        if (enableRender) {
            camController.update();
            // The viewport is set to the full surface on every frame.
            Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
            Gdx.gl.glClearColor(.247f, .247f, .247f, 1);
            modelBatch.begin(cam);
            modelBatch.render(instances, environment);
            modelBatch.end();
        }
    }

    @Override
    public void dispose() {
        // Frees the batch and the asset manager, which disposes the loaded models, and drops the
        // per-part arrays.
        modelBatch.dispose();
        instances.clear();
        assets.dispose();
        modelPart = null;
        modelInstancePart = null;
        loadedPart = null;
        partEnable = null;
        loadPartInProgress = null;
        doLoadPart = null;
        partIndex = null;
    }

    @Override
    public void resize(int width, int height) {
        // ignore
    }

    @Override
    public void pause() {
        enableRender = false;
    }

    @Override
    public void resume() {
        enableRender = true;
    }

    /**
     * Starts swapping part j to its currently selected item, and is skipped while part j is still
     * loading. It finds the part's current instance, removes it, unloads the old file and queues
     * the new one. Rendering stays off until render's loader poll calls loadPart.
     */
    public void onLoadPart(int index, int j) {

        if (!loadPartInProgress[j]) {
            loadPartInProgress[j] = true;
            enableRender = false;
            onStartedLoading();
            partIndex[j] = getIndexOfPart(j);

            if (partIndex[j] == -1) {
                partIndex[j] = 0;
            } else {
                instances.removeIndex(partIndex[j]);
                modelInstancePart[j] = null;
                modelPart[j] = null;
                // The old file is unloaded before the new name is read. If the same file is
                // selected again, it is therefore released and loaded afresh.
                assets.unload(loadedPart[j]);
                loadedPart[j] = partObject.get(j).getSelectedItem().getItemModelName();
                assets.load(loadedPart[j], Model.class);
                partEnable[j] = true;
            }
        }
    }

    /**
     * Called from render once the loader is idle. The new instance goes to the end of instances,
     * which is why getIndexOfPart searches instead of assuming a fixed position. Rendering and
     * further swaps for part j are then enabled again.
     */
    private void loadPart(int j) {
        modelPart[j] = assets.get(loadedPart[j], Model.class);
        modelInstancePart[j] = new ModelInstance(modelPart[j]);
        modelInstancePart[j].transform.translate(0, Y_COORDINATE, 0);
        instances.add(modelInstancePart[j]);
        partEnable[j] = false;
        enableRender = true;
        loadPartInProgress[j] = false;
        onFinishedLoading();
    }

    /**
     * Linear search of instances for part j's current instance, returning its position or -1.
     */
    public int getIndexOfPart(int j){
        for(int i = 0; i < instances.size; i++){
            if(modelInstancePart[j].equals(instances.get(i))){
                return i;
            }
        }
        return -1;
    }

    public void onStartedLoading() {
        if (onLoadingListener != null) {
            onLoadingListener.onStartedLoading();
        }
    }

    public void onFinishedLoading() {
        if (onLoadingListener != null) {
            onLoadingListener.onFinishedLoading();
        }
    }

    public void exitApplication() {
        Gdx.app.exit();
    }
}

/*
 * Renders the selected loadout parts plus the base body in a stereo headset view. onCreate
 * captures the part list and sizes the per-part arrays, and create queues every model with an
 * AssetManager. Each onDrawEye polls the loader, builds the instances once loading finishes, and
 * draws the scene with that eye's view and projection. The trigger and either volume key move the
 * camera to a random point on a sphere around the origin.
 */
package com.tormetia.loadout.meepo;

import android.os.Bundle;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.CardBoardAndroidApplication;
import com.badlogic.gdx.backends.android.CardBoardApplicationListener;
import com.badlogic.gdx.backends.android.CardboardCamera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.google.vrtoolkit.cardboard.Eye;
import com.google.vrtoolkit.cardboard.HeadTransform;
import com.google.vrtoolkit.cardboard.Viewport;
import com.tormetia.loadout.meepo.model.PartObject;

import java.util.ArrayList;
import java.util.Random;

public class MeepoLoadoutCardBoard extends CardBoardAndroidApplication implements CardBoardApplicationListener {

    private static final String MODEL_NAME = "base_body.g3db";
    private Model model;
    private ModelBatch modelBatch;
    private ModelInstance modelInstance;
    private CardboardCamera cam;
    private Environment environment;
    private static final float Z_NEAR = 10f;
    private static final float Z_FAR = 1000f;
    private static final float CAMERA_Z = 0.01f;

    private String [] loadedPart;
    /**
     * Drawn as a whole each frame. Only doneLoading fills it, with the parts first and the base
     * body last.
     */
    public Array<ModelInstance> instances = new Array<ModelInstance>();
    /**
     * True from create until doneLoading has built the instances, so the instances are built only
     * once.
     */
    boolean loading;

    AssetManager assets;

    int size;
    ArrayList<PartObject> partObjectArrayList;
    private ModelInstance [] modelPartInstance;
    private Model [] modelPart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        partObjectArrayList = ModelManager.getInstance().getListPartObject();
        // size fixes the length of the three per-part arrays. An empty list gives zero-length
        // arrays, and then only the base body is shown.
        size =partObjectArrayList.size();

        loadedPart = new String[size];
        modelPartInstance = new ModelInstance [size];
        modelPart = new Model [size];

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(this, config);
    }

    @Override
    public void create() {

        cam = new CardboardCamera();
        // The start point is about 131 units from the origin (the square root of 112.5² + 67.5²),
        // looking at the center.
        cam.position.set(0, 112.5f, 67.5f);
        cam.lookAt(0, 0, 0);
        cam.near = Z_NEAR;
        cam.far = Z_FAR;

        environment = new Environment();
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.4f, 0.4f, 0.4f, 1f));
        environment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, -1f, -0.8f, -0.2f));

        modelBatch = new ModelBatch();

        assets = new AssetManager();

        // load parts from file
        for(int i =0; i < size;i++){
            // Each part's chosen item supplies the file name. It is kept in loadedPart so that
            // doneLoading can fetch the model under the same key.
            loadedPart[i] = partObjectArrayList.get(i).getSelectedItem().getItemModelName();
            assets.load(loadedPart[i], Model.class);
        }
        assets.load(MODEL_NAME, Model.class);
        loading = true;
    }


    private void doneLoading() {
        // load selected model parts
        for (int i = 0; i < size; i++){
            modelPart[i] = assets.get(loadedPart[i], Model.class);
            modelPartInstance[i] = new ModelInstance(modelPart[i]);
            instances.add(modelPartInstance[i]);
        }

        // Add base model
        model = assets.get(MODEL_NAME, Model.class);
        modelInstance = new ModelInstance(model);
        instances.add(modelInstance);
        loading = false;
    }

    @Override
    public void resize(int width, int height) {
        // ignore
    }

    @Override
    public void render() {
        // ignore
    }

    @Override
    public void pause() {
        // ignore
    }

    @Override
    public void resume() {
        // ignore
    }

    /**
     * Frees the batch and the asset manager, which disposes the models it loaded. Clearing the
     * instance list stops anything from referring to them.
     */
    @Override
    public void dispose() {
        modelBatch.dispose();
        instances.clear();
        assets.dispose();
    }

    @Override
    public void onNewFrame(HeadTransform headTransform) {
        // ignore
    }

    @Override
    public void onDrawEye(Eye eye) {
        // assets.update() advances loading and returns true once every queued asset is in. The
        // loading flag limits instance building to the first such call.
        if (loading && assets.update())
            doneLoading();

        // This runs once per eye, so depth testing and clearing happen for each eye's view.
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);


        // The per-eye view adjustment and projection come from the headset library on each draw.
        // Its near and far planes match the camera's own.
        cam.setEyeViewAdjustMatrix(new Matrix4(eye.getEyeView()));
        float[] perspective = eye.getPerspective(Z_NEAR, Z_FAR);
        cam.setEyeProjection(new Matrix4(perspective));
        cam.update();

        modelBatch.begin(cam);
        modelBatch.render(instances, environment);
        modelBatch.end();
    }

    @Override
    public void onFinishFrame(Viewport viewport) {
        // ignore

    }

    @Override
    public void onRendererShutdown() {
        // ignore
    }

    /**
     * Scales randomVector's result: with radius 0.75, the camera ends 0.75 × 90 = 67.5 units from
     * the origin.
     */
    public static final float MULTIPLIER = 90f;


    @Override
    public void onCardboardTrigger() {
       changeView();
    }

    void changeView(){
        cam.position.set(randomVector(0.75f, -3.14f, 3.14f));
        cam.lookAt(0, 0, 0);
        cam.update();
    }

    /**
     * Picks two angles uniformly in [min, max) and maps them through spherical coordinates. The
     * point always lies at distance radius × MULTIPLIER from the origin. Example: s = 0 and t =
     * π/2 give (0.75·90, 0, ~0) = (67.5, 0, 0).
     */
    Vector3 randomVector(float radius, float min, float max) {
        Random rand = new Random();
        float s = rand.nextFloat() * (max - min) + min;
        float t = rand.nextFloat() * (max - min) + min;
        float x = (float) (radius * Math.cos(s) * Math.sin(t)) * MULTIPLIER;
        float y = (float) (radius * Math.sin(s) * Math.sin(t)) * MULTIPLIER;
        float z = (float) (radius * Math.cos(t)) * MULTIPLIER;
        return new Vector3(x, y, z);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both volume keys are consumed on down and up, so they never reach the default handling.
        // Only the down action moves the camera, which gives one view change per press.
        boolean handled = false;
        int action = event.getAction();
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if(action == KeyEvent.ACTION_DOWN) {
                    changeView();
                }
                handled = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if(action == KeyEvent.ACTION_DOWN) {
                    changeView();
                }
                handled = true;
                break;
            default:
                // Every other key goes to the default handling.
                handled = super.dispatchKeyEvent(event);
                break;
        }
        return handled;
    }
}

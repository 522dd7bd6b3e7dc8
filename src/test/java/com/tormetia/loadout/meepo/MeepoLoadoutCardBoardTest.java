/*
 * Opens the Cardboard view with the third part unticked, drives it through GlHost at 800 by 480,
 * and reads the private camera by reflection. The first test lets loading finish, checks the five
 * parts' models and then the body, and checks that a frame draws for both eyes with different
 * combined matrices. The second checks that a trigger tap and a volume key press each move the
 * camera on a sphere round the origin. Other keys reach libGDX input and leave the camera still.
 */
package com.tormetia.loadout.meepo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.CardboardCamera;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.google.vrtoolkit.cardboard.Eye;
import com.tormetia.loadout.meepo.host.GlHost;
import com.tormetia.loadout.meepo.model.PartObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MeepoLoadoutCardBoardTest {

    private MeepoLoadoutCardBoard cardBoard;
    private GlHost host;
    private CardboardCamera cam;

    @Before
    public void openTheCardboardView() throws Exception {
        cardBoard = TestApp.openWithout(2, R.id.button_cardboard, MeepoLoadoutCardBoard.class).get();
        host = new GlHost(cardBoard, 800, 480);
        Field field = MeepoLoadoutCardBoard.class.getDeclaredField("cam");
        field.setAccessible(true);
        cam = (CardboardCamera) field.get(cardBoard);
    }

    @Test
    public void loadsThePartsThenTheBodyAndDrawsBothEyes() throws Exception {
        host.framesUntil(() -> !cardBoard.loading);
        ArrayList<PartObject> checked = ModelManager.getInstance().getListPartObject();
        assertEquals(5, checked.size());
        // Six instances: the five checked parts plus the base body.
        assertEquals(6, cardBoard.instances.size);
        for (int i = 0; i < 5; i++) {
            assertSame(cardBoard.assets.get(checked.get(i).getSelectedItem().getItemModelName(), Model.class),
                    cardBoard.instances.get(i).model);
        }
        // peek gives the last instance, so the body is added after the parts.
        assertSame(cardBoard.assets.get("base_body.g3db", Model.class), cardBoard.instances.peek().model);

        int draws = host.draws;
        host.frame();
        // Twelve is six instances drawn once for each of the two eyes that the stub renders per
        // frame.
        assertEquals(draws + 12, host.draws);

        cardBoard.onDrawEye(new Eye(Eye.LEFT));
        Matrix4 left = new Matrix4(cam.combined);
        cardBoard.onDrawEye(new Eye(Eye.RIGHT));
        // The eyes' view offsets differ along x by the distance between them, so their combined
        // matrices differ.
        assertNotEquals(left.toString(), cam.combined.toString());
    }

    /**
     * Passes when the camera has moved but stays 67.5 from the origin and faces it, with its
     * direction equal to the unit position negated.
     */
    private void assertMovedFrom(Vector3 before) {
        assertNotEquals(before, cam.position);
        assertEquals(67.5f, cam.position.len(), 1e-3f);
        assertTrue(cam.direction.epsilonEquals(cam.position.cpy().nor().scl(-1f), 1e-4f));
    }

    @Test
    public void triggerAndVolumeKeysMoveTheViewPoint() {
        Vector3 before = cam.position.cpy();
        // A press alone does nothing, because the stub fires the trigger only on ACTION_UP.
        cardBoard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 240, 0));
        assertEquals(before, cam.position);
        cardBoard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 240, 0));
        assertMovedFrom(before);

        for (int key : new int[] {KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN}) {
            before = cam.position.cpy();
            assertTrue(cardBoard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            assertMovedFrom(before);
            before = cam.position.cpy();
            assertTrue(cardBoard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key)));
            assertEquals(before, cam.position);
        }

        before = cam.position.cpy();
        cardBoard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        host.frame();
        assertTrue(cardBoard.getInput().isKeyPressed(Input.Keys.A));
        assertEquals(before, cam.position);
        assertFalse(cardBoard.getInput().isKeyPressed(Input.Keys.VOLUME_UP));
    }
}

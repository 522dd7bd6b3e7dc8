/*
 * Opens the 3D view with the sixth part unticked and drives its GL thread through GlHost at 480 by
 * 800. The tests cover three things. The first load shows the progress bar until the base model
 * and each checked part's model are in place. One part is swapped through the doLoadPart and
 * loadPartInProgress flags. The lifecycle test covers no drawing while paused, drawing after
 * resume, and an emptied scene after exit and destroy.
 */
package com.tormetia.loadout.meepo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;
import com.tormetia.loadout.meepo.host.GlHost;
import com.tormetia.loadout.meepo.model.PartObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MeepoLoadoutGameTest {

    private ActivityController<MeepoLoadoutActivity> controller;
    private View progressBar;
    private MeepoLoadoutGame game;
    private GlHost host;

    @Before
    public void openThe3dView() throws Exception {
        controller = TestApp.openWithout(5, R.id.button_3d, MeepoLoadoutActivity.class);
        progressBar = controller.get().findViewById(R.id.progressBar_center);
        game = (MeepoLoadoutGame) controller.get().getApplicationListener();
        host = new GlHost(controller.get(), 480, 800);
    }

    private Model modelOf(String fileName) {
        return game.assets.get(fileName, Model.class);
    }

    @Test
    public void loadsTheBaseThenEachCheckedPartAndDraws() throws Exception {
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        host.framesUntil(() -> !game.loading);
        assertEquals(View.GONE, progressBar.getVisibility());

        ArrayList<PartObject> checked = ModelManager.getInstance().getListPartObject();
        assertEquals(5, checked.size());
        assertEquals(6, game.instances.size);
        // The base model comes first here, followed by the parts in list order.
        assertSame(modelOf(MeepoLoadoutGame.modelBaseString), game.instances.get(0).model);
        for (int i = 0; i < 5; i++) {
            assertSame(modelOf(checked.get(i).getSelectedItem().getItemModelName()), game.instances.get(i + 1).model);
            // Each part instance sits at exactly y -60, since a delta of 0 allows no rounding.
            assertEquals(-60f, game.instances.get(i + 1).transform.getTranslation(new Vector3()).y, 0f);
        }
        int draws = host.draws;
        host.frame();
        assertEquals(draws + 6, host.draws);
    }

    @Test
    public void swapsOnePartAndIgnoresASecondRequestWhileItLoads() throws Exception {
        host.framesUntil(() -> !game.loading);
        PartObject part = game.partObject.get(1);
        String oldModel = part.getSelectedItem().getItemModelName();
        part.setSelectedItem((part.getSelectedItemIndex() + 1) % part.getItemObjectSize());
        String newModel = part.getSelectedItem().getItemModelName();

        // Setting the flag asks for the part to be reloaded on the next frame.
        game.doLoadPart[1] = true;
        int draws = host.draws;
        host.frame();
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertFalse(game.assets.isLoaded(oldModel));
        // After one frame the old model is unloaded and its instance removed, leaving five.
        assertEquals(5, game.instances.size);
        // A second request made while the swap is in progress is dropped: the frame clears the
        // flag without starting another load.
        game.doLoadPart[1] = true;
        host.frame();
        assertFalse(game.doLoadPart[1]);

        // nothing is drawn until the frame that re-adds the part draws all six
        host.framesUntil(() -> !game.loadPartInProgress[1]);
        assertEquals(draws + 6, host.draws);
        assertEquals(View.GONE, progressBar.getVisibility());
        assertEquals(6, game.instances.size);
        // The re-added part ends up last in instances, not in its old slot.
        assertSame(modelOf(newModel), game.instances.peek().model);
    }

    @Test
    public void pauseStopsDrawingResumeDrawsExitAndCloseEndIt() throws Exception {
        controller.pause();
        assertFalse(game.enableRender);
        for (int i = 0; i < 20; i++) {
            host.frame();
        }
        // While paused, enableRender is false and no frame draws, even after twenty frames.
        assertEquals(0, host.draws);

        controller.resume();
        host.framesUntil(() -> !game.loading);
        assertTrue(game.enableRender);
        int draws = host.draws;
        host.frame();
        assertEquals(draws + 6, host.draws);

        game.exitApplication();
        // The finish from exitApplication reaches the activity only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        Thread glThread = new Thread(() -> {
            // doLoadPart going null shows that the game's dispose has run on this thread.
            while (game.doLoadPart != null) {
                host.frame();
            }
        });
        glThread.start();
        // on a phone, onPause waits for the GL thread to stop, so its dispose ends before
        // onDestroy's; the join does that here
        controller.pause();
        glThread.join();
        controller.stop().destroy();
        assertEquals(0, game.instances.size);
        // Destroy leaves no instances and drops partIndex.
        assertNull(game.partIndex);
    }
}

/*
 * Checks that a ModelManager has no list before a context is given. With a context it builds six
 * checked parts in a fixed order, each starting with its base item and naming model files present
 * in the assets. It keeps that list and later gives back only the checked parts, in order.
 */
package com.tormetia.loadout.meepo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tormetia.loadout.meepo.model.ItemObject;
import com.tormetia.loadout.meepo.model.PartObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ModelManagerTest {

    @Test
    public void buildsSixPartsOnceAndGivesOnlyCheckedOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Uses a fresh instance rather than getInstance, so no list left by other tests is seen.
        ModelManager manager = new ModelManager();
        assertNull(manager.getListPartObject());

        ArrayList<PartObject> parts = manager.getListPartObject(context);
        ArrayList<String> names = new ArrayList<>();
        for (PartObject part : parts) {
            names.add(part.getName());
            assertTrue(part.isChecked());
            assertEquals("Base " + part.getName(), part.getListItemObject().get(0).getItemName());
            for (ItemObject item : part.getListItemObject()) {
                // Opening and closing each file fails with an IOException if the asset is missing.
                context.getAssets().open(item.getItemModelName()).close();
            }
        }
        assertEquals(Arrays.asList("Head", "Shoulder", "Bracers", "Back", "Weapon", "Tail"), names);
        assertSame(parts, manager.getListPartObject(context));
        assertEquals(parts, manager.getListPartObject());

        // Unticking Head and Weapon leaves the other four, still in order.
        parts.get(0).setChecked(false);
        parts.get(4).setChecked(false);
        assertEquals(Arrays.asList(parts.get(1), parts.get(2), parts.get(3), parts.get(5)),
                manager.getListPartObject());
    }
}

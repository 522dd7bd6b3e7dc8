/*
 * Starts the app as a fresh process and checks that the six launcher rows mirror the parts: name,
 * ticked box and selected item. It then unticks the first part and moves the second part's spinner
 * on, checks that both edits reach the shared model, and checks that each button starts its
 * activity.
 */
package com.tormetia.loadout.meepo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.tormetia.loadout.meepo.model.PartObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void picksTheLoadoutAndOpensBothViews() throws Exception {
        MainActivity launcher = TestApp.launch();
        ArrayList<PartObject> parts = ModelManager.getInstance().getListPartObject(launcher);
        ViewGroup rows = launcher.findViewById(R.id.linearlayout_parts);
        assertEquals(6, rows.getChildCount());
        for (int i = 0; i < 6; i++) {
            CheckBox checkBox = rows.getChildAt(i).findViewById(R.id.checkbox_part);
            Spinner spinner = rows.getChildAt(i).findViewById(R.id.spinner_item);
            assertEquals(parts.get(i).getName(), checkBox.getText().toString());
            assertTrue(checkBox.isChecked());
            assertEquals(parts.get(i).getSelectedItem().getItemName(), spinner.getSelectedItem());
        }

        rows.getChildAt(0).findViewById(R.id.checkbox_part).performClick();
        Spinner shoulders = rows.getChildAt(1).findViewById(R.id.spinner_item);
        // Picks the next item, wrapping round: from index 0 with three items it gives 1, and from
        // index 2 it gives 0.
        int chosen = (parts.get(1).getSelectedItemIndex() + 1) % shoulders.getCount();
        shoulders.setSelection(chosen);
        // Idles the main looper so the spinner's new selection reaches its listener before the
        // model is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(parts.get(0).isChecked());
        ArrayList<PartObject> checked = ModelManager.getInstance().getListPartObject();
        // The no-argument call gives only checked parts, so the unticked first one drops out.
        assertEquals(parts.subList(1, 6), checked);
        assertEquals(shoulders.getItemAtPosition(chosen), checked.get(0).getSelectedItem().getItemName());

        TestApp.open(launcher, R.id.button_3d, MeepoLoadoutActivity.class);
        TestApp.open(launcher, R.id.button_cardboard, MeepoLoadoutCardBoard.class);
    }
}

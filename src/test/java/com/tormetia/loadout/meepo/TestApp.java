package com.tormetia.loadout.meepo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.tormetia.loadout.meepo.host.Start;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Starts the app as a new process does: no parts list yet, then the launcher. */
final class TestApp {

    static MainActivity launch() throws Exception {
        Field instance = ModelManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        return (MainActivity) Start.launch();
    }

    /** Presses a launcher button and builds the activity that the started intent names. */
    static <T extends Activity> ActivityController<T> open(MainActivity launcher, int button, Class<T> type) {
        launcher.findViewById(button).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Starts the app, unticks one part and opens a view with the others. */
    static <T extends Activity> ActivityController<T> openWithout(int part, int button, Class<T> type) throws Exception {
        MainActivity launcher = launch();
        ((ViewGroup) launcher.findViewById(R.id.linearlayout_parts)).getChildAt(part)
                .findViewById(R.id.checkbox_part).performClick();
        return open(launcher, button, type);
    }
}

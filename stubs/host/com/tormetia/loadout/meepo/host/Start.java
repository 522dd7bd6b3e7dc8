/*
 * The start: Robolectric is the app's host here. It resolves the launcher from the manifest's
 * MAIN/LAUNCHER intent, builds that activity as Android would, and prints what its screen shows.
 * Run by the README's start command; it is not one of the tests.
 */
package com.tormetia.loadout.meepo.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws ClassNotFoundException {
        StringBuilder screen = new StringBuilder();
        show(launch().findViewById(android.R.id.content), screen);
        System.out.print(screen);
    }

    private static void show(View view, StringBuilder screen) {
        if (view instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) view;
            screen.append(checkBox.isChecked() ? "[x] " : "[ ] ").append(checkBox.getText());
        } else if (view instanceof Spinner) {
            screen.append(": ").append(((Spinner) view).getSelectedItem()).append('\n');
        } else if (view instanceof Button) {
            screen.append("<").append(((Button) view).getText()).append(">\n");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                show(group.getChildAt(i), screen);
            }
        }
    }
}

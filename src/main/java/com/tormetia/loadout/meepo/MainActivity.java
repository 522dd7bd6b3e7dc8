/*
 * Shows one row per part of the loadout list that ModelManager hands out. Each row is a checkbox
 * bound to the part's checked flag and a spinner of its item names bound to its selected index.
 * The listeners write straight into those PartObject instances, so the choices live in the model
 * rather than in the views. The two buttons start the 3D activity and the Cardboard activity
 * without extras.
 */
package com.tormetia.loadout.meepo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.tormetia.loadout.meepo.model.ItemObject;
import com.tormetia.loadout.meepo.model.PartObject;

import java.util.ArrayList;

/**
 * The launcher: builds the parts list, lets the user pick which parts show and which item each
 * one wears, and opens the 3D view or the Cardboard view.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        LinearLayout layoutParts = findViewById(R.id.linearlayout_parts);
        // Passing the context lets ModelManager build the list on first use. Later calls give back
        // the same list, so these rows edit the objects that other screens read.
        for (final PartObject partObject : ModelManager.getInstance().getListPartObject(this)) {
            View row = getLayoutInflater().inflate(R.layout.part_row, layoutParts, false);

            CheckBox checkBox = row.findViewById(R.id.checkbox_part);
            checkBox.setText(partObject.getName());
            // The state is set before the listener is attached, so filling the row fires no
            // callback.
            checkBox.setChecked(partObject.isChecked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    partObject.setChecked(isChecked);
                }
            });

            // Names are added in list order, so a spinner position is also an index into
            // getListItemObject, which is what setSelectedItem relies on.
            ArrayList<String> itemNames = new ArrayList<>();
            for (ItemObject itemObject : partObject.getListItemObject()) {
                itemNames.add(itemObject.getItemName());
            }
            Spinner spinner = row.findViewById(R.id.spinner_item);
            spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemNames));
            // Shows the part's current item, which is index 0, the first item, for a new part.
            spinner.setSelection(partObject.getSelectedItemIndex());
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    partObject.setSelectedItem(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // the selection stays as it was
                }
            });
            layoutParts.addView(row);
        }

        findViewById(R.id.button_3d).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MeepoLoadoutActivity.class));
            }
        });
        findViewById(R.id.button_cardboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MeepoLoadoutCardBoard.class));
            }
        });
    }
}

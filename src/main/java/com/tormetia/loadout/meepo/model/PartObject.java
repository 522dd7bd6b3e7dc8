/*
 * Holds one part category's name, its item list (kept by reference, not copied), whether it is
 * shown, and which item is picked as an index into that list.
 */
package com.tormetia.loadout.meepo.model;

import java.util.ArrayList;

/**
 * One part category of the loadout: its name, its items, whether it is shown (checked) and
 * which item is selected.
 */
public class PartObject {

    private String name;
    private ArrayList<ItemObject> listItemObject;
    /**
     * New parts start checked, so each one shows until it is unticked.
     */
    private boolean checked = true;
    private int selectedItem;

    public PartObject(String name, ArrayList<ItemObject> listItemObject) {
        this.name = name;
        this.listItemObject = listItemObject;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ItemObject> getListItemObject() {
        return listItemObject;
    }

    public int getItemObjectSize() {
        return listItemObject.size();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getSelectedItemIndex() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public ItemObject getSelectedItem() {
        // No range check is made on the index. It must lie in 0..size-1, or ArrayList throws
        // IndexOutOfBoundsException, as it also does on an empty list.
        return listItemObject.get(selectedItem);
    }
}

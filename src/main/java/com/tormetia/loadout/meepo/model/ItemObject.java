package com.tormetia.loadout.meepo.model;

/**
 * One item of a part category: its display name, the model file in the assets and its rarity
 * (-1 for the base item).
 */
public class ItemObject {

    private String itemName;
    private String itemModelName;
    private int rarity;

    public ItemObject(String itemName, String itemModelName, int rarity) {
        this.itemName = itemName;
        this.itemModelName = itemModelName;
        this.rarity = rarity;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemModelName() {
        return itemModelName;
    }
}

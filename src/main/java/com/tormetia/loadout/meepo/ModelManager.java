/*
 * Holds the one shared catalog of wearable slots and the items each slot can show.
 * getListPartObject(Context) builds it once with localized names, model file names and a random
 * starting item per slot, then caches it in the singleton. The no-argument getListPartObject
 * returns only the slots whose check flag is set, and both 3D screens load from it. It returns
 * null until the catalog has been built.
 */
package com.tormetia.loadout.meepo;

import android.content.Context;
import android.util.Log;

import com.tormetia.loadout.meepo.model.ItemObject;
import com.tormetia.loadout.meepo.model.PartObject;

import java.util.ArrayList;
import java.util.Random;

public class ModelManager {

    private static ModelManager INSTANCE;
    private ArrayList<PartObject> listPartObject;
    private static final String TAG = ModelManager.class.getSimpleName();

    /**
     * Created lazily on the first call; every caller shares the same catalog afterwards.
     */
    public static ModelManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ModelManager();
        }
        return INSTANCE;
    }

    public ArrayList<PartObject> getListPartObject(Context context) {
        // Built only on the first call. Later calls return the cached list and ignore the context,
        // so names stay in the language that was current at build time.
        if (listPartObject == null) {

            // Each slot list starts with a base item whose name joins the base rarity string and
            // the slot name, with -1 as its last argument. The other items take a single name
            // resource. The file names are the keys later handed to the AssetManager.
            ArrayList<ItemObject> headArray = new ArrayList<>();
            headArray.add(new ItemObject(context.getString(R.string.rarity_base) + " " + context.getString(R.string.DOTA_WearableType_Head), "base_hood.g3db",-1));
            headArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Riftshadow_Roamers_Fine_n_Fancy), "riftshadow_hat.g3db",2));
            headArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Bandana_of_the_Bone_Ruin_Bandits), "bone_bandana.g3db",2));
            headArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Dosa_Hat), "dosa_hat.g3db",2));
            headArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Crystal_Scavengers_Galvanic_Mining_Headware), "crystal_scavenger_head.g3db",2));

            ArrayList<ItemObject> shouldersArray = new ArrayList<>();
            shouldersArray.add(new ItemObject(context.getString(R.string.rarity_base) + " " + context.getString(R.string.DOTA_WearableType_Shoulder), "base_shoulders.g3db",-1));
            shouldersArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Riftshadow_Roamers_Wearin_Vest), "riftshadow_vest.g3db",1));
            shouldersArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Skull_of_the_Bone_Ruins), "bone_shoulders.g3db",1));
            shouldersArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Dosa_Shoulders), "dosa_shoulders.g3db",0));
            shouldersArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Crystal_Scavengers_Reinforced_Pads), "crystal_scavenger_shoulders.g3db",0));

            ArrayList<ItemObject> packArray = new ArrayList<>();
            packArray.add(new ItemObject(context.getString(R.string.rarity_base) + " " + context.getString(R.string.DOTA_WearableType_Back), "base_pack.g3db",-1));
            packArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Riftshadow_Roamers_Pluckin_Fiddle), "riftshadow_pack.g3db",1));
            packArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Bone_Ruin_Excavator_Pack), "bone_pack.g3db",0));
            packArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Dosa_Back), "dosa_pack.g3db",0));
            packArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Crystal_Scavengers_Transducing_Contraption), "crystal_scavenger_pack.g3db",1));
            packArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Radiant_Crystal_Haul), "radiant_pack.g3db",2));
            packArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Mr_Depth_Driller), "driller_pack.g3db",2));

            ArrayList<ItemObject> bracersArray = new ArrayList<>();
            bracersArray.add(new ItemObject(context.getString(R.string.rarity_base) + " " + context.getString(R.string.DOTA_WearableType_Bracers), "base_bracers.g3db",-1));
            bracersArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Riftshadow_Roamers_Grabbin_Wraps), "riftshadow_arms.g3db",0));
            bracersArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Dosa_Arms), "dosa_arms.g3db",0));
            bracersArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Crystal_Scavengers_Digging_Gloves), "crystal_scavenger_arms.g3db",0));

            ArrayList<ItemObject> weaponArray = new ArrayList<>();
            weaponArray.add(new ItemObject(context.getString(R.string.rarity_base) + " " + context.getString(R.string.DOTA_WearableType_Weapon), "base_weapon.g3db",-1));
            weaponArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Riftshadow_Roamers_Fryin_Pan), "riftshadow_pan.g3db",2));
            weaponArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Key_to_the_Bone_Ruins), "bone_sword.g3db",1));
            weaponArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Dosa_Staff), "dosa_weapon.g3db",1));
            weaponArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Crystal_Scavengers_Augmented_Mace), "crystal_scavenger_weapon.g3db",2));



            ArrayList<ItemObject> tailArray = new ArrayList<>();
            tailArray.add(new ItemObject(context.getString(R.string.rarity_base) + " " + context.getString(R.string.DOTA_WearableType_Tail), "base_tail.g3db",-1));
            tailArray.add(new ItemObject(context.getString(R.string.DOTA_Item_Dosa_Tail), "dosa_tail.g3db",1));

            // The slot titles reuse the wearable type strings that also label the base items.
            PartObject head = new PartObject(context.getString(R.string.DOTA_WearableType_Head), headArray);
            PartObject shoulders = new PartObject(context.getString(R.string.DOTA_WearableType_Shoulder), shouldersArray);
            PartObject pack = new PartObject(context.getString(R.string.DOTA_WearableType_Back), packArray);
            PartObject bracers = new PartObject(context.getString(R.string.DOTA_WearableType_Bracers), bracersArray);
            PartObject weapon = new PartObject(context.getString(R.string.DOTA_WearableType_Weapon), weaponArray);
            PartObject tail = new PartObject(context.getString(R.string.DOTA_WearableType_Tail), tailArray);
            // nextInt(n) yields 0 to n - 1, so each slot starts on a random valid item, the base
            // item included. For example, the two-item tail list gets 0 or 1, and the seven-item
            // pack list gets 0 to 6.
            Random rand = new Random();
            head.setSelectedItem(rand.nextInt(head.getItemObjectSize()));
            shoulders.setSelectedItem(rand.nextInt(shoulders.getItemObjectSize()));
            bracers.setSelectedItem(rand.nextInt(bracers.getItemObjectSize()));
            pack.setSelectedItem(rand.nextInt(pack.getItemObjectSize()));
            weapon.setSelectedItem(rand.nextInt(weapon.getItemObjectSize()));
            tail.setSelectedItem(rand.nextInt(tail.getItemObjectSize()));

            // The list order is head, shoulders, bracers, pack, weapon, tail, which differs from
            // the build order above. After filtering, this order gives the positions the 3D
            // screens use for their per-part arrays.
            ArrayList<PartObject> partObjectArrayList = new ArrayList<>();
            partObjectArrayList.add(head);
            partObjectArrayList.add(shoulders);
            partObjectArrayList.add(bracers);
            partObjectArrayList.add(pack);
            partObjectArrayList.add(weapon);
            partObjectArrayList.add(tail);
            listPartObject = partObjectArrayList;
        }
        return listPartObject;
    }

    public ArrayList<PartObject> getListPartObject() {
        // Stays null when the catalog was never built, so callers get null rather than an empty
        // list.
        ArrayList<PartObject> listItemChecked = null;
        if (listPartObject != null) {

            // A fresh list on each call, holding the same PartObject references, so selections
            // made through it are seen by the catalog.
            listItemChecked = new ArrayList<>();
            int lenListPartObject = listPartObject.size();

            for (int i = 0; i < lenListPartObject; i++) {
                PartObject partObject = listPartObject.get(i);
                // Logs each slot name at error level, whether or not it is checked.
                Log.e(TAG, partObject.getName());

                // Only checked slots pass. If none is checked, the result is empty and the 3D
                // screens show the base body alone.
                if (partObject.isChecked()) {
                    listItemChecked.add(partObject);
                }
            }
        }
        return listItemChecked;
    }
}

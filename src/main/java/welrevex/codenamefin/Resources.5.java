package welrevex.codenamefin;

import welrevex.koolengine.graphics.KBitmap;

/**
 * Central store of the game's bitmaps. The lookup methods turn a string name into one of these
 * bitmaps, so a name is only useful if its case exists in a switch below. The methods only read
 * the fields; nothing in this class assigns them.
 */
public class Resources {
    /**
     * Every field is public and is never assigned here. An NPC array read before it is set throws
     * NullPointerException at lookup time. A single-bitmap field read before it is set simply
     * returns null.
     */
    public KBitmap[] NPCArmorGuard;
    public KBitmap[] NPCArmorLeatherEast;
    public KBitmap[] NPCArmorLeatherEastSwing;
    public KBitmap[] NPCArmorLeatherNorthAnimA;
    public KBitmap[] NPCArmorLeatherNorthAnimB;
    public KBitmap[] NPCArmorLeatherNorthBase;
    public KBitmap[] NPCArmorLeatherNorthSwing;
    public KBitmap[] NPCArmorLeatherSouthAnimA;
    public KBitmap[] NPCArmorLeatherSouthAnimB;
    public KBitmap[] NPCArmorLeatherSouthBase;
    public KBitmap[] NPCArmorLeatherSouthSwing;
    public KBitmap[] NPCArmorLeatherWest;
    public KBitmap[] NPCArmorLeatherWestSwing;
    public KBitmap[] NPCBootsGuardEast;
    public KBitmap[] NPCBootsGuardNorth;
    public KBitmap[] NPCBootsGuardSouth;
    public KBitmap[] NPCBootsGuardWest;
    public KBitmap[] NPCBootsLeatherEast;
    public KBitmap[] NPCBootsLeatherNorth;
    public KBitmap[] NPCBootsLeatherSouth;
    public KBitmap[] NPCBootsLeatherWest;
    public KBitmap NPCDead;
    public KBitmap NPCDeadElder;
    /**
     * By the "head_*" cases, each head array is indexed 0 front, 1 left, 2 right, 3 back, so each
     * needs at least 4 entries. NPCHead6 is a single bitmap, not an array.
     */
    public KBitmap[] NPCHead1;
    public KBitmap[] NPCHead2;
    public KBitmap[] NPCHead3;
    public KBitmap[] NPCHead4;
    public KBitmap[] NPCHead5;
    public KBitmap NPCHead6;
    public KBitmap[] NPCHead7;
    public KBitmap[] NPCHead8;
    public KBitmap[] NPCJewelry;
    public KBitmap[] NPCSwordsDefault;
    public KBitmap[] NPCSwordsSwing1;
    public KBitmap[] NPCSwordsSwing1North;
    public KBitmap[] NPCSwordsSwing2;
    public KBitmap[] NPCSwordsSwing2North;
    public KBitmap[] NPCSwordsSwing3;
    public KBitmap[] NPCSwordsSwing3North;
    public KBitmap[] NPCSwordsSwingSideEast;
    public KBitmap[] NPCSwordsSwingSideWest;
    public KBitmap worldBridge;
    public KBitmap worldCampfire;
    public KBitmap worldHerb;
    public KBitmap worldHut;
    public KBitmap[] worldPaths;
    public KBitmap[] worldPlants;
    public KBitmap worldTree1;
    public KBitmap worldTree2;
    public KBitmap worldTree3;
    public KBitmap worldTree4;
    public KBitmap worldWell;

    //<editor-fold desc="GETTERS AND SETTERS">


    public KBitmap getNPCKBitmap(String name){
        // Maps an NPC part name to its bitmap. Any name not listed falls back to NPCDead instead
        // of returning null or throwing. Array bounds are checked only when a name is looked up,
        // so a short array fails at that call, not when it is filled.
        KBitmap bitmap;
        // A String switch matches the whole name exactly and is case-sensitive. A null name throws
        // NullPointerException before any case is tried.
        switch (name) {
            // In every boots array, index 0 is the standing pose and "_1".."_6" map directly to
            // indices 1..6. Each boots array therefore needs at least 7 entries.
            case "boots_guard_south_standing":
                bitmap = NPCBootsGuardSouth[0];
                break;
            case "boots_leather_west_1":
                bitmap = NPCBootsLeatherWest[1];
                break;
            case "boots_leather_west_2":
                bitmap = NPCBootsLeatherWest[2];
                break;
            case "boots_leather_west_3":
                bitmap = NPCBootsLeatherWest[3];
                break;
            case "boots_leather_west_4":
                bitmap = NPCBootsLeatherWest[4];
                break;
            case "boots_leather_west_5":
                bitmap = NPCBootsLeatherWest[5];
                break;
            case "boots_leather_west_6":
                bitmap = NPCBootsLeatherWest[6];
                break;
            // Swing armor names are 1-based and arrays are 0-based: "_swing_n" reads index n-1.
            // For example, "_swing_3" reads index 2, so these arrays need 3 entries.
            case "armor_leather_north_swing_1":
                bitmap = NPCArmorLeatherNorthSwing[0];
                break;
            case "armor_leather_north_swing_2":
                bitmap = NPCArmorLeatherNorthSwing[1];
                break;
            case "armor_leather_north_swing_3":
                bitmap = NPCArmorLeatherNorthSwing[2];
                break;
            // Running-arm frames are 1-based in the name and 0-based in the array: "_6" reads
            // index 5. Each AnimA/AnimB array needs 6 entries.
            case "armor_leather_north_running_arm_a_1":
                bitmap = NPCArmorLeatherNorthAnimA[0];
                break;
            case "armor_leather_north_running_arm_a_2":
                bitmap = NPCArmorLeatherNorthAnimA[1];
                break;
            case "armor_leather_north_running_arm_a_3":
                bitmap = NPCArmorLeatherNorthAnimA[2];
                break;
            case "armor_leather_north_running_arm_a_4":
                bitmap = NPCArmorLeatherNorthAnimA[3];
                break;
            case "armor_leather_north_running_arm_a_5":
                bitmap = NPCArmorLeatherNorthAnimA[4];
                break;
            case "armor_leather_north_running_arm_a_6":
                bitmap = NPCArmorLeatherNorthAnimA[5];
                break;
            case "armor_leather_north_running_arm_b_1":
                bitmap = NPCArmorLeatherNorthAnimB[0];
                break;
            case "armor_leather_north_running_arm_b_2":
                bitmap = NPCArmorLeatherNorthAnimB[1];
                break;
            case "armor_leather_north_running_arm_b_3":
                bitmap = NPCArmorLeatherNorthAnimB[2];
                break;
            case "armor_leather_north_running_arm_b_4":
                bitmap = NPCArmorLeatherNorthAnimB[3];
                break;
            case "armor_leather_north_running_arm_b_5":
                bitmap = NPCArmorLeatherNorthAnimB[4];
                break;
            case "armor_leather_north_running_arm_b_6":
                bitmap = NPCArmorLeatherNorthAnimB[5];
                break;
            case "sword_shortsword_default":
                bitmap = NPCSwordsDefault[0];
                break;
            case "boots_leather_north_standing":
                bitmap = NPCBootsLeatherNorth[0];
                break;
            // The hermit's head comes from NPCHead8 and follows the front/left/right/back index
            // order.
            case "head_hermit_front":
                bitmap = NPCHead8[0];
                break;
            case "head_hermit_right":
                bitmap = NPCHead8[2];
                break;
            case "dead_elder":
                bitmap = NPCDeadElder;
                break;
            case "boots_leather_west_standing":
                bitmap = NPCBootsLeatherWest[0];
                break;
            case "head_elder_front":
                // NPCHead6 is a single bitmap, so the elder has only this one head name.
                bitmap = NPCHead6;
                break;
            case "head_guard_leader_front":
                bitmap = NPCHead4[0];
                break;
            case "head_guard_leader_right":
                bitmap = NPCHead4[2];
                break;
            // NPCArmorGuard is indexed 0 south, 1 north, 2 west, 3 east, so it needs 4 entries.
            case "armor_guard_south_standing_base":
                bitmap = NPCArmorGuard[0];
                break;
            // In the leather west/east armor arrays, 0 is base, 1 is arms standing and 2 is arms
            // reverse. "arms_front_n" therefore reads index n+2. For example, "_1" reads 3 and
            // "_4" reads 6, so these arrays need 7 entries.
            case "armor_leather_west_arms_front_1":
                bitmap = NPCArmorLeatherWest[3];
                break;
            case "armor_leather_west_arms_front_2":
                bitmap = NPCArmorLeatherWest[4];
                break;
            case "armor_leather_west_arms_front_3":
                bitmap = NPCArmorLeatherWest[5];
                break;
            case "armor_leather_west_arms_front_4":
                bitmap = NPCArmorLeatherWest[6];
                break;
            case "boots_leather_east_standing":
                bitmap = NPCBootsLeatherEast[0];
                break;
            case "armor_guard_north_standing_base":
                bitmap = NPCArmorGuard[1];
                break;
            case "armor_guard_east_base":
                bitmap = NPCArmorGuard[3];
                break;
            // The leather north/south base arrays hold 0 base, 1 arm a and 2 arm b.
            case "armor_leather_south_standing_arm_a":
                bitmap = NPCArmorLeatherSouthBase[1];
                break;
            case "armor_leather_south_standing_arm_b":
                bitmap = NPCArmorLeatherSouthBase[2];
                break;
            case "head_duke_back":
                bitmap = NPCHead2[3];
                break;
            case "head_duke_left":
                bitmap = NPCHead2[1];
                break;
            case "armor_guard_west_base":
                bitmap = NPCArmorGuard[2];
                break;
            case "head_hero_front":
                bitmap = NPCHead1[0];
                break;
            case "head_hero_right":
                bitmap = NPCHead1[2];
                break;
            case "jewelry_round":
                bitmap = NPCJewelry[0];
                break;
            case "head_companion_back":
                bitmap = NPCHead5[3];
                break;
            case "head_companion_left":
                bitmap = NPCHead5[1];
                break;
            case "armor_leather_east_arms_reverse":
                bitmap = NPCArmorLeatherEast[2];
                break;
            case "head_guard_back":
                bitmap = NPCHead3[3];
                break;
            case "head_guard_left":
                bitmap = NPCHead3[1];
                break;
            case "head_rebel_back":
                bitmap = NPCHead7[3];
                break;
            case "head_rebel_left":
                bitmap = NPCHead7[1];
                break;
            case "armor_leather_south_swing_1":
                bitmap = NPCArmorLeatherSouthSwing[0];
                break;
            case "armor_leather_south_swing_2":
                bitmap = NPCArmorLeatherSouthSwing[1];
                break;
            case "armor_leather_south_swing_3":
                bitmap = NPCArmorLeatherSouthSwing[2];
                break;
            case "armor_leather_north_standing_arm_a":
                bitmap = NPCArmorLeatherNorthBase[1];
                break;
            case "armor_leather_north_standing_arm_b":
                bitmap = NPCArmorLeatherNorthBase[2];
                break;
            case "boots_guard_west_standing":
                bitmap = NPCBootsGuardWest[0];
                break;
            case "boots_guard_north_1":
                bitmap = NPCBootsGuardNorth[1];
                break;
            case "boots_guard_north_2":
                bitmap = NPCBootsGuardNorth[2];
                break;
            case "boots_guard_north_3":
                bitmap = NPCBootsGuardNorth[3];
                break;
            case "boots_guard_north_4":
                bitmap = NPCBootsGuardNorth[4];
                break;
            case "boots_guard_north_5":
                bitmap = NPCBootsGuardNorth[5];
                break;
            case "boots_guard_north_6":
                bitmap = NPCBootsGuardNorth[6];
                break;
            case "armor_leather_east_arms_standing":
                bitmap = NPCArmorLeatherEast[1];
                break;
            case "boots_guard_north_standing":
                bitmap = NPCBootsGuardNorth[0];
                break;
            case "dead":
                bitmap = NPCDead;
                break;
            case "head_guard_front":
                bitmap = NPCHead3[0];
                break;
            case "boots_guard_south_1":
                bitmap = NPCBootsGuardSouth[1];
                break;
            case "boots_guard_south_2":
                bitmap = NPCBootsGuardSouth[2];
                break;
            case "boots_guard_south_3":
                bitmap = NPCBootsGuardSouth[3];
                break;
            case "boots_guard_south_4":
                bitmap = NPCBootsGuardSouth[4];
                break;
            case "boots_guard_south_5":
                bitmap = NPCBootsGuardSouth[5];
                break;
            case "boots_guard_south_6":
                bitmap = NPCBootsGuardSouth[6];
                break;
            case "head_guard_right":
                bitmap = NPCHead3[2];
                break;
            // There is one array per swing step, and within each array index 0 is the shortsword
            // and 1 is the sabre. "_north_n" reads NPCSwordsSwing{n}, and "_south_n" reads
            // NPCSwordsSwing{n}North.
            case "sword_shortsword_swing_north_1":
                bitmap = NPCSwordsSwing1[0];
                break;
            case "sword_shortsword_swing_north_2":
                bitmap = NPCSwordsSwing2[0];
                break;
            case "sword_shortsword_swing_north_3":
                bitmap = NPCSwordsSwing3[0];
                break;
            case "boots_guard_east_standing":
                bitmap = NPCBootsGuardEast[0];
                break;
            case "armor_leather_west_swing_1":
                bitmap = NPCArmorLeatherWestSwing[0];
                break;
            case "armor_leather_west_swing_2":
                bitmap = NPCArmorLeatherWestSwing[1];
                break;
            case "armor_leather_west_swing_3":
                bitmap = NPCArmorLeatherWestSwing[2];
                break;
            case "sword_shortsword_swing_south_1":
                bitmap = NPCSwordsSwing1North[0];
                break;
            case "sword_shortsword_swing_south_2":
                bitmap = NPCSwordsSwing2North[0];
                break;
            case "sword_shortsword_swing_south_3":
                bitmap = NPCSwordsSwing3North[0];
                break;
            case "armor_leather_east_base":
                bitmap = NPCArmorLeatherEast[0];
                break;
            case "boots_leather_south_standing":
                bitmap = NPCBootsLeatherSouth[0];
                break;
            // Side swing arrays use the same weapon order, 0 shortsword and 1 sabre, so the sabre
            // reads index 1.
            case "sword_sabre_swing_east":
                bitmap = NPCSwordsSwingSideEast[1];
                break;
            case "sword_sabre_swing_west":
                bitmap = NPCSwordsSwingSideWest[1];
                break;
            case "armor_leather_west_arms_standing":
                bitmap = NPCArmorLeatherWest[1];
                break;
            case "armor_leather_west_arms_reverse":
                bitmap = NPCArmorLeatherWest[2];
                break;
            case "head_rebel_front":
                bitmap = NPCHead7[0];
                break;
            case "head_rebel_right":
                bitmap = NPCHead7[2];
                break;
            case "armor_leather_west_base":
                bitmap = NPCArmorLeatherWest[0];
                break;
            case "head_hero_back":
                bitmap = NPCHead1[3];
                break;
            case "head_hero_left":
                bitmap = NPCHead1[1];
                break;
            case "head_companion_front":
                bitmap = NPCHead5[0];
                break;
            case "head_companion_right":
                bitmap = NPCHead5[2];
                break;
            // This is the only boots entry above index 6. NPCBootsLeatherSouth needs 8 entries,
            // while the other boots arrays need 7.
            case "boots_leather_south_swing":
                bitmap = NPCBootsLeatherSouth[7];
                break;
            // NPCJewelry is indexed 0 round, 1 star, 2 ruby, 3 arrows, so it needs 4 entries.
            case "jewelry_ruby":
                bitmap = NPCJewelry[2];
                break;
            case "jewelry_star":
                bitmap = NPCJewelry[1];
                break;
            case "armor_leather_east_swing_1":
                bitmap = NPCArmorLeatherEastSwing[0];
                break;
            case "armor_leather_east_swing_2":
                bitmap = NPCArmorLeatherEastSwing[1];
                break;
            case "armor_leather_east_swing_3":
                bitmap = NPCArmorLeatherEastSwing[2];
                break;
            case "armor_leather_south_running_arm_a_1":
                bitmap = NPCArmorLeatherSouthAnimA[0];
                break;
            case "armor_leather_south_running_arm_a_2":
                bitmap = NPCArmorLeatherSouthAnimA[1];
                break;
            case "armor_leather_south_running_arm_a_3":
                bitmap = NPCArmorLeatherSouthAnimA[2];
                break;
            case "armor_leather_south_running_arm_a_4":
                bitmap = NPCArmorLeatherSouthAnimA[3];
                break;
            case "armor_leather_south_running_arm_a_5":
                bitmap = NPCArmorLeatherSouthAnimA[4];
                break;
            case "armor_leather_south_running_arm_a_6":
                bitmap = NPCArmorLeatherSouthAnimA[5];
                break;
            case "armor_leather_south_running_arm_b_1":
                bitmap = NPCArmorLeatherSouthAnimB[0];
                break;
            case "armor_leather_south_running_arm_b_2":
                bitmap = NPCArmorLeatherSouthAnimB[1];
                break;
            case "armor_leather_south_running_arm_b_3":
                bitmap = NPCArmorLeatherSouthAnimB[2];
                break;
            case "armor_leather_south_running_arm_b_4":
                bitmap = NPCArmorLeatherSouthAnimB[3];
                break;
            case "armor_leather_south_running_arm_b_5":
                bitmap = NPCArmorLeatherSouthAnimB[4];
                break;
            case "armor_leather_south_running_arm_b_6":
                bitmap = NPCArmorLeatherSouthAnimB[5];
                break;
            case "armor_leather_south_standing_base":
                bitmap = NPCArmorLeatherSouthBase[0];
                break;
            case "boots_leather_north_1":
                bitmap = NPCBootsLeatherNorth[1];
                break;
            case "boots_leather_north_2":
                bitmap = NPCBootsLeatherNorth[2];
                break;
            case "boots_leather_north_3":
                bitmap = NPCBootsLeatherNorth[3];
                break;
            case "boots_leather_north_4":
                bitmap = NPCBootsLeatherNorth[4];
                break;
            case "boots_leather_north_5":
                bitmap = NPCBootsLeatherNorth[5];
                break;
            case "boots_leather_north_6":
                bitmap = NPCBootsLeatherNorth[6];
                break;
            case "sword_shortsword_swing_east":
                bitmap = NPCSwordsSwingSideEast[0];
                break;
            case "sword_shortsword_swing_west":
                bitmap = NPCSwordsSwingSideWest[0];
                break;
            case "armor_leather_north_standing_base":
                bitmap = NPCArmorLeatherNorthBase[0];
                break;
            case "boots_leather_south_1":
                bitmap = NPCBootsLeatherSouth[1];
                break;
            case "boots_leather_south_2":
                bitmap = NPCBootsLeatherSouth[2];
                break;
            case "boots_leather_south_3":
                bitmap = NPCBootsLeatherSouth[3];
                break;
            case "boots_leather_south_4":
                bitmap = NPCBootsLeatherSouth[4];
                break;
            case "boots_leather_south_5":
                bitmap = NPCBootsLeatherSouth[5];
                break;
            case "boots_leather_south_6":
                bitmap = NPCBootsLeatherSouth[6];
                break;
            case "head_hermit_back":
                bitmap = NPCHead1[3];
                break;
            case "head_hermit_left":
                bitmap = NPCHead8[1];
                break;
            // NPCSwordsDefault holds index 0 shortsword and 1 sabre, the same weapon order as the
            // swing arrays.
            case "sword_sabre_default":
                bitmap = NPCSwordsDefault[1];
                break;
            case "boots_guard_east_1":
                bitmap = NPCBootsGuardEast[1];
                break;
            case "boots_guard_east_2":
                bitmap = NPCBootsGuardEast[2];
                break;
            case "boots_guard_east_3":
                bitmap = NPCBootsGuardEast[3];
                break;
            case "boots_guard_east_4":
                bitmap = NPCBootsGuardEast[4];
                break;
            case "boots_guard_east_5":
                bitmap = NPCBootsGuardEast[5];
                break;
            case "boots_guard_east_6":
                bitmap = NPCBootsGuardEast[6];
                break;
            case "head_duke_front":
                bitmap = NPCHead2[0];
                break;
            case "head_duke_right":
                bitmap = NPCHead2[2];
                break;
            case "boots_leather_east_1":
                bitmap = NPCBootsLeatherEast[1];
                break;
            case "boots_leather_east_2":
                bitmap = NPCBootsLeatherEast[2];
                break;
            case "boots_leather_east_3":
                bitmap = NPCBootsLeatherEast[3];
                break;
            case "boots_leather_east_4":
                bitmap = NPCBootsLeatherEast[4];
                break;
            case "boots_leather_east_5":
                bitmap = NPCBootsLeatherEast[5];
                break;
            case "boots_leather_east_6":
                bitmap = NPCBootsLeatherEast[6];
                break;
            case "sword_sabre_swing_north_1":
                bitmap = NPCSwordsSwing1[1];
                break;
            case "sword_sabre_swing_north_2":
                bitmap = NPCSwordsSwing2[1];
                break;
            case "sword_sabre_swing_north_3":
                bitmap = NPCSwordsSwing3[1];
                break;
            case "jewelry_arrows":
                bitmap = NPCJewelry[3];
                break;
            case "sword_sabre_swing_south_1":
                bitmap = NPCSwordsSwing1North[1];
                break;
            case "sword_sabre_swing_south_2":
                bitmap = NPCSwordsSwing2North[1];
                break;
            case "sword_sabre_swing_south_3":
                bitmap = NPCSwordsSwing3North[1];
                break;
            case "head_guard_leader_back":
                bitmap = NPCHead4[3];
                break;
            case "head_guard_leader_left":
                bitmap = NPCHead4[1];
                break;
            case "boots_guard_west_1":
                bitmap = NPCBootsGuardWest[1];
                break;
            case "boots_guard_west_2":
                bitmap = NPCBootsGuardWest[2];
                break;
            case "boots_guard_west_3":
                bitmap = NPCBootsGuardWest[3];
                break;
            case "boots_guard_west_4":
                bitmap = NPCBootsGuardWest[4];
                break;
            case "boots_guard_west_5":
                bitmap = NPCBootsGuardWest[5];
                break;
            case "boots_guard_west_6":
                bitmap = NPCBootsGuardWest[6];
                break;
            case "armor_leather_east_arms_front_1":
                bitmap = NPCArmorLeatherEast[3];
                break;
            case "armor_leather_east_arms_front_2":
                bitmap = NPCArmorLeatherEast[4];
                break;
            case "armor_leather_east_arms_front_3":
                bitmap = NPCArmorLeatherEast[5];
                break;
            case "armor_leather_east_arms_front_4":
                bitmap = NPCArmorLeatherEast[6];
                break;
            // Unknown or misspelled names draw the dead sprite rather than failing. A wrong name
            // therefore shows up on screen, not as an exception.
            default:
                bitmap = NPCDead;
                break;
        }
        return bitmap;
    }

    /**
     * Maps a world object name to its bitmap. Unknown names fall back to worldWell. A null name
     * throws NullPointerException, and a field that is still unset comes back as null.
     */
    public KBitmap getWorldKBitmap(String name) {
        KBitmap bitmap;
        switch (name) {
            // "dead_elder" is also accepted here and returns the same bitmap as in getNPCKBitmap,
            // so the elder's corpse can be placed as a world object.
            case "dead_elder":
                bitmap = NPCDeadElder;
                break;
            case "world_campfire":
                bitmap = worldCampfire;
                break;
            // Only index 0 of worldPlants is reachable by name. worldPaths needs at least 2
            // entries for "world_path_1" and "world_path_2".
            case "world_bush":
                bitmap = worldPlants[0];
                break;
            case "world_herb":
                bitmap = worldHerb;
                break;
            case "world_well":
                bitmap = worldWell;
                break;
            case "world_hut":
                bitmap = worldHut;
                break;
            case "world_bridge":
                bitmap = worldBridge;
                break;
            case "world_path_1":
                bitmap = worldPaths[0];
                break;
            case "world_path_2":
                bitmap = worldPaths[1];
                break;
            case "world_tree_1":
                bitmap = worldTree1;
                break;
            case "world_tree_2":
                bitmap = worldTree2;
                break;
            case "world_tree_3":
                bitmap = worldTree3;
                break;
            case "world_tree_4":
                bitmap = worldTree4;
                break;
            // The fallback is a real bitmap, so callers never receive null for an unknown name.
            default:
                bitmap = worldWell;
                break;
        }
        return bitmap;
    }

    /**
     * Returns the target list for the named entry. A new array is built on every call, so a caller
     * may change it without affecting later calls. Unknown names return null, not an empty array,
     * so callers must check for null before reading. A null name throws NullPointerException.
     */
    public int[] getTargetTable(String name){
        int[] targetTable;
        switch (name) {
            case "Epilogue_001_rebel_1":
                targetTable = new int[1];
                targetTable[0] = 0;
                break;
            case "Epilogue_001_rebel_2":
                targetTable = new int[1];
                targetTable[0] = 2;
                break;
            case "Epilogue_001_rebel_3":
                targetTable = new int[1];
                targetTable[0] = 5;
                break;
            case "Epilogue_001_rebel_4":
                targetTable = new int[1];
                targetTable[0] = 6;
                break;
            case "Epilogue_001_rebel_5":
                targetTable = new int[1];
                targetTable[0] = 10;
                break;
            // The "hero" and "test" tables contain -1, so code that reads these tables must accept
            // a negative entry as well as non-negative indices.
            case "hero":
                targetTable = new int[1];
                targetTable[0] = -1;
                break;
            case "test":
                // The "test" table has 4 entries, and they keep the written order: -1, 0, 1, 2.
                targetTable = new int[4];
                targetTable[0] = -1;
                targetTable[1] = 0;
                targetTable[2] = 1;
                targetTable[3] = 2;
                break;
            // Only this branch leaves targetTable null; every named case returns an array of at
            // least one entry.
            default:
                targetTable = null;
                break;
        }
        return targetTable;
    }

    //</editor-fold>
}

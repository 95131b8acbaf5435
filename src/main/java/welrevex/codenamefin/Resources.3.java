package welrevex.codenamefin;

import welrevex.koolengine.graphics.KBitmap;

/**
 * Holds every bitmap the game draws as a public field. Each field stays null until its loader
 * runs. core must be assigned before any loader or playSound is called, since they all dereference
 * it.
 */
public class Resources {
    Core core;

    //LOGO AND UI
    public KBitmap UIGameLogo;
    public KBitmap UIDPadBase;

    public KBitmap[] UIButton;
    public KBitmap[] UIButtonPressed;
    public KBitmap[] UIDialogue;
    public KBitmap[] UIAvatars;
    public KBitmap[] UIHealthBar;
    public KBitmap[] UISoundButton;
    public KBitmap[] UIInventory;
    public KBitmap UIDPadArrowWhiteLeft;
    public KBitmap UIDPadArrowWhiteRight;
    public KBitmap UIDPadArrowWhiteUp;
    public KBitmap UIDPadArrowWhiteDown;
    public KBitmap UIDPadArrowBlackLeft;
    public KBitmap UIDPadArrowBlackRight;
    public KBitmap UIDPadArrowBlackUp;
    public KBitmap UIDPadArrowBlackDown;

    //CHARACTERS
    public KBitmap[] NPCHead1;
    public KBitmap[] NPCHead2;
    public KBitmap[] NPCHead3;
    public KBitmap[] NPCHead4;
    public KBitmap[] NPCHead5;
    public KBitmap NPCHead6;
    public KBitmap[] NPCHead7;
    public KBitmap NPCDeadElder;
    public KBitmap NPCDead;
    public KBitmap[] NPCMark;
    public KBitmap[] NPCJewelry;
    public KBitmap[] NPCSwordsDefault;
    public KBitmap[] NPCSwordsSwing1;
    public KBitmap[] NPCSwordsSwing2;
    public KBitmap[] NPCSwordsSwing3;
    public KBitmap[] NPCSwordsSwingSideWest;
    public KBitmap[] NPCSwordsSwingSideEast;
    public KBitmap[] NPCSwordsSwing1North;
    public KBitmap[] NPCSwordsSwing2North;
    public KBitmap[] NPCSwordsSwing3North;
    public KBitmap[] NPCArmorLeatherWest;
    public KBitmap[] NPCArmorLeatherWestSwing;
    public KBitmap[] NPCBootsLeatherWest;
    public KBitmap[] NPCArmorLeatherEast;
    public KBitmap[] NPCArmorLeatherEastSwing;
    public KBitmap[] NPCBootsLeatherEast;
    public KBitmap[] NPCArmorLeatherNorthBase;
    public KBitmap[] NPCArmorLeatherNorthAnimA;
    public KBitmap[] NPCArmorLeatherNorthAnimB;
    public KBitmap[] NPCArmorLeatherNorthSwing;
    public KBitmap[] NPCBootsLeatherNorth;
    public KBitmap[] NPCArmorLeatherSouthBase;
    public KBitmap[] NPCArmorLeatherSouthAnimA;
    public KBitmap[] NPCArmorLeatherSouthAnimB;
    public KBitmap[] NPCArmorLeatherSouthSwing;
    public KBitmap[] NPCBootsLeatherSouth;

    //WORLD
    public KBitmap[] worldPaths;
    public KBitmap[] worldPlants;
    public KBitmap worldHerb;
    public KBitmap worldPotion;
    public KBitmap worldTree1;
    public KBitmap worldTree2;
    public KBitmap worldTree3;
    public KBitmap worldTree4;
    public KBitmap worldWell;
    public KBitmap worldCampfire;
    public KBitmap worldHut;
    public KBitmap worldBridge;


    /**
     * These three flags gate resetAlign, which reads bitmaps from every group and so needs all
     * three groups loaded first.
     */
    private boolean loadedCritical = false;
    private boolean loadedUI = false;
    private boolean loadedBitmaps = false;

    /**
     * Builds the world bitmaps and aligns them. Each width is a whole multiple of
     * core.bitmapScale, and each height keeps a fixed ratio to that width. The scale is multiplied
     * in before the division, so the ratio is applied to the scaled value. With bitmapScale 10 the
     * first path is 50 wide and 20000/123, about 162.6, tall.
     */
    public void loadGameBitmaps(){
        //WORLD IMAGES
        worldPaths = new KBitmap[2];
        worldPaths[0] = new KBitmap(R.drawable.world_path_1, core.bitmapScale*5, (core.bitmapScale*2000)/123, core.context, core.canvas);
        worldPaths[1] = new KBitmap(R.drawable.world_path_2, core.bitmapScale*5, (core.bitmapScale*2000)/141, core.context, core.canvas);
        worldPlants = new KBitmap[1];
        worldPlants[0] = new KBitmap(R.drawable.world_bush_1, core.bitmapScale*2, (core.bitmapScale*586)/211, core.context, core.canvas);
        worldTree1 = new KBitmap(R.drawable.world_tree_1,core.bitmapScale*7, (core.bitmapScale * 819) / 75, core.context, core.canvas);
        worldTree2 = new KBitmap(R.drawable.world_tree_2,core.bitmapScale*25, (core.bitmapScale * 3125) / 109, core.context, core.canvas);
        worldTree3 = new KBitmap(R.drawable.world_tree_3,core.bitmapScale*14, (core.bitmapScale*1344)/65, core.context, core.canvas);
        worldTree4 = new KBitmap(R.drawable.world_tree_4,core.bitmapScale*16, (core.bitmapScale*1484)/95, core.context, core.canvas);
        worldPotion = new KBitmap(R.drawable.world_potion, core.bitmapScale*2, (core.bitmapScale*700)/181, core.context, core.canvas);
        worldHerb = new KBitmap(R.drawable.world_herb, core.bitmapScale*1, (core.bitmapScale*700)/347, core.context, core.canvas);
        worldWell = new KBitmap(R.drawable.world_well, core.bitmapScale*6, (core.bitmapScale*2100)/333, core.context, core.canvas);
        // Height is the width (bitmapScale*3) times 171/275. With bitmapScale 10 that gives 30
        // wide and 5130/275, about 18.7, tall.
        worldCampfire = new KBitmap(R.drawable.world_campfire, core.bitmapScale*3, (core.bitmapScale*3*171)/275, core.context, core.canvas);
        // With bitmapScale 10 the hut is 200 wide and 2080/10 = 208 tall.
        worldHut = new KBitmap(R.drawable.world_hut, core.bitmapScale*20, (core.bitmapScale*208)/10, core.context, core.canvas);
        worldBridge = new KBitmap(R.drawable.world_bridge, core.bitmapScale*20, (core.bitmapScale*194)/25, core.context, core.canvas);

        //ALIGMENTS
        worldPaths[0].setAlign("hcenter", "vcenter");
        worldPaths[1].setAlign("hcenter", "vcenter");
        worldPlants[0].setAlign("hcenter", "bottom");
        worldTree1.setAlign("hcenter", "bottom");
        worldTree2.setAlign("hcenter", "bottom");
        worldTree3.setAlign("hcenter", "bottom");
        worldTree4.setAlign("hcenter", "bottom");
        worldPotion.setAlign("hcenter", "bottom");
        worldHerb.setAlign("hcenter", "bottom");
        worldWell.setAlign("hcenter", "bottom");
        worldCampfire.setAlign("hcenter", "bottom");
        worldHut.setAlign("hcenter", "bottom");
        worldBridge.setAlign("hcenter", "bottom");
    }

    /**
     * Reapplies the alignment of every bitmap. It does nothing unless all three load flags are
     * set, because it reads UI, NPC and world fields alike and would throw on any that is still
     * null. The fixed indices below need at least 7 entries in UIButton and UIButtonPressed, 3 in
     * UISoundButton and UIDialogue, 2 in UIHealthBar and UIAvatars, 9 in UIInventory, and 3 in
     * each of NPCArmorLeatherNorthBase and NPCArmorLeatherSouthBase.
     */
    public void resetAlign(){
        if(!loadedCritical || !loadedUI || !loadedBitmaps){
            return;
        } else {
            //UI ALIGNMENTS
            UIGameLogo.setAlign("hcenter", "vcenter");
            UIButton[0].setAlign("hcenter", "top");
            UIButtonPressed[0].setAlign("hcenter", "top");
            UISoundButton[0].setAlign("right", "top");
            UISoundButton[1].setAlign("right", "top");
            UISoundButton[2].setAlign("right", "top");
            UIButton[1].setAlign("left", "top");
            UIButton[2].setAlign("right", "top");
            UIButton[3].setAlign("vcenter", "hcenter");
            UIButton[4].setAlign("right", "top");
            UIButton[5].setAlign("right", "top");
            UIButton[6].setAlign("right", "top");
            UIButtonPressed[1].setAlign("left", "top");
            UIButtonPressed[2].setAlign("right", "top");
            UIButtonPressed[3].setAlign("vcenter", "hcenter");
            UIButtonPressed[4].setAlign("right", "top");
            UIButtonPressed[5].setAlign("right", "top");
            UIButtonPressed[6].setAlign("right", "top");
            UIDPadBase.setAlign("hcenter", "vcenter");
            UIDPadArrowWhiteRight.setAlign("hcenter", "vcenter");
            UIDPadArrowWhiteLeft.setAlign("hcenter", "vcenter");
            UIDPadArrowWhiteUp.setAlign("hcenter", "vcenter");
            UIDPadArrowWhiteDown.setAlign("hcenter", "vcenter");
            UIDPadArrowBlackRight.setAlign("hcenter", "vcenter");
            UIDPadArrowBlackLeft.setAlign("hcenter", "vcenter");
            UIDPadArrowBlackUp.setAlign("hcenter", "vcenter");
            UIDPadArrowBlackDown.setAlign("hcenter", "vcenter");
            UIHealthBar[0].setAlign("right","top");
            UIHealthBar[1].setAlign("right","top");
            UIDialogue[0].setAlign("hcenter", "bottom");
            UIDialogue[1].setAlign("hcenter", "top");
            UIDialogue[2].setAlign("hcenter", "top");
            UIAvatars[0].setAlign("hcenter", "vcenter");
            UIAvatars[1].setAlign("hcenter", "vcenter");
            UIInventory[0].setAlign("left", "top");
            UIInventory[1].setAlign("hcenter", "vcenter");
            UIInventory[2].setAlign("hcenter", "vcenter");
            UIInventory[3].setAlign("hcenter", "vcenter");
            UIInventory[4].setAlign("hcenter", "vcenter");
            UIInventory[5].setAlign("hcenter", "vcenter");
            UIInventory[6].setAlign("left", "top");
            UIInventory[7].setAlign("left", "top");
            UIInventory[8].setAlign("left", "top");

            //NPC ALIGMENTS
            // DEAD NPCs
            NPCDead.setAlign("hcenter", "bottom");
            NPCDeadElder.setAlign("hcenter", "bottom");
            NPCMark[0].setAlign("hcenter", "bottom");

            // HEADS
            for (int i = 0; i < NPCHead1.length; i++)
                NPCHead1[i].setAlign("hcenter", "bottom");

            for (int i = 0; i < NPCHead1.length; i++)
                NPCHead2[i].setAlign("hcenter", "bottom");

            for (int i = 0; i < NPCHead1.length; i++)
                NPCHead3[i].setAlign("hcenter", "bottom");

            for (int i = 0; i < NPCHead1.length; i++)
                NPCHead4[i].setAlign("hcenter", "bottom");

            for (int i = 0; i < NPCHead1.length; i++)
                NPCHead5[i].setAlign("hcenter", "bottom");

            for (int i = 0; i < NPCHead1.length; i++)
                NPCHead7[i].setAlign("hcenter", "bottom");

            NPCHead6.setAlign("hcenter", "bottom");

            // SWORDS
            for(int i =0; i < NPCSwordsDefault.length; i++)
                NPCSwordsDefault[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwing1.length; i++)
                NPCSwordsSwing1[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwing2.length; i++)
                NPCSwordsSwing2[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwing3.length; i++)
                NPCSwordsSwing3[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwingSideWest.length; i++)
                NPCSwordsSwingSideWest[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwingSideEast.length; i++)
                NPCSwordsSwingSideEast[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwing1North.length; i++)
                NPCSwordsSwing1North[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwing2North.length; i++)
                NPCSwordsSwing2North[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwing3North.length; i++)
                NPCSwordsSwing3North[i].setAlign("hcenter", "vcenter");

            // ARMOR/BOOTS WEST
            NPCArmorLeatherWest[0].setAlign("hcenter", "bottom");
            for(int i =1; i < NPCArmorLeatherWest.length; i++)
                NPCArmorLeatherWest[i].setAlign("right", "bottom");

            for(int i =0; i < NPCArmorLeatherWestSwing.length; i++)
                NPCArmorLeatherWestSwing[i].setAlign("right", "bottom");

            for(int i =0; i < NPCBootsLeatherWest.length; i++)
                NPCBootsLeatherWest[i].setAlign("hcenter", "bottom");

            // ARMOR/BOOTS EAST
            NPCArmorLeatherEast[0].setAlign("hcenter", "bottom");
            for(int i =1; i < NPCArmorLeatherEast.length; i++)
                NPCArmorLeatherEast[i].setAlign("left", "bottom");

            for(int i =0; i < NPCArmorLeatherEastSwing.length; i++)
                NPCArmorLeatherEastSwing[i].setAlign("left", "bottom");

            for(int i =0; i < NPCBootsLeatherEast.length; i++)
                NPCBootsLeatherEast[i].setAlign("hcenter", "bottom");

            // ARMOR/BOOTS NORTH
            NPCArmorLeatherNorthBase[0].setAlign("hcenter", "bottom");
            NPCArmorLeatherNorthBase[1].setAlign("right", "bottom");
            NPCArmorLeatherNorthBase[2].setAlign("left", "bottom");
            for(int i =0; i < NPCArmorLeatherNorthAnimA.length; i++)
                NPCArmorLeatherNorthAnimA[i].setAlign("right", "bottom");

            for(int i =0; i < NPCArmorLeatherNorthAnimB.length; i++)
                NPCArmorLeatherNorthAnimB[i].setAlign("left", "bottom");

            for(int i =0; i < NPCArmorLeatherNorthSwing.length; i++)
                NPCArmorLeatherNorthSwing[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCBootsLeatherNorth.length; i++)
                NPCBootsLeatherNorth[i].setAlign("hcenter", "bottom");

            // ARMOR/BOOTS SOUTH
            NPCArmorLeatherSouthBase[0].setAlign("hcenter", "bottom");
            NPCArmorLeatherSouthBase[1].setAlign("right", "bottom");
            NPCArmorLeatherSouthBase[2].setAlign("left", "bottom");
            for(int i =0; i < NPCArmorLeatherSouthAnimA.length; i++)
                NPCArmorLeatherSouthAnimA[i].setAlign("right", "bottom");

            for(int i =0; i < NPCArmorLeatherSouthAnimB.length; i++)
                NPCArmorLeatherSouthAnimB[i].setAlign("left", "bottom");

            for(int i =0; i < NPCArmorLeatherSouthSwing.length; i++)
                NPCArmorLeatherSouthSwing[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCBootsLeatherSouth.length; i++)
                NPCBootsLeatherSouth[i].setAlign("hcenter", "bottom");

            // JEWELRY
            for(int i =0; i < NPCJewelry.length; i++)
                NPCJewelry[i].setAlign("hcenter", "vcenter");

            //WORLD ALIGMENTS
            worldPaths[0].setAlign("hcenter", "vcenter");
            worldPaths[1].setAlign("hcenter", "vcenter");
            worldPlants[0].setAlign("hcenter", "bottom");
            worldTree1.setAlign("hcenter", "bottom");
            worldTree2.setAlign("hcenter", "bottom");
            worldTree3.setAlign("hcenter", "bottom");
            worldTree4.setAlign("hcenter", "bottom");
            worldPotion.setAlign("hcenter", "bottom");
            worldHerb.setAlign("hcenter", "bottom");
            worldWell.setAlign("hcenter", "bottom");
            worldBridge.setAlign("hcenter", "bottom");
        }
    }

    /**
     * Starts the given music only when core.appSound is on. Otherwise the call does nothing.
     */
    public void playSound(int music){
        if(core.appSound)
            core.sound.startMusic(music,false);
    }
}

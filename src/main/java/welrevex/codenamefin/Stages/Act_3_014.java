/*
 * Sets up and runs one stage of the game. initLevel sizes the world and places one space tool, a
 * following guard leader, four waiting guards, trees, huts, campfires and small plants, plus a
 * column of path textures, then starts script 1. runScript clears events and, for that script,
 * places the hero near the top edge facing north and stops the script. manageDialogues opens a
 * conversation for ids 1 to 4, and for ids -1 and -2 advances the open one by looking up its
 * description and current statement number. stageUpdate starts a single fade once the hero walks
 * down to y -0.9, using faderLaunched, and swaps the app state to a Loading of Act_3_015 when a
 * fade tagged with chooser 3 finishes.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

/**
 * Stage subclass that fills in this level's setup, script, dialogue and update methods; its only
 * state of its own is the faderLaunched flag.
 */
public class Act_3_014 extends Stage
{
    /**
     * Set true on the first update where the hero is at or below y -0.9. Without it that
     * condition, which stays true while the hero stays down there, would restart the fader and
     * replay the finish sound on every update.
     */
    boolean faderLaunched = false;

    // Constructor (passes references to other main classes to stage object)
    public Act_3_014(State state, Core core)
    {
        // Stores nothing itself; the fields used below, such as _Core, hero, fader and the
        // managers, are not declared in this class and so come from Stage.
        super(state, core);
    }



    //Init level
    public void initLevel()
    {

        //Level name
        name = "Act_3_014";

        //Set world sizes
        width = 1000.0f;
        // Height is twice the width, a tall map the hero crosses from top to bottom: script 1 puts
        // the hero at y 0.9 and stageUpdate ends the stage at y -0.9.
        height = 2000.0f;

        //How much apples will drop from trees
        chanceToDrop = 30;

        //Run init
        finishInit(0.47f, -0.68f);


        //Entities
        entities = new Entity[0];


        //Space tools
        spaceTools = new SpaceTool[1];

        // The array is sized for exactly this one tool, so adding a second tool means raising the
        // size too; otherwise an assignment to index 1 throws ArrayIndexOutOfBoundsException.
        spaceTools[0] = new SpaceTool(-0.25f, -3.0f, 0.25f, 3.0f);

        //Enemies
        addEntity(new Npc(_Core, this, camera,
                "guard_leader",        // id for obj
                0.05100003f,          // x
                0.9537015f,          // y
                "north",                // starting direction
                "guard_leader",           // texture
                "shortsword",                   // weapon
                "guard",             // dialogue
                "guard",             // loot
                false,                 //is boss?
                "following",          // behaviour type
                false,               // gives quest?
                999,                // quest to give
                1,                 // extra 01
                1,                  // extra 02
                0,                 // extra 03
                0,                // stat 01
                15,              // stat 02
                null,           // avatar texture
                0               // gives event when killed
        ));


        //Random enemies
        addEntity(new Npc(_Core, this, camera,
                "guard_1",                // id for obj
                -0.17339996f,          // x
                0.55080056f,          // y
                "south",                // starting direction
                "guard",           // texture
                "shortsword",                   // weapon
                "guard",             // dialogue
                "guard",             // loot
                false,                 // is boss?
                "waiting",          // behaviour type
                false,               // gives quest?
                999,                // quest to give
                1,                 // extra 01
                1,                  // extra 02
                0,                 // extra 03
                0,                // stat 01
                5,             // stat 02
                null,           // avatar texture
                0               // gives event when killed
        ));


        // guard_1 through guard_4 share every argument except id and position, so they stand down
        // the map at y 0.551, 0.301, 0.056 and -0.204, alternating left and right of the path near
        // x 0. The leader above differs in its following behaviour and a stat 02 of 15 against
        // their 5.
        addEntity(new Npc(_Core, this, camera,
                "guard_2",                // id for obj
                0.22439998f,           // x
                0.3009f,              // y
                "south",                // starting direction
                "guard",           // texture
                "shortsword",                   // weapon
                "guard",             // dialogue
                "guard",             // loot
                false,                 // is boss?
                "waiting",          // behaviour type
                false,               // gives quest?
                999,                // quest to give
                1,                 // extra 01
                1,                  // extra 02
                0,                 // extra 03
                0,                // stat 01
                5,             // stat 02
                null,           // avatar texture
                0               // gives event when killed
        ));


        // guard_3 sits at y 0.056, below guard_2 at 0.301 and on the opposite side of the path,
        // which keeps the left-right alternation.
        addEntity(new Npc(_Core, this, camera,
                "guard_3",                // id for obj
                -0.20399994f,          // x
                0.05610002f,          // y
                "south",                // starting direction
                "guard",           // texture
                "shortsword",                   // weapon
                "guard",             // dialogue
                "guard",             // loot
                false,                 // is boss?
                "waiting",          // behaviour type
                false,               // gives quest?
                999,                // quest to give
                1,                 // extra 01
                1,                  // extra 02
                0,                 // extra 03
                0,                // stat 01
                5,             // stat 02
                null,           // avatar texture
                0               // gives event when killed
        ));


        // guard_4 is the lowest guard. Below it come the last hut and campfire near y -0.3, then
        // forest trees and plants down toward the exit line at y -0.9.
        addEntity(new Npc(_Core, this, camera,
                "guard_4",                // id for obj
                0.16320002f,           // x
                -0.2039999f,          // y
                "south",                // starting direction
                "guard",           // texture
                "shortsword",                   // weapon
                "guard",             // dialogue
                "guard",             // loot
                false,                 // is boss?
                "waiting",          // behaviour type
                false,               // gives quest?
                999,                // quest to give
                1,                 // extra 01
                1,                  // extra 02
                0,                 // extra 03
                0,                // stat 01
                5,             // stat 02
                null,           // avatar texture
                0               // gives event when killed
        ));


        //Objects

        //Apple trees
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.49979982f, -0.045899987f, 30), 0.49979982f, -0.045899987f);
        // Each object gets the same x and y twice, once in its constructor and once in addEntity,
        // so moving an object means changing both pairs to keep them in step.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.4181998f, 0.9027014f, 30), -0.4181998f, 0.9027014f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.3773999f, 0.8313012f, 30), 0.3773999f, 0.8313012f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.38759983f, 0.7089009f, 30), -0.38759983f, 0.7089009f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.39779988f, 0.6069007f, 30), 0.39779988f, 0.6069007f);

        //Huts
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.36719984f, 0.41310024f, 40), -0.36719984f, 0.41310024f);
        // Huts pass 40 as the last constructor argument, where trees pass 30 and herbs, bushes and
        // campfires pass 0. The huts alternate sides going down, from (-0.367, 0.413) to (0.377,
        // -0.321).
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.39779988f, 0.15809993f, 40), 0.39779988f, 0.15809993f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.4079998f, -0.08160001f, 40), -0.4079998f, -0.08160001f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.3773999f, -0.32130006f, 40), 0.3773999f, -0.32130006f);

        //Forest trees
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.4385998f, -0.8262012f, 30), -0.4385998f, -0.8262012f);
        // Forest trees mostly fill the lower half, from y -0.83 up to -0.28, with one more at
        // (-0.581, 0.163), and they mix the world_tree_2, world_tree_3 and world_tree_4 bitmaps.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.3773999f, -0.76500106f, 30), 0.3773999f, -0.76500106f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.39779982f, -0.62730074f, 30), -0.39779982f, -0.62730074f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.32639992f, -0.59670067f, 30), 0.32639992f, -0.59670067f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.46919978f, -0.4437003f, 30), -0.46919978f, -0.4437003f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.4079998f, -0.28049994f, 30), -0.4079998f, -0.28049994f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.5813999f, 0.16319993f, 30), -0.5813999f, 0.16319993f);

        //Other small objects
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.11220004f, 0.6477008f, 0), 0.11220004f, 0.6477008f);
        // Herbs and bushes sit close to the path, with x between -0.17 and 0.19, except two bushes
        // at x 0.337 and 0.428 near the hut at (0.398, 0.158).
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.12239998f, -0.05610002f, 0), -0.12239998f, -0.05610002f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.15299997f, -0.5661006f, 0), -0.15299997f, -0.5661006f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.15300003f, -0.54060054f, 0), 0.15300003f, -0.54060054f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.14279997f, -0.2651999f, 0), -0.14279997f, -0.2651999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.33659992f, 0.36210015f, 0), 0.33659992f, 0.36210015f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.42839986f, 0.26519993f, 0), 0.42839986f, 0.26519993f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.16319996f, 0.744601f, 0), -0.16319996f, 0.744601f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.18360001f, 0.9129014f, 0), 0.18360001f, 0.9129014f);

        //Campfires
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), -0.35699984f, 0.45900035f, 0), -0.35699984f, 0.45900035f);
        // The four campfires mirror the four huts, each about 0.01 to the right and 0.04 to 0.06
        // above one hut; for example, the hut at (-0.367, 0.413) pairs with the campfire at
        // (-0.357, 0.459). Moving a hut therefore means moving its campfire too.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0.40799987f, 0.2039999f, 0), 0.40799987f, 0.2039999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), -0.39779982f, -0.025500014f, 0), -0.39779982f, -0.025500014f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0.3875999f, -0.28559998f, 0), 0.3875999f, -0.28559998f);

        //Textures
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 2.9802322e-08f, 0.8772013f);
        // Path_1 and path_2 bitmaps alternate in a column at x about 0, spaced roughly 0.16 to
        // 0.18 apart; for example, 0.8772 minus 0.7038 gives 0.1734. The column runs from y 0.877
        // down to -0.984, covering the hero's route.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 2.9802322e-08f, 0.7038009f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 2.9802322e-08f, 0.5253005f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 2.9802322e-08f, 0.3468001f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 2.9802322e-08f, 0.17849992f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 2.9802322e-08f, -0.015300014f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 2.9802322e-08f, -0.17339996f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 2.9802322e-08f, -0.33150008f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 2.9802322e-08f, -0.49470046f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 2.9802322e-08f, -0.66810083f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 2.9802322e-08f, -0.8313012f);
        // The lowest tile at y -0.984 lies past the -0.9 exit line, so the path is drawn all the
        // way to where stageUpdate ends the stage.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 2.9802322e-08f, -0.98430157f);

        // Id 1 is the only script id that runScript handles, and it is started last, after every
        // entity and texture has been added.
        scriptManager.runScript(1);
    }


    // Runs the script with the given id
    public void runScript(int scriptId)
    {
        // Events are cleared before any id is checked, so even an unhandled id leaves the stage
        // with no pending events.
        clearEvents();

        // Any other id does nothing beyond the clearing above.
        if(scriptId == 1)
        {
            hudManager.manageCinematic("stop");
            // The hero starts at (0, 0.9), on the path near the top and close to the guard leader
            // at (0.051, 0.954). The camera is centred on the hero's coordinates next, so setX and
            // setY must come before that call.
            hero.setX(0.0f);
            hero.setY(0.9f);
            centerCamera(hero.getX(), hero.getY(), Center.HORIZONTAL);
            hero.setDirection("north");
            // Stopping the script at once makes script 1 a one-shot setup step.
            scriptManager.stopScript();
        }

    }


    //Manage dialogs
    public void manageDialogues(int dialogueID)
    {
        //Normal actions
        if(dialogueID >= 0)
        {
            //First guard
            if(dialogueID == 1)
            {
                // The four branches switch npc(1) to npc(4) to neutral, one per dialogue id,
                // before their dialogue opens.
                npc(1).setBehaviour("neutral");

                // The second argument matches where the advance switch below stops: 10, 4 and 2
                // for the other guards, each equal to the case that supplies no more text. This
                // description has no case there at all, so these four lines shown at once are the
                // whole conversation.
                dialogueManager.initDialogue("dialogue_088_guard_insecurities_1", 1);

                // All four lines go into one statement, since setStatement takes an array of lines
                // with a single speaker name and avatar.
                String[] dialogCache = new String[4];
                dialogCache[0] = _Core.res.getString("dialogue_088_guard_insecurities_1_1");
                dialogCache[1] = _Core.res.getString("dialogue_088_guard_insecurities_1_2");
                dialogCache[2] = _Core.res.getString("dialogue_088_guard_insecurities_1_3");
                dialogCache[3] = _Core.res.getString("dialogue_088_guard_insecurities_1_4");

                // The speaker name comes from the post_guard string and the avatar from the guard
                // bitmap, the same pair used by every guard line here except the leader's reveal.
                dialogueManager.setStatement(dialogCache, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                // Enabling follows setStatement, so the first statement is already in place when
                // the dialogue is turned on.
                dialogueManager.enableDialogue();
            }

            //Second guard
            else if(dialogueID == 2)
            {
                npc(2).setBehaviour("neutral");

                // The opening line set here is statement 1; cases 1 to 9 below then add text until
                // case 10, which matches this limit of 10.
                dialogueManager.initDialogue("dialogue_089_guard_insecurities_2", 10);

                String[] dialogCache = new String[1];
                dialogCache[0] = _Core.res.getString("dialogue_089_guard_insecurities_2_1");

                dialogueManager.setStatement(dialogCache, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                dialogueManager.enableDialogue();
            }

            //Third guard
            else if(dialogueID == 3)
            {
                npc(3).setBehaviour("neutral");

                // This exchange runs to statement 4: the guard's two opening lines, a hero reply,
                // two more guard lines and two hero lines.
                dialogueManager.initDialogue("dialogue_090_guard_insecurities_3", 4);

                String[] dialogCache = new String[2];
                dialogCache[0] = _Core.res.getString("dialogue_090_guard_insecurities_3_1");
                dialogCache[1] = _Core.res.getString("dialogue_090_guard_insecurities_3_2");

                dialogueManager.setStatement(dialogCache, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                dialogueManager.enableDialogue();
            }

            //Fourth guard
            else if(dialogueID == 4)
            {
                npc(4).setBehaviour("neutral");

                // This exchange runs to statement 2: the guard's two lines, then one line spoken
                // under the guard_leader_revealed name.
                dialogueManager.initDialogue("dialogue_091_guard_insecurities_4", 2);

                String[] dialogCache = new String[2];
                dialogCache[0] = _Core.res.getString("dialogue_091_guard_insecurities_4_1");
                dialogCache[1] = _Core.res.getString("dialogue_091_guard_insecurities_4_2");

                dialogueManager.setStatement(dialogCache, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                dialogueManager.enableDialogue();
            }

        }

        else
        {
            //When dialogue is active and next button is pressed
            if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) || (dialogueManager.returnVisibility() && dialogueID == -2))
            {
                // Reached on dialogueID -1 only when the progress button fired, and on dialogueID -2
                // without any button check; both cases need the dialogue to be visible.
                String[] text;
                // text and talkerName are declared once outside the switches and reassigned in
                // each case; nothing reads them after the switch, so a case that breaks without
                // assigning them leaves them unused.
                String talkerName;

                //Determine what will happen next
                switch(dialogueManager.getDialogueDescription())
                {
                    //Second guard
                    case "dialogue_089_guard_insecurities_2":
                        //Check current statement
                        switch(dialogueManager.getCurrentStatement())
                        {
                            // Each case supplies the text that follows statement n, so the hero
                            // and the guard take turns; statement 1 is the opening line set in the
                            // dialogueID 2 branch.
                            case 1:
                                // Line counts per turn run 1, 2, 2, 2, 1, 1, 3, 3, 1 for cases 1
                                // to 9, so the string keys advance from 2_2 through 2_17 without
                                // gaps.
                                text = new String[]{_Core.res.getString("dialogue_089_guard_insecurities_2_2")};
                                talkerName = _Core.res.getString("hero");
                                dialogueManager.setStatement(text, talkerName, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            // Arrays declared inside cases need distinct names, from dialogCache
                            // up to dialogCache5, because all cases of one switch share a single
                            // block scope in Java. The third and fourth guard switches are
                            // separate blocks, so they can reuse dialogCache5 and dialogCache6.
                            case 2:
                                //Two lines to print
                                String[] dialogCache = new String[2];
                                dialogCache[0] = _Core.res.getString("dialogue_089_guard_insecurities_2_3");
                                dialogCache[1] = _Core.res.getString("dialogue_089_guard_insecurities_2_4");

                                talkerName = _Core.res.getString("post_guard");
                                dialogueManager.setStatement(dialogCache, talkerName, _Core.res.getAvatarKBitmap("guard"));
                                break;

                            case 3:
                                //Two lines to print
                                String[] dialogCache2 = new String[2];
                                dialogCache2[0] = _Core.res.getString("dialogue_089_guard_insecurities_2_5");
                                dialogCache2[1] = _Core.res.getString("dialogue_089_guard_insecurities_2_6");

                                talkerName = _Core.res.getString("hero");
                                dialogueManager.setStatement(dialogCache2, talkerName, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 4:
                                //Two lines to print
                                String[] dialogCache3 = new String[2];
                                dialogCache3[0] = _Core.res.getString("dialogue_089_guard_insecurities_2_7");
                                dialogCache3[1] = _Core.res.getString("dialogue_089_guard_insecurities_2_8");

                                talkerName = _Core.res.getString("post_guard");
                                dialogueManager.setStatement(dialogCache3, talkerName, _Core.res.getAvatarKBitmap("guard"));
                                break;

                            case 5:
                                text = new String[]{_Core.res.getString("dialogue_089_guard_insecurities_2_9")};
                                talkerName = _Core.res.getString("hero");
                                dialogueManager.setStatement(text, talkerName, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 6:
                                text = new String[]{_Core.res.getString("dialogue_089_guard_insecurities_2_10")};
                                talkerName = _Core.res.getString("post_guard");
                                dialogueManager.setStatement(text, talkerName, _Core.res.getAvatarKBitmap("guard"));
                                break;

                            case 7:
                                //Three lines to print
                                String[] dialogCache4 = new String[3];
                                dialogCache4[0] = _Core.res.getString("dialogue_089_guard_insecurities_2_11");
                                dialogCache4[1] = _Core.res.getString("dialogue_089_guard_insecurities_2_12");
                                dialogCache4[2] = _Core.res.getString("dialogue_089_guard_insecurities_2_13");

                                // The avatar must match the talker name: hero lines pass the hero
                                // bitmap and guard lines pass the guard bitmap.
                                talkerName = _Core.res.getString("hero");
                                dialogueManager.setStatement(dialogCache4, talkerName, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 8:
                                //Three lines to print
                                String[] dialogCache5 = new String[3];
                                dialogCache5[0] = _Core.res.getString("dialogue_089_guard_insecurities_2_14");
                                dialogCache5[1] = _Core.res.getString("dialogue_089_guard_insecurities_2_15");
                                dialogCache5[2] = _Core.res.getString("dialogue_089_guard_insecurities_2_16");

                                talkerName = _Core.res.getString("post_guard");
                                dialogueManager.setStatement(dialogCache5, talkerName, _Core.res.getAvatarKBitmap("guard"));
                                break;

                            // This is the last text this dialogue gets; statement 10 and any
                            // unlisted number fall to the break below.
                            case 9:
                                text = new String[]{_Core.res.getString("dialogue_089_guard_insecurities_2_17")};
                                talkerName = _Core.res.getString("hero");
                                dialogueManager.setStatement(text, talkerName, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            // Case 10 and default share one break, so they set no new text and the
                            // current statement stays as it was.
                            case 10:
                            default:
                                break;
                        }
                        // This break ends the outer case. Without it, control would fall into the
                        // third guard's case and run that inner switch against the same statement
                        // number, overwriting the text just set.
                        break;

                    //Third guard
                    case "dialogue_090_guard_insecurities_3":
                        //Check current statement
                        switch(dialogueManager.getCurrentStatement())
                        {
                            // For the third guard, statement 1 is the pair of guard lines set in
                            // the dialogueID 3 branch, so this first hero reply continues at key
                            // 3_3.
                            case 1:
                                text = new String[]{_Core.res.getString("dialogue_090_guard_insecurities_3_3")};
                                talkerName = _Core.res.getString("hero");
                                dialogueManager.setStatement(text, talkerName, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 2:
                                //Some dialogue cache
                                String[] dialogCache5 = new String[2];
                                dialogCache5[0] = _Core.res.getString("dialogue_090_guard_insecurities_3_4");
                                dialogCache5[1] = _Core.res.getString("dialogue_090_guard_insecurities_3_5");

                                talkerName = _Core.res.getString("post_guard");
                                dialogueManager.setStatement(dialogCache5, talkerName, _Core.res.getAvatarKBitmap("guard"));
                                break;

                            case 3:
                                //Some dialogue cache
                                String[] dialogCache6 = new String[2];
                                dialogCache6[0] = _Core.res.getString("dialogue_090_guard_insecurities_3_6");
                                dialogCache6[1] = _Core.res.getString("dialogue_090_guard_insecurities_3_7");

                                talkerName = _Core.res.getString("hero");
                                dialogueManager.setStatement(dialogCache6, talkerName, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            // Statement 4, the limit given to initDialogue for this exchange, and
                            // any other number set nothing.
                            case 4:
                            default:
                                break;
                        }
                        // Needed for the same reason as the break after the second guard's switch:
                        // it keeps control out of the fourth guard's case.
                        break;

                    //Fourth guard
                    case "dialogue_091_guard_insecurities_4":
                        //Check current statement
                        switch(dialogueManager.getCurrentStatement())
                        {
                            // The fourth guard's exchange has a single follow-up statement.
                            case 1:
                                String[] dialogCache6 = new String[1];
                                dialogCache6[0] = _Core.res.getString("dialogue_091_guard_insecurities_4_3");

                                // This line is spoken under the guard_leader_revealed name with
                                // the guard_leader avatar, the only line in these dialogues not
                                // given to the hero or post_guard.
                                talkerName = _Core.res.getString("guard_leader_revealed");
                                dialogueManager.setStatement(dialogCache6, talkerName, _Core.res.getAvatarKBitmap("guard_leader"));
                                break;

                            // Statement 2, the limit given to initDialogue for this exchange, and
                            // any other number set nothing.
                            case 2:
                            default:
                                break;
                        }
                        // As the last case, this break only leaves the switch. Description 088 has
                        // no case, so it passes through the switch with no change.
                        break;

                }
            }
        }
    }


    //Run events (logical part)
    public void stageUpdate()
    {
        if(scriptManager.isRunning())
        {
            scriptManager.getScriptID();
        }


        //End level when hero reach end of the stage board
        if(!faderLaunched && hero.getY() <= -0.9f)
        {
            // Set first in this block, so the check above fails on every later update even while
            // the hero's y stays at or below -0.9.
            faderLaunched = true;

            // The hero is halted and events are cleared before the fade starts, so no pending
            // events remain during it.
            hero.halt();
            clearEvents();

            fader.start(4, 60);
            // The value 3 tags this fade for the trigger check below, which compares against the
            // same number; change both together.
            fader.setStateChooser(3);

            //Play finish sound for stage
            playFinishSound();
        }

        //Change state when fade is done
        if(fader.trigger())
        {
            // fader.trigger() is checked on every update, not only after the exit, so a fade
            // tagged with a different chooser reaches this test and is ignored here.
            if(fader.getStateChooser() == 3)
            {
                // Replacing _Core.appState hands control to a Loading state for the stage named
                // Act_3_015, and this stage passes its own fader along to it.
                _Core.appState = new Loading(_Core, fader, "Act_3_015");
            }
        }
    }



    //Render events (visual part)
    public void stageRender()
    {
    }



}

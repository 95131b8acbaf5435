/*
 * Runs the in-game play state: it takes a stage name, builds the matching stage object, prepares
 * the hero for it and hands the game loop over to that stage. Shared state lives on Core. The
 * hero, current stage, inventory, items, attributes and quo objects are all written onto it, and
 * the helper objects are given this state as well. Setup runs in a fixed order: first the hero,
 * then the stage, then the helpers, then saving the hero and playing the launch sound. After
 * setup, input, updates and drawing go straight to the stage, and update also watches the fader so
 * it can switch back to the main menu.
 */
package welrevex.codenamefin.States;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.R;
import welrevex.codenamefin.Stages.Act_1_001;
import welrevex.codenamefin.Stages.Act_1_002;
import welrevex.codenamefin.Stages.Act_1_003;
import welrevex.codenamefin.Stages.Act_1_004;
import welrevex.codenamefin.Stages.Act_1_005;
import welrevex.codenamefin.Stages.Act_1_006;
import welrevex.codenamefin.Stages.Act_1_007;
import welrevex.codenamefin.Stages.Act_1_008;
import welrevex.codenamefin.Stages.Act_1_009;
import welrevex.codenamefin.Stages.Act_1_010;
import welrevex.codenamefin.Stages.Act_1_011;
import welrevex.codenamefin.Stages.Act_1_012;
import welrevex.codenamefin.Stages.Act_1_013;
import welrevex.codenamefin.Stages.Act_1_014;
import welrevex.codenamefin.Stages.Act_1_015;
import welrevex.codenamefin.Stages.Act_1_016;
import welrevex.codenamefin.Stages.Act_1_017;
import welrevex.codenamefin.Stages.Act_1_018;
import welrevex.codenamefin.Stages.Act_1_019;
import welrevex.codenamefin.Stages.Act_1_020;
import welrevex.codenamefin.Stages.Act_2_001;
import welrevex.codenamefin.Stages.Act_2_002;
import welrevex.codenamefin.Stages.Act_2_003;
import welrevex.codenamefin.Stages.Act_2_004;
import welrevex.codenamefin.Stages.Act_2_005;
import welrevex.codenamefin.Stages.Act_2_006;
import welrevex.codenamefin.Stages.Act_2_007;
import welrevex.codenamefin.Stages.Act_2_008;
import welrevex.codenamefin.Stages.Act_2_009;
import welrevex.codenamefin.Stages.Act_2_010;
import welrevex.codenamefin.Stages.Act_2_011;
import welrevex.codenamefin.Stages.Act_2_012;
import welrevex.codenamefin.Stages.Act_2_013;
import welrevex.codenamefin.Stages.Act_2_014;
import welrevex.codenamefin.Stages.Act_2_015;
import welrevex.codenamefin.Stages.Act_2_016;
import welrevex.codenamefin.Stages.Act_2_017;
import welrevex.codenamefin.Stages.Act_2_018;
import welrevex.codenamefin.Stages.Act_2_019;
import welrevex.codenamefin.Stages.Act_2_020;
import welrevex.codenamefin.Stages.Act_3_001;
import welrevex.codenamefin.Stages.Act_3_002;
import welrevex.codenamefin.Stages.Act_3_003;
import welrevex.codenamefin.Stages.Act_3_004;
import welrevex.codenamefin.Stages.Act_3_005;
import welrevex.codenamefin.Stages.Act_3_006;
import welrevex.codenamefin.Stages.Act_3_007;
import welrevex.codenamefin.Stages.Act_3_008;
import welrevex.codenamefin.Stages.Act_3_009;
import welrevex.codenamefin.Stages.Act_3_010;
import welrevex.codenamefin.Stages.Act_3_011;
import welrevex.codenamefin.Stages.Act_3_012;
import welrevex.codenamefin.Stages.Act_3_013;
import welrevex.codenamefin.Stages.Act_3_014;
import welrevex.codenamefin.Stages.Act_3_015;
import welrevex.codenamefin.Stages.Act_3_016;
import welrevex.codenamefin.Stages.Act_3_017;
import welrevex.codenamefin.Stages.Act_3_018;
import welrevex.codenamefin.Stages.Act_3_019;
import welrevex.codenamefin.Stages.Act_3_020;
import welrevex.codenamefin.Stages.Easter_Egg_maciek;
import welrevex.codenamefin.Stages.Easter_Egg_p0mek;
import welrevex.codenamefin.Stages.Epilogue_001;
import welrevex.codenamefin.Stages.Epilogue_002;
import welrevex.codenamefin.Stages.Epilogue_003;
import welrevex.codenamefin.Stages.Prologue_001;
import welrevex.codenamefin.Stages.Prologue_002;
import welrevex.codenamefin.Stages.Prologue_003;
import welrevex.codenamefin.Stages.Test;
import welrevex.codenamefin.System.Armor;
import welrevex.codenamefin.System.Boots;
import welrevex.codenamefin.System.Hero;
import welrevex.codenamefin.System.Jewelry;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Sword;
import welrevex.koolengine.graphics.Graphics;
import welrevex.koolengine.graphics.KFade;

/**
 * Game-loop state that owns one stage at a time; the constructor does all the setup, and the three
 * State callbacks only delegate.
 */
public class Ingame implements State {
    /**
     * Active stage for this state, and the target of every checkEvents, update and render call.
     * The switch in createWorld sets it in every branch, including the default, so it is never
     * null once the constructor returns.
     */
    Stage _Stage;
    /**
     * Shared game context; the hero, current stage and helper objects built here are stored on it
     * so other code can reach them.
     */
    Core _Core;
    Graphics graphics;
    /**
     * Fader taken from Core; update polls it each frame to decide when to leave for the main menu.
     */
    KFade fader;

    /**
     * Does all world setup at construction time, so an Ingame is ready to update as soon as it
     * exists. Switching on a null stageDesired throws NullPointerException, because a Java string
     * switch calls hashCode on its argument.
     */
    public Ingame(Core core, String stageDesired) {
        _Core = core;
        graphics = core.graphics;
        fader = _Core.fader;
        /** Create a world for desired stage */
        createWorld(stageDesired);
    }

    /** Create a world with stage name for player */
    void createWorld(String stageName) {
        /** If players hero isn't created, load it */
        if (_Core.hero == null) _Core.hero = _Core.loadHero();
        /** Prepare desired stage to be played by player. New game, easter egg and unknown stages also get a fresh starting hero */
        switch (stageName) {
            // New-game branch: any hero loaded just above is thrown away and replaced with a fresh
            // one. Its item names are read from string resources, so they follow the app's
            // localisation.
            case "Prologue_001":
                _Core.hero = new Hero();
                _Core.hero.addItem(new Sword(_Core.res.getString("starting_sword"), true, "shortsword", 1, 2, "", 0), false);
                _Core.hero.addItem(new Armor(_Core.res.getString("starting_armor"), true, "leather", 1, "", 0), false);
                _Core.hero.addItem(new Boots(_Core.res.getString("starting_boots"), true, "leather", 1, "", 0), false);
                // Unlike the hardcoded starter sets in the later branches, this jewelry gets false
                // as its second constructor argument and a description resource key.
                _Core.hero.addItem(new Jewelry(_Core.res.getString("starting_jewelry"), false, "round", "desc_1_home", 0), false);
                // The selected-item indices are reset to 0 for each equipment kind on the new
                // hero.
                _Core.hero.selectedSword = 0;
                _Core.hero.selectedArmor = 0;
                _Core.hero.selectedBoots = 0;
                _Core.hero.selectedJewelry = 0;
                // Max HP is set before current HP, and both get the same value, so the hero starts
                // at full health: 10 of 10.
                _Core.hero.setMaxHP(10);
                _Core.hero.manageAttributes("set", "hp", 10);
                // The attributes are written through the string-keyed manageAttributes call with
                // the "set" action. The keys must match what Hero expects exactly, since a typo is
                // not caught at compile time.
                _Core.hero.manageAttributes("set", "level", 1);
                _Core.hero.manageAttributes("set", "exp", 0);
                _Core.hero.manageAttributes("set", "strength", 0);
                _Core.hero.manageAttributes("set", "resistance", 0);
                _Core.hero.manageAttributes("set", "speed", 0);
                // The stage is built only after the hero is ready, so its constructor sees the new
                // hero through Core.
                _Stage = new Prologue_001(this, _Core);
                break;
            // Every branch that only builds a stage keeps the hero already on Core, whether it was
            // loaded at the top or left from earlier play. That is how progress carries over
            // between stages.
            case "Prologue_002":
                _Stage = new Prologue_002(this, _Core);
                break;
            case "Prologue_003":
                _Stage = new Prologue_003(this, _Core);
                break;
            case "Act_1_001":
                _Stage = new Act_1_001(this, _Core);
                break;
            case "Act_1_002":
                _Stage = new Act_1_002(this, _Core);
                break;
            case "Act_1_003":
                _Stage = new Act_1_003(this, _Core);
                break;
            case "Act_1_004":
                _Stage = new Act_1_004(this, _Core);
                break;
            case "Act_1_005":
                _Stage = new Act_1_005(this, _Core);
                break;
            case "Act_1_006":
                _Stage = new Act_1_006(this, _Core);
                break;
            case "Act_1_007":
                _Stage = new Act_1_007(this, _Core);
                break;
            case "Act_1_008":
                _Stage = new Act_1_008(this, _Core);
                break;
            case "Act_1_009":
                _Stage = new Act_1_009(this, _Core);
                break;
            case "Act_1_010":
                _Stage = new Act_1_010(this, _Core);
                break;
            case "Act_1_011":
                _Stage = new Act_1_011(this, _Core);
                break;
            case "Act_1_012":
                _Stage = new Act_1_012(this, _Core);
                break;
            case "Act_1_013":
                _Stage = new Act_1_013(this, _Core);
                break;
            case "Act_1_014":
                _Stage = new Act_1_014(this, _Core);
                break;
            case "Act_1_015":
                _Stage = new Act_1_015(this, _Core);
                break;
            case "Act_1_016":
                _Stage = new Act_1_016(this, _Core);
                break;
            case "Act_1_017":
                _Stage = new Act_1_017(this, _Core);
                break;
            case "Act_1_018":
                _Stage = new Act_1_018(this, _Core);
                break;
            case "Act_1_019":
                _Stage = new Act_1_019(this, _Core);
                break;
            case "Act_1_020":
                _Stage = new Act_1_020(this, _Core);
                break;
            case "Act_2_001":
                _Stage = new Act_2_001(this, _Core);
                break;
            case "Act_2_002":
                _Stage = new Act_2_002(this, _Core);
                break;
            case "Act_2_003":
                _Stage = new Act_2_003(this, _Core);
                break;
            case "Act_2_004":
                _Stage = new Act_2_004(this, _Core);
                break;
            case "Act_2_005":
                _Stage = new Act_2_005(this, _Core);
                break;
            case "Act_2_006":
                _Stage = new Act_2_006(this, _Core);
                break;
            case "Act_2_007":
                _Stage = new Act_2_007(this, _Core);
                break;
            case "Act_2_008":
                _Stage = new Act_2_008(this, _Core);
                break;
            case "Act_2_009":
                _Stage = new Act_2_009(this, _Core);
                break;
            case "Act_2_010":
                _Stage = new Act_2_010(this, _Core);
                break;
            case "Act_2_011":
                _Stage = new Act_2_011(this, _Core);
                break;
            case "Act_2_012":
                _Stage = new Act_2_012(this, _Core);
                break;
            case "Act_2_013":
                _Stage = new Act_2_013(this, _Core);
                break;
            case "Act_2_014":
                _Stage = new Act_2_014(this, _Core);
                break;
            case "Act_2_015":
                _Stage = new Act_2_015(this, _Core);
                break;
            case "Act_2_016":
                _Stage = new Act_2_016(this, _Core);
                break;
            case "Act_2_017":
                _Stage = new Act_2_017(this, _Core);
                break;
            case "Act_2_018":
                _Stage = new Act_2_018(this, _Core);
                break;
            case "Act_2_019":
                _Stage = new Act_2_019(this, _Core);
                break;
            case "Act_2_020":
                _Stage = new Act_2_020(this, _Core);
                break;
            case "Act_3_001":
                _Stage = new Act_3_001(this, _Core);
                break;
            case "Act_3_002":
                _Stage = new Act_3_002(this, _Core);
                break;
            case "Act_3_003":
                _Stage = new Act_3_003(this, _Core);
                break;
            case "Act_3_004":
                _Stage = new Act_3_004(this, _Core);
                break;
            case "Act_3_005":
                _Stage = new Act_3_005(this, _Core);
                break;
            case "Act_3_006":
                _Stage = new Act_3_006(this, _Core);
                break;
            case "Act_3_007":
                _Stage = new Act_3_007(this, _Core);
                break;
            case "Act_3_008":
                _Stage = new Act_3_008(this, _Core);
                break;
            case "Act_3_009":
                _Stage = new Act_3_009(this, _Core);
                break;
            case "Act_3_010":
                _Stage = new Act_3_010(this, _Core);
                break;
            case "Act_3_011":
                _Stage = new Act_3_011(this, _Core);
                break;
            case "Act_3_012":
                _Stage = new Act_3_012(this, _Core);
                break;
            case "Act_3_013":
                _Stage = new Act_3_013(this, _Core);
                break;
            case "Act_3_014":
                _Stage = new Act_3_014(this, _Core);
                break;
            case "Act_3_015":
                _Stage = new Act_3_015(this, _Core);
                break;
            case "Act_3_016":
                _Stage = new Act_3_016(this, _Core);
                break;
            case "Act_3_017":
                _Stage = new Act_3_017(this, _Core);
                break;
            case "Act_3_018":
                _Stage = new Act_3_018(this, _Core);
                break;
            case "Act_3_019":
                _Stage = new Act_3_019(this, _Core);
                break;
            case "Act_3_020":
                _Stage = new Act_3_020(this, _Core);
                break;
            case "Epilogue_001":
                _Stage = new Epilogue_001(this, _Core);
                break;
            case "Epilogue_002":
                _Stage = new Epilogue_002(this, _Core);
                break;
            case "Epilogue_003":
                _Stage = new Epilogue_003(this, _Core);
                break;
            // Easter-egg branch: it resets the hero like a new game, but with hardcoded item names
            // and descriptions instead of resource strings, and with a tougher start: 90 of 90 HP
            // and strength, resistance and speed at 1.
            case "Easter_Egg_p0mek":
                _Core.hero = new Hero();
                _Core.hero.addItem(new Sword("fagget knife", true, "shortsword", 1, 2, "", 0), false);
                _Core.hero.addItem(new Armor("white armor", true, "leather", 1, "", 0), false);
                _Core.hero.addItem(new Boots("gay pants", true, "leather", 1, "", 0), false);
                _Core.hero.addItem(new Jewelry("gay amulet", true, "round", "ur a fagget", 0), false);
                _Core.hero.selectedSword = 0;
                _Core.hero.selectedArmor = 0;
                _Core.hero.selectedBoots = 0;
                _Core.hero.selectedJewelry = 0;
                _Core.hero.setMaxHP(90);
                _Core.hero.manageAttributes("set", "hp", 90);
                _Core.hero.manageAttributes("set", "level", 1);
                _Core.hero.manageAttributes("set", "exp", 0);
                _Core.hero.manageAttributes("set", "strength", 1);
                _Core.hero.manageAttributes("set", "resistance", 1);
                _Core.hero.manageAttributes("set", "speed", 1);
                _Stage = new Easter_Egg_p0mek(this, _Core);
                break;
            // The two case labels share one body, so both names reset the hero in the same way and
            // open the same easter-egg stage class.
            case "Easter_Egg_rowan":
            case "Easter_Egg_maciek":
                _Core.hero = new Hero();
                _Core.hero.addItem(new Sword("fagget knife", true, "shortsword", 1, 2, "", 0), false);
                _Core.hero.addItem(new Armor("white armor", true, "leather", 1, "", 0), false);
                _Core.hero.addItem(new Boots("gay pants", true, "leather", 1, "", 0), false);
                _Core.hero.addItem(new Jewelry("gay amulet", true, "round", "ur a fagget", 0), false);
                _Core.hero.selectedSword = 0;
                _Core.hero.selectedArmor = 0;
                _Core.hero.selectedBoots = 0;
                _Core.hero.selectedJewelry = 0;
                _Core.hero.setMaxHP(90);
                _Core.hero.manageAttributes("set", "hp", 90);
                _Core.hero.manageAttributes("set", "level", 1);
                _Core.hero.manageAttributes("set", "exp", 0);
                _Core.hero.manageAttributes("set", "strength", 1);
                _Core.hero.manageAttributes("set", "resistance", 1);
                _Core.hero.manageAttributes("set", "speed", 1);
                _Stage = new Easter_Egg_maciek(this, _Core);
                break;
            /** Unknown stage names fall back to the test stage */
            default:
                // The fallback resets the hero exactly as the easter-egg branches do. So a
                // misspelled stage name loads the Test stage with a brand-new hero and drops the
                // player's progress instead of failing.
                _Core.hero = new Hero();
                _Core.hero.addItem(new Sword("fagget knife", true, "shortsword", 1, 2, "", 0), false);
                _Core.hero.addItem(new Armor("white armor", true, "leather", 1, "", 0), false);
                _Core.hero.addItem(new Boots("gay pants", true, "leather", 1, "", 0), false);
                _Core.hero.addItem(new Jewelry("gay amulet", true, "round", "ur a fagget", 0), false);
                _Core.hero.selectedSword = 0;
                _Core.hero.selectedArmor = 0;
                _Core.hero.selectedBoots = 0;
                _Core.hero.selectedJewelry = 0;
                _Core.hero.setMaxHP(90);
                _Core.hero.manageAttributes("set", "hp", 90);
                _Core.hero.manageAttributes("set", "level", 1);
                _Core.hero.manageAttributes("set", "exp", 0);
                _Core.hero.manageAttributes("set", "strength", 1);
                _Core.hero.manageAttributes("set", "resistance", 1);
                _Core.hero.manageAttributes("set", "speed", 1);
                // Because every case assigns _Stage, the currentStage assignment after the switch
                // always receives a stage object.
                _Stage = new Test(this, _Core);
                break;
        }
        /** Set current stage */
        _Core.currentStage = _Stage;

        /** Create inventory */
        _Core.inventory = new Inventory(_Core, this);
        // Marks are loaded right after the inventory is built, so they are in place before the
        // items, attributes and quo objects are created.
        _Core.inventory.loadMarks();

        /** Create items class */
        _Core.items = new Items(_Core, this);

        /** Create attributes class */
        _Core.attributes = new Attributes(_Core, this);

        /** Create quo class */
        _Core.quo = new Quo(_Core, this);

        /** If player is starting a new game, set quo button to flashing and set all_convs to 1 */
        if (stageName.equals("Prologue_001")) {
            // currentStage was just assigned from _Stage, so the flag goes onto the stage that is
            // about to run. It is raised only for the brand-new-game stage name.
            _Core.currentStage.quoButtonFlashing = true;
            // The engine's System class is written with its full name because a bare System would
            // mean java.lang.System.
            welrevex.koolengine.system.System.saveInt("all_convs", 1);
        }

        // Saving runs for every stage name, after the switch. A hero reset by the new-game,
        // easter-egg or fallback branches therefore replaces the saved one right away, and a
        // carried-over hero is saved unchanged.
        _Core.saveHero();
        // The launch sound is skipped only for the four listed opening stages. For example,
        // "Act_2_001" starts silently, "Act_2_002" plays the sound, and "Prologue_001" also plays
        // it because it is not in the list.
        if (!stageName.equals("Act_1_001") && !stageName.equals("Act_2_001") && !stageName.equals("Act_3_001") && !stageName.equals("Epilogue_001"))
            _Core.res.playSound(R.raw.stage_launch);
    }

    /**
     * Forwards raw input to the stage unchanged; the caller decides what type, x and y mean.
     */
    @Override
    public void checkEvents(int type, int x, int y) {
       // No input is filtered here, so the stage alone decides how to react, even while a fade is
       // running.
       _Stage.checkEvents(type, x, y);
    }

    /**
     * Runs once per frame: first the fader check for leaving, then the stage's own update.
     */
    @Override
    public void update() {
        // The && short-circuits, so getStateChooser is read only when trigger() returns true. When
        // the chooser is 1, appState is replaced by a new MainMenu. This state still finishes the
        // current frame, because the stage update on the next line runs either way.
        if (fader.trigger() && fader.getStateChooser() == 1) _Core.appState = new MainMenu(_Core);
        // The stage updates every frame, including the frame in which the switch to the main menu
        // was just made.
        _Stage.update();
    }

    /**
     * Drawing is delegated entirely to the stage, and the fader is not drawn here.
     */
    @Override
    public void render() {
        // Whatever the active stage draws is the whole in-game frame produced by this state.
        _Stage.render();
    }
}

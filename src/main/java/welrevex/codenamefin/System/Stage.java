/*
 * Runs one playable map: it owns the touch controls, the entity, texture and walkable-area arrays,
 * the camera and the HUD, and subclasses fill in the level through the abstract hooks. The
 * constructor lays out every control from the screen size and then calls initLevel; the subclass
 * must set width and height and then call finishInit, which scales them and creates the camera
 * that update, render and centerCamera use. Touch input reaches the controls through checkEvents,
 * and each update reads their triggers to switch app states, move the hero and camera, start
 * dialogues, resolve hits and award drops and experience. render paints textures, then entities
 * ordered by y with the hero slotted in, then stageRender, the HUD, the letterbox bars and
 * floating texts. Entities created mid-frame go into pending add and remove queues that
 * synchronize merges into the entity array.
 */
package welrevex.codenamefin.System;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.R;
import welrevex.codenamefin.States.AlchemyOverhaul;
import welrevex.codenamefin.States.GameOver;
import welrevex.codenamefin.States.LevelUp;
import welrevex.koolengine.graphics.Graphics;
import welrevex.koolengine.graphics.KFade;
import welrevex.koolengine.system.KButton;
import welrevex.koolengine.system.KPlate;

/**
 * Subclasses provide initLevel, stageUpdate, stageRender, manageDialogues and runScript; the
 * input, movement, combat, drop and drawing logic below is inherited by each of them.
 */
public abstract class Stage {

    /**
     * Handed to AlchemyOverhaul and LevelUp when this stage opens them, alongside the core.
     */
    public State parentState;
    public Core _Core;
    public Graphics graphics;

    /**
     * World size on each axis; a screen position is (coordinate / dimension) * width plus camera *
     * width, so with the constructor's 1.0 a coordinate maps straight to a fraction of the scaled
     * stage size.
     */
    public float dimensionX;
    public float dimensionY;
    public KFade fader;
    public Camera camera;
    /**
     * Kill drop threshold: a defeated NPC drops an item when getRandomInt(100) is at most this
     * value.
     */
    public int chanceToDrop;
    public String name;
    /**
     * Base camera step handed to Camera; while running, update scales it by the hero's speed
     * attribute and divides it by oWidth or oHeight to get a world step.
     */
    final float CAMERA_SPEED = 10f;

    public KButton exitButton;
    public KButton inventoryButton;
    public KButton inventorySmallButton;
    public KButton attributesButton;
    public KButton quoButton;
    public KButton dialogueProgressButton;
    public KButton dialogueSkipButton;
    public KButton attackButton;
    public KButton actionButton;
    public KPlate dPadArrowLeftPlate;
    public KPlate dPadArrowRightPlate;
    public KPlate dPadArrowUpPlate;
    public KPlate dPadArrowDownPlate;
    public SpaceTool[] spaceTools;
    public HudManager hudManager;
    public ScriptManager scriptManager;
    public DialogueManager dialogueManager;
    public Entity[] entities;
    public Texture[] textures;
    public Hero hero;
    /**
     * Letterbox state machine driven by update: "starting" fades the HUD out and grows the bars
     * until it becomes "enabled", and "stopping" reverses that into "disabled". Only "disabled"
     * lets the exit button work and gives the flashing buttons their own alpha; any other value,
     * including the initial "running", keeps the bars drawn.
     */
    public String cinematicState;
    /**
     * HUD alpha used by drawHUD; starts at 0 and moves by 8 per frame during the cinematic
     * transitions.
     */
    public int hudAlpha = 0;
    /**
     * While a flash flag is set, update swings the matching alpha between 0 and 255; the
     * constructor clears the flags when the saved flash settings are off.
     */
    public boolean quoButtonFlashing = true;
    public int quoButtonAlpha = 255;
    private boolean quoButtonAlphaChangingUp = false;
    public boolean inventoryButtonFlashing = true;
    public int inventoryButtonAlpha = 255;
    private boolean inventoryButtonAlphaChangingUp = false;
    /**
     * Stage size in pixels, set by the subclass before finishInit rescales it; oWidth and oHeight
     * keep the unscaled values that movement steps are divided by.
     */
    public float width;
    public float height;
    public float oWidth;
    public float oHeight;
    /**
     * Letterbox bar height as a percentage of a tenth of the screen height.
     */
    public int movieEffectSizeInPercents = 100;
    /**
     * Attack button cycle: "solid" at home, "fout" fading out, "fin" fading in at a random spot,
     * "random" waiting for a follow-up tap, then "bfout" and "bfin" fading back home.
     */
    String attackButtonState = "solid";
    int attackButtonAlpha = 255;
    /**
     * Frames spent in the "random" state; reaching the hero's attack speed ends the follow-up
     * window.
     */
    int attackButtonQteTimer = 0;
    /**
     * Fixed pool of 20 on-screen texts; empty or finished slots are reused by addFloatingText.
     */
    public FloatingText[] floatingTexts = new FloatingText[20];
    /**
     * Pending entity indices to remove and entities to add; synchronize applies both and empties
     * them.
     */
    int[] entitesToBeRemoved = new int[0];
    Entity[] entitesToBeAdded = new Entity[0];
    /**
     * Set once the death fade has started so later frames don't restart it.
     */
    public boolean faderStarted = false;

    /**
     * Leaves every field at its default, with no controls, managers or camera; update and render
     * depend on the setup the two-argument constructor does.
     */
    public Stage() {
    }

    /**
     * Builds the controls from the screen size, creates the managers, empties the entity and
     * texture arrays and only then calls initLevel, so the hook can already add entities and use
     * the managers.
     */
    public Stage(State parentState, Core _Core) {

        this.parentState = parentState;
        this._Core = _Core;
        this.graphics = _Core.graphics;
        this.dimensionX = 1.0f;
        this.dimensionY = 1.0f;
        this.fader = _Core.fader;
        this.cinematicState = "running";

        // Rectangles are left, top, right, bottom in pixels with integer division; on a 1920 wide
        // screen the exit button covers 0..128 both ways and the inventory button x 1792..1920
        // along the top right.
        exitButton = new KButton(0, 0, _Core.width / 15, _Core.width / 15, "onRelease");
        inventoryButton = new KButton(_Core.width - _Core.width / 15, 0, _Core.width, _Core.width / 15, "onRelease");
        inventorySmallButton = new KButton(_Core.width - _Core.width / 15 * 2, 0, _Core.width - _Core.width / 15, _Core.width / 15, "onRelease");
        attributesButton = new KButton(_Core.width - _Core.width / 15 * 3 - _Core.res.getUIKBitmap("hp_bar_outline").getWidth(), 0, _Core.width - _Core.width / 15 * 2 - _Core.res.getUIKBitmap("hp_bar_outline").getWidth(), _Core.width / 15, "onRelease");
        quoButton = new KButton(_Core.width - _Core.width / 15 * 4 - _Core.res.getUIKBitmap("hp_bar_outline").getWidth(), 0, _Core.width - _Core.width / 15 * 3 - _Core.res.getUIKBitmap("hp_bar_outline").getWidth(), _Core.width / 15, "onRelease");
        // Dialogue buttons are a quarter of the screen wide with height scaled by 160/400; at
        // width 1920 the continue button spans x 1440..1920, y 0..192, and skip sits directly to
        // its left.
        dialogueProgressButton = new KButton(_Core.width - _Core.width / 4, 0, _Core.width, (_Core.width / 4) * 160 / 400, "onRelease");
        dialogueSkipButton = new KButton(_Core.width - _Core.width / 4 * 2, 0, _Core.width - _Core.width / 4, (_Core.width / 4) * 160 / 400, "onRelease");
        // The home attack square starts three quarters across and down and is width/10 on both
        // sides; at 1920x1080 it covers x 1440..1632 and y 810..1002.
        attackButton = new KButton(_Core.width / 4 * 3, _Core.height / 4 * 3, _Core.width / 4 * 3 + _Core.width / 10, _Core.height / 4 * 3 + _Core.width / 10, "onPress");
        actionButton = new KButton(_Core.width - _Core.res.getUIKBitmap("button_default").getWidth() - _Core.res.getUIKBitmap("button_default").getWidth() / 2, _Core.height / 4, _Core.width - _Core.res.getUIKBitmap("button_default").getWidth() + _Core.res.getUIKBitmap("button_default").getWidth() / 2, _Core.height / 4 + _Core.res.getUIKBitmap("button_default").getHeight(), "onRelease");
        // D-pad plates are placed around the point (height/5, height - height/5), which is 216,
        // 864 on a 1080 high screen; each arrow is centered half a base width or height away from
        // that point and sized to its arrow bitmap.
        dPadArrowLeftPlate = new KPlate(_Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_base").getWidth() / 2 - _Core.res.getUIKBitmap("button_dpad_left_white").getWidth() / 2, _Core.height - _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_left_white").getHeight() / 2, _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_base").getWidth() / 2 + _Core.res.getUIKBitmap("button_dpad_left_white").getWidth() / 2, _Core.height - _Core.height / 5 + _Core.res.getUIKBitmap("button_dpad_left_white").getHeight() / 2);
        dPadArrowRightPlate = new KPlate(_Core.height / 5 + _Core.res.getUIKBitmap("button_dpad_base").getWidth() / 2 - _Core.res.getUIKBitmap("button_dpad_right_white").getWidth() / 2, _Core.height - _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_right_white").getHeight() / 2, _Core.height / 5 + _Core.res.getUIKBitmap("button_dpad_base").getWidth() / 2 + _Core.res.getUIKBitmap("button_dpad_right_white").getWidth() / 2, _Core.height - _Core.height / 5 + _Core.res.getUIKBitmap("button_dpad_right_white").getHeight() / 2);

        dPadArrowUpPlate = new KPlate(
                _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_up_white").getWidth() / 2,
                _Core.height - _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_base").getHeight() / 2 - _Core.res.getUIKBitmap("button_dpad_up_white").getHeight() / 2,
                _Core.height / 5 + _Core.res.getUIKBitmap("button_dpad_up_white").getWidth() / 2,
                _Core.height - _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_base").getHeight() / 2 + _Core.res.getUIKBitmap("button_dpad_up_white").getHeight() / 2);
        dPadArrowDownPlate = new KPlate(
                _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_down_white").getWidth() / 2,
                _Core.height - _Core.height / 5 + _Core.res.getUIKBitmap("button_dpad_base").getHeight() / 2 - _Core.res.getUIKBitmap("button_dpad_down_white").getHeight() / 2,
                _Core.height / 5 + _Core.res.getUIKBitmap("button_dpad_down_white").getWidth() / 2,
                _Core.height - _Core.height / 5 + _Core.res.getUIKBitmap("button_dpad_base").getHeight() / 2 + _Core.res.getUIKBitmap("button_dpad_down_white").getHeight() / 2

        );

        // The managers receive this stage and exist before initLevel runs.
        this.hudManager = new HudManager(this);
        this.scriptManager = new ScriptManager(this);
        this.dialogueManager = new DialogueManager(this);

        this.entities = new Entity[0];
        this.textures = new Texture[0];

        // This is the core's own hero object, so changes made here stay on _Core.hero.
        this.hero = _Core.hero;

        // Flashing starts on and is turned off here when the saved flags say so; saveQuo turns quo
        // flashing back on.
        if (!_Core.loadQuoFlash()) {
            quoButtonFlashing = false;
        }

        if (!_Core.loadInventoryFlash()) {
            inventoryButtonFlashing = false;
        }

        // Java runs this before the subclass constructor body and its field initializers, so
        // initLevel must not rely on subclass fields already being set.
        this.initLevel();
    }

    /**
     * Must be called once, after the subclass has set width and height: it keeps the originals,
     * scales both, and creates the camera that update, render and centerCamera dereference.
     */
    public void finishInit(float camStartX, float camStartY) {
        this.oWidth = this.width;
        this.oHeight = this.height;
        // Width grows faster than the screen: at 1920 wide, 960/1920 = 0.5 and 0.5^1.1 ≈ 0.467, so
        // width is multiplied by about 2.14, while at 960 it is unchanged. Height does the same
        // against 540.
        this.width = this.width / (float) Math.pow(960 / (double) _Core.width, 1.1);
        this.height = this.height / (float) Math.pow(540 / (double) _Core.height, 1.1);
        // Start offsets are divided by (screen width / 960)^0.2, about 1.149 at 1920; the vertical
        // offset uses the width ratio as well.
        camStartX = camStartX / (float) Math.pow(_Core.width / (double) 960, 0.2);
        camStartY = camStartY / (float) Math.pow(_Core.width / (double) 960, 0.2);
        camera = new Camera(camStartX, camStartY, CAMERA_SPEED);
    }

    /**
     * Moves the camera in 0.01 steps until the point (x, y) is on screen, then, depending on
     * option, until it sits at the horizontal center or at half height plus scale*4. Each loop
     * relies on moveX and moveY shifting the marker's dX and dYCalibration, and the point ends
     * within one step of its target.
     */
    public void centerCamera(float x, float y, Center option) {

        // follow records that the first loop on an axis ran, so the opposite-direction loop is
        // skipped in the same block; it is reset before each new block.
        boolean follow = false;

        // Invisible helper object used only to measure the point's on-screen position
        Object marker = new Object(_Core, this, _Core.res.getNPCKBitmap("armor_leather_south_standing_base"), x, y, 0);

        // Horizontal clamp: a marker right of the screen pulls the camera left, a marker left of 0
        // pushes it right.
        if (marker.dX() > _Core.width) {

            while (marker.dX() > _Core.width) {
                camera.moveX(-0.01f);
                follow = true;
            }

        }

        if (!follow && marker.dX() < 0) {

            while (marker.dX() < 0) {
                camera.moveX(0.01f);
            }

        }

        follow = false;

        if (marker.dYCalibration() > _Core.height) {

            while (marker.dYCalibration() > _Core.height) {
                camera.moveY(-0.01f);
                follow = true;
            }

        }

        // The top bound is scale*4 rather than 0, the same margin the vertical centering target
        // adds to half the height.
        if (!follow && marker.dYCalibration() < _Core.scale * 4) {

            while (marker.dYCalibration() < _Core.scale * 4) {
                camera.moveY(0.01f);
            }

        }

        follow = false;

        // Centering uses the same follow guard: a marker right of center moves the camera left and
        // the rightward loop is then skipped.
        if (option.equals(Center.HORIZONTAL) || option.equals(Center.BOTH)) {

            if (marker.dX() > _Core.width / 2) {

                while (marker.dX() > _Core.width / 2) {
                    camera.moveX(-0.01f);
                    follow = true;
                }

            }

            if (!follow) {

                if (marker.dX() < _Core.width / 2) {

                    while (marker.dX() < _Core.width / 2) {
                        camera.moveX(0.01f);
                    }

                }

            }

        }

        follow = false;

        if (option.equals(Center.VERTICAL) || option.equals(Center.BOTH)) {

            if (marker.dYCalibration() > _Core.height / 2 + _Core.scale * 4) {

                while (marker.dYCalibration() > _Core.height / 2 + _Core.scale * 4) {
                    camera.moveY(-0.01f);
                    follow = true;
                }

            }

            if (!follow) {

                if (marker.dYCalibration() < _Core.height / 2 + _Core.scale * 4) {

                    while (marker.dYCalibration() < _Core.height / 2 + _Core.scale * 4) {
                        camera.moveY(0.01f);
                    }

                }

            }

        }

    }

    /**
     * Routes touch codes: 0 presses, 1 releases and 2 moves over the controls. Exit and both
     * dialogue buttons always get the event; the rest are fed only while no script runs and no
     * dialogue is shown, so they can't be operated underneath a dialogue.
     */
    public void checkEvents(int motionEvent, int x, int y) {

        switch (motionEvent) {

            case 0:

                exitButton.press(x, y);
                dialogueProgressButton.press(x, y);
                dialogueSkipButton.press(x, y);

                if (!scriptManager.isRunning()) {

                    if (!dialogueManager.returnVisibility()) {

                        inventoryButton.press(x, y);
                        inventorySmallButton.press(x, y);
                        attributesButton.press(x, y);
                        quoButton.press(x, y);
                        attackButton.press(x, y);
                        actionButton.press(x, y);
                        dPadArrowLeftPlate.press(x, y);
                        dPadArrowRightPlate.press(x, y);
                        dPadArrowUpPlate.press(x, y);
                        dPadArrowDownPlate.press(x, y);

                    }

                }

                break;

            case 1:

                exitButton.release(x, y);
                dialogueProgressButton.release(x, y);
                dialogueSkipButton.release(x, y);

                if (!scriptManager.isRunning()) {

                    if (!dialogueManager.returnVisibility()) {

                        inventoryButton.release(x, y);
                        inventorySmallButton.release(x, y);
                        attributesButton.release(x, y);
                        quoButton.release(x, y);
                        attackButton.release(x, y);
                        actionButton.release(x, y);
                        dPadArrowLeftPlate.release(x, y);
                        dPadArrowRightPlate.release(x, y);
                        dPadArrowUpPlate.release(x, y);
                        dPadArrowDownPlate.release(x, y);

                    }

                }

                break;

            case 2:

                exitButton.check(x, y);
                dialogueProgressButton.check(x, y);
                dialogueSkipButton.check(x, y);

                if (!scriptManager.isRunning()) {

                    if (!dialogueManager.returnVisibility()) {

                        inventoryButton.check(x, y);
                        inventorySmallButton.check(x, y);
                        attributesButton.check(x, y);
                        quoButton.check(x, y);
                        attackButton.check(x, y);
                        actionButton.check(x, y);
                        dPadArrowLeftPlate.check(x, y);
                        dPadArrowRightPlate.check(x, y);
                        dPadArrowUpPlate.check(x, y);
                        dPadArrowDownPlate.check(x, y);

                    }

                }

                break;

        }

    }

    /**
     * Per-frame logic in a fixed order: fade check, scripts, stageUpdate, dialogue, cinematic and
     * button animations, control triggers, dialogue advance, level-up or death, movement and
     * camera, NPC AI, hit resolution and floating texts. Controls are read after scripts and
     * stageUpdate, so a script or dialogue started this frame already blocks them.
     */
    public void update() {

        // State chooser 2 is set when the hero dies; once that fade triggers, a fresh KFade goes
        // on the core and GameOver becomes the app state. Chooser 1, set by the exit button, is
        // not acted on here.
        if (fader.trigger()) {

            if (fader.getStateChooser() == 2) {
                _Core.fader = new KFade();
                _Core.appState = new GameOver(_Core);
            }

        }

        scriptManager.update();

        this.stageUpdate();

        dialogueManager.manageDialogue();

        // Both values move every frame and the state changes only once both are clamped; from
        // hudAlpha 255 and bars at 0, alpha reaches 0 after 32 frames and the bars 100 after 34,
        // so "enabled" arrives on frame 34.
        if (cinematicState.equals("starting")) {

            int stager = 0;

            // stager counts the clamped values; a clamped value re-clamps on each later frame, so
            // it keeps counting while the other catches up.
            if ((hudAlpha -= 8) <= 0) {
                hudAlpha = 0;
                stager++;
            }

            if ((movieEffectSizeInPercents += 3) >= 100) {
                movieEffectSizeInPercents = 100;
                stager++;
            }

            if (stager == 2) {
                cinematicState = "enabled";
            }

        }

        // Mirror of "starting": alpha rises by 8 and the bars shrink by 3 until both are clamped,
        // then the state becomes "disabled".
        if (cinematicState.equals("stopping")) {

            int stager = 0;

            if ((hudAlpha += 8) >= 255) {
                hudAlpha = 255;
                stager++;
            }

            if ((movieEffectSizeInPercents -= 3) <= 0) {
                movieEffectSizeInPercents = 0;
                stager++;
            }

            if (stager == 2) {
                cinematicState = "disabled";
            }

        }

        // Attack button cycle: fade out, reappear at a random spot, then return to its home position
        if (attackButtonState.equals("fout")) {

            // At 25 per frame, 255 becomes 5 after 10 frames and is clamped on the 11th, which is
            // when the button jumps.
            if ((attackButtonAlpha -= 25) <= 0) {

                attackButtonAlpha = 0;

                // The new center is one sixth of the screen plus getRandomInt of four sixths, so
                // at 1920x1080 x is 320 plus getRandomInt(1280); the new button spans a twentieth
                // of the screen on each side of that center.
                int x = _Core.system.getRandomInt((_Core.width / 6) * 4) + _Core.width / 6;
                int y = _Core.system.getRandomInt((_Core.height / 6) * 4) + _Core.height / 6;
                attackButton = new KButton(x - _Core.width / 20, y - _Core.height / 20, x + _Core.width / 20, y + _Core.height / 20, "onPress");

                attackButtonState = "fin";

            }

        }

        if (attackButtonState.equals("fin")) {

            if ((attackButtonAlpha += 25) >= 255) {

                attackButtonAlpha = 255;
                // The follow-up timer restarts only once the relocated button is fully visible.
                attackButtonQteTimer = 0;
                attackButtonState = "random";

            }

        }

        if (attackButtonState.equals("random")) {

            // Without a tap within getAttackSpeed() frames the combo is reset and the button heads
            // home; a tap in time restarts the cycle from "fout" and keeps the combo.
            if (++attackButtonQteTimer >= hero.getAttackSpeed()) {

                attackButtonQteTimer = 0;
                hero.combo = 0;
                attackButtonState = "bfout";

            }

        }

        if (attackButtonState.equals("bfout")) {

            if ((attackButtonAlpha -= 25) <= 0) {

                attackButtonAlpha = 0;

                // Same home rectangle as the constructor's.
                attackButton = new KButton(_Core.width / 4 * 3, _Core.height / 4 * 3, _Core.width / 4 * 3 + _Core.width / 10, _Core.height / 4 * 3 + _Core.width / 10, "onPress");

                attackButtonState = "bfin";

            }

        }

        if (attackButtonState.equals("bfin")) {

            if ((attackButtonAlpha += 25) >= 255) {

                attackButtonAlpha = 255;
                attackButtonState = "solid";

            }

        }

        // From 255 the alpha drops by 8 to 7 and is clamped to 0 on the 32nd frame, then rises to
        // 248 and is clamped to 255 on the next 32nd, a 64 frame cycle.
        if (quoButtonFlashing) {

            if (quoButtonAlphaChangingUp) {
                if (quoButtonAlpha <= 247) {
                    quoButtonAlpha += 8;
                } else {
                    quoButtonAlpha = 255;
                    quoButtonAlphaChangingUp = false;
                }
            } else {
                if (quoButtonAlpha >= 8) {
                    quoButtonAlpha -= 8;
                } else {
                    quoButtonAlpha = 0;
                    quoButtonAlphaChangingUp = true;
                }
            }

        }

        // Same 64 frame cycle as the quo button.
        if (inventoryButtonFlashing) {

            if (inventoryButtonAlphaChangingUp) {
                if (inventoryButtonAlpha <= 247) {
                    inventoryButtonAlpha += 8;
                } else {
                    inventoryButtonAlpha = 255;
                    inventoryButtonAlphaChangingUp = false;
                }
            } else {
                if (inventoryButtonAlpha >= 8) {
                    inventoryButtonAlpha -= 8;
                } else {
                    inventoryButtonAlpha = 0;
                    inventoryButtonAlphaChangingUp = true;
                }
            }

            // Flashing stops, at full alpha, once none of the four equipment marks on the
            // inventory is set.
            if (!_Core.inventory.swordMark && !_Core.inventory.armorMark &&
                    !_Core.inventory.bootsMark && !_Core.inventory.jewelryMark) {
                inventoryButtonFlashing = false;
                inventoryButtonAlpha = 255;
            }

        }

        // Exit needs the EXIT HUD item, a "disabled" cinematic and no fade, plus either no running
        // script or a visible dialogue; the second branch lets the player leave during a dialogue
        // even while a script runs.
        if (exitButton.checkTrigger() && !scriptManager.isRunning() && hudManager.isActive(HudManager.Display.EXIT) && cinematicState.equals("disabled") &&
                !fader.isFading() || exitButton.checkTrigger() && hudManager.isActive(HudManager.Display.EXIT) && !fader.isFading() && cinematicState.equals("disabled") &&
                dialogueManager.returnVisibility()) {

            // Chooser 1 marks an exit fade, as opposed to chooser 2 for death.
            fader.setStateChooser(1);
            fader.start(6, 1);
            exitButton.done();

        }

        // Skip resets the saved "all_convs" value and, unless the dialogue is the tutorial,
        // advances it statement by statement through callManagingDialogues(-2) until it passes its
        // last statement and is disabled. The tutorial can't be skipped this way, and drawHUD
        // shows no skip button for it.
        if (dialogueSkipButton.checkTrigger()) {

            _Core.system.saveInt("all_convs", 0);

            if (dialogueManager.returnVisibility()) {

                while (!dialogueManager.getName().equals(_Core.res.getString("tutorial"))) {

                    // Checked before each step as well as inside callManagingDialogues, so the
                    // loop ends once the statement count is passed.
                    if (dialogueManager.getCurrentStatement() > dialogueManager.getStatementsNumber()) {
                        dialogueManager.disableDialogue();
                        break;
                    }

                    callManagingDialogues(-2);

                }

            }

            dialogueSkipButton.done();

        }

        // Screen buttons, the action button and the d-pad act only with no script, no dialogue and
        // no fade.
        if (!scriptManager.isRunning()) {
            if (!dialogueManager.returnVisibility()) {
                if (!fader.isFading()) {

                    // Each screen button opens its state only while the hero lives and its HUD
                    // item is active; the trigger is then acknowledged with done().
                    if (inventoryButton.checkTrigger() && hero.isAlive() && hudManager.isActive(HudManager.Display.INVENTORY)) {
                        _Core.appState = _Core.inventory;
                        inventoryButton.done();
                    }

                    if (inventorySmallButton.checkTrigger() && hero.isAlive() && hudManager.isActive(HudManager.Display.ITEMS)) {
                        _Core.appState = _Core.items;
                        inventorySmallButton.done();
                    }

                    if (attributesButton.checkTrigger() && hero.isAlive() && hudManager.isActive(HudManager.Display.ATTRIBUTES)) {
                        _Core.appState = _Core.attributes;
                        attributesButton.done();
                    }

                    if (quoButton.checkTrigger() && hero.isAlive() && hudManager.isActive(HudManager.Display.QUO)) {
                        quoButtonFlashing = false;
                        quoButtonAlpha = 255;
                        _Core.appState = _Core.quo;
                        quoButton.done();
                    }

                    // Taps count only in "solid" or "random"; a tap during a fade is acknowledged
                    // but ignored. After the "solid" branch switches to "fout" the "random" test
                    // fails, so one tap gives one attack.
                    if (attackButton.checkTrigger() && hero.isAlive() && !hero.isRunning() && hudManager.isActive(HudManager.Display.ATTACK)) {

                        if (attackButtonState.equals("solid")) {
                            hero.attack();
                            attackButtonState = "fout";
                        }

                        if (attackButtonState.equals("random")) {
                            hero.attack();
                            attackButtonState = "fout";
                        }

                        attackButton.done();

                    }

                    // Handles every entity the hero faces; entity kinds are tested separately, so
                    // one press can affect several entities.
                    if (actionButton.checkTrigger() && hero.isAlive() && !hero.isRunning() && !hero.isAttacking() && hudManager.isActive(HudManager.Display.ACTION)) {

                        for (int i = 0; i < entities.length; i++) {

                            // Resets the shared medium font to full alpha, which drawHUD lowers
                            // during dialogues and with hudAlpha.
                            _Core.res.getKFont("medium").setAlpha(255);

                            if (hero.isInFrontOf(this, entities[i])) {


                                if (entities[i] instanceof EquipmentObject) {

                                    if (entities[i] instanceof Sword) {

                                        Sword sword = (Sword) entities[i];

                                        if (sword.isVisible()) {

                                            // An item that fits goes to the hero and is only
                                            // hidden, staying in the entity array; render and
                                            // later presses skip it because it is invisible.
                                            // Without room a one-line dialogue opens instead.
                                            if (hero.checkItemAddingPossibility(sword)) {

                                                hero.addItem(sword, true);
                                                sword.makeInvisible();

                                            } else {

                                                initLackOfInventorySpaceDialogue();

                                            }

                                        }

                                    }

                                    if (entities[i] instanceof Armor) {

                                        Armor armor = (Armor) entities[i];

                                        if (armor.isVisible()) {

                                            if (hero.checkItemAddingPossibility(armor)) {

                                                hero.addItem(armor, true);
                                                armor.makeInvisible();

                                            } else {

                                                initLackOfInventorySpaceDialogue();

                                            }

                                        }

                                    }

                                    if (entities[i] instanceof Boots) {

                                        Boots boots = (Boots) entities[i];

                                        if (boots.isVisible()) {

                                            if (hero.checkItemAddingPossibility(boots)) {

                                                hero.addItem(boots, true);
                                                boots.makeInvisible();

                                            } else {

                                                initLackOfInventorySpaceDialogue();

                                            }

                                        }

                                    }

                                    if (entities[i] instanceof Jewelry) {

                                        Jewelry jewelry = (Jewelry) entities[i];

                                        if (jewelry.isVisible()) {

                                            if (hero.checkItemAddingPossibility(jewelry)) {

                                                hero.addItem(jewelry, true);
                                                jewelry.makeInvisible();

                                            } else {

                                                initLackOfInventorySpaceDialogue();

                                            }

                                        }

                                    }

                                }

                                // "Object" resolves to this package's entity class, not
                                // java.lang.Object, and the exact-class test excludes its
                                // subclasses. Herb and well are told apart by comparing the bitmap
                                // reference with the world bitmap, not by value.
                                if (entities[i].getClass() == Object.class) {

                                    Object p = (Object) entities[i];

                                    if (p.getKBitmap() == _Core.res.getWorldKBitmap("world_herb") && p.isVisible()) {

                                        p.changeVisibility(false);

                                        // Values 1 to 5 pick hp, strength, resistance, speed or
                                        // attack speed, each raised by 1.
                                        int callFrom = _Core.system.getRandomInt(5);
                                        String typeOfHerb = "";

                                        if (callFrom == 5) {
                                            typeOfHerb = "herb_attack_speed";
                                        }

                                        if (callFrom == 4) {
                                            typeOfHerb = "herb_speed";
                                        }

                                        if (callFrom == 3) {
                                            typeOfHerb = "herb_resistance";
                                        }

                                        if (callFrom == 2) {
                                            typeOfHerb = "herb_strength";
                                        }

                                        if (callFrom == 1) {
                                            typeOfHerb = "herb_hp";
                                        }

                                        this.hero.manageAttributes("add", typeOfHerb, 1);

                                        // Only the first visible herb in front is picked per
                                        // press.
                                        break;

                                    }

                                    if (p.getKBitmap() == _Core.res.getWorldKBitmap("world_well")) {

                                        // The well opens alchemy with this stage's parent state;
                                        // the loop goes on with the remaining entities.
                                        _Core.appState = new AlchemyOverhaul(_Core, parentState);

                                    }

                                }

                                if (entities[i].getClass() == Npc.class) {

                                    Npc n = (Npc) entities[i];

                                    if (n.isAlive() && n.getBehaviour().equals("waiting")) {

                                        // A non-negative slot tells the subclass's manageDialogues
                                        // which NPC was addressed, by its index in entities.
                                        callManagingDialogues(i);

                                    }

                                }

                            }

                        }

                        actionButton.done();

                    }

                    // Arrows are tested in the order left, right, up, down, so with several held
                    // the last one's direction wins.
                    if (hudManager.isActive(HudManager.Display.DPAD)) {

                        if (dPadArrowLeftPlate.isPressed() && hero.isAlive() && !hero.isAttacking()) {
                            hero.run();
                            hero.setDirection("west");
                        }

                        if (dPadArrowRightPlate.isPressed() && hero.isAlive() && !hero.isAttacking()) {
                            hero.run();
                            hero.setDirection("east");
                        }

                        if (dPadArrowUpPlate.isPressed() && hero.isAlive() && !hero.isAttacking()) {
                            hero.run();
                            hero.setDirection("north");
                        }

                        if (dPadArrowDownPlate.isPressed() && hero.isAlive() && !hero.isAttacking()) {
                            hero.run();
                            hero.setDirection("south");
                        }

                    }

                    // With no arrow held and no attack under way the hero halts and his run time
                    // is zeroed; this happens even when the DPAD HUD item is off.
                    if (!dPadArrowLeftPlate.isPressed() && !dPadArrowRightPlate.isPressed()) {
                        if (!dPadArrowUpPlate.isPressed() && !dPadArrowDownPlate.isPressed()) {
                            if (!hero.isAttacking()) {

                                hero.halt();
                                hero.setRunTime(0);

                            }
                        }
                    }

                }
            }
        }

        // Runs every frame outside the input guard, so the subclass gets its -1 call and the
        // continue button can advance a dialogue.
        callManagingDialogues(-1);

        if (hero.isAlive()) {

            // HP is clamped to the maximum before the level check.
            if (hero.getHP() > hero.getMaxHP()) {
                hero.manageAttributes("set", "hp", hero.getMaxHP());
            }

            // Experience needed for the next level grows by 20% per level
            float nextLevel = 1000f;

            // Only levels from 2 up multiply, truncating each time: level 1 needs 1000, level 2
            // 1200, level 3 1440, level 4 1728, level 5 2073.
            for (int i = 1; i < hero.getAttribute("level"); i++) {
                nextLevel = (int) (nextLevel * 1.2f);
            }

            // At most one level is gained per frame; the surplus experience is kept, and the
            // LevelUp state opens each time.
            if (hero.getAttribute("exp") >= nextLevel) {

                float temp = hero.getAttribute("exp") - nextLevel;

                hero.manageAttributes("add", "level", 1);
                hero.manageAttributes("set", "exp", temp);

                // The new maximum is the base max_hp times 1.3 plus any max_hp bonus of the four
                // selected items, and current HP rises by the change in maximum: base 100, a +10
                // sword and an old maximum of 110 give 140 and +30 HP. Each selected slot must
                // hold an item, since its bonusKind is read.
                float temp_2 = hero.maxHP;

                _Core.hero.setMaxHP((int) (_Core.hero.getTrueAttribute("max_hp") * 1.3f));


                if (hero.swords[hero.selectedSword].bonusKind.equals("max_hp")) {
                    hero.setMaxHP(hero.getMaxHP() + hero.swords[hero.selectedSword].bonusValue);
                }

                if (hero.armor[hero.selectedArmor].bonusKind.equals("max_hp")) {
                    hero.setMaxHP(hero.getMaxHP() + hero.armor[hero.selectedArmor].bonusValue);
                }

                if (hero.boots[hero.selectedBoots].bonusKind.equals("max_hp")) {
                    hero.setMaxHP(hero.getMaxHP() + hero.boots[hero.selectedBoots].bonusValue);
                }

                if (hero.jewelry[hero.selectedJewelry].bonusKind.equals("max_hp")) {
                    hero.setMaxHP(hero.getMaxHP() + hero.jewelry[hero.selectedJewelry].bonusValue);
                }

                float temp_3 = hero.maxHP - temp_2;

                _Core.hero.manageAttributes("add", "hp", temp_3);

                _Core.appState = new LevelUp(_Core, parentState);

            }

            if (!dialogueManager.returnVisibility() && !scriptManager.isRunning()) {
                hero.checkPotionEffects();
            }

        } else {

            if (!faderStarted) {

                // The death fade and sound start once; chooser 2 later leads to GameOver at the
                // top of update.
                fader.start(4, 60);
                fader.setStateChooser(2);

                faderStarted = true;
                _Core.res.playSound(R.raw.stage_finish);

            }

        }

        // The combo guard values are cleared every frame before manageAttacking.
        hero.comboBlocker = false;
        hero.comboBreaker = 0;

        hero.manageAttacking();

        // Running advances the run time by 25 and resets it once past 500, then moves the hero and
        // camera.
        if (hero.isRunning()) {

            if (!hero.isAlive()) {
                hero.halt();
            }

            hero.updateRunTime(25);

            if (hero.getRunTime() > 500) {
                hero.setRunTime(0);
            }

            // The base step grows by speed/50 of itself; the world step is this divided by oWidth
            // or oHeight, so a step of 15 with oHeight 1500 moves 0.01 world units per frame.
            float cameraSpeed = camera.getSpeed() + camera.getSpeed() * (hero.getAttribute("speed") / 50);

            switch (hero.getDirection()) {

                case "south":

                    // Each direction follows one pattern: move the hero unless his screen position
                    // has left the screen (a blocked camera lifts that limit), undo the move when
                    // checkMove refuses it, scroll the camera against the motion once he passes
                    // the screen midpoint, and near the map edge scroll it straight back so the
                    // view stops while he walks on.
                    if ((int) ((hero.getY() / dimensionY) * height) + (int) (camera.getY() * height) <= _Core.height || camera.isBlocked()) {
                        hero.moveY(cameraSpeed / oHeight);
                    }

                    if (!checkMove(hero)) {
                        hero.moveY(-(cameraSpeed / oHeight));
                    }

                    // South uses half the height plus scale*4 as the midpoint, the same target
                    // centerCamera centers on.
                    if ((int) ((hero.getY() / dimensionY) * height) + (int) (camera.getY() * height) >= _Core.height / 2 + (int) (_Core.scale * 4) && !camera.isBlocked()) {
                        camera.moveY(-(cameraSpeed / oHeight));
                    }

                    // Near the bottom edge this cancels the scroll above within the same frame.
                    if (hero.getY() >= dimensionY - ((_Core.height / 2) / height) && !camera.isBlocked()) {
                        camera.moveY(cameraSpeed / oHeight);
                    }

                    break;

                case "north":

                    // North stops the hero at scale*5 from the top instead of 0.
                    if ((int) ((hero.getY() / dimensionY) * height) + (int) (camera.getY() * height) > (int) (_Core.scale * 5) || camera.isBlocked()) {
                        hero.moveY(-(cameraSpeed / oHeight));
                    }

                    if (!checkMove(hero)) {
                        hero.moveY(cameraSpeed / oHeight);
                    }

                    if ((int) ((hero.getY() / dimensionY) * height) + (int) (camera.getY() * height) <= _Core.height / 2 + (int) (_Core.scale * 4) && !camera.isBlocked()) {
                        camera.moveY(cameraSpeed / oHeight);
                    }

                    if (hero.getY() <= -dimensionY + ((_Core.height / 2) / height) && !camera.isBlocked()) {
                        camera.moveY(-(cameraSpeed / oHeight));
                    }

                    break;

                case "west":

                    // Screen x is (x / dimensionX) * width plus the truncated camera offset,
                    // compared here with the left edge 0.
                    if ((int) ((hero.getX() / dimensionX) * width + (int) (camera.getX() * width)) > 0 || camera.isBlocked()) {
                        hero.moveX(-(cameraSpeed / oWidth));
                    }

                    if (!checkMove(hero)) {
                        hero.moveX(cameraSpeed / oWidth);
                    }

                    if ((int) ((hero.getX() / dimensionX) * width + (int) (camera.getX() * width)) <= _Core.width / 2 && !camera.isBlocked()) {
                        camera.moveX(cameraSpeed / oWidth);
                    }

                    if (hero.getX() <= -((_Core.width / 2) / width) + 0 && !camera.isBlocked()) {
                        camera.moveX(-(cameraSpeed / oWidth));
                    }

                    break;

                case "east":

                    if ((int) ((hero.getX() / dimensionX) * width + (int) (camera.getX() * width)) <= _Core.width || camera.isBlocked()) {
                        hero.moveX(cameraSpeed / oWidth);
                    }

                    if (!checkMove(hero)) {
                        hero.moveX(-(cameraSpeed / oWidth));
                    }

                    if ((int) ((hero.getX() / dimensionX) * width + (int) (camera.getX() * width)) >= _Core.width / 2 && !camera.isBlocked()) {
                        camera.moveX(-(cameraSpeed / oWidth));
                    }

                    if (hero.getX() >= dimensionX - ((_Core.width / 2) / width) && !camera.isBlocked()) {
                        camera.moveX(cameraSpeed / oWidth);
                    }

                    break;

            }

        }

        // NPC AI pauses while a dialogue is visible; each NPC receives its own index.
        if (!dialogueManager.returnVisibility()) {

            for (int i = 0; i < entities.length; i++) {

                if (entities[i] instanceof Npc) {
                    ((Npc) entities[i]).processAI(i);
                }

            }

        }

        if (hero.isAlive()) {

            // Damage is dealt only on the frame where getAttackTime() is 5.
            if (hero.isAttacking() && hero.getAttackTime() == 5) {

                boolean hitALiveHuman = false;

                for (int i = 0; i < entities.length; i++) {

                    if (entities[i] instanceof Npc) {

                        Npc n = (Npc) entities[i];

                        if (n.isHittable() && n.isAlive()) {

                            if (hero.isInFrontOf(this, entities[i])) {

                                // A struck NPC drops its target and, if neutral, waiting or
                                // following, turns hostile.
                                n.setTarget(-1);

                                if (n.getBehaviour().equals("neutral") || n.getBehaviour().equals("waiting") ||
                                        n.getBehaviour().equals("following")) {
                                    n.setBehaviour("hostile");
                                }

                                // Evasion succeeds when getRandomInt(100) is at most the NPC's
                                // evasion; an evaded hit still counts toward the combo.
                                boolean isEvaded = _Core.system.getRandomInt(100) <= n.evasion;

                                if (!isEvaded) {

                                    // Damage is minDmg plus getRandomInt(max - min + 1) - 1 plus
                                    // half the strength, truncated: with 3..7, a roll of 3 and
                                    // strength 4 it is 3 + 2 + 2 = 7.
                                    int damageDealt = (int) (((float) (hero.swords[hero.getSelectedSword()].minDmg
                                            + (_Core.system.getRandomInt(hero.swords[hero.getSelectedSword()].maxDmg
                                            - hero.swords[hero.getSelectedSword()].minDmg + 1) - 1)))
                                            + (hero.getAttribute("strength") / 2f));

                                    // A crit happens when getRandomInt(100) is at most 5 and
                                    // multiplies the damage by critDamageMultiplier; its text
                                    // reads "CRIT" instead of the number.
                                    boolean isCrit = _Core.system.getRandomInt(100) <= 5;

                                    if (!isCrit) {
                                        n.subtractHP(damageDealt);
                                    } else {
                                        n.subtractHP(
                                                hero.critDamageMultiplier * damageDealt
                                        );
                                    }

                                    // Damage texts appear only if the NPC survived; a kill shows
                                    // the experience text below instead.
                                    if (n.isAlive()) {
                                        if (!isCrit) {
                                            addFloatingText("" + damageDealt, this.entities[i].getX(), this.entities[i].getY());
                                        } else {
                                            addFloatingText("CRIT", this.entities[i].getX(), this.entities[i].getY());
                                        }
                                    }

                                    hitALiveHuman = true;

                                } else {
                                    addFloatingText("EVADED", this.entities[i].getX(), this.entities[i].getY());
                                    hitALiveHuman = true;
                                }

                            }

                            // This block sits inside the alive check, so it fires only on the
                            // frame an NPC is killed, keeping the drop roll, experience and text
                            // to one per kill.
                            if (!n.isAlive()) {

                                int methodNumber = _Core.system.getRandomInt(100);
                                // The item is queued by dropItem, so the entity array isn't
                                // replaced while this loop walks it.
                                if (methodNumber <= chanceToDrop) {

                                    dropItem(
                                            n.getX(),
                                            n.getY()
                                    );

                                }

                                hero.manageAttributes("add", "exp", n.getExpPoints());

                                addFloatingText("" + n.getExpPoints() + " EXP", this.entities[i].getX(), this.entities[i].getY());

                            }

                        }

                    }

                }

                // The combo grows by one per swing that touched at least one NPC, however many
                // were hit; hit is cleared again at attack frame 9.
                if (hitALiveHuman) {
                    hero.hit = true;
                    hero.combo += 1;
                } else {
                    hero.hit = false;
                }

            }

        }

        if (hero.isAttacking() && hero.getAttackTime() == 9) {
            hero.hit = false;
        }

        // Only visible texts are advanced; finished ones stay in their slot until reused.
        for (int i = 0; i < 20; i++) {

            if (floatingTexts[i] != null && floatingTexts[i].isVisible()) {
                floatingTexts[i].update();
            }

        }

    }

    /**
     * Drawing order: white background, textures in array order, entities by y with the hero,
     * stageRender, the HUD with bars and exit, then floating texts on top.
     */
    public void render() {

        graphics.fillScreen(255, 255, 255, 255);

        for (int i = 0; i < textures.length; i++) {
            graphics.drawKBitmap(textures[i].getKBitmap(), textures[i].dX(), textures[i].dY());
        }

        int initCounter = entities.length;
        boolean[] paintedBlocks = new boolean[initCounter];

        for (int i = 0; i < initCounter; i++) {
            paintedBlocks[i] = false;
        }

        // Draw entities from top to bottom so lower ones overlap higher ones; the hero is slotted in by his y
        boolean allPainted = false;
        int current = 0, tempCounter = 0;
        int k = entities.length;

        // Scans entities in a circle, painting one only when no unpainted entity has a smaller y;
        // entities with equal y may paint in either order. The lowest unpainted entity always
        // qualifies, so each full pass paints at least one; the loop also stops if the array
        // length changes, and with no entities it never runs.
        while (allPainted == false && entities.length == k && current != k) {

            boolean canPaint = true;

            for (int i = 0; i < k; i++) {

                if (entities[i].getY() < entities[current].getY() && paintedBlocks[i] == false) {
                    canPaint = false;
                }

            }

            if (canPaint && paintedBlocks[current] == false) {

                // The hero is drawn once, just before the first painted entity lying lower than
                // him, so he covers those above and is covered by those below.
                if (entities[current].getY() > hero.getY() && tempCounter == 0) {
                    hero.initDrawing(this);
                    hero.draw();
                    tempCounter++;
                }

                boolean shouldWereWolfBeDrawn = true;

                // Equipment is prepared for drawing each frame and skipped while invisible, which
                // is how picked-up items vanish.
                if ((entities[current].getClass() == Sword.class || entities[current].getClass() == Armor.class ||
                        entities[current].getClass() == Boots.class || entities[current].getClass() == Jewelry.class)) {

                    EquipmentObject lootItem = (EquipmentObject) entities[current];
                    lootItem.initDrawing(_Core, this);

                    if (!lootItem.isVisible()) {
                        shouldWereWolfBeDrawn = false;
                    }

                }

                if (shouldWereWolfBeDrawn) {
                    entities[current].draw();
                }

                if (entities[current] instanceof Npc) {

                    Npc npc = (Npc) entities[current];
                    // Waiting NPCs get a mark three hero widths above their screen position.
                    if (npc.isAlive() && npc.getBehaviour().equals("waiting")) {
                        graphics.drawKBitmap(_Core.res.getUIKBitmap("mark_exlamation"), (int) ((entities[current].getX() / dimensionX) * width) + (int) (camera.getX() * width), (int) ((entities[current].getY() / dimensionY) * height) + (int) (camera.getY() * height) - _Core.heroWidth * 3);
                    }

                }

                paintedBlocks[current] = true;

            }

            current++;

            if (current == k) {
                current = 0;
            }

            int paintedCounter = 0;

            for (int i = 0; i < k; i++) {

                if (paintedBlocks[i] == true) {
                    paintedCounter++;
                }

            }

            if (paintedCounter == k) {
                allPainted = true;
            }

        }

        // No entity lies below the hero, or there are none, so he is drawn after all of them.
        if (tempCounter == 0) {
            hero.initDrawing(this);
            hero.draw();
        }


        this.stageRender();

        drawHUD(hudAlpha);

        // Each text uses the shared small font at its own alpha and is raised by its offset above
        // its world position.
        for (int i = 0; i < floatingTexts.length; i++) {

            if (floatingTexts[i] != null && floatingTexts[i].isVisible()) {
                _Core.res.getKFont("small").setAlpha(floatingTexts[i].getAlpha());
                graphics.type(_Core.res.getKFont("small"), floatingTexts[i].getText(), (int) ((floatingTexts[i].getX() / dimensionX) * width) + (int) (camera.getX() * width), (int) ((floatingTexts[i].getY() / dimensionY) * height) + (int) (camera.getY() * height) - floatingTexts[i].getOffset(), "center");
            }

        }


    }

    /**
     * Alpha is a property of the shared bitmaps and fonts from res, so every HUD image gets its
     * alpha set here each frame before drawing; other code drawing these bitmaps sees whichever
     * value was set last.
     */
    void drawHUD(int hudAlpha) {


        _Core.res.getUIKBitmap("button_default").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_default_pressed").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_exit").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_inventory").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_inventory_small").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_attributes").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_exit_pressed").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_inventory_pressed").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_inventory_small_pressed").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_attributes_pressed").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_quo_pressed").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("hp_bar_outline").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("hp_bar_filled").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_dpad_base").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_dpad_right_white").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_dpad_left_white").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_dpad_up_white").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_dpad_down_white").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_dpad_right_black").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_dpad_left_black").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_dpad_up_black").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_dpad_down_black").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_exit").setAlpha(hudAlpha);
        _Core.res.getUIKBitmap("button_exit_pressed").setAlpha(hudAlpha);

        // Only a "disabled" cinematic lets the flashing buttons and the attack cycle use their own
        // alphas; otherwise they follow hudAlpha.
        if (cinematicState.equals("disabled")) {
            _Core.res.getUIKBitmap("button_quo").setAlpha(quoButtonAlpha);
            _Core.res.getUIKBitmap("button_inventory").setAlpha(inventoryButtonAlpha);
            _Core.res.getUIKBitmap("button_attack").setAlpha(attackButtonAlpha);
            _Core.res.getUIKBitmap("button_attack_pressed").setAlpha(attackButtonAlpha);
        } else {
            _Core.res.getUIKBitmap("button_quo").setAlpha(hudAlpha);
            _Core.res.getUIKBitmap("button_inventory").setAlpha(hudAlpha);
            _Core.res.getUIKBitmap("button_attack").setAlpha(hudAlpha);
            _Core.res.getUIKBitmap("button_attack_pressed").setAlpha(hudAlpha);
        }

        // While a dialogue shows, its widgets take the dialogue alpha and the HUD takes 255 minus
        // it, so at 200 the buttons draw at 55; the exit button keeps hudAlpha.
        if (dialogueManager.returnVisibility()) {
            _Core.res.getKFont("medium").setAlpha(dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_default").setAlpha(dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_default_pressed").setAlpha(dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_inventory").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_inventory_small").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_attributes").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_quo").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_attack").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_inventory_pressed").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_inventory_small_pressed").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_attributes_pressed").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_quo_pressed").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_attack_pressed").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("field_dialogue").setAlpha(dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("field_square").setAlpha(dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("hp_bar_outline").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("hp_bar_filled").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_dpad_base").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_dpad_right_white").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_dpad_left_white").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_dpad_up_white").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_dpad_down_white").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_dpad_right_black").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_dpad_left_black").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_dpad_up_black").setAlpha(255 - dialogueManager.getAlpha());
            _Core.res.getUIKBitmap("button_dpad_down_black").setAlpha(255 - dialogueManager.getAlpha());


            if (!dialogueProgressButton.isPressed()) {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default"), _Core.width - _Core.res.getUIKBitmap("button_default").getWidth() / 2, 0);
            } else {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default_pressed"), _Core.width - _Core.res.getUIKBitmap("button_default").getWidth() / 2, 0);
            }

            // The tutorial dialogue gets no skip button.
            if (!dialogueManager.getName().equals(_Core.res.getString("tutorial"))) {
                if (!dialogueSkipButton.isPressed()) {
                    graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default"), _Core.width - _Core.res.getUIKBitmap("button_default").getWidth() / 2 - _Core.res.getUIKBitmap("button_default").getWidth(), 0);
                } else {
                    graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default_pressed"), _Core.width - _Core.res.getUIKBitmap("button_default").getWidth() / 2 - _Core.res.getUIKBitmap("button_default").getWidth(), 0);
                }
            }

            // White backdrop behind the speaker icon, just above the dialogue field.
            graphics.drawRect(_Core.width / 2 - _Core.res.getUIKBitmap("field_square").getWidth() / 2, _Core.height - _Core.res.getUIKBitmap("field_dialogue").getHeight() - _Core.res.getUIKBitmap("field_square").getHeight(),
                    _Core.width / 2 + _Core.res.getUIKBitmap("field_square").getWidth() / 2, _Core.height - _Core.res.getUIKBitmap("field_dialogue").getHeight(),
                    dialogueManager.getAlpha(), 255, 255, 255, "filled");

            dialogueManager.setIconAlpha();
            graphics.drawKBitmap(dialogueManager.getIcon(), _Core.width / 2, _Core.height - _Core.res.getUIKBitmap("field_dialogue").getHeight() - _Core.res.getUIKBitmap("field_square").getHeight() / 2);
            graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"), _Core.width / 2, _Core.height - _Core.res.getUIKBitmap("field_dialogue").getHeight() - _Core.res.getUIKBitmap("field_square").getHeight());

            graphics.drawKBitmap(_Core.res.getUIKBitmap("field_dialogue"), _Core.width / 2, _Core.height);

            graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("continue"), _Core.width - _Core.res.getUIKBitmap("button_default").getWidth() / 2, _Core.res.getUIKBitmap("button_default").getHeight() / 3, "center");

            if (!dialogueManager.getName().equals(_Core.res.getString("tutorial"))) {
                graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("skip"), _Core.width - _Core.res.getUIKBitmap("button_default").getWidth() / 2 - _Core.res.getUIKBitmap("button_default").getWidth(), _Core.res.getUIKBitmap("button_default").getHeight() / 3, "center");
            }

            graphics.type(_Core.res.getKFont("medium"), dialogueManager.getName(), _Core.width / 2, _Core.height - _Core.res.getUIKBitmap("field_dialogue").getHeight() + _Core.getHeight() / 17, "center");

            // Text lines start a third of the way down the dialogue field and are a seventh of its
            // height apart.
            for (int i = 0; i < dialogueManager.getTextLines(); i++) {

                graphics.type(_Core.res.getKFont("medium"), dialogueManager.getText(i), _Core.width / 2, _Core.height - _Core.res.getUIKBitmap("field_dialogue").getHeight() + _Core.res.getUIKBitmap("field_dialogue").getHeight() / 3 + (_Core.res.getUIKBitmap("field_dialogue").getHeight() / 7) * i, "center");

            }
        }

        if (hudManager.isActive(HudManager.Display.INVENTORY)) {

            if (!inventoryButton.isPressed()) {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_inventory"), _Core.width, 0);
            } else {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_inventory_pressed"), _Core.width, 0);
            }

        }

        if (hudManager.isActive(HudManager.Display.ITEMS)) {

            if (!inventorySmallButton.isPressed()) {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_inventory_small"), _Core.width - _Core.res.getUIKBitmap("button_inventory").getWidth(), 0);
            } else {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_inventory_small_pressed"), _Core.width - _Core.res.getUIKBitmap("button_inventory").getWidth(), 0);
            }

        }

        if (hudManager.isActive(HudManager.Display.HP)) {

            graphics.drawKBitmap(_Core.res.getUIKBitmap("hp_bar_outline"), _Core.width - _Core.res.getUIKBitmap("button_inventory").getWidth() * 2, 0);
            graphics.drawKBitmap(_Core.res.getUIKBitmap("hp_bar_filled"), _Core.width - _Core.res.getUIKBitmap("button_inventory").getWidth() * 2, 0);

            // The missing part of the bar is covered with a rectangle from the current HP to the right edge
            int xStart = (_Core.width - _Core.res.getUIKBitmap("button_inventory").getWidth() * 2) - _Core.res.getUIKBitmap("hp_bar_outline").getWidth() + _Core.res.getUIKBitmap("hp_bar_outline").getWidth() / 100;
            int xWidth;

            // Negative HP is drawn as if HP were 1. With a 400 wide outline the usable width is
            // 396, so at 50 of 100 HP the white cover starts 198 pixels after the bar start and
            // runs to 4 pixels short of the outline's right end.
            if (hero.getHP() >= 0) {
                xWidth = (_Core.res.getUIKBitmap("hp_bar_outline").getWidth() - _Core.res.getUIKBitmap("hp_bar_outline").getWidth() / 100) * hero.getHP() / hero.getMaxHP();
            } else {
                xWidth = (_Core.res.getUIKBitmap("hp_bar_outline").getWidth() - _Core.res.getUIKBitmap("hp_bar_outline").getWidth() / 100) / hero.getMaxHP();
            }

            xStart += xWidth;
            graphics.drawRect(xStart,
                    _Core.res.getUIKBitmap("hp_bar_outline").getHeight() / 10,
                    (_Core.width - _Core.res.getUIKBitmap("button_inventory").getWidth() * 2) - _Core.res.getUIKBitmap("hp_bar_outline").getWidth() / 100,
                    _Core.res.getUIKBitmap("hp_bar_outline").getHeight() - _Core.res.getUIKBitmap("hp_bar_outline").getHeight() / 10,
                    255 - dialogueManager.getAlpha(), 255, 255, 255, "filled");

        }

        if (hudManager.isActive(HudManager.Display.ATTRIBUTES)) {

            if (!attributesButton.isPressed()) {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_attributes"), _Core.width - _Core.res.getUIKBitmap("button_inventory").getWidth() * 2 - _Core.res.getUIKBitmap("hp_bar_outline").getWidth(), 0);
            } else {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_attributes_pressed"), _Core.width - _Core.res.getUIKBitmap("button_inventory").getWidth() * 2 - _Core.res.getUIKBitmap("hp_bar_outline").getWidth(), 0);
            }

        }

        if (hudManager.isActive(HudManager.Display.QUO)) {

            if (!quoButton.isPressed()) {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_quo"), _Core.width - _Core.res.getUIKBitmap("button_inventory").getWidth() * 3 - _Core.res.getUIKBitmap("hp_bar_outline").getWidth(), 0);
            } else {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_quo_pressed"), _Core.width - _Core.res.getUIKBitmap("button_inventory").getWidth() * 3 - _Core.res.getUIKBitmap("hp_bar_outline").getWidth(), 0);
            }

        }

        // The combo count is printed only while non-zero, to the right of the exit button.
        if (hudManager.isActive(HudManager.Display.COMBO)) {
            if (hero.getCombo() != 0) {
                graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("combo") + (int) hero.getCombo(), (int) (1.5 * _Core.res.getUIKBitmap("button_exit").getWidth()), _Core.res.getUIKBitmap("button_exit").getHeight() / 3, "left");
            }
        }

        // White arrows are always drawn; the black one is laid over an arrow while its plate is
        // pressed.
        if (hudManager.isActive(HudManager.Display.DPAD)) {

            graphics.drawKBitmap(_Core.res.getUIKBitmap("button_dpad_base"), _Core.height / 5, _Core.height - _Core.height / 5);

            graphics.drawKBitmap(_Core.res.getUIKBitmap("button_dpad_left_white"), _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_base").getWidth() / 2, _Core.height - _Core.height / 5);
            if (dPadArrowLeftPlate.isPressed()) {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_dpad_left_black"), _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_base").getWidth() / 2, _Core.height - _Core.height / 5);
            }

            graphics.drawKBitmap(_Core.res.getUIKBitmap("button_dpad_right_white"), _Core.height / 5 + _Core.res.getUIKBitmap("button_dpad_base").getWidth() / 2, _Core.height - _Core.height / 5);
            if (dPadArrowRightPlate.isPressed()) {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_dpad_right_black"), _Core.height / 5 + _Core.res.getUIKBitmap("button_dpad_base").getWidth() / 2, _Core.height - _Core.height / 5);
            }

            graphics.drawKBitmap(_Core.res.getUIKBitmap("button_dpad_up_white"), _Core.height / 5, _Core.height - _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_base").getWidth() / 2);
            if (dPadArrowUpPlate.isPressed()) {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_dpad_up_black"), _Core.height / 5, _Core.height - _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_base").getWidth() / 2);
            }

            graphics.drawKBitmap(_Core.res.getUIKBitmap("button_dpad_down_white"), _Core.height / 5, _Core.height - _Core.height / 5 + _Core.res.getUIKBitmap("button_dpad_base").getWidth() / 2);
            if (dPadArrowDownPlate.isPressed()) {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_dpad_down_black"), _Core.height / 5, _Core.height - _Core.height / 5 + _Core.res.getUIKBitmap("button_dpad_base").getWidth() / 2);
            }

        }

        // Drawn a twentieth of the screen right and down from the button's top-left corner, which
        // is the center of a relocated button.
        if (hudManager.isActive(HudManager.Display.ATTACK)) {

            if (!attackButton.isPressed()) {

                graphics.drawKBitmap(
                        _Core.res.getUIKBitmap("button_attack"),
                        attackButton.getLeft() + _Core.width / 20,
                        attackButton.getTop() + _Core.height / 20
                );

            } else {

                graphics.drawKBitmap(
                        _Core.res.getUIKBitmap("button_attack_pressed"),
                        attackButton.getLeft() + _Core.width / 20,
                        attackButton.getTop() + _Core.height / 20
                );

            }

        }

        // The label follows what the hero faces: talk for a waiting NPC, pick for a visible herb,
        // use_well for the well, take for visible equipment; when several qualify, the last in the
        // array is drawn on top.
        if (hudManager.isActive(HudManager.Display.ACTION)) {

            if (dialogueManager.returnVisibility()) {
                _Core.res.getUIKBitmap("button_default").setAlpha(255 - dialogueManager.getAlpha());
                _Core.res.getUIKBitmap("button_default_pressed").setAlpha(255 - dialogueManager.getAlpha());
                _Core.res.getKFont("medium").setAlpha(255 - dialogueManager.getAlpha());
            } else {
                _Core.res.getUIKBitmap("button_default").setAlpha(hudAlpha);
                _Core.res.getUIKBitmap("button_default_pressed").setAlpha(hudAlpha);
                _Core.res.getKFont("medium").setAlpha(hudAlpha);
            }

            String targetBitmap = "button_default";

            // The pressed look is also shown while the hero runs.
            if (actionButton.isPressed() || hero.isRunning()) {
                targetBitmap = "button_default_pressed";
            }

            for (int i = 0; i < entities.length; i++) {

                if (i == entities.length) {
                    break;
                }

                if (hero.isInFrontOf(this, entities[i])) {

                    if (entities[i].getClass() == Npc.class) {

                        Npc n = (Npc) entities[i];
                        if (n.isAlive() && n.getBehaviour().equals("waiting")) {

                            graphics.drawKBitmap(_Core.res.getUIKBitmap(targetBitmap), _Core.width - _Core.res.getUIKBitmap("button_default").getWidth(), _Core.height / 4);
                            graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("talk"), _Core.width - _Core.res.getUIKBitmap("button_default").getWidth(), _Core.height / 4 + _Core.res.getUIKBitmap("button_default").getHeight() / 3, "center");

                        }

                    }

                    if (entities[i].getClass() == Object.class) {

                        Object p = (Object) entities[i];

                        if (p.getKBitmap() == _Core.res.getWorldKBitmap("world_herb") && p.isVisible()) {

                            graphics.drawKBitmap(_Core.res.getUIKBitmap(targetBitmap), _Core.width - _Core.res.getUIKBitmap("button_default").getWidth(), _Core.height / 4);
                            graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("pick"), _Core.width - _Core.res.getUIKBitmap("button_default").getWidth(), _Core.height / 4 + _Core.res.getUIKBitmap("button_default").getHeight() / 3, "center");

                        }

                        if (p.getKBitmap() == _Core.res.getWorldKBitmap("world_well")) {

                            graphics.drawKBitmap(_Core.res.getUIKBitmap(targetBitmap), _Core.width - _Core.res.getUIKBitmap("button_default").getWidth(), _Core.height / 4);
                            graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("use_well"), _Core.width - _Core.res.getUIKBitmap("button_default").getWidth(), _Core.height / 4 + _Core.res.getUIKBitmap("button_default").getHeight() / 3, "center");

                        }

                    }

                    if (entities[i].getClass() == Sword.class || entities[i].getClass() == Armor.class || entities[i].getClass() == Boots.class || entities[i].getClass() == Jewelry.class) {

                        EquipmentObject o = (EquipmentObject) entities[i];

                        if (o.isVisible()) {

                            graphics.drawKBitmap(_Core.res.getUIKBitmap(targetBitmap), _Core.width - _Core.res.getUIKBitmap("button_default").getWidth(), _Core.height / 4);
                            graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("take"), _Core.width - _Core.res.getUIKBitmap("button_default").getWidth(), _Core.height / 4 + _Core.res.getUIKBitmap("button_default").getHeight() / 3, "center");

                        }

                    }

                }

            }

        }

        if (!cinematicState.equals("disabled")) {
            // Bar height is a tenth of the screen times the percentage: 108 pixels at 1080 high
            // and 100 percent, 54 at 50.
            graphics.drawRect(0, 0, _Core.width, _Core.height / 10 * movieEffectSizeInPercents / 100, 255, 0, 0, 0, "filled");
            graphics.drawRect(0, _Core.height - _Core.height / 10 * movieEffectSizeInPercents / 100, _Core.width, _Core.height, 255, 0, 0, 0, "filled");
        }

        // Exit is drawn last so it stays above the letterbox bars.
        if (hudManager.isActive(HudManager.Display.EXIT)) {

            if (exitButton.isPressed()) {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_exit_pressed"), 0, 0);
            } else {
                graphics.drawKBitmap(_Core.res.getUIKBitmap("button_exit"), 0, 0);
            }

        }

    }

    /**
     * Takes the first slot that is empty or holds a finished text; if all 20 are visible, a slot
     * picked by getRandomInt(19) is overwritten.
     */
    public void addFloatingText(String text, float x, float y) {

        boolean addFloatingText = false;

        // Visible slots are passed over with continue, and the break after a fill means only one
        // slot is written.
        for (int i = 0; i < 20; i++) {

            if (floatingTexts[i] == null) {

                addFloatingText = true;
                floatingTexts[i] = new FloatingText(_Core, text, x, y);

            } else {

                if (floatingTexts[i].isVisible()) {
                    continue;
                }

                addFloatingText = true;
                floatingTexts[i] = new FloatingText(_Core, text, x, y);

            }

            break;

        }

        if (!addFloatingText) {

            int i = _Core.system.getRandomInt(19);

            floatingTexts[i] = new FloatingText(_Core, text, x, y);

        }

    }


    /**
     * A position is allowed when at least one SpaceTool covers it and no Object entity, subclasses
     * included, blocks the human. An empty spaceTools array refuses every move, and the subclass
     * must set the array, since the constructor leaves it null.
     */
    public boolean checkMove(Human skeleton) {

        boolean isAllowed = false;
        boolean isObjectAllowed = true;

        for (int i = 0; i < spaceTools.length; i++) {

            if (spaceTools[i].allowing(skeleton.getX(), skeleton.getY())) {
                isAllowed = true;
            }

        }

        for (int i = 0; i < entities.length; i++) {

            if (entities[i] instanceof Object) {

                if (((Object) entities[i]).blocking(skeleton)) {
                    isObjectAllowed = false;
                }

            }

        }

        return isAllowed && isObjectAllowed;

    }

    /**
     * Grows the array by one with item at the end; the result is then copied once more into a
     * fresh array of the same length.
     */
    public void addSpacetool(SpaceTool item) {

        SpaceTool[] spacetoolASH = new SpaceTool[spaceTools.length + 1];

        for (int i = 0; i < spacetoolASH.length; i++) {

            if (i == spaceTools.length) {
                spacetoolASH[i] = item;
            } else {
                spacetoolASH[i] = spaceTools[i];
            }

        }

        spaceTools = new SpaceTool[spacetoolASH.length];

        for (int i = 0; i < spaceTools.length; i++) {
            spaceTools[i] = spacetoolASH[i];
        }

    }

    /**
     * Shifts the entries after index left and drops the last slot, so removing 1 from [A, B, C]
     * leaves [A, C]; index must lie within the array.
     */
    public void removeSpacetool(int index) {

        SpaceTool[] spacetoolASH = new SpaceTool[spaceTools.length - 1];

        spaceTools[index] = null;

        for (int i = index; i <= spaceTools.length - 2; i++) {
            spaceTools[i] = spaceTools[i + 1];
        }

        for (int i = 0; i < spacetoolASH.length; i++) {
            spacetoolASH[i] = spaceTools[i];
        }

        spaceTools = new SpaceTool[spacetoolASH.length];

        for (int i = 0; i < spaceTools.length; i++) {

            spaceTools[i] = spacetoolASH[i];

        }

    }

    /**
     * Sets the texture's position before appending it, so textures draw in the order they were
     * added.
     */
    public void addTexture(Texture texture, float x, float y) {

        Texture[] texturesASH = new Texture[textures.length + 1];

        for (int i = 0; i < textures.length; i++) {
            texturesASH[i] = textures[i];
        }

        texture.x = x;
        texture.y = y;
        texturesASH[texturesASH.length - 1] = texture;

        textures = new Texture[texturesASH.length];

        for (int i = 0; i < textures.length; i++) {
            textures[i] = texturesASH[i];
        }

    }

    /**
     * Same shift-and-shrink as removeSpacetool; later textures move down one index.
     */
    public void removeTexture(int index) {

        Texture[] copyOfTextures = new Texture[textures.length - 1];

        textures[index] = null;

        for (int i = index; i <= textures.length - 2; i++) {
            textures[i] = textures[i + 1];
        }

        for (int i = 0; i < copyOfTextures.length; i++) {
            copyOfTextures[i] = textures[i];
        }

        textures = new Texture[copyOfTextures.length];

        for (int i = 0; i < textures.length; i++) {
            textures[i] = copyOfTextures[i];
        }

    }

    /**
     * Called from the constructor to build the level; see the note there on subclass fields.
     */
    public abstract void initLevel();

    /**
     * Called by render after entities and the hero, before the HUD.
     */
    public abstract void stageRender();

    /**
     * Called by update after the script manager and before dialogue handling.
     */
    public abstract void stageUpdate();

    /**
     * Receives an entity index when the player talks to a waiting NPC, -1 every frame, and -2 for
     * each statement skipped.
     */
    public abstract void manageDialogues(int dialogueID);

    /**
     * Subclasses provide this; nothing in this class calls it.
     */
    public abstract void runScript(int scriptNumber);

    /**
     * Builds a random item at (x, y) and queues it with addSynchronizedEntity; a temporary
     * AlchemyOverhaul supplies the level-scaled bonus values.
     */
    public void dropItem(float x, float y) {

        AlchemyOverhaul temporary = new AlchemyOverhaul(_Core, parentState);

        // methodNumber 1 to 4 picks sword, armor, boots or jewelry and superiority 1 or 2 the
        // variant; any other methodNumber drops nothing.
        int methodNumber = _Core.system.getRandomInt(4);
        int superiority = _Core.system.getRandomInt(2);
        int mightyNumber = _Core.system.getRandomInt(100);

        String cachedName = "";
        String cachedBonusKind = "";
        float cachedBonusValue = 0;


        // Below 25 the item gets a bonus in bands of five: 0–4 strength, 5–9 resistance, 10–14
        // speed, 15–19 max HP, 20–24 attack speed. cachedName holds the bonus suffix that the item
        // name is later prefixed onto.
        if (mightyNumber < 25) {

            if (mightyNumber < 5) {

                cachedName = _Core.res.getString("drop_str");
                cachedBonusValue = temporary.attributeIncrease(hero.getAttribute("level"));
                cachedBonusKind = "strength";

            }

            if (mightyNumber >= 5 && mightyNumber < 10) {

                cachedName = _Core.res.getString("drop_res");
                cachedBonusValue = temporary.attributeIncrease(hero.getAttribute("level"));
                cachedBonusKind = "resistance";

            }

            if (mightyNumber >= 10 && mightyNumber < 15) {

                cachedName = _Core.res.getString("drop_spe");
                cachedBonusValue = temporary.attributeIncrease(hero.getAttribute("level"));
                cachedBonusKind = "speed";

            }

            if (mightyNumber >= 15 && mightyNumber < 20) {

                cachedName = _Core.res.getString("drop_max_hp");
                cachedBonusValue = temporary.maxHpIncrease(hero.getAttribute("level"));
                cachedBonusKind = "max_hp";

            }

            if (mightyNumber >= 20 && mightyNumber < 25) {

                cachedName = _Core.res.getString("drop_ats");
                cachedBonusValue = temporary.attackIncrease(hero.getAttribute("level"));
                cachedBonusKind = "attack_speed";

            }

        }

        String tempString = "";

        switch (methodNumber) {

            case 1:

                switch (superiority) {

                    case 1:
                        cachedName = _Core.res.getString("drop_sword_shortsword") + cachedName;
                        tempString = "shortsword";
                        break;

                    case 2:
                        cachedName = _Core.res.getString("drop_sword_sabre") + cachedName;
                        tempString = "sabre";
                        break;

                }

                // Sword damage comes from the hero's level: the minimum lies near the level and
                // the maximum is never below the minimum.
                int dMin = getSwordMinDamage(hero.getAttribute("level"));
                int dMax = getSwordMaxDamage(dMin, hero.getAttribute("level"));

                addSynchronizedEntity(
                        new Sword(cachedName, true, tempString, dMin, dMax, cachedBonusKind, cachedBonusValue),
                        x,
                        y
                );
                break;

            case 2:

                switch (superiority) {

                    case 1:
                        cachedName = _Core.res.getString("drop_armor_leather") + cachedName;
                        tempString = "leather";
                        break;

                    case 2:
                        cachedName = _Core.res.getString("drop_armor_guard") + cachedName;
                        tempString = "guard";
                        break;

                }

                // Armor and boots use the same level-based value for their defence.
                int defence = getArmorDefence(hero.getAttribute("level"));

                addSynchronizedEntity(
                        new Armor(cachedName, true, tempString, defence, cachedBonusKind, cachedBonusValue),
                        x,
                        y
                );
                break;

            case 3:

                switch (superiority) {

                    case 1:
                        cachedName = _Core.res.getString("drop_boots_leather") + cachedName;
                        tempString = "leather";
                        break;

                    case 2:
                        cachedName = _Core.res.getString("drop_boots_guard") + cachedName;
                        tempString = "guard";
                        break;

                }

                addSynchronizedEntity(
                        new Boots(cachedName, true, tempString, getArmorDefence(hero.getAttribute("level")), cachedBonusKind, cachedBonusValue),
                        x,
                        y
                );
                break;

            case 4:

                switch (superiority) {

                    case 1:
                        cachedName = _Core.res.getString("drop_jewelry") + cachedName;
                        tempString = "round";
                        break;

                    case 2:
                        cachedName = _Core.res.getString("drop_jewelry") + cachedName;
                        tempString = "star";
                        break;

                }

                // Jewelry always carries a bonus
                if (cachedBonusKind.equals("")) {

                    // Values 1 to 5 pick the bonus kind, whose suffix is appended to the jewelry
                    // name.
                    int potentialBonusKindNumber = _Core.system.getRandomInt(5);

                    switch (potentialBonusKindNumber) {

                        case 1:
                            cachedName += _Core.res.getString("drop_str");
                            cachedBonusKind = "strength";
                            cachedBonusValue = temporary.attributeIncrease(hero.getAttribute("level"));
                            break;

                        case 2:
                            cachedName += _Core.res.getString("drop_res");
                            cachedBonusKind = "resistance";
                            cachedBonusValue = temporary.attributeIncrease(hero.getAttribute("level"));
                            break;

                        case 3:
                            cachedName += _Core.res.getString("drop_spe");
                            cachedBonusKind = "speed";
                            cachedBonusValue = temporary.attributeIncrease(hero.getAttribute("level"));
                            break;

                        case 4:
                            cachedName += _Core.res.getString("drop_max_hp");
                            cachedBonusKind = "max_hp";
                            cachedBonusValue = temporary.maxHpIncrease(hero.getAttribute("level"));
                            break;

                        case 5:
                            cachedName += _Core.res.getString("drop_ats");
                            cachedBonusKind = "attack_speed";
                            cachedBonusValue = temporary.attackIncrease(hero.getAttribute("level"));
                            break;

                    }

                }

                addSynchronizedEntity(
                        new Jewelry(cachedName, true, tempString, cachedBonusKind, cachedBonusValue)
                        , x, y);

                break;

        }

    }

    /**
     * Resets the controls: each is released at its own top-left corner, the continue button is
     * rebuilt, and the buttons' triggers are acknowledged with done(). exitButton and quoButton
     * are left as they are, and the plates get no done().
     */
    public void clearEvents() {

        inventoryButton.release(_Core.width - _Core.width / 15, 0);
        inventorySmallButton.release(_Core.width - _Core.width / 15 * 2, 0);
        attributesButton.release(_Core.width - _Core.width / 15 * 3 - _Core.res.getUIKBitmap("hp_bar_outline").getWidth(), 0);
        dialogueProgressButton = new KButton(_Core.width - _Core.width / 4, 0, _Core.width, (_Core.width / 4) * 160 / 400, "onRelease");
        dialogueSkipButton.release(_Core.width - _Core.width / 4 * 2, 0);
        attackButton.release(_Core.width / 4 * 3, _Core.height / 4 * 3);
        actionButton.release(
                _Core.width - _Core.res.getUIKBitmap("button_default").getWidth() - _Core.res.getUIKBitmap("button_default").getWidth() / 2,
                _Core.height / 4
        );

        dPadArrowLeftPlate.release(
                _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_base").getWidth() / 2 - _Core.res.getUIKBitmap("button_dpad_left_white").getWidth() / 2,
                _Core.height - _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_left_white").getHeight() / 2);

        dPadArrowRightPlate.release(
                _Core.height / 5 + _Core.res.getUIKBitmap("button_dpad_base").getWidth() / 2 - _Core.res.getUIKBitmap("button_dpad_right_white").getWidth() / 2,
                _Core.height - _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_right_white").getHeight() / 2);

        dPadArrowUpPlate.release(
                _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_up_white").getWidth() / 2,
                _Core.height - _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_base").getHeight() / 2 - _Core.res.getUIKBitmap("button_dpad_up_white").getHeight() / 2
        );

        dPadArrowDownPlate.release(
                _Core.height / 5 - _Core.res.getUIKBitmap("button_dpad_down_white").getWidth() / 2,
                _Core.height - _Core.height / 5 + _Core.res.getUIKBitmap("button_dpad_base").getHeight() / 2 - _Core.res.getUIKBitmap("button_dpad_down_white").getHeight() / 2
        );

        inventoryButton.done();
        inventorySmallButton.done();
        attributesButton.done();
        dialogueProgressButton.done();
        dialogueSkipButton.done();
        attackButton.done();
        actionButton.done();

    }

    /**
     * Unchecked casts: a slot holding another type throws ClassCastException.
     */
    public Npc npc(int index) {
        return (Npc) entities[index];
    }

    public Object object(int index) {
        return (Object) entities[index];
    }

    /**
     * CHECK only clamps the point onto the screen; the others also center it on that axis or on
     * both.
     */
    public enum Center {
        CHECK,
        VERTICAL,
        HORIZONTAL,
        BOTH
    }

    /**
     * The subclass always handles the slot first; negative slots may then advance the visible
     * dialogue and disable it once past its last statement.
     */
    private void callManagingDialogues(int slot) {

        manageDialogues(slot);

        // -1: advance on the continue button, -2: advance unconditionally (skipping)
        if (slot < 0) {

            if ((dialogueProgressButton.checkTrigger() && dialogueManager.returnVisibility() && slot == -1) ||
                    (dialogueManager.returnVisibility() && slot == -2)) {

                dialogueManager.increaseCurrentStatement();

                if (dialogueManager.getCurrentStatement() > dialogueManager.getStatementsNumber()) {
                    dialogueManager.disableDialogue();
                }

            }

        }

        // done() runs on every call, whether or not the tap advanced the dialogue.
        dialogueProgressButton.done();

    }

    /**
     * Stores the statement in the quo screen and starts the quo button flashing until that screen
     * is opened.
     */
    public void saveQuo(String statementName, String value) {

        _Core.quo.setQuo(statementName, value);

        quoButtonFlashing = true;

    }

    /**
     * Adds immediately by replacing the array; while entities is being iterated,
     * addSynchronizedEntity is the queued alternative. giveCoords receives the entity's own
     * coordinates.
     */
    public void addEntity(Entity entity) {

        Entity[] backup = new Entity[entities.length + 1];

        for (int i = 0; i < entities.length; i++) {
            backup[i] = entities[i];
        }

        entities = new Entity[backup.length];

        entity.giveCoords(entity.getX(), entity.getY());

        for (int i = 0; i < entities.length; i++) {
            entities[i] = backup[i];
        }

        entities[entities.length - 1] = entity;

    }

    /**
     * Immediate add that places the entity at the given position with giveCoords.
     */
    public void addEntity(Entity entity, float x, float y) {

        Entity[] backup = new Entity[entities.length + 1];

        for (int i = 0; i < entities.length; i++) {
            backup[i] = entities[i];
        }

        entities = new Entity[backup.length];

        for (int i = 0; i < entities.length; i++) {
            entities[i] = backup[i];
        }

        entity.giveCoords(x, y);
        entities[entities.length - 1] = entity;

    }

    /**
     * Queues the entity for the next synchronize; until then it isn't updated, drawn or hit.
     */
    public void addSynchronizedEntity(Entity entity) {

        Entity[] cache = new Entity[entitesToBeAdded.length + 1];

        for (int i = 0; i < entitesToBeAdded.length; i++) {
            cache[i] = entitesToBeAdded[i];
        }

        entity.giveCoords(entity.getX(), entity.getY());

        cache[cache.length - 1] = entity;

        entitesToBeAdded = new Entity[cache.length];

        for (int i = 0; i < entitesToBeAdded.length; i++) {
            entitesToBeAdded[i] = cache[i];
        }

    }

    public void addSynchronizedEntity(Entity entity, float x, float y) {

        Entity[] cache = new Entity[entitesToBeAdded.length + 1];

        for (int i = 0; i < entitesToBeAdded.length; i++) {
            cache[i] = entitesToBeAdded[i];
        }

        entity.giveCoords(x, y);

        cache[cache.length - 1] = entity;

        entitesToBeAdded = new Entity[cache.length];

        for (int i = 0; i < entitesToBeAdded.length; i++) {
            entitesToBeAdded[i] = cache[i];
        }

    }

    /**
     * Queues an index for removal; it is applied to the array as it stands when synchronize
     * reaches it.
     */
    public void removeSynchronizedEntity(int slot) {

        int[] cache = new int[entitesToBeRemoved.length + 1];

        for (int i = 0; i < entitesToBeRemoved.length; i++) {
            cache[i] = entitesToBeRemoved[i];
        }

        cache[cache.length - 1] = slot;

        entitesToBeRemoved = new int[cache.length];

        for (int i = 0; i < entitesToBeRemoved.length; i++) {
            entitesToBeRemoved[i] = cache[i];
        }

    }

    // Applies the queued removals and additions to the entity list
    public void synchronize() {

        // Removals run in queue order, each on the already shrunk array: queueing 2 then 5 on
        // seven entities removes the original 2 and then the original 6. Each index must be valid
        // at its turn.
        if (entitesToBeRemoved.length > 0) {

            for (int k = 0; k < entitesToBeRemoved.length; k++) {

                Entity[] backup = new Entity[entities.length - 1];

                for (int i = 0; i < backup.length; i++) {
                    if (i < entitesToBeRemoved[k]) {
                        backup[i] = entities[i];
                    } else {
                        backup[i] = entities[i + 1];
                    }
                }

                entities = new Entity[backup.length];

                for (int i = 0; i < entities.length; i++) {
                    entities[i] = backup[i];
                }

            }

            entitesToBeRemoved = new int[0];
        }

        // Additions are appended in queue order after the removals, so they never shift the
        // removed indices.
        if (entitesToBeAdded.length > 0) {

            for (int k = 0; k < entitesToBeAdded.length; k++) {

                Entity[] backup = new Entity[entities.length + 1];

                for (int i = 0; i < entities.length; i++) {
                    backup[i] = entities[i];
                }

                entities = new Entity[backup.length];

                for (int i = 0; i < entities.length; i++) {
                    entities[i] = backup[i];
                }

                entities[entities.length - 1] = entitesToBeAdded[k];

            }

            entitesToBeAdded = new Entity[0];
        }

    }

    /**
     * Level plus getRandomInt(4) - 2, truncated and at least 1: level 5 with a roll of 3 gives 6.
     */
    int getSwordMinDamage(float level) {

        int calculatedLevel;

        int val = _Core.system.getRandomInt(4) - 2;

        if (level + val > 0) {
            calculatedLevel = (int) level + val;
        } else {
            calculatedLevel = 1;
        }

        return calculatedLevel;

    }

    /**
     * The spread is (int) level / 2 plus getRandomInt(5) - 1, negated when getRandomInt(2) gives
     * 1; a negative result is clamped so the maximum equals the minimum. At level 5, a minimum of
     * 6 and a roll of 2 give 6 + 3 = 9, or 6 when negated.
     */
    int getSwordMaxDamage(int minDamage, float level) {

        int i = (int) level / 2 + (_Core.system.getRandomInt(5) - 1);
        if (_Core.system.getRandomInt(2) == 1) {
            i = -i;
        }

        int x = minDamage + i;

        if (minDamage > x) {
            x = minDamage;
        }

        return x;

    }

    /**
     * Same formula as getSwordMinDamage.
     */
    int getArmorDefence(float level) {

        int calculatedLevel;

        int val = _Core.system.getRandomInt(4) - 2;

        if (level + val > 0) {
            calculatedLevel = (int) level + val;
        } else {
            calculatedLevel = 1;
        }

        return calculatedLevel;

    }

    /**
     * One-statement dialogue spoken by the hero when an item doesn't fit the inventory.
     */
    private void initLackOfInventorySpaceDialogue() {

        dialogueManager.initDialogue("dialogue_lack_of_inventory_space", 1);

        String[] statements = new String[1];
        statements[0] = _Core.res.getString("dialogue_lack_of_inventory_space_1");
        dialogueManager.setStatement(statements, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));

        dialogueManager.enableDialogue();

    }

    /**
     * The five listed stage names play act_finish and every other name stage_finish; name must be
     * set before this is called.
     */
    public void playFinishSound() {

        if (name.equals("Prologue_003") || name.equals("Act_1_020") || name.equals("Act_2_020") || name.equals("Act_3_020") ||
                name.equals("Epilogue_003")) {

            _Core.res.playSound(R.raw.act_finish);

        } else {

            _Core.res.playSound(R.raw.stage_finish);

        }

    }

}

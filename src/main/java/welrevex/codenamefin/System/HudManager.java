/*
 * Holds which HUD elements are shown for a stage: ten flags, all true at first, switched by show
 * and hide through the Display enum and read with isActive. Two enum values act as groups: ALL
 * switches every flag, and ALL_SAFE switches every flag except the exit button. manageCinematic
 * writes a transitional cinematic state into the parent stage.
 */
package welrevex.codenamefin.System;

public class HudManager {

    /**
     * Every value but ALL and ALL_SAFE names exactly one flag.
     */
    public enum Display {
        ALL,
        ALL_SAFE,
        EXIT,
        COMBO,
        ATTRIBUTES,
        QUO,
        HP,
        ITEMS,
        INVENTORY,
        ACTION,
        ATTACK,
        DPAD
    }

    /**
     * Used only by manageCinematic.
     */
    Stage parent;

    private boolean showExitButton;
    private boolean showCombo;
    private boolean showAttributesButton;
    private boolean showQuoButton;
    private boolean showHP;
    private boolean showItemsButton;
    private boolean showInventoryButton;
    private boolean showActionButton;
    private boolean showAttackButton;
    private boolean showDPad;

    public HudManager(Stage parent) {
        this.parent = parent;

        showExitButton = true;
        showCombo = true;
        showAttributesButton = true;
        showQuoButton = true;
        showHP = true;
        showItemsButton = true;
        showInventoryButton = true;
        showActionButton = true;
        showAttackButton = true;
        showDPad = true;
    }

    /**
     * Sets the flag or flags named by d to true; showing an element that is already shown changes
     * nothing.
     */
    public void show(Display d) {
        switch (d) {
            case ALL:
                showExitButton = true;
                showCombo = true;
                showAttributesButton = true;
                showQuoButton = true;
                showHP = true;
                showItemsButton = true;
                showInventoryButton = true;
                showActionButton = true;
                showAttackButton = true;
                showDPad = true;
                break;
            // Leaves the exit button as it is, so its visibility carries over from earlier calls.
            case ALL_SAFE:
                showCombo = true;
                showAttributesButton = true;
                showQuoButton = true;
                showHP = true;
                showItemsButton = true;
                showInventoryButton = true;
                showActionButton = true;
                showAttackButton = true;
                showDPad = true;
                break;
            case EXIT: showExitButton = true; break;
            case COMBO: showCombo = true; break;
            case ATTRIBUTES: showAttributesButton = true; break;
            case QUO: showQuoButton = true; break;
            case HP: showHP = true; break;
            case ITEMS: showItemsButton = true; break;
            case INVENTORY: showInventoryButton = true; break;
            case ACTION: showActionButton = true; break;
            case ATTACK: showAttackButton = true; break;
            case DPAD: showDPad = true; break;
        }
    }

    /**
     * Mirrors show, setting the same flags to false.
     */
    public void hide(Display d) {
        switch (d) {
            case ALL:
                showExitButton = false;
                showCombo = false;
                showAttributesButton = false;
                showQuoButton = false;
                showHP = false;
                showItemsButton = false;
                showInventoryButton = false;
                showActionButton = false;
                showAttackButton = false;
                showDPad = false;
                break;
            // As in show, the exit button is untouched, so it can stay on while every other
            // element is hidden.
            case ALL_SAFE:
                showCombo = false;
                showAttributesButton = false;
                showQuoButton = false;
                showHP = false;
                showItemsButton = false;
                showInventoryButton = false;
                showActionButton = false;
                showAttackButton = false;
                showDPad = false;
                break;
            case EXIT: showExitButton = false; break;
            case COMBO: showCombo = false; break;
            case ATTRIBUTES: showAttributesButton = false; break;
            case QUO: showQuoButton = false; break;
            case HP: showHP = false; break;
            case ITEMS: showItemsButton = false; break;
            case INVENTORY: showInventoryButton = false; break;
            case ACTION: showActionButton = false; break;
            case ATTACK: showAttackButton = false; break;
            case DPAD: showDPad = false; break;
        }
    }

    /**
     * Reports one element's flag; ALL and ALL_SAFE have no case here, so they return false even
     * when every flag is on.
     */
    public boolean isActive(Display d) {
        switch (d) {
            case EXIT: if(showExitButton) return true; break;
            case COMBO: if(showCombo) return true; break;
            case ATTRIBUTES: if(showAttributesButton) return true; break;
            case QUO: if(showQuoButton) return true; break;
            case HP: if(showHP) return true; break;
            case ITEMS: if(showItemsButton) return true; break;
            case INVENTORY: if(showInventoryButton) return true; break;
            case ACTION: if(showActionButton) return true; break;
            case ATTACK: if(showAttackButton) return true; break;
            case DPAD: if(showDPad) return true; break;
        }
        return false;
    }

    /**
     * Only "start" and "stop" change the parent's cinematicState, to "starting" and "stopping";
     * any other string leaves it alone, and a null command throws because the switch is on a
     * String.
     */
    public void manageCinematic(String command) {
        switch (command) {
            case "start": parent.cinematicState = "starting"; break;
            case "stop": parent.cinematicState = "stopping"; break;
        }
    }
}

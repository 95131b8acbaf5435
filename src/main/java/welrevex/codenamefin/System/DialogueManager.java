/*
 * Drives one dialogue box as a small string state machine: enable and disable start an alpha fade,
 * and manageDialogue, called repeatedly, moves the alpha by 8 per call until it is fully shown or
 * hidden. initDialogue sets the statement count and resets the counter, while setStatement swaps
 * in the current lines, speaker and icon. Callers read these back through the getters. Finishing a
 * fade-out also restores the parent stage's quo button alpha.
 */
package welrevex.codenamefin.System;

import welrevex.koolengine.graphics.KBitmap;

public class DialogueManager {
    /**
     * Takes "disabled", "enabling", "enabled" or "disabling"; it starts as "disabled".
     */
    private String dialogueState;
    private String actor;
    private String[] text;
    private String dialogueDescription;
    private KBitmap icon;

    private int dialogueAlpha;
    /**
     * Starts at 1 after initDialogue and only grows through increaseCurrentStatement, with no
     * check against statementsNumber.
     */
    private int currentStatement;
    private int statementsNumber;

    private Stage parent;

    public DialogueManager(Stage parent) {
        this.parent = parent;
        dialogueState = "disabled";
        dialogueAlpha = 0;
    }

    public void initDialogue(String dialogueDescription, int statementsNumber) {
        this.dialogueDescription = dialogueDescription;
        currentStatement = 1;
        this.statementsNumber = statementsNumber;
    }

    public void setStatement(String[] text, String actor, KBitmap icon) {
        this.text = text;
        this.actor = actor;
        this.icon = icon;
    }

    public void enableDialogue() {
        dialogueState = "enabling";
    }

    public void disableDialogue() {
        dialogueState = "disabling";
    }

    /**
     * True in every state but "disabled", so the box counts as visible while it is still fading in
     * or out.
     */
    public boolean returnVisibility() {
        if(!dialogueState.equals("disabled")) {
            return true;
        } else {
            return false;
        }
    }

    public void manageDialogue() {
        switch (dialogueState) {
            // Starting from 0, the 32nd call reaches 256, which is clamped to 255.
            case "enabling":    if((dialogueAlpha += 8) >= 255) {
                                    dialogueAlpha = 255;
                                    dialogueState = "enabled";
                                }
                                break;

            case "disabling":   if((dialogueAlpha -= 8) <= 0) {
                                    dialogueAlpha = 0;
                                    // The quo button becomes fully opaque only once the fade-out
                                    // ends.
                                    parent.quoButtonAlpha = 255;
                                    dialogueState = "disabled";
                                }
                                break;
        }
    }

    /**
     * Throws if setStatement has not supplied an array or if i is outside it.
     */
    public String getText(int i) { return text[i]; }

    public String getName() {
        return actor;
    }

    public KBitmap getIcon() {
        return icon;
    }

    public int getCurrentStatement() {
        return currentStatement;
    }

    public void increaseCurrentStatement() {
        currentStatement++;
    }

    public int getStatementsNumber() {
        return statementsNumber;
    }

    public int getAlpha() {
        return dialogueAlpha;
    }

    public int getTextLines() {
        return text.length;
    }

    public String getDialogueDescription() {
        return dialogueDescription;
    }

    /**
     * Needs setStatement to have given a non-null icon first.
     */
    public void setIconAlpha() {
        icon.setAlpha(dialogueAlpha);
    }
}

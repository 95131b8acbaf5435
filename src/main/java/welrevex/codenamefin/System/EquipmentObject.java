/*
 * Shared base for wearable items: it holds name, material and bonus data, three on/off flags that
 * all start true with paired setters and getters, and the core and stage that subclasses use to
 * draw.
 */
package welrevex.codenamefin.System;

import welrevex.codenamefin.Core;

public abstract class EquipmentObject extends Entity {
    public String name;
    public String material;
    public String bonusKind;
    public float bonusValue;
    boolean equippable = true;
    boolean droppable = true;
    boolean visible = true;

    /**
     * Both stay null until initDrawing runs, so a subclass draw that reads them must come after
     * that call.
     */
    Core _Core;
    Stage parentStage;

    /**
     * Screen pixel position, rewritten by subclass draw on each call.
     */
    int objectPosX, objectPosY;

    public void initDrawing(Core _core, Stage parentStage) {
        this._Core = _core;
        this.parentStage = parentStage;
    }

    public void makeEquippable() { equippable = true; }

    public void makeUnequippable() { equippable = false; }

    public void makeDroppable() { droppable = true; }

    public void makeUndroppable() { droppable = false; }

    public boolean isEquippable() { return equippable; }

    public boolean isDroppable() { return droppable; }

    public void makeVisible() { visible = true; }

    public void makeInvisible() { visible = false; }

    public boolean isVisible() { return visible; }
}

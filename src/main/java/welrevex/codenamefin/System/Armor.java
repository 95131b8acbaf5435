/*
 * Models a piece of armor: the constructor copies name, droppability, material, resistance and a
 * bonus kind and value into inherited fields, and drawing does nothing.
 */
package welrevex.codenamefin.System;

public class Armor extends EquipmentObject {
    public int resistance;

    public Armor(String name, boolean droppable, String material, int resistance, String bonusKind, float bonusValue) {
        this.name = name;
        this.droppable = droppable;
        this.material = material;
        this.resistance = resistance;
        this.bonusKind = bonusKind;
        this.bonusValue = bonusValue;
    }

    @Override
    public void draw() {}
}

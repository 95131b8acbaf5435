/*
 * Models boots that can draw themselves: the constructor fills the inherited equipment fields plus
 * resistance, and draw projects the world position onto the stage's screen with the camera shift
 * and picks a bitmap by material.
 */
package welrevex.codenamefin.System;

public class Boots extends EquipmentObject {
    public int resistance;

    public Boots(String name, boolean droppable, String material, int resistance, String bonusKind, float bonusValue) {
        this.name = name;
        this.droppable = droppable;
        this.material = material;
        this.resistance = resistance;
        this.bonusKind = bonusKind;
        this.bonusValue = bonusValue;
    }

    @Override
    public void draw() {
        // Map world coordinates to screen pixels, shifted by the camera
        objectPosX = (int) (getX() / parentStage.dimensionX * parentStage.width)
                + (int) (parentStage.camera.getX() * parentStage.width);
        // For example, getY() 5 on a stage 10 units high and 1000 pixels tall, with camera Y 0.1,
        // gives 500 + 100 = 600.
        objectPosY = (int) (getY() / parentStage.dimensionY * parentStage.height)
                + (int) (parentStage.camera.getY() * parentStage.height);
        // Half the scale is added to the drawn Y, so the bitmap sits lower than the projected
        // point.
        int offset = _Core.scale / 2;

        // Only "leather" has a case, so boots of any other material draw nothing.
        switch (material) {
            case "leather": _Core.res.getNPCKBitmap("boots_leather_south_standing").setAlign("bottom");
                            parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_standing"), objectPosX, objectPosY + offset);
                            break;
        }
    }
}

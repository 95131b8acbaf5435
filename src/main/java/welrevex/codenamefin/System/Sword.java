/*
 * A sword item with a damage range. It is drawn like Jewelry but without a vertical offset, and
 * onto the core's graphics rather than the stage's.
 */
package welrevex.codenamefin.System;

public class Sword extends EquipmentObject {
	public int minDmg;
	public int maxDmg;
	
	public Sword(String name, boolean droppable, String material, int minDmg, int maxDmg, String bonusKind, float bonusValue){
		this.name       = name;
		this.droppable  = droppable;
		this.material   = material;
		this.minDmg     = minDmg;
		this.maxDmg     = maxDmg;
		this.bonusKind  = bonusKind;
		this.bonusValue = bonusValue;
	}
	
	public void draw(){
		// Screen x is world x scaled by width over dimensionX plus camera x times width, and y is
		// mapped the same way.
		objectPosX = (int)(getX()/parentStage.dimensionX*parentStage.width)+(int)(parentStage.camera.getX()*parentStage.width);
		objectPosY = (int)(getY()/parentStage.dimensionY*parentStage.height)+(int)(parentStage.camera.getY()*parentStage.height);
		
		switch (material) {
		case "sabre":
			// The sprite is aligned to its bottom, so objectPosY marks where the blade rests.
			_Core.res.getNPCKBitmap("sword_sabre_default").setAlign("bottom");
			_Core.graphics.drawKBitmap(_Core.res.getNPCKBitmap("sword_sabre_default"), objectPosX, objectPosY);
			break;
			
		case "shortsword":
			_Core.res.getNPCKBitmap("sword_shortsword_default").setAlign("bottom");
			_Core.graphics.drawKBitmap(_Core.res.getNPCKBitmap("sword_shortsword_default"), objectPosX, objectPosY);
			break;
			
		// A material with no matching sprite draws nothing.
		default: 
			break;
		}
	}

}

/*
 * Draws a jewelry item on its stage. The constructor fills the fields inherited from
 * EquipmentObject, and draw turns the item's world position into screen pixels, then picks a
 * bottom-aligned sprite by material.
 */
package welrevex.codenamefin.System;

public class Jewelry extends EquipmentObject {
	
	public Jewelry (String name, boolean droppable, String material, String bonusKind, float bonusValue){
		this.name         = name;
		this.droppable    = droppable;
		this.material     = material;
		this.bonusKind    = bonusKind;
		this.bonusValue   = bonusValue;
	}
	
	public void draw(){
		// World x is scaled by the stage's width over dimensionX and shifted by the camera offset
		// times the width; e.g. x 5, dimensionX 10, width 800, camera 0.1 gives 400 + 80 = 480.
		objectPosX = (int)(getX()/parentStage.dimensionX*parentStage.width)+(int)(parentStage.camera.getX()*parentStage.width);
		objectPosY = (int)(getY()/parentStage.dimensionY*parentStage.height)+(int)(parentStage.camera.getY()*parentStage.height);
		// Each sprite is lowered by half of one scale unit; e.g. scale 40 gives displacement 40
		// and an offset of 20 pixels.
		int displacement = (int) (1*_Core.scale); 
		
		switch (material) {
		case "ruby":
			_Core.res.getNPCKBitmap("jewelry_ruby").setAlign("bottom");
			parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("jewelry_ruby"), objectPosX, objectPosY+displacement/2);
			break;
			
		case "arrows":
			_Core.res.getNPCKBitmap("jewelry_arrows").setAlign("bottom");
			parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("jewelry_arrows"), objectPosX, objectPosY+displacement/2);
			break;
		
		case "star":
			_Core.res.getNPCKBitmap("jewelry_star").setAlign("bottom");
			parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("jewelry_star"), objectPosX, objectPosY+displacement/2);
			break;
			
		case "round":
			_Core.res.getNPCKBitmap("jewelry_round").setAlign("bottom");
			parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("jewelry_round"), objectPosX, objectPosY+displacement/2);
			break;
			
		// A material with no matching sprite draws nothing.
		default: 
			break;
		}
	}


}

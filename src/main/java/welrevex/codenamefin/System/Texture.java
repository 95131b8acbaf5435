/*
 * Holds a centre-aligned bitmap and maps its world position to screen pixels.
 */
package welrevex.codenamefin.System;

import welrevex.koolengine.graphics.KBitmap;

public class Texture {
	float x;
	float y;
	KBitmap textureKBitmap;
	Stage parentStage;
	
	public Texture(KBitmap newKBitmap, Stage stage){
		this.textureKBitmap = newKBitmap;
		// Centring on both axes makes dX and dY point at the image's middle.
		this.textureKBitmap.setAlign("vcenter", "hcenter");
		this.parentStage = stage;
	}
	public KBitmap getKBitmap(){
		return textureKBitmap;
	}
	public int dX(){
		return (int)(x/parentStage.dimensionX*parentStage.width)+(int)(parentStage.camera.getX()*parentStage.width);
	}
	public int dY(){
		// For example, y 2, dimensionY 8, height 600 and camera y 0 give 150.
		return (int)(y/parentStage.dimensionY*parentStage.height)+(int)(parentStage.camera.getY()*parentStage.height);
	}
	
}

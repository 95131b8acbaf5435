/*
 * A scene object drawn from a bitmap anchored at its bottom centre, which can be hidden and can
 * block a Human. dX and dY scale the world position by the stage dimensions and size and add the
 * camera offset. blocking compares the human's screen position with the bitmap's footprint, which
 * is raised by heightInPercents of the bitmap height.
 */
package welrevex.codenamefin.System;

import welrevex.codenamefin.Core;
import welrevex.koolengine.graphics.KBitmap;

public class Object extends Entity {
	private boolean visible = true;

	private Stage parentStage;
	KBitmap objectKBitmap;
	private float heightInPercents;
	private Core _Core;
	
	
	
	
	public Object(Core _CC, Stage stage, KBitmap newKBitmap, float x, float y, float heightInPercents){
		this._Core = _CC;
		this.parentStage = stage;
		this.objectKBitmap = newKBitmap;
		// Because the bitmap is centred horizontally, dX is its middle, and blocking measures half
		// the width on each side.
		this.objectKBitmap.setAlign("bottom", "hcenter");
		this.x = x;
		this.y = y;
		this.heightInPercents = heightInPercents;
	}

	
	public KBitmap getKBitmap(){
		return objectKBitmap;
	}

	public int dX(){
		return (int)(x/parentStage.dimensionX*parentStage.width+(int)(parentStage.camera.getX()*parentStage.width));
	}
	public int dY(){
		// dY adds the bitmap height, and draw and blocking subtract it again, so both effectively
		// work from dYCalibration, the object's base.
		return (int)(y/parentStage.dimensionY*parentStage.height)+(int)(parentStage.camera.getY()*parentStage.height)+objectKBitmap.getHeight();
	}
	public int dYCalibration(){
		return (int)(y/parentStage.dimensionY*parentStage.height)+(int)(parentStage.camera.getY()*parentStage.height);
	}

	public boolean blocking (Human human){
		// Zero height turns blocking off. Otherwise the human, treated as heroWidth wide around
		// its screen x, must overlap the bitmap width. Its screen y must lie above the base plus
		// 0.7 × scale and below the base minus heightInPercents of the bitmap height. For example,
		// a 100-pixel bitmap at 30 percent blocks from 30 pixels above the base.
		if (heightInPercents != 0)
			if (((int)(human.getX()/parentStage.dimensionX*parentStage.width)+(int)(parentStage.camera.getX()*parentStage.width))+(_Core.heroWidth/2) >(dX()-objectKBitmap.getWidth()/2))
			if (((int)(human.getX()/parentStage.dimensionX*parentStage.width)+(int)(parentStage.camera.getX()*parentStage.width))-(_Core.heroWidth/2) < (dX()+(objectKBitmap.getWidth()/2)))
			if (((int)(human.getY()/parentStage.dimensionY*parentStage.height)+(int)(parentStage.camera.getY()*parentStage.height))    <   (dY()+(int)(_Core.scale * .7f)-objectKBitmap.getHeight()))
			if (((int)(human.getY()/parentStage.dimensionY*parentStage.height)+(int)(parentStage.camera.getY()*parentStage.height))    >   ((dY()-objectKBitmap.getHeight()-(int)(objectKBitmap.getHeight()*(heightInPercents/100)))))
			return true;
		return false;
	}
	
	public void changeVisibility(boolean control){
		visible = control;
	}
	
	public void changeHeight(float height){
		heightInPercents = height;
	}
	
	public boolean isVisible(){
		return visible;
	}

	public void draw(){
		if (visible){
			parentStage.graphics.drawKBitmap(getKBitmap(),dX(),dY()-getKBitmap().getHeight());
		}
	}
}

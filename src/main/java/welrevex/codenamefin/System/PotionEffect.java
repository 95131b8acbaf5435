/*
 * One timed potion bonus whose lifetime counts down one tick per checkTime call, starting from
 * 1500.
 */
package welrevex.codenamefin.System;

public class PotionEffect {
	private int time = 1500;
	private String bonusType;
	private float bonusValue;
	
	public PotionEffect(String bonusType, float bonusValue){
		this.bonusType = bonusType;
		this.bonusValue = bonusValue;
	}
	
	/**
	 * The count drops before the test, so the 1500th call is the first to return false, and later
	 * calls stay false.
	 */
	public boolean checkTime(){  //true if still active, false if not
		if (time > 0)
			time--;
		if (time <= 0)
			return false;
		return true;
	}
	
	public String getBonusType(){return bonusType;}
	public float getBonusValue(){return bonusValue;}
}

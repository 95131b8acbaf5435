/*
 * Holds a named potion with one required and one optional PotionEffect, and turns each effect into
 * a tooltip line. A null second effect reads as an empty type and a value of zero, so
 * getBonus2String returns the empty string.
 */
package welrevex.codenamefin.System;

public class Potion {
	private String name;
	private PotionEffect effect1;
	private PotionEffect effect2;
	
	public Potion (String name, PotionEffect effect1, PotionEffect effect2){
		this.name = name;
		this.effect1 = effect1;
		this.effect2 = effect2;
	}
	
	public String getName(){
		return name;
	}
	
	public boolean hasTwoBonuses(){
		return effect2 != null;
	}
	
	public String getBonus1Type(){
		// effect1 must be non-null, or this and every bonus-1 accessor throws
		// NullPointerException.
		return effect1.getBonusType();
	}
	
	public float getBonus1Value(){
		return effect1.getBonusValue();
	}
	
	public String getBonus2Type(){
		if (effect2 != null)
			return effect2.getBonusType();
		return "";
	}
	
	public int getBonus2Value(){
		// The value is truncated, so 2.9 becomes 2.
		if (effect2 != null)
			return (int)effect2.getBonusValue();
		return 0;
	}
	
	public String getBonus1String(){
		// Types not listed give an empty string; e.g. "speed" with 5 gives "Temp. incr. SPE by 5",
		// and the value is truncated to an int for display.
		switch (getBonus1Type()){
		case "hp":           return "Restores "+(int)getBonus1Value()+" health.";
		case "speed":        return "Temp. incr. SPE by "+(int)getBonus1Value();
		case "attack_speed": return "Temp. incr. COM by "+(int)getBonus1Value();
		case "strength":     return "Temp. incr. STR by "+(int)getBonus1Value();
		case "resistance":   return "Temp. incr. RES by "+(int)getBonus1Value();
		}
		return "";
	}
	
	public String getBonus2String(){
		      switch (getBonus2Type()){
		    case "hp":           return "Restores "+getBonus2Value()+" health.";
		    case "speed":        return "Temp. incr. SPE by "+getBonus2Value();
		    case "attack_speed": return "Temp. incr. COM by "+getBonus2Value();
		    case "strength":     return "Temp. incr. STR by "+getBonus2Value();
		    case "resistance":   return "Temp. incr. RES by "+getBonus2Value();
		    }
		    return "";
	}
	
	public PotionEffect getPotionEffect1(){
		return effect1;
	}
	
	public PotionEffect getPotionEffect2(){
		return effect2;
	}
}

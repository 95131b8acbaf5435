package welrevex.codenamefin;

import android.content.Context;
import android.graphics.Canvas;

import welrevex.koolengine.graphics.KBitmap;

/**
 * Holds every NPC sprite as KBitmap objects, sized from core.bitmapScale (or core.heroWidth for
 * corpses). Callers pick sprites by array position, so the order of entries in each array is part
 * of the contract.
 */
public class Resources {
	/**
	 * Must be set before loadBitmaps runs. Its first line reads core.heroWidth, so a null core
	 * throws there.
	 */
	Core core;
	
	public KBitmap NPCDead;
	public KBitmap NPCDeadElder;
	/**
	 * A one-element array, used as NPCMark[0].
	 */
	public KBitmap[] NPCMark;
	
	/**
	 * Head arrays are ordered front, side, side mirrored, back. Entry 2 is built from the same
	 * side drawable as entry 1 and then flipped.
	 */
	public KBitmap[] NPCHead1;
	public KBitmap[] NPCHead2;
	public KBitmap[] NPCHead3;
	public KBitmap[] NPCHead4;
	public KBitmap[] NPCHead5;
	/**
	 * A single front bitmap, not an array. This head has no side, mirrored or back view to index.
	 */
	public KBitmap NPCHead6;
	public KBitmap[] NPCHead7;
	/**
	 * Holds only front, side and side mirrored. Index 3 (back) does not exist here, unlike the
	 * other head arrays.
	 */
	public KBitmap[] NPCHead8;
	
	/**
	 * In every sword array, index 0 is the shortsword and index 1 the sabre. Keep new sword types
	 * at the same index in all ten arrays.
	 */
	public KBitmap[] NPCSwordsDefault;
	public KBitmap[] NPCSwordsSwing1;
	public KBitmap[] NPCSwordsSwing2;
	public KBitmap[] NPCSwordsSwing3;
	public KBitmap[] NPCSwordsSwingSideWest;
	public KBitmap[] NPCSwordsSwingSideEast;
	public KBitmap[] NPCSwordsDefaultNorth;
	public KBitmap[] NPCSwordsSwing1North;
	public KBitmap[] NPCSwordsSwing2North;
	public KBitmap[] NPCSwordsSwing3North;
	
	/**
	 * Index 0 is the plain side torso. Indices 1..6 are animation frames at a larger size with
	 * their own alignment and tilt.
	 */
	public KBitmap[] NPCArmorLeatherWest;
	public KBitmap[] NPCArmorLeatherWestSwing;
	
	public KBitmap[] NPCArmorLeatherEast;
	public KBitmap[] NPCArmorLeatherEastSwing;
	
	public KBitmap[] NPCBootsLeatherEast;
	public KBitmap[] NPCBootsGuardEast;
	
	/**
	 * Index 0 is the back torso. Indices 1 and 2 are the two stand pieces, aligned to opposite
	 * edges.
	 */
	public KBitmap[] NPCArmorLeatherNorthBase;
	public KBitmap[] NPCArmorLeatherNorthAnimA;
	public KBitmap[] NPCArmorLeatherNorthAnimB;
	public KBitmap[] NPCArmorLeatherNorthSwing;
	
	public KBitmap[] NPCBootsLeatherNorth;
	public KBitmap[] NPCBootsGuardNorth;
	
	/**
	 * Same layout as the north base: torso, then a right-aligned and a left-aligned stand piece.
	 */
	public KBitmap[] NPCArmorLeatherSouthBase;
	public KBitmap[] NPCArmorLeatherSouthAnimA;
	public KBitmap[] NPCArmorLeatherSouthAnimB;
	public KBitmap[] NPCArmorLeatherSouthSwing;
	
	public KBitmap[] NPCBootsLeatherSouth;
	public KBitmap[] NPCBootsGuardSouth;
	
	/**
	 * Ordered front, back, side, side mirrored.
	 */
	public KBitmap[] NPCArmorGuard;
	
	/**
	 * One bitmap per jewelry type: round, star, ruby, arrows.
	 */
	public KBitmap[] NPCJewelry;
	public KBitmap[] NPCBootsLeatherWest;
	public KBitmap[] NPCBootsGuardWest;
	
	/**
	 * Becomes true only after every array below has been built. If any constructor throws midway,
	 * it stays false.
	 */
	private boolean loadedBitmaps = false;
	
	/**
	 * Builds all NPC sprites from the current core sizes. Calling it again replaces every field
	 * with new KBitmap objects, so sprites follow the latest bitmapScale and heroWidth.
	 */
	public void loadBitmaps(){
		// Width is truncated to int before the 5/8 height ratio is applied with integer division.
		// For example, heroWidth 40 gives width 84 and height 84*5/8 = 52.
		NPCDead = new KBitmap(R.drawable.npc_dead, (int)(core.heroWidth*2.1), (int)(core.heroWidth*2.1)*(5)/(8), core.context, core.canvas);
		NPCDead.setAlign("hcenter", "bottom");
		
		// For example, heroWidth 40 gives width 96 and height 96*143/140 = 98, truncated.
		NPCDeadElder = new KBitmap(R.drawable.npc_dead_elder, (int)(core.heroWidth*2.4), (int)(core.heroWidth*2.4)*(143)/(140), core.context, core.canvas);
		NPCDeadElder.setAlign("hcenter", "bottom");
		
		
		// For example, bitmapScale 60 gives width 40 and height 40*319/66 = 193.
		NPCMark = new KBitmap[]{
				new KBitmap(R.drawable.ui_mark, (int)(2*core.bitmapScale/3), (int)(2*core.bitmapScale/3)*319/66, core.context, core.canvas),
		};
		NPCMark[0].setAlign("hcenter", "bottom");


		// bitmapScale is passed straight in as a width, so it is an int type, and *7/5 is integer
		// arithmetic. For example, bitmapScale 50 gives 50x70, and 52 gives 52x72 because 72.8 is
		// truncated.
		NPCHead1 = new KBitmap[]{
			new KBitmap(R.drawable.npc_head_1_front, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_1_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_1_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_1_back, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
		};
		for (int i=0; i<NPCHead1.length; i++){
			NPCHead1[i].setAlign("hcenter", "bottom");
		}
		// Only entry 2 is mirrored. Entry 1 must stay as drawn so the two side views face opposite
		// ways.
		NPCHead1[2].flip("horizontally");
		
		
		NPCHead2 = new KBitmap[]{
			new KBitmap(R.drawable.npc_head_2_front, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_2_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_2_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_2_back, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
		};
		for (int i=0; i<NPCHead2.length; i++){
			NPCHead2[i].setAlign("hcenter", "bottom");
		}
		NPCHead2[2].flip("horizontally");
		
		
		NPCHead3 = new KBitmap[]{
			new KBitmap(R.drawable.npc_head_3_front, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_3_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_3_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_3_back, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
		};
		for (int i=0; i<NPCHead3.length; i++){
			NPCHead3[i].setAlign("hcenter", "bottom");
		}
		NPCHead3[2].flip("horizontally");
		
		
		NPCHead4 = new KBitmap[]{
			new KBitmap(R.drawable.npc_head_4_front, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_4_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_4_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_4_back, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
		};
		for (int i=0; i<NPCHead4.length; i++){
			NPCHead4[i].setAlign("hcenter", "bottom");
		}
		NPCHead4[2].flip("horizontally");
		
		
		NPCHead5 = new KBitmap[]{
			new KBitmap(R.drawable.npc_head_5_front, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_5_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_5_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_5_back, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
		};
		for (int i=0; i<NPCHead5.length; i++){
			NPCHead5[i].setAlign("hcenter", "bottom");
		}
		NPCHead5[2].flip("horizontally");
		
		
		NPCHead6 = new KBitmap(R.drawable.npc_head_6_front, core.bitmapScale, core.bitmapScale *7/5, core.context, core.canvas);
		NPCHead6.setAlign("hcenter", "bottom");
		
		
		NPCHead7 = new KBitmap[]{
			new KBitmap(R.drawable.npc_head_7_front, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_7_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_7_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_7_back, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
		};
		for (int i=0; i<NPCHead7.length; i++){
			NPCHead7[i].setAlign("hcenter", "bottom");
		}
		NPCHead7[2].flip("horizontally");
		
		
		// Only three views are built. Code indexing [3] on this array would go out of bounds.
		NPCHead8 = new KBitmap[]{
			new KBitmap(R.drawable.npc_head_8_front, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_8_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_8_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
		};
		for (int i=0; i<NPCHead8.length; i++){
			NPCHead8[i].setAlign("hcenter", "bottom");
		}
		NPCHead8[2].flip("horizontally");
		
		
		// Height is three times the width, e.g. 50x150 for bitmapScale 50.
		NPCSwordsDefault = new KBitmap[]{
				new KBitmap(R.drawable.npc_sword_shortsword_front, core.bitmapScale, core.bitmapScale*3, core.context, core.canvas),
				new KBitmap(R.drawable.npc_sword_sabre_front, core.bitmapScale, core.bitmapScale*3, core.context, core.canvas),
		};
		
		
		// The swing and side arrays reuse the same front drawables and size as NPCSwordsDefault.
		// They differ only in the rotation applied below.
		NPCSwordsSwing1 = new KBitmap[]{
				new KBitmap(R.drawable.npc_sword_shortsword_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),
				new KBitmap(R.drawable.npc_sword_sabre_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),		
		};
		
		
		NPCSwordsSwing2 = new KBitmap[]{
				new KBitmap(R.drawable.npc_sword_shortsword_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),
				new KBitmap(R.drawable.npc_sword_sabre_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),		
		};
		
		
		NPCSwordsSwing3 = new KBitmap[]{
				new KBitmap(R.drawable.npc_sword_shortsword_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),
				new KBitmap(R.drawable.npc_sword_sabre_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),		
		};
		
		
		NPCSwordsSwingSideWest = new KBitmap[]{
				new KBitmap(R.drawable.npc_sword_shortsword_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),
				new KBitmap(R.drawable.npc_sword_sabre_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),		
		};
		
		
		NPCSwordsSwingSideEast = new KBitmap[]{
				new KBitmap(R.drawable.npc_sword_shortsword_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),
				new KBitmap(R.drawable.npc_sword_sabre_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),		
		};
		// Swords are aligned centre-centre, while heads and boots are aligned to the bottom.
		for (int i=0; i<NPCSwordsDefault.length; i++){
			NPCSwordsDefault[i].setAlign("hcenter", "vcenter");
		}
		for (int i=0; i<NPCSwordsSwing1.length; i++){
			NPCSwordsSwing1[i].setAlign("hcenter", "vcenter");
			// The three swing stages are tilted 300, 60 and 30 degrees. The swing frames come only
			// from these angles.
			NPCSwordsSwing1[i].rotate(300);
		}
		for (int i=0; i<NPCSwordsSwing2.length; i++){
			NPCSwordsSwing2[i].setAlign("hcenter", "vcenter");
			NPCSwordsSwing2[i].rotate(60);
		}
		for (int i=0; i<NPCSwordsSwing3.length; i++){
			NPCSwordsSwing3[i].setAlign("hcenter", "vcenter");
			NPCSwordsSwing3[i].rotate(30);
		}
		// The side swings point in opposite directions: West is turned 270 degrees and East 90.
		for (int i=0; i<NPCSwordsSwingSideWest.length; i++){
			NPCSwordsSwingSideWest[i].setAlign("hcenter", "vcenter");
			NPCSwordsSwingSideWest[i].rotate(270);
		}
		for (int i=0; i<NPCSwordsSwingSideEast.length; i++){
			NPCSwordsSwingSideEast[i].setAlign("hcenter", "vcenter");
			NPCSwordsSwingSideEast[i].rotate(90);
		}
		
		
		// The north set repeats the south sizes and angles, then mirrors each frame horizontally.
		NPCSwordsDefaultNorth = new KBitmap[]{
				new KBitmap(R.drawable.npc_sword_shortsword_front, core.bitmapScale, core.bitmapScale*3, core.context, core.canvas),
				new KBitmap(R.drawable.npc_sword_sabre_front, core.bitmapScale, core.bitmapScale*3, core.context, core.canvas),
		};
		
		
		NPCSwordsSwing1North = new KBitmap[]{
				new KBitmap(R.drawable.npc_sword_shortsword_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),
				new KBitmap(R.drawable.npc_sword_sabre_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),		
		};
		
		
		NPCSwordsSwing2North = new KBitmap[]{
				new KBitmap(R.drawable.npc_sword_shortsword_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),
				new KBitmap(R.drawable.npc_sword_sabre_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),		
		};
		
		
		NPCSwordsSwing3North = new KBitmap[]{
				new KBitmap(R.drawable.npc_sword_shortsword_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),
				new KBitmap(R.drawable.npc_sword_sabre_front, (int)(core.bitmapScale*1), (int)(core.bitmapScale*3*1), core.context, core.canvas),		
		};
		
		for (int i=0; i<NPCSwordsDefaultNorth.length; i++){
			NPCSwordsDefaultNorth[i].setAlign("hcenter", "vcenter");
			NPCSwordsDefaultNorth[i].flip("horizontally");
		}
		// Each north frame is rotated first and flipped second. Swapping the two calls changes the
		// result when rotate and flip apply to the stored image in sequence.
		for (int i=0; i<NPCSwordsSwing1North.length; i++){
			NPCSwordsSwing1North[i].setAlign("hcenter", "vcenter");
			NPCSwordsSwing1North[i].rotate(300);
			NPCSwordsSwing1North[i].flip("horizontally");
		}
		for (int i=0; i<NPCSwordsSwing2North.length; i++){
			NPCSwordsSwing2North[i].setAlign("hcenter", "vcenter");
			NPCSwordsSwing2North[i].rotate(60);
			NPCSwordsSwing2North[i].flip("horizontally");
		}
		for (int i=0; i<NPCSwordsSwing3North.length; i++){
			NPCSwordsSwing3North[i].setAlign("hcenter", "vcenter");
			NPCSwordsSwing3North[i].rotate(30);
			NPCSwordsSwing3North[i].flip("horizontally");
		}
		
		
		// Frame 0 uses a 105/50 height ratio. Frames 1..6 use 120/80, e.g. 110x165 for bitmapScale
		// 50. Frames 1 and 2 share drawable 1_a, frames 3 to 5 share 1_b, and frame 6 is side_2.
		// Repeated drawables differ only by the tilt set below.
		NPCArmorLeatherWest = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_side, (int)(core.bitmapScale*1.25f), (int)(core.bitmapScale*1.25f*105f/50f), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_a, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*120.0/80.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_a, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*120.0/80.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_b, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*120.0/80.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_b, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*120.0/80.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_b, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*120.0/80.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_2, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*120.0/80.0), core.context, core.canvas),
		};
		
		// The base torso is aligned bottom-centre. The animation frames are aligned bottom-right.
		NPCArmorLeatherWest[0].setAlign("hcenter", "bottom");
		
		// The loop starts at 1 so it does not overwrite the alignment of frame 0.
		for (int i=1; i<NPCArmorLeatherWest.length; i++){		
			NPCArmorLeatherWest[i].setAlign("right", "bottom");		
		}
		
		
		// Frame 1 is left untilted. The angles here must match the East list so both facings
		// animate alike.
		NPCArmorLeatherWest[2].rotate(355);
		NPCArmorLeatherWest[3].rotate(10);
		NPCArmorLeatherWest[4].rotate(20);
		NPCArmorLeatherWest[5].rotate(350);
		NPCArmorLeatherWest[6].rotate(10);
		
		
		// For example, bitmapScale 50 gives width 170 and height 50*3.4*8/13 = 104, truncated.
		NPCArmorLeatherWestSwing = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_side_swing_1, (int)(core.bitmapScale*3.4f), (int)(core.bitmapScale*3.4f*8f/13f), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_swing_2, (int)(core.bitmapScale*3.4f), (int)(core.bitmapScale*3.4f*8f/13f), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_swing_3, (int)(core.bitmapScale*3.4f), (int)(core.bitmapScale*3.4f*8f/13f), core.context, core.canvas),
		};
		for (int i=0; i<NPCArmorLeatherWestSwing.length; i++){
			NPCArmorLeatherWestSwing[i].setAlign("right", "bottom");
		}
		
		
		// Frame 0 is the stand pose and frames 1..6 the walk cycle. For example, bitmapScale 50
		// gives 210x194.
		NPCBootsLeatherWest = new KBitmap[]{
				new KBitmap(R.drawable.npc_boots_leather_side_anim_stand, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_side_anim_1, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_side_anim_2, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_side_anim_3, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_side_anim_4, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_side_anim_5, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_side_anim_6, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
		};
		for (int i=0; i<NPCBootsLeatherWest.length; i++){
			NPCBootsLeatherWest[i].setAlign("hcenter", "bottom");
		}
		
		
		NPCBootsGuardWest = new KBitmap[]{
				new KBitmap(R.drawable.npc_boots_guard_side_anim_stand, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_side_anim_1, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_side_anim_2, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_side_anim_3, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_side_anim_4, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_side_anim_5, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_side_anim_6, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
		};
		for (int i=0; i<NPCBootsGuardWest.length; i++){
			NPCBootsGuardWest[i].setAlign("hcenter", "bottom");
		}
		

		// 21f/10f and 3.0/2.0 equal West's 105/50 and 120/80, so East frames come out the same
		// size as West frames.
		NPCArmorLeatherEast = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_side, (int)(core.bitmapScale*1.25f), (int)(core.bitmapScale*1.25f*21f/10f), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_a, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*3.0/2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_a, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*3.0/2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_b, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*3.0/2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_b, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*3.0/2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_b, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*3.0/2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_2, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*3.0/2.0), core.context, core.canvas),
		};
		
		
		// Frame 0 is mirrored here on its own, because the flip loop below starts at 1.
		NPCArmorLeatherEast[0].setAlign("hcenter", "bottom");
		NPCArmorLeatherEast[0].flip("horizontally");
		
		// Aligned bottom-left, the mirror of West's bottom-right, because the frames are flipped.
		for (int i=1; i<NPCArmorLeatherEast.length; i++){		
			NPCArmorLeatherEast[i].setAlign("left", "bottom");		
		}
		
		
		// The angles are the same as West's. They are set before the flip below.
		NPCArmorLeatherEast[2].rotate(355);
		NPCArmorLeatherEast[3].rotate(10);
		NPCArmorLeatherEast[4].rotate(20);
		NPCArmorLeatherEast[5].rotate(350);
		NPCArmorLeatherEast[6].rotate(10);
		
		// The loop starts at 1 because frame 0 was already flipped, and a second flip would undo
		// it.
		for (int i=1; i<NPCArmorLeatherEast.length; i++){
			NPCArmorLeatherEast[i].flip("horizontally");
		}
		
		
		NPCArmorLeatherEastSwing = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_side_swing_1, (int)(core.bitmapScale*3.4f), (int)(core.bitmapScale*3.4f*8f/13f), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_swing_2, (int)(core.bitmapScale*3.4f), (int)(core.bitmapScale*3.4f*8f/13f), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_swing_3, (int)(core.bitmapScale*3.4f), (int)(core.bitmapScale*3.4f*8f/13f), core.context, core.canvas),
		};
		// This uses the same drawables as NPCArmorLeatherWestSwing, left-aligned and mirrored.
		for (int i=0; i<NPCArmorLeatherEastSwing.length; i++){
			NPCArmorLeatherEastSwing[i].setAlign("left", "bottom");
			NPCArmorLeatherEastSwing[i].flip("horizontally");	
		}
		
		
		NPCBootsLeatherEast = new KBitmap[]{
				new KBitmap(R.drawable.npc_boots_leather_side_anim_stand, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_side_anim_1, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_side_anim_2, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_side_anim_3, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_side_anim_4, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_side_anim_5, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_side_anim_6, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
		};
		// These are the West boot drawables, mirrored.
		for (int i=0; i<NPCBootsLeatherEast.length; i++){			
			NPCBootsLeatherEast[i].setAlign("hcenter", "bottom");
			NPCBootsLeatherEast[i].flip("horizontally");
		}
		
		
		NPCBootsGuardEast = new KBitmap[]{
				new KBitmap(R.drawable.npc_boots_guard_side_anim_stand, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_side_anim_1, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_side_anim_2, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_side_anim_3, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_side_anim_4, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_side_anim_5, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_side_anim_6, (int)(core.bitmapScale*4.2), (int)(core.bitmapScale*4.2*25.0/27.0), core.context, core.canvas),
		};
		for (int i=0; i<NPCBootsGuardEast.length; i++){			
			NPCBootsGuardEast[i].setAlign("hcenter", "bottom");
			NPCBootsGuardEast[i].flip("horizontally");
		}
		
		
		// The width is truncated before *87/60 is applied. For example, bitmapScale 50 gives width
		// 90 and height 90*87/60 = 130, truncated.
		NPCArmorLeatherNorthBase = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_back, (int)(core.bitmapScale*1.81), (int)(core.bitmapScale*1.81)*87/(60), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_stand_a, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_stand_b, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
		};
		
		
		NPCArmorLeatherNorthBase[0].setAlign("hcenter", "bottom");
		NPCArmorLeatherNorthBase[1].setAlign("right", "bottom");
		NPCArmorLeatherNorthBase[2].setAlign("left", "bottom");


		// These are the six walking frames, aligned bottom-right.
		NPCArmorLeatherNorthAnimA = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_back_anim_1, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_2, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_3, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_4, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_5, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_6, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
		};
		
		for (int i=0; i<NPCArmorLeatherNorthAnimA.length; i++){
			NPCArmorLeatherNorthAnimA[i].setAlign("right", "bottom");
		}
		
		
		// This uses the same six drawables as NPCArmorLeatherNorthAnimA, mirrored and aligned
		// bottom-left. Both arrays must keep the same frame count and order.
		NPCArmorLeatherNorthAnimB = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_back_anim_1, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_2, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_3, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_4, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_5, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_6, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
		};
		
		for (int i=0; i<NPCArmorLeatherNorthAnimB.length; i++){
			NPCArmorLeatherNorthAnimB[i].flip("horizontally");
		}
		for (int i=0; i<NPCArmorLeatherNorthAnimB.length; i++){
			NPCArmorLeatherNorthAnimB[i].setAlign("left", "bottom");
		}
		
		
		NPCArmorLeatherNorthSwing = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_back_swing_1, (int)(core.bitmapScale*3.3), (int)(core.bitmapScale*3.1*74.0/100.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_swing_2, (int)(core.bitmapScale*3.3), (int)(core.bitmapScale*3.1*74.0/100.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_swing_3, (int)(core.bitmapScale*3.3), (int)(core.bitmapScale*3.1*74.0/100.0), core.context, core.canvas),
		};
		for (int i=0; i<NPCArmorLeatherNorthSwing.length; i++){
			NPCArmorLeatherNorthSwing[i].setAlign("hcenter", "vcenter");
		}
		
		
		// Frame 0 is the stand pose. Frames 4..6 repeat the drawables of 1..3 and are flipped
		// below, so the second half of the cycle is the mirror of the first.
		NPCBootsLeatherNorth = new KBitmap[]{
				new KBitmap(R.drawable.npc_boots_leather_back_anim_stand, (int)(core.bitmapScale*1.96), (int)(core.bitmapScale*4), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_back_anim_1, (int)(core.bitmapScale*1.96), (int)(core.bitmapScale*4), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_back_anim_2, (int)(core.bitmapScale*1.96), (int)(core.bitmapScale*4), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_back_anim_3, (int)(core.bitmapScale*1.96), (int)(core.bitmapScale*4), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_back_anim_1, (int)(core.bitmapScale*1.96), (int)(core.bitmapScale*4), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_back_anim_2, (int)(core.bitmapScale*1.96), (int)(core.bitmapScale*4), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_back_anim_3, (int)(core.bitmapScale*1.96), (int)(core.bitmapScale*4), core.context, core.canvas),
		};
		for (int i=0; i<NPCBootsLeatherNorth.length; i++){			
			NPCBootsLeatherNorth[i].setAlign("hcenter", "bottom");
		}
		NPCBootsLeatherNorth[4].flip("horizontally");
		NPCBootsLeatherNorth[5].flip("horizontally");
		NPCBootsLeatherNorth[6].flip("horizontally");
		
		
		// Guard boots use 1.8 width and a 2.0 height ratio, unlike the leather 1.96 x 4. For
		// example, bitmapScale 50 gives 90x180, against 98x200 for leather.
		NPCBootsGuardNorth = new KBitmap[]{
				new KBitmap(R.drawable.npc_boots_guard_back_anim_stand, (int)(core.bitmapScale*1.8), (int)(core.bitmapScale*1.8*2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_back_anim_1, (int)(core.bitmapScale*1.8), (int)(core.bitmapScale*1.8*2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_back_anim_2, (int)(core.bitmapScale*1.8), (int)(core.bitmapScale*1.8*2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_back_anim_3, (int)(core.bitmapScale*1.8), (int)(core.bitmapScale*1.8*2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_back_anim_1, (int)(core.bitmapScale*1.8), (int)(core.bitmapScale*1.8*2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_back_anim_2, (int)(core.bitmapScale*1.8), (int)(core.bitmapScale*1.8*2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_back_anim_3, (int)(core.bitmapScale*1.8), (int)(core.bitmapScale*1.8*2.0), core.context, core.canvas),
		};
		for (int i=0; i<NPCBootsGuardNorth.length; i++){			
			NPCBootsGuardNorth[i].setAlign("hcenter", "bottom");
		}
		NPCBootsGuardNorth[4].flip("horizontally");
		NPCBootsGuardNorth[5].flip("horizontally");
		NPCBootsGuardNorth[6].flip("horizontally");
		
		
		// Entries 1 and 2 load the same stand drawable. Entry 2 is mirrored and aligned to the
		// opposite edge.
		NPCArmorLeatherSouthBase = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_front, (int)(core.bitmapScale*1.81), (int)(core.bitmapScale*1.81)*87/(60), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_anim_stand, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_anim_stand, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
		};
		NPCArmorLeatherSouthBase[0].setAlign("hcenter", "bottom");
		NPCArmorLeatherSouthBase[1].setAlign("right", "bottom");
		NPCArmorLeatherSouthBase[2].setAlign("left", "bottom");
		NPCArmorLeatherSouthBase[2].flip("horizontally");
		
		
		// These are the six walking frames, aligned bottom-right.
		NPCArmorLeatherSouthAnimA = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_front_anim_1, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_anim_2, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_anim_3, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_anim_4, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_anim_5, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_anim_6, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
		};
		for (int i=0; i<NPCArmorLeatherSouthAnimA.length; i++){
			NPCArmorLeatherSouthAnimA[i].setAlign("right", "bottom");
		}
		
		
		// This uses the same six drawables as NPCArmorLeatherSouthAnimA, mirrored and aligned
		// bottom-left, so indices must line up with that array.
		NPCArmorLeatherSouthAnimB = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_front_anim_1, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_anim_2, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_anim_3, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_anim_4, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_anim_5, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_anim_6, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
		};
		for (int i=0; i<NPCArmorLeatherSouthAnimB.length; i++){
			NPCArmorLeatherSouthAnimB[i].flip("horizontally");
			NPCArmorLeatherSouthAnimB[i].setAlign("left", "bottom");
		}
		
		
		// Each swing frame keeps its own height ratio at a shared width. For example, bitmapScale
		// 50 gives width 175 and heights 94, 115 and 99.
		NPCArmorLeatherSouthSwing = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_front_swing_1, (int)(core.bitmapScale*3.5), (int)(core.bitmapScale*3.5*27.0/50.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_swing_2, (int)(core.bitmapScale*3.5), (int)(core.bitmapScale*3.5*35.0/53.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_swing_3, (int)(core.bitmapScale*3.5), (int)(core.bitmapScale*3.5*30.0/53.0), core.context, core.canvas),
		};
		for (int i=0; i<NPCArmorLeatherSouthSwing.length; i++){ 
			NPCArmorLeatherSouthSwing[i].setAlign("hcenter", "vcenter");
		}
		
		
		// Eight entries: stand, frames 1..3, mirrored frames 4..6, and index 7, a swing pose that
		// is not flipped.
		NPCBootsLeatherSouth = new KBitmap[]{
				new KBitmap(R.drawable.npc_boots_leather_front_anim_stand, (int)(core.bitmapScale*1.96), (int)(core.bitmapScale*4), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_front_anim_1, (int)(core.bitmapScale*1.96), (int)(core.bitmapScale*4), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_front_anim_2, (int)(core.bitmapScale*1.96), (int)(core.bitmapScale*4), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_front_anim_3, (int)(core.bitmapScale*1.96), (int)(core.bitmapScale*4), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_front_anim_1, (int)(core.bitmapScale*1.96), (int)(core.bitmapScale*4), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_front_anim_2, (int)(core.bitmapScale*1.96), (int)(core.bitmapScale*4), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_leather_front_anim_3, (int)(core.bitmapScale*1.96), (int)(core.bitmapScale*4), core.context, core.canvas),
				
				new KBitmap(R.drawable.npc_boots_leather_front_swing, (int)(core.bitmapScale*1.96), (int)(core.bitmapScale*4), core.context, core.canvas),
		};
		for (int i=0; i<NPCBootsLeatherSouth.length; i++){			
			NPCBootsLeatherSouth[i].setAlign("hcenter", "bottom");
		}
		// Only 4..6 are mirrored. The stand pose and the swing pose at index 7 stay as drawn.
		NPCBootsLeatherSouth[4].flip("horizontally");
		NPCBootsLeatherSouth[5].flip("horizontally");
		NPCBootsLeatherSouth[6].flip("horizontally");
		
		
		// Seven entries, with no swing pose. Index 7 exists only in NPCBootsLeatherSouth.
		NPCBootsGuardSouth = new KBitmap[]{
				new KBitmap(R.drawable.npc_boots_guard_front_anim_stand, (int)(core.bitmapScale*1.8), (int)(core.bitmapScale*1.8*2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_front_anim_1, (int)(core.bitmapScale*1.8), (int)(core.bitmapScale*1.8*2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_front_anim_2, (int)(core.bitmapScale*1.8), (int)(core.bitmapScale*1.8*2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_front_anim_3, (int)(core.bitmapScale*1.8), (int)(core.bitmapScale*1.8*2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_front_anim_1, (int)(core.bitmapScale*1.8), (int)(core.bitmapScale*1.8*2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_front_anim_2, (int)(core.bitmapScale*1.8), (int)(core.bitmapScale*1.8*2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_boots_guard_front_anim_3, (int)(core.bitmapScale*1.8), (int)(core.bitmapScale*1.8*2.0), core.context, core.canvas),
		};
		for (int i=0; i<NPCBootsGuardSouth.length; i++){			
			NPCBootsGuardSouth[i].setAlign("hcenter", "bottom");
		}
		NPCBootsGuardSouth[4].flip("horizontally");
		NPCBootsGuardSouth[5].flip("horizontally");
		NPCBootsGuardSouth[6].flip("horizontally");
		
		
		// The front and back entries use the same sizing as the leather base torsos. The side
		// entries use the leather side-torso sizing, so guard and leather armor can swap in place.
		NPCArmorGuard = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_guard_front, (int)(core.bitmapScale*1.81), (int)(core.bitmapScale*1.81)*87/(60), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_guard_back, (int)(core.bitmapScale*1.81), (int)(core.bitmapScale*1.81)*87/(60), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_guard_side, (int)(core.bitmapScale*1.25f), (int)(core.bitmapScale*1.25f*21f/10f), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_guard_side, (int)(core.bitmapScale*1.25f), (int)(core.bitmapScale*1.25f*21f/10f), core.context, core.canvas),
		};
		NPCArmorGuard[0].setAlign("hcenter", "bottom");
		NPCArmorGuard[1].setAlign("hcenter", "bottom");
		NPCArmorGuard[2].setAlign("hcenter", "bottom");
		NPCArmorGuard[3].setAlign("hcenter", "bottom");
		NPCArmorGuard[3].flip("horizontally");
		
		
		// Every variant is bitmapScale wide and 2.2 times that tall, centred. For example,
		// bitmapScale 50 gives 50x110.
		NPCJewelry = new KBitmap[]{
				new KBitmap(R.drawable.npc_jewelry_round, core.bitmapScale, (int)(core.bitmapScale*2.2), core.context, core.canvas),
				new KBitmap(R.drawable.npc_jewelry_star, core.bitmapScale, (int)(core.bitmapScale*2.2), core.context, core.canvas),
				new KBitmap(R.drawable.npc_jewelry_ruby, core.bitmapScale, (int)(core.bitmapScale*2.2), core.context, core.canvas),
				new KBitmap(R.drawable.npc_jewelry_arrows, core.bitmapScale, (int)(core.bitmapScale*2.2), core.context, core.canvas),
		};
		for (int i=0; i<NPCJewelry.length; i++){
			NPCJewelry[i].setAlign("hcenter", "vcenter");
		}
		
		loadedBitmaps = true;
	}
}

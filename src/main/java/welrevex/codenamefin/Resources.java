package welrevex.codenamefin;

import welrevex.koolengine.graphics.KBitmap;
import welrevex.koolengine.graphics.KFont;

/**
 * Holds every bitmap the game draws. All sizes derive from core.width and core.height, so those,
 * core.context and core.canvas must be set before either load method runs.
 */
public class Resources {
	Core core;
	
	//UI fonts
	KFont UIFontBlackSmall, UIFontBlackMedium, UIFontBlackLarge;	
	
	public KBitmap[] NPCMark;
	
	//UI elements
	public KBitmap UIGameLogo;
	public KBitmap[] UIButton, UIButtonPressed, UISoundButton, UIHealthBar, UIInventory, UIDialogue, UIAvatars, UIGooglePlayButton;
	public KBitmap UIPlayGames, UIDPadBase, UIDPadArrowWhiteRight, UIDPadArrowWhiteLeft, UIDPadArrowWhiteUp, UIDPadArrowWhiteDown, UIDPadArrowBlackRight, UIDPadArrowBlackLeft, UIDPadArrowBlackUp, UIDPadArrowBlackDown;
	
	//NPC
	public KBitmap[] NPCArmorGuard, NPCArmorLeatherWest, NPCArmorLeatherEast, NPCArmorLeatherNorthBase, NPCArmorLeatherNorthAnimA, NPCArmorLeatherNorthAnimB, NPCArmorLeatherNorthSwing, NPCArmorLeatherSouthBase, NPCArmorLeatherSouthAnimA, NPCArmorLeatherSouthAnimB, NPCArmorLeatherSouthSwing, NPCArmorLeatherWestSwing, NPCArmorLeatherEastSwing, NPCJewelry, NPCBootsLeatherWest, NPCBootsLeatherEast, NPCBootsLeatherNorth, NPCBootsLeatherSouth, NPCBootsGuardWest, NPCBootsGuardEast, NPCBootsGuardNorth, NPCBootsGuardSouth;
	public KBitmap[] NPCHead1, NPCHead2, NPCHead3, NPCHead4, NPCHead5, NPCHead7, NPCHead8;
	public KBitmap NPCHead6, NPCDeadElder, NPCDead;
	public KBitmap[] NPCSwordsDefault, NPCSwordsDefaultNorth, NPCSwordsSwing1, NPCSwordsSwing1North, NPCSwordsSwing2, NPCSwordsSwing2North, NPCSwordsSwing3, NPCSwordsSwing3North, NPCSwordsSwingSideWest, NPCSwordsSwingSideEast;
	
	//World objects
	public KBitmap[] worldPaths;
	public KBitmap[] worldPlants;
	public KBitmap worldCampfire, worldTree1, worldTree2, worldTree3, worldTree4, worldWell, worldHut, worldBridge, worldHerb, worldPotion;
	
	/*
	 * Variables
	 */
	private boolean loadedCritical=false, loadedUI=false, loadedBitmaps=false;

	public Resources(Core c) {
		core=c;
	}
	
	/**
	 * Loads the logo and the menu buttons. Integer division runs left to right and truncates
	 * first. For a width of 1280, the logo is 1280/3*2 = 852 wide and 426*13/20 = 276 high.
	 */
	public void loadCritical() {
		UIGameLogo=new KBitmap(R.drawable.ui_gamelogo, core.width/3*2, core.width/3*13/20, core.context, core.canvas);
		UIGameLogo.setAlign("hcenter", "vcenter");
		
		//UIloader
		UIButton=new KBitmap[7];
		// Indices are fixed: 0 default, 1 exit, 2 inventory, 3 use, 4 small inventory, 5 stats, 6
		// quo. UIButtonPressed must keep the same order and sizes so a pressed image lines up with
		// its normal one.
		UIButton[0]=new KBitmap(R.drawable.ui_button_default, core.width/4, core.width/4*2/5, core.context, core.canvas);
		UIButton[1]=new KBitmap(R.drawable.ui_button_exit, core.width/15, core.width/15, core.context, core.canvas);
		UIButton[2]=new KBitmap(R.drawable.ui_button_inventory, core.width/15, core.width/15, core.context, core.canvas);
		UIButton[3]=new KBitmap(R.drawable.ui_button_use, core.width/10, core.width/10, core.context, core.canvas);
		UIButton[4]=new KBitmap(R.drawable.ui_button_inventory_small, core.width/15, core.width/15, core.context, core.canvas);
		UIButton[5]=new KBitmap(R.drawable.ui_button_stats, core.width/15, core.width/15, core.context, core.canvas);
		UIButton[6]=new KBitmap(R.drawable.ui_button_quo, core.width/15, core.width/15, core.context, core.canvas);

		UIButton[0].setAlign("hcenter", "top");
		UIButton[1].setAlign("left", "top");
		UIButton[2].setAlign("right", "top");
		UIButton[3].setAlign("vcenter", "hcenter");
		UIButton[4].setAlign("right", "top");
		UIButton[5].setAlign("right", "top");
		UIButton[6].setAlign("right", "top");
		
		UIButtonPressed=new KBitmap[7];
		UIButtonPressed[0]=new KBitmap(R.drawable.ui_button_default_pressed, core.width/4, core.width/4*2/5, core.context, core.canvas);
		UIButtonPressed[1]=new KBitmap(R.drawable.ui_button_exit_pressed, core.width/15, core.width/15, core.context, core.canvas);
		UIButtonPressed[2]=new KBitmap(R.drawable.ui_button_inventory_pressed, core.width/15, core.width/15, core.context, core.canvas);
		UIButtonPressed[3]=new KBitmap(R.drawable.ui_button_use_pressed, core.width/10, core.width/10, core.context, core.canvas);
		UIButtonPressed[4]=new KBitmap(R.drawable.ui_button_inventory_small_pressed, core.width/15, core.width/15, core.context, core.canvas);
		UIButtonPressed[5]=new KBitmap(R.drawable.ui_button_stats_pressed, core.width/15, core.width/15, core.context, core.canvas);
		UIButtonPressed[6]=new KBitmap(R.drawable.ui_button_quo_pressed, core.width/15, core.width/15, core.context, core.canvas);

		UIButtonPressed[0].setAlign("hcenter", "top");
		UIButtonPressed[1].setAlign("left", "top");
		UIButtonPressed[2].setAlign("right", "top");
		UIButtonPressed[3].setAlign("vcenter", "hcenter");
		UIButtonPressed[4].setAlign("right", "top");
		UIButtonPressed[5].setAlign("right", "top");
		UIButtonPressed[6].setAlign("right", "top");
		
		// Index 0 is normal, 1 is pressed and 2 is muted. All three share one size and alignment
		// so they can swap in place.
		UISoundButton=new KBitmap[3];
		UISoundButton[0]=new KBitmap(R.drawable.ui_button_sound, core.width/15, core.width/15, core.context, core.canvas);
		UISoundButton[1]=new KBitmap(R.drawable.ui_button_sound_pressed, core.width/15, core.width/15, core.context, core.canvas);
		UISoundButton[2]=new KBitmap(R.drawable.ui_button_sound_nosound, core.width/15, core.width/15, core.context, core.canvas);
		UISoundButton[0].setAlign("right", "top");
		UISoundButton[1].setAlign("right", "top");
		UISoundButton[2].setAlign("right", "top");
		
		// Even indices are the normal images and the next odd index is their pressed form: sign
		// in, sign out, achievements.
		UIGooglePlayButton=new KBitmap[6];
		UIGooglePlayButton[0]=new KBitmap(R.drawable.ui_button_sign_in, core.width/15, core.width/15, core.context, core.canvas);
		UIGooglePlayButton[1]=new KBitmap(R.drawable.ui_button_sign_in_pressed, core.width/15, core.width/15, core.context, core.canvas);
		UIGooglePlayButton[2]=new KBitmap(R.drawable.ui_button_sign_out, core.width/15, core.width/15, core.context, core.canvas);
		UIGooglePlayButton[3]=new KBitmap(R.drawable.ui_button_sign_out_pressed, core.width/15, core.width/15, core.context, core.canvas);
		UIGooglePlayButton[4]=new KBitmap(R.drawable.ui_button_achievements, core.width/15, core.width/15, core.context, core.canvas);
		UIGooglePlayButton[5]=new KBitmap(R.drawable.ui_button_achievements_pressed, core.width/15, core.width/15, core.context, core.canvas);
		UIGooglePlayButton[0].setAlign("left", "top");
		UIGooglePlayButton[1].setAlign("left", "top");
		UIGooglePlayButton[2].setAlign("left", "top");
		UIGooglePlayButton[3].setAlign("left", "top");
		UIGooglePlayButton[4].setAlign("left", "top");
		UIGooglePlayButton[5].setAlign("left", "top");

		// At a width of 1280 this is 85*35/25 = 119 wide by 85 high, a 35:25 ratio on the button
		// height.
		UIPlayGames=new KBitmap(R.drawable.ui_play_games, core.width/15*35/25, core.width/15, core.context, core.canvas);
		UIPlayGames.setAlign("left", "top");
		// Set last, so it is true only if every bitmap above was created without an exception.
		loadedCritical=true;
	}
	
	//Loads the in-game UI bitmaps
	public void loadUI() {
		// Multiplying before dividing keeps the 343:347 ratio exact. At a width of 1280 this gives
		// 160 wide and 343*160/347 = 158 high.
		UIDPadBase=new KBitmap(R.drawable.ui_dpad_base, core.width/8, 343*(core.width/8)/347, core.context, core.canvas);
		UIDPadBase.setAlign("hcenter", "vcenter");

		// Each arrow is a separate instance because rotate() changes that instance. The unrotated
		// image serves as Right, and 180, 270 and 90 are paired with Left, Up and Down.
		UIDPadArrowWhiteRight=new KBitmap(R.drawable.ui_dpad_arrow_white, core.width/10, (core.width/10)*13/20, core.context, core.canvas);
		UIDPadArrowWhiteRight.setAlign("hcenter", "vcenter");
		
		UIDPadArrowWhiteLeft=new KBitmap(R.drawable.ui_dpad_arrow_white, core.width/10, (core.width/10)*13/20, core.context, core.canvas);
		UIDPadArrowWhiteLeft.setAlign("hcenter", "vcenter");
		UIDPadArrowWhiteLeft.rotate(180);
		
		UIDPadArrowWhiteUp=new KBitmap(R.drawable.ui_dpad_arrow_white, core.width/10, (core.width/10)*13/20, core.context, core.canvas);
		UIDPadArrowWhiteUp.setAlign("hcenter", "vcenter");
		UIDPadArrowWhiteUp.rotate(270);
		
		UIDPadArrowWhiteDown=new KBitmap(R.drawable.ui_dpad_arrow_white, core.width/10, (core.width/10)*13/20, core.context, core.canvas);
		UIDPadArrowWhiteDown.setAlign("hcenter", "vcenter");
		UIDPadArrowWhiteDown.rotate(90);
		
		UIDPadArrowBlackRight=new KBitmap(R.drawable.ui_dpad_arrow_black, core.width/10, (core.width/10)*13/20, core.context, core.canvas);
		UIDPadArrowBlackRight.setAlign("hcenter", "vcenter");
		
		UIDPadArrowBlackLeft=new KBitmap(R.drawable.ui_dpad_arrow_black, core.width/10, (core.width/10)*13/20, core.context, core.canvas);
		UIDPadArrowBlackLeft.setAlign("hcenter", "vcenter");
		UIDPadArrowBlackLeft.rotate(180);
		
		UIDPadArrowBlackUp=new KBitmap(R.drawable.ui_dpad_arrow_black, core.width/10, (core.width/10)*13/20, core.context, core.canvas);
		UIDPadArrowBlackUp.setAlign("hcenter", "vcenter");
		UIDPadArrowBlackUp.rotate(270);
		
		UIDPadArrowBlackDown=new KBitmap(R.drawable.ui_dpad_arrow_black, core.width/10, (core.width/10)*13/20, core.context, core.canvas);
		UIDPadArrowBlackDown.setAlign("hcenter", "vcenter");
		UIDPadArrowBlackDown.rotate(90);
		
		UIHealthBar=new KBitmap[2];
		// Six times the button size in width. At a width of 1280 that is 85*12/2 = 510.
		UIHealthBar[0]=new KBitmap(R.drawable.ui_hpbar_outline, core.width/15*12/2, core.width/15, core.context, core.canvas);
		UIHealthBar[1]=new KBitmap(R.drawable.ui_hpbar_filled, core.width/15*12/2, core.width/15, core.context, core.canvas);
		UIHealthBar[0].setAlign("right", "top");
		UIHealthBar[1].setAlign("right", "top");
		
		// Four squares fill the height left under a top row of width/15 buttons. At 1280x720 this
		// is (720-85)/4 = 158.
		int inventorySquare=(core.height-core.width/15)/4;
		UIDialogue=new KBitmap[3];
		// Keeps the 960:358 ratio across the full width. At a width of 1280 it is 477 high.
		UIDialogue[0]=new KBitmap(R.drawable.ui_dialogue_field, core.width, 358*core.width/960, core.context, core.canvas);
		UIDialogue[1]=new KBitmap(R.drawable.ui_square_field, inventorySquare, inventorySquare, core.context, core.canvas);
		UIDialogue[2]=new KBitmap(R.drawable.ui_square_field_pressed, inventorySquare, inventorySquare, core.context, core.canvas);
		UIDialogue[0].setAlign("hcenter", "bottom");
		UIDialogue[1].setAlign("hcenter", "top");
		UIDialogue[2].setAlign("hcenter", "top");
		
		KBitmap[] UINPCAvatar=new KBitmap[9];
		// Avatars are 4/5 of a square wide. Index 0 is head 1 and index 1 is the game logo at a
		// 13:40 ratio. From index 2 on, the index equals the head number.
		UINPCAvatar[0]=new KBitmap(R.drawable.npc_head_1_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		UINPCAvatar[1]=new KBitmap(R.drawable.ui_gamelogo, 4*inventorySquare/5, 4*inventorySquare/5*13/40, core.context, core.canvas);
		UINPCAvatar[2]=new KBitmap(R.drawable.npc_head_2_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		UINPCAvatar[3]=new KBitmap(R.drawable.npc_head_3_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		UINPCAvatar[4]=new KBitmap(R.drawable.npc_head_4_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		UINPCAvatar[5]=new KBitmap(R.drawable.npc_head_5_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		UINPCAvatar[6]=new KBitmap(R.drawable.npc_head_6_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		UINPCAvatar[7]=new KBitmap(R.drawable.npc_head_7_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		UINPCAvatar[8]=new KBitmap(R.drawable.npc_head_8_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		// Alias of the local array, so the alignment calls below act on the same bitmaps.
		UIAvatars=UINPCAvatar;
		UIAvatars[0].setAlign("hcenter", "vcenter");
		UIAvatars[1].setAlign("hcenter", "vcenter");
		UIAvatars[2].setAlign("hcenter", "vcenter");
		UIAvatars[3].setAlign("hcenter", "vcenter");
		UIAvatars[4].setAlign("hcenter", "vcenter");
		UIAvatars[5].setAlign("hcenter", "vcenter");
		UIAvatars[6].setAlign("hcenter", "vcenter");
		UIAvatars[7].setAlign("hcenter", "vcenter");
		UIAvatars[8].setAlign("hcenter", "vcenter");
		
		KBitmap[] UIInv=new KBitmap[10];
		// The width is positive only while core.width/2 exceeds inventorySquare. At 1280x720 that
		// is 640-158 = 482. Indices 0, 6, 7 and 8 are field states that share this size.
		UIInv[0]=new KBitmap(R.drawable.ui_rectangular_field, core.width/2-inventorySquare, inventorySquare/3*2, core.context, core.canvas);
		UIInv[1]=new KBitmap(R.drawable.npc_sword_shortsword_front, inventorySquare/4, inventorySquare/4*3, core.context, core.canvas);
		UIInv[2]=new KBitmap(R.drawable.npc_armor_leather_front, inventorySquare/2, inventorySquare/2*87/60, core.context, core.canvas);
		// The division by 2.5 is done in double. At a square of 158 this gives 63 by 126.
		UIInv[3]=new KBitmap(R.drawable.npc_boots_leather_front_anim_stand, (int)(inventorySquare/2.5), (int)(inventorySquare/2.5*2/1), core.context, core.canvas);
		// inventorySquare/3 truncates before the double multiply. At 158 this gives 52 by 114.
		UIInv[4]=new KBitmap(R.drawable.npc_jewelry_round, inventorySquare/3, (int)(inventorySquare/3*2.2), core.context, core.canvas);
		UIInv[5]=new KBitmap(R.drawable.world_herb, inventorySquare/3, inventorySquare/3*700/347, core.context, core.canvas);
		UIInv[6]=new KBitmap(R.drawable.ui_rectangular_field_pressed, core.width/2-inventorySquare, inventorySquare/3*2, core.context, core.canvas);
		UIInv[7]=new KBitmap(R.drawable.ui_rectangular_field_selected, core.width/2-inventorySquare, inventorySquare/3*2, core.context, core.canvas);
		UIInv[8]=new KBitmap(R.drawable.ui_rectangular_field_selected_pressed, core.width/2-inventorySquare, inventorySquare/3*2, core.context, core.canvas);
		// Keeps the 66:319 ratio. It is aligned by its bottom edge, unlike the fields.
		UIInv[9]=new KBitmap(R.drawable.ui_mark, inventorySquare/9, (inventorySquare/9)*319/66, core.context, core.canvas);
		UIInventory=UIInv;
		UIInventory[0].setAlign("left", "top");
		UIInventory[1].setAlign("hcenter", "vcenter");
		UIInventory[2].setAlign("hcenter", "vcenter");
		UIInventory[3].setAlign("hcenter", "vcenter");
		UIInventory[4].setAlign("hcenter", "vcenter");
		UIInventory[5].setAlign("hcenter", "vcenter");				
		UIInventory[6].setAlign("left", "top");				
		UIInventory[7].setAlign("left", "top");				
		UIInventory[8].setAlign("left", "top");				
		UIInventory[9].setAlign("left", "bottom");				
		loadedUI=true;
	}
}

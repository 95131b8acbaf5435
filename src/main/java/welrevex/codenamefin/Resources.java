/*
 * Builds, sizes and hands out the game's bitmaps and fonts, scaling each one from the screen and
 * sprite measures that Core holds. The constructor makes the three fonts at once. loadCritical,
 * loadUI, loadBitmaps and loadGameBitmaps each fill one group of public fields and then set their
 * own flag, and resetAlign checks all four flags before it touches any field. The KFont and
 * KBitmap getters turn string keys into fixed array slots and fall back to a fixed default for
 * unknown keys, so a key only works after the load method that fills its slot has run.
 * getTargetTable and playSound stand apart from the bitmaps.
 */
package welrevex.codenamefin;

import welrevex.koolengine.graphics.KBitmap;
import welrevex.koolengine.graphics.KFont;

/**
 * Holds one KBitmap object per sprite variant instead of transforming a shared image when it is
 * drawn. Where a mirrored or rotated view is needed, the same drawable is loaded again as its own
 * KBitmap and flipped or rotated once while loading. Every size is worked out when its load method
 * runs, so the fields match the screen that Core reported at that moment; nothing here recomputes
 * them later, and resetAlign only reapplies alignment.
 */
public class Resources {
	/**
	 * The Core passed to the constructor supplies the screen width and height, heroWidth,
	 * bitmapScale, the context and canvas given to each KBitmap and KFont, and the sound state
	 * read by playSound; these are read through core at each load call, not copied into this
	 * class.
	 */
	Core core;
	
	//UI fonts
	KFont UIFontBlackSmall, UIFontBlackMedium, UIFontBlackLarge;	
	
	//UI elements
	public KBitmap UIGameLogo;
	/**
	 * getUIKBitmap fixes what each slot means. UIButton and UIButtonPressed pair up by index: 0
	 * default, 1 exit, 2 inventory, 3 the one keyed as attack, 4 small inventory, 5 the one keyed
	 * as attributes, 6 quo. A new button must therefore go at the same index in both arrays and in
	 * the getter.
	 */
	public KBitmap[] UIButton, UIButtonPressed, UISoundButton, UIHealthBar, UIInventory, UIDialogue, UIAvatars;
	/**
	 * Six entries in three released and pressed pairs: sign-in at 0 and 1, sign-out at 2 and 3,
	 * achievements at 4 and 5. This order matches both the drawables loaded in loadCritical and
	 * the keys in getUIKBitmap.
	 */
	public KBitmap[] UIGooglePlayButton;
	/**
	 * The eight arrows come from two drawables, white and black. Each direction is a separate
	 * KBitmap, so the rotation applied to it once in loadUI belongs to that object alone.
	 */
	public KBitmap UIPlayGames, UIDPadBase, UIDPadArrowWhiteRight, UIDPadArrowWhiteLeft, UIDPadArrowWhiteUp, UIDPadArrowWhiteDown, UIDPadArrowBlackRight, UIDPadArrowBlackLeft, UIDPadArrowBlackUp, UIDPadArrowBlackDown;
	
	//NPC
	public KBitmap NPCDead;
	public KBitmap NPCDeadElder;
	/**
	 * A one-element array. Index 0 is its only slot; getUIKBitmap reads it both for its mark key
	 * and as its fallback, and resetAlign reads it too.
	 */
	public KBitmap[] NPCMark;
	
	/**
	 * Each four-entry head array holds front, side, mirrored side and back, and getNPCKBitmap
	 * relies on that order: a left key reads index 1, a right key index 2 and a back key index 3.
	 */
	public KBitmap[] NPCHead1;
	public KBitmap[] NPCHead2;
	public KBitmap[] NPCHead3;
	public KBitmap[] NPCHead4;
	public KBitmap[] NPCHead5;
	/**
	 * This head is loaded from a front drawable only, so it is a single bitmap rather than an
	 * array.
	 */
	public KBitmap NPCHead6;
	public KBitmap[] NPCHead7;
	/**
	 * Unlike the other head arrays, this one has three entries (front, side and mirrored side), so
	 * it has no index 3.
	 */
	public KBitmap[] NPCHead8;
	
	/**
	 * Every sword array keeps the same order, shortsword at index 0 and sabre at index 1.
	 * getNPCKBitmap picks the blade by index and the pose by array.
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
	 * Index 0 is the body, anchored at its bottom centre. Indices 1 to 6 are arm frames anchored
	 * at their right edge, and 2 to 6 are turned a few degrees. getNPCKBitmap maps 1 to the
	 * standing arms, 2 to the reverse arms and 3 to 6 to the four front-arm frames. The east array
	 * keeps the same layout.
	 */
	public KBitmap[] NPCArmorLeatherWest;
	public KBitmap[] NPCArmorLeatherWestSwing;
	
	public KBitmap[] NPCArmorLeatherEast;
	public KBitmap[] NPCArmorLeatherEastSwing;
	
	public KBitmap[] NPCBootsLeatherEast;
	public KBitmap[] NPCBootsGuardEast;
	
	/**
	 * Index 0 is the body, and 1 and 2 are the two standing arms, anchored right and left. The
	 * AnimA and AnimB arrays that follow hold the same six arm frames, with B flipped, one set per
	 * arm.
	 */
	public KBitmap[] NPCArmorLeatherNorthBase;
	public KBitmap[] NPCArmorLeatherNorthAnimA;
	public KBitmap[] NPCArmorLeatherNorthAnimB;
	public KBitmap[] NPCArmorLeatherNorthSwing;
	
	public KBitmap[] NPCBootsLeatherNorth;
	public KBitmap[] NPCBootsGuardNorth;
	
	public KBitmap[] NPCArmorLeatherSouthBase;
	public KBitmap[] NPCArmorLeatherSouthAnimA;
	public KBitmap[] NPCArmorLeatherSouthAnimB;
	public KBitmap[] NPCArmorLeatherSouthSwing;
	
	public KBitmap[] NPCBootsLeatherSouth;
	public KBitmap[] NPCBootsGuardSouth;
	
	/**
	 * Guard armor slots: 0 front, 1 back, 2 side, and 3 the same side flipped. getNPCKBitmap reads
	 * them under its south, north, west and east keys.
	 */
	public KBitmap[] NPCArmorGuard;
	
	/**
	 * Jewelry slots: 0 round, 1 star, 2 ruby, 3 arrows. This is the order both the drawables and
	 * the getNPCKBitmap keys use.
	 */
	public KBitmap[] NPCJewelry;
	public KBitmap[] NPCBootsLeatherWest;
	public KBitmap[] NPCBootsGuardWest;
	
	//World objects
	public KBitmap[] worldPaths;
	/**
	 * Holds a single bush; getWorldKBitmap reads only index 0.
	 */
	public KBitmap[] worldPlants;
	/**
	 * Single world props. Each has a key in getWorldKBitmap except worldPotion, which getUIKBitmap
	 * returns as the inventory potion icon instead.
	 */
	public KBitmap worldCampfire, worldTree1, worldTree2, worldTree3, worldTree4, worldWell, worldHut, worldBridge, worldHerb, worldPotion;
	
	/*
	 * Variables
	 */
	/**
	 * These four flags gate resetAlign, which reads bitmaps from every group and so needs all
	 * four groups loaded first. loadedBitmaps becomes true only after every NPC array has been
	 * built; if any constructor throws midway, it stays false.
	 */
	private boolean loadedCritical=false, loadedUI=false, loadedBitmaps=false, loadedGameBitmaps=false;

	/**
	 * core.height, core.context and core.canvas must be set before this runs, because the fonts
	 * are built here. Width, heroWidth and bitmapScale are not read until the load methods.
	 */
	public Resources(Core c) {
		core=c;
		// The fonts are built first, because the loading screen types before any load method
		// runs. One sheet holds the printable ASCII letters, 16 to a row, each 32x64 pixels; the
		// sizes are percents of that letter, so a 720 high screen gives letters 29, 44 and 71
		// pixels high.
		char[] letters=new char[95];
		// Index i holds the character with code 32+i, so letters[0] is the space, letters[33] is
		// 'A' and letters[94] is '~'. A length of 95 therefore ends exactly at the last printable
		// ASCII character.
		for (int i=0; i<letters.length; i++) letters[i]=(char)(' '+i);
		// The height is multiplied by 100 before dividing, so the integer quotient keeps its
		// precision: 720*100/1536 is 46, while 720/1536*100 would truncate to 0. All three fonts
		// share one sheet and one letter table and differ only in this last argument.
		UIFontBlackSmall=new KFont(R.drawable.ui_font_black, letters, 32, 64, 16, core.height*100/1536, core.context, core.canvas);
		UIFontBlackMedium=new KFont(R.drawable.ui_font_black, letters, 32, 64, 16, core.height*100/1024, core.context, core.canvas);
		UIFontBlackLarge=new KFont(R.drawable.ui_font_black, letters, 32, 64, 16, core.height*100/640, core.context, core.canvas);
	}
	
	/**
	 * Looks a text up among the app's string resources by its name. A name that no resource has
	 * comes back as it is: "continue" is one, since aapt takes no Java keyword as a name.
	 */
	public String getString(String name) {
		// getIdentifier searches the app package's string resources by name at run time and
		// returns 0 when no string has that name. The next line treats 0 as the miss case.
		int id=core.context.getResources().getIdentifier(name, "string", core.context.getPackageName());
		// On a hit the localized text is returned. On a miss the key itself comes back, so an
		// untranslated key appears as text rather than throwing.
		return id==0 ? name : core.context.getString(id);
	}
	
	/**
	 * Loads the logo and the menu buttons: the regular buttons with their pressed twins, the three
	 * sound button states, the sign-in, sign-out and achievement buttons, and the play games
	 * badge. Sizes scale with core.width only. Each array is created before its slots are filled
	 * and aligned, and loadedCritical is set only after the last bitmap here is built.
	 */
	public void loadCritical() {
		// Division comes before multiplication, so each step truncates. With core.width 1280,
		// 1280/3 is 426, the width is 426*2 = 852 and the height is 426*13/20 = 276.
		UIGameLogo=new KBitmap(R.drawable.ui_gamelogo, core.width/3*2, core.width/3*13/20, core.context, core.canvas);
		UIGameLogo.setAlign("hcenter", "vcenter");
		
		//UIloader
		UIButton=new KBitmap[7];
		// For core.width 1280 the default button is 320 wide and 320*2/5 = 128 high. The square
		// buttons below are 1280/15 = 85 a side, and the one at index 3 is larger at 1280/10 =
		// 128.
		UIButton[0]=new KBitmap(R.drawable.ui_button_default, core.width/4, core.width/4*2/5, core.context, core.canvas);
		UIButton[1]=new KBitmap(R.drawable.ui_button_exit, core.width/15, core.width/15, core.context, core.canvas);
		UIButton[2]=new KBitmap(R.drawable.ui_button_inventory, core.width/15, core.width/15, core.context, core.canvas);
		UIButton[3]=new KBitmap(R.drawable.ui_button_use, core.width/10, core.width/10, core.context, core.canvas);
		UIButton[4]=new KBitmap(R.drawable.ui_button_inventory_small, core.width/15, core.width/15, core.context, core.canvas);
		UIButton[5]=new KBitmap(R.drawable.ui_button_stats, core.width/15, core.width/15, core.context, core.canvas);
		UIButton[6]=new KBitmap(R.drawable.ui_button_quo, core.width/15, core.width/15, core.context, core.canvas);

		// These anchors are repeated exactly for the pressed twins below and again in resetAlign.
		// Changing one without the others makes a button jump when it is pressed or after a reset.
		UIButton[0].setAlign("hcenter", "top");
		UIButton[1].setAlign("left", "top");
		UIButton[2].setAlign("right", "top");
		UIButton[3].setAlign("vcenter", "hcenter");
		UIButton[4].setAlign("right", "top");
		UIButton[5].setAlign("right", "top");
		UIButton[6].setAlign("right", "top");
		
		// Same sizes and order as UIButton, so a pressed image can stand in for the released one
		// at the same index without resizing.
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
		
		// Index 0 is sound on, 1 the pressed state and 2 sound off, as the keys in getUIKBitmap
		// read them.
		UISoundButton=new KBitmap[3];
		UISoundButton[0]=new KBitmap(R.drawable.ui_button_sound, core.width/15, core.width/15, core.context, core.canvas);
		UISoundButton[1]=new KBitmap(R.drawable.ui_button_sound_pressed, core.width/15, core.width/15, core.context, core.canvas);
		UISoundButton[2]=new KBitmap(R.drawable.ui_button_sound_nosound, core.width/15, core.width/15, core.context, core.canvas);
		UISoundButton[0].setAlign("right", "top");
		UISoundButton[1].setAlign("right", "top");
		UISoundButton[2].setAlign("right", "top");
		
		UIGooglePlayButton=new KBitmap[6];
		UIGooglePlayButton[0]=new KBitmap(R.drawable.ui_button_sign_in, core.width/15, core.width/15, core.context, core.canvas);
		UIGooglePlayButton[1]=new KBitmap(R.drawable.ui_button_sign_in_pressed, core.width/15, core.width/15, core.context, core.canvas);
		UIGooglePlayButton[2]=new KBitmap(R.drawable.ui_button_sign_out, core.width/15, core.width/15, core.context, core.canvas);
		UIGooglePlayButton[3]=new KBitmap(R.drawable.ui_button_sign_out_pressed, core.width/15, core.width/15, core.context, core.canvas);
		UIGooglePlayButton[4]=new KBitmap(R.drawable.ui_button_achievements, core.width/15, core.width/15, core.context, core.canvas);
		UIGooglePlayButton[5]=new KBitmap(R.drawable.ui_button_achievements_pressed, core.width/15, core.width/15, core.context, core.canvas);
		// All six anchor at their top left, unlike the sound buttons just above, which anchor at
		// their top right.
		UIGooglePlayButton[0].setAlign("left", "top");
		UIGooglePlayButton[1].setAlign("left", "top");
		UIGooglePlayButton[2].setAlign("left", "top");
		UIGooglePlayButton[3].setAlign("left", "top");
		UIGooglePlayButton[4].setAlign("left", "top");
		UIGooglePlayButton[5].setAlign("left", "top");

		// The badge is wider than the square buttons it sits with: for core.width 1280 it is
		// 85*35/25 = 119 wide and 85 high.
		UIPlayGames=new KBitmap(R.drawable.ui_play_games, core.width/15*35/25, core.width/15, core.context, core.canvas);
		UIPlayGames.setAlign("left", "top");
		loadedCritical=true;
	}
	
	//Loads the in-game UI bitmaps
	public void loadUI() {
		// For core.width 1280 the base is 160 wide and 343*160/347 = 158 high. Here the product is
		// taken before the division, unlike the logo, so only one truncation happens.
		UIDPadBase=new KBitmap(R.drawable.ui_dpad_base, core.width/8, 343*(core.width/8)/347, core.context, core.canvas);
		UIDPadBase.setAlign("hcenter", "vcenter");

		// For core.width 1280 each arrow is 128 by 128*13/20 = 83. Right is the drawable as
		// loaded; left, up and down are the same drawable turned 180, 270 and 90 degrees on their
		// own KBitmap objects.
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
		
		// The black set repeats the white one with the other drawable, using the same size,
		// alignment and rotations, so either colour can be drawn per direction at the same point.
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
		
		// Outline and fill share one size, 85*12/2 = 510 by 85 for core.width 1280, and one
		// top-right anchor, so the fill can be drawn over the outline at the same point.
		UIHealthBar=new KBitmap[2];
		UIHealthBar[0]=new KBitmap(R.drawable.ui_hpbar_outline, core.width/15*12/2, core.width/15, core.context, core.canvas);
		UIHealthBar[1]=new KBitmap(R.drawable.ui_hpbar_filled, core.width/15*12/2, core.width/15, core.context, core.canvas);
		UIHealthBar[0].setAlign("right", "top");
		UIHealthBar[1].setAlign("right", "top");
		
		// Splits the screen height left after one small-button height into four: for 1280 by 720,
		// (720-85)/4 = 158. The square fields, avatars and inventory icons below all scale from
		// this number.
		int inventorySquare=(core.height-core.width/15)/4;
		UIDialogue=new KBitmap[3];
		// The dialogue field spans the full width and is 358*1280/960 = 477 high on a 1280 wide
		// screen, anchored at its bottom centre.
		UIDialogue[0]=new KBitmap(R.drawable.ui_dialogue_field, core.width, 358*core.width/960, core.context, core.canvas);
		UIDialogue[1]=new KBitmap(R.drawable.ui_square_field, inventorySquare, inventorySquare, core.context, core.canvas);
		UIDialogue[2]=new KBitmap(R.drawable.ui_square_field_pressed, inventorySquare, inventorySquare, core.context, core.canvas);
		UIDialogue[0].setAlign("hcenter", "bottom");
		UIDialogue[1].setAlign("hcenter", "top");
		UIDialogue[2].setAlign("hcenter", "top");
		
		// Nine avatars, indexed as getAvatarKBitmap reads them. With inventorySquare 158, each is
		// 4*158/5 = 126 wide and 126*7/5 = 176 high, the head ratio used in loadBitmaps. The
		// exception is index 1, which reuses the logo drawable at 126*13/40 = 40 high.
		KBitmap[] UINPCAvatar=new KBitmap[9];
		UINPCAvatar[0]=new KBitmap(R.drawable.npc_head_1_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		UINPCAvatar[1]=new KBitmap(R.drawable.ui_gamelogo, 4*inventorySquare/5, 4*inventorySquare/5*13/40, core.context, core.canvas);
		UINPCAvatar[2]=new KBitmap(R.drawable.npc_head_2_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		UINPCAvatar[3]=new KBitmap(R.drawable.npc_head_3_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		UINPCAvatar[4]=new KBitmap(R.drawable.npc_head_4_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		UINPCAvatar[5]=new KBitmap(R.drawable.npc_head_5_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		UINPCAvatar[6]=new KBitmap(R.drawable.npc_head_6_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		UINPCAvatar[7]=new KBitmap(R.drawable.npc_head_7_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		UINPCAvatar[8]=new KBitmap(R.drawable.npc_head_8_front, 4*inventorySquare/5, 4*inventorySquare/5*7/5, core.context, core.canvas);
		// The field is assigned only after all nine bitmaps exist. If a constructor throws,
		// UIAvatars keeps its earlier value instead of holding a part-filled array.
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
		
		// Slots: 0 plain rectangular field, 6 pressed, 7 selected, 8 selected and pressed; 1 to 5
		// the sword, armor, boots, jewelry and herb icons; and 9 the new-item mark. The four
		// fields are core.width/2 - inventorySquare wide, 640-158 = 482 for 1280 by 720, and
		// 158/3*2 = 104 high.
		KBitmap[] UIInv=new KBitmap[10];
		UIInv[0]=new KBitmap(R.drawable.ui_rectangular_field, core.width/2-inventorySquare, inventorySquare/3*2, core.context, core.canvas);
		UIInv[1]=new KBitmap(R.drawable.npc_sword_shortsword_front, inventorySquare/4, inventorySquare/4*3, core.context, core.canvas);
		UIInv[2]=new KBitmap(R.drawable.npc_armor_leather_front, inventorySquare/2, inventorySquare/2*87/60, core.context, core.canvas);
		// The casts truncate a double: 158/2.5 is 63.2, giving a width of 63, and the height is
		// (int)(126.4) = 126. The 2/1 is an int division equal to 2, so it only doubles the value.
		UIInv[3]=new KBitmap(R.drawable.npc_boots_leather_front_anim_stand, (int)(inventorySquare/2.5), (int)(inventorySquare/2.5*2/1), core.context, core.canvas);
		// inventorySquare/3 is an int division, 52 for 158. Only its product with 2.2 is a double,
		// and (int)(114.4) = 114.
		UIInv[4]=new KBitmap(R.drawable.npc_jewelry_round, inventorySquare/3, (int)(inventorySquare/3*2.2), core.context, core.canvas);
		UIInv[5]=new KBitmap(R.drawable.world_herb, inventorySquare/3, inventorySquare/3*700/347, core.context, core.canvas);
		UIInv[6]=new KBitmap(R.drawable.ui_rectangular_field_pressed, core.width/2-inventorySquare, inventorySquare/3*2, core.context, core.canvas);
		UIInv[7]=new KBitmap(R.drawable.ui_rectangular_field_selected, core.width/2-inventorySquare, inventorySquare/3*2, core.context, core.canvas);
		UIInv[8]=new KBitmap(R.drawable.ui_rectangular_field_selected_pressed, core.width/2-inventorySquare, inventorySquare/3*2, core.context, core.canvas);
		// The mark is 158/9 = 17 wide and 17*319/66 = 82 high, anchored at its bottom left.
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

	/**
	 * Loads the NPC sprite parts: dead bodies, the mark, the head sets, sword poses, and armor and
	 * boots frames for each facing. Sizes come from core.bitmapScale, except the two dead bodies,
	 * which use core.heroWidth. Where a frame needs mirroring or tilting, a separate KBitmap of
	 * the same drawable is built and flipped or rotated here once, so getNPCKBitmap can hand out
	 * finished frames.
	 */
	public void loadBitmaps(){
		// The cast covers only the width product, and the height then uses integer arithmetic.
		// With heroWidth 33 this gives (int)(69.3) = 69 wide and 69*5/8 = 43 high; the elder below
		// gives (int)(79.2) = 79 and 79*143/140 = 80.
		NPCDead = new KBitmap(R.drawable.npc_dead, (int)(core.heroWidth*2.1), (int)(core.heroWidth*2.1)*(5)/(8), core.context, core.canvas);
		NPCDead.setAlign("hcenter", "bottom");
		
		NPCDeadElder = new KBitmap(R.drawable.npc_dead_elder, (int)(core.heroWidth*2.4), (int)(core.heroWidth*2.4)*(143)/(140), core.context, core.canvas);
		NPCDeadElder.setAlign("hcenter", "bottom");
		
		
		// With bitmapScale 20 the mark is 2*20/3 = 13 wide and 13*319/66 = 62 high. It uses the
		// drawable of the UI new-item mark, but at a size tied to the NPC scale rather than to
		// inventorySquare.
		NPCMark = new KBitmap[]{
				new KBitmap(R.drawable.ui_mark, (int)(2*core.bitmapScale/3), (int)(2*core.bitmapScale/3)*319/66, core.context, core.canvas),
		};
		NPCMark[0].setAlign("hcenter", "bottom");


		// With bitmapScale 20 each head is 20 by 20*7/5 = 28. Indices 1 and 2 load the same side
		// drawable as separate objects, so flipping index 2 below gives the mirrored side while
		// index 1 keeps the original.
		NPCHead1 = new KBitmap[]{
			new KBitmap(R.drawable.npc_head_1_front, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_1_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_1_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_1_back, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
		};
		for (int i=0; i<NPCHead1.length; i++){
			NPCHead1[i].setAlign("hcenter", "bottom");
		}
		// Only index 2 is flipped, which makes it the opposite side view that getNPCKBitmap
		// returns for right keys.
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
		
		
		// Loaded from the front drawable only; getNPCKBitmap returns it for a single front key,
		// and no side or back frame is built for it.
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
		
		
		// Only a front view and two side views. The flip of index 2 below therefore acts on the
		// last valid index.
		NPCHead8 = new KBitmap[]{
			new KBitmap(R.drawable.npc_head_8_front, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_8_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
			new KBitmap(R.drawable.npc_head_8_side, core.bitmapScale, core.bitmapScale*7/5, core.context, core.canvas),
		};
		for (int i=0; i<NPCHead8.length; i++){
			NPCHead8[i].setAlign("hcenter", "bottom");
		}
		NPCHead8[2].flip("horizontally");
		
		
		// Default sword poses: 20 by 20*3 = 60 at bitmapScale 20, centred both ways and neither
		// rotated nor flipped.
		NPCSwordsDefault = new KBitmap[]{
				new KBitmap(R.drawable.npc_sword_shortsword_front, core.bitmapScale, core.bitmapScale*3, core.context, core.canvas),
				new KBitmap(R.drawable.npc_sword_sabre_front, core.bitmapScale, core.bitmapScale*3, core.context, core.canvas),
		};
		
		
		// The swing arrays have the same size as the default poses, since the (int)(x*1) casts
		// leave bitmapScale unchanged. They differ only in the rotation applied below: Swing1 300
		// degrees, Swing2 60, Swing3 30, SideWest 270 and SideEast 90.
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
		for (int i=0; i<NPCSwordsDefault.length; i++){
			NPCSwordsDefault[i].setAlign("hcenter", "vcenter");
		}
		// Each of these loops aligns and rotates every entry of its array, shortsword and sabre
		// alike, so both blades share a pose's angle.
		for (int i=0; i<NPCSwordsSwing1.length; i++){
			NPCSwordsSwing1[i].setAlign("hcenter", "vcenter");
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
		for (int i=0; i<NPCSwordsSwingSideWest.length; i++){
			NPCSwordsSwingSideWest[i].setAlign("hcenter", "vcenter");
			NPCSwordsSwingSideWest[i].rotate(270);
		}
		for (int i=0; i<NPCSwordsSwingSideEast.length; i++){
			NPCSwordsSwingSideEast[i].setAlign("hcenter", "vcenter");
			NPCSwordsSwingSideEast[i].rotate(90);
		}
		
		
		// These repeat the four front sword arrays with the same sizes and rotations, then flip
		// each entry horizontally. getNPCKBitmap reads the three North swing arrays under its
		// sword swing south keys.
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
		
		
		// At bitmapScale 20 the body at index 0 is 25 by (int)(52.5) = 52, and each arm frame is
		// 44 by 66. Indices 1 and 2 share one arm drawable, as do 3, 4 and 5; each is still its
		// own object, so its rotation below stays separate.
		NPCArmorLeatherWest = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_side, (int)(core.bitmapScale*1.25f), (int)(core.bitmapScale*1.25f*105f/50f), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_a, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*120.0/80.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_a, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*120.0/80.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_b, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*120.0/80.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_b, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*120.0/80.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_b, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*120.0/80.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_2, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*120.0/80.0), core.context, core.canvas),
		};
		
		NPCArmorLeatherWest[0].setAlign("hcenter", "bottom");
		
		// Index 0 stays centred, while the arm frames anchor at their right edge. The east array
		// anchors them at the left edge instead.
		for (int i=1; i<NPCArmorLeatherWest.length; i++){		
			NPCArmorLeatherWest[i].setAlign("right", "bottom");		
		}
		
		
		// Index 2 is turned 355 degrees; 3, 4 and 5 are turned 10, 20 and 350; and 6 is turned 10.
		// Index 1 stays as loaded.
		NPCArmorLeatherWest[2].rotate(355);
		NPCArmorLeatherWest[3].rotate(10);
		NPCArmorLeatherWest[4].rotate(20);
		NPCArmorLeatherWest[5].rotate(350);
		NPCArmorLeatherWest[6].rotate(10);
		
		
		// At bitmapScale 20 each swing frame is 68 wide, because the float 3.4f is slightly above
		// 3.4 and the cast truncates 68.0000019. Its height is (int)(41.85) = 41.
		NPCArmorLeatherWestSwing = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_side_swing_1, (int)(core.bitmapScale*3.4f), (int)(core.bitmapScale*3.4f*8f/13f), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_swing_2, (int)(core.bitmapScale*3.4f), (int)(core.bitmapScale*3.4f*8f/13f), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_swing_3, (int)(core.bitmapScale*3.4f), (int)(core.bitmapScale*3.4f*8f/13f), core.context, core.canvas),
		};
		for (int i=0; i<NPCArmorLeatherWestSwing.length; i++){
			NPCArmorLeatherWestSwing[i].setAlign("right", "bottom");
		}
		
		
		// All seven frames, the stand pose then six walk frames, share one size: 84 by
		// (int)(77.78) = 77 at bitmapScale 20. getNPCKBitmap reads index 0 as standing and 1 to 6
		// as the numbered frames.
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
		

		// The sizes equal the west ones because 21/10 and 3/2 are 105/50 and 120/80 reduced: both
		// give 25 by 52 and 44 by 66 at bitmapScale 20.
		NPCArmorLeatherEast = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_side, (int)(core.bitmapScale*1.25f), (int)(core.bitmapScale*1.25f*21f/10f), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_a, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*3.0/2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_a, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*3.0/2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_b, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*3.0/2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_b, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*3.0/2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_1_b, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*3.0/2.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_2, (int)(core.bitmapScale*2.2), (int)(core.bitmapScale*2.2*3.0/2.0), core.context, core.canvas),
		};
		
		
		NPCArmorLeatherEast[0].setAlign("hcenter", "bottom");
		// Only the body is flipped at this point; the arm frames are flipped after their rotations
		// below.
		NPCArmorLeatherEast[0].flip("horizontally");
		
		// The arm frames anchor at their left edge here, where the west frames anchor at the
		// right.
		for (int i=1; i<NPCArmorLeatherEast.length; i++){		
			NPCArmorLeatherEast[i].setAlign("left", "bottom");		
		}
		
		
		// The angles are the west ones unchanged; the flip that follows is applied on top of them.
		NPCArmorLeatherEast[2].rotate(355);
		NPCArmorLeatherEast[3].rotate(10);
		NPCArmorLeatherEast[4].rotate(20);
		NPCArmorLeatherEast[5].rotate(350);
		NPCArmorLeatherEast[6].rotate(10);
		
		// Starting at 1 skips the body, which was flipped above; including index 0 here would flip
		// it a second time.
		for (int i=1; i<NPCArmorLeatherEast.length; i++){
			NPCArmorLeatherEast[i].flip("horizontally");
		}
		
		
		NPCArmorLeatherEastSwing = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_side_swing_1, (int)(core.bitmapScale*3.4f), (int)(core.bitmapScale*3.4f*8f/13f), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_swing_2, (int)(core.bitmapScale*3.4f), (int)(core.bitmapScale*3.4f*8f/13f), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_side_swing_3, (int)(core.bitmapScale*3.4f), (int)(core.bitmapScale*3.4f*8f/13f), core.context, core.canvas),
		};
		// Same sizes as the west swing frames, but anchored left and flipped instead of anchored
		// right.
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
		// Same drawables and sizes as the west boots, with each frame flipped, so the east boots
		// are the west boots mirrored.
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
		
		
		// At bitmapScale 20 the body is (int)(36.2) = 36 wide and 36*87/60 = 52 high, with the
		// height computed in integers after the cast. The two standing arms are 50 by (int)(66.7)
		// = 66.
		NPCArmorLeatherNorthBase = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_back, (int)(core.bitmapScale*1.81), (int)(core.bitmapScale*1.81)*87/(60), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_stand_a, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_stand_b, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
		};
		
		
		// The two standing arms anchor on opposite edges, right for index 1 and left for index 2,
		// and neither is flipped.
		NPCArmorLeatherNorthBase[0].setAlign("hcenter", "bottom");
		NPCArmorLeatherNorthBase[1].setAlign("right", "bottom");
		NPCArmorLeatherNorthBase[2].setAlign("left", "bottom");


		// Six arm frames that getNPCKBitmap keys as running_arm_a_1 to _6, anchored at their right
		// edge.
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
		
		
		// The same six drawables as AnimA, built again so that this set can be flipped without
		// touching AnimA. getNPCKBitmap keys them as running_arm_b_1 to _6.
		NPCArmorLeatherNorthAnimB = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_back_anim_1, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_2, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_3, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_4, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_5, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_anim_6, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*20.0/15.0), core.context, core.canvas),
		};
		
		// The flip and the left alignment run as two passes here, while the south set does both in
		// one loop; either way each entry ends up flipped and anchored left.
		for (int i=0; i<NPCArmorLeatherNorthAnimB.length; i++){
			NPCArmorLeatherNorthAnimB[i].flip("horizontally");
		}
		for (int i=0; i<NPCArmorLeatherNorthAnimB.length; i++){
			NPCArmorLeatherNorthAnimB[i].setAlign("left", "bottom");
		}
		
		
		// Three swing frames, centred both ways, 3.3 times bitmapScale wide and 74/100 of that
		// width high.
		NPCArmorLeatherNorthSwing = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_back_swing_1, (int)(core.bitmapScale*3.3), (int)(core.bitmapScale*3.3*74.0/100.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_swing_2, (int)(core.bitmapScale*3.3), (int)(core.bitmapScale*3.3*74.0/100.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_back_swing_3, (int)(core.bitmapScale*3.3), (int)(core.bitmapScale*3.3*74.0/100.0), core.context, core.canvas),
		};
		for (int i=0; i<NPCArmorLeatherNorthSwing.length; i++){
			NPCArmorLeatherNorthSwing[i].setAlign("hcenter", "vcenter");
		}
		
		
		// Seven frames, the stand pose then six walk frames, where 4 to 6 reload the drawables of
		// 1 to 3. At bitmapScale 20 each is (int)(39.2) = 39 by 80.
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
		// Flipping the second half makes frames 4 to 6 mirror images of 1 to 3, so the six walk
		// frames come from three drawables.
		NPCBootsLeatherNorth[4].flip("horizontally");
		NPCBootsLeatherNorth[5].flip("horizontally");
		NPCBootsLeatherNorth[6].flip("horizontally");
		
		
		// Guard boots use their own scale, 36 wide and 72 high at bitmapScale 20 against 39 by 80
		// for leather. They keep the same stand-plus-six layout and the same flips on 4 to 6.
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
		
		
		// Body plus two standing arms. Unlike the north base, both arms load the one front
		// drawable, and index 2 is flipped so it serves as the other arm.
		NPCArmorLeatherSouthBase = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_front, (int)(core.bitmapScale*1.81), (int)(core.bitmapScale*1.81)*87/(60), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_anim_stand, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_anim_stand, (int)(core.bitmapScale*2.5), (int)(core.bitmapScale*2.5*4.0/3.0), core.context, core.canvas),
		};
		NPCArmorLeatherSouthBase[0].setAlign("hcenter", "bottom");
		NPCArmorLeatherSouthBase[1].setAlign("right", "bottom");
		NPCArmorLeatherSouthBase[2].setAlign("left", "bottom");
		NPCArmorLeatherSouthBase[2].flip("horizontally");
		
		
		// Front arm frames keyed running_arm_a_1 to _6 for the south facing. AnimB below reloads
		// the same six drawables for the flipped other arm.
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
		
		
		// The three swing frames share the width 20*3.5 = 70 at bitmapScale 20 but each has its
		// own height: 70*27/50 = 37.8 gives 37, 70*35/53 = 46.2 gives 46, and 70*30/53 = 39.6
		// gives 39.
		NPCArmorLeatherSouthSwing = new KBitmap[]{
				new KBitmap(R.drawable.npc_armor_leather_front_swing_1, (int)(core.bitmapScale*3.5), (int)(core.bitmapScale*3.5*27.0/50.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_swing_2, (int)(core.bitmapScale*3.5), (int)(core.bitmapScale*3.5*35.0/53.0), core.context, core.canvas),
				new KBitmap(R.drawable.npc_armor_leather_front_swing_3, (int)(core.bitmapScale*3.5), (int)(core.bitmapScale*3.5*30.0/53.0), core.context, core.canvas),
		};
		for (int i=0; i<NPCArmorLeatherSouthSwing.length; i++){ 
			NPCArmorLeatherSouthSwing[i].setAlign("hcenter", "vcenter");
		}
		
		
		// Eight entries: the usual stand pose and six walk frames, plus a swing frame at index 7
		// that getNPCKBitmap keys as boots_leather_south_swing. Index 7 is not flipped below.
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
		NPCBootsLeatherSouth[4].flip("horizontally");
		NPCBootsLeatherSouth[5].flip("horizontally");
		NPCBootsLeatherSouth[6].flip("horizontally");
		
		
		// Follows the north guard layout: seven entries and no swing frame, so unlike the leather
		// south array this one has no index 7.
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
		
		
		// The front and back bodies take the leather body size, 36 by 52 at bitmapScale 20, and
		// the sides take the leather side body size, 25 by 52. Index 3 reloads the side drawable
		// so that it can be flipped.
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
		
		
		// Four jewelry bitmaps, 20 by 44 at bitmapScale 20, centred both ways and none of them
		// flipped.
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

    /**
     * Loads the world props, sized from core.bitmapScale, and aligns them. Widths are whole
     * multiples of the scale, and heights multiply the scale by a constant before dividing, so
     * truncation happens once. At bitmapScale 20 a path is 100 by 40000/123 = 325 and world_tree_2
     * is 500 by 62500/109 = 573.
     */
    public void loadGameBitmaps(){
        //WORLD IMAGES
        worldPaths = new KBitmap[2];
        // The two paths share a width and differ only in the divisor, so world_path_2 comes out
        // shorter: 40000/141 = 283 against 325 at bitmapScale 20.
        worldPaths[0] = new KBitmap(R.drawable.world_path_1, core.bitmapScale*5, (core.bitmapScale*2000)/123, core.context, core.canvas);
        worldPaths[1] = new KBitmap(R.drawable.world_path_2, core.bitmapScale*5, (core.bitmapScale*2000)/141, core.context, core.canvas);
        worldPlants = new KBitmap[1];
        worldPlants[0] = new KBitmap(R.drawable.world_bush_1, core.bitmapScale*2, (core.bitmapScale*586)/211, core.context, core.canvas);
        worldTree1 = new KBitmap(R.drawable.world_tree_1,core.bitmapScale*7, (core.bitmapScale * 819) / 75, core.context, core.canvas);
        worldTree2 = new KBitmap(R.drawable.world_tree_2,core.bitmapScale*25, (core.bitmapScale * 3125) / 109, core.context, core.canvas);
        worldTree3 = new KBitmap(R.drawable.world_tree_3,core.bitmapScale*14, (core.bitmapScale*1344)/65, core.context, core.canvas);
        worldTree4 = new KBitmap(R.drawable.world_tree_4,core.bitmapScale*16, (core.bitmapScale*1484)/95, core.context, core.canvas);
        worldPotion = new KBitmap(R.drawable.world_potion, core.bitmapScale*2, (core.bitmapScale*700)/181, core.context, core.canvas);
        worldHerb = new KBitmap(R.drawable.world_herb, core.bitmapScale*1, (core.bitmapScale*700)/347, core.context, core.canvas);
        worldWell = new KBitmap(R.drawable.world_well, core.bitmapScale*6, (core.bitmapScale*2100)/333, core.context, core.canvas);
        // The campfire height scales the width itself, 60*171/275 = 37 at bitmapScale 20, while
        // the other props scale bitmapScale directly.
        worldCampfire = new KBitmap(R.drawable.world_campfire, core.bitmapScale*3, (core.bitmapScale*3*171)/275, core.context, core.canvas);
        // Hut and bridge are the widest props at 20 times the scale, 400 at bitmapScale 20, with
        // heights 20*208/10 = 416 and 20*194/25 = 155.
        worldHut = new KBitmap(R.drawable.world_hut, core.bitmapScale*20, (core.bitmapScale*208)/10, core.context, core.canvas);
        worldBridge = new KBitmap(R.drawable.world_bridge, core.bitmapScale*20, (core.bitmapScale*194)/25, core.context, core.canvas);

        //ALIGMENTS
        worldPaths[0].setAlign("hcenter", "vcenter");
        // Paths are centred both ways; each prop aligned after them anchors at its bottom centre.
        worldPaths[1].setAlign("hcenter", "vcenter");
        worldPlants[0].setAlign("hcenter", "bottom");
        worldTree1.setAlign("hcenter", "bottom");
        worldTree2.setAlign("hcenter", "bottom");
        worldTree3.setAlign("hcenter", "bottom");
        worldTree4.setAlign("hcenter", "bottom");
        worldPotion.setAlign("hcenter", "bottom");
        worldHerb.setAlign("hcenter", "bottom");
        worldWell.setAlign("hcenter", "bottom");
        worldCampfire.setAlign("hcenter", "bottom");
        worldHut.setAlign("hcenter", "bottom");
        worldBridge.setAlign("hcenter", "bottom");
        // Set only once every world field here exists; resetAlign needs this flag along with the
        // other three.
        loadedGameBitmaps=true;
    }

    /**
     * Reapplies the alignment of every bitmap. It does nothing unless all four load flags are
     * set, because it reads UI, NPC and world fields alike and would throw on any that is still
     * null. The fixed indices below need at least 7 entries in UIButton and UIButtonPressed, 3 in
     * UISoundButton and UIDialogue, 2 in UIHealthBar and UIAvatars, 9 in UIInventory, and 3 in
     * each of NPCArmorLeatherNorthBase and NPCArmorLeatherSouthBase.
     */
    public void resetAlign(){
        // If a load method has not run, or threw before setting its flag, the whole call returns
        // at once; no partial reset is done.
        if(!loadedCritical || !loadedUI || !loadedBitmaps || !loadedGameBitmaps){
            return;
        } else {
            //UI ALIGNMENTS
            UIGameLogo.setAlign("hcenter", "vcenter");
            // These values repeat the ones set in the load methods. An alignment changed there
            // must be changed here too, or a reset will restore the old one.
            UIButton[0].setAlign("hcenter", "top");
            UIButtonPressed[0].setAlign("hcenter", "top");
            UISoundButton[0].setAlign("right", "top");
            UISoundButton[1].setAlign("right", "top");
            UISoundButton[2].setAlign("right", "top");
            UIButton[1].setAlign("left", "top");
            UIButton[2].setAlign("right", "top");
            UIButton[3].setAlign("vcenter", "hcenter");
            UIButton[4].setAlign("right", "top");
            UIButton[5].setAlign("right", "top");
            UIButton[6].setAlign("right", "top");
            UIButtonPressed[1].setAlign("left", "top");
            UIButtonPressed[2].setAlign("right", "top");
            UIButtonPressed[3].setAlign("vcenter", "hcenter");
            UIButtonPressed[4].setAlign("right", "top");
            UIButtonPressed[5].setAlign("right", "top");
            UIButtonPressed[6].setAlign("right", "top");
            UIDPadBase.setAlign("hcenter", "vcenter");
            UIDPadArrowWhiteRight.setAlign("hcenter", "vcenter");
            UIDPadArrowWhiteLeft.setAlign("hcenter", "vcenter");
            UIDPadArrowWhiteUp.setAlign("hcenter", "vcenter");
            UIDPadArrowWhiteDown.setAlign("hcenter", "vcenter");
            UIDPadArrowBlackRight.setAlign("hcenter", "vcenter");
            UIDPadArrowBlackLeft.setAlign("hcenter", "vcenter");
            UIDPadArrowBlackUp.setAlign("hcenter", "vcenter");
            UIDPadArrowBlackDown.setAlign("hcenter", "vcenter");
            UIHealthBar[0].setAlign("right","top");
            UIHealthBar[1].setAlign("right","top");
            UIDialogue[0].setAlign("hcenter", "bottom");
            UIDialogue[1].setAlign("hcenter", "top");
            UIDialogue[2].setAlign("hcenter", "top");
            UIAvatars[0].setAlign("hcenter", "vcenter");
            UIAvatars[1].setAlign("hcenter", "vcenter");
            UIInventory[0].setAlign("left", "top");
            UIInventory[1].setAlign("hcenter", "vcenter");
            UIInventory[2].setAlign("hcenter", "vcenter");
            UIInventory[3].setAlign("hcenter", "vcenter");
            UIInventory[4].setAlign("hcenter", "vcenter");
            UIInventory[5].setAlign("hcenter", "vcenter");
            UIInventory[6].setAlign("left", "top");
            UIInventory[7].setAlign("left", "top");
            UIInventory[8].setAlign("left", "top");

            //NPC ALIGMENTS
            // DEAD NPCs
            NPCDead.setAlign("hcenter", "bottom");
            NPCDeadElder.setAlign("hcenter", "bottom");
            NPCMark[0].setAlign("hcenter", "bottom");

            // HEADS
            for (int i = 0; i < NPCHead1.length; i++)
                NPCHead1[i].setAlign("hcenter", "bottom");

            for (int i = 0; i < NPCHead1.length; i++)
                NPCHead2[i].setAlign("hcenter", "bottom");

            for (int i = 0; i < NPCHead1.length; i++)
                NPCHead3[i].setAlign("hcenter", "bottom");

            for (int i = 0; i < NPCHead1.length; i++)
                NPCHead4[i].setAlign("hcenter", "bottom");

            for (int i = 0; i < NPCHead1.length; i++)
                NPCHead5[i].setAlign("hcenter", "bottom");

            for (int i = 0; i < NPCHead1.length; i++)
                NPCHead7[i].setAlign("hcenter", "bottom");

            NPCHead6.setAlign("hcenter", "bottom");

            // SWORDS
            for(int i =0; i < NPCSwordsDefault.length; i++)
                NPCSwordsDefault[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwing1.length; i++)
                NPCSwordsSwing1[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwing2.length; i++)
                NPCSwordsSwing2[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwing3.length; i++)
                NPCSwordsSwing3[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwingSideWest.length; i++)
                NPCSwordsSwingSideWest[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwingSideEast.length; i++)
                NPCSwordsSwingSideEast[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwing1North.length; i++)
                NPCSwordsSwing1North[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwing2North.length; i++)
                NPCSwordsSwing2North[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCSwordsSwing3North.length; i++)
                NPCSwordsSwing3North[i].setAlign("hcenter", "vcenter");

            // ARMOR/BOOTS WEST
            NPCArmorLeatherWest[0].setAlign("hcenter", "bottom");
            // The loop starts at 1 because index 0, the body, takes the centred anchor set just
            // above, while the arm frames anchor right.
            for(int i =1; i < NPCArmorLeatherWest.length; i++)
                NPCArmorLeatherWest[i].setAlign("right", "bottom");

            for(int i =0; i < NPCArmorLeatherWestSwing.length; i++)
                NPCArmorLeatherWestSwing[i].setAlign("right", "bottom");

            for(int i =0; i < NPCBootsLeatherWest.length; i++)
                NPCBootsLeatherWest[i].setAlign("hcenter", "bottom");

            // ARMOR/BOOTS EAST
            NPCArmorLeatherEast[0].setAlign("hcenter", "bottom");
            for(int i =1; i < NPCArmorLeatherEast.length; i++)
                NPCArmorLeatherEast[i].setAlign("left", "bottom");

            for(int i =0; i < NPCArmorLeatherEastSwing.length; i++)
                NPCArmorLeatherEastSwing[i].setAlign("left", "bottom");

            for(int i =0; i < NPCBootsLeatherEast.length; i++)
                NPCBootsLeatherEast[i].setAlign("hcenter", "bottom");

            // ARMOR/BOOTS NORTH
            NPCArmorLeatherNorthBase[0].setAlign("hcenter", "bottom");
            NPCArmorLeatherNorthBase[1].setAlign("right", "bottom");
            NPCArmorLeatherNorthBase[2].setAlign("left", "bottom");
            for(int i =0; i < NPCArmorLeatherNorthAnimA.length; i++)
                NPCArmorLeatherNorthAnimA[i].setAlign("right", "bottom");

            for(int i =0; i < NPCArmorLeatherNorthAnimB.length; i++)
                NPCArmorLeatherNorthAnimB[i].setAlign("left", "bottom");

            for(int i =0; i < NPCArmorLeatherNorthSwing.length; i++)
                NPCArmorLeatherNorthSwing[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCBootsLeatherNorth.length; i++)
                NPCBootsLeatherNorth[i].setAlign("hcenter", "bottom");

            // ARMOR/BOOTS SOUTH
            NPCArmorLeatherSouthBase[0].setAlign("hcenter", "bottom");
            NPCArmorLeatherSouthBase[1].setAlign("right", "bottom");
            NPCArmorLeatherSouthBase[2].setAlign("left", "bottom");
            for(int i =0; i < NPCArmorLeatherSouthAnimA.length; i++)
                NPCArmorLeatherSouthAnimA[i].setAlign("right", "bottom");

            for(int i =0; i < NPCArmorLeatherSouthAnimB.length; i++)
                NPCArmorLeatherSouthAnimB[i].setAlign("left", "bottom");

            for(int i =0; i < NPCArmorLeatherSouthSwing.length; i++)
                NPCArmorLeatherSouthSwing[i].setAlign("hcenter", "vcenter");

            for(int i =0; i < NPCBootsLeatherSouth.length; i++)
                NPCBootsLeatherSouth[i].setAlign("hcenter", "bottom");

            // JEWELRY
            for(int i =0; i < NPCJewelry.length; i++)
                NPCJewelry[i].setAlign("hcenter", "vcenter");

            //WORLD ALIGMENTS
            worldPaths[0].setAlign("hcenter", "vcenter");
            worldPaths[1].setAlign("hcenter", "vcenter");
            worldPlants[0].setAlign("hcenter", "bottom");
            worldTree1.setAlign("hcenter", "bottom");
            worldTree2.setAlign("hcenter", "bottom");
            worldTree3.setAlign("hcenter", "bottom");
            worldTree4.setAlign("hcenter", "bottom");
            worldPotion.setAlign("hcenter", "bottom");
            worldHerb.setAlign("hcenter", "bottom");
            worldWell.setAlign("hcenter", "bottom");
            worldBridge.setAlign("hcenter", "bottom");
        }
    }

    /**
     * Starts the given track through core.sound only when core.appSound is true. With sound off
     * the call does nothing, and no request is kept for later. The second argument to startMusic
     * is false on every call from here.
     */
    public void playSound(int music){
        if(core.appSound)
            core.sound.startMusic(music,false);
    }

//End:IMAGES

	public KFont getKFont(String _name) {
		//Unknown sizes fall back to the medium font
		switch (_name) {
			// Keys match exactly and case-sensitively, so "Small" gets the medium fallback. A null
			// key throws NullPointerException, as any switch on a String does. The fonts exist
			// from the constructor on, so this works before any load method has run.
			case "small":
				return UIFontBlackSmall;
			case "medium":
				return UIFontBlackMedium;
			case "large":
				return UIFontBlackLarge;
			default:
				return UIFontBlackMedium;
		}
	}

	/**
	 * Maps a UI key to its bitmap slot. Most keys read fields from loadCritical or loadUI, but
	 * inventory_potion reads worldPotion from loadGameBitmaps, and both the mark key and the
	 * fallback read NPCMark from loadBitmaps. Before its loader has run, a key on a single field
	 * returns null and a key on an array throws NullPointerException, and so does any unknown key
	 * until loadBitmaps has run.
	 */
	public KBitmap getUIKBitmap(String _name) {
		switch(_name) {
			case "button_default":
				return UIButton[0];
			case "button_exit":
				return UIButton[1];
			case "button_inventory":
				return UIButton[2];
			// The attack key reads slot 3, the bitmap built from the ui_button_use drawable.
			case "button_attack":
				return UIButton[3];
			case "button_inventory_small":
				return UIButton[4];
			// The attributes key reads slot 5, the bitmap built from the ui_button_stats drawable.
			case "button_attributes":
				return UIButton[5];
			case "button_quo":
				return UIButton[6];
			case "button_default_pressed":
				return UIButtonPressed[0];
			case "button_exit_pressed":
				return UIButtonPressed[1];
			case "button_inventory_pressed":
				return UIButtonPressed[2];
			case "button_attack_pressed":
				return UIButtonPressed[3];
			case "button_inventory_small_pressed":
				return UIButtonPressed[4];
			case "button_attributes_pressed":
				return UIButtonPressed[5];
			case "button_quo_pressed":
				return UIButtonPressed[6];
			case "button_sound_on":
				return UISoundButton[0];
			case "button_sound_pressed":
				return UISoundButton[1];
			case "button_sound_off":
				return UISoundButton[2];
			case "button_dpad_base":
				return UIDPadBase;
			case "button_dpad_up_black":
				return UIDPadArrowBlackUp;
			case "button_dpad_down_black":
				return UIDPadArrowBlackDown;
			case "button_dpad_left_black":
				return UIDPadArrowBlackLeft;
			case "button_dpad_right_black":
				return UIDPadArrowBlackRight;
			case "button_dpad_up_white":
				return UIDPadArrowWhiteUp;
			case "button_dpad_down_white":
				return UIDPadArrowWhiteDown;
			case "button_dpad_left_white":
				return UIDPadArrowWhiteLeft;
			case "button_dpad_right_white":
				return UIDPadArrowWhiteRight;
			case "logo":
				return UIGameLogo;
			case "play_games":
				return UIPlayGames;
			case "button_sign_in":
				return UIGooglePlayButton[0];
			case "button_sign_in_pressed":
				return UIGooglePlayButton[1];
			case "button_sign_out":
				return UIGooglePlayButton[2];
			case "button_sign_out_pressed":
				return UIGooglePlayButton[3];
			case "button_achievements":
				return UIGooglePlayButton[4];
			case "button_achievements_pressed":
				return UIGooglePlayButton[5];
			// The field keys read UIDialogue: slot 0 is the wide dialogue field, and 1 and 2 are
			// the square field and its pressed state.
			case "field_dialogue":
				return UIDialogue[0];
			case "field_square":
				return UIDialogue[1];
			case "field_square_pressed":
				return UIDialogue[2];
			case "inventory_sword":
				return UIInventory[1];
			case "inventory_armor":
				return UIInventory[2];
			case "inventory_boots":
				return UIInventory[3];
			case "inventory_jewelry":
				return UIInventory[4];
			case "inventory_herb":
				return UIInventory[5];
			case "field_rectangular":
				return UIInventory[0];
			case "field_rectangular_pressed":
				return UIInventory[6];
			case "field_rectangular_selected":
				return UIInventory[7];
			case "field_rectangular_selected_pressed":
				return UIInventory[8];
			// The one UI key served from the world group, so it needs loadGameBitmaps and returns
			// null before that.
			case "inventory_potion":
				return worldPotion;
			case "inventory_new_item":
				return UIInventory[9];
			case "hp_bar_filled":
				return UIHealthBar[1];
			case "hp_bar_outline":
				return UIHealthBar[0];

			case "mark_exlamation":
				return NPCMark[0];

			// An unknown key returns the mark rather than null, so a mistyped key draws the mark
			// on screen instead of failing.
			default:
				return NPCMark[0];
		}
	}

	/**
	 * Maps a speaker key to an avatar from loadUI. The tutorial key and the fallback both return
	 * slot 1, the logo-based avatar, so an unknown speaker shows the logo. Before loadUI has run
	 * UIAvatars is null, and each call throws NullPointerException.
	 */
	public KBitmap getAvatarKBitmap(String _name) {
		switch(_name) {
			case "hero":
				return UIAvatars[0];
			case "tutorial":
				return UIAvatars[1];
			case "duke":
				return UIAvatars[2];
			case "guard":
				return UIAvatars[3];
			case "guard_leader":
				return UIAvatars[4];
			case "companion":
				return UIAvatars[5];
			case "elder":
				return UIAvatars[6];
			case "rebel":
				return UIAvatars[7];
			case "hermit":
				return UIAvatars[8];
			default:
				return UIAvatars[1];
		}
	}

    //<editor-fold desc="GETTERS AND SETTERS">


    public KBitmap getNPCKBitmap(String name){
        // Each case stores one slot and breaks, and the single return below hands it back. The
        // order of cases does not matter, because Java rejects duplicate case labels at compile
        // time.
        KBitmap bitmap;
        switch (name) {
            case "boots_guard_south_standing":
                bitmap = NPCBootsGuardSouth[0];
                break;
            case "boots_leather_west_1":
                bitmap = NPCBootsLeatherWest[1];
                break;
            case "boots_leather_west_2":
                bitmap = NPCBootsLeatherWest[2];
                break;
            case "boots_leather_west_3":
                bitmap = NPCBootsLeatherWest[3];
                break;
            case "boots_leather_west_4":
                bitmap = NPCBootsLeatherWest[4];
                break;
            case "boots_leather_west_5":
                bitmap = NPCBootsLeatherWest[5];
                break;
            case "boots_leather_west_6":
                bitmap = NPCBootsLeatherWest[6];
                break;
            case "armor_leather_north_swing_1":
                bitmap = NPCArmorLeatherNorthSwing[0];
                break;
            case "armor_leather_north_swing_2":
                bitmap = NPCArmorLeatherNorthSwing[1];
                break;
            case "armor_leather_north_swing_3":
                bitmap = NPCArmorLeatherNorthSwing[2];
                break;
            case "armor_leather_north_running_arm_a_1":
                bitmap = NPCArmorLeatherNorthAnimA[0];
                break;
            case "armor_leather_north_running_arm_a_2":
                bitmap = NPCArmorLeatherNorthAnimA[1];
                break;
            case "armor_leather_north_running_arm_a_3":
                bitmap = NPCArmorLeatherNorthAnimA[2];
                break;
            case "armor_leather_north_running_arm_a_4":
                bitmap = NPCArmorLeatherNorthAnimA[3];
                break;
            case "armor_leather_north_running_arm_a_5":
                bitmap = NPCArmorLeatherNorthAnimA[4];
                break;
            case "armor_leather_north_running_arm_a_6":
                bitmap = NPCArmorLeatherNorthAnimA[5];
                break;
            case "armor_leather_north_running_arm_b_1":
                bitmap = NPCArmorLeatherNorthAnimB[0];
                break;
            case "armor_leather_north_running_arm_b_2":
                bitmap = NPCArmorLeatherNorthAnimB[1];
                break;
            case "armor_leather_north_running_arm_b_3":
                bitmap = NPCArmorLeatherNorthAnimB[2];
                break;
            case "armor_leather_north_running_arm_b_4":
                bitmap = NPCArmorLeatherNorthAnimB[3];
                break;
            case "armor_leather_north_running_arm_b_5":
                bitmap = NPCArmorLeatherNorthAnimB[4];
                break;
            case "armor_leather_north_running_arm_b_6":
                bitmap = NPCArmorLeatherNorthAnimB[5];
                break;
            case "sword_shortsword_default":
                bitmap = NPCSwordsDefault[0];
                break;
            case "boots_leather_north_standing":
                bitmap = NPCBootsLeatherNorth[0];
                break;
            case "head_hermit_front":
                bitmap = NPCHead8[0];
                break;
            // Across the head sets, right keys read index 2, the flipped side, and left keys read
            // index 1, the side as loaded.
            case "head_hermit_right":
                bitmap = NPCHead8[2];
                break;
            case "dead_elder":
                bitmap = NPCDeadElder;
                break;
            case "boots_leather_west_standing":
                bitmap = NPCBootsLeatherWest[0];
                break;
            case "head_elder_front":
                bitmap = NPCHead6;
                break;
            case "head_guard_leader_front":
                bitmap = NPCHead4[0];
                break;
            case "head_guard_leader_right":
                bitmap = NPCHead4[2];
                break;
            case "armor_guard_south_standing_base":
                bitmap = NPCArmorGuard[0];
                break;
            // The four front-arm keys read indices 3 to 6, so the slot is the key number plus two.
            case "armor_leather_west_arms_front_1":
                bitmap = NPCArmorLeatherWest[3];
                break;
            case "armor_leather_west_arms_front_2":
                bitmap = NPCArmorLeatherWest[4];
                break;
            case "armor_leather_west_arms_front_3":
                bitmap = NPCArmorLeatherWest[5];
                break;
            case "armor_leather_west_arms_front_4":
                bitmap = NPCArmorLeatherWest[6];
                break;
            case "boots_leather_east_standing":
                bitmap = NPCBootsLeatherEast[0];
                break;
            case "armor_guard_north_standing_base":
                bitmap = NPCArmorGuard[1];
                break;
            case "armor_guard_east_base":
                bitmap = NPCArmorGuard[3];
                break;
            case "armor_leather_south_standing_arm_a":
                bitmap = NPCArmorLeatherSouthBase[1];
                break;
            case "armor_leather_south_standing_arm_b":
                bitmap = NPCArmorLeatherSouthBase[2];
                break;
            case "head_duke_back":
                bitmap = NPCHead2[3];
                break;
            case "head_duke_left":
                bitmap = NPCHead2[1];
                break;
            case "armor_guard_west_base":
                bitmap = NPCArmorGuard[2];
                break;
            case "head_hero_front":
                bitmap = NPCHead1[0];
                break;
            case "head_hero_right":
                bitmap = NPCHead1[2];
                break;
            case "jewelry_round":
                bitmap = NPCJewelry[0];
                break;
            case "head_companion_back":
                bitmap = NPCHead5[3];
                break;
            case "head_companion_left":
                bitmap = NPCHead5[1];
                break;
            // The reverse-arm key reads index 2, the arm frame turned 355 degrees and then
            // flipped.
            case "armor_leather_east_arms_reverse":
                bitmap = NPCArmorLeatherEast[2];
                break;
            case "head_guard_back":
                bitmap = NPCHead3[3];
                break;
            case "head_guard_left":
                bitmap = NPCHead3[1];
                break;
            case "head_rebel_back":
                bitmap = NPCHead7[3];
                break;
            case "head_rebel_left":
                bitmap = NPCHead7[1];
                break;
            case "armor_leather_south_swing_1":
                bitmap = NPCArmorLeatherSouthSwing[0];
                break;
            case "armor_leather_south_swing_2":
                bitmap = NPCArmorLeatherSouthSwing[1];
                break;
            case "armor_leather_south_swing_3":
                bitmap = NPCArmorLeatherSouthSwing[2];
                break;
            case "armor_leather_north_standing_arm_a":
                bitmap = NPCArmorLeatherNorthBase[1];
                break;
            case "armor_leather_north_standing_arm_b":
                bitmap = NPCArmorLeatherNorthBase[2];
                break;
            case "boots_guard_west_standing":
                bitmap = NPCBootsGuardWest[0];
                break;
            case "boots_guard_north_1":
                bitmap = NPCBootsGuardNorth[1];
                break;
            case "boots_guard_north_2":
                bitmap = NPCBootsGuardNorth[2];
                break;
            case "boots_guard_north_3":
                bitmap = NPCBootsGuardNorth[3];
                break;
            case "boots_guard_north_4":
                bitmap = NPCBootsGuardNorth[4];
                break;
            case "boots_guard_north_5":
                bitmap = NPCBootsGuardNorth[5];
                break;
            case "boots_guard_north_6":
                bitmap = NPCBootsGuardNorth[6];
                break;
            case "armor_leather_east_arms_standing":
                bitmap = NPCArmorLeatherEast[1];
                break;
            case "boots_guard_north_standing":
                bitmap = NPCBootsGuardNorth[0];
                break;
            case "dead":
                bitmap = NPCDead;
                break;
            case "head_guard_front":
                bitmap = NPCHead3[0];
                break;
            case "boots_guard_south_1":
                bitmap = NPCBootsGuardSouth[1];
                break;
            case "boots_guard_south_2":
                bitmap = NPCBootsGuardSouth[2];
                break;
            case "boots_guard_south_3":
                bitmap = NPCBootsGuardSouth[3];
                break;
            case "boots_guard_south_4":
                bitmap = NPCBootsGuardSouth[4];
                break;
            case "boots_guard_south_5":
                bitmap = NPCBootsGuardSouth[5];
                break;
            case "boots_guard_south_6":
                bitmap = NPCBootsGuardSouth[6];
                break;
            case "head_guard_right":
                bitmap = NPCHead3[2];
                break;
            // These keys read the unflipped swing arrays at index 0, the shortsword; the matching
            // sabre keys further down read index 1 of the same arrays.
            case "sword_shortsword_swing_north_1":
                bitmap = NPCSwordsSwing1[0];
                break;
            case "sword_shortsword_swing_north_2":
                bitmap = NPCSwordsSwing2[0];
                break;
            case "sword_shortsword_swing_north_3":
                bitmap = NPCSwordsSwing3[0];
                break;
            case "boots_guard_east_standing":
                bitmap = NPCBootsGuardEast[0];
                break;
            case "armor_leather_west_swing_1":
                bitmap = NPCArmorLeatherWestSwing[0];
                break;
            case "armor_leather_west_swing_2":
                bitmap = NPCArmorLeatherWestSwing[1];
                break;
            case "armor_leather_west_swing_3":
                bitmap = NPCArmorLeatherWestSwing[2];
                break;
            // These keys read the flipped swing arrays built after the front ones in loadBitmaps.
            case "sword_shortsword_swing_south_1":
                bitmap = NPCSwordsSwing1North[0];
                break;
            case "sword_shortsword_swing_south_2":
                bitmap = NPCSwordsSwing2North[0];
                break;
            case "sword_shortsword_swing_south_3":
                bitmap = NPCSwordsSwing3North[0];
                break;
            case "armor_leather_east_base":
                bitmap = NPCArmorLeatherEast[0];
                break;
            case "boots_leather_south_standing":
                bitmap = NPCBootsLeatherSouth[0];
                break;
            case "sword_sabre_swing_east":
                bitmap = NPCSwordsSwingSideEast[1];
                break;
            case "sword_sabre_swing_west":
                bitmap = NPCSwordsSwingSideWest[1];
                break;
            case "armor_leather_west_arms_standing":
                bitmap = NPCArmorLeatherWest[1];
                break;
            case "armor_leather_west_arms_reverse":
                bitmap = NPCArmorLeatherWest[2];
                break;
            case "head_rebel_front":
                bitmap = NPCHead7[0];
                break;
            case "head_rebel_right":
                bitmap = NPCHead7[2];
                break;
            case "armor_leather_west_base":
                bitmap = NPCArmorLeatherWest[0];
                break;
            case "head_hero_back":
                bitmap = NPCHead1[3];
                break;
            case "head_hero_left":
                bitmap = NPCHead1[1];
                break;
            case "head_companion_front":
                bitmap = NPCHead5[0];
                break;
            case "head_companion_right":
                bitmap = NPCHead5[2];
                break;
            // The only key that reads index 7, the swing frame that exists in this boots array
            // alone.
            case "boots_leather_south_swing":
                bitmap = NPCBootsLeatherSouth[7];
                break;
            case "jewelry_ruby":
                bitmap = NPCJewelry[2];
                break;
            case "jewelry_star":
                bitmap = NPCJewelry[1];
                break;
            case "armor_leather_east_swing_1":
                bitmap = NPCArmorLeatherEastSwing[0];
                break;
            case "armor_leather_east_swing_2":
                bitmap = NPCArmorLeatherEastSwing[1];
                break;
            case "armor_leather_east_swing_3":
                bitmap = NPCArmorLeatherEastSwing[2];
                break;
            case "armor_leather_south_running_arm_a_1":
                bitmap = NPCArmorLeatherSouthAnimA[0];
                break;
            case "armor_leather_south_running_arm_a_2":
                bitmap = NPCArmorLeatherSouthAnimA[1];
                break;
            case "armor_leather_south_running_arm_a_3":
                bitmap = NPCArmorLeatherSouthAnimA[2];
                break;
            case "armor_leather_south_running_arm_a_4":
                bitmap = NPCArmorLeatherSouthAnimA[3];
                break;
            case "armor_leather_south_running_arm_a_5":
                bitmap = NPCArmorLeatherSouthAnimA[4];
                break;
            case "armor_leather_south_running_arm_a_6":
                bitmap = NPCArmorLeatherSouthAnimA[5];
                break;
            case "armor_leather_south_running_arm_b_1":
                bitmap = NPCArmorLeatherSouthAnimB[0];
                break;
            case "armor_leather_south_running_arm_b_2":
                bitmap = NPCArmorLeatherSouthAnimB[1];
                break;
            case "armor_leather_south_running_arm_b_3":
                bitmap = NPCArmorLeatherSouthAnimB[2];
                break;
            case "armor_leather_south_running_arm_b_4":
                bitmap = NPCArmorLeatherSouthAnimB[3];
                break;
            case "armor_leather_south_running_arm_b_5":
                bitmap = NPCArmorLeatherSouthAnimB[4];
                break;
            case "armor_leather_south_running_arm_b_6":
                bitmap = NPCArmorLeatherSouthAnimB[5];
                break;
            case "armor_leather_south_standing_base":
                bitmap = NPCArmorLeatherSouthBase[0];
                break;
            case "boots_leather_north_1":
                bitmap = NPCBootsLeatherNorth[1];
                break;
            case "boots_leather_north_2":
                bitmap = NPCBootsLeatherNorth[2];
                break;
            case "boots_leather_north_3":
                bitmap = NPCBootsLeatherNorth[3];
                break;
            case "boots_leather_north_4":
                bitmap = NPCBootsLeatherNorth[4];
                break;
            case "boots_leather_north_5":
                bitmap = NPCBootsLeatherNorth[5];
                break;
            case "boots_leather_north_6":
                bitmap = NPCBootsLeatherNorth[6];
                break;
            case "sword_shortsword_swing_east":
                bitmap = NPCSwordsSwingSideEast[0];
                break;
            case "sword_shortsword_swing_west":
                bitmap = NPCSwordsSwingSideWest[0];
                break;
            case "armor_leather_north_standing_base":
                bitmap = NPCArmorLeatherNorthBase[0];
                break;
            case "boots_leather_south_1":
                bitmap = NPCBootsLeatherSouth[1];
                break;
            case "boots_leather_south_2":
                bitmap = NPCBootsLeatherSouth[2];
                break;
            case "boots_leather_south_3":
                bitmap = NPCBootsLeatherSouth[3];
                break;
            case "boots_leather_south_4":
                bitmap = NPCBootsLeatherSouth[4];
                break;
            case "boots_leather_south_5":
                bitmap = NPCBootsLeatherSouth[5];
                break;
            case "boots_leather_south_6":
                bitmap = NPCBootsLeatherSouth[6];
                break;
            case "head_hermit_back":
                bitmap = NPCHead1[3];
                break;
            case "head_hermit_left":
                bitmap = NPCHead8[1];
                break;
            case "sword_sabre_default":
                bitmap = NPCSwordsDefault[1];
                break;
            case "boots_guard_east_1":
                bitmap = NPCBootsGuardEast[1];
                break;
            case "boots_guard_east_2":
                bitmap = NPCBootsGuardEast[2];
                break;
            case "boots_guard_east_3":
                bitmap = NPCBootsGuardEast[3];
                break;
            case "boots_guard_east_4":
                bitmap = NPCBootsGuardEast[4];
                break;
            case "boots_guard_east_5":
                bitmap = NPCBootsGuardEast[5];
                break;
            case "boots_guard_east_6":
                bitmap = NPCBootsGuardEast[6];
                break;
            case "head_duke_front":
                bitmap = NPCHead2[0];
                break;
            case "head_duke_right":
                bitmap = NPCHead2[2];
                break;
            case "boots_leather_east_1":
                bitmap = NPCBootsLeatherEast[1];
                break;
            case "boots_leather_east_2":
                bitmap = NPCBootsLeatherEast[2];
                break;
            case "boots_leather_east_3":
                bitmap = NPCBootsLeatherEast[3];
                break;
            case "boots_leather_east_4":
                bitmap = NPCBootsLeatherEast[4];
                break;
            case "boots_leather_east_5":
                bitmap = NPCBootsLeatherEast[5];
                break;
            case "boots_leather_east_6":
                bitmap = NPCBootsLeatherEast[6];
                break;
            case "sword_sabre_swing_north_1":
                bitmap = NPCSwordsSwing1[1];
                break;
            case "sword_sabre_swing_north_2":
                bitmap = NPCSwordsSwing2[1];
                break;
            case "sword_sabre_swing_north_3":
                bitmap = NPCSwordsSwing3[1];
                break;
            case "jewelry_arrows":
                bitmap = NPCJewelry[3];
                break;
            case "sword_sabre_swing_south_1":
                bitmap = NPCSwordsSwing1North[1];
                break;
            case "sword_sabre_swing_south_2":
                bitmap = NPCSwordsSwing2North[1];
                break;
            case "sword_sabre_swing_south_3":
                bitmap = NPCSwordsSwing3North[1];
                break;
            case "head_guard_leader_back":
                bitmap = NPCHead4[3];
                break;
            case "head_guard_leader_left":
                bitmap = NPCHead4[1];
                break;
            case "boots_guard_west_1":
                bitmap = NPCBootsGuardWest[1];
                break;
            case "boots_guard_west_2":
                bitmap = NPCBootsGuardWest[2];
                break;
            case "boots_guard_west_3":
                bitmap = NPCBootsGuardWest[3];
                break;
            case "boots_guard_west_4":
                bitmap = NPCBootsGuardWest[4];
                break;
            case "boots_guard_west_5":
                bitmap = NPCBootsGuardWest[5];
                break;
            case "boots_guard_west_6":
                bitmap = NPCBootsGuardWest[6];
                break;
            case "armor_leather_east_arms_front_1":
                bitmap = NPCArmorLeatherEast[3];
                break;
            case "armor_leather_east_arms_front_2":
                bitmap = NPCArmorLeatherEast[4];
                break;
            case "armor_leather_east_arms_front_3":
                bitmap = NPCArmorLeatherEast[5];
                break;
            case "armor_leather_east_arms_front_4":
                bitmap = NPCArmorLeatherEast[6];
                break;
            // An unknown key returns the dead-body bitmap rather than null, so a mistyped key
            // draws a dead NPC. Before loadBitmaps runs that field is null, and keys that read
            // arrays throw NullPointerException instead.
            default:
                bitmap = NPCDead;
                break;
        }
        return bitmap;
    }

    /**
     * Maps a world key to a prop and returns the well for any unknown key. Apart from dead_elder,
     * each key needs loadGameBitmaps to have run, or it returns null or throws on a null array.
     */
    public KBitmap getWorldKBitmap(String name) {
        KBitmap bitmap;
        switch (name) {
            // The one key here that reads an NPC field, so it depends on loadBitmaps rather than
            // loadGameBitmaps.
            case "dead_elder":
                bitmap = NPCDeadElder;
                break;
            case "world_campfire":
                bitmap = worldCampfire;
                break;
            case "world_bush":
                bitmap = worldPlants[0];
                break;
            case "world_herb":
                bitmap = worldHerb;
                break;
            case "world_well":
                bitmap = worldWell;
                break;
            case "world_hut":
                bitmap = worldHut;
                break;
            case "world_bridge":
                bitmap = worldBridge;
                break;
            case "world_path_1":
                bitmap = worldPaths[0];
                break;
            case "world_path_2":
                bitmap = worldPaths[1];
                break;
            case "world_tree_1":
                bitmap = worldTree1;
                break;
            case "world_tree_2":
                bitmap = worldTree2;
                break;
            case "world_tree_3":
                bitmap = worldTree3;
                break;
            case "world_tree_4":
                bitmap = worldTree4;
                break;
            default:
                bitmap = worldWell;
                break;
        }
        return bitmap;
    }

    /**
     * Returns a newly allocated array on each call, so a caller may change it without affecting
     * later calls. The five rebel keys get one index each (0, 2, 5, 6 and 10), hero gets -1 alone,
     * and test gets the four entries -1, 0, 1 and 2.
     */
    public int[] getTargetTable(String name){
        int[] targetTable;
        switch (name) {
            case "Epilogue_001_rebel_1":
                targetTable = new int[1];
                targetTable[0] = 0;
                break;
            case "Epilogue_001_rebel_2":
                targetTable = new int[1];
                targetTable[0] = 2;
                break;
            case "Epilogue_001_rebel_3":
                targetTable = new int[1];
                targetTable[0] = 5;
                break;
            case "Epilogue_001_rebel_4":
                targetTable = new int[1];
                targetTable[0] = 6;
                break;
            case "Epilogue_001_rebel_5":
                targetTable = new int[1];
                targetTable[0] = 10;
                break;
            case "hero":
                targetTable = new int[1];
                targetTable[0] = -1;
                break;
            case "test":
                targetTable = new int[4];
                targetTable[0] = -1;
                targetTable[1] = 0;
                targetTable[2] = 1;
                targetTable[3] = 2;
                break;
            default:
                // A name with no case yields null rather than an empty array, so a caller that
                // reads length or an element without checking will throw NullPointerException.
                targetTable = null;
                break;
        }
        return targetTable;
    }
}

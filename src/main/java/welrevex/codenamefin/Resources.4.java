package welrevex.codenamefin;

import welrevex.koolengine.graphics.KBitmap;
import welrevex.koolengine.graphics.KFont;

public class Resources {
	//IMAGES && ANIMATIONS
	//UI
	public KBitmap UIGameLogo;
	public KBitmap[] UIHealthBar;
	public KBitmap UIDPadBase;
	public KBitmap UIDPadArrowBlackUp;
	public KBitmap UIDPadArrowBlackDown;
	public KBitmap UIDPadArrowBlackLeft;
	public KBitmap UIDPadArrowBlackRight;
	public KBitmap UIDPadArrowWhiteUp;
	public KBitmap UIDPadArrowWhiteDown;
	public KBitmap UIDPadArrowWhiteLeft;
	public KBitmap UIDPadArrowWhiteRight;
	public KBitmap[] UIButton;
	public KBitmap[] UIButtonPressed;
	public KBitmap[] UIDialogue;
	public KBitmap[] UISoundButton;
	public KBitmap[] UIInventory;
	public KBitmap worldPotion;

	//Avatars
	public KBitmap[] UIAvatars;
	//Google Play integration
	public KBitmap UIPlayGames;
	/**
	 * Slots 0-5 alternate normal and pressed: sign in, sign out, achievements.
	 */
	public KBitmap[] UIGooglePlayButton;

	//Font
	KFont UIFontBlackLarge, UIFontBlackMedium, UIFontBlackSmall;

	//NPC communication
	public KBitmap[] NPCMark;
//End:IMAGES

	public KFont getKFont(String _name) {
		//Unknown sizes fall back to the medium font
		switch (_name) {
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
	 * Looks up a UI bitmap by name. A null name throws NullPointerException from the string
	 * switch. Names are matched exactly and are case-sensitive.
	 */
	public KBitmap getUIKBitmap(String _name) {
		switch(_name) {
			case "button_default":
				return UIButton[0];
			case "button_exit":
				return UIButton[1];
			case "button_inventory":
				return UIButton[2];
			case "button_attack":
				return UIButton[3];
			case "button_inventory_small":
				return UIButton[4];
			case "button_attributes":
				return UIButton[5];
			case "button_quo":
				return UIButton[6];
			// Pressed variants share the UIButton index order, so both arrays must list the seven
			// buttons identically.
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
			// UIInventory is not in case order. Slot 0 and slots 6-8 are field states, 1-5 are
			// item icons and 9 is the new-item mark, so it needs at least 10 entries.
			case "field_rectangular":
				return UIInventory[0];
			case "field_rectangular_pressed":
				return UIInventory[6];
			case "field_rectangular_selected":
				return UIInventory[7];
			case "field_rectangular_selected_pressed":
				return UIInventory[8];
			// The inventory potion reuses the world potion bitmap, not a UIInventory slot.
			case "inventory_potion":
				return worldPotion;
			case "inventory_new_item":
				return UIInventory[9];
			// Slot 1 is the filled bar and slot 0 the outline.
			case "hp_bar_filled":
				return UIHealthBar[1];
			case "hp_bar_outline":
				return UIHealthBar[0];

			// Callers must use this exact spelling; the correctly spelled name falls through to
			// the default.
			case "mark_exlamation":
				return NPCMark[0];

			// Any unknown or misspelled name quietly returns the NPC mark rather than failing, so
			// a typo shows up only on screen.
			default:
				return NPCMark[0];
		}
	}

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
			// Unknown names fall back to the tutorial avatar, and UIAvatars needs at least 9
			// entries.
			default:
				return UIAvatars[1];
		}
	}

}

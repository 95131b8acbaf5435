/*
 * Shows a loading card between levels, then starts the level. The constructor records the target
 * level and resets the death count when the level changes. update waits until the fader's alpha is
 * 0, counts one second of frames, runs the ad step, and starts the fader. When the fader triggers,
 * it saves (except for the first prologue level) and installs an Ingame state for the target.
 * update also lazily maps the target key to an act title and a location name. render draws those
 * two strings centred on a white screen.
 */
package welrevex.codenamefin.States;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.System.State;
import welrevex.koolengine.graphics.Graphics;
import welrevex.koolengine.graphics.KFade;

public class Loading implements State
{
	/**
	 * Both strings start empty and are filled by the lookup in update. Any render before the first
	 * update draws empty text.
	 */
	String loadingName = "";
	String locationName = "";
	String loadTarget = null;
	/**
	 * Counts only the frames during which the fader's alpha is 0, not every update.
	 */
	int timer = 0;
	Core _Core;
	Graphics graphics;
	KFade fader;

	public Loading(Core core, KFade f, String loadTarget)
    {
		_Core = core;
		graphics = core.graphics;
		fader = f;
		this.loadTarget = loadTarget;

        // Reloading the same level keeps the death count. Moving to a different level clears it.
        // The comparison must come before lastLevel is overwritten below.
        if (!loadTarget.equals(_Core.lastLevel)) {
            // If the loadTarget is different then the last one visited, reset the deaths count
            _Core.resetDeaths();
        }

        _Core.lastLevel = loadTarget;
	}

	public void checkEvents(int event, int x, int y)
    {
	}

	public void update()
    {
		// The countdown starts only once the fader reports alpha 0. Until then, the timer stays
		// where it is.
		if (fader.alpha() == 0)
        {
			++timer;
			// One second in frames. At an FPS of 30, the block first runs on the 30th counted
			// update.
			if (timer >= 1 * _Core.FPS)
            {
                // Either showing or skipping the ad is handled by Core. Neither branch changes the
                // level flow here.
                if (_Core.isAdToBeShown()) {
                    _Core.showAd();
                } else {
                    _Core.skipAd();
                }
				// Starts the fade whose trigger, checked below, moves the game into the level.
				fader.start(6, 1);
			}
		}

		// This branch runs in the update where the fader reports its trigger. It is the only place
		// that leaves this state.
		if (fader.trigger())
        {
			// The save is keyed by the target level, so a later load resumes from it. The first
			// prologue level is excluded from saving.
			if (!loadTarget.equals("Prologue_001")) {
				_Core.saveGame(loadTarget);
			}

			// A new Ingame state is built for the target, and Core switches to it on its next use
			// of appState.
			_Core.appState = new welrevex.codenamefin.States.Ingame(_Core, loadTarget);
			loadingName = "";
			locationName = "";
		}

		// The lookup runs only when locationName is empty. That is the first update, and again
		// just after the names are cleared above. Once any case assigns a non-empty name, the
		// switch is skipped on later frames.
		if (loadingName == null || locationName.equals(""))
        {
			// Each key selects two resource strings: the act title shared by every level of that
			// act, and a location that several consecutive levels may share.
			switch (loadTarget)
            {
				// Prologue levels 1 to 3 map to locations 1 to 3 in order.
				case "Prologue_001":
					loadingName = _Core.res.getString("act_prologue");
					locationName = _Core.res.getString("location_1");
					break;
				case "Prologue_002":
					loadingName = _Core.res.getString("act_prologue");
					locationName = _Core.res.getString("location_2");
					break;
				case "Prologue_003":
					loadingName = _Core.res.getString("act_prologue");
					locationName = _Core.res.getString("location_3");
					break;

                // Act 1
                case "Act_1_001":
					// In act 1, locations repeat across runs of levels. For example, Act_1_006 to
					// Act_1_015 all show location_5, and location_4 appears at 001, 018 and 020.
					loadingName = _Core.res.getString("act_1");
					locationName = _Core.res.getString("location_4");
					break;
                case "Act_1_002":
                    loadingName = _Core.res.getString("act_1");
                    locationName = _Core.res.getString("location_1");
                    break;
                case "Act_1_003":
                    loadingName = _Core.res.getString("act_1");
                    locationName = _Core.res.getString("location_1");
                    break;
                case "Act_1_004":
                    loadingName = _Core.res.getString("act_1");
                    locationName = _Core.res.getString("location_1");
                    break;
                case "Act_1_005":
					loadingName = _Core.res.getString("act_1");
					locationName = _Core.res.getString("location_1");
					break;
                case "Act_1_006":
                    loadingName = _Core.res.getString("act_1");
                    locationName = _Core.res.getString("location_5");
                    break;
                case "Act_1_007":
                    loadingName = _Core.res.getString("act_1");
                    locationName = _Core.res.getString("location_5");
                    break;
                case "Act_1_008":
                    loadingName = _Core.res.getString("act_1");
                    locationName = _Core.res.getString("location_5");
					break;
                case "Act_1_009":
                    loadingName = _Core.res.getString("act_1");
                    locationName = _Core.res.getString("location_5");
					break;
                case "Act_1_010":
                    loadingName = _Core.res.getString("act_1");
                    locationName = _Core.res.getString("location_5");
					break;
                case "Act_1_011":
                    loadingName = _Core.res.getString("act_1");
                    locationName = _Core.res.getString("location_5");
                    break;
                case "Act_1_012":
                    loadingName = _Core.res.getString("act_1");
                    locationName = _Core.res.getString("location_5");
                    break;
                case "Act_1_013":
                    loadingName = _Core.res.getString("act_1");
                    locationName = _Core.res.getString("location_5");
					break;
				case "Act_1_014":
					loadingName = _Core.res.getString("act_1");
					locationName = _Core.res.getString("location_5");
					break;
				case "Act_1_015":
					loadingName = _Core.res.getString("act_1");
					locationName = _Core.res.getString("location_5");
					break;
				case "Act_1_016":
					loadingName = _Core.res.getString("act_1");
					locationName = _Core.res.getString("location_6");
					break;
				case "Act_1_017":
					loadingName = _Core.res.getString("act_1");
					locationName = _Core.res.getString("location_6");
					break;
				case "Act_1_018":
					loadingName = _Core.res.getString("act_1");
					locationName = _Core.res.getString("location_4");
					break;
                case "Act_1_019":
                    loadingName = _Core.res.getString("act_1");
                    locationName = _Core.res.getString("location_7");
                    break;
                case "Act_1_020":
                    loadingName = _Core.res.getString("act_1");
                    locationName = _Core.res.getString("location_4");
                    break;
				// Act 2
				case "Act_2_001":
					// In act 2, Act_2_009 to Act_2_015 all resolve to location_12, and 016 to 020
					// to location_13.
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_8");
					break;
				case "Act_2_002":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_9");
					break;
				case "Act_2_003":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_10");
					break;
				case "Act_2_004":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_10");
					break;
				case "Act_2_005":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_10");
					break;
				case "Act_2_006":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_10");
					break;
				case "Act_2_007":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_10");
					break;
				case "Act_2_008":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_11");
					break;
				case "Act_2_009":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_12");
					break;
				case "Act_2_010":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_12");
					break;
				case "Act_2_011":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_12");
					break;
				case "Act_2_012":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_12");
					break;
				case "Act_2_013":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_12");
					break;
				case "Act_2_014":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_12");
					break;
				case "Act_2_015":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_12");
					break;
				case "Act_2_016":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_13");
					break;
				case "Act_2_017":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_13");
					break;
				case "Act_2_018":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_13");
					break;
				case "Act_2_019":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_13");
					break;
				case "Act_2_020":
					loadingName = _Core.res.getString("act_2");
					locationName = _Core.res.getString("location_13");
					break;
				// Act 3
                case "Act_3_001":
                    // In act 3, the locations run 14, then 15, then 16 for 006 to 015, then back
                    // to 15, ending at 17 for Act_3_020.
                    loadingName = _Core.res.getString("act_3");
                    locationName = _Core.res.getString("location_14");
					break;
                case "Act_3_002":
                    loadingName = _Core.res.getString("act_3");
					locationName = _Core.res.getString("location_15");
					break;
				case "Act_3_003":
					loadingName = _Core.res.getString("act_3");
					locationName = _Core.res.getString("location_15");
					break;
				case "Act_3_004":
					loadingName = _Core.res.getString("act_3");
					locationName = _Core.res.getString("location_15");
					break;
				case "Act_3_005":
					loadingName = _Core.res.getString("act_3");
					locationName = _Core.res.getString("location_15");
					break;
				case "Act_3_006":
					loadingName = _Core.res.getString("act_3");
					locationName = _Core.res.getString("location_16");
					break;
				case "Act_3_007":
					loadingName = _Core.res.getString("act_3");
					locationName = _Core.res.getString("location_16");
					break;
				case "Act_3_008":
					loadingName = _Core.res.getString("act_3");
					locationName = _Core.res.getString("location_16");
					break;
				case "Act_3_009":
					loadingName = _Core.res.getString("act_3");
					locationName = _Core.res.getString("location_16");
					break;
				case "Act_3_010":
					loadingName = _Core.res.getString("act_3");
					locationName = _Core.res.getString("location_16");
					break;
				case "Act_3_011":
					loadingName = _Core.res.getString("act_3");
					locationName = _Core.res.getString("location_16");
					break;
				case "Act_3_012":
					loadingName = _Core.res.getString("act_3");
					locationName = _Core.res.getString("location_16");
					break;
				case "Act_3_013":
					loadingName = _Core.res.getString("act_3");
					locationName = _Core.res.getString("location_16");
					break;
				case "Act_3_014":
					loadingName = _Core.res.getString("act_3");
					locationName = _Core.res.getString("location_16");
					break;
				case "Act_3_015":
					loadingName = _Core.res.getString("act_3");
					locationName = _Core.res.getString("location_16");
					break;
                case "Act_3_016":
                    loadingName = _Core.res.getString("act_3");
                    locationName = _Core.res.getString("location_15");
                    break;
                case "Act_3_017":
                    loadingName = _Core.res.getString("act_3");
                    locationName = _Core.res.getString("location_15");
                    break;
                case "Act_3_018":
                    loadingName = _Core.res.getString("act_3");
                    locationName = _Core.res.getString("location_15");
                    break;
                case "Act_3_019":
                    loadingName = _Core.res.getString("act_3");
                    locationName = _Core.res.getString("location_15");
                    break;
                case "Act_3_020":
                    loadingName = _Core.res.getString("act_3");
                    locationName = _Core.res.getString("location_17");
                    break;
                // Epilogue
                case "Epilogue_001":
                    // Epilogue keys reuse earlier locations: 16 for the first, and 1 for the other
                    // two.
                    loadingName = _Core.res.getString("act_epilogue");
                    locationName = _Core.res.getString("location_16");
                    break;
                case "Epilogue_002":
                    loadingName = _Core.res.getString("act_epilogue");
                    locationName = _Core.res.getString("location_1");
                    break;
                case "Epilogue_003":
                    loadingName = _Core.res.getString("act_epilogue");
                    locationName = _Core.res.getString("location_1");
                    break;
                default:
					// An unknown key shows the literal text "error" in both lines. Because
					// locationName is then non-empty, the lookup does not repeat every frame.
					loadingName = "error";
					locationName = "error";
					break;
			}
		}
	}

	public void render()
    {
		// White background with no fading. Only the medium font's alpha is reset before drawing.
		graphics.fillScreen(255, 255, 255, 255);
		_Core.res.getKFont("medium").setAlpha(255);
		// The act title is drawn large at two sevenths of the height, and the location in medium
		// at four sevenths, both centred horizontally.
		graphics.type(_Core.res.getKFont("large"), loadingName, _Core.width / 2, (_Core.height / 7) * 2, "center");
		graphics.type(_Core.res.getKFont("medium"), locationName, _Core.width / 2, (_Core.height / 7) * 4, "center");
	}
}

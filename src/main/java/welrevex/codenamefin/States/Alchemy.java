/*
 * Runs an alchemy screen as a State: it turns input coordinates into a chosen tab and up to two
 * herbs, then spends the hero's herb stock to add a new potion to the hero. checkEvents hands each
 * event's coordinates to ten KButton hit areas. update reads each button's trigger, changes
 * selectedCategory, selectedHerb1 or selectedHerb2 or builds a Potion, and clears the trigger.
 * render redraws the whole screen from those same fields and the hero's counts. Tabs 1 and 2
 * choose the first and second herb. Tab 3 shows the recipe, any missing herbs and the create
 * button, and the exit button writes parentState back into _Core.appState.
 */
package welrevex.codenamefin.States;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.System.Hero;
import welrevex.codenamefin.System.Potion;
import welrevex.codenamefin.System.PotionEffect;
import welrevex.codenamefin.System.State;
import welrevex.koolengine.graphics.Graphics;
import welrevex.koolengine.system.KButton;

/**
 * All potion logic sits in update. The hit areas built in the constructor must line up with what
 * render draws, since both repeat the same layout arithmetic on the same resource sizes, so a
 * layout change has to be made in both places.
 */
public class Alchemy implements State {
    /**
     * _Core supplies the screen width and height, resources (bitmaps, fonts, strings), the random
     * source used for effect amounts and the appState slot that the exit button writes.
     */
    Core _Core;
    /**
     * Cached from the core once in the constructor, so render draws through the graphics object
     * the core held at that time.
     */
    Graphics graphics;
    /**
     * The screen put back into _Core.appState when the exit button triggers; this class only reads
     * it.
     */
    State parentState;

    /**
     * Ten hit areas: exit, three category tabs, five herb rows and the create button. The rows are
     * built with "onPress" and the others with "onRelease", but update handles all of them the
     * same way through checkTrigger and done.
     */
    KButton exitButton, category1, category2, category3, bar1, bar2, bar3, bar4, bar5, createPotion;
    /**
     * update reads and changes herb counts and the potion list through this reference, while
     * render reads herb counts through both this field and _Core.hero.
     */
    Hero hero;

    /**
     * selectedCategory is 1, 2 or 3. The herb slots are 0 for nothing chosen, or 1 to 5 for
     * herb_hp, herb_strength, herb_resistance, herb_speed and herb_attack_speed, the numbering
     * every switch in update and render follows. Both slots may hold the same number, which makes
     * a stronger single-effect potion and needs two of that herb.
     */
    int selectedCategory, selectedHerb1, selectedHerb2;

    /**
     * Lays out every hit area from the screen size and bitmap sizes. Each KButton gets two corner
     * points, and the second is the first plus the bitmap's width and height, or plus width/15 for
     * the exit square.
     */
    public Alchemy(Core core, State parentState){
        _Core = core;
        graphics = _Core.graphics;
        this.parentState = parentState;

        // The exit area is a square of width/15 in the top-left corner. render draws button_exit
        // at 0,0 and shades this same square while it is pressed.
        exitButton = new KButton(0, 0, _Core.width/15, _Core.width/15,
                "onRelease");

        // Java copies the reference here, so update keeps using this hero object even if
        // _Core.hero is later set to another one.
        hero = _Core.hero;

        // Category tabs start below a top strip of height width/15 and split the remaining height
        // into quarters, using slots 0 to 2. The division happens before the multiply. With width
        // 1280 and height 720, width/15 is 85 and (720-85)/4 is 158, so tabs 1 to 3 start at y 85,
        // 243 and 401. Each tab is one field_square bitmap wide and tall.
        category1 = new KButton(0, _Core.width/15+(_Core.height- _Core.width/15)/4*0,
                _Core.res.getUIKBitmap("field_square").getWidth(),
                _Core.width/15+(_Core.height- _Core.width/15)/4*0+
                        _Core.res.getUIKBitmap("field_square").getHeight(),
                "onRelease");

        // Slot 1 of the same formula; render draws the label "2" and the tab bitmap at this same
        // y.
        category2 = new KButton(0, _Core.width/15+(_Core.height- _Core.width/15)/4*1,
                _Core.res.getUIKBitmap("field_square").getWidth(),
                _Core.width/15+(_Core.height- _Core.width/15)/4*1+
                        _Core.res.getUIKBitmap("field_square").getHeight(),
                "onRelease");

        // Slot 2. The fourth quarter of the column gets no tab.
        category3 = new KButton(0, _Core.width/15+(_Core.height- _Core.width/15)/4*2,
                _Core.res.getUIKBitmap("field_square").getWidth(),
                _Core.width/15+(_Core.height- _Core.width/15)/4*2+
                        _Core.res.getUIKBitmap("field_square").getHeight(),
                "onRelease");

        // Herb rows sit right of the tab column, starting at x equal to the field_square width,
        // and stack one field_rectangular height apart from y = width/15. With width 1280 and a
        // row height of 100, rows 0 to 4 start at 85, 185, 285, 385 and 485. The row index is the
        // herb number minus one, which render also uses for the highlight.
        bar1 = new KButton(_Core.res.getUIKBitmap("field_square").getWidth(),
                _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*0,
                _Core.res.getUIKBitmap("field_square").getWidth()+
                        _Core.res.getUIKBitmap("field_rectangular").getWidth(),
                _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*0+
                        _Core.res.getUIKBitmap("field_rectangular").getHeight(),
                "onPress");

        bar2 = new KButton(_Core.res.getUIKBitmap("field_square").getWidth(),
                _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*1,
                _Core.res.getUIKBitmap("field_square").getWidth()+
                        _Core.res.getUIKBitmap("field_rectangular").getWidth(),
                _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*1+
                        _Core.res.getUIKBitmap("field_rectangular").getHeight(),
                "onPress");

        // bar3 to bar5 repeat the formula with factors 2 to 4 and stand for herbs 3 to 5 in
        // update.
        bar3 = new KButton(_Core.res.getUIKBitmap("field_square").getWidth(),
                _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*2,
                _Core.res.getUIKBitmap("field_square").getWidth()+
                        _Core.res.getUIKBitmap("field_rectangular").getWidth(),
                _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*2+
                        _Core.res.getUIKBitmap("field_rectangular").getHeight(),
                "onPress");

        bar4 = new KButton(_Core.res.getUIKBitmap("field_square").getWidth(),
                _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*3,
                _Core.res.getUIKBitmap("field_square").getWidth()+
                        _Core.res.getUIKBitmap("field_rectangular").getWidth(),
                _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*3+
                        _Core.res.getUIKBitmap("field_rectangular").getHeight(),
                "onPress");

        bar5= new KButton(_Core.res.getUIKBitmap("field_square").getWidth(),
                _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*4,
                _Core.res.getUIKBitmap("field_square").getWidth()+
                        _Core.res.getUIKBitmap("field_rectangular").getWidth(),
                _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*4+
                        _Core.res.getUIKBitmap("field_rectangular").getHeight(),
                "onPress");

        // The create button is centred horizontally on width/2 + field_square width/2, the middle
        // of the area right of the tab column. Its top is two and a half button heights above the
        // screen bottom. With width 1280, height 720, a 200 wide tab and a 240 by 80 button, x
        // runs from 620 to 860 and y from 720-160-40 = 520 to 600. render draws button_default
        // with that same centre and top.
        createPotion = new KButton(_Core.width/2+ _Core.res.getUIKBitmap("field_square").getWidth()/2-
                _Core.res.getUIKBitmap("button_default").getWidth()/2,
                _Core.height- _Core.res.getUIKBitmap("button_default").getHeight()*2-
                        _Core.res.getUIKBitmap("button_default").getHeight()/2,
                _Core.width/2+ _Core.res.getUIKBitmap("field_square").getWidth()/2+
                        _Core.res.getUIKBitmap("button_default").getWidth()/2,
                _Core.height- _Core.res.getUIKBitmap("button_default").getHeight()*2-
                        _Core.res.getUIKBitmap("button_default").getHeight()/2+
                                _Core.res.getUIKBitmap("button_default").getHeight(),
                "onRelease");

        // Starts on the first-herb tab with no herbs chosen, so render shows only the herb list
        // and the creation header until a row is picked.
        selectedCategory=1;
        selectedHerb1=0;
        selectedHerb2=0;
    }

    /**
     * Hands one input event to all ten buttons with the same coordinates. eventType 0 calls press,
     * 1 calls release and 2 calls check; any other value is ignored. Buttons are not filtered by
     * the visible tab, so the herb rows and the create button get events even while hidden, and
     * update decides whether a trigger has any effect.
     */
    public void checkEvents(int eventType, int action1, int action2) {
        switch (eventType) {
            case 0:
                exitButton.press(action1, action2);
                category1.press(action1, action2);
                category2.press(action1, action2);
                category3.press(action1, action2);
                bar1.press(action1, action2);
                bar2.press(action1, action2);
                bar3.press(action1, action2);
                bar4.press(action1, action2);
                bar5.press(action1, action2);
                createPotion.press(action1, action2);
                break;
            case 1:
                exitButton.release(action1, action2);
                category1.release(action1, action2);
                category2.release(action1, action2);
                category3.release(action1, action2);
                bar1.release(action1, action2);
                bar2.release(action1, action2);
                bar3.release(action1, action2);
                bar4.release(action1, action2);
                bar5.release(action1, action2);
                createPotion.release(action1, action2);
                break;
            case 2:
                exitButton.check(action1, action2);
                category1.check(action1, action2);
                category2.check(action1, action2);
                category3.check(action1, action2);
                bar1.check(action1, action2);
                bar2.check(action1, action2);
                bar3.check(action1, action2);
                bar4.check(action1, action2);
                bar5.check(action1, action2);
                createPotion.check(action1, action2);
                break;
        }
    }

    /**
     * Consumes the triggers left by checkEvents in a fixed order: exit, tabs, herb rows, then
     * creation. Each handled button gets done() after its action, so the same trigger is not acted
     * on again next time. The checks run one after another, so every trigger in one call is
     * applied. For example, a tab trigger and a row trigger in the same call apply the row to the
     * new tab.
     */
    public void update() {
        // Setting _Core.appState hands control back to parentState. The rest of this update still
        // runs, so other triggers in the same call are processed as well.
        if(exitButton.checkTrigger()){
            _Core.appState = parentState;
            exitButton.done();
        }
        // Tabs change only selectedCategory. Herbs chosen earlier are kept when switching tabs, so
        // tab 3 sees both slots.
        if(category1.checkTrigger()){
            if(selectedCategory!=1){selectedCategory=1;}
            category1.done();
        }
        if(category2.checkTrigger()){
            if(selectedCategory!=2){selectedCategory=2;}
            category2.done();
        }
        if(category3.checkTrigger()){
            if(selectedCategory!=3){selectedCategory=3;}
            category3.done();
        }
        // A row writes its herb number into the slot of the current tab: tab 1 sets selectedHerb1
        // and tab 2 sets selectedHerb2. Choosing another row replaces the previous choice and does
        // not add to it.
        if(bar1.checkTrigger()){
            switch(selectedCategory){
                // On tab 3 the rows are hidden, and a row trigger is only cleared below, without
                // changing either herb.
                default:
                    break;
                case 1:
                    selectedHerb1=1;
                    break;
                case 2:
                    selectedHerb2=1;
                    break;
            }
            bar1.done();
        }
        if(bar2.checkTrigger()){
            switch(selectedCategory){
                default:
                    break;
                case 1:
                    selectedHerb1=2;
                    break;
                case 2:
                    selectedHerb2=2;
                    break;
            }
            bar2.done();
        }
        if(bar3.checkTrigger()){
            switch(selectedCategory){
                default:
                    break;
                case 1:
                    selectedHerb1=3;
                    break;
                case 2:
                    selectedHerb2=3;
                    break;
            }
            bar3.done();
        }
        if(bar4.checkTrigger()){
            switch(selectedCategory){
                default:
                    break;
                case 1:
                    selectedHerb1=4;
                    break;
                case 2:
                    selectedHerb2=4;
                    break;
            }
            bar4.done();
        }
        if(bar5.checkTrigger()){
            switch(selectedCategory){
                default:
                    break;
                case 1:
                    selectedHerb1=5;
                    break;
                case 2:
                    selectedHerb2=5;
                    break;
            }
            bar5.done();
        }
        // Creation needs the create trigger, tab 3 and a true result from
        // hero.checkPotionCreationPossibility(). && stops at the first false operand, so the hero
        // is only asked after a trigger on tab 3. The stock checks below repeat the rules render
        // uses to decide whether to show the button, so both must change together.
        if(createPotion.checkTrigger() && selectedCategory==3 && hero.checkPotionCreationPossibility()==true){
            // CODE FOR CREATING POTIONS !!!
            boolean alchemyPossible1=true, alchemyPossible2=true;
            // First stock pass: each chosen herb needs a count above 0. A slot of 0 falls to
            // default and stays possible, and the later nonzero check stops creation for it.
            switch(selectedHerb1){
                default:
                    break;
                case 1:
                    if(hero.getAttribute("herb_hp")<=0){
                        alchemyPossible1=false;
                    }
                    break;
                case 2:
                    if(hero.getAttribute("herb_strength")<=0){
                        alchemyPossible1=false;
                    }
                    break;
                case 3:
                    if(hero.getAttribute("herb_resistance")<=0){
                        alchemyPossible1=false;
                    }
                    break;
                case 4:
                    if(hero.getAttribute("herb_speed")<=0){
                        alchemyPossible1=false;
                    }
                    break;
                case 5:
                    if(hero.getAttribute("herb_attack_speed")<=0){
                        alchemyPossible1=false;
                    }
                    break;
            }
            // The same test for the second slot, written to its own flag.
            switch(selectedHerb2){
                default:
                    break;
                case 1:
                    if(hero.getAttribute("herb_hp")<=0){
                        alchemyPossible2=false;
                    }
                    break;
                case 2:
                    if(hero.getAttribute("herb_strength")<=0){
                        alchemyPossible2=false;
                    }
                    break;
                case 3:
                    if(hero.getAttribute("herb_resistance")<=0){
                        alchemyPossible2=false;
                    }
                    break;
                case 4:
                    if(hero.getAttribute("herb_speed")<=0){
                        alchemyPossible2=false;
                    }
                    break;
                case 5:
                    if(hero.getAttribute("herb_attack_speed")<=0){
                        alchemyPossible2=false;
                    }
                    break;
            }
            // When both slots name the same herb, one unit is taken per slot, so the count must be
            // above 1. With herb_speed at 1, the first pass accepts both slots but this pass
            // rejects both, and no herb is spent. Two empty slots fall into default here and
            // change nothing.
            if(selectedHerb1==selectedHerb2){
                switch(selectedHerb1){
                    default:
                    break;
                    case 1:
                        if(hero.getAttribute("herb_hp")<=1){
                            alchemyPossible1=false;
                            alchemyPossible2=false;
                        }
                        break;
                    case 2:
                        if(hero.getAttribute("herb_strength")<=1){
                            alchemyPossible1=false;
                            alchemyPossible2=false;
                        }
                        break;
                    case 3:
                        if(hero.getAttribute("herb_resistance")<=1){
                            alchemyPossible1=false;
                            alchemyPossible2=false;
                        }
                        break;
                    case 4:
                        if(hero.getAttribute("herb_speed")<=1){
                            alchemyPossible1=false;
                            alchemyPossible2=false;
                        }
                        break;
                    case 5:
                        if(hero.getAttribute("herb_attack_speed")<=1){
                            alchemyPossible1=false;
                            alchemyPossible2=false;
                        }
                        break;
                }
            }
            // Both flags must hold. Otherwise nothing is spent and no potion is made, and the
            // trigger is still cleared at the end of update.
            if(alchemyPossible1==true && alchemyPossible2==true){
                // Both slots must be chosen. With the values this file assigns, this means one of
                // the cases below sets herbname before each subtraction.
                if(selectedHerb1!=0 && selectedHerb2!=0){
                    // DECREASE VALUES OF USED HERBS
                    String herbname="";
                    switch(selectedHerb1){
                        default:
                            break;
                        case 1:
                            herbname="herb_hp";
                            break;
                        case 2:
                            herbname="herb_strength";
                            break;
                        case 3:
                            herbname="herb_resistance";
                            break;
                        case 4:
                            herbname="herb_speed";
                            break;
                        case 5:
                            herbname="herb_attack_speed";
                            break;
                    }
                    // Removes one unit of the first herb. With the same herb in both slots, the
                    // second call removes another unit, so a count of 2 ends at 0.
                    hero.manageAttributes("subtract", herbname, 1);
                    switch(selectedHerb2){
                        default:
                            break;
                        case 1:
                            herbname="herb_hp";
                            break;
                        case 2:
                            herbname="herb_strength";
                            break;
                        case 3:
                            herbname="herb_resistance";
                            break;
                        case 4:
                            herbname="herb_speed";
                            break;
                        case 5:
                            herbname="herb_attack_speed";
                            break;
                    }
                    hero.manageAttributes("subtract", herbname, 1);
                    // CREATE POTION
                    if(selectedHerb1==selectedHerb2){
                        // Same-herb recipe: a single effect goes in effect1 and effect2 stays
                        // null. The name starts as potion_unknown, in case the herb number matches
                        // no case.
                        String effectname = _Core.res.getString("potion_unknown");
                        PotionEffect effect1 = null, effect2 = null;
                        switch(selectedHerb1){
                            default:
                                break;
                            case 1:
                                // The strong healing amount is level*3 + getRandomInt(3) + 2. At
                                // level 4, with a random result r, this is 14 + r.
                                effect1 = new PotionEffect("hp", hero.getAttribute("level")*3+
                                        _Core.system.getRandomInt(3)+2);
                                effectname = _Core.res.getString("effect_hp_small");
                                break;
                            case 2:
                                // Strength, resistance and speed double the same base. At level 4
                                // this is (12 + r + 2)*2 = 28 + 2r.
                                effect1 = new PotionEffect("strength", (hero.getAttribute("level")*3+
                                        _Core.system.getRandomInt(3)+2)*2);
                                effectname = _Core.res.getString("effect_strength_small");
                                break;
                            case 3:
                                effect1 = new PotionEffect("resistance", (hero.getAttribute("level")*3+
                                        _Core.system.getRandomInt(3)+2)*2);
                                effectname = _Core.res.getString("effect_resistance_small");
                                break;
                            case 4:
                                effect1 = new PotionEffect("speed", (hero.getAttribute("level")*3+
                                        _Core.system.getRandomInt(3)+2)*2);
                                effectname = _Core.res.getString("effect_speed_small");
                                break;
                            case 5:
                                // Attack speed does not scale with level or randomness. The strong
                                // version is a flat 20, twice the 10 of a mixed potion.
                                effect1 = new PotionEffect("attack_speed", 20);
                                effectname = _Core.res.getString("effect_attack_speed_small");
                                break;
                        }
                        // The strong potion's name is the potion_strong string followed directly
                        // by the effect name; no separator is added here.
                        String name = _Core.res.getString("potion_strong")+effectname;
                        Potion newPotion = new Potion(name, effect1, effect2);
                        // Added only after both herbs were subtracted. Room on the hero was
                        // checked through checkPotionCreationPossibility before any herb was
                        // spent.
                        hero.addPotion(newPotion);
                    }
                    else{
                        // CREATE EFFECT 1
                        String effectname1 = "???";
                        // Mixed recipe: each slot adds its own effect. effectname1 starts as "???"
                        // for a herb number that no case covers.
                        PotionEffect effect1 = null;
                        switch(selectedHerb1){
                            default:
                                break;
                            case 1:
                                // Per-effect scaling is weaker than in the same-herb case: level*2
                                // + getRandomInt(3) + 2, so level 4 gives 10 + r for healing.
                                effect1 = new PotionEffect("hp", hero.getAttribute("level")*2+
                                        _Core.system.getRandomInt(3)+2);
                                effectname1 = _Core.res.getString("effect_hp");
                                break;
                            case 2:
                                // Non-healing effects again double the base: level 4 gives (8 + r
                                // + 2)*2 = 20 + 2r.
                                effect1 = new PotionEffect("strength", (hero.getAttribute("level")*2+
                                        _Core.system.getRandomInt(3)+2)*2);
                                effectname1 = _Core.res.getString("effect_strength");
                                break;
                            case 3:
                                effect1 = new PotionEffect("resistance", (hero.getAttribute("level")*2+
                                        _Core.system.getRandomInt(3)+2)*2);
                                effectname1 = _Core.res.getString("effect_resistance");
                                break;
                            case 4:
                                effect1 = new PotionEffect("speed", (hero.getAttribute("level")*2+
                                        _Core.system.getRandomInt(3)+2)*2);
                                effectname1 = _Core.res.getString("effect_speed");
                                break;
                            case 5:
                                // A flat 10 for attack speed in a mixed potion.
                                effect1 = new PotionEffect("attack_speed", 10);
                                effectname1 = _Core.res.getString("effect_attack_speed");
                                break;
                        }
                        // CREATE EFFECT 2
                        String effectname2 = "???";
                        // The second effect is built from selectedHerb2 with the same table. Each
                        // case calls getRandomInt on its own, so each effect draws its own random
                        // value.
                        PotionEffect effect2 = null;
                        switch(selectedHerb2){
                            default:
                                break;
                            case 1:
                                effect2 = new PotionEffect("hp", hero.getAttribute("level")*2+
                                        _Core.system.getRandomInt(3)+2);
                                effectname2 = _Core.res.getString("effect_hp");
                                break;
                            case 2:
                                effect2 = new PotionEffect("strength", (hero.getAttribute("level")*2+
                                        _Core.system.getRandomInt(3)+2)*2);
                                effectname2 = _Core.res.getString("effect_strength");
                                break;
                            case 3:
                                effect2 = new PotionEffect("resistance", (hero.getAttribute("level")*2+
                                        _Core.system.getRandomInt(3)+2)*2);
                                effectname2 = _Core.res.getString("effect_resistance");
                                break;
                            case 4:
                                effect2 = new PotionEffect("speed", (hero.getAttribute("level")*2+
                                        _Core.system.getRandomInt(3)+2)*2);
                                effectname2 = _Core.res.getString("effect_speed");
                                break;
                            case 5:
                                effect2 = new PotionEffect("attack_speed", 10);
                                effectname2 = _Core.res.getString("effect_attack_speed");
                                break;
                        }
                        // The name is the first effect name, potion_and, then the second effect
                        // name. Slot order sets the word order, so herbs 1 then 3 and herbs 3 then
                        // 1 give the same effects under differently worded names.
                        String name = effectname1+_Core.res.getString("potion_and")+effectname2;
                        Potion newPotion = new Potion(name, effect1, effect2);
                        hero.addPotion(newPotion);
                    }
                }
            }
        }
        // Cleared whether or not a potion was made, so a press while the button is hidden does not
        // wait for it to show.
        createPotion.done();
    }

    /**
     * Redraws the full screen from selectedCategory, the two herb slots, the hero's counts and the
     * buttons' pressed states; it changes no selection state. Tabs 1 and 2 show the herb list plus
     * a compact recipe panel in the right quarter. Tab 3 hides the list and shows a larger recipe
     * panel with the create button.
     */
    public void render() {
        // Clears to opaque white first, since everything after it is drawn on top.
        graphics.fillScreen(255, 255, 255, 255);
        // Alpha on these shared bitmap and font objects is set back to 255 each frame, so this
        // screen draws them opaque whatever alpha they last held.
        _Core.res.getUIKBitmap("field_square").setAlpha(255);
        _Core.res.getKFont("small").setAlpha(255);
        _Core.res.getKFont("medium").setAlpha(255);
        // The title is centred on the screen width and placed a third of the button_exit height
        // down.
        graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("well"), _Core.width/2,
                _Core.res.getUIKBitmap("button_exit").getHeight()/3, "center");
        // Tab numbers use the large font, centred on the tab and a third of its height below its
        // top, using the same y formula as the tab buttons.
        graphics.type(_Core.res.getKFont("large"), "1", _Core.res.getUIKBitmap("field_square").getWidth()/2,
                _Core.width/15+(_Core.height- _Core.width/15)/4*0+
                        _Core.res.getUIKBitmap("field_square").getHeight()/3, "center");
        graphics.type(_Core.res.getKFont("large"), "2", _Core.res.getUIKBitmap("field_square").getWidth()/2,
                _Core.width/15+(_Core.height- _Core.width/15)/4*1+
                        _Core.res.getUIKBitmap("field_square").getHeight()/3, "center");
        graphics.type(_Core.res.getKFont("large"), "3", _Core.res.getUIKBitmap("field_square").getWidth()/2,
                _Core.width/15+(_Core.height- _Core.width/15)/4*2+
                        _Core.res.getUIKBitmap("field_square").getHeight()/3, "center");
        // Exactly one tab gets the pressed bitmap, matching selectedCategory; any value other than
        // 1 to 3 draws no tabs at all.
        switch(selectedCategory){
            default:
                break;
            case 1:
                graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square_pressed"),
                        _Core.res.getUIKBitmap("field_square").getWidth()/2,
                        _Core.width/15+(_Core.height- _Core.width/15)/4*0);
                graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"),
                        _Core.res.getUIKBitmap("field_square").getWidth()/2,
                        _Core.width/15+(_Core.height- _Core.width/15)/4*1);
                graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"),
                        _Core.res.getUIKBitmap("field_square").getWidth()/2,
                        _Core.width/15+(_Core.height- _Core.width/15)/4*2);
                break;
            case 2:
                graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"),
                        _Core.res.getUIKBitmap("field_square").getWidth()/2,
                        _Core.width/15+(_Core.height- _Core.width/15)/4*0);
                graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square_pressed"),
                        _Core.res.getUIKBitmap("field_square").getWidth()/2,
                        _Core.width/15+(_Core.height- _Core.width/15)/4*1);
                graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"),
                        _Core.res.getUIKBitmap("field_square").getWidth()/2,
                        _Core.width/15+(_Core.height- _Core.width/15)/4*2);
                break;
            case 3:
                graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"),
                        _Core.res.getUIKBitmap("field_square").getWidth()/2,
                        _Core.width/15+(_Core.height- _Core.width/15)/4*0);
                graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"),
                        _Core.res.getUIKBitmap("field_square").getWidth()/2,
                        _Core.width/15+(_Core.height- _Core.width/15)/4*1);
                graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square_pressed"),
                        _Core.res.getUIKBitmap("field_square").getWidth()/2,
                        _Core.width/15+(_Core.height- _Core.width/15)/4*2);
                break;
        }
        // On tabs 1 and 2 the herb rows are drawn at the same y positions as bar1 to bar5.
        if(selectedCategory!=3){
            graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"),
                    _Core.res.getUIKBitmap("field_square").getWidth(),
                    _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*0);
            graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"),
                    _Core.res.getUIKBitmap("field_square").getWidth(),
                    _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*1);
            graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"),
                    _Core.res.getUIKBitmap("field_square").getWidth(),
                    _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*2);
            graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"),
                    _Core.res.getUIKBitmap("field_square").getWidth(),
                    _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*3);
            graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"),
                    _Core.res.getUIKBitmap("field_square").getWidth(),
                    _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*4);
            // The highlight follows the slot the current tab edits: tab 1 shows selectedHerb1 and
            // tab 2 shows selectedHerb2, so switching tabs moves the highlight to the other slot's
            // choice. A slot of 0 draws no highlight.
            switch(selectedCategory){
                default:
                    break;
                case 1:
                    if(selectedHerb1!=0){
                        // The row y is width/15 plus (herb number - 1) row heights, so herb 3
                        // highlights the third row, the same one bar3 covers.
                        graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"),
                                _Core.res.getUIKBitmap("field_square").getWidth(),
                                _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*
                                        (selectedHerb1-1));
                    }
                    break;
                case 2:
                    if(selectedHerb2!=0){
                        graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"),
                                _Core.res.getUIKBitmap("field_square").getWidth(),
                                _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*
                                        (selectedHerb2-1));
                    }
                    break;
            }
            // Counts are cast to int for display, which drops any fraction. Each row shows the
            // localized herb name, " - ", then the count.
            graphics.type(_Core.res.getKFont("small"),
                    _Core.res.getString("herb_hp")+" - "+
                    (int)_Core.hero.getAttribute("herb_hp"),
                    _Core.res.getUIKBitmap("field_square").getWidth()+
                            _Core.res.getUIKBitmap("field_rectangular").getWidth()/2,
                    _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*0+
                            _Core.res.getUIKBitmap("field_rectangular").getHeight()/3,
                    "center");
            graphics.type(_Core.res.getKFont("small"),
                    _Core.res.getString("herb_strength")+" - "+
                            (int)_Core.hero.getAttribute("herb_strength"),
                    _Core.res.getUIKBitmap("field_square").getWidth()+
                            _Core.res.getUIKBitmap("field_rectangular").getWidth()/2,
                    _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*1+
                            _Core.res.getUIKBitmap("field_rectangular").getHeight()/3,
                    "center");
            graphics.type(_Core.res.getKFont("small"),
                    _Core.res.getString("herb_resistance")+" - "+
                            (int)_Core.hero.getAttribute("herb_resistance"),
                    _Core.res.getUIKBitmap("field_square").getWidth()+
                            _Core.res.getUIKBitmap("field_rectangular").getWidth()/2,
                    _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*2+
                            _Core.res.getUIKBitmap("field_rectangular").getHeight()/3,
                    "center");
            graphics.type(_Core.res.getKFont("small"),
                    _Core.res.getString("herb_speed")+" - "+
                            (int)_Core.hero.getAttribute("herb_speed"),
                    _Core.res.getUIKBitmap("field_square").getWidth()+
                            _Core.res.getUIKBitmap("field_rectangular").getWidth()/2,
                    _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*3+
                            _Core.res.getUIKBitmap("field_rectangular").getHeight()/3,
                    "center");
            graphics.type(_Core.res.getKFont("small"),
                    _Core.res.getString("herb_attack_speed")+" - "+
                            (int)_Core.hero.getAttribute("herb_attack_speed"),
                    _Core.res.getUIKBitmap("field_square").getWidth()+
                            _Core.res.getUIKBitmap("field_rectangular").getWidth()/2,
                    _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*4+
                            _Core.res.getUIKBitmap("field_rectangular").getHeight()/3,
                    "center");
            // Builds the two words of the recipe name: potion_unknown for an empty slot, a
            // herb-specific word otherwise. The blocks run herb 1 to 5 in order, and each pair
            // check runs right after its single checks. So for a matching pair, herbname1 becomes
            // potion_strong_alchemy while herbname2 keeps the herb word.
            String herbname1 = _Core.res.getString("potion_unknown");
            String herbname2 = _Core.res.getString("potion_unknown");
            if(selectedHerb1==1){herbname1=_Core.res.getString("potion_health");}
            if(selectedHerb2==1){herbname2=_Core.res.getString("potion_health");}
            // For example, both slots at 1 give potion_strong_alchemy and potion_health. Only slot
            // 1 set to 1 gives potion_health and potion_unknown.
            if(selectedHerb1==1 && selectedHerb2==1){
                herbname1=_Core.res.getString("potion_strong_alchemy");
                herbname2=_Core.res.getString("potion_health");
            }
            if(selectedHerb1==2){herbname1=_Core.res.getString("potion_strength_alchemy");}
            if(selectedHerb2==2){herbname2=_Core.res.getString("potion_strength_alchemy");}
            if(selectedHerb1==2 && selectedHerb2==2){
                herbname1=_Core.res.getString("potion_strong_alchemy");
                herbname2=_Core.res.getString("potion_strength_alchemy");
            }
            if(selectedHerb1==3){herbname1=_Core.res.getString("potion_resistance_alchemy");}
            if(selectedHerb2==3){herbname2=_Core.res.getString("potion_resistance_alchemy");}
            if(selectedHerb1==3 && selectedHerb2==3){
                herbname1=_Core.res.getString("potion_strong_alchemy");
                herbname2=_Core.res.getString("potion_resistance_alchemy");
            }
            if(selectedHerb1==4){herbname1=_Core.res.getString("potion_speed_alchemy");}
            if(selectedHerb2==4){herbname2=_Core.res.getString("potion_speed_alchemy");}
            if(selectedHerb1==4 && selectedHerb2==4){
                herbname1=_Core.res.getString("potion_strong_alchemy");
                herbname2=_Core.res.getString("potion_speed_alchemy");
            }
            if(selectedHerb1==5){herbname1=_Core.res.getString("potion_attack_speed_alchemy");}
            if(selectedHerb2==5){herbname2=_Core.res.getString("potion_attack_speed_alchemy");}
            if(selectedHerb1==5 && selectedHerb2==5){
                herbname1=_Core.res.getString("potion_strong_alchemy");
                herbname2=_Core.res.getString("potion_attack_speed_alchemy");
            }
            // The compact panel is centred at three quarters of the width, with text rows at
            // multiples of height/7, from row 1 (the header) down to row 4.
            graphics.type(_Core.res.getKFont("small"), _Core.res.getString("potion_creation"),
                    _Core.width-_Core.width/4, _Core.height/7*1, "center");
            // With no herb chosen, only the header is shown.
            if(selectedHerb1!=0 || selectedHerb2!=0) {
                // Different herbs read potion_of, word 1, potion_and, word 2. An empty slot shows
                // as potion_unknown here.
                if (selectedHerb1 != selectedHerb2) {
                    graphics.type(_Core.res.getKFont("small"),
                            _Core.res.getString("potion_of") + herbname1 +
                            _Core.res.getString("potion_and") + herbname2,
                            _Core.width - _Core.width / 4, _Core.height / 7 * 2, "center");
                } else {
                    // The same herb reads as the strong word, potion_of, then the herb word. This
                    // panel uses potion_of where tab 3 uses potion_of_small_case.
                    graphics.type(_Core.res.getKFont("small"),
                            herbname1 +
                            _Core.res.getString("potion_of") + herbname2,
                            _Core.width - _Core.width / 4, _Core.height / 7 * 2, "center");
                }
                // Recomputes stock against the same limits update enforces, here only to choose
                // warning lines. Slot 1 carries the same-herb rule: for a pair, a count of 1 or
                // less clears both flags; otherwise a count of 0 or less clears only slot 1's
                // flag.
                boolean alchemyPossible1=true, alchemyPossible2=true;
                String resources1missing = "";
                String resources2missing = "";
                switch(selectedHerb1){
                default:
                    break;
                case 1:
                    resources1missing=_Core.res.getString("potion_resources_needed")+
                            _Core.res.getString("herb_hp");
                    if(selectedHerb1==selectedHerb2){
                        if(hero.getAttribute("herb_hp")<=1){
                            alchemyPossible1=false;
                            alchemyPossible2=false;
                        }
                    }
                    else if(hero.getAttribute("herb_hp")<=0){
                        alchemyPossible1=false;
                    }
                    break;
                case 2:
                    resources1missing=_Core.res.getString("potion_resources_needed")+
                            _Core.res.getString("herb_strength");
                    if(selectedHerb1==selectedHerb2){
                        if(hero.getAttribute("herb_strength")<=1){
                            alchemyPossible1=false;
                            alchemyPossible2=false;
                        }
                    }
                    else if(hero.getAttribute("herb_strength")<=0){
                        alchemyPossible1=false;
                    }
                    break;
                case 3:
                    resources1missing=_Core.res.getString("potion_resources_needed")+
                            _Core.res.getString("herb_resistance");
                    if(selectedHerb1==selectedHerb2){
                        if(hero.getAttribute("herb_resistance")<=1){
                            alchemyPossible1=false;
                            alchemyPossible2=false;
                        }
                    }
                    else if(hero.getAttribute("herb_resistance")<=0){
                        alchemyPossible1=false;
                    }
                    break;
                case 4:
                    resources1missing=_Core.res.getString("potion_resources_needed")+
                            _Core.res.getString("herb_speed");
                    if(selectedHerb1==selectedHerb2){
                        if(hero.getAttribute("herb_speed")<=1){
                            alchemyPossible1=false;
                            alchemyPossible2=false;
                        }
                    }
                    else if(hero.getAttribute("herb_speed")<=0){
                        alchemyPossible1=false;
                    }
                    break;
                case 5:
                    resources1missing=_Core.res.getString("potion_resources_needed")+
                            _Core.res.getString("herb_attack_speed");
                    if(selectedHerb1==selectedHerb2){
                        if(hero.getAttribute("herb_attack_speed")<=1){
                            alchemyPossible1=false;
                            alchemyPossible2=false;
                        }
                    }
                    else if(hero.getAttribute("herb_attack_speed")<=0){
                        alchemyPossible1=false;
                    }
                    break;
                }
                // Slot 2 only checks that its herb is in stock. In the pair case its flag may
                // already be false from slot 1, and nothing here sets it back to true.
                switch(selectedHerb2){
                default:
                    break;
                case 1:
                    resources2missing=_Core.res.getString("potion_resources_needed")+
                            _Core.res.getString("herb_hp");
                    if(hero.getAttribute("herb_hp")<=0){
                        alchemyPossible2=false;
                    }
                    break;
                case 2:
                    resources2missing=_Core.res.getString("potion_resources_needed")+
                            _Core.res.getString("herb_strength");
                    if(hero.getAttribute("herb_strength")<=0){
                        alchemyPossible2=false;
                    }
                    break;
                case 3:
                    resources2missing=_Core.res.getString("potion_resources_needed")+
                            _Core.res.getString("herb_resistance");
                    if(hero.getAttribute("herb_resistance")<=0){
                        alchemyPossible2=false;
                    }
                    break;
                case 4:
                    resources2missing=_Core.res.getString("potion_resources_needed")+
                            _Core.res.getString("herb_speed");
                    if(hero.getAttribute("herb_speed")<=0){
                        alchemyPossible2=false;
                    }
                    break;
                case 5:
                    resources2missing=_Core.res.getString("potion_resources_needed")+
                            _Core.res.getString("herb_attack_speed");
                    if(hero.getAttribute("herb_attack_speed")<=0){
                        alchemyPossible2=false;
                    }
                    break;
                }
                // Warning row 3 names the herb that slot 1 lacks.
                if(alchemyPossible1==false) {
                    graphics.type(_Core.res.getKFont("small"), resources1missing,
                            _Core.width-_Core.width / 4, _Core.height / 7 * 3, "center");
                }
                // Row 4 is skipped when its text equals row 3's, which happens when both slots
                // hold the same herb, so a lacking pair is reported once. For example, herb_hp in
                // both slots with a count of 1 fails both flags and gives equal strings, so only
                // row 3 appears.
                if(!resources1missing.equals(resources2missing)){
                    if(alchemyPossible2==false) {
                        graphics.type(_Core.res.getKFont("small"), resources2missing,
                                _Core.width - _Core.width / 4, _Core.height / 7 * 4, "center");
                    }
                }
            }
        }
        else{
            // Tab 3 branch: the same word building as above, but the text uses the medium font and
            // is centred at width/2 + field_square width/2, the create button's centre.
            String herbname1 = _Core.res.getString("potion_unknown");
            String herbname2 = _Core.res.getString("potion_unknown");
            if(selectedHerb1==1){herbname1=_Core.res.getString("potion_health");}
            if(selectedHerb2==1){herbname2=_Core.res.getString("potion_health");}
            if(selectedHerb1==1 && selectedHerb2==1){
                herbname1=_Core.res.getString("potion_strong_alchemy");
                herbname2=_Core.res.getString("potion_health");
            }
            if(selectedHerb1==2){herbname1=_Core.res.getString("potion_strength_alchemy");}
            if(selectedHerb2==2){herbname2=_Core.res.getString("potion_strength_alchemy");}
            if(selectedHerb1==2 && selectedHerb2==2){
                herbname1=_Core.res.getString("potion_strong_alchemy");
                herbname2=_Core.res.getString("potion_strength_alchemy");
            }
            if(selectedHerb1==3){herbname1=_Core.res.getString("potion_resistance_alchemy");}
            if(selectedHerb2==3){herbname2=_Core.res.getString("potion_resistance_alchemy");}
            if(selectedHerb1==3 && selectedHerb2==3){
                herbname1=_Core.res.getString("potion_strong_alchemy");
                herbname2=_Core.res.getString("potion_resistance_alchemy");
            }
            if(selectedHerb1==4){herbname1=_Core.res.getString("potion_speed_alchemy");}
            if(selectedHerb2==4){herbname2=_Core.res.getString("potion_speed_alchemy");}
            if(selectedHerb1==4 && selectedHerb2==4){
                herbname1=_Core.res.getString("potion_strong_alchemy");
                herbname2=_Core.res.getString("potion_speed_alchemy");
            }
            if(selectedHerb1==5){herbname1=_Core.res.getString("potion_attack_speed_alchemy");}
            if(selectedHerb2==5){herbname2=_Core.res.getString("potion_attack_speed_alchemy");}
            if(selectedHerb1==5 && selectedHerb2==5){
                herbname1=_Core.res.getString("potion_strong_alchemy");
                herbname2=_Core.res.getString("potion_attack_speed_alchemy");
            }
            graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("potion_creation"),
                    _Core.width/2+_Core.res.getUIKBitmap("field_square").getWidth()/2,
                    _Core.height/7*1, "center");
            // With nothing chosen, row 2 shows potion_not_selected, and no stock, space or button
            // lines follow.
            if(selectedHerb1==0 && selectedHerb2==0) {
                graphics.type(_Core.res.getKFont("medium"),
                        _Core.res.getString("potion_not_selected"), _Core.width / 2 +
                                _Core.res.getUIKBitmap("field_square").getWidth() / 2,
                        _Core.height / 7 * 2, "center");
            }
            else{
                if (selectedHerb1 != selectedHerb2) {
                    graphics.type(_Core.res.getKFont("medium"),
                            _Core.res.getString("potion_of") + herbname1 +
                                    _Core.res.getString("potion_and") + herbname2,
                            _Core.width / 2 + _Core.res.getUIKBitmap("field_square").getWidth() / 2,
                            _Core.height / 7 * 2, "center");
                } else {
                    // The same herb uses potion_of_small_case between the two words here.
                    graphics.type(_Core.res.getKFont("medium"),
                            herbname1 +
                            _Core.res.getString("potion_of_small_case") + herbname2,
                            _Core.width / 2 + _Core.res.getUIKBitmap("field_square").getWidth() / 2,
                            _Core.height / 7 * 2, "center");
                }
                // The same two-pass stock check as in the compact panel. Its flags drive the
                // warnings and the create button below.
                boolean alchemyPossible1=true, alchemyPossible2=true;
                String resources1missing = "";
                String resources2missing = "";
                switch(selectedHerb1){
                    default:
                        break;
                    case 1:
                        resources1missing=_Core.res.getString("potion_resources_needed")+
                                _Core.res.getString("herb_hp");
                        if(selectedHerb1==selectedHerb2){
                            if(hero.getAttribute("herb_hp")<=1){
                                alchemyPossible1=false;
                                alchemyPossible2=false;
                            }
                        }
                        else if(hero.getAttribute("herb_hp")<=0){
                            alchemyPossible1=false;
                        }
                        break;
                    case 2:
                        resources1missing=_Core.res.getString("potion_resources_needed")+
                                _Core.res.getString("herb_strength");
                        if(selectedHerb1==selectedHerb2){
                            if(hero.getAttribute("herb_strength")<=1){
                                alchemyPossible1=false;
                                alchemyPossible2=false;
                            }
                        }
                        else if(hero.getAttribute("herb_strength")<=0){
                            alchemyPossible1=false;
                        }
                        break;
                    case 3:
                        resources1missing=_Core.res.getString("potion_resources_needed")+
                                _Core.res.getString("herb_resistance");
                        if(selectedHerb1==selectedHerb2){
                            if(hero.getAttribute("herb_resistance")<=1){
                                alchemyPossible1=false;
                                alchemyPossible2=false;
                            }
                        }
                        else if(hero.getAttribute("herb_resistance")<=0){
                            alchemyPossible1=false;
                        }
                        break;
                    case 4:
                        resources1missing=_Core.res.getString("potion_resources_needed")+
                                _Core.res.getString("herb_speed");
                        if(selectedHerb1==selectedHerb2){
                            if(hero.getAttribute("herb_speed")<=1){
                                alchemyPossible1=false;
                                alchemyPossible2=false;
                            }
                        }
                        else if(hero.getAttribute("herb_speed")<=0){
                            alchemyPossible1=false;
                        }
                        break;
                    case 5:
                        resources1missing=_Core.res.getString("potion_resources_needed")+
                                _Core.res.getString("herb_attack_speed");
                        if(selectedHerb1==selectedHerb2){
                            if(hero.getAttribute("herb_attack_speed")<=1){
                                alchemyPossible1=false;
                                alchemyPossible2=false;
                            }
                        }
                        else if(hero.getAttribute("herb_attack_speed")<=0){
                            alchemyPossible1=false;
                        }
                        break;
                }
                switch(selectedHerb2){
                    default:
                        break;
                    case 1:
                        resources2missing=_Core.res.getString("potion_resources_needed")+
                                _Core.res.getString("herb_hp");
                        if(hero.getAttribute("herb_hp")<=0){
                            alchemyPossible2=false;
                        }
                        break;
                    case 2:
                        resources2missing=_Core.res.getString("potion_resources_needed")+
                                _Core.res.getString("herb_strength");
                        if(hero.getAttribute("herb_strength")<=0){
                            alchemyPossible2=false;
                        }
                        break;
                    case 3:
                        resources2missing=_Core.res.getString("potion_resources_needed")+
                                _Core.res.getString("herb_resistance");
                        if(hero.getAttribute("herb_resistance")<=0){
                            alchemyPossible2=false;
                        }
                        break;
                    case 4:
                        resources2missing=_Core.res.getString("potion_resources_needed")+
                                _Core.res.getString("herb_speed");
                        if(hero.getAttribute("herb_speed")<=0){
                            alchemyPossible2=false;
                        }
                        break;
                    case 5:
                        resources2missing=_Core.res.getString("potion_resources_needed")+
                                _Core.res.getString("herb_attack_speed");
                        if(hero.getAttribute("herb_attack_speed")<=0){
                            alchemyPossible2=false;
                        }
                        break;
                }
                // Rows 3 and 4 hold the stock warnings, with the same rule that skips duplicate
                // text.
                if(alchemyPossible1==false) {
                    graphics.type(_Core.res.getKFont("medium"), resources1missing,
                            _Core.width / 2 + _Core.res.getUIKBitmap("field_square").getWidth() / 2,
                            _Core.height / 7 * 3, "center");
                }
                if(!resources1missing.equals(resources2missing)){
                    if(alchemyPossible2==false) {
                        graphics.type(_Core.res.getKFont("medium"), resources2missing,
                                _Core.width / 2 + _Core.res.getUIKBitmap("field_square").getWidth() / 2,
                                _Core.height / 7 * 4, "center");
                    }
                }
                // Shown only when stock is enough but the hero reports no room. It reuses row 3,
                // which is free in that case because the slot 1 warning only appears when
                // alchemyPossible1 is false.
                if(alchemyPossible1 && alchemyPossible2 && !hero.checkPotionCreationPossibility()){
                    graphics.type(_Core.res.getKFont("medium"),
                            _Core.res.getString("not_enough_space"),
                            _Core.width/2+_Core.res.getUIKBitmap("field_square").getWidth()/2,
                            _Core.height/7*3, "center");

                }
                // When one slot is still empty, row 4 asks for a second herb. An empty slot leaves
                // its flag true, so the stock checks do not block this message.
                if(selectedHerb1==0 || selectedHerb2==0){
                    graphics.type(_Core.res.getKFont("medium"),
                            _Core.res.getString("not_enough_selected"),
                            _Core.width/2+_Core.res.getUIKBitmap("field_square").getWidth()/2,
                            _Core.height/7*4, "center");
                }
                // The button is drawn under the same conditions update requires before creating:
                // both flags, room on the hero and two chosen herbs. The createPotion hit area
                // stays active while hidden, and update then skips creation because those same
                // conditions fail.
                if(alchemyPossible1 && alchemyPossible2 && hero.checkPotionCreationPossibility()){
                    if(selectedHerb1!=0 && selectedHerb2!=0){
                        // The pressed bitmap replaces the normal one while the KButton reports a
                        // press, drawn at the same centre and top as the hit area.
                        if(createPotion.isPressed()==false){
                            graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default"),
                                    _Core.width/2+_Core.res.getUIKBitmap("field_square").getWidth()/2,
                                    _Core.height- _Core.res.getUIKBitmap("button_default").getHeight()*2-
                                            _Core.res.getUIKBitmap("button_default").getHeight()/2);
                        }
                        else{
                            graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default_pressed"),
                                    _Core.width/2+_Core.res.getUIKBitmap("field_square").getWidth()/2,
                                    _Core.height- _Core.res.getUIKBitmap("button_default").getHeight()*2-
                                            _Core.res.getUIKBitmap("button_default").getHeight()/2);
                        }
                        // The label's y is the button top plus width/4*160/400/3, evaluated step
                        // by step in integers. With width 1280 this is 320*160 = 51200, then /400
                        // = 128, then /3 = 42.
                        graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("create_potion"),
                                _Core.width/2+_Core.res.getUIKBitmap("field_square").getWidth()/2,
                                _Core.height- _Core.res.getUIKBitmap("button_default").getHeight()*2-
                                        _Core.res.getUIKBitmap("button_default").getHeight()/2+
                                        _Core.width/4*160/400/3, "center");
                    }
                }
            }
        }
        // The exit icon is drawn last on every tab, so no panel covers it.
        graphics.drawKBitmap(_Core.res.getUIKBitmap("button_exit"), 0, 0);
        // While the exit button is pressed, a filled rectangle the size of its hit area is drawn
        // over the icon to show the press.
        if(exitButton.isPressed()==true){
            graphics.drawRect(0, 0, _Core.width/15, _Core.width/15, 50,
                    0, 0, 0, "filled");
        }
    }
}

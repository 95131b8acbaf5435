/*
 * Builds a stage populated with six bandit NPCs, scenery objects and path textures, then hands off
 * to stage Act_3_006. initLevel fills the map and starts script 1, which only places the hero and
 * camera. stageUpdate watches three one-shot conditions kept in boolean fields: the hero's y
 * reaching 0 opens the first dialogue, npc(1) no longer being alive starts cinematic mode and
 * script 2, and the hero's x reaching 0.85 starts the fader. Script 2 sets four NPCs running. The
 * script 2 branch of stageUpdate halts them near the hero, shows the second dialogue and starts
 * script 3, which makes them hostile once that dialogue closes.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

/**
 * Overrides the Stage hooks initLevel, runScript, manageDialogues, stageUpdate and stageRender;
 * its only state of its own is the three boolean flags.
 */
public class Act_3_005 extends Stage 
{
    // State variables
    boolean spottedBandit = false;
    /**
     * Each flag starts false and is set true the first time its condition holds in stageUpdate.
     * Those conditions keep holding on later calls, so without the flags the dialogue, script 2
     * and the fader would be restarted on every update.
     */
    boolean killedBandit = false;
    
    // Loading variables
    boolean faderLaunched = false;
    
    public Act_3_005( State newState, Core newCore )
    {
        super( newState, newCore );
    }
    
    /**
     * Sets name, size and chanceToDrop, replaces the entity array with an empty one and sets two
     * space tools. Everything else present comes from the addEntity and addTexture calls that
     * follow, and script 1 is started last.
     */
    @Override public void initLevel()
    {
        name = "Act_3_005";
        width = 1000;
        height = 1500;
        
        chanceToDrop = 30;
        
        finishInit( 0.95f, 0.95f );
        
        // Set entities
        entities = new Entity [] 
        {
        };
        
        // Set space tools
        spaceTools = new SpaceTool []
        {
            new SpaceTool( -3.0f, -0.85f, 0.25f, -0.50f ),
            new SpaceTool( -0.30f, -0.85f, 0.30f, 0.07f ),
        };
        
        // ----- Entities init -----
        // NPCs
        // Bandits
        addEntity( new Npc( _Core, this, camera, "bandit_1", 0.05100003f, -0.7275997f, "west", "guard", "shortsword", "guard", "leather", false, "hostile", false, 30, 20, 24, 0, 20, 5, _Core.res.getTargetTable( "hero" ), 450 ) );
        // Unlike bandit_1, which starts hostile with the hero's target table, these five start
        // neutral with a null table and become hostile only where stageUpdate calls setBehaviour.
        addEntity( new Npc( _Core, this, camera, "bandit_2", 0.05100003f, 0.08839999f, "south", "guard", "shortsword", "guard", "leather", false, "neutral", true, 30, 20, 24, 0, 20, 5, null, 450 ) );
        addEntity( new Npc( _Core, this, camera, "bandit_3", 0.7548004f, 0.16999999f, "west", "guard", "shortsword", "guard", "leather", false, "neutral", false, 30, 20, 24, 0, 20, 5, null, 450 ) );
        addEntity( new Npc( _Core, this, camera, "bandit_4", 0.7548004f, 0.08839999f, "west", "guard", "shortsword", "guard", "leather", false, "neutral", false, 30, 20, 24, 0, 20, 5, null, 450 ) );
        addEntity( new Npc( _Core, this, camera, "bandit_5", -0.7956004f, 0.16999999f, "east", "guard", "shortsword", "guard", "leather", false, "neutral", false, 30, 20, 24, 0, 20, 5, null, 450 ) );
        addEntity( new Npc( _Core, this, camera, "bandit_6", -0.7956004f, 0.08839999f, "east", "guard", "shortsword", "guard", "leather", false, "neutral", false, 30, 20, 24, 0, 20, 5, null, 450 ) );
        
        // Forest
        // 1st Group
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), -0.72420025f, -0.8567996f, 30.0f ), -0.72420025f, -0.8567996f );
        // Every Object here is given the same coordinate pair in its constructor and in addEntity;
        // when moving one, change both pairs together.
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), -0.7956004f, -0.41479987f, 30.0f ), -0.7956004f, -0.41479987f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), -0.34679985f, -0.8703996f, 30.0f ), -0.34679985f, -0.8703996f );
        
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), 0.091800034f, -0.8431996f, 30.0f ), 0.091800034f, -0.8431996f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), -0.4079998f, -0.3875999f, 30.0f ), -0.4079998f, -0.3875999f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), 0.33659992f, -0.7207997f, 30.0f ), 0.33659992f, -0.7207997f );
        
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), 0.43859985f, -0.5711998f, 30.0f ), 0.43859985f, -0.5711998f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), -0.4181998f, -0.24479997f, 30.0f ), -0.4181998f, -0.24479997f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), 0.45899984f, -0.3671999f, 30.0f ), 0.45899984f, -0.3671999f );
        
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), -0.36719984f, -0.006800014f, 30.0f ), -0.36719984f, -0.006800014f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), 0.46919984f, -0.12920004f, 30.0f ), 0.46919984f, -0.12920004f );
        
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), -0.33659986f, 0.44199982f, 30.0f ), -0.33659986f, 0.44199982f );
        
        // 2nd Group
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), -0.6936002f, -0.034000017f, 30.0f ), -0.6936002f, -0.034000017f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), -0.77520037f, 0.4623998f, 30.0f ), -0.77520037f, 0.4623998f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), 0.57119995f, 0.020399984f, 30.0f ), 0.57119995f, 0.020399984f );
        
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), 0.8874007f, 0.0067999843f, 30.0f ), 0.8874007f, 0.0067999843f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), 0.47939983f, 0.43519983f, 30.0f ), 0.47939983f, 0.43519983f );
        
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), 0.8160005f, 0.39439985f, 30.0f ), 0.8160005f, 0.39439985f );
        
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), -0.33659986f, 0.60519975f, 30.0f ), -0.33659986f, 0.60519975f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), -0.32639986f, 0.78199965f, 30.0f ), -0.32639986f, 0.78199965f );
        
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), 0.040800028f, 0.8703996f, 30.0f ), 0.040800028f, 0.8703996f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), 0.3773999f, 0.8499996f, 30.0f ), 0.3773999f, 0.8499996f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_4" ), 0.78540045f, 0.8907996f, 30.0f ), 0.78540045f, 0.8907996f );
        
        // Bushes
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_bush" ), 0.69360024f, 0.44199985f, 0.0f ), 0.69360024f, 0.44199985f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_bush" ), 0.26519996f, 0.40799987f, 0.0f ), 0.26519996f, 0.40799987f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_bush" ), 0.32639992f, 0.1972f, 0.0f ), 0.32639992f, 0.1972f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_bush" ), 0.8568006f, 0.16320002f, 0.0f ), 0.8568006f, 0.16320002f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_bush" ), 0.8874007f, 0.095200025f, 0.0f ), 0.8874007f, 0.095200025f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_bush" ), -0.8262005f, 1.3969839e-08f, 0.0f ), -0.8262005f, 1.3969839e-08f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_bush" ), -0.8670006f, 0.21079999f, 0.0f ), -0.8670006f, 0.21079999f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_bush" ), 0.25499997f, -0.3263999f, 0.0f ), 0.25499997f, -0.3263999f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_bush" ), -0.23459992f, -0.63919973f, 0.0f ), -0.23459992f, -0.63919973f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_bush" ), -0.49979976f, -0.62559974f, 0.0f ), -0.49979976f, -0.62559974f );
        
        // Herb
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_herb" ), -0.47939977f, -0.77519965f, 0.0f ), -0.47939977f, -0.77519965f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_herb" ), -0.12239998f, -0.80919963f, 0.0f ), -0.12239998f, -0.80919963f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_herb" ), -0.02039997f, -0.3399999f, 0.0f ), -0.02039997f, -0.3399999f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_herb" ), -0.030599969f, 0.59159976f, 0.0f ), -0.030599969f, 0.59159976f );
        
        // Paths
        addTexture( new Texture( _Core.res.getWorldKBitmap( "world_path_1" ), this ), 0.05100003f, -0.5031998f );
        // Paths go through addTexture rather than addEntity, alternating two bitmaps in a column
        // near x = 0.04 to 0.05, from y = -0.50 up to 0.33.
        addTexture( new Texture( _Core.res.getWorldKBitmap( "world_path_2" ), this ), 0.040800028f, -0.23119998f );
        addTexture( new Texture( _Core.res.getWorldKBitmap( "world_path_1" ), this ), 0.040800028f, 0.040799983f );
        addTexture( new Texture( _Core.res.getWorldKBitmap( "world_path_2" ), this ), 0.040800028f, 0.3331999f );

        // Runs only after all entities exist, so script 1 positions the hero on a fully built
        // stage.
        scriptManager.runScript( 1 );
    }
    
    @Override public void runScript( int scriptNumber )
    {
        // Pending events are cleared before any script branch runs, so nothing queued earlier
        // carries into the new script.
        clearEvents();
        
        switch( scriptNumber )
        {
            // Setting hero on position
            case 1:
            {
                hudManager.manageCinematic( "stop" );
                
                // Hero to position
                hero.setX( -0.80f );
                hero.setY( -0.70f );
                // Centring comes after the hero is moved, so the camera uses the new position
                // (-0.80, -0.70).
                centerCamera( hero.getX(), hero.getY(), Stage.Center.VERTICAL );
                hero.setDirection( "east" );
                
                // Script 1 is stopped at once because stageUpdate has no branch for script ID 1.
                // The manager then stays idle until npc(1) stops being alive.
                this.scriptManager.stopScript();
                
                break;
            }
            
            // Change spacetools
            case 2:
            {
                
                // Three more space tools are registered at run time through addSpacetool, in
                // addition to the array built in initLevel.
                addSpacetool( new SpaceTool( -0.30f, -0.85f, 0.30f, 0.80f ) );
                addSpacetool( new SpaceTool( -3.0f, 0.0f, 3.0f, 0.35f ) );
                addSpacetool( new SpaceTool( -0.30f, 0.40f, 3.0f, 0.80f ) );
                
                // Run guys
                npc( 2 ).run();
                // Only npc(2) to npc(5) are set running. The script 2 branch in stageUpdate halts
                // each one near the hero and waits until none is running.
                npc( 3 ).run();
                npc( 4 ).run();
                npc( 5 ).run();
                
                break;
            }
        }
    }
    
    // 1st dialogue = Spotted bandit
    // 2nd dialogue = Killed bandit
    @Override public void manageDialogues( int dialogueCode )
    {
        // Negative codes step an open dialogue forward, positive codes open a new one. -1 also
        // needs the progress button's trigger, while -2 steps forward whenever a dialogue is
        // visible.
        if( dialogueCode < 0 )
        {
            if( ( dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueCode == -1 ) || ( dialogueManager.returnVisibility() && dialogueCode == -2 ) )
            {
                // No description has a case, so negative codes change nothing in this stage; both
                // dialogues below are opened with a count of 1.
                switch( dialogueManager.getDialogueDescription() )
                {
                }
            }
        }
        else
        {
            switch ( dialogueCode )
            {
                // Alone bandit
                case 1:
                {
                    // Opened the first time the hero's y reaches 0: a single statement in the
                    // hero's name with the hero's avatar.
                    dialogueManager.initDialogue( "dialogue_080_bandit_alone", 1 );
                    String[] _Statement = { _Core.res.getString( "dialogue_080_bandit_alone_1" ) };
                    
                    dialogueManager.setStatement( _Statement, _Core.res.getString( "hero" ), _Core.res.getAvatarKBitmap( "hero" ) );
                    
                    dialogueManager.enableDialogue();
                    
                    break;
                }
                
                // Killed bandit
                case 2:
                {
                    // Opened from stageUpdate once all four running NPCs have halted, not directly
                    // when npc(1) stops being alive.
                    dialogueManager.initDialogue( "dialogue_081_alone_bandit_killed", 1 );
                    String[] _Statement = { _Core.res.getString( "dialogue_081_alone_bandit_killed_1" ) };
                    
                    dialogueManager.setStatement( _Statement, _Core.res.getString( "hero" ), _Core.res.getAvatarKBitmap( "hero" ) );
                    
                    dialogueManager.enableDialogue();
                    
                    break;
                }
            }
        }
    }
    
    /**
     * First advances the running script, then checks the three one-shot conditions in order, and
     * finally swaps the app state once the fader triggers with chooser 3.
     */
    @Override public void stageUpdate()
    {
        // Scripts 2 and 3 do their per-update work only here, keyed on the manager's current
        // script ID; runScript has no case for 3.
        if( scriptManager.isRunning() )
        {
            switch( scriptManager.getScriptID() )
            {
                // Bandits run towards the hero
                case 2:
                {
                    // Each side halts 0.10 short of the hero. With the hero at x = 0.30, npc(4)
                    // and npc(5) stop once x >= 0.20, and npc(2) and npc(3) stop once x <= 0.40.
                    // So the first pair is expected to close in from lower x, the second from
                    // higher x.
                    if( npc( 4 ).getX() >= hero.getX() - 0.10f ) npc( 4 ).halt();
                    if( npc( 5 ).getX() >= hero.getX() - 0.10f ) npc( 5 ).halt();
                    if( npc( 2 ).getX() <= hero.getX() + 0.10f ) npc( 2 ).halt();
                    if( npc( 3 ).getX() <= hero.getX() + 0.10f ) npc( 3 ).halt();
                    
                    // The script ends only when all four have stopped; until then these checks
                    // repeat on every call.
                    if( !npc( 2 ).isRunning() && !npc( 3 ).isRunning() && !npc( 4 ).isRunning() && !npc( 5 ).isRunning() )
                    {
                        scriptManager.stopScript();
                        
                        hudManager.manageCinematic( "stop" );
                        
                        // The cinematic is stopped and this dialogue opened before script 3
                        // starts, because script 3 waits for the dialogue to become hidden.
                        manageDialogues( 2 );
                        
                        scriptManager.runScript( 3 );
                    }
                    
                    break;
                }
                
                // Bandits attack after the dialogue
                case 3:
                {
                    // Targets and behaviour of the four NPCs change only after the dialogue opened
                    // in script 2 has closed.
                    if( !dialogueManager.returnVisibility() )
                    {
                        // Set targets to enemies
                        npc( 2 ).setTarget( -1 );
                        npc( 3 ).setTarget( -1 );
                        npc( 4 ).setTarget( -1 );
                        npc( 5 ).setTarget( -1 );
                    
                        // Set enemies behaviour to hostile
                        npc( 2 ).setBehaviour( "hostile" );
                        npc( 3 ).setBehaviour( "hostile" );
                        npc( 4 ).setBehaviour( "hostile" );
                        npc( 5 ).setBehaviour( "hostile" );
                        
                        // Stopping the script applies the target and behaviour change only once.
                        scriptManager.stopScript();
                    }
                    
                    break;
                }
            }
        }
        
        // Spotted bandit
        if( !spottedBandit && hero.getY() >= 0.0f )
        {
            // Fires the first time the hero's y reaches 0. From the start at y = -0.70, that is
            // after 0.70 of movement along y. The hero is then halted and events cleared.
            spottedBandit = true;
            
            manageDialogues( 1 );
            hero.halt();
            clearEvents();
        }
        
        // Killed bandit
        if( !killedBandit && !npc( 1 ).isAlive() )
        {
            // The flag stops script 2 from being restarted on every later call while npc(1) stays
            // not alive.
            killedBandit = true;
            
            hudManager.manageCinematic( "start" );
            // Cinematic mode starts here and is stopped again in the script 2 branch once the
            // runners halt.
            scriptManager.runScript( 2 );
        }
        
        // Stage exit
        if( !faderLaunched && hero.getX() >= 0.85f )
        {
            // Runs once when the hero's x reaches 0.85: the hero halts and events are cleared
            // before the fader starts.
            faderLaunched = true;
            hero.halt();
            
            clearEvents();
            
            // State chooser 3 marks this fade as the stage exit; the check below loads the next
            // stage only for that value.
            fader.start( 4, 60 );
            fader.setStateChooser( 3 );
            
            playFinishSound();
        }
        
        // Checked on every call, independently of faderLaunched; only the fader's trigger together
        // with chooser 3 leads to loading.
        if( fader.trigger() && fader.getStateChooser() == 3 )
        {
            // Replacing Core.appState hands control to a Loading state for Act_3_006, passing the
            // same fader along.
            _Core.appState = new Loading( _Core, fader, "Act_3_006" );
        }
    }
    
    /**
     * No extra drawing is done for this stage.
     */
    @Override public void stageRender()
    {
        
    }
}

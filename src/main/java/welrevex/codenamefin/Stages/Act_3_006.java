/*
 * Builds a stage with two guard NPCs, a campfire and scenery, plays a short approach scene and
 * hands off to stage Act_3_007. initLevel places everything and starts script 1, which moves the
 * hero to x = -0.90 under cinematic mode and sets it running east. While script 1 runs,
 * stageUpdate saves a quest entry once. When the hero reaches x = -0.10, stageUpdate opens a
 * three-statement dialogue and starts script 2, which makes both guards hostile once that dialogue
 * closes. The hero's x reaching 0.85 starts the fader that loads the next stage.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

/**
 * Both booleans are set once in stageUpdate, so the quest save and the exit each happen a single
 * time.
 */
public class Act_3_006 extends Stage 
{
    // State variables
    boolean quoSaved = false;
    
    // Loading variables
    boolean faderLaunched = false;
    
    public Act_3_006( State newState, Core newCore )
    {
        super( newState, newCore );
    }
    
    /**
     * Sets name, size and chanceToDrop, replaces the entity array with an empty one, sets one
     * space tool, then adds entities and starts script 1.
     */
    @Override public void initLevel()
    {
        name = "Act_3_006";
        width = 1000;
        height = 1000;
        
        chanceToDrop = 30;
        
        finishInit( 0.95f, 0.35f );
        
        // Set entities
        entities = new Entity [] 
        {
        };
        
        // Set space tools
        spaceTools = new SpaceTool []
        {
            new SpaceTool( -3.0f, -0.25f, 3.0f, 0.25f )
        };
        
        // ----- Entities init -----
        // NPCs
        addEntity( new Npc( _Core, this, camera, "guard_1", 0.225f, -0.06119997f, "west", "guard", "shortsword", "guard", "guard", false, "neutral", false, 34, 24, 28, 0, 20, 5, null, 500 ) );
        // Both guards start neutral with a null target table and become hostile only in the script
        // 2 branch of stageUpdate.
        addEntity( new Npc( _Core, this, camera, "guard_2", 0.21419993f, 0.06120003f, "west", "guard", "shortsword", "guard", "guard", false, "neutral", false, 34, 24, 28, 0, 20, 5, null, 500 ) );
        
        // Forest
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_3" ), -0.83640057f, -0.25499994f, 30.0f ), -0.83640057f, -0.25499994f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_3" ), -0.39779988f, -0.2957999f, 30.0f ), -0.39779988f, -0.2957999f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_2" ), 0.101999976f, -0.23459995f, 30.0f ), 0.101999976f, -0.23459995f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_3" ), 0.59159994f, -0.22439995f, 30.0f ), 0.59159994f, -0.22439995f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_3" ), 0.9690008f, -0.19379997f, 30.0f ), 0.9690008f, -0.19379997f );
        
        // North
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_3" ), -0.74460036f, 0.61200005f, 30.0f ), -0.74460036f, 0.61200005f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_3" ), -0.27539995f, 0.6732002f, 30.0f ), -0.27539995f, 0.6732002f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_3" ), 0.15299997f, 0.61200005f, 30.0f ), 0.15299997f, 0.61200005f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_3" ), 0.5303998f, 0.61200005f, 30.0f ), 0.5303998f, 0.61200005f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_tree_3" ), 0.93840075f, 0.57119995f, 30.0f ), 0.93840075f, 0.57119995f );
        
        // Campfire and bushes
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_campfire" ), 0.101999976f, -0.005f, 0.0f ), 0.101999976f, -0.005f );
        
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_bush" ), -0.56099993f, -0.22439992f, 0.0f ), -0.56099993f, -0.22439992f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_herb" ), -0.18360001f, -0.18359995f, 0.0f ), -0.18360001f, -0.18359995f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_bush" ), 0.7038002f, -0.18359995f, 0.0f ), 0.7038002f, -0.18359995f );
        addEntity( new welrevex.codenamefin.System.Object( _Core, this, _Core.res.getWorldKBitmap( "world_bush" ), -0.102000035f, 0.17340001f, 0.0f ), -0.102000035f, 0.17340001f );
        
        // Unlike Act_3_005, script 1 is left running here, so stageUpdate's script 1 branch can
        // watch the hero's approach.
        scriptManager.runScript( 1 );
    }
    
    @Override public void runScript( int scriptNumber )
    {
        clearEvents();
        
        switch( scriptNumber )
        {
            // Setting hero on position
            case 1:
            {
                // Cinematic mode starts here and is stopped in stageUpdate when the hero reaches x
                // = -0.10.
                hudManager.manageCinematic( "start" );
                
                // Hero to position
                hero.setX( -0.90f );
                hero.setY( 0.00f );
                centerCamera( hero.getX(), hero.getY(), Stage.Center.VERTICAL );
                hero.setDirection( "east" );
                // Set running east from x = -0.90, the hero covers 0.80 before the x >= -0.10
                // check in stageUpdate halts it.
                hero.run();
                
                break;
            }
        }
    }
    
    // 1st dialogue = Sentries attack anticipation
    @Override public void manageDialogues( int dialogueCode )
    {
        // Negative codes step through an open dialogue: -1 only when the progress button has
        // triggered, -2 whenever a dialogue is visible.
        if( dialogueCode < 0 )
        {
            if( ( dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueCode == -1 ) || ( dialogueManager.returnVisibility() && dialogueCode == -2 ) )
            {
                switch( dialogueManager.getDialogueDescription() )
                {
                    // Sentries attack anticipation
                    case "dialogue_082_sentries_attack_anticipation":
                    {
                        // The current statement number picks the next line. After the hero's
                        // opening pair, statement 1 brings the guard's line _3 and statement 2 the
                        // hero's reply _4. This matches the count of 3 given to initDialogue.
                        switch( dialogueManager.getCurrentStatement() )
                        {
                            case 1:
                            {
                                // Post guard
                                String[] _Statement = { _Core.res.getString( "dialogue_082_sentries_attack_anticipation_3" ) };
                                dialogueManager.setStatement( _Statement, _Core.res.getString( "post_guard" ), _Core.res.getAvatarKBitmap( "guard" ) );
                                break;
                            }
                            
                            case 2:
                            {
                                // Hero
                                String[] _Statement = { _Core.res.getString( "dialogue_082_sentries_attack_anticipation_4" ) };
                                dialogueManager.setStatement( _Statement, _Core.res.getString( "hero" ), _Core.res.getAvatarKBitmap( "hero" ) );
                                break;
                            }
                        }
                        
                        break;
                    }
                }
            }
        }
        else
        {
            switch ( dialogueCode )
            {
                // Sentries attack anticipation
                case 1:
                {
                    // Opened from stageUpdate when the hero reaches x = -0.10. Its first statement
                    // holds two hero lines, _1 and _2, in one array.
                    dialogueManager.initDialogue( "dialogue_082_sentries_attack_anticipation", 3 );
                    String[] _Statement = { _Core.res.getString( "dialogue_082_sentries_attack_anticipation_1" ),
                            _Core.res.getString( "dialogue_082_sentries_attack_anticipation_2" ) };
                    
                    dialogueManager.setStatement( _Statement, _Core.res.getString( "hero" ), _Core.res.getAvatarKBitmap( "hero" ) );
                    
                    dialogueManager.enableDialogue();
                    
                    break;
                }
            }
        }
    }
    
    /**
     * Runs the active script's step, then the exit check, then swaps the app state once the fader
     * triggers with chooser 3.
     */
    @Override public void stageUpdate()
    {
        if( scriptManager.isRunning() )
        {
            switch( scriptManager.getScriptID() )
            {
                // Script 1 is still running from initLevel, so this branch repeats on every call
                // until the hero reaches x = -0.10.
                case 1:
                {
                    // Save quest progress
                    if( !quoSaved )
                    {
                        // The flag makes the quest entry save once, even though this branch
                        // repeats on every call.
                        quoSaved = true;
                        saveQuo( null, _Core.res.getString( "quo_secondary_4_5b" ) );
                    }
                    
                    // Attack enemies
                    if( hero.getX() >= -0.10f )
                    {
                        // Cinematic mode is stopped and the hero halted before the dialogue opens.
                        // The script is then stopped and script 2 started, so this branch does not
                        // run again.
                        hudManager.manageCinematic( "stop" );
                        hero.halt();
                        
                        manageDialogues( 1 );
                        
                        scriptManager.stopScript();
                        scriptManager.runScript( 2 );
                    }
                    
                    break;
                }
                
                // Guards attack after the dialogue
                case 2:
                {
                    // Both guards get target -1 and hostile behaviour only after the dialogue has
                    // closed.
                    if( !dialogueManager.returnVisibility() )
                    {
                        // Set targets to enemies
                        npc( 0 ).setTarget( -1 );
                        npc( 1 ).setTarget( -1 );
                        
                        // Set enemies behaviour to hostile
                        npc( 0 ).setBehaviour( "hostile" );
                        npc( 1 ).setBehaviour( "hostile" );
                        
                        // Stopping the script applies the target and behaviour change only once.
                        scriptManager.stopScript();
                    }
                    
                    break;
                }
            }
        }
        
        // Stage exit
        if( !faderLaunched && hero.getX() >= 0.85f )
        {
            // Runs once when the hero's x reaches 0.85: the hero halts and events are cleared
            // before the fader starts.
            faderLaunched = true;
            hero.halt();
            
            clearEvents();
            
            fader.start( 4, 60 );
            // State chooser 3 marks this fade as the exit; only that value leads to the Loading
            // state below.
            fader.setStateChooser( 3 );
            
            playFinishSound();
        }
        
        if( fader.trigger() && fader.getStateChooser() == 3 )
        {
            // Once the fader triggers with chooser 3, Core.appState becomes a Loading state for
            // Act_3_007, given the same fader.
            _Core.appState = new Loading( _Core, fader, "Act_3_007" );
        }
    }
    
    /**
     * No extra drawing is done for this stage.
     */
    @Override public void stageRender()
    {
        
    }
}

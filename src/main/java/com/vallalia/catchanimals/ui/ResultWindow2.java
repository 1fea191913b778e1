/*
 * Builds the end-of-level overlay: a dimmed backdrop, a table of per-id counts, the score values
 * from a BoardSnapshot, the player's avatar and name, a pulsing win or lose banner, and back,
 * replay and optional next buttons. The constructor builds the whole layout. It then either shows
 * the window at once or, for a won level 36 or above, first shows a RulesDialog and lets
 * ShowResultTask attach and show the window three seconds later. The listeners and tasks in this
 * package hold the window, read its stage, game, won and delay fields, and call hide to fade it
 * out and detach it.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.arcade.ArcadeManager;
import com.vallalia.catchanimals.arcade.BoardSnapshot;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.handlers.GameScreen;
import com.vallalia.progress.TextureCache;

import java.util.Map;

public final class ResultWindow2 extends WidgetGroup {
	/**
	 * Reads a count and maps an absent key to 0, so every cell shows a number; the map itself must
	 * not be null.
	 */
	private static int valueOrZero(Map<Integer, Integer> map, int key) {
		Integer integer = map.get(key);
		return integer == null ? 0 : integer; 
	}
    
    /**
     * Run by the 3-second delay action on delay; it is created with the window so that it can
     * refer back to it.
     */
    Runnable showResultTask = new ShowResultTask(this);
    Runnable backToMapTask = new BackToMapTask(this);
    
    Stage stage;
    GameApp game;
    /**
     * Set in the constructor from ArcadeManager's record check; it picks the banner, the next
     * button, the rank images and the sound.
     */
    boolean won;
    
    Button backButton;
    Button replayButton;
    Button nextButton;
	/**
	 * Assigned only on the delayed path, and ShowResultTask calls hide on it; it stays null
	 * whenever the window is shown at once.
	 */
	RulesDialog delay;
    
    /**
     * A null model leaves the window empty: only stage and game are stored, and nothing is added
     * or shown.
     */
    public ResultWindow2(BoardSnapshot model, GameApp game, Stage stage) {
    	this.stage = stage;
        this.game = game;
        
        if(model != null) {
	    	clearActions();
	        clearChildren();
	        
	        // The backdrop and all centring use Counters.value as the width and a fixed 640 as the
	        // height.
	        int W = Counters.value;
	        float H = 640; 
	    	
	        Image bg = new Image(TextureCache.getInstance().getColorDrawable(new Color(0, 0, 0, 0.45f)));
	        bg.setSize(W, H);
	        addActor(bg);
	        
	        Table content = new Table();
	        content.setBackground(UiSkin.getInstance().getFrameWindowStyle().background);
	        
	        //FILL UP SMALL TABLE FIRST
	        {
	        	// Two rows of four cells: ids 1 to 3 and 4 to 6 read primaryCounts, while ids 7
	        	// and 8 each take one value from secondaryCounts and one from tertiaryCounts.
	        	content.row();
	        	content.add(new ResultRow(1, valueOrZero(model.primaryCounts, 1)));
	        	content.add(new ResultRow(2, valueOrZero(model.primaryCounts, 2)));
	        	content.add(new ResultRow(3, valueOrZero(model.primaryCounts, 3)));
	        	content.add(new ResultRow(7, valueOrZero(model.secondaryCounts, 7), valueOrZero(model.tertiaryCounts, 7)));
	    		
	        	content.row();
	        	content.add(new ResultRow(4, valueOrZero(model.primaryCounts, 4)));
	        	content.add(new ResultRow(5, valueOrZero(model.primaryCounts, 5)));
	        	content.add(new ResultRow(6, valueOrZero(model.primaryCounts, 6)));
	        	content.add(new ResultRow(8, valueOrZero(model.secondaryCounts, 8), valueOrZero(model.tertiaryCounts, 8)));
	        	
	        	content.pack();
	        }
	        
	        //PLAYER DATA DISPLAY
	        //-------------------------------------------------------------------------------------------------------
	        Table playerData = new Table();
	        Table playerDataC = new Table();
	        {
		        //score display
		        {
		        	TextureRegion calTexture = TextureCache.getInstance().getRegion("ingame/resulttable/cal_icon.png");
		            Image calIcon = new Image(calTexture);
		            
		            TextureRegion expTexture = TextureCache.getInstance().getRegion("ingame/resulttable/exp.png");
		            Image expIcon = new Image(expTexture);
		            
		            // Each CountingLabel gets a prefix and a value; bonus and timeLeft show with a
		            // plus prefix, and the score shows without one.
		            int bonusScore = model.bonus;
		            CountingLabel bonusLabel = new CountingLabel("+ ", bonusScore, UiSkin.getInstance().getSmallLabelStyle());
		            
		            int secondScore = model.timeLeft;
		            CountingLabel secondScoreLabel = new CountingLabel("+ ", secondScore, UiSkin.getInstance().getSmallLabelStyle());
		            
		            int scoreToAdd = model.score;
		            Label scoreLabel = new CountingLabel("", scoreToAdd, UiSkin.getInstance().getScoreLabelStyle()); 
		            scoreLabel.setFontScale(1.5f);
		            
		            playerData.row();
		            // The score spans both columns of the icon and value rows beneath it.
		            playerData.add(scoreLabel).colspan(Integer.valueOf(2));
		            
		            playerData.row();
		            playerData.add(calIcon);
		            playerData.add(bonusLabel);
		            
		            playerData.row();
		            playerData.add(expIcon);
		            playerData.add(secondScoreLabel);
		            
		            playerData.pack();
		        }
		        
		        //player id
		        Table playerId = new Table();
		        {
		        	// Without server info the id table stays empty, but it is still added to the
		        	// left of the score block.
		        	if(Session2.serverInfo != null) {
		        		String name = GameUtils.truncate(Session2.serverInfo.getDisplayName(15), 17);
		        		
		        		Label idLabel = new Label(name, UiSkin.getInstance().getSmallLabelStyle());
		        		AvatarButton avatar = new AvatarButton(Session2.serverInfo.avatar);
		        		
		        		playerId.row();
		        		playerId.add(avatar);
		        		
		        		playerId.row();
		        		playerId.add(idLabel);
		        		
		        		playerId.pack();
		        	}
		        }
		        
		        {
		        	playerDataC.row();
		        	playerDataC.add(playerId);
		        	playerDataC.add(playerData);
		        	playerDataC.pack();
		        }
	        }
	        
	        //RESULT TABLE 
            Table resultTable = new Table();
            resultTable.setBackground(UiSkin.getInstance().getPopWindowStyle().background);
            
            resultTable.row();
            resultTable.add(content).colspan(Integer.valueOf(2));
            
            resultTable.row();
            resultTable.add(playerDataC).left();
            
            // Packing before positioning gives the table its final size, which the centring and
            // every element placed relative to it depend on.
            resultTable.pack();
            
            addActor(resultTable);
            // Centres the table; for example, W 480 and a 400 by 300 table give x 40 and y 170.
            resultTable.setPosition((W - resultTable.getWidth()) * 0.5f,
            	(H - resultTable.getHeight()) * 0.5f);
            
            //add game over textutre
            won = ArcadeManager.getInstance().qualifiesForRecord(ArcadeManager.getInstance().getPlayerBoard().getScore());
            // won is true when ArcadeManager reports that the player board's score qualifies for a
            // record; only then is win.png used instead of lose.png.
            String text = "ingame/resulttable/lose.png";
            if(won) {
            	text = "ingame/resulttable/win.png";
            }
            
            TextureRegion winloseTexture = TextureCache.getInstance().getRegion(text);
            PulsingImage winlose = new PulsingImage(winloseTexture);
            // Centres the banner horizontally over the table and puts its middle on the table's
            // top edge; for example, a 100 px high banner on a table from y 170 to 470 starts at y
            // 420.
            winlose.setPosition(resultTable.getX() + (resultTable.getWidth() - winlose.getWidth()) * 0.5f, 
            		resultTable.getY() + resultTable.getHeight() - winlose.getHeight() * 0.500f); 
            addActor(winlose);
            // Resets the pulse; without this call the banner stays at full size.
            winlose.restart();
            
            //add return buttons
            backButton = new Button(
                    TextureCache.getInstance().getDrawable("ingame/resulttable/back.png"),
                    TextureCache.getInstance().getDrawable("ingame/resulttable/back_press.png"));
            backButton.addListener(new LevelResultBackListener(this));
            
            replayButton = new Button(
                    TextureCache.getInstance().getDrawable("ingame/resulttable/replay.png"),
                    TextureCache.getInstance().getDrawable("ingame/resulttable/replay_press.png"));
            replayButton.addListener(new ReplayClickListener(this));
            
            // The next button exists only after a win below level 36, so NextStageClickListener
            // never raises levelId past 36.
            if(won && (GameScreen.levelId < 36)) {
            	nextButton = new Button(
                        TextureCache.getInstance().getDrawable("ingame/resulttable/next.png"),
                        TextureCache.getInstance().getDrawable("ingame/resulttable/next_press.png"));
            	nextButton.addListener(new NextStageClickListener(this));
            	addActor(nextButton);
            }
            
            if(nextButton != null) {
                // With three buttons, replay is centred on the table, back sits 10 px to its left
                // and next 10 px to its right, all centred vertically on the table's bottom edge;
                // for example, table x 40, width 400 and 80 px buttons give back 110, replay 200
                // and next 290.
                replayButton.setPosition(
                		resultTable.getX() + (resultTable.getWidth() - replayButton.getWidth()) * 0.5f,
                		resultTable.getY() - replayButton.getHeight() * 0.5f);
                backButton.setPosition(
                		replayButton.getX() - backButton.getWidth() - 10,
                		resultTable.getY() - backButton.getHeight() * 0.5f);
                nextButton.setPosition(
                		replayButton.getX() + replayButton.getWidth() + 10,
                		resultTable.getY() - nextButton.getHeight() * 0.5f);   	
            }else {
	            //position buttons accordingly
	            backButton.setPosition(
	            	resultTable.getX() + resultTable.getWidth() * 0.5f - backButton.getWidth() - 10,
	        		resultTable.getY() - backButton.getHeight() * 0.5f);
	            // With two buttons, back ends 10 px left of the table's centre and replay starts
	            // 10 px right of it.
	            replayButton.setPosition(
	            	resultTable.getX() + resultTable.getWidth() * 0.5f + 10,
	                resultTable.getY() - replayButton.getHeight() * 0.5f);        
            }
            
            //add ranking
            if(won) {
                // The star image is chosen by combo; for example, combo 2 loads
                // ingame/resulttable/2.png, drawn just to the right of rank.png.
                int combo = model.combo;
                
                TextureRegion rankTexture = TextureCache.getInstance().getRegion("ingame/resulttable/rank.png");
                Image rankImage = new Image(rankTexture);
                rankImage.setPosition(resultTable.getX() + resultTable.getWidth() - rankImage.getWidth() - 120,
                		resultTable.getY() + 120);
                
                TextureRegion rankStarTexture = TextureCache.getInstance().getRegion("ingame/resulttable/" + combo + ".png");
                Image rankStar = new Image(rankStarTexture);
                rankStar.setPosition(rankImage.getX() + rankImage.getWidth(), resultTable.getY() + 100);
                
                addActor(rankImage);
                addActor(rankStar);
            }

            // Back and replay are added last, so they draw above the rank images, the banner and
            // next.
            addActor(backButton);
            addActor(replayButton);
            
            //PLAY SOUND
            //on a won last level the dialog is shown for 3 seconds before the result
		    if(won && (GameScreen.levelId >= 36)) {
		    	// The window is not put on the stage here; ShowResultTask does that and plays the
		    	// sound when the 3-second delay action on the dialog fires.
		    	delay = new RulesDialog(stage);
		    	delay.addAction(Actions.sequence(Actions.delay(3.0f), Actions.run(showResultTask)));
		    }else {
		    	// On the immediate path the window is attached, faded in, and plays winSound for a
		    	// win and winSoundAlt otherwise.
		    	stage.addActor(this);
		    	show();
		    	if(won) {
		    		SoundManager.getInstance().playSound(SoundPaths.winSound);
		    	}else {
		    		SoundManager.getInstance().playSound(SoundPaths.winSoundAlt);
		    	}
		    }
        }
    }
    
    boolean hiding = false;
    
    public final void hide() {
        hiding = true;
        // Dropping running actions first keeps an unfinished fade-in from competing with the
        // fade-out.
        clearActions();
        
        // After 0.4 s the window removes itself from its parent, so it must be added again to
        // reappear.
        addAction(Actions.sequence(Actions.fadeOut(0.4f, Interpolation.fade), Actions.removeActor()));
    }
    
    public final void show() {
    	hiding = false;
    	// Animates alpha toward full opacity over 0.4 s; both callers add the window to the stage
    	// first.
    	addAction(Actions.fadeIn(0.4f, Interpolation.fade));
    }
}

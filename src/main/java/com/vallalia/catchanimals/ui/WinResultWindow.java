/*
 * Builds a win-only result overlay with the same layout as ResultWindow2: a dimmed backdrop, the
 * per-id count table, the score block and the player id. It differs in having a fixed win banner,
 * a bonus fixed at 0, a fixed rank image and always three buttons. Back switches to the main menu
 * through a posted task, replay restarts through ArcadeManager, and next resets the level to 1 and
 * posts a task that builds a new GameScreen. The constructor fades the window in and plays the win
 * sound, but never adds it to a stage itself.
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
import com.vallalia.catchanimals.arcade.BoardSnapshot;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

import java.util.Map;

public final class WinResultWindow extends WidgetGroup {
	/**
	 * Absent keys read as 0, so every count cell shows a number.
	 */
	private static int valueOrZero(Map<Integer, Integer> map, int key) {
		Integer integer = map.get(key);
		return integer == null ? 0 : integer; 
	}
    
    /**
     * Posted by WinBackClickListener to switch to the main menu on the next frame.
     */
    Runnable backToMenuTask = new BackToMenuTask(this);
    /**
     * Posted by WinRestartClickListener after it sets the level back to 1.
     */
    Runnable restartTask = new RestartTask(this);
    
    /**
     * Stored only; the constructor never adds the window to this stage.
     */
    Stage stage;
    GameApp game;
    
    Button backButton;
    Button replayButton;
    Button nextButton;
    
    /**
     * A null model stores stage and game and builds nothing, leaving an empty window.
     */
    public WinResultWindow(BoardSnapshot model, GameApp game, Stage stage) {
    	this.stage = stage;
        this.game = game;
        
        if(model != null) {
	    	clearActions();
	        clearChildren();
	        
	        // Counters.value is the overlay width and the base for centring, with a fixed height
	        // of 640.
	        int W = Counters.value;
	        float H = 640; 
	    	
	        Image bg = new Image(TextureCache.getInstance().getColorDrawable(new Color(0, 0, 0, 0.45f)));
	        bg.setSize(W, H);
	        addActor(bg);
	        
	        Table content = new Table();
	        content.setBackground(UiSkin.getInstance().getFrameWindowStyle().background);
	        
	        //FILL UP SMALL TABLE FIRST
	        {
	        	// Ids 1 to 6 read primaryCounts; the last cell of each row, ids 7 and 8, pairs a
	        	// secondaryCounts value with a tertiaryCounts value.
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
		            
		            // The bonus line always shows 0 with a plus prefix, while timeLeft and score
		            // come from the model.
		            int bonusScore = 0;
		            CountingLabel bonusLabel = new CountingLabel("+ ", bonusScore, UiSkin.getInstance().getSmallLabelStyle());
		            
		            int secondScore = model.timeLeft;
		            CountingLabel secondScoreLabel = new CountingLabel("+ ", secondScore, UiSkin.getInstance().getSmallLabelStyle());
		            
		            int scoreToAdd = model.score;
		            Label scoreLabel = new CountingLabel("", scoreToAdd, UiSkin.getInstance().getScoreLabelStyle()); 
		            scoreLabel.setFontScale(1.5f);
		            
		            playerData.row();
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
		        	// The avatar and truncated name appear only with server info; otherwise the
		        	// empty table still takes the left cell.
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
            
            resultTable.pack();
            
            addActor(resultTable);
            // Centres the table in the W by 640 area; for example, W 480 and a 400 by 300 table
            // give x 40 and y 170.
            resultTable.setPosition((W - resultTable.getWidth()) * 0.5f,
            	(H - resultTable.getHeight()) * 0.5f);
            
            //add game over textutre
        	TextureRegion winloseTexture = TextureCache.getInstance().getRegion("ingame/resulttable/win.png");
            // The banner is always win.png, centred horizontally with its middle on the table's
            // top edge.
            PulsingImage winlose = new PulsingImage(winloseTexture);
            winlose.setPosition(resultTable.getX() + (resultTable.getWidth() - winlose.getWidth()) * 0.5f, 
            	resultTable.getY() + resultTable.getHeight() - winlose.getHeight() * 0.500f); 
            addActor(winlose);
            // Sets the phase to 0 so the banner pulses once; otherwise it stays at full size.
            winlose.restart();
            
            //add return buttons
            backButton = new Button(
                    TextureCache.getInstance().getDrawable("ingame/resulttable/back.png"),
                    TextureCache.getInstance().getDrawable("ingame/resulttable/back_press.png"));
            // Back hands the menu switch to a posted task and fades the window out.
            backButton.addListener(new WinBackClickListener(this));
            
            replayButton = new Button(
                    TextureCache.getInstance().getDrawable("ingame/resulttable/replay.png"),
                    TextureCache.getInstance().getDrawable("ingame/resulttable/replay_press.png"));
            replayButton.addListener(new WinReplayClickListener(this));
            
            nextButton = new Button(
                    TextureCache.getInstance().getDrawable("ingame/resulttable/next.png"),
                    TextureCache.getInstance().getDrawable("ingame/resulttable/next_press.png"));
            // Despite the next artwork, this button restarts from level 1 through
            // WinRestartClickListener.
            nextButton.addListener(new WinRestartClickListener(this));
            addActor(nextButton);
            
            if(nextButton != null) {
                // nextButton is always set here, so replay is centred with back 10 px to its left
                // and next 10 px to its right; for example, table x 40, width 400 and 80 px
                // buttons give 110, 200 and 290.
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
	            replayButton.setPosition(
	            	resultTable.getX() + resultTable.getWidth() * 0.5f + 10,
	                resultTable.getY() - replayButton.getHeight() * 0.5f);        
            }
            
            //add ranking
            {
	            // The rank image is the fixed ingame/resulttable/0.png, placed 150 px in from the
	            // table's right edge and 100 px above its bottom.
	            TextureRegion rankTexture = TextureCache.getInstance().getRegion("ingame/resulttable/" + 0 + ".png");
	            Image rankImage = new Image(rankTexture);
	            rankImage.setPosition(resultTable.getX() + resultTable.getWidth() - rankImage.getWidth() - 150,
	            		resultTable.getY() + 100);
	            addActor(rankImage);
            }

            // Added last, so back and replay draw above the banner, the rank image and next.
            addActor(backButton);
            addActor(replayButton);
            
            //PLAY SOUND
		    {
		    	// Starts the fade-in and the win sound without attaching the window, which is
		    	// drawn only once something places it on a stage.
		    	hiding = false;
		        addAction(Actions.fadeIn(0.4f, Interpolation.fade));
		        
		    	SoundManager.getInstance().playSound(SoundPaths.winSound);
		    }
        }
    }
    
    boolean hiding = false;
    
    public final void hide() {
        hiding = true;
        // Clears any fade-in still running, so only the fade-out drives alpha.
        clearActions();
        
        // After the 0.4 s fade the window detaches from its parent.
        addAction(Actions.sequence(Actions.fadeOut(0.4f, Interpolation.fade), Actions.removeActor()));
    }
}

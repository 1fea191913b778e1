/*
 * Bridges arcade session events to GameScreen. Changed animals become AnimalRelease entries in one
 * of two spawn queues, score and item events update the HUD, and an escaped item reverts the
 * power-up it had switched on. Round results and ranking spawns are posted to the render thread
 * through RoundEndTask and RankingsTask, while field and HUD changes run on the calling thread.
 * Several callbacks return early when the arcade manager is inactive or the event is not for this
 * player's server id.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.vallalia.catchanimals.arcade.Animal;
import com.vallalia.catchanimals.arcade.ArcadeSession;
import com.vallalia.catchanimals.arcade.BoardSnapshot;
import com.vallalia.catchanimals.arcade.LevelSettings;
import com.vallalia.catchanimals.arcade.SpawnRecord;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.ui.ItemActor;
import com.vallalia.network.model.AnimalRelease;

import java.util.List;

final class ArcadeEventAdapter extends ArcadeSession {

	final GameScreen owner;

	ArcadeEventAdapter(GameScreen owner){
		this.owner=owner;
	}

	@Override
	public final void onBonus(BoardSnapshot board) {
		// Only the result display is deferred; reset() runs right away, before the posted task
		// executes.
		Gdx.app.postRunnable(new RoundEndTask(this,board));
		owner.reset();
	}

	@Override
	public final void onReward(LevelSettings levelProgress) {
		owner.levelSettings=levelProgress;
		owner.applyLevelSettings();

	}

	@Override
	public final void onAnimalsChanged(List items) {
		if(owner.arcadeManager.isActive()==false) {
			return;
		}
		for(Object item:items) {
			Animal product=(Animal)item;
			int type=product.getType();
			int virtualType=product.getType();
			// For removed animals type becomes 9 while typeChange keeps the real type, so the
			// queue test below can still pick out removed type-8 animals.
			if(product.isRemoved()) {
				type=9;
			}
			AnimalRelease data=new AnimalRelease();
			data.type=type;
			data.animalId=product.getId();
			data.expire=product.getLifetime();
			data.gate=product.getSlot();
			data.typeChange=virtualType;
			// types 7 and 8, and removed animals of type 8, go to the second queue
			if(data.type==7||data.type==8||(data.type==9&&data.typeChange==8)) {
				owner.spawnQueueB.push(data);
			} else {
				owner.spawnQueueA.push(data);
			}
		}

	}

	@Override
	public final void onRoundEnd(int userId, int score, List order) {
		if(owner.arcadeManager.isActive()==false) {
			return;
		}
		if(userId!=Session2.serverInfo.id) {
			return;
		}
		int stage=owner.arcadeManager.getCurrentLevel().points;
		// When the current level has zero points, the bot board's coin count is used as the HUD's
		// second value.
		if(stage==0) {
			stage=owner.arcadeManager.getBotBoard().getCoins();
		}
		owner.hud.setScore(score,stage);
		Gdx.app.postRunnable(new RankingsTask(this,order));

	}

	@Override
	public final void onAnimalEscaped(SpawnRecord animal) {
		if(animal.getTargetId()!=Session2.serverInfo.id) {
			return;
		}
		int id=animal.getItem().getKind();
		// At most one status branch runs, and each undoes the state that TimedItemListener sets
		// for the same status.
		if(AnimalUnlocks.isStatus5(id)) {
			owner.freezeActive=false;
			owner.updateFreezeStates();
		} else if(AnimalUnlocks.isStatus3(id)) {
			owner.rightPanelTop.deactivate();
			owner.rightPanelBottom.deactivate();
		} else if(AnimalUnlocks.isStatus4(id)) {
			owner.magnetActive=false;
			owner.updateMagnetStates();
		} else if(AnimalUnlocks.isStatus2(id)) {
			owner.leftPanelTop.deactivateBarrier();
			owner.leftPanelBottom.deactivateBarrier();
			Filter filter=new Filter();
			filter.categoryBits=2;
			filter.maskBits=1;
			// An escape restores group -2. Box2D never collides fixtures that share a negative
			// group, whereas a tap sets +2, which always collides.
			filter.groupIndex=-2;
			Fixture fixture=owner.leftBarrier.getFixtureList().get(0);
			fixture.setFilterData(filter);
		} else if(AnimalUnlocks.isStatus1(id)) {
			owner.comboActive=false;
		}
		// This runs for any escape aimed at this player, even if no status matched; pending actors
		// fade in and the list is cleared so they are not faded twice.
		for(ItemActor item:owner.pendingItems) {
			item.fadeIn();
		}
		owner.pendingItems.clear();
		owner.hud.removeItem(id);

	}

	@Override
	public final void onAnimalCaught(SpawnRecord animal) {
		if(owner.arcadeManager.isActive()==false) {
			return;
		}
		// The source is tested first, so a record both from and to this player only updates the
		// HUD score.
		if(animal.getSourceId()==Session2.serverInfo.id) {
			owner.hud.update(animal.getItem().getValue(),animal.getItem().getKind());
		} else if(animal.getTargetId()==Session2.serverInfo.id) {
			int id=animal.getItem().getKind();
			if(AnimalUnlocks.isInProgress(id)) {
				owner.applyReceivedItem(id);
			} else {
				owner.hud.applyItem(id);
			}
		}

	}

	@Override
	public final void onAnimalFlee(SpawnRecord animal) {
		int type=animal.getItem().getValue();
		owner.hud.markEscaped(type);

	}

}

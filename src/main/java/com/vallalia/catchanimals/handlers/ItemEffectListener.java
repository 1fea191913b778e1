/*
 * Applies a tapped item on GameScreen4, but only in timed mode. The HUD effect starts first; then
 * the first matching status check, tried in the order 5, 3, 4, 2, 1, sets screen flags, activates
 * slots or switches the left fence's collision filter. At most one branch runs.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.ui.ItemCallback;

final class ItemEffectListener implements ItemCallback {

	final GameScreen4 screen;

	ItemEffectListener(GameScreen4 screen){
		this.screen=screen;
	}

	@Override
	public final void onItemTapped(int type) {
		// timedMode is static, so this gate covers every GameScreen4 at once.
		if(GameScreen4.timedMode==false) {
			return;
		}
		// The HUD effect (fog, steam, smoke) starts before the field effect, even when no status
		// check matches.
		screen.hud.startEffect(type);
		if(AnimalUnlocks.isStatus5(type)) {
			screen.typeTwoEnabled=true;
			screen.buffEffect.play("bom",false,screen.elapsedTime,0);
			screen.refreshTypeTwo();
		} else if(AnimalUnlocks.isStatus3(type)) {
			screen.primaryBuffSlot.activate();
			screen.secondaryBuffSlot.activate();
			screen.infiniteLives=true;
		} else if(AnimalUnlocks.isStatus4(type)) {
			screen.typeOneEnabled=true;
			screen.refreshTypeOne();
			SoundManager.getInstance().playSound(SoundPaths.rabbitRunSound);
		} else if(AnimalUnlocks.isStatus2(type)) {
			screen.primarySlot.activateBarrier();
			screen.secondarySlot.activateBarrier();
			// With group 2, Box2D always collides this fixture with others of group 2, whatever
			// category 2 and mask 1 would allow.
			Filter filter=new Filter();
			filter.categoryBits=2;
			filter.maskBits=1;
			filter.groupIndex=2;
			// Only the fence body's first fixture is changed; any other fixtures keep their
			// filter.
			Fixture fixture=screen.leftFenceBody.getFixtureList().get(0);
			fixture.setFilterData(filter);
		} else if(AnimalUnlocks.isStatus1(type)) {
			screen.slotsLocked=true;
		}

	}

}

/*
 * Applies a tapped item on GameScreen while the arcade manager is active. The HUD applies it, then
 * the first matching status check turns on freeze, the right panels, the magnet, the left barrier
 * or combo, and plays a sound for magnet and combo. ArcadeEventAdapter.onAnimalEscaped turns the
 * same fields back off.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.ui.ItemCallback;

final class TimedItemListener implements ItemCallback {

	final GameScreen owner;

	TimedItemListener(GameScreen owner){
		this.owner=owner;
	}

	@Override
	public final void onItemTapped(int type) {
		// Outside an active session the tap is ignored completely, including the HUD update.
		if(owner.arcadeManager.isActive()==false) {
			return;
		}
		owner.hud.applyItem(type);
		if(AnimalUnlocks.isStatus5(type)) {
			owner.freezeActive=true;
			owner.buffAnimation.playAnimation("bom",false,owner.elapsedTime,0);
			owner.updateFreezeStates();
		} else if(AnimalUnlocks.isStatus3(type)) {
			owner.rightPanelTop.activate();
			owner.rightPanelBottom.activate();
		} else if(AnimalUnlocks.isStatus4(type)) {
			owner.magnetActive=true;
			owner.updateMagnetStates();
			SoundManager.getInstance().playSound(SoundPaths.rabbitRunSound);
		} else if(AnimalUnlocks.isStatus2(type)) {
			owner.leftPanelTop.activateBarrier();
			owner.leftPanelBottom.activateBarrier();
			// Group 2 replaces the -2 set on escape. Box2D always collides fixtures sharing a
			// positive group and never those sharing a negative one, so this flips how the barrier
			// meets other fixtures in group 2.
			Filter filter=new Filter();
			filter.categoryBits=2;
			filter.maskBits=1;
			filter.groupIndex=2;
			Fixture fixture=owner.leftBarrier.getFixtureList().get(0);
			fixture.setFilterData(filter);
		} else if(AnimalUnlocks.isStatus1(type)) {
			owner.comboActive=true;
			SoundManager.getInstance().playSound(SoundPaths.smokeSound);
		}

	}

}

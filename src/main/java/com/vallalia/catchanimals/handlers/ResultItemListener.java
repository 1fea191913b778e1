/*
 * Applies a tapped item on GameScreen2. The HUD applies it first; then the first matching status
 * check sets the bonus or freeze flag, activates a button pair, switches the left boundary's
 * collision filter or sets the ended flag. Unlike TimedItemListener, there is no active-session
 * gate.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.ui.ItemCallback;

final class ResultItemListener implements ItemCallback {

	final GameScreen2 owner;

	ResultItemListener(GameScreen2 owner){
		this.owner=owner;
	}

	@Override
	public final void onItemTapped(int type) {
		owner.hud.applyItem(type);
		if(AnimalUnlocks.isStatus5(type)) {
			owner.bonusActive=true;
			owner.buffAnimation.playAnimation("bom",false,owner.elapsed,0);
			owner.refreshBonus();
		} else if(AnimalUnlocks.isStatus3(type)) {
			owner.rightUpperButton.activate();
			owner.rightLowerButton.activate();
		} else if(AnimalUnlocks.isStatus4(type)) {
			owner.freezeOn=true;
			owner.refreshFreeze();
		} else if(AnimalUnlocks.isStatus2(type)) {
			owner.leftUpperButton.activateBarrier();
			owner.leftLowerButton.activateBarrier();
			Filter filter=new Filter();
			filter.categoryBits=2;
			filter.maskBits=1;
			// A positive group index of 2 makes Box2D always collide this fixture with others in
			// group 2, whatever category 2 and mask 1 say.
			filter.groupIndex=2;
			Fixture fixture=owner.leftBoundaryBody.getFixtureList().get(0);
			fixture.setFilterData(filter);
		} else if(AnimalUnlocks.isStatus1(type)) {
			owner.ended=true;
		}

	}

}

/*
 * Reacts to a creature's capture outcome in two steps: it first sends a CounterRecord to the owner
 * screen, then decides whether the HUD shows points or bonus. The record's amount is this
 * session's server id on a complete capture and -1 otherwise. A failed Launcher stops after the
 * record is sent, so the HUD is not told.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.creature.Animal;
import com.vallalia.catchanimals.creature.CaptureListener;
import com.vallalia.catchanimals.creature.Creature;
import com.vallalia.catchanimals.creature.Launcher;
import com.vallalia.network.model.CounterRecord;

final class AnimalRemovedListener implements CaptureListener {

	final GameScreen owner;

	AnimalRemovedListener(GameScreen owner){
		this.owner=owner;
	}

	@Override
	public final void onCapture(Creature creature, boolean complete) {
		if(complete) {
			CounterRecord record=new CounterRecord();
			record.code=creature.getIndex();
			record.amount=Session2.serverInfo.id;
			record.index=creature.animalType;
			owner.sendCaptureRecord(record);
		} else {
			CounterRecord record=new CounterRecord();
			record.code=creature.getIndex();
			record.amount=-1;
			record.index=creature.animalType;
			owner.sendCaptureRecord(record);
		}
		// The record is already sent before this check, so even a failed Launcher is reported to
		// the screen.
		if((!complete)&&(creature instanceof Launcher)) {
			return;
		}
		// A Launcher reaching here is always complete but is still shown as not complete, and so
		// is an Animal whose getValue() is 2.
		if(creature instanceof Launcher) {
			complete=false;
		}
		if(creature instanceof Animal) {
			Animal review=(Animal)creature;
			if(review.getValue()==2) {
				complete=false;
			}
		}
		// Example: with points 10, bonus 3 and comboStreak 2, the HUD shows 12 when complete and 5
		// otherwise.
		int bonus=complete ? creature.points : creature.bonus;
		bonus+=owner.comboStreak;
		owner.hud.showCapture(creature,complete,bonus);

	}

}

/*
 * Routes server messages into GameScreen4 state: spawn queues, gate launches and scores, slot and
 * buff effects, the other player's info, level start and room state. Many branches compare an id
 * in the payload with Session2.serverInfo.userId. A match means the local player; otherwise the id
 * is checked against the other player in GameScreen4.playerInfo. message.data is cast per code, so
 * a payload of another type throws ClassCastException.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.catchanimals.ui.IngameScene;
import com.vallalia.catchanimals.ui.ItemActor;
import com.vallalia.network.model.AnimalRelease;
import com.vallalia.network.model.GateLayout;
import com.vallalia.network.model.ItemInfo;
import com.vallalia.network.model.ReleaseSchedule;
import com.vallalia.network.model.ShopCatalog;
import com.vallalia.network.model.StatusRecord;
import com.vallalia.network.model.TextRecord;

/**
 * Applies one TaskSlot to GameScreen4 on the render thread. message.code picks the branch, and
 * unknown codes are ignored.
 */
final class PacketHandler implements Runnable
{
  PacketHandler(GameScreen4 paramGameScreen, TaskSlot paramTaskSlot)
  {
    this.screen = paramGameScreen;
    this.message = paramTaskSlot;
  }

  private final TaskSlot message;
  final GameScreen4 screen;

  @Override
  public final void run()
  {
    switch (this.message.code)
    {
    default:
      return;
    // Types 7 and 8, and type 9 with typeChange 8, go to the right queue and the rest to the left.
    // For example, type 9 with typeChange 7 goes left. Every release is also added to
    // pendingSpawns.
    case 20001:
    case 20002:
      AnimalRelease[] arrayOfAnimalRelease = (AnimalRelease[])this.message.data;
      int k = arrayOfAnimalRelease.length;
      int m = 0;
      while (m < k)
      {
        AnimalRelease localAnimalRelease = arrayOfAnimalRelease[m];
        if ((localAnimalRelease.type == 7) || (localAnimalRelease.type == 8) || ((localAnimalRelease.type == 9) && (localAnimalRelease.typeChange == 8)))
          this.screen.rightSpawnQueue.push(localAnimalRelease);
        else
          this.screen.leftSpawnQueue.push(localAnimalRelease);
        this.screen.pendingSpawns.add(localAnimalRelease);
        m++;
      }
      return;
    case 20003:
      this.screen.hud.applyEvents((AnimalRelease[])this.message.data);
      return;
    // rows holds a user id and cols a count. For the local user it sets leftCount and launches
    // each listed gate not yet opened whose release is found, using typeChange when the release is
    // type 9. A match on playerInfo sets rightCount. The HUD scores are refreshed even when
    // neither id matches.
    case 23003:
      GateLayout localGateLayout = (GateLayout)this.message.data;
      if (localGateLayout.rows == Session2.serverInfo.userId)
      {
        this.screen.leftCount = localGateLayout.cols;
        if (localGateLayout.gateIds != null)
        {
          for (int i4 : localGateLayout.gateIds)
          {
            if (!GameScreen4.hasGateOpened(this.screen, i4))
            {
              AnimalRelease localAnimalRelease3 = GameScreen4.findRelease(this.screen, i4);
              if (localAnimalRelease3 != null)
                if (localAnimalRelease3.type == 9)
                  this.screen.launchActor(i4, localAnimalRelease3.typeChange, localAnimalRelease3.expire);
                else
                  this.screen.launchActor(i4, localAnimalRelease3.type, localAnimalRelease3.expire);
            }
          }
        }
      }
      else if (GameScreen4.playerInfo != null) {
    	  if(localGateLayout.rows == GameScreen4.playerInfo.id)
          this.screen.rightCount = localGateLayout.cols;
      }
      this.screen.hud.setScores(this.screen.leftCount, this.screen.rightCount);
      return;
    // Only active records act. typeId is checked before count, so a record matching the local user
    // on both only reaches onAnimalEvent.
    case 36044:
      StatusRecord localStatusRecord3 = (StatusRecord)this.message.data;
      if (localStatusRecord3.isActive)
      {
        if (localStatusRecord3.typeId == Session2.serverInfo.userId)
        {
          this.screen.hud.onAnimalEvent(localStatusRecord3.time, localStatusRecord3.status);
          return;
        }
        if (localStatusRecord3.count == Session2.serverInfo.userId)
        {
          int i3 = localStatusRecord3.status;
          if (AnimalUnlocks.isInProgress(i3))
          {
            GameScreen4.startAnim(this.screen, i3);
            return;
          }
          this.screen.hud.startEffect(i3);
          return;
        }
      }
      return;
    // For the local user, status0 updates both slots with the score and any other status notifies
    // the HUD. For anyone else, only status0 with a score of exactly 3 updates the buff slots and
    // sets lives to 3.
    case 37000:
      StatusRecord localStatusRecord2 = (StatusRecord)this.message.data;
      if ((localStatusRecord2.typeId == Session2.serverInfo.userId))
        if (AnimalUnlocks.isStatus0(localStatusRecord2.status))
        {
            this.screen.primarySlot.update(localStatusRecord2.score);
            this.screen.secondarySlot.update(localStatusRecord2.score);
        }
        else
        {
          this.screen.hud.notifyAnimal(localStatusRecord2.time, localStatusRecord2.score);
          return;
        }
      else if ((AnimalUnlocks.isStatus0(localStatusRecord2.status)) && (localStatusRecord2.score == 3))
      {
        this.screen.primaryBuffSlot.update(localStatusRecord2.score);
        this.screen.secondaryBuffSlot.update(localStatusRecord2.score);
        this.screen.lives = localStatusRecord2.score;
        return;
      }
      return;
    case 10003:
      // A true flag updates an existing score board. Whatever the flag, backAction is posted when
      // there is no board or it reports done.
      if (((Boolean)this.message.data).booleanValue())
        if (this.screen.scoreBoard != null)
          this.screen.scoreBoard.update();
      if ((this.screen.scoreBoard == null) || (this.screen.scoreBoard.isDone()))
        Gdx.app.postRunnable(this.screen.backAction);
      return;
    case 10008:
      // The schedule is stored before startLevel runs, and the loading message is dismissed
      // afterwards.
      GameScreen4.levelConfig = (ReleaseSchedule)this.message.data;
      this.screen.startLevel();
      GameUtils.dismissMessage();
      return;
    case 10044:
      this.screen.roomState = ((ShopCatalog)this.message.data);
      GameScreen4.showGatesActivated(this.screen, this.screen.roomState);
      this.screen.clearWorld();
      return;
    case 37004:
      StatusRecord localStatusRecord = (StatusRecord)this.message.data;
      // Ends effects only for active records in timed mode. The status checks run in this order,
      // so a status matching several takes the first. After any local status, all spawned items
      // fade in and the list is emptied.
      if ((localStatusRecord.isActive) && (GameScreen4.timedMode))
      {
        if (localStatusRecord.count == Session2.serverInfo.userId)
        {
          int n = localStatusRecord.status;
          if (AnimalUnlocks.isStatus5(n))
          {
            this.screen.typeTwoEnabled = false;
            this.screen.refreshTypeTwo();
          }
          else if (AnimalUnlocks.isStatus3(n))
          {
            this.screen.primaryBuffSlot.release();
            this.screen.secondaryBuffSlot.release();
            this.screen.infiniteLives = false;
          }
          else if (AnimalUnlocks.isStatus4(n))
          {
            this.screen.typeOneEnabled = false;
            this.screen.refreshTypeOne();
          }
          else if (AnimalUnlocks.isStatus2(n))
          {
            this.screen.primarySlot.lock();
            this.screen.secondarySlot.lock();
            // Box2D filter: the fence now collides only with category-1 fixtures and never with
            // fixtures sharing the negative group -2.
            Filter localFilter2 = new Filter();
            localFilter2.categoryBits = 2;
            localFilter2.maskBits = 1;
            localFilter2.groupIndex = -2;
            ((Fixture)this.screen.leftFenceBody.getFixtureList().get(0)).setFilterData(localFilter2);
          }
          else if (AnimalUnlocks.isStatus1(n))
            this.screen.slotsLocked = false;
          for (ItemActor localItemActor1 : this.screen.spawnedItems)
          {
            localItemActor1.fadeIn();
          }
          this.screen.spawnedItems.clear();
          this.screen.hud.stopEffect(n);
          return;
        }
        // A record for another user only stops the HUD animation for its status.
        IngameScene localIngameScene2 = this.screen.hud;
        long l2 = localStatusRecord.time;
        localIngameScene2.stopAnim(localStatusRecord.status);
      }
      return;
    case 11003:
    case 11004:
      // Both codes replace the other player's info and refresh the scores.
      GameScreen4.playerInfo = (ItemInfo)this.message.data;
      this.screen.hud.setScores(this.screen.leftCount, this.screen.rightCount);
      return;
    case 11005:
      int j = ((Integer)this.message.data).intValue();
      // Clears the other player only when the departing id matches, so a stale id leaves the
      // current one in place.
      if ((GameScreen4.playerInfo != null) && (j == GameScreen4.playerInfo.id))
        GameScreen4.playerInfo = null;
      return;
    case 10025:
      TextRecord localTextRecord = (TextRecord)this.message.data;
      // A null text record is ignored.
      if (localTextRecord != null)
        this.screen.hud.showMessage(localTextRecord.body);
      break;
    }
  }
}

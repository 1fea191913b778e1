/*
 * Verify button handler for an auction prize entry. After the click sound, a status of 0 or 1
 * posts the matching localized text through the parent panel. Any other status shows the entry's
 * own verify message through the platform layer.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.network.model.AuctionPrizeDetail;

final class VerifyListener extends ChangeListener
{
    final TradeDetailPanel parent;
    private final AuctionPrizeDetail entry;

    VerifyListener(TradeDetailPanel parent, AuctionPrizeDetail entry)
    {
        super();
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor)
    {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        // Only statuses 0 and 1 have local texts; every other value, negative ones included, falls
        // through to verifyInfo.message.
        if (entry.verifyInfo.status == 0)
        {
            parent.postMessage(Localization.get("verify0"));
        }
        else if (entry.verifyInfo.status == 1)
        {
            parent.postMessage(Localization.get("verify1"));
        }
        else
        {
            GameApp.platform.showMessage(entry.verifyInfo.message);
        }
    }
}

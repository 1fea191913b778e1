/*
 * Refresh button handler for the login menu: it shows the loading indicator and then asks the
 * platform layer to refresh, without first checking whether the platform is online.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;

final class RefreshListener extends ChangeListener
{
    final LoginMenu owner;

    RefreshListener(LoginMenu owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor)
    {
        owner.showLoading();
        GameApp.platform.refresh();
    }
}

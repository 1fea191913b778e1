/*
 * Serializable set of player options: music, sound and vibration start on, and both
 * show-suppressing flags start off, so the tutorial and auction help show.
 */
package com.vallalia.catchanimals.model;

import java.io.Serializable;

public class Setting implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean isMusic;
    public boolean isSound;
    public boolean isVibrate;
    public boolean shouldNotShowTutorial;
    public boolean shouldNotShowAuctionHelp;

    public Setting() {
        this.isMusic = true;
        this.isSound = true;
        this.isVibrate = true;
        this.shouldNotShowTutorial = false;
        this.shouldNotShowAuctionHelp = false;
    }
}

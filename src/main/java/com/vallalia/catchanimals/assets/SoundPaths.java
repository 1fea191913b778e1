/*
 * Relative asset paths for every sound and music file, grouped into the two arrays that
 * SoundManager.loadAll loads; the path strings double as the keys for playback.
 */
package com.vallalia.catchanimals.assets;

public final class SoundPaths {
	public static String musicDir = "music/";
	public static String mainMenuMusic = musicDir + "mainmenu.ogg";
	public static String ingameMusic = musicDir + "ingame.ogg";
	public static String loginMusic = musicDir + "login.ogg";
	public static String auctionMusic = musicDir + "auction.ogg";
	
	/**
	 * Built once at class initialization from the fields above, which must therefore be declared
	 * first; reassigning one of those fields later does not change the array.
	 */
	public static String[] musicTracks = { mainMenuMusic, ingameMusic, loginMusic, auctionMusic };
	
	public static String soundDir = "sound/";
	public static String animalsDir = "animals/";
	
	public static String wolfPickupSound = soundDir + animalsDir + "wolf_pickup.ogg";
	public static String wolfDropSound = soundDir + animalsDir + "wolf_drop.ogg";
	public static String rabbitRunSound = soundDir + animalsDir + "rabbit_run.ogg";
	public static String startGoSound = soundDir + "startgo.ogg";
	public static String winSound = soundDir + "win.ogg";
	/**
	 * Same path as winSound, so it plays the sound loaded under winSound's key.
	 */
	public static String winSoundAlt = soundDir + "win.ogg";
	public static String tingSound = soundDir + "ting.ogg";
	public static String receivedItemSound = soundDir + "recieveditem.ogg";
	public static String fireSound = soundDir + "fire.ogg";
	public static String iceSound = soundDir + "ice.ogg";
	public static String smokeSound = soundDir + "smoke.ogg";
	public static String antidoteSound = soundDir + "antidote.ogg";
	public static String logoSound = soundDir + "logo.ogg";
	public static String starSound = soundDir + "star.ogg";
	public static String combo1Sound = soundDir + "combo1.ogg";
	public static String combo5Sound = soundDir + "combo5.ogg";
	/** The level and tutorial screens' names for the same three sounds. */
	public static String comboSound = combo1Sound;
	public static String comboMaxSound = combo5Sound;
	public static String itemSound = receivedItemSound;
	public static String itemPickup = receivedItemSound;
	public static String kenSound = soundDir + "ken.ogg";

	/**
	 * Sixteen entries. The aliases and winSoundAlt are absent, but they share these path strings,
	 * so playing them still finds loaded sounds.
	 */
	public static String[] soundTracks = {
		logoSound,
		wolfPickupSound,
		wolfDropSound, 
		startGoSound,
		winSound,
		tingSound, 
		receivedItemSound, 
		fireSound, 
		iceSound, 
		smokeSound,
		antidoteSound, 
		starSound, 
		combo1Sound, 
		combo5Sound,
		kenSound,
		rabbitRunSound
	};
}

/*
 * Loads every sound and music file listed in SoundPaths into maps keyed by path, then plays them
 * by that path, gated by the shared Session2.settings flags. One lazily created instance holds the
 * maps and the path of the current background track. loadAll must run before playback finds
 * anything; lookups of unloaded paths return null and are skipped.
 */
package com.vallalia.catchanimals.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

public final class SoundManager {
	protected static SoundManager instance;

	String currentMusic;

	HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	HashMap<String, Music> musics = new HashMap<String, Music>();

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	/**
	 * Reports one step per file across both lists. With the 16 sounds and 4 music tracks in
	 * SoundPaths, progress runs 1 to 16 for sounds, then 17 to 20 for music, always out of 20.
	 */
	public final void loadAll(ProgressListener progressListener) {
		HashMap<String, Sound> newSounds = sounds;
		String[] soundTracks = SoundPaths.soundTracks;
		String[] musicTracks = SoundPaths.musicTracks;
		
		int nSounds = soundTracks.length;
		int nMusics = musicTracks.length;
		int totalAssets = nSounds + nMusics;
		
		// load sounds and report progress
		HashMap<String, Sound> temp = new HashMap<String, Sound>();
		for (int i = 0; i < nSounds; i++) {
			String soundFile = soundTracks[i];
			temp.put(soundFile, Gdx.audio.newSound(Gdx.files.internal(soundFile)));
			if (progressListener != null) {
				progressListener.onProgress(i + 1, totalAssets);
			}
		}
		newSounds.putAll(temp);

		HashMap<String, Music> newMusics = musics;

		// load musics and report progress
		newMusics.putAll(loadMusics(musicTracks, soundTracks.length + 1, soundTracks.length + musicTracks.length, progressListener));
	}

	public final void playSound(String filePath) {
		if (Session2.settings.isSound) {
			Sound audio = sounds.get(filePath);
			if (audio != null) {
				audio.play(1f);
			}
		}
	}

	/** Same as playSound. */
	public final void play(String filePath) {
		playSound(filePath);
	}

	public final void playSoundIgnoringSettings(String filePath) {
		Sound audio = sounds.get(filePath);
		if (audio != null) {
			audio.play(1f);
		}
	}

	public final void playMusic(String filePath) {
		playMusicWithVolume(filePath, 1f);
	}

	public final void playMusicWithVolume(String filePath, float volume) {
		// Skips the call when the requested track is already current and looping, so a repeated
		// request does not restart it. Otherwise any playing track is stopped first, so only one
		// background track plays.
		if (Session2.settings.isMusic
				&& !(filePath.equals(currentMusic) && musics.get(currentMusic).isLooping())) {
			Music backgroundSong = musics.get(filePath);

			if (backgroundSong != null) {
				stopMusic();
				currentMusic = filePath;
				backgroundSong.setLooping(true);
				backgroundSong.setVolume(volume);
				backgroundSong.play();
			}
		}
	}

	public final boolean isMusicPlaying(String filePath) {
		return filePath.equals(currentMusic)
				&& musics.get(currentMusic).isPlaying();
	}

	public final void stopMusic() {
		Music backgroundSong = musics.get(currentMusic);

		if (backgroundSong != null && backgroundSong.isPlaying()) {
			backgroundSong.stop();
			// Cleared only when a track was actually stopped, so a current track that is not
			// playing stays recorded.
			currentMusic = "";
		}
	}

	/** Same as stopMusic. */
	public final void stopAll() {
		stopMusic();
	}

	private static HashMap<String, Music> loadMusics(String[] musicAudios,
			int offset, int total, ProgressListener progressListener) {
		HashMap<String, Music> temp = new HashMap<String, Music>();
		for (int i = 0; i < musicAudios.length; i++) {
			String musicFile = musicAudios[i];
			temp.put(musicFile, Gdx.audio.newMusic(Gdx.files.internal(musicFile)));
			if (progressListener != null) {
				progressListener.onProgress(i + offset, total);
			}
		}
		return temp;
	}
}

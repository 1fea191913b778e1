package com.vallalia.progress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.vallalia.animation.SkeletonData;
import com.vallalia.catchanimals.assets.FileStore;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.TreeMap;

/**
 * Singleton cache of textures, texture atlases and skeleton data.
 *
 * Textures loaded through the LRU cache are disposed when the cache
 * exceeds its size limit.
 *
 */
public final class TextureCache {

	/**
	 * Created lazily by getInstance and set back to null by releaseInstance; not synchronized.
	 */
	protected static TextureCache instance;

	/**
	 * textures is the evictable LRU set; pinnedTextures and atlases are kept until
	 * releaseInstance. getRegion, getTexture and getFileRegion share the textures keys.
	 */
	private TreeMap<String, Texture> textures;
	private TreeMap<String, Texture> pinnedTextures;
	private TreeMap<String, TextureAtlas> atlases;
	private TreeMap<String, SkeletonData> skeletons;

	// LRU cache fields
	private long maxBytes;
	/**
	 * Sum of the width*height*8 estimates for textures in the LRU set; it can exceed maxBytes when
	 * a single texture is larger than the limit.
	 */
	private long usedBytes;
	private Queue<String> lruKeys;

	private TextureCache() {
		this.textures = new TreeMap<String, Texture>();
		this.pinnedTextures = new TreeMap<String, Texture>();
		this.atlases = new TreeMap<String, TextureAtlas>();
		this.skeletons = new TreeMap<String, SkeletonData>();

		// Initialize LRU fields with default cache limit
		this.maxBytes = 32 * 1024 * 1024; // default 32MB
		this.usedBytes = 0L;
		this.lruKeys = new LinkedList<String>();
	}

	/** 释放纹理缓存 */
	public static void releaseInstance() {
		// Disposes every pinned, LRU and atlas texture, so regions and drawables handed out
		// earlier then refer to disposed textures. Skeletons are only dropped.
		if (instance != null) {
			TextureCache that = instance;
			Iterator<Entry<String, Texture>> itorPinned = that.pinnedTextures.entrySet()
					.iterator();
			Iterator<Entry<String, Texture>> itorTextures = that.textures.entrySet()
					.iterator();
			Iterator<Entry<String, TextureAtlas>> itorAtlases = that.atlases.entrySet()
					.iterator();
			Entry<String, Texture> entry;
			Entry<String, TextureAtlas> atlasEntry;

			while (itorPinned.hasNext()) {
				entry = itorPinned.next();
				entry.getValue().dispose();
			}

			while (itorTextures.hasNext()) {
				entry = itorTextures.next();
				entry.getValue().dispose();
			}

			while (itorAtlases.hasNext()) {
				atlasEntry = itorAtlases.next();
				atlasEntry.getValue().dispose();
			}

			that.textures.clear();
			that.pinnedTextures.clear();
			that.atlases.clear();
			that.skeletons.clear();
		}

		// The next getInstance builds a fresh cache, so lruKeys and usedBytes start over.
		instance = null;
	}

	/**
	 * The texture enters textures before eviction but joins lruKeys only afterwards, so it cannot
	 * evict itself. Example: 512x512 is estimated at 2,097,152 bytes, so 16 of them fill the 32 MB
	 * default.
	 */
	private void cacheTexture(String name, Texture texture) {
		// 加入新缓存记录
		textures.put(name, texture);
		// 估算纹理占用字节数
		long bytes = texture.getHeight() * texture.getWidth() * 8;
		// 如果空间不足则逐项弹出最久未使用
		while (usedBytes + bytes > maxBytes && !lruKeys.isEmpty()) {
			String oldest = lruKeys.poll();
			Texture evicted = textures.get(oldest);
			// Keys whose texture is already gone, such as after clearTextures, are dropped without
			// changing usedBytes.
			if (evicted != null) {
				long evictedBytes = evicted.getHeight() * evicted.getWidth() * 8;
				usedBytes -= evictedBytes;
				textures.remove(oldest);
				// Regions obtained earlier from an evicted texture now refer to a disposed
				// texture.
				evicted.dispose();
				System.gc();
			}
		}
		usedBytes += bytes;
		// 新纹理默认放到队尾（最近使用）
		lruKeys.add(name);
	}

	/** 触发最近访问 */
	private Texture touchTexture(String name) {
		// A miss returns null and leaves the queue untouched. LinkedList.remove is linear in the
		// number of queued keys.
		Texture t = textures.get(name);
		if (t != null) {
			// 移到队尾表示最近使用
			lruKeys.remove(name);
			lruKeys.add(name);
		}
		return t;
	}

	public static TextureCache getInstance() {

		if (instance == null) {
			instance = new TextureCache();
		}

		return instance;
	}

	/** 清除 LRU 缓存中的纹理（不删除固定纹理、图集和骨骼数据） */
	public final void clearTextures() {
		// lruKeys is left as is; its stale names are skipped later by cacheTexture.
		for (Entry<String, Texture> e : textures.entrySet()) {
			e.getValue().dispose();
		}
		textures.clear();
		usedBytes = 0;
	}

	/**
	 * Returns the cached skeleton data for the given skeleton file.
	 *
	 * @param skelFile the skeleton file path
	 * @return the skeleton data, or null if it is not cached
	 */
	public final SkeletonData getSkeleton(String skelFile) {
		return this.skeletons.get(skelFile);
	}

	/** 缓存骨骼数据 */
	public final void putSkeleton(String skelFile, SkeletonData data) {
		skeletons.put(skelFile, data);
	}

	/**
	 * Get a texture region from an internal file, kept in the LRU cache.
	 * 
	 * @param path
	 *            path of image file to read.
	 * @return a TextureRegion instance.
	 */
	public final TextureRegion getRegion(String path) {
		Texture texture = touchTexture(path);

		if (texture == null) {
			// Loaded as RGBA8888 without mipmaps and with linear filtering. getTexture loads under
			// the same keys with library defaults, so whichever call loads a path first decides
			// its format and filter.
			texture = new Texture(Gdx.files.internal(path), Pixmap.Format.RGBA8888, false);
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			cacheTexture(path, texture);
		}

        return new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	/**
	 * Get a texture region from an internal file, kept until the cache is
	 * released.
	 * 
	 * @param path
	 *            path of image file to read.
	 * @return a TextureRegion instance.
	 */
	public final TextureRegion getPinnedRegion(String path) {
		// A texture already in the LRU set is returned from there and stays evictable; only a
		// fresh load is pinned.
		Texture texture = pinnedTextures.get(path);

		if (texture == null) {
			texture = touchTexture(path);
		}

		if (texture == null) {
			texture = new Texture(Gdx.files.internal(path), Pixmap.Format.RGBA8888, false);
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			pinnedTextures.put(path, texture); // 存放在固定缓存中
		}

        return new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	/**
	 * Get a texture region from a file in local storage, named after the hash
	 * code of the given path.
	 * 
	 * @param path
	 *            path of image file to read.
	 * @return a TextureRegion instance, or null if the file does not exist.
	 */
	public final TextureRegion getFileRegion(String path) {
		Texture texture = touchTexture(FileStore.getStoragePath("/.vallalia/") + String.valueOf(path.hashCode()));
		TextureRegion region = null;

		if (texture == null) {
			// Files are named by the decimal String.hashCode of the path, which may be negative.
			path = FileStore.getStoragePath("/.vallalia/") + String.valueOf(path.hashCode());

			File file = new File(path);

			boolean exists = file.exists() && file.isFile();

			// Returns null when no such regular file exists.
			if (exists) {
				texture = new Texture(new FileHandle(new File(path)));
				texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

				cacheTexture(path, texture);

                region = new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
			}
		} else {
            region = new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
		}

		return region;
	}

	/**
	 * 
	 * @param path
	 *            path of image file to read.
	 * @return a Texture instance.
	 */
	public final Texture getTexture(String path) {
		Texture texture = touchTexture(path);

		if (texture == null) {
			texture = new Texture(Gdx.files.internal(path));
			cacheTexture(path, texture);
		}

		return texture;
	}

	/**
	 * Get a TextureAtlas, cached by its pack file.
	 */
	public final TextureAtlas getAtlas(String packFile, String dir) {
		// Cached by pack file only; dir is ignored once that pack is cached.
		TextureAtlas atlas = atlases.get(packFile);

		if (atlas == null) {
			atlas = new TextureAtlas(Gdx.files.internal(packFile), Gdx.files.internal(dir));

			atlases.put(packFile, atlas);
		}

		return atlas;
	}

	/**
	 * Get a NinePatchDrawable from specified texture and file name.
	 * 
	 * @param atlas
	 *            a TextureAtlas
	 * @param name
	 *            file name of the texture to get.
	 * 
	 * @return a Drawable for the image.
	 */
	public static Drawable getAtlasDrawable(TextureAtlas atlas, String name) {
		// Returns null when the atlas has no region of that name.
		AtlasRegion region = atlas.findRegion(name);

		if (region != null) {
			if (region.splits != null) {
				return new NinePatchDrawable(new NinePatch(region, region.splits[0],
						region.splits[1], region.splits[2], region.splits[3]));
			} else {
				// Zero insets, so the whole region stretches.
				return new NinePatchDrawable(new NinePatch(region, 0, 0, 0, 0));
			}
		} else {
			return null;
		}
	}

	/**
	 * Get a NinePatchDrawable from specified region.
	 */
	public static Drawable getRegionDrawable(TextureRegion region) {
		if (region != null) {
			return new NinePatchDrawable(new NinePatch(region, 0, 0, 0, 0));
		} else {
			return null;
		}
	}

	public final Drawable getNamedRegionDrawable(String path) {
		TextureRegion region = this.getRegion(path);

		if (region != null) {
			return new NinePatchDrawable(new NinePatch(region, 0, 0, 0, 0));
		} else {
			return null;
		}
	}

	/**
	 * Same as getNamedRegionDrawable: the whole image file as a stretchable drawable.
	 */
	public final Drawable getDrawable(String path) {
		return getNamedRegionDrawable(path);
	}

	/**
	 * Create a Drawable instance with specified color.
	 *
	 * @param color specified color
	 * @return a SpriteDrawable instance.
	 */
	public static Drawable getColorDrawable(Color color) {
		// Reads the instance field directly, so getInstance must have run first. bg.png goes
		// through the LRU set and can be evicted.
		TextureRegion region = instance.getRegion("bg.png");
		Sprite sprite = new Sprite(region);
		sprite.setColor(color);
		return new SpriteDrawable(sprite);
	}

	/** Drops the cached skeleton data (textures and atlases stay), so it is loaded again. */
	public final void clearSkeletons() {
		skeletons.clear();
	}

	/** Same as getTexture: a particle image. */
	public final Texture getParticleTexture(String path) {
		return getTexture(path);
	}

	/** Same as clearTextures. */
	public final void clear() {
		clearTextures();
	}

	/** Same as getAtlas: loads (or finds) the atlas of an animal. */
	public final TextureAtlas loadAtlas(String packFile, String dir) {
		return getAtlas(packFile, dir);
	}
}

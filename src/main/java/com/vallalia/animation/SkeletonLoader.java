package com.vallalia.animation;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads skeleton data from xml file loaded into memory.
 *
 */
public final class SkeletonLoader {

	public static SkeletonData load(FileHandle skeletonFile) throws IOException {
		final Element xml = new XmlReader().a(skeletonFile);
		final SkeletonData skeleton = new SkeletonData();

		Map<String, String> imageNames = new HashMap<String, String>();
		Array<Element> folders = xml.d("folder");

		for (int i = 0; i < folders.b; i++) {
			Element folder = folders.a(i);
			String folderId = folder.a("id");

			Array<Element> files = folder.d("file");

			for (int j = 0; j < files.b; j++) {
				Element file = files.a(j);
				String texId = file.a("id");
				String texFile = file.a("name");

				// Example: folder 0, file 3, name arm.png gives key "0_3" and value "arm". Every
				// ".png" in the name is removed, not only a trailing one.
				imageNames.put(KeyUtil.joinKey(folderId, texId), texFile.replace(".png", ""));
			}
		}

		skeleton.imageNames = imageNames;

		Array<Element> entities = xml.d("entity");
		Map<String, AnimationData> animations = new HashMap<String, AnimationData>();

		// All entities share one map, so a later animation with a name already seen replaces the
		// earlier one.
		for (int i = 0; i < entities.b; i++) {
			Element entity = entities.a(i);

			Array<Element> anims = entity.d("animation");

			for (int j = 0; j < anims.b; j++) {
				Element animNode = anims.a(j);
				AnimationData animData = new AnimationData();

				animData.name = animNode.a("name");
				animData.looping = animNode.f("looping");
				animData.length = animNode.a("length", 1000);

				ArrayList<Keyframe> mainline = new ArrayList<Keyframe>();

				// Read timelines.
				Array<Element> timelines = animNode.d("timeline");
				// Rebuilt for each animation, so timeline and key ids only need to be unique
				// within one animation.
				Map<String, Element> framedRefs = new HashMap<String, Element>();

				for (int t = 0; t < timelines.b; t++) {
					Element timelineNode = timelines.a(t);
					String timelineId = timelineNode.a("id");

					Array<Element> keys = timelineNode.d("key");

					for (int k = 0; k < keys.b; k++) {
						Element key = keys.a(k);
						String keyId = key.a("id");

						// Example: timeline 2, key 0 gives "2_0", the same form the mainline
						// lookup below builds.
						String refKey = timelineId + "_" + keyId;
						framedRefs.put(refKey, key);
					}
				}

				// Read mainline structure.
				Element mainlineNode = animNode.c("mainline");
				Array<Element> keyframes = mainlineNode.d("key");

				for (int l = 0; l < keyframes.b; l++) {
					Element keyframeNode = keyframes.a(l);
					Keyframe keyframe = new Keyframe();
					// Keyframes keep the file order, which the player expects to be ascending by
					// time.
					keyframe.time = keyframeNode.a("time", 0);

					ArrayList<ObjectRef> objects = new ArrayList<ObjectRef>();
					Element refsNode = keyframeNode;
					Array<Element> objectRefs = refsNode.d("object_ref");

					for (int o = 0; o < objectRefs.b; o++) {
						Element refNode = objectRefs.a(o);
						int timelineId = refNode.e("timeline");
						String keyId = refNode.a("key");

						ObjectRef objectRef = new ObjectRef();
						objectRef.zIndex = refNode.a("z_index", 0);

						Element framedRef = framedRefs.get(timelineId + "_" + keyId);
						// A missing spin counts as 0, which the player treats as turning toward
						// larger angles.
						objectRef.spin = framedRef.a("spin", 0);

						Element object = framedRef.c("object");
						objectRef.folder = object.a("folder");
						objectRef.file = object.a("file");
						objectRef.x = object.a("x", 0f);
						objectRef.y = object.a("y", 0f);
						objectRef.scaleX = object.a("scale_x", 1f);
						objectRef.scaleY = object.a("scale_y", 1f);
						objectRef.angle = object.a("angle", 0f);
						objectRef.pivotX = object.a("pivot_x", 0f);
						// Defaults: position, angle and pivot_x 0; scale, pivot_y and alpha 1.
						objectRef.pivotY = object.a("pivot_y", 1f);
						objectRef.alpha = object.a("a", 1f);

						objectRef.timelineId = timelineId;

						objects.add(objectRef);
					}

					keyframe.objects = objects;
					mainline.add(keyframe);
				}

				animData.timelines = mainline;
				animations.put(animData.name, animData);
			}
		}

		skeleton.animations = animations;

		return skeleton;
	}

}

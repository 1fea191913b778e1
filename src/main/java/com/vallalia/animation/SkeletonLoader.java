/*
 * Parses a skeleton XML file into a SkeletonData in one call to load. Folder and file elements
 * become a map from a joined folder_file key to an image name without its .png suffix, which
 * SkeletonPlayer later rebuilds the same way to find atlas regions. Each animation element under
 * every entity becomes an AnimationData whose mainline keys list the objects to draw, with each
 * object's transform copied from the timeline key it references. Animations from all entities go
 * into one map keyed by animation name.
 */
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
		final Element xml = new XmlReader().parse(skeletonFile);
		final SkeletonData skeleton = new SkeletonData();

		Map<String, String> imageNames = new HashMap<String, String>();
		Array<Element> folders = xml.getChildrenByName("folder");

		for (int i = 0; i < folders.size; i++) {
			Element folder = folders.get(i);
			String folderId = folder.getAttribute("id");

			Array<Element> files = folder.getChildrenByName("file");

			for (int j = 0; j < files.size; j++) {
				Element file = files.get(j);
				String texId = file.getAttribute("id");
				String texFile = file.getAttribute("name");

				// Example: folder id 0, file id 2 and name arm.png give key 0_2 and value arm;
				// replace strips every .png occurrence in the name, not only a trailing one.
				imageNames.put(KeyUtil.joinKey(folderId, texId), texFile.replace(".png", ""));
			}
		}

		skeleton.imageNames = imageNames;

		Array<Element> entities = xml.getChildrenByName("entity");
		Map<String, AnimationData> animations = new HashMap<String, AnimationData>();

		for (int i = 0; i < entities.size; i++) {
			Element entity = entities.get(i);

			Array<Element> anims = entity.getChildrenByName("animation");

			for (int j = 0; j < anims.size; j++) {
				Element animNode = anims.get(j);
				AnimationData animData = new AnimationData();

				animData.name = animNode.getAttribute("name");
				// An animation without a looping attribute loops, and one without a length lasts
				// 1000 ms.
				animData.looping = animNode.getBooleanAttribute("looping", true);
				animData.length = animNode.getIntAttribute("length", 1000);

				ArrayList<Keyframe> mainline = new ArrayList<Keyframe>();

				// Read timelines.
				Array<Element> timelines = animNode.getChildrenByName("timeline");
				// Every timeline key of this animation is indexed by timelineId_keyId so the
				// mainline object_ref elements below can resolve their transforms; the map is
				// rebuilt for each animation, so references never reach into another animation.
				Map<String, Element> framedRefs = new HashMap<String, Element>();

				for (int t = 0; t < timelines.size; t++) {
					Element timelineNode = timelines.get(t);
					String timelineId = timelineNode.getAttribute("id");

					Array<Element> keys = timelineNode.getChildrenByName("key");

					for (int k = 0; k < keys.size; k++) {
						Element key = keys.get(k);
						String keyId = key.getAttribute("id");

						String refKey = timelineId + "_" + keyId;
						framedRefs.put(refKey, key);
					}
				}

				// Read mainline structure.
				Element mainlineNode = animNode.getChildByName("mainline");
				Array<Element> keyframes = mainlineNode.getChildrenByName("key");

				for (int l = 0; l < keyframes.size; l++) {
					Element keyframeNode = keyframes.get(l);
					Keyframe keyframe = new Keyframe();
					keyframe.time = keyframeNode.getIntAttribute("time", 0);

					ArrayList<ObjectRef> objects = new ArrayList<ObjectRef>();
					Element refsNode = keyframeNode;
					Array<Element> objectRefs = refsNode.getChildrenByName("object_ref");

					for (int o = 0; o < objectRefs.size; o++) {
						Element refNode = objectRefs.get(o);
						// The lookup key below is rebuilt from this integer, so timeline 3 with
						// key 1 looks up 3_1 in framedRefs.
						int timelineId = refNode.getIntAttribute("timeline");
						String keyId = refNode.getAttribute("key");

						ObjectRef objectRef = new ObjectRef();
						objectRef.zIndex = refNode.getIntAttribute("z_index", 0);

						Element framedRef = framedRefs.get(timelineId + "_" + keyId);
						objectRef.spin = framedRef.getIntAttribute("spin", 0);

						Element object = framedRef.getChildByName("object");
						objectRef.folder = object.getAttribute("folder");
						objectRef.file = object.getAttribute("file");
						objectRef.x = object.getFloatAttribute("x", 0f);
						objectRef.y = object.getFloatAttribute("y", 0f);
						objectRef.scaleX = object.getFloatAttribute("scale_x", 1f);
						objectRef.scaleY = object.getFloatAttribute("scale_y", 1f);
						objectRef.angle = object.getFloatAttribute("angle", 0f);
						objectRef.pivotX = object.getFloatAttribute("pivot_x", 0f);
						objectRef.pivotY = object.getFloatAttribute("pivot_y", 1f);
						objectRef.alpha = object.getFloatAttribute("a", 1f);

						// The timeline id is kept so SkeletonPlayer can pair this object with the
						// object of the same timeline in the next keyframe when interpolating.
						objectRef.timelineId = timelineId;

						objects.add(objectRef);
					}

					keyframe.objects = objects;
					mainline.add(keyframe);
				}

				animData.timelines = mainline;
				// A later animation with the same name, even one from another entity, replaces the
				// earlier one.
				animations.put(animData.name, animData);
			}
		}

		skeleton.animations = animations;

		return skeleton;
	}

}

/*
 * Single-row table of one animal icon followed by a caption label at 0.8 scale; the result window
 * fills its animal grid with these.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.vallalia.catchanimals.assets.AnimalData;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class ResultRow
extends Table {

    Image icon;
    Label label;

    public ResultRow(int animalId, int amount) {
        // The icon path is "ingame/resulttable/", then the name from
        // AnimalData.getAnimalNameWithCombat, then ".png".
        String assetPath = "ingame/resulttable/" + AnimalData.getAnimalNameWithCombat(animalId) + ".png";
        this.icon = new Image(TextureCache.getInstance().getRegion(assetPath));
        // Count form: an amount of 5 shows as "x5 ".
        this.label = new Label("x" + amount + " ", UiSkin.getInstance().getCaptionLabelStyle());
        this.label.setFontScale(0.8f);
        this.add(this.icon);
        this.add(this.label);
    }

    public ResultRow(int animalId, int hits, int result) {
        String assetPath = "ingame/resulttable/" + AnimalData.getAnimalNameWithCombat(animalId) + ".png";
        this.icon = new Image(TextureCache.getInstance().getRegion(assetPath));
        // Two-line form: hits 3 and result 2 show "Throw:3 " above "Get:2 ".
        this.label = new Label("Throw:" + hits + " \nGet:" + result + " ", UiSkin.getInstance().getCaptionLabelStyle());
        this.label.setFontScale(0.8f);
        this.add(this.icon);
        this.add(this.label);
    }
}

/*
 * Popup that shows one prize from a list of the player's auction prizes. It draws a dimmed
 * backdrop and a panel holding the prize card, its rank and price, a next or OK button and a close
 * button. The constructor also adds the popup to the stage, shows it and plays a sound. The prize
 * image comes from local storage when a file named after the URL's hash exists; otherwise a
 * FileDownloader fetches it and ItemInfoCallback puts it on the card when the request finishes.
 * NextPageListener reads and advances index to open the dialog for the next prize.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.dispatch.FileDownloader;
import com.vallalia.catchanimals.dispatch.RequestCallback;
import com.vallalia.catchanimals.dispatch.ResourceEntry;
import com.vallalia.network.model.MyAuctionPrize;
import com.vallalia.progress.TextureCache;

import java.util.List;

public final class ItemDetailDialog extends PopupGroup
{
    /**
     * Initialised before the constructor body runs, so it already exists when the constructor
     * hands it to the downloader.
     */
    RequestCallback itemCallback = new ItemInfoCallback(this);
    List<MyAuctionPrize> items;
    /**
     * Position of the shown prize in items; NextPageListener increments this field directly before
     * it opens the next dialog.
     */
    int index;
    Stage stage;
    FileDownloader sheet;
    /**
     * ItemInfoCallback reads this card. It is assigned before the download request is issued, so
     * the callback always finds it set.
     */
    WinCard itemWidget;

    public ItemDetailDialog(List<MyAuctionPrize> items, int index, Stage stage, GameApp game)
    {
        // index must be a valid position in items; otherwise get throws before any field is set.
        MyAuctionPrize item = items.get(index);
        this.items = items;
        this.index = index;
        this.stage = stage;
        this.sheet = new FileDownloader();
        this.sheet.setCallback(itemCallback);
        // Counters.value serves as the screen width, and the height is fixed at 640 throughout.
        int screenWidth = Counters.value;
        TextureCache.getInstance();
        Drawable shade = TextureCache.getColorDrawable(new Color(0.0F, 0.0F, 0.0F, 0.45F));
        Image shadeImage = new Image(shade);
        shadeImage.setSize(screenWidth, 640.0F);
        addActor(shadeImage);
        Drawable panelDrawable = UiSkin.getInstance().getFieldStyle().background;
        Image panel = new Image(panelDrawable);
        // Centres a 350-wide panel horizontally: on an 800-wide screen it starts at x = 225, 115
        // up from the bottom.
        panel.setBounds((screenWidth - 350) * 0.5F, 115.0F, 350.0F, 410.0F);
        addActor(panel);
        String priceTitle = String.valueOf(Localization.get("price"));
        String priceText = (new StringBuilder(priceTitle)).append(": ").append((int) item.price).toString();
        LabelStyle priceStyle = UiSkin.getInstance().getPlainLabelStyle();
        Label priceLabel = new Label(priceText, priceStyle);
        this.itemWidget = new WinCard(Localization.localize(item.name, item.localName));
        // use the cached image if present, else download it
        if (FileStore.exists(FileStore.getStoragePath("/.vallalia/"), String.valueOf(item.imageUrl.hashCode())))
        {
            this.itemWidget.setImage(item.imageUrl);
        }
        else
        {
            // The download key is the prize id as text, while the cache check above is keyed on
            // the hash of the image URL.
            String idText = String.valueOf(item.id);
            String key = (new StringBuilder(idText)).toString();
            String url = item.imageUrl;
            ResourceEntry entry = new ResourceEntry(key, url, 1);
            this.sheet.request(entry);
        }

        String rankTitle = String.valueOf(Localization.get("rank"));
        String rankText = (new StringBuilder(rankTitle)).append(": ").append(item.rank).toString();
        LabelStyle rankStyle = UiSkin.getInstance().getPlainLabelStyle();
        Label rankLabel = new Label(rankText, rankStyle);
        rankLabel.setFontScale(0.7F);
        rankLabel.setWrap(true);
        rankLabel.setAlignment(1);
        // The last prize gets an OK label instead of next, because pressing it then leaves for the
        // auction screen instead of opening another prize.
        TextButton nextButton = new TextButton(items.size() - 1 == index ? Localization.get("ok") : Localization.get("next"), UiSkin.getInstance().getTextButtonStyle());
        nextButton.addListener(new NextPageListener(this, items, stage, game));
        Table table = new Table();
        table.row();
        table.add(this.itemWidget).center();
        table.row();
        table.add(rankLabel).center();
        table.row();
        table.add(priceLabel).center();
        table.row();
        table.add(nextButton).center();
        table.pack();
        table.setPosition(panel.getX() + 75.0F, panel.getY() - 50.0F);
        Drawable closeUp = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
        Drawable closeDown = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
        Button closeButton = new Button(closeUp, closeDown);
        closeButton.addListener(new ItemDetailCloseListener(this));
        // The close button is centred on the panel's top-right corner, so half its width and half
        // its height stick out past the panel's edges.
        float closeX = panel.getX() + panel.getWidth() - closeButton.getWidth() * 0.5F;
        float panelY = panel.getY();
        closeButton.setPosition(closeX, panel.getHeight() + panelY - closeButton.getHeight() * 0.5F);
        this.addActor(table);
        this.addActor(closeButton);
        // Adding to the stage and showing here means callers only construct the dialog and never
        // need to keep a reference to it.
        stage.addActor(this);
        this.show();
        SoundManager.getInstance().playSound(SoundPaths.startGoSound);
    }

    @Override
    public final void hide()
    {
        super.hide();
    }
}

/*
 * Stand-in for the game server: the shop's item catalogue. At start-up it reads the game's own
 * item_metas.txt from the class path (12 ';' columns per row, the order the client's
 * ItemMetaRepository and the 10099/36000 reply both use); without that file it builds a small table
 * with the same item ids and kinds.
 */
package com.vallalia.catchanimals.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

final class Catalogue {

    /** One catalogue row, in wire order. */
    static final class ItemMeta {
        int id;
        /** 0 fence, 1 smoke, 2 frost, 3 fire, 4 ghost, 5 drug, 999 antidote. */
        int status;
        int level;
        long displayValue;
        long price;
        long minTriggerTime;
        long effectDuration;
        long lifetime;
        String englishName;
        String englishPrice;
        String localName;
        String localPrice;
    }

    private static final long DAY = 24L * 60 * 60 * 1000;

    final List<ItemMeta> items = new ArrayList<ItemMeta>();
    /** Where the rows came from, for the start-up line. */
    String source;

    static Catalogue load() {
        Catalogue catalogue = new Catalogue();
        InputStream in = Catalogue.class.getClassLoader().getResourceAsStream("item_metas.txt");
        if (in != null) {
            try {
                catalogue.parse(new String(readAll(in), "UTF-8"));
                catalogue.source = "item_metas.txt";
            } catch (IOException | RuntimeException e) {
                System.out.println("item_metas.txt unreadable (" + e + "), using the built-in table");
                catalogue.items.clear();
            }
        }
        if (catalogue.items.isEmpty()) {
            catalogue.buildDefault();
            catalogue.source = "built-in table";
        }
        return catalogue;
    }

    ItemMeta get(int id) {
        for (ItemMeta meta : items) {
            if (meta.id == id) {
                return meta;
            }
        }
        return null;
    }

    private void parse(String text) {
        for (String row : text.replace("\"", "").split("\n")) {
            row = row.trim();
            if (row.isEmpty()) {
                continue;
            }
            String[] cols = row.split(";", -1);
            ItemMeta meta = new ItemMeta();
            meta.id = Integer.parseInt(cols[0].trim());
            meta.status = Integer.parseInt(cols[1].trim());
            meta.level = Integer.parseInt(cols[2].trim());
            meta.displayValue = Long.parseLong(cols[3].trim());
            meta.price = Long.parseLong(cols[4].trim());
            meta.minTriggerTime = Long.parseLong(cols[5].trim());
            meta.effectDuration = Long.parseLong(cols[6].trim());
            meta.lifetime = Long.parseLong(cols[7].trim());
            meta.englishName = cols[8];
            meta.englishPrice = cols[9];
            meta.localName = cols[10];
            meta.localPrice = cols[11];
            items.add(meta);
        }
    }

    private void buildDefault() {
        for (int id = 1; id <= 9; id++) {
            add(id, 0, id, 10L * id, 0, 0, "Fence " + id);
        }
        String[] kinds = {"Smoke", "Frost", "Fire", "Ghost", "Drug"};
        for (int kind = 1; kind <= 5; kind++) {
            for (int level = 1; level <= 4; level++) {
                add(100 + kind * 10 + level, kind, level, 5L * level, 10000, 3000L + 1000L * level,
                        kinds[kind - 1] + " " + level);
            }
        }
        add(1000, 999, 1, 5, 10000, 0, "Antidote");
    }

    private void add(int id, int status, int level, long price, long cooldown, long effect, String name) {
        ItemMeta meta = new ItemMeta();
        meta.id = id;
        meta.status = status;
        meta.level = level;
        meta.displayValue = level;
        meta.price = price;
        meta.minTriggerTime = cooldown;
        meta.effectDuration = effect;
        meta.lifetime = 7 * DAY;
        meta.englishName = name;
        meta.englishPrice = price + " KEN";
        meta.localName = name;
        meta.localPrice = price + " KEN";
        items.add(meta);
    }

    /** Every byte of the stream, which is then closed. */
    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}

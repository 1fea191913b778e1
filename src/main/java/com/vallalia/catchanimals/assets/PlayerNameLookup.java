/*
 * Finds a display name for a uid in the shared playerList.
 */
package com.vallalia.catchanimals.assets;

import com.vallalia.network.model.AuctionHistory;

import java.util.List;

public final class PlayerNameLookup {

    public static List<AuctionHistory> playerList;

    /**
     * A linear scan where the first entry with a matching id wins, and its localized title and
     * desc form the name; a null list or no match gives an empty string.
     */
    public static String getPlayerName(long playerUid) {
        if (PlayerNameLookup.playerList != null) {
            for (AuctionHistory history : playerList) {
                if (history.id == playerUid) {
                    return Localization.localize(history.title, history.desc);
                }
            }
        }
        return "";
    }
}

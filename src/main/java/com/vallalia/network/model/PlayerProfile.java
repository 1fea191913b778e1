package com.vallalia.network.model;

import com.vallalia.catchanimals.assets.GameUtils;

/**
 * Defaults describe a level-1 "Guest" profile with userId 1 and zero coins, gold and scores.
 */
public final class PlayerProfile {
    /** The user id from the log-in reply; -1 when the log-in failed. */
    public int id;

    public long userId;

    public int avatar;

    public String guestName;

    public int coins;

    public int level;

    public String nickName;

    public String aboutText;

    public String statusText;

    public String address;

    public String imageUrl;

    /** The KEN balance: the last long of the 13001/91 profile reply, updated by 13001/911. */
    public long lastSeen;

    public int experience;

    public long goldAmount;

    public long playTime;

    public long totalScore;

    public long pointsTotal;

    /**
     * Profile details the profile dialog shows and edits: the 13001/91 reply fills fullName, phone
     * and email, a successful save (13001/92) fullName, phone and gender; birthday stays empty.
     */
    public String fullName = "";

    public String birthday = "";

    public String phone = "";

    /** 0 or 1, as the profile dialog's gender button sends it (0 = checked, showing female.png). */
    public int gender;

    public String email = "";

    /** The e-mail the account has; a different one in the profile dialog asks for the password. */
    public String defaultEmail = "";

    /** Sent with the profile update (13001/92). */
    public String deviceId = "";

    public PlayerProfile() {
        this.userId = 1L;
        this.avatar = 0;
        // guestName has to be set before nickName below copies it; swapping the two lines leaves
        // nickName null.
        this.guestName = "Guest";
        this.coins = 0;
        this.level = 1;
        // The nickname starts out as the guest name
        this.nickName = guestName;
        this.aboutText = "";
        this.statusText = "";
        this.address = "";
        this.imageUrl = "";
        this.lastSeen = 0;
        this.experience = 0;
        this.goldAmount = 0;
        this.playTime = 0L;
        this.totalScore = 0L;
        this.pointsTotal = 0L;
    }

    /**
     * Returns nickName if not empty, otherwise returns guestName
     */
    public final String getDisplayName() {
        return GameUtils.isEmpty(this.nickName) ? this.guestName : this.nickName;
    }

    /**
     * Returns nickName if not empty, otherwise guestName, in both cases passed
     * through GameUtils.truncate with the given limit
     */
    /** Same as getTaggedName. */
    public final String displayText(final int maxWidth) {
        return getTaggedName(maxWidth);
    }

    /** Same as getTaggedName. */
    public final String getRankText(final int maxWidth) {
        return getTaggedName(maxWidth);
    }

    /** Same as getTaggedName. */
    public final String getDisplayName(final int maxWidth) {
        return getTaggedName(maxWidth);
    }

    public final String getTaggedName(final int maxWidth) {
        return GameUtils.isEmpty(this.nickName) ? GameUtils.truncate(this.guestName, maxWidth)
                : GameUtils.truncate(this.nickName, maxWidth);
    }

    /** Same as getTaggedName (the in-match HUD name). */
    public final String getLabel(final int maxWidth) {
        return getTaggedName(maxWidth);
    }

    /** Same as getTaggedName (the match result name). */
    public final String getStatText(final int maxWidth) {
        return getTaggedName(maxWidth);
    }
}

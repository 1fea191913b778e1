/*
 * Receives decoded server packets, parses each one by its code and sub-code (param) into result
 * objects, writes many of those results into shared static state (Session2, GameScreen4,
 * ProgressManager, SocialData, PlayerNameLookup), and then hands one TaskSlot per packet to the
 * registered ResultCallback listeners. onPacket is the only entry point: it switches on
 * packet.code, parses some groups inline and delegates others to the static readers below, each of
 * which sets slot.param and then slot.result for the sub-codes it knows. Parse failures are caught
 * and printed inside onPacket, so listeners still receive a slot, with result unset or partly
 * filled. A disconnect enters the same path as a packet built in onDisconnected. Listeners sit in
 * a copy-on-write list, and the most recently added one is notified first.
 */
package com.vallalia.catchanimals.dispatch;

import com.vallalia.catchanimals.android.Card;
import com.vallalia.catchanimals.android.CardDetail;
import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.catchanimals.assets.PlayerNameLookup;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.handlers.GameScreen4;
import com.vallalia.network.model.AnimalModel;
import com.vallalia.network.model.AnimalRelease;
import com.vallalia.network.model.AuctionActionDetail;
import com.vallalia.network.model.AuctionActionNumbers;
import com.vallalia.network.model.AuctionHistory;
import com.vallalia.network.model.AuctionNumbers;
import com.vallalia.network.model.AuctionPrize;
import com.vallalia.network.model.AuctionPrizeDetail;
import com.vallalia.network.model.BidRecord;
import com.vallalia.network.model.ChatEntry;
import com.vallalia.network.model.Event;
import com.vallalia.network.model.Friend;
import com.vallalia.network.model.FriendRequest;
import com.vallalia.network.model.FullAuctionWinner;
import com.vallalia.network.model.GateLayout;
import com.vallalia.network.model.GateSlot;
import com.vallalia.network.model.IdNamePair;
import com.vallalia.network.model.ItemIdList;
import com.vallalia.network.model.ItemInfo;
import com.vallalia.network.model.ItemInventory;
import com.vallalia.network.model.KeyValue;
import com.vallalia.network.model.MyAuctionPrize;
import com.vallalia.network.model.NamedMessage;
import com.vallalia.network.model.NewFriend;
import com.vallalia.network.model.PlayerProfile;
import com.vallalia.network.model.PlayerProfile2;
import com.vallalia.network.model.PushAnnouncementInfo;
import com.vallalia.network.model.RecordsOffline;
import com.vallalia.network.model.ReleaseSchedule;
import com.vallalia.network.model.ShopCatalog;
import com.vallalia.network.model.ShopItem;
import com.vallalia.network.model.ShopOption;
import com.vallalia.network.model.ShopSettings;
import com.vallalia.network.model.SocialData;
import com.vallalia.network.model.StatusRecord;
import com.vallalia.network.model.StringPair;
import com.vallalia.network.model.SystemChatMessage;
import com.vallalia.network.model.TextRecord;
import com.vallalia.network.model.TimedAmount;
import com.vallalia.network.model.TimedSlot;
import com.vallalia.network.model.UserChatMessage;
import com.vallalia.progress.ProgressManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A central network callback hub that receives raw packets from the server,
 * parses them into domain objects, updates the local game state,
 * and fires all registered ResultCallback listeners with the parsed TaskSlot.
 *
 * Singleton - only one instance is shared across the application.
 */
public final class MessageDispatcher implements NetListener {
    /**
     * Created lazily by getInstance. Because the class is final, protected here gives access only
     * within this package.
     */
    protected static MessageDispatcher instance;
    /**
     * A copy-on-write list lets a listener add or remove listeners from inside onResultReady
     * without a ConcurrentModificationException; the loop in onPacket walks the snapshot taken
     * when it started, so such changes take effect from the next packet.
     */
    private List<ResultCallback> listeners = new CopyOnWriteArrayList<ResultCallback>();

    /**
     * Private, so getInstance is the only way to obtain the dispatcher.
     */
    private MessageDispatcher() {
    }

    /**
     * Builds the single instance on the first call and returns that same object on every later
     * call.
     */
    public static MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    @Override
    public final void onDisconnected() {
        // Sends the disconnect through onPacket so listeners learn of it as an ordinary slot; its
        // code matches none of the switch cases, so the slot carries only its type.
        this.onPacket(new Packet(-1));
    }

    /**
     * Guards array and list sizes taken from the packet before they are allocated. A negative
     * count, or one larger than the bytes the stream reports as left, throws IOException, which
     * onPacket catches. For example, a count of 5000 with 40 bytes left is rejected, while a count
     * of 3 with 12 bytes left passes.
     */
    private static int checkCount(int count, DataInputStream in) throws IOException {
        if (count < 0 || count > in.available()) {
            throw new IOException("Invalid element count: " + count);
        }
        return count;
    }

    /**
     * Listeners are compared with equals, so adding the same one twice has no effect. Inserting at
     * index 0 means the listener added last is the first one notified.
     */
    public final void addListener(ResultCallback listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(0, listener);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public final void removeListener(ResultCallback listener) {
        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public final synchronized void onPacket(Packet packet) {
        // A new slot per packet, so listeners never see fields left over from an earlier packet.
        TaskSlot slot = new TaskSlot();
        slot.type = packet.code;
        // Everything that reads from packet.data is inside this try. Any exception, including
        // EOFException on a short packet or an index error, is printed and swallowed, and the slot
        // is still published with whatever was set before the failure.
        try {
            switch (packet.code) {
                case 10011:
                    // param is copied before the inner switch, so listeners see the sub-code even
                    // when no case below handles it.
                    slot.param = packet.param;
                    switch (packet.param) {
                        case 29:
                        case 139:
                        case 200:
                            // Codes 29, 139 and 200 share this layout. They mark the session as
                            // logged in and update id and guestName on the shared profile,
                            // which is created if it is missing.
                            Session2.loggedIn = true;
                            // The profile is created if missing so that the id and name read next
                            // always have a holder.
                            if (Session2.serverInfo == null) {
                                Session2.serverInfo = new PlayerProfile();
                            }
                            Session2.serverInfo.id = packet.data.readInt();
                            Session2.serverInfo.guestName = packet.data.readUTF();
                            slot.result = Session2.serverInfo;
                            break;
                        case 39:
                            // Layout is an int, then two strings. Only the first string is kept as
                            // the result; the second is read just to consume it.
                            slot.extra = packet.data.readInt();
                            slot.result = packet.data.readUTF();
                            packet.data.readUTF();
                            break;
                        case 199:
                            // Same layout as case 39: the int goes to extra, the first string to
                            // result, and the second string is read and discarded.
                            slot.extra = packet.data.readInt();
                            slot.result = packet.data.readUTF();
                            packet.data.readUTF();
                            break;
                        case 109:
                            // Clears the logged-in flag and the stored credentials, then writes
                            // the account under "acc". A failed save is only printed, and the slot
                            // result stays null.
                            Session2.loggedIn = false;
                            Session2.account.username = "";
                            Session2.account.pass = "";

                            try {
                                FileStore.save(Session2.account, "acc");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 49: {
                            // Two strings read in order: title first, then text.
                            StringPair message = new StringPair();
                            message.title = packet.data.readUTF();
                            message.text = packet.data.readUTF();
                            slot.result = message;
                            break;
                        }
                        case 7777: {
                            // Does the same credential clearing as case 109 and then reads a title
                            // and text pair like case 49. The save happens before the strings are
                            // read, so the credentials are cleared even if the message is
                            // truncated.
                            Session2.loggedIn = false;
                            Session2.account.username = "";
                            Session2.account.pass = "";

                            try {
                                FileStore.save(Session2.account, "acc");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            StringPair message = new StringPair();
                            message.title = packet.data.readUTF();
                            message.text = packet.data.readUTF();
                            slot.result = message;
                            break;
                        }
                        case 59:
                            // The result is a boxed Boolean.
                            slot.result = packet.data.readBoolean();
                            break;
                        case 79:
                            // No count prefix: after the name, ints are read until the stream is
                            // empty. A tail of one to three bytes makes readInt throw
                            // EOFException, which leaves the result unset.
                            ItemIdList itemList = new ItemIdList();
                            itemList.name = packet.data.readUTF();
                            while (packet.data.available() > 0) {
                                itemList.idList.add(packet.data.readInt());
                            }
                            slot.result = itemList;
                            break;
                        case 99: { // single string pair
                            KeyValue keyValue = new KeyValue();
                            keyValue.key = packet.data.readUTF();
                            keyValue.value = packet.data.readUTF();
                            slot.result = keyValue;
                            break;
                        }
                        case 69: {
                            // Fixed layout: int id, name, int type, long time.
                            ChatEntry chatEntry = new ChatEntry();
                            chatEntry.id = packet.data.readInt();
                            chatEntry.name = packet.data.readUTF();
                            chatEntry.type = packet.data.readInt();
                            chatEntry.time = packet.data.readLong();
                            slot.result = chatEntry;

                            // The entry's time is copied into lastSeen only when a profile already
                            // exists; unlike the login cases above, no profile is created here.
                            if (Session2.serverInfo != null) {
                                Session2.serverInfo.lastSeen = chatEntry.time;
                            }
                            break;
                        }
                        case 89:
                            IdNamePair idNamePair = new IdNamePair();
                            // readByte returns a signed value from -128 to 127, so codes above 127
                            // come back negative.
                            idNamePair.code = packet.data.readByte();
                            idNamePair.name = packet.data.readUTF();
                            slot.result = idNamePair;
                            break;
                    }
                    break;
                case 88888:
                    // These packet codes are parsed by the static readers below. Each reader sets
                    // slot.param and, for the sub-codes it knows, slot.result.
                    readFriends(packet, slot);
                    break;
                case 99999:
                    readInventory(packet, slot);
                    break;
                case 18888:
                    readLogin(packet, slot);
                    break;
                case 19999: {
                    DataInputStream dataIn = packet.data;
                    // Only sub-code 8888 is parsed; any other param reaches listeners with result
                    // null.
                    slot.param = packet.param;
                    switch (packet.param) {
                        case 8888:
                            PushAnnouncementInfo info = new PushAnnouncementInfo();
                            // Six strings in fixed order, then an int type and a long time. Any
                            // change to this order has to match the sender exactly, because
                            // nothing in the stream marks the field boundaries.
                            info.url = dataIn.readUTF();
                            info.content = dataIn.readUTF();
                            info.imgUrl = dataIn.readUTF();
                            info.urlvi = dataIn.readUTF();
                            info.contentvi = dataIn.readUTF();
                            info.imgUrlvi = dataIn.readUTF();
                            info.type = dataIn.readInt();
                            info.time = dataIn.readLong();
                            slot.result = info;
                            break;
                    }
                    break;
                }
                case 10501:
                    MessageDispatcher.readTeamData(packet, slot);
                    break;
                case 10071:
                    MessageDispatcher.readRecordList(packet, slot);
                    break;
                case 10099:
                    MessageDispatcher.readGameData(packet, slot);
                    break;
                case 13001: {
                    slot.param = packet.param;
                    switch (packet.param) {
                        case 91: { // player profile
                            // Like the login cases, the shared profile is created if missing and
                            // then filled in place, so code that already holds Session2.serverInfo
                            // sees the new values.
                            if (Session2.serverInfo == null) {
                                Session2.serverInfo = new PlayerProfile();
                            }
                            PlayerProfile profile = Session2.serverInfo;
                            profile.avatar = packet.data.readInt();
                            // An avatar of -1 ends the record: only that field changes, and the
                            // rest of the profile keeps its previous values.
                            if (profile.avatar != -1) {
                                profile.guestName = packet.data.readUTF();
                                profile.coins = packet.data.readInt();
                                profile.level = packet.data.readInt();
                                profile.nickName = packet.data.readUTF();
                                profile.aboutText = packet.data.readUTF();
                                profile.statusText = packet.data.readUTF();
                                profile.address = packet.data.readUTF();
                                profile.imageUrl = packet.data.readUTF();
                                profile.lastSeen = packet.data.readLong();
                                // The profile dialog's fields: the reply carries the full name
                                // where nickName is read, the phone where statusText is read and
                                // the e-mail where address is read.
                                profile.fullName = profile.nickName;
                                profile.phone = profile.statusText;
                                profile.email = profile.address;
                                profile.defaultEmail = profile.address;
                            }
                            Session2.serverInfo = profile;
                            slot.result = profile;
                            break;
                        }
                        case 98:
                        // The result is a boxed Boolean.
                        case 92:
                            slot.result = packet.data.readBoolean();
                            break;
                        case 96: { // password change
                            // Both the flag and the password are always read, so the stream is
                            // fully consumed. The new password is stored and saved under "acc"
                            // only when the flag is true.
                            boolean result = packet.data.readBoolean();
                            String password = packet.data.readUTF();
                            if (result) {
                                Session2.account.pass = password;
                                try {
                                    FileStore.save(Session2.account, "acc");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            slot.result = result;
                            break;
                        }
                        case 911: {
                            // Only updates lastSeen on an existing profile; the slot result stays
                            // null.
                            long status = packet.data.readLong();
                            PlayerProfile profile = Session2.serverInfo;
                            if (profile != null) {
                                profile.lastSeen = status;
                            }
                            break;
                        }
                    }
                    break;
                }
                case 10001: {
                    // in5 and packet.data are the same stream; the cases below use either name.
                    DataInputStream in5 = packet.data;
                    slot.param = packet.param;
                    switch (packet.param) {
                        case 10002: {
                            ShopSettings rawString = new ShopSettings();
                            // When the flag is false only that boolean is read, and GameScreen4
                            // keeps its previous room settings.
                            rawString.enabled = in5.readBoolean();
                            if (rawString.enabled) {
                                // Turning timed mode off here pairs with case 10008, which turns
                                // it on, so the last of the two packets decides the mode.
                                GameScreen4.timedMode = false;
                                rawString.count = in5.readInt();
                                rawString.slot = in5.readInt();
                                rawString.index = in5.readInt();
                                // The settings are published, then installed as
                                // GameScreen4.roomSettings, and only after that is the client's
                                // ensureLoggedIn called.
                                rawString.publish();
                                GameScreen4.roomSettings = rawString;
                                ServerClient.getInstance().ensureLoggedIn();
                            }
                            slot.result = rawString;
                            break;
                        }
                        case 10003: {
                            boolean logoutResult = packet.data.readBoolean();
                            // The four GameScreen4 fields are reset only when the server reports
                            // success; on false they keep their values.
                            if (logoutResult) {
                                GameScreen4.playerInfo = null;
                                GameScreen4.roomSettings = null;
                                GameScreen4.timedMode = false;
                                GameScreen4.levelConfig = null;
                            }
                            slot.result = logoutResult;
                            break;
                        }
                        case 10044: { // shop catalog
                            // Timed mode and the level config are cleared before parsing starts,
                            // so they stay cleared even if the catalog turns out to be truncated.
                            GameScreen4.timedMode = false;
                            GameScreen4.levelConfig = null;

                            ShopCatalog catalog = new ShopCatalog();
                            DataInputStream in = packet.data;

                            // This count is not passed through checkCount. The loop ends at the
                            // count or at the end of the data, whichever comes first, so a short
                            // packet gives a smaller catalog rather than an error at an item
                            // boundary.
                            int itemCount = in.readInt();
                            catalog.items = new HashMap<>();
                            int i = 0;
                            while (packet.data.available() > 0 && i < itemCount) {
                                ShopItem shopItem = new ShopItem();
                                shopItem.itemId = in.readInt();
                                shopItem.currency = in.readInt();
                                shopItem.price = in.readInt();
                                shopItem.type = in.readInt();
                                shopItem.count = in.readInt();

                                // first option list
                                int optCount1 = in.readInt();
                                // Both option lists go into one map keyed by optionId. An id
                                // repeated in the second list replaces the option object read from
                                // the first list.
                                shopItem.options = new HashMap<>();
                                int j = 0;
                                while (j < optCount1) {
                                    ShopOption opt = new ShopOption();
                                    opt.optionId = in.readInt();
                                    opt.value = in.readInt();
                                    shopItem.options.put(opt.optionId, opt);
                                    j++;
                                }

                                // second option list
                                int optCount2 = in.readInt();
                                j = 0;
                                while (j < optCount2) {
                                    ShopOption opt = new ShopOption();
                                    opt.optionId = in.readInt();
                                    opt.value = in.readInt();
                                    shopItem.options.put(opt.optionId, opt);
                                    j++;
                                }

                                // price list
                                int priceCount = in.readInt();
                                j = 0;
                                while (j < priceCount) {
                                    int optId = in.readInt();
                                    // A price entry updates an existing option in place, or
                                    // creates a new one with only id and price set. For example,
                                    // with option 3 read earlier with value 10, the entry (3, 250)
                                    // leaves that option with value 10 and price 250.
                                    ShopOption opt = shopItem.options.get(optId);
                                    if (opt == null) {
                                        opt = new ShopOption();
                                        opt.optionId = optId;
                                    }
                                    opt.price = in.readInt();
                                    shopItem.options.put(opt.optionId, opt);
                                    j++;
                                }

                                // Items are keyed by itemId, so a repeated id keeps only the last
                                // item read.
                                catalog.items.put(shopItem.itemId, shopItem);
                                ++i;
                            }
                            slot.result = catalog;
                            break;
                        }
                        case 37004:
                        case 36044: {
                            // Both sub-codes share this layout. When the flag is false only that
                            // boolean is read, and the other fields keep their defaults.
                            boolean reached = in5.readBoolean();
                            StatusRecord status2 = new StatusRecord();
                            status2.isActive = reached;
                            if (reached) {
                                status2.typeId = in5.readInt();
                                status2.count = in5.readInt();
                                status2.time = in5.readLong();
                                status2.status = in5.readInt();
                            }
                            slot.result = status2;
                            break;
                        }
                        case 37000: {
                            StatusRecord status3 = new StatusRecord();
                            // No leading flag: score comes first, then typeId, time and status.
                            status3.score = in5.readInt();
                            status3.typeId = in5.readInt();
                            status3.time = in5.readLong();
                            status3.status = in5.readInt();
                            slot.result = status3;
                            break;
                        }
                        case 23003: {
                            GateLayout layout = new GateLayout();
                            layout.rows = in5.readInt();
                            layout.cols = in5.readInt();
                            int levelCount = in5.readInt();
                            // The array is sized by the validated count, but the loop below is
                            // driven by the bytes left. For example, a count of 12 with 12 bytes
                            // left fills 3 entries and leaves 9 zeros, while a count of 2 with 12
                            // bytes left fails on the third write and the result stays unset.
                            layout.gateIds = new int[checkCount(levelCount, in5)];
                            int i4 = 0;
                            while (packet.data.available() > 0) {
                                layout.gateIds[i4] = in5.readInt();
                                ++i4;
                            }
                            slot.result = layout;
                            break;
                        }
                        case 10008: {
                            ReleaseSchedule schedule = new ReleaseSchedule();
                            // When the flag is false only that boolean is read, and GameScreen4
                            // keeps its current level config and mode.
                            schedule.enabled = in5.readBoolean();
                            if (schedule.enabled) {
                                schedule.count = in5.readInt();
                                schedule.total = in5.readInt();
                                int slotCount2 = in5.readInt();
                                // Each slot is four ints (16 bytes), and the count is checked
                                // against the bytes left before the array is allocated.
                                schedule.slots = new GateSlot[checkCount(slotCount2, in5)];
                                int i5 = 0;
                                while (i5 < slotCount2) {
                                    schedule.slots[i5] = new GateSlot();
                                    schedule.slots[i5].slotId = in5.readInt();
                                    schedule.slots[i5].row = in5.readInt();
                                    schedule.slots[i5].col = in5.readInt();
                                    schedule.slots[i5].value = in5.readInt();
                                    ++i5;
                                }
                                // This map count is not checked; each entry is an int key, a
                                // validated length, and that many pairs of a long time and an int
                                // count (12 bytes each). For example, key 7 with length 3 consumes
                                // 4 + 4 + 36 bytes.
                                int mapCount2 = in5.readInt();
                                schedule.gateMap = new HashMap<>();
                                int i6 = 0;
                                while (i6 < mapCount2) {
                                    int key2 = in5.readInt();
                                    int length2 = in5.readInt();
                                    TimedSlot[] timedSlots2 = new TimedSlot[checkCount(length2, in5)];
                                    int j2 = 0;
                                    while (j2 < length2) {
                                        timedSlots2[j2] = new TimedSlot();
                                        timedSlots2[j2].time = in5.readLong();
                                        timedSlots2[j2].count = in5.readInt();
                                        ++j2;
                                    }
                                    schedule.gateMap.put(key2, timedSlots2);
                                    ++i6;
                                }
                                // The schedule is published and installed only after every field
                                // has been read, so a failure partway through leaves the previous
                                // level config and mode unchanged.
                                schedule.publish();
                                GameScreen4.levelConfig = schedule;
                                GameScreen4.timedMode = true;
                            }
                            slot.result = schedule;
                            break;
                        }
                        case 10025: {
                            DataInputStream in6 = packet.data;
                            // TextRecord.read consumes its own layout from the stream.
                            slot.result = TextRecord.read(in6);
                            break;
                        }
                        case 11003:
                        case 11004: {
                            // A count of zero or less leaves the result null and
                            // GameScreen4.playerInfo unchanged.
                            int readInt = in5.readInt();
                            if (readInt > 0) {
                                ItemInfo[] items = new ItemInfo[checkCount(readInt, in5)];
                                // Up to count items are read, but only the first one is kept, both
                                // as the result and as GameScreen4.playerInfo. If the stream is
                                // empty after the count, items[0] is null and playerInfo becomes
                                // null.
                                for (int i7 = 0; packet.data.available() > 0 && i7 < items.length; i7++) {
                                    ItemInfo item = new ItemInfo();
                                    item.id = in5.readInt();
                                    item.name = in5.readUTF();
                                    item.avatar = in5.readInt();
                                    item.type = in5.readInt();
                                    item.level = in5.readInt();
                                    item.count = in5.readInt();
                                    item.value = in5.readInt();
                                    items[i7] = item;
                                }
                                GameScreen4.playerInfo = items[0];
                                slot.result = items[0];
                            }
                            break;
                        }
                        case 11005: {
                            slot.result = in5.readInt();
                            break;
                        }
                        case 18099: {
                            // The leading int ends up in level, even though it is read before
                            // userid.
                            int reached2 = in5.readInt();
                            PlayerProfile2 profile2 = new PlayerProfile2();
                            profile2.userid = in5.readInt();
                            profile2.username = in5.readUTF();
                            profile2.avatarId = in5.readInt();
                            profile2.level = reached2;
                            slot.result = profile2;
                            break;
                        }
                        case 20003: {
                            int animalCount = in5.readInt();
                            // Each release is three ints (12 bytes), read until the data ends, and
                            // each one is published as soon as it is read. If fewer records arrive
                            // than the count, the trailing array entries stay null.
                            AnimalRelease[] animals = new AnimalRelease[checkCount(animalCount, in5)];
                            int i8 = 0;
                            while (packet.data.available() > 0) {
                                animals[i8] = new AnimalRelease();
                                animals[i8].animalId = in5.readInt();
                                animals[i8].type = in5.readInt();
                                animals[i8].gate = in5.readInt();
                                animals[i8].publish();
                                ++i8;
                            }
                            slot.result = animals;
                            break;
                        }
                        case 20002: {
                            // A one-element array: each 20-byte record overwrites index 0 and is
                            // published, so only the last record remains in the result. With no
                            // data, the element stays null.
                            AnimalRelease[] animals2 = new AnimalRelease[1];
                            while (packet.data.available() > 0) {
                                animals2[0] = new AnimalRelease();
                                animals2[0].animalId = in5.readInt();
                                animals2[0].type = in5.readInt();
                                animals2[0].typeChange = in5.readInt();
                                animals2[0].gate = in5.readInt();
                                animals2[0].expire = in5.readInt();
                                animals2[0].publish();
                            }
                            slot.result = animals2;
                            break;
                        }
                        case 20001: {
                            int releaseCount = in5.readInt();
                            // Same loop as case 20003, but each record adds an expire int, so it
                            // takes 16 bytes.
                            AnimalRelease[] animals3 = new AnimalRelease[checkCount(releaseCount, in5)];
                            int i9 = 0;
                            while (packet.data.available() > 0) {
                                animals3[i9] = new AnimalRelease();
                                animals3[i9].animalId = in5.readInt();
                                animals3[i9].type = in5.readInt();
                                animals3[i9].gate = in5.readInt();
                                animals3[i9].expire = in5.readInt();
                                animals3[i9].publish();
                                ++i9;
                            }
                            slot.result = animals3;
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The slot is published before any listener runs.
        slot.publish();
        // fire listeners
        for (ResultCallback listener : this.listeners) {
            listener.onResultReady(slot);
        }
    }

    // ---- record(list) commands ----

    private static void readRecordList(Packet packet, TaskSlot slot) throws IOException {
        // Most cases below share one pattern: an int count, then that many records, each read by
        // the record type's own read method, with null records skipped. These counts are not
        // passed through checkCount.
        slot.param = packet.param;
        DataInputStream in = packet.data;
        switch (packet.param) {
            case 80002: {
                List auctions = new ArrayList();
                int count = in.readInt();
                int i = 0;
                while (i < count) {
                    AuctionHistory record = AuctionHistory.read(in);
                    if (record != null) {
                        auctions.add(record);
                    }
                    ++i;
                }
                slot.result = auctions;
                // The same list object is handed to PlayerNameLookup, so later changes to one are
                // seen through the other.
                PlayerNameLookup.playerList = auctions;
                break;
            }
            case 80003: {
                List games = new ArrayList();
                int count = in.readInt();
                int i = 0;
                while (i < count) {
                    // Same record type and layout as case 80002, but the list is not stored in
                    // PlayerNameLookup.
                    AuctionHistory gameRecord = AuctionHistory.read(in);
                    if (gameRecord != null) {
                        games.add(gameRecord);
                    }
                    ++i;
                }
                slot.result = games;
                break;
            }
            case 80004: {
                boolean hasData = in.readBoolean();
                List actionResults = new ArrayList();
                // A false flag gives an empty list rather than null. Unlike the other lists here,
                // null records are not filtered out.
                if (hasData) {
                    int count2 = in.readInt();
                    int i2 = 0;
                    while (i2 < count2) {
                        actionResults.add(AuctionActionDetail.read(in));
                        ++i2;
                    }
                }
                slot.result = actionResults;
                break;
            }
            case 80005: {
                List bids = new ArrayList();
                // A leading long is read and discarded before the count.
                in.readLong();
                int count3 = in.readInt();
                int i3 = 0;
                while (i3 < count3) {
                    BidRecord bidRecord = BidRecord.read(in);
                    if (bidRecord != null) {
                        bids.add(bidRecord);
                    }
                    ++i3;
                }
                slot.result = bids;
                break;
            }
            case 80006: {
                List amounts = new ArrayList();
                // An int and a long are read and discarded before the count.
                in.readInt();
                in.readLong();
                int count4 = in.readInt();
                int i4 = 0;
                while (i4 < count4) {
                    TimedAmount amount = TimedAmount.read(in);
                    if (amount != null) {
                        amounts.add(amount);
                    }
                    ++i4;
                }
                slot.result = amounts;
                break;
            }
            case 80008: {
                List messages = new ArrayList();
                int count5 = in.readInt();
                int i5 = 0;
                while (i5 < count5) {
                    NamedMessage message = NamedMessage.read(in);
                    if (message != null) {
                        messages.add(message);
                    }
                    ++i5;
                }
                slot.result = messages;
                break;
            }
            case 80009: {
                List winners = new ArrayList();
                int count6 = in.readInt();
                int i6 = 0;
                while (i6 < count6) {
                    FullAuctionWinner winner = FullAuctionWinner.read(in);
                    if (winner != null) {
                        winners.add(winner);
                    }
                    ++i6;
                }
                slot.result = winners;
                break;
            }
            case 80010: {
                List prizes = new ArrayList();
                int count7 = in.readInt();
                int i7 = 0;
                while (i7 < count7) {
                    MyAuctionPrize prize = MyAuctionPrize.read(in);
                    if (prize != null) {
                        prizes.add(prize);
                    }
                    ++i7;
                }
                slot.result = prizes;
                break;
            }
            case 80011: {
                List prizeList = new ArrayList();
                int count8 = in.readInt();
                int i8 = 0;
                while (i8 < count8) {
                    AuctionPrize prizeItem = AuctionPrize.read(in);
                    if (prizeItem != null) {
                        prizeList.add(prizeItem);
                    }
                    ++i8;
                }
                slot.result = prizeList;
                break;
            }
            case 80012:
                // Sub-codes 80012 to 80014 each read a single object instead of a list.
                slot.result = AuctionPrizeDetail.read(in);
                break;
            case 80013:
                slot.result = AuctionNumbers.read(in);
                break;
            case 80014:
                slot.result = AuctionActionNumbers.read(in);
                break;
        }
    }

    // ---- game data sub-object commands ----

    private static void readGameData(Packet packet, TaskSlot slot) throws IOException {
        DataInputStream in = packet.data;
        // param is set before the switch, so unhandled sub-codes still reach listeners with it
        // filled in.
        slot.param = packet.param;
        switch (packet.param) {
            case 36000: {
                int count = in.readInt();
                // The shared map is replaced before any record is read, so a truncated packet
                // leaves the statuses holding only the records parsed before the failure.
                ProgressManager.playerStatuses = new HashMap();
                // count is only tested for being positive and is never decremented, so records are
                // read until the data runs out; a count of 0 reads none. Each record is three
                // ints, five longs and four strings, keyed by id.
                while (packet.data.available() > 0 && count > 0) {
                    AnimalModel model = new AnimalModel();
                    model.id = in.readInt();
                    model.status = in.readInt();
                    model.level = in.readInt();
                    model.displayValue = in.readLong();
                    model.price = in.readLong();
                    model.minTriggerTime = in.readLong();
                    model.effectDuration = in.readLong();
                    model.lifetime = in.readLong();
                    model.englishName = in.readUTF();
                    model.englishPrice = in.readUTF();
                    model.localName = in.readUTF();
                    model.localPrice = in.readUTF();
                    ProgressManager.playerStatuses.put(model.id, model);
                }
                slot.result = ProgressManager.playerStatuses;
                break;
            }
            case 36024: { // unequip item
                boolean success = in.readBoolean();
                // Long -1 is the result when the server reports failure; on success the result is
                // the item id that was read.
                slot.result = new Long(-1);
                if (success) {
                    long statusId = in.readLong();
                    slot.result = new Long(statusId);
                    if (ProgressManager.achievements != null) {
                        // Only the first inventory item with a matching itemId is updated. If the
                        // list is null, or no item matches, only the result is set.
                        Iterator it = ProgressManager.achievements.iterator();
                        while (it.hasNext()) {
                            ItemInventory item = (ItemInventory) it.next();
                            if (item.itemId == statusId) {
                                item.equip = false;
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 36026: { // equip item
                boolean success2 = in.readBoolean();
                // Same as case 36024, except that the matching item is marked as equipped.
                slot.result = new Long(-1);
                if (success2) {
                    long statusId2 = in.readLong();
                    slot.result = new Long(statusId2);
                    if (ProgressManager.achievements != null) {
                        Iterator it2 = ProgressManager.achievements.iterator();
                        while (it2.hasNext()) {
                            ItemInventory item2 = (ItemInventory) it2.next();
                            if (item2.itemId == statusId2) {
                                item2.equip = true;
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 36001: {
                boolean success3 = in.readBoolean();
                if (success3) {
                    // The list is created if this is the first item. No equip flag is read, so the
                    // new item keeps the field's default.
                    if (ProgressManager.achievements == null) {
                        ProgressManager.achievements = new ArrayList();
                    }
                    ItemInventory newItem = new ItemInventory();
                    newItem.itemId = in.readLong();
                    newItem.metaId = in.readInt();
                    newItem.buyTime = in.readLong();
                    newItem.expireTime = in.readLong();
                    ProgressManager.achievements.add(newItem);
                    slot.result = newItem;
                }
                break;
            }
            case 36002: {
                int count2 = in.readInt();
                // The validated count only sizes the list; records of 29 bytes (a long, an int,
                // two longs and a boolean) are read until the data ends.
                ProgressManager.achievements = new ArrayList(checkCount(count2, in));
                while (packet.data.available() > 0) {
                    ItemInventory item3 = new ItemInventory();
                    item3.itemId = in.readLong();
                    item3.metaId = in.readInt();
                    item3.buyTime = in.readLong();
                    item3.expireTime = in.readLong();
                    item3.equip = in.readBoolean();
                    ProgressManager.achievements.add(item3);
                }
                System.out.println(ProgressManager.achievements);
                slot.result = ProgressManager.achievements;
                break;
            }
            case 40000: {
                if (Session2.serverInfo == null) {
                    Session2.serverInfo = new PlayerProfile();
                }
                PlayerProfile profile = Session2.serverInfo;
                // This inner catch keeps a read error here from reaching onPacket: fields read
                // before the failure keep their new values, the rest keep their old ones, and the
                // profile is still returned.
                try {
                    profile.level = in.readInt();
                    profile.goldAmount = in.readLong();
                    profile.experience = in.readInt();
                    profile.playTime = in.readLong();
                    profile.totalScore = in.readLong();
                    profile.pointsTotal = in.readLong();
                    profile.userId = in.readLong();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                slot.result = Session2.serverInfo;
                break;
            }
            case 40002: {
                List scores = new ArrayList();
                // Each score is read by PlayerProfile2.read, and null scores are skipped.
                int count3 = in.readInt();
                int i = 0;
                while (i < count3) {
                    PlayerProfile2 score = PlayerProfile2.read(in);
                    if (score != null) {
                        scores.add(score);
                    }
                    ++i;
                }
                slot.result = scores;
                break;
            }
            case 55000: { // offline records
                // A leading int is skipped; after it, pairs of a level int and a score int are
                // read until the data ends and handed to ProgressManager.addRecord.
                in.readInt();
                while (packet.data.available() > 0) {
                    RecordsOffline record = new RecordsOffline();
                    record.level = in.readInt();
                    record.score = in.readInt();
                    ProgressManager.addRecord(record);
                }
                // The result is the trainingRecord field as it stands after all the records have
                // been added.
                slot.result = ProgressManager.trainingRecord;
                break;
            }
        }
    }

    private static void readLogin(Packet packet, TaskSlot slot) throws IOException {
        DataInputStream in = packet.data;
        // Both 8888 and 9999 are handled the same way; any other param leaves the result null.
        slot.param = packet.param;
        switch (packet.param) {
            case 8888:
            case 9999: {
                List events = new ArrayList();
                int count = in.readInt();
                int i = 0;
                while (i < count) {
                    Event event = Event.read(in);
                    if (event != null) {
                        events.add(event);
                    }
                    ++i;
                }
                // The result is whatever ProgressManager.getEvents returns after setEvents, rather
                // than the local list.
                ProgressManager.setEvents(events);
                slot.result = ProgressManager.getEvents();
                break;
            }
            case 1111: {
                // Two strings are printed and passed on to ProgressManager; the slot result is set
                // to null explicitly.
                String arg1 = in.readUTF();
                String arg2 = in.readUTF();
                System.out.println(arg1);
                System.out.println(arg2);
                ProgressManager.setPendingArgs(arg1, arg2);
                slot.result = null;
                break;
            }
        }
    }

    private static void readFriends(Packet packet, TaskSlot slot) throws IOException {
        DataInputStream in = packet.data;
        // Sub-code 10000 parses a count-prefixed card list, 10001 a single card detail, and 10002
        // an error string.
        slot.param = packet.param;
        switch (packet.param) {
            case 10000: { // card list
                List cards = new ArrayList();
                int count = in.readInt();
                int i = 0;
                while (i < count) {
                    Card card = Card.read(in);
                    if (card != null) {
                        cards.add(card);
                    }
                    ++i;
                }
                // As with the other setters here, the result is read back from ProgressManager
                // after storing.
                ProgressManager.setCards(cards);
                slot.result = ProgressManager.getCards();
                break;
            }
            case 10001: {
                slot.result = CardDetail.read(in);
                break;
            }
            case 10002: {
                String error = in.readUTF();
                slot.result = error;
                // The error text is both returned in the slot and passed on to ServerClient.
                ServerClient.getInstance().notifyErrorReceived(error);
                break;
            }
        }
    }

    private static void readTeamData(Packet packet, TaskSlot slot) throws IOException {
        DataInputStream in = packet.data;
        // Each list case reads an int count and that many records, skips null records, stores the
        // list in SocialData and returns SocialData's getter value.
        slot.param = packet.param;
        switch (packet.param) {
            case 89: {
                int count = in.readInt();
                List infos = new ArrayList();
                int i = 0;
                while (i < count) {
                    NewFriend info = NewFriend.read(in);
                    if (info != null) {
                        infos.add(info);
                    }
                    ++i;
                }
                System.out.println(infos);
                SocialData.setFriends(infos);
                slot.result = SocialData.getFriends();
                break;
            }
            case 85:
            case 82:
            case 81:
            case 80:
            case 87:
            case 86:
                // These sub-codes share a flag followed by one Friend. The param is passed to
                // SocialData.applyServerEvent, so each code's effect is decided there. A false
                // flag sets the result to null and leaves SocialData unchanged.
                boolean hasResult = in.readBoolean();
                if (hasResult) {
                    Friend friend = Friend.read(in);
                    slot.result = friend;
                    SocialData.applyServerEvent(packet.param, friend);
                    System.out.println(friend);
                    break;
                }
                slot.result = null;
                break;
            case 91: {
                int count2 = in.readInt();
                List suggested = new ArrayList();
                int i2 = 0;
                while (i2 < count2) {
                    NewFriend sfriend = NewFriend.read(in);
                    if (sfriend != null) {
                        suggested.add(sfriend);
                    }
                    ++i2;
                }
                System.out.println(suggested);
                SocialData.setSuggestedFriends(suggested);
                slot.result = SocialData.getSuggestedFriends();
                break;
            }
            // Same record type as case 84, but stored through setPendingRequests instead of
            // setFriendRequests.
            case 83: {
                int count3 = in.readInt();
                List pending = new ArrayList();
                int i3 = 0;
                while (i3 < count3) {
                    FriendRequest req = FriendRequest.read(in);
                    if (req != null) {
                        pending.add(req);
                    }
                    ++i3;
                }
                System.out.println(pending);
                SocialData.setPendingRequests(pending);
                slot.result = SocialData.getPendingRequests();
                break;
            }
            case 84: {
                int count4 = in.readInt();
                List requests = new ArrayList();
                int i4 = 0;
                while (i4 < count4) {
                    FriendRequest gameReq = FriendRequest.read(in);
                    if (gameReq != null) {
                        requests.add(gameReq);
                    }
                    ++i4;
                }
                System.out.println(requests);
                SocialData.setFriendRequests(requests);
                slot.result = SocialData.getFriendRequests();
                break;
            }
            // Friend records are stored through SocialData.setInventory, and case 90 reads back
            // the same getter.
            case 88: {
                int count5 = in.readInt();
                List matches = new ArrayList();
                int i5 = 0;
                while (i5 < count5) {
                    Friend match = Friend.read(in);
                    if (match != null) {
                        matches.add(match);
                    }
                    ++i5;
                }
                System.out.println(matches);
                SocialData.setInventory(matches);
                slot.result = SocialData.getInventory();
                break;
            }
            case 90: {
                // SocialData reads its own layout straight from the stream, so this case does not
                // know how many bytes it uses.
                SocialData.readItemStates(in);
                slot.result = SocialData.getInventory();
                break;
            }
        }
    }

    private static void readInventory(Packet packet, TaskSlot slot) throws IOException {
        DataInputStream in = packet.data;
        // The cases below that handle a single message read a boolean flag first; a false flag
        // leaves the result null and ProgressManager unchanged.
        slot.param = packet.param;
        switch (packet.param) {
            case 113: {
                boolean success = in.readBoolean();
                if (success) {
                    UserChatMessage msg1 = UserChatMessage.read(in);
                    // The message is recorded in ProgressManager before it is printed and
                    // returned.
                    ProgressManager.recordResult(msg1);
                    System.out.println(msg1);
                    slot.result = msg1;
                } else {
                    slot.result = null;
                }
                break;
            }
            case 110: { // message list
                // The count is not checked, and null messages are skipped before the list replaces
                // ProgressManager's messages.
                int msgCount = in.readInt();
                List msgList = new ArrayList();
                int i2 = 0;
                while (i2 < msgCount) {
                    SystemChatMessage msg = SystemChatMessage.read(in);
                    if (msg != null) {
                        msgList.add(msg);
                    }
                    ++i2;
                }
                ProgressManager.setMessages(msgList);
                slot.result = ProgressManager.getMessages();
                break;
            }
            case 111: // message added
            // Both sub-codes add the single message through ProgressManager.addMessage.
            case 112: {
                boolean hasMsg = in.readBoolean();
                if (hasMsg) {
                    SystemChatMessage single = SystemChatMessage.read(in);
                    ProgressManager.addMessage(single);
                    slot.result = single;
                } else {
                    slot.result = null;
                }
                break;
            }
            case 412: { // message removed
                // The removed message is parsed in full and passed to
                // ProgressManager.removeMessage, so the matching is decided there.
                boolean hasMsg2 = in.readBoolean();
                if (hasMsg2) {
                    SystemChatMessage removed = SystemChatMessage.read(in);
                    ProgressManager.removeMessage(removed);
                    slot.result = removed;
                } else {
                    slot.result = null;
                }
                break;
            }
            case 414: { // all messages cleared
                boolean cleared = in.readBoolean();
                // The message list is cleared only when the flag is true; either way the flag is
                // returned as the result.
                if (cleared) {
                    ProgressManager.clearMessages();
                }
                slot.result = cleared;
                break;
            }
        }
    }
}

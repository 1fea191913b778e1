/*
 * Holds player progress in static fields shared by all callers: level open states, challenge
 * results, system messages, cards, events, training records and a one-shot pair of pending
 * arguments. Lists are created lazily by their getters, and setters copy into the existing lists
 * instead of replacing them, so references handed out earlier stay current. Training records are
 * saved per account through FileStore and merged with the in-memory ones on load, while events go
 * through EventSave.
 */
package com.vallalia.progress;

import com.vallalia.catchanimals.android.Card;
import com.vallalia.catchanimals.arcade.PlayerTrainingRecord;
import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.model.EventSave;
import com.vallalia.network.model.AnimalModel;
import com.vallalia.network.model.Event;
import com.vallalia.network.model.ItemInventory;
import com.vallalia.network.model.RecordsOffline;
import com.vallalia.network.model.ShopTab;
import com.vallalia.network.model.SystemChatMessage;
import com.vallalia.network.model.UserChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service for store player statuses.
 */
public final class ProgressManager {

    public static HashMap<Integer, AnimalModel> playerStatuses;

    public static ArrayList<ItemInventory> achievements;

    /**
     * 记录玩家游戏记录
     */
    public static PlayerTrainingRecord trainingRecord;

    private static EventSave eventSave;
    private static List<Event> events;

    /**
     * Both callers invoke this only while eventSave is null, so through them it constructs a new
     * EventSave.
     */
    private static void initEventSave() {
        if (eventSave == null) {
            eventSave = new EventSave();
        } else {
            eventSave.loadEvents();
        }
    }

    public static boolean loadEvents() {
        if (eventSave == null) {
            initEventSave();
        }

        // Passes the events field as it is, which stays null until getEvents or setEvents creates
        // it.
        return eventSave.hasNewEvents(events);
    }

    public static void saveEvents() {
        if (eventSave == null) {
            initEventSave();
        }

        eventSave.saveEvents(events);
    }

    /**
     * 记录开启等级状态，未记录的关卡视为开启
     */
    private static Map<Integer, ShopTab> levelStates =
            new ConcurrentHashMap<Integer, ShopTab>();

    private static Map<Integer, ShopTab> getLevelStates() {

        if (levelStates == null) {
            levelStates = new ConcurrentHashMap<Integer, ShopTab>();
        }

        return levelStates;
    }

    /**
     * Finds or creates the state for a level and marks it open; recordResult depends on getting
     * back the stored instance so it can overwrite selected.
     */
    public static ShopTab unlockLevel(int levelId) {
        ShopTab state = getLevelStates().get(levelId);

        if (state == null) {
            state = new ShopTab();

            levelStates.put(levelId, state);
        }

        state.selected = true;

        return state;
    }

    public static boolean isLevelOpen(int levelId) {
        ShopTab state = getLevelStates().get(levelId);

        return state == null ? true : state.selected;
    }

    /**
     * 检查是否所有已记录的关卡都已开启
     */
    public static boolean isAllLevelsCleared() {
        Map<Integer, ShopTab> levelStates = getLevelStates();

        // With no recorded levels the answer is true; otherwise a single level whose selected flag
        // is false makes it false.
        if (levelStates == null || levelStates.size() <= 0) {
            return true;
        }

        boolean allClear = true;

        Iterator<ShopTab> itor = levelStates.values().iterator();

        while (itor.hasNext()) {
            if (!itor.next().selected) {
                allClear = false;

                break;
            }
        }

        return allClear;
    }

    /**
     * 记录关卡挑战成绩
     */
    public static void recordResult(UserChatMessage score) {

        if (score == null) {
            return;
        }

        // The level id is the other party of the message: with userId 7, a score from 7 to 12 is
        // filed under level 12 and opens it, while one from 12 to 7 is also filed under 12 but
        // marks it closed.
        int levelId = -1;

        int userId = (int) Session2.serverInfo.userId;

        if (score.senderId == userId) {

            levelId = score.receiverId;

        } else {

            levelId = score.senderId;

        }

        // unlockLevel sets selected to true first; the branch below then overrides it, so the
        // final flag depends only on who sent the score.
        ShopTab scoreList = unlockLevel(levelId);

        if (score.senderId == userId) {

            scoreList.selected = true;

        } else {

            scoreList.selected = false;

        }

        if (scoreList.entries == null) {

            scoreList.entries = new ArrayList<UserChatMessage>();

        }

        // Every score is appended, repeats included, to the list of its level.
        scoreList.entries.add(score);

    }

    /**
     * 消息列表
     */
    private static List<SystemChatMessage> messages =
            new ArrayList<SystemChatMessage>();

    /**
     * Copies the given messages into the existing list and returns it; null leaves the list
     * unchanged. Passing the very list getMessages returned empties it, because it is cleared
     * before the copy.
     */
    public static List<SystemChatMessage> setMessages(
            List<SystemChatMessage> messages) {

        if (messages != null) {

            List<SystemChatMessage> me = getMessages();

            me.clear();

            me.addAll(messages);

        }

        return getMessages();

    }

    public static List<SystemChatMessage> getMessages() {

        if (messages == null) {

            messages = new ArrayList<SystemChatMessage>();

        }

        return messages;

    }

    public static void clearMessages() {

        if (messages == null) {

            messages = new ArrayList<SystemChatMessage>();

        } else {

            messages.clear();

        }

    }

    public static void addMessage(SystemChatMessage m) {

        // Inserting at index 0 keeps the newest message first.
        getMessages().add(0, m);

    }

    public static void removeMessage(SystemChatMessage m) {

        // Removes only the first element equal to m.
        getMessages().remove(m);

    }

    private static List<Card> cards;

    public static List<Card> getCards() {

        if (cards == null) {

            cards = new ArrayList<Card>();

        }

        return cards;

    }

    public static void setCards(List<Card> cards) {

        if (ProgressManager.cards == null) {

            ProgressManager.cards = new ArrayList<Card>();

        }

        // A null or empty argument keeps the current cards, so the list can only be emptied
        // through the one getCards returns.
        if (cards != null && cards.size() > 0) {

            ProgressManager.cards.clear();

            ProgressManager.cards.addAll(cards);

        }

    }

    public static List<Event> getEvents() {

        if (events == null) {

            events = new ArrayList<Event>();

        }

        return events;

    }

    public static void setEvents(List<Event> events) {

        if (ProgressManager.events == null) {

            ProgressManager.events = new ArrayList<Event>();

        }

        // As with setCards, null or empty input keeps the stored events.
        if (events != null && events.size() > 0) {

            ProgressManager.events.clear();

            ProgressManager.events.addAll(events);

        }

    }

    /**
     * Records are matched with indexOf, so equals on RecordsOffline decides which stored record
     * gets updateScore and which records are appended.
     */
    private static void mergeRecords(List<RecordsOffline> records) {

        if (trainingRecord == null) {

            trainingRecord = new PlayerTrainingRecord();

            trainingRecord.records.addAll(records);

        } else if (trainingRecord.records.size() <= 0) {

            trainingRecord.records.addAll(records);

        } else {

            for (RecordsOffline r : records) {

                int index = trainingRecord.records.indexOf(r);

                if (index < 0) {
                    trainingRecord.records.add(r);
                } else {
                    trainingRecord.records.get(index).updateScore(r.score);
                }

            }

        }

    }

    public static void addRecord(RecordsOffline record) {

        // 等级 100 的记录不做统计
        if (record.level != 100) {

            if (trainingRecord == null) {

                trainingRecord = new PlayerTrainingRecord();

                trainingRecord.records.add(record);

            } else if (trainingRecord.records.size() <= 0) {

                trainingRecord.records.add(record);

            } else {

                int index = trainingRecord.records.indexOf(record);

                if (index < 0) {
                    trainingRecord.records.add(record);
                } else {
                    trainingRecord.records.get(index).updateScore(record.score);
                }

            }

            // Each accepted record writes the whole training record to disk at once; a failed save
            // is only printed and its result is not checked here.
            saveRecord();

        }

    }

    public static void resetRecords() {

        if (trainingRecord != null) {

            trainingRecord.records.clear();

            // The cleared state is not written to disk here; the next addRecord saves it.
            trainingRecord.currentLevel = 0;

        }

    }

    private static boolean saveRecord() {

        boolean result = false;

        try {

            // Each account has its own file, named record followed by the username; any exception
            // is printed and reported as false.
            FileStore.save(trainingRecord, "record" + Session2.account.username);

            result = true;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return result;

    }

    public static boolean loadRecord() {

        boolean result = false;

        try {

            PlayerTrainingRecord records = (PlayerTrainingRecord) FileStore
                    .load("record" + Session2.account.username);

            // With no saved file a fresh record is created and written, so the file exists on
            // later loads.
            if (records == null) {
                trainingRecord = new PlayerTrainingRecord();
                saveRecord();
            } else {
                // Loaded records are merged into the in-memory ones instead of replacing them;
                // mergeRecords makes sure trainingRecord exists before currentLevel is copied.
                mergeRecords(records.records);
                trainingRecord.currentLevel = records.getCurrentLevel();
            }

            result = true;

        } catch (Exception e) {

            e.printStackTrace();

            // After a failed load the in-memory record is written back and false is returned.
            saveRecord();

        }

        return result;

    }

    private static String[] pendingArgs = null;

    public static void setPendingArgs(String id, String isCard) {
        // Each call replaces any arguments not yet taken.
        pendingArgs = new String[2];
        pendingArgs[0] = id;
        pendingArgs[1] = isCard;
    }

    /**
     * Hands the arguments over once: the field is cleared, so a second call returns null until
     * setPendingArgs runs again.
     */
    public static String[] takePendingArgs() {
        String[] args = pendingArgs;
        pendingArgs = null;
        return args;
    }

    /**
     * Writes the settings (sound, music, the tutorial-done flag) to the "setting" file, as the
     * main menu does when it closes. Any exception is printed and reported as false.
     */
    public static boolean saveSettings() {

        try {

            FileStore.save(Session2.settings, "setting");

            return true;

        } catch (Exception e) {

            e.printStackTrace();

            return false;

        }

    }

}

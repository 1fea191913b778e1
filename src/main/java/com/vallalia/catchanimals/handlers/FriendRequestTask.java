/*
 * Shows a friend notification on the owner's stage for a server message. Codes 80, 81 and 85 each
 * take a Friend payload. The payload's username is put into a localized template, and the result
 * goes to GameUtils.showLoading. Any other code, or a null payload, shows nothing.
 */
package com.vallalia.catchanimals.handlers;

final class FriendRequestTask implements Runnable {
    final GameScreen3 owner;
    private final com.vallalia.catchanimals.dispatch.TaskSlot message;

    FriendRequestTask(GameScreen3 screen, com.vallalia.catchanimals.dispatch.TaskSlot task) {
        owner = screen;
        message = task;
    }

    @Override
    public final void run() {
        switch (message.code) {
            // Codes 80 and 81 share the "friendrequestfrom" text.
            case 80:
            case 81:
                if (message.data != null) {
                    com.vallalia.network.model.Friend friend = (com.vallalia.network.model.Friend) message.data;
                    // replacePlaceholders fills the template's placeholders from the array, here
                    // with the single username.
                    String text = com.vallalia.catchanimals.assets.GameUtils.replacePlaceholders(
                            com.vallalia.catchanimals.assets.Localization.get("friendrequestfrom"),
                            new String[] { friend.username });
                    com.vallalia.catchanimals.assets.GameUtils.showLoading(owner.stage, text);
                }
                break;
            // An accepted friend uses the "acceptfriend" template instead.
            case 85:
                if (message.data != null) {
                    com.vallalia.network.model.Friend friend = (com.vallalia.network.model.Friend) message.data;
                    String text = com.vallalia.catchanimals.assets.GameUtils.replacePlaceholders(
                            com.vallalia.catchanimals.assets.Localization.get("acceptfriend"),
                            new String[] { friend.username });
                    com.vallalia.catchanimals.assets.GameUtils.showLoading(owner.stage, text);
                }
                break;
        }
    }
}

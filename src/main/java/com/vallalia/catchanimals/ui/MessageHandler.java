/*
 * Result callback for the register form: it passes slots with command 10011 to
 * RegisterForm.handleResult and ignores every other command.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class MessageHandler
implements ResultCallback {

    final RegisterForm owner;

    MessageHandler(RegisterForm owner) {
        this.owner = owner;
    }

    @Override
    public void onResultReady(TaskSlot slot) {
        try {
            switch (slot.command) {
                case 10011:
                    RegisterForm.handleResult(this.owner, slot);
                    break;
            }
        } catch (Exception exception) {
            // Any exception raised while handling is printed and swallowed, so it never reaches
            // the caller of onResultReady.
            exception.printStackTrace();
        }
    }
}

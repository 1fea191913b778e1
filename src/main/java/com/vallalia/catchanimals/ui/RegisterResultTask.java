/*
 * Handles a TaskSlot reply for RegisterForm: param 39 with extra 1 closes the form, starts
 * loadTask on a new thread and proceeds; otherwise the stored account is cleared and the reply's
 * text shown.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class RegisterResultTask
        implements Runnable {

    final RegisterForm owner;
    private final TaskSlot message;

    RegisterResultTask(RegisterForm owner, TaskSlot message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // Only param 39 is handled; any other param falls out of the switch and does nothing.
        switch (this.message.param) {
            case 39:
                if (this.message.extra == 1) {
                    GameUtils.dismissMessage();
                    // With either credential empty nothing follows the dismissed message, so the
                    // form stays open.
                    if (!(GameUtils.isEmpty(Session2.account.username) || GameUtils.isEmpty(Session2.account.pass))) {
                        this.owner.close();
                        new Thread(this.owner.loadTask).start();
                        RegisterForm.proceed(this.owner);
                    }
                    break;
                }
                // Both credentials are blanked before the alert, so a rejected attempt leaves no
                // stale login in Session2.account.
                Session2.account.username = "";
                Session2.account.pass = "";
                GameUtils.showAlertWithTwoButtons(this.owner.stage, "", (String) this.message.result, "");
                GameUtils.dismissMessage();
                break;
        }
    }
}

/*
 * Stand-in for the game server: every account the stand-in knows, in memory only (all is lost when
 * it stops). Names and e-mails match case-insensitively; ids and item ids count up from 1.
 */
package com.vallalia.catchanimals.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Accounts {

    /** KEN a new account starts with, so the shop can be tried. */
    static final long STARTING_KEN = 100;

    private final Map<Integer, Account> byId = new LinkedHashMap<Integer, Account>();
    private int nextId = 1;
    private long nextItemId = 1;

    Account create(String name, boolean guest) {
        Account account = new Account(nextId++, name, guest, STARTING_KEN);
        byId.put(account.id, account);
        return account;
    }

    /** Creates an account whose name is the given prefix followed by its id. */
    Account createNumbered(String prefix, boolean guest) {
        return create(prefix + nextId, guest);
    }

    Account byId(int id) {
        return byId.get(id);
    }

    /** The registered (non-guest) account with that name, ignoring case, or null. */
    Account byName(String name) {
        for (Account account : byId.values()) {
            if (!account.guest && account.name.equalsIgnoreCase(name)) {
                return account;
            }
        }
        return null;
    }

    Account byEmail(String email) {
        for (Account account : byId.values()) {
            if (!account.email.isEmpty() && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    Account byToken(String token) {
        for (Account account : byId.values()) {
            if (token.equals(account.token)) {
                return account;
            }
        }
        return null;
    }

    List<Account> all() {
        return new ArrayList<Account>(byId.values());
    }

    long nextItemId() {
        return nextItemId++;
    }
}

/*
 * A tab whose entries list starts out empty, together with a selected flag.
 */
package com.vallalia.network.model;

import java.util.ArrayList;
import java.util.List;

public final class ShopTab {
    public List<UserChatMessage> entries = new ArrayList<UserChatMessage>();
    public boolean selected;
}

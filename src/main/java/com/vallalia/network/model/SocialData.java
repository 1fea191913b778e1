/*
 * Keeps the client's social state in static lists shared by every caller: incoming friend
 * requests, pending requests, the current friends held in inventory as Friend objects, candidate
 * users and suggestions. Setters clear and refill the existing lists, so list references taken
 * earlier from the getters stay current. acceptFriendRequest moves a request into inventory, and
 * applyServerEvent changes the same lists by event code.
 */
package com.vallalia.network.model;

import com.vallalia.catchanimals.assets.Session2;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

public final class SocialData {
    private static List<FriendRequest> friendRequests = new ArrayList<FriendRequest>();
    private static List<FriendRequest> pendingRequests = new ArrayList<FriendRequest>();
    private static List<Friend> inventory = new ArrayList<Friend>();
    private static List<NewFriend> friends = new ArrayList<NewFriend>();
    private static List<NewFriend> suggestedFriends = new ArrayList<NewFriend>();
    
    
    public static List<FriendRequest> getFriendRequests(){
        if(friendRequests == null){
            friendRequests = new ArrayList<FriendRequest>();
        }
        
        return friendRequests;
    }
    
    public static List<FriendRequest> getPendingRequests(){
        if(pendingRequests == null){
            pendingRequests = new ArrayList<FriendRequest>();
        }
        
        return pendingRequests;
    }
    
    public static List<Friend> getInventory(){
        if(inventory == null){
            inventory = new ArrayList<Friend>();
        }
        
        return inventory;
    }
    
    public static List<NewFriend> getFriends(){
        if(friends == null){
            friends = new ArrayList<NewFriend>();
        }
        
        return friends;
    }
    
    public static List<NewFriend> getSuggestedFriends(){
        if(suggestedFriends == null){
            suggestedFriends = new ArrayList<NewFriend>();
        }
        
        return suggestedFriends;
    }
    
    /**
     * A null argument leaves the current list untouched. An empty list empties it. Otherwise the
     * contents are replaced while the list object stays the same.
     */
    public static void setPendingRequests(List<FriendRequest> reqList){
        if(reqList == null) {
            return;
        }
        
        List<FriendRequest> requests = getPendingRequests();
        requests.clear();
        requests.addAll(reqList);
    }
    
    public static void setFriendRequests(List<FriendRequest> reqList){
        if(reqList == null) {
            return;
        }
        
        List<FriendRequest> requests = getFriendRequests();
        requests.clear();
        requests.addAll(reqList);
    }
    
    public static void setInventory(List<Friend> iList){
        if(iList == null) {
            return;
        }
        
        List<Friend> inventory = getInventory();
        inventory.clear();
        inventory.addAll(iList);
    }
    
    /**
     * Keeps only users whose userId matches no friendId in inventory. For example, if inventory
     * holds friendIds 3 and 9 and fList has users 3, 4 and 9, friends becomes [4]. Call
     * setInventory first so the filter sees the current friends.
     */
    public static void setFriends(List<NewFriend> fList){
        if(fList == null) {
            return;
        }
        
        List<NewFriend> friends = getFriends();
        friends.clear();
        
        for(NewFriend friend : fList) {
            
            int userId = friend.userId;
            boolean isFriend = false;
            
            // This loop reads the inventory field directly rather than through getInventory(), so
            // every user is compared against every friend.
            for(Friend dude : inventory) {
                if(dude.friendId == userId) {
                    isFriend = true;
                    break;
                }                
            }
            
            if(!isFriend) {
                // add only users who are not in the friend list
                friends.add(friend);
            }
            
        }
        
    }
    
    public static void setSuggestedFriends(List<NewFriend> sfList){
        if(sfList == null) {
            return;
        }
        
        List<NewFriend> suggestedFriends = getSuggestedFriends();
        suggestedFriends.clear();
        suggestedFriends.addAll(sfList);
    }
    
    /**
     * Ids of zero or below are ignored. Every entry whose requestId matches is removed.
     * applyServerEvent passes a friend's id here.
     */
    private static void removePendingRequest(int requestId){
        if(requestId <= 0){
            return;
        }
        
        List<FriendRequest> requests = getPendingRequests();
        
        // The loop walks backwards because each removal shifts later elements left, and going from
        // the end keeps the not-yet-visited indexes valid.
        for(int i = requests.size() - 1; i >= 0 ; --i){
            FriendRequest request = requests.get(i);
            
            if(request.requestId == requestId){
                requests.remove(request);
            }
        }
    }
    
    /**
     * Removes every request whose sender userId matches. Ids of zero or below are ignored.
     */
    private static void removeFriendRequest(int requestUserId){
        if(requestUserId <= 0){
            return;
        }
        
        List<FriendRequest> requests = getFriendRequests();
        
        for(int i = requests.size() - 1; i >= 0 ; --i){
            FriendRequest request = requests.get(i);
            
            if(request.userId == requestUserId){
                requests.remove(request);
            }
        }
    }
    
    /**
     * Inserts at index 0 so the newest friend comes first; a null friend is ignored.
     */
    private static void addInventoryItem(Friend friend){
        if(friend == null){
            return;
        }
        
        List<Friend> inventory = getInventory();
        inventory.add(0,friend);
    }
    
    /**
     * Removes every inventory entry with this friendId, walking backwards for the same reason as
     * the request removals.
     */
    public static void removeInventoryItem(int friendId){
        if(friendId <= 0){
            return;
        }
        
        List<Friend> inventory = getInventory();
        
        for(int i = inventory.size() - 1 ; i >= 0; --i){
            Friend friend = inventory.get(i);
            
            if(friend.friendId == friendId){
                inventory.remove(friend);
            }
        }
    }
    
    /**
     * Builds a new list of friendIds in inventory order, so changing the result does not touch
     * inventory.
     */
    public static List<Integer> getInventoryIds(){
        List<Integer> listId = new ArrayList<Integer>();
        for(Friend friend : getInventory()){
            listId.add(friend.friendId);
        }
        return listId;
    }
    
    /**
     * Wire format is an int count, then for each item an int friendId and a boolean online flag.
     * Ids not found in inventory are still read, which keeps the stream aligned. If a read fails,
     * entries already updated keep their new state.
     */
    public static void readItemStates(DataInputStream dis){
        try {
            int itemCount = dis.readInt();
            for(int i = 0; i < itemCount; ++i){
                int friendId = dis.readInt();
                boolean isOnline = dis.readBoolean();
                
                Friend friend = null;
                // Linear search; only the first friend with this id gets the flag.
                for(Friend f : getInventory()){
                    if(f.friendId == friendId){
                        friend = f;
                        break;
                    }
                }
                
                if(friend != null){
                    friend.online = isOnline;
                }              
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Looks up a request from userId. If one is found, every request from that user is dropped,
     * and a Friend built from its id, name and avatar goes to the front of inventory. An unknown
     * or non-positive userId changes nothing.
     */
    public static void acceptFriendRequest(int userId){
        FriendRequest request = null;
        
        
        if(userId > 0){
            List<FriendRequest> requests = getFriendRequests();
            // Requests from events are added at index 0, so scanning from the end finds the oldest
            // matching one; all of them are removed just after.
            for(int i = requests.size() -1; i >= 0; --i){
                FriendRequest fr  = requests.get(i);
                if(fr.userId == userId){
                    request = fr;
                    break;
                }
            }
        }
        
        if(request != null){
            removeFriendRequest(userId);
            Friend newFriend = new Friend();
            {
                newFriend.friendId = request.userId;
                newFriend.username = request.username;
                newFriend.avatar = request.avatar;
            }
            
            addInventoryItem(newFriend);
        }
    }
    
    /**
     * Drops every request from userId without adding a friend.
     */
    public static void dismissFriendRequest(int userId){
        removeFriendRequest(userId);
    }
    
    /**
     * Codes 80 and 81 add an incoming request at the front, 85 adds a friend and clears matching
     * pending requests, 86 only clears them, and 87 removes a friend. Other codes are ignored.
     * Each case skips events whose friendId equals the session's own id.
     */
    public static void applyServerEvent(int eventID, Friend friend){
        switch(eventID){
        case 80:
        case 81:
            // The new request takes userId from the friend and requestId from the session's own
            // id, so requests made here differ by sender only.
            FriendRequest request = new FriendRequest();
            {
                if(friend.friendId != Session2.serverInfo.id){
                    request.userId = friend.friendId;
                    request.requestId = Session2.serverInfo.id;
                    request.username = friend.username;
                    request.avatar = friend.avatar;
                    
                    getFriendRequests().add(0, request);
                }               
            }
            
            break;
        case 85:
            if(friend.friendId != Session2.serverInfo.id){
                addInventoryItem(friend);
                // The friend's id is matched against the requestId of pending requests.
                removePendingRequest(friend.friendId);
                
            }
            break;
        case 86:
            if(friend.friendId != Session2.serverInfo.id){
                removePendingRequest(friend.friendId);
            }
            break;
        case 87:
            // Removes the first inventory entry that Friend's equals treats as matching this
            // friend.
            if(friend.friendId != Session2.serverInfo.id && friend != null){
                getInventory().remove(friend);
            }
            break;
        default:
            break;
        }
    }
}

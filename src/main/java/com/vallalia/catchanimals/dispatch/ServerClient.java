/*
 * A singleton client that builds protocol packets and sends them over one static GameClient
 * connection, and tracks the login state. Every sender creates a Packet from two numbers, writes
 * its fields in a fixed order, sends it and closes it. That order is what goes on the wire, so
 * reordering writes changes the message. Only sendSessionLogin, or connect, opens the connection
 * and installs MessageDispatcher as its listener; every other sender writes to the connection as
 * it stands. Inbound events reach an optional BillingCallbacks listener through the notify
 * methods.
 */
package com.vallalia.catchanimals.dispatch;

import com.vallalia.catchanimals.android.BillingCallbacks;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.handlers.GameScreen4;
import com.vallalia.network.model.CounterRecord;
import com.vallalia.network.model.RecordsOffline;
import com.vallalia.network.model.ShopSettings;
import com.vallalia.network.model.SocialData;
import com.vallalia.network.model.UserChatMessage;
import com.vallalia.progress.ProgressManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ServerClient
{
	public ServerAddress server;

	/**
	 * loggedIn and guest are changed only by the instance senders below, and ensureLoggedIn
	 * accepts either one being true.
	 */
	public boolean loggedIn;

	public static String language = "en";

	public boolean guest;
	
	protected static ServerClient instance;

	/**
	 * Set once when the class loads, from MobileClient's instance. Static and instance senders
	 * share it.
	 */
	private static GameClient connection = MobileClient.getInstance();

	/**
	 * Stays null until setListener is called, and while it is null the notify methods drop their
	 * events.
	 */
	private BillingCallbacks listener;

	private ServerClient()
	{
		this.server = new ServerAddress("gameserver.example", "server");
		this.loggedIn = false;
		this.guest = false;
		this.listener = null;
	}
	
	/**
	 * Returns true when the client is logged in or a guest. Otherwise it calls sendAccountBind
	 * with GameScreen4.roomSettings, which clears both flags and sends only if those settings are
	 * not null, and returns false.
	 */
	public final boolean ensureLoggedIn()
	{
		boolean ret = true;
		boolean loggedIn = this.loggedIn || this.guest;

		if (!loggedIn)
		{
			this.sendAccountBind(GameScreen4.roomSettings);
			ret = false;
		}

		return ret;
	}

	/**
	 * Creates the single instance on the first call and returns that same object afterwards.
	 */
	public static ServerClient getInstance()
	{
		if (instance == null)
		{
			instance = new ServerClient();
		}
		return instance;
	}

	public static boolean isConnected()
	{
		return connection.isConnected();
	}

	public final boolean sendSessionLogin()
	{
		boolean canLogin = true;

		// Set before connecting, so replies on the new connection go to the MessageDispatcher
		// singleton.
		connection.setListener(MessageDispatcher.getInstance());

		String basePath = this.server.host;
		int port = this.server.port;
		int status = connection.connect(basePath, port);

		// Only status 1 counts as success. With any other status nothing is sent and the method
		// returns false.
		if (1 == status)
		{
			Packet packet = new Packet(10011, 19);

			try
			{
				// Written with writeUTF through the packet's writer, unlike the writeString used
				// elsewhere. If this throws IOException, the packet is sent without the token.
				packet.getWriter().writeUTF(NetConstants.sessionToken);
			} catch (IOException e)
			{
			}

			connection.send(packet);
			packet.close();
		} 
		else
		{
			canLogin = false;
		}

		return canLogin;
	}

	/**
	 * Writes the user name, the password, then the int 1.
	 */
	public static void sendAccountLogin(String userName, String password)
	{
		Packet packet = new Packet(10011, 29);

		packet.writeString(userName);
		packet.writeString(password);
		packet.writeInt2(1);

		connection.send(packet);
		packet.close();
	}

	/** Connects and sends the session token: the same as sendSessionLogin. */
	public final boolean connect()
	{
		return sendSessionLogin();
	}

	/** The guest log-in (10011/139) with the client's version: the same as sendNameQuery. */
	public static void send(String clientVersion)
	{
		sendNameQuery(clientVersion);
	}

	/**
	 * Same layout as sendHeartbeat, a string followed by the int 1, but with a different second
	 * packet number.
	 */
	public static void sendNameQuery(String name)
	{
		Packet packet = new Packet(10011, 139);
		packet.writeString(name);
		packet.writeInt2(1);

		connection.send(packet);
		packet.close();
	}

	public static void sendHeartbeat(String token)
	{
		Packet packet = new Packet(10011, 200);
		packet.writeString(token);
		packet.writeInt2(1);

		connection.send(packet);
		packet.close();
	}

	/**
	 * The body is the single int 1.
	 */
	public static void sendRefreshStatus()
	{
		Packet packet = new Packet(10011, 59);
		packet.writeInt2(1);

		connection.send(packet);
		packet.close();
	}

	public static void sendRankingEntry(String categoryName, String rankName, String rankScore)
	{
		Packet packet = new Packet(10011, 39);

		// Only the category is lowercased, and a null category throws NullPointerException before
		// anything is sent.
		packet.writeString(categoryName.toLowerCase());
		packet.writeString(rankName);
		packet.writeString(rankScore);

		connection.send(packet);
		packet.close();
	}

	public static void sendScoreSubmit(String stageName, String scoreData)
	{
		Packet packet = new Packet(13001, 96);

		packet.writeString(stageName);
		packet.writeString(scoreData);

		connection.send(packet);
		packet.close();
	}

	public static void sendRoomJoin(String serverAddr, int port, String roomName, String remark, int roomId)
	{
		Packet packet = new Packet(13001, 92);
		
		// Field order: address, port, room name, remark, room id.
		packet.writeString(serverAddr);
		packet.writeInt2(port);
		packet.writeString(roomName);
		packet.writeString(remark);
		packet.writeInt2(roomId);
		
		connection.send(packet);
		packet.close();
	}

	public static void sendChatMessage(String address, String session)
	{
		Packet packet = new Packet(13001, 98);
		
		packet.writeString(address);
		packet.writeString(session);
				
		connection.send(packet);
		packet.close();
	}

	public static void sendChangePassword(String currentPassword, String newPassword)
	{
		Packet packet = new Packet(10011, 199);

		// Here the int 1 comes before the two strings, whereas other senders append it after them.
		packet.writeInt2(1);
		packet.writeString(currentPassword);
		packet.writeString(newPassword);

		connection.send(packet);
		packet.close();
	}

	public final void sendServerSelect(int count)
	{
		Packet packet = new Packet(10001, 10009);

		// Marks the client as a guest, so ensureLoggedIn succeeds afterwards without binding.
		this.loggedIn = false;
		this.guest = true;

		packet.writeInt2(count);

		connection.send(packet);
		packet.close();
	}

	public final void sendAccountBind(ShopSettings rewardSettings)
	{
		// Both flags are cleared even when the settings are null and no packet is sent.
		this.loggedIn = false;
		this.guest = false;

		if (rewardSettings != null)
		{
			Packet packet = new Packet(10001, 10003);
			
			packet.writeInt2(rewardSettings.count);
			packet.writeInt2(rewardSettings.slot);
			packet.writeInt2(rewardSettings.index);

			connection.send(packet);
			packet.close();
		}
	}

	/**
	 * Uses the same three settings fields as the bind, plus a trailing true, but leaves both flags
	 * untouched.
	 */
	public static void sendAccountUnbind(ShopSettings rewardSettings)
	{
		if (rewardSettings != null)
		{
			Packet packet = new Packet(10001, 10005);
			packet.writeInt2(rewardSettings.count);
			packet.writeInt2(rewardSettings.slot);
			packet.writeInt2(rewardSettings.index);
			packet.writeBoolean2(true);

			connection.send(packet);
			packet.close();
		}
	}

	/**
	 * Builds the same packet as sendAccountBind, taking the three ints directly and sending
	 * unconditionally after clearing both flags.
	 */
	public final void sendSyncState(int gameType, int serverGroup, int realServerId)
	{
		this.loggedIn = false;
		this.guest = false;

		Packet packet = new Packet(10001, 10003);
		packet.writeInt2(gameType);
		packet.writeInt2(serverGroup);
		packet.writeInt2(realServerId);

		connection.send(packet);
		packet.close();
	}

	public static void sendItemUse(int quantity)
	{
		Packet packet = new Packet(13001, 91);

		packet.writeInt2(quantity);

		connection.send(packet);
		packet.close();
	}

	public static void sendClaimReward(int price)
	{
		// Claim, collect and cancel share the first number and differ only in the second. Cancel
		// sends no body.
		Packet packet = new Packet(10099, 40001);

		packet.writeInt2(price);

		connection.send(packet);
		packet.close();
	}

	public static void sendCollectReward(int price)
	{
		Packet packet = new Packet(10099, 40000);

		packet.writeInt2(price);

		connection.send(packet);
		packet.close();
	}

	public static void sendCancelReward()
	{
		Packet packet = new Packet(10099, 40002);

		connection.send(packet);
		packet.close();
	}

	public static void sendLeaderboardQuery(int kind)
	{
		Packet packet = new Packet(10011, 109);

		packet.writeInt2(kind);

		connection.send(packet);
		packet.close();
	}

	public final void sendBindName(int start, String end)
	{
		Packet packet = new Packet(10001, 18088);

		// Marks the client logged in as soon as the packet is built, before any reply arrives.
		this.loggedIn = true;
		this.guest = false;

		packet.writeInt2(start);
		packet.writeString(end);

		connection.send(packet);
		packet.close();
	}

	public final void sendStartGame(int prizeId, int prizeCount)
	{
		Packet packet = new Packet(10001, 18080);

		// Also sets loggedIn, while sendEndGame clears both flags.
		this.loggedIn = true;
		this.guest = false;

		packet.writeInt2(prizeId);
		packet.writeInt2(prizeCount);

		connection.send(packet);
		packet.close();
	}

	public final void sendEndGame()
	{
		Packet packet = new Packet(10001, 18077);

		this.loggedIn = false;
		this.guest = false;

		connection.send(packet);
		packet.close();
	}

	public final void sendSettleGame(int prizeId, int prizeCount, boolean settle)
	{
		Packet packet = new Packet(10001, 18099);

		// loggedIn follows the settle argument, and the same value is written as the packet's last
		// field.
		this.loggedIn = settle;
		this.guest = false;

		packet.writeInt2(prizeId);
		packet.writeInt2(prizeCount);
		packet.writeBoolean2(settle);

		connection.send(packet);
		packet.close();
	}

	public static void sendSetPassword(ShopSettings shopSettings, String password)
	{
		// With null settings nothing is sent.
		if (shopSettings != null)
		{
			Packet packet = new Packet(10001, 10025);

			packet.writeInt2(shopSettings.count);
			packet.writeInt2(shopSettings.slot);
			packet.writeInt2(shopSettings.index);
			packet.writeString(password);

			connection.send(packet);
			packet.close();
		}
	}

	public static void sendBuyItem(long inGameItem)
	{
		Packet packet = new Packet(10099, 36026);
		packet.writeLong2(inGameItem);

		connection.send(packet);
		packet.close();
	}

	public static void sendSellItem(long itemNo)
	{
		Packet packet = new Packet(10099, 36024);

		packet.writeLong2(itemNo);

		connection.send(packet);
		packet.close();
	}

	public static void sendBatchUpdate(int priceType, int priceId, int quantity, ArrayList<CounterRecord> itemList)
	{
		Packet packet = new Packet(10001, 23003);
		
		packet.writeInt2(priceType);
		packet.writeInt2(priceId);
		packet.writeInt2(quantity);
		// The count comes first, then one code and amount pair per record. For example, two
		// records give 2, code, amount, code, amount.
		packet.writeInt2(itemList.size());

		for (CounterRecord ra : itemList)
		{
			packet.writeInt2(ra.code);
			packet.writeInt2(ra.amount);
		}

		connection.send(packet);
		packet.close();
	}

	public static void sendTransfer(ShopSettings gameSettings, long oldPrice, int newPrice)
	{
		Packet packet = new Packet(10001, 36044);

		// gameSettings is not checked for null, so a null here throws NullPointerException.
		packet.writeInt2(gameSettings.count);
		packet.writeInt2(gameSettings.slot);
		packet.writeInt2(gameSettings.index);
		packet.writeLong2(oldPrice);
		packet.writeInt2(newPrice);

		connection.send(packet);
		packet.close();
	}

	public static void sendQueryRecords()
	{
		Packet packet = new Packet(10099, 55000);
		connection.send(packet);
		packet.close();
	}

	public static void sendOfflineRecord(RecordsOffline record)
	{
		// Sent only while connected, for a non-null record with level above 0 other than 100 and
		// score at least 0. A level-100 record is dropped silently.
		boolean valid = connection.isConnected()
				&& (record != null) && (record.level > 0)
				&& (record.score >= 0) && (record.level != 100);

		if (valid)
		{
			Packet packet = new Packet(10099, 55002);

			packet.writeInt2(record.level);
			packet.writeInt2(record.score);
			packet.writeInt2(record.boss);

			connection.send(packet);
			packet.close();
		}
	}

	public static void sendUseCoupon(int code)
	{
		Packet packet = new Packet(10099, 36001);
		packet.writeInt2(code);

		connection.send(packet);
		packet.close();
	}

	public static void sendQueryBalance()
	{
		Packet packet = new Packet(10099, 36000);

		connection.send(packet);
		packet.close();
	}

	public static void sendQueryHistory()
	{
		Packet packet = new Packet(10099, 36002);

		connection.send(packet);
		packet.close();
	}

	public static void sendRoundStart()
	{
		Packet packet = new Packet(10071, 80002);

		packet.writeInt2(1);

		connection.send(packet);
		packet.close();
	}

	public static void sendBetRange(String message, long points, double score, double index)
	{
		Packet packet = new Packet(10071, 80004);
		packet.writeString(message);
		packet.writeLong2(points);
		packet.writeString("BET");

		// The smaller value is written first. For example, score 2.5 and index 1.2 give 1.2 then
		// 2.5, and equal values take the else branch.
		if (score < index)
		{
			packet.writeDouble2(score);
			packet.writeDouble2(index);
		} 
		else
		{
			packet.writeDouble2(index);
			packet.writeDouble2(score);
		}

		connection.send(packet);
		packet.close();
	}

	public static void sendBetNormal(String message, long points, double index)
	{
		Packet packet = new Packet(10071, 80004);

		packet.writeString(message);
		packet.writeLong2(points);
		// Same packet numbers as sendBetRange, but with the tag NOR and one double in place of BET
		// and two.
		packet.writeString("NOR");
		packet.writeDouble2(index);

		connection.send(packet);
		packet.close();
	}

	public static void sendCashOut(long points)
	{
		Packet packet = new Packet(10071, 80005);

		packet.writeLong2(points);

		// After the points come the ints 0 and 20, the same pair that sendQueryBetList writes.
		packet.writeInt2(0);
		packet.writeInt2(20);

		connection.send(packet);
		packet.close();
	}

	public static void sendCancelBet(long points)
	{
		Packet packet = new Packet(10071, 80006);

		packet.writeLong2(points);

		connection.send(packet);
		packet.close();
	}

	public static void sendQueryBetList()
	{
		Packet packet = new Packet(10071, 80009);

		packet.writeInt2(0);
		packet.writeInt2(20);

		connection.send(packet);
		packet.close();
	}

	public static void sendQueryJackpot()
	{
		Packet packet = new Packet(10071, 80010);

		connection.send(packet);
		packet.close();
	}

	public static void sendQueryTodayWin()
	{
		Packet packet = new Packet(10071, 80011);

		connection.send(packet);
		packet.close();
	}

	public static void sendClaimBet(long index)
	{
		Packet packet = new Packet(10071, 80012);

		packet.writeLong2(index);

		connection.send(packet);
		packet.close();
	}

	public static void sendDoubleBet(long index)
	{
		Packet packet = new Packet(10071, 80013);

		packet.writeLong2(index);

		connection.send(packet);
		packet.close();
	}

	public static void sendSettleBet(long amount, double moneyFlag, long xor)
	{
		Packet packet = new Packet(10071, 80014);

		// Writes a long, a double, then a long.
		packet.writeLong2(amount);
		packet.writeDouble2(moneyFlag);
		packet.writeLong2(xor);
		
		connection.send(packet);
		packet.close();
	}

	public static void sendPingServer()
	{
		// The body is the ints 1, 0 and 20.
		Packet packet = new Packet(18888, 9999);

		packet.writeInt2(1);
		packet.writeInt2(0);
		packet.writeInt2(20);

		connection.send(packet);
		packet.close();
	}

	public final void setListener(BillingCallbacks messageHandler)
	{
		this.listener = messageHandler;
	}

	public static void sendKeepAlive()
	{
		Packet packet = new Packet(88888, 10000);

		packet.writeInt2(1);

		connection.send(packet);
		packet.close();
	}

	/**
	 * This and the two methods below forward to the listener only when one is set.
	 */
	public final void notifyConnected()
	{
		if (this.listener != null)
		{
			this.listener.onConnected();
		}
	}

	public final void notifyMessageReceived(String payload)
	{
		if (this.listener != null)
		{
			this.listener.onMessageReceived(payload);
		}
	}

	public final void notifyErrorReceived(String error)
	{
		if (this.listener != null)
		{
			this.listener.onErrorReceived(error);
		}
	}

	 public static void sendPlatformLogin(String purchaseSource, String userID, String authToken, String userName)
     {
         // Strings in order: purchase source, user id, auth token, user name.
         Packet writer = new Packet(88888, 10001);
         writer.writeString(purchaseSource);
         writer.writeString(userID);
         writer.writeString(authToken);
         writer.writeString(userName);

         connection.send(writer);
         writer.close();
     }

	 public static void sendFriendRequest(int index)
	    {
	    	Packet packet = new Packet(10501, 81);
	    	packet.writeInt2(index);
	    	
	    	connection.send(packet);
	    	packet.close();
	    }

	    public static void sendLoadRankPage()
	    {
	    	// This and the two loaders below write the ints 0 and 1000 after the packet numbers.
	    	Packet packet = new Packet(10501, 84);
	    	packet.writeInt2(0);
	    	packet.writeInt2(1000);
	    	
	    	connection.send(packet);
	    	packet.close();
	    }

	    public static void sendLoadFriends()
	    {
	    	Packet packet = new Packet(10501, 83);
	    	packet.writeInt2(0);
	    	packet.writeInt2(1000);
	    	
	    	connection.send(packet);
	    	packet.close();
	    }

	    public static void sendLoadMail()
	    {
	    	Packet packet = new Packet(10501, 88);
	    	packet.writeInt2(0);
	    	packet.writeInt2(1000);
	    	
	    	connection.send(packet);
	    	packet.close();
	    }
	    
	    public static void sendDeleteMail(int itemId)
	    {
	    	Packet packet = new Packet(10501, 89);
	    	packet.writeInt2(itemId);
	    	
	    	connection.send(packet);
	    	packet.close();
	    }

	    public static void sendSetNickname(String nickname)
	    {
	    	// Only nicknames of 4 to 32 characters inclusive are sent. Null or any other length
	    	// returns without sending.
	    	if (nickname == null || (nickname.length() < 4 || nickname.length() > 32))
	    	{
	    		return;
	    	}
	    	
	    	Packet packet = new Packet(10501, 91);
	    	packet.writeString(nickname);
	    	
	    	connection.send(packet);
	    	packet.close();
	    }	    

	    public static void sendAcceptFriend(int userId)
	    {
	    	Packet packet = new Packet(10501, 85);
	    	packet.writeInt2(userId);
	    	
	    	// Local social data is updated before the packet is sent, and the rejection and
	    	// removal senders below do the same.
	    	SocialData.acceptFriendRequest(userId);

	    	connection.send(packet);
	    	packet.close();
	    }

	    public static void sendRejectFriend(int userId)
	    {
	    	Packet packet = new Packet(10501, 86);
	    	packet.writeInt2(userId);
	    	
	    	SocialData.dismissFriendRequest(userId);

	    	connection.send(packet);
	    	packet.close();
	    }
	    
	    
	    public static void sendRemoveFriend(int i)
	    {
	    	Packet packet = new Packet(10501, 87);
	    	packet.writeInt2(i);
	    	
	    	SocialData.removeInventoryItem(i);	    	
	    	
	    	connection.send(packet);
	    	packet.close();
	    }
	    
	    public static void sendUnlockedList()
	    {	    	
	    	List<Integer> unlockedDays = SocialData.getInventoryIds();

	    	// With no ids nothing is sent. Otherwise the count is followed by each id in list
	    	// order.
	    	if (unlockedDays.size() <= 0) return;
	    	
	    	Packet packet = new Packet(10501, 90);	    	
	    	packet.writeInt2(unlockedDays.size());
	    			   	
	    	for (Integer c : unlockedDays)
	    	{
	    		packet.writeInt2(c.intValue());
	    	}
	    		    	
	    	connection.send(packet);
	    	packet.close();
	    }
	    
	    public static void sendFeedback(int userId, String note)
	    {
	    	Packet packet = new Packet(99999, 113);
	    	packet.writeInt2(userId);
	    	packet.writeString(note);
	    	
	    	// Records a local chat message built from Session2.serverInfo, timestamped in
	    	// milliseconds, before the packet goes out.
	    	UserChatMessage feedback = new UserChatMessage();
	    	feedback.senderId = Session2.serverInfo.id;
	    	feedback.content = note;
	    	feedback.receiverId = userId;
	    	feedback.username = Session2.serverInfo.getDisplayName();
	    	feedback.avatar = Session2.serverInfo.avatar;
	    	feedback.createDate = System.currentTimeMillis();
	    	ProgressManager.recordResult(feedback);
	    	
	    	connection.send(packet);
	    	packet.close();
	    }
}

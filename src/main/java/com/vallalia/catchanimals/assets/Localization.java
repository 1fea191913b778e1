/*
 * Keeps two in-memory tables of UI text, one Vietnamese and one English, both keyed by the same
 * short identifiers, and picks one table on each lookup from the static language code. loadStrings
 * must run before get, because both tables start as null and get looks the key up in one of them
 * directly. get reads language afresh on every call, so assigning a new code switches all later
 * lookups without reloading anything. localize and isEnglish choose between caller-supplied texts
 * instead and never touch the tables.
 */
package com.vallalia.catchanimals.assets;

import java.util.HashMap;

/**
 * Only static members are used, so every caller shares one language setting and one pair of
 * tables.
 */
public final class Localization {

	/**
	 * Read on every lookup. get picks Vietnamese only for the exact value "vn", while isEnglish
	 * and localize count only the exact value "en" as English. With the default "en" both paths
	 * agree, but a code such as "fr" makes get return English text and localize return its vn
	 * argument.
	 */
	public static String language = "en";

	/**
	 * Null until loadStrings builds it; a get while language is "vn" before that throws
	 * NullPointerException.
	 */
	public static HashMap<String, String> vietnameseStrings;

	/**
	 * Null until loadStrings builds it; a get with any language other than "vn" before that throws
	 * NullPointerException.
	 */
	public static HashMap<String, String> englishStrings;
	
	
	/**
	 * Builds each table only while its field is still null, so later calls change nothing. The two
	 * checks are independent: if one map was already assigned, only the other is filled. Keys are
	 * case-sensitive and must match those passed to get exactly.
	 */
	public static void loadStrings(){

		if (vietnameseStrings == null) {
			vietnameseStrings = new HashMap<String, String>();
			vietnameseStrings.put("login", "Đăng nhập");
			vietnameseStrings.put("username", "ID");
			vietnameseStrings.put("pass", "Mật khẩu");
			vietnameseStrings.put("repass", "Nhập lại");
			vietnameseStrings.put("registry", "Đăng ký");
			vietnameseStrings.put("guest", "Tạm vào");
			vietnameseStrings.put("forgot", "Quên mật khẩu?");
			vietnameseStrings.put("email", "Email");
			// HashMap.put on a key already present replaces its value, so this second "registry"
			// put leaves a single entry with the same text; for any key, the later put is the one
			// that is kept.
			vietnameseStrings.put("registry", "Đăng ký");
			vietnameseStrings.put("cancel", "Hủy bỏ");
			vietnameseStrings.put("ok", "OK");
			vietnameseStrings.put("warning", "Cảnh báo");
			vietnameseStrings.put("notname", "Vui lòng nhập tên bạn");
			vietnameseStrings.put("notpass", "Vui lòng nhập mật khẩu");
			vietnameseStrings.put("notnewpass", "Vui lòng nhập mật khẩu mới");
			vietnameseStrings.put("notrepass", "Vui lòng nhập lại mật khẩu");
			vietnameseStrings.put("notemail", "Vui lòng nhập email của bạn");
			vietnameseStrings.put("passnotmatch", "Vui lòng kiểm tra mật khẩu trùng nhau");
			vietnameseStrings.put("buy", "Mua");
			vietnameseStrings.put("loading", "Đang tải");
			vietnameseStrings.put("waiting", "Đang chờ");
			vietnameseStrings.put("buyitemsuccess", "Bạn đã mua thành công");
			vietnameseStrings.put("buyitemnotsuccess", "Bạn mua không thành công");
			vietnameseStrings.put("useritemfence", "Chỉ được trang bị tối đa 01 chuồng thôi nha");
			vietnameseStrings.put("useritembom", "Chỉ được trang bị tối đa 03 vật phẩm thôi nha");
			vietnameseStrings.put("useritemenough", "Bạn đã trang bị đủ rồi nhé");
			vietnameseStrings.put("comingsoon", "Sắp diễn ra");
			vietnameseStrings.put("auctionerror", "Bạn chưa nhập giá đấu");
			vietnameseStrings.put("priceset", "Đặt giá");
			vietnameseStrings.put("time", "Thời gian");
			vietnameseStrings.put("pricelog", "Lịch sử đặt");
			vietnameseStrings.put("nothistory", "Bạn chưa đặt giá nào cho sản phẩm này!");
			
			vietnameseStrings.put("inprocess", "Đang diễn ra");
			vietnameseStrings.put("winers", "Đã thắng");
			vietnameseStrings.put("auctionresults", "Kết quả đấu giá");
			vietnameseStrings.put("sameamount", "Số Trùng");
			vietnameseStrings.put("product", "Sản phẩm");
			vietnameseStrings.put("rank", "Hạng");
			vietnameseStrings.put("price", "Giá");
			vietnameseStrings.put("prize", "Prize");
			vietnameseStrings.put("world", "Cảnh");
			vietnameseStrings.put("nonetwork", "Không có kết nối mạng");
			vietnameseStrings.put("verify", "Xác nhận");
			vietnameseStrings.put("at", "Tại");
			vietnameseStrings.put("rankwin", "Thắng");
			vietnameseStrings.put("ranklose", "Thua  ");
			vietnameseStrings.put("verify0", "Bạn vui lòng vào kiểm tra email để biết thông tin nhận giải thưởng!");
			vietnameseStrings.put("verify1", "Thông tin nhận thưởng của bạn đang được xác nhận!");
			vietnameseStrings.put("exitcontent", "Bạn muốn rời game thật sao?");
			vietnameseStrings.put("send", "Gửi");
			vietnameseStrings.put("forgetmess", "Mật khẩu của bạn sẽ được gửi vào mail, xin vui lòng kiểm tra email!");
			
			// The %1 to %4 markers are plain text that get returns unchanged, so filling them
			// happens on the returned string. Here they stand for the first number, last number,
			// product and total cost, in the same order as the English entry under this key.
			vietnameseStrings.put("conrfimauctionmulti", "Tổng phí đặt giá từ số %1 đến số %2 cho sản phẩm %3 là %4 KEN!");
			
			// Three markers: the chosen number, the product and the cost, numbered as in the
			// English entry.
			vietnameseStrings.put("conrfimauctionone", "Tổng phí đặt giá %1 cho sản phẩm %2 là %3 KEN!");
			vietnameseStrings.put("successregister", "Bạn đã đăng ký thành công, chào mừng bạn gia nhập PlayHaven nhé!");
			vietnameseStrings.put("fullname", "Tên đầy đủ");
			vietnameseStrings.put("phone", "Số phone");
			vietnameseStrings.put("gender", "Giới Tính");
			vietnameseStrings.put("birthday", "Ngày sinh");
			vietnameseStrings.put("save", "Lưu");
			vietnameseStrings.put("changepass", "Đổi mật khẩu");
			vietnameseStrings.put("newpass", "Mật khẩu mới");
			vietnameseStrings.put("changeprofilesuccess", "Chúc  mừng !!! Bạn đã cập nhật thông tin cá nhân thành công");
			vietnameseStrings.put("changepasssuccess", "Bạn đã đổi mật khẩu thành công");
			vietnameseStrings.put("changeemailsuccess", "Bạn đã đổi email thành công");
			vietnameseStrings.put("friendid", "ID bạn muốn mời");
			vietnameseStrings.put("invite", "Mời");
			vietnameseStrings.put("notfriendid", "Vui lòng nhập đúng ID bạn muốn mời");
			vietnameseStrings.put("waitingforopponent", "Đang chờ đối thủ");
			// %1 marks where the level goes, as in the English text.
			vietnameseStrings.put("recieveinvite", "Mời bạn vào cấp độ %1 chơi với mình nhé");
			vietnameseStrings.put("logoutconfirm", "Bạn thật sự muốn đăng xuất không?");
			
			// From here several Vietnamese entries hold English wording, so those keys show
			// English text whichever language is set. A few, such as welcometitle and search,
			// still differ slightly from their English counterparts.
			vietnameseStrings.put("skip", "Skip");
			vietnameseStrings.put("tutorial1", "Kéo thú các con thú hiền như: gà, heo, công, dê, thỏ, cừu vào chuồng bên trái!");
			vietnameseStrings.put("tutorial2", "Kéo thú các con thú dữ như: sói, sư tử vào chuồng bên phải!");
			vietnameseStrings.put("tutorial3", "Đợi khi trứng nở ra con công sẽ kéo vào chuồng bên trái!");
			vietnameseStrings.put("tutorial4", "Đợi khi trứng nở ra con sư tử thì kéo vào chuồng bên phải!");
			vietnameseStrings.put("tutorial5", "Dùng vũ khí để ném đối thủ hoặc giúp hóa giải các vũ khí bị đối thủ ném qua!");
			
			vietnameseStrings.put("level", "Level");
			vietnameseStrings.put("next", "Next");
			vietnameseStrings.put("timeout", "Session has expired. Please try again!");
			vietnameseStrings.put("biduser", "Curent Bidder(s)");
	
			vietnameseStrings.put("disconnect", "Bạn bị mất kết nối, xin vui lòng đăng nhập lại!");
			
			vietnameseStrings.put("infoguest", "You are logging as guest. Please back to main menu and register an official username to have your auction. Good luck, mate!");
	
			vietnameseStrings.put("yourule", "You rule!");
			vietnameseStrings.put("notaddcoins", "$_$, duh, no connection, you must be online to get ken and exp at the end of a level");
			vietnameseStrings.put("play", "Play");
			vietnameseStrings.put("removefriend", "Remove %1 from Contacts?");
			vietnameseStrings.put("friendrequestfrom", "%1 sent you a friend request");
			vietnameseStrings.put("acceptfriend", "%1 accepted your friend request.");
			
			vietnameseStrings.put("policy", "Policy");
			vietnameseStrings.put("rules", "Rules");
			
			vietnameseStrings.put("welcometitle", "Welcom Lucky Arena!");
			vietnameseStrings.put("welcomecontent", "Where you can use KEN to bid for real items.");

			
			// The caption of the requests button and popup; the request toast is friendrequestfrom.
			vietnameseStrings.put("friendrequest", "Friend Requests");
			vietnameseStrings.put("search", "Find Friend");
			vietnameseStrings.put("myrank", "My Rank");
			vietnameseStrings.put("notenoughken", "Oops! You dont have enough KEN to buy this item. Want to purchase more, Dude?");
			
		}
		// Filled independently of the Vietnamese table; get uses this one for every language code
		// other than "vn".
		if (englishStrings == null) {
			englishStrings = new HashMap<String, String>();
			englishStrings.put("login", "LOGIN");
			englishStrings.put("username", "ID");
			englishStrings.put("pass", "Pass");
			englishStrings.put("repass", "RePass");
			// Only the English table has "join", so get("join") returns null while language is
			// "vn", because HashMap.get returns null for an absent key.
			englishStrings.put("join", "JOIN");
			englishStrings.put("guest", "GUEST");
			englishStrings.put("forgot", "FORGOT?");
			englishStrings.put("email", "Email");
			englishStrings.put("registry", "REGISTER");
			englishStrings.put("cancel", "Cancel");
			englishStrings.put("ok", "OK");
			englishStrings.put("warning", "Warning");
			englishStrings.put("notname", "Please enter your name!");
			englishStrings.put("notpass", "Please enter your password!");
			englishStrings.put("notnewpass", "Please enter your new password!");
			englishStrings.put("notrepass", "Please confirm your password!");
			englishStrings.put("notemail", "Please enter your email address!");
			englishStrings.put("passnotmatch", "Oops! Your passwords do not match. Please try again!");
			englishStrings.put("buy", "Buy");
			englishStrings.put("loading", "Loading");
			englishStrings.put("waiting", "Waiting");
			// Only the English text carries a %1 marker; the Vietnamese entry under this key has
			// none, so a value substituted for %1 appears only in English.
			englishStrings.put("buyitemsuccess", "(@_@) Item bought %1! Do you want to equip this item?");
			englishStrings.put("buyitemnotsuccess", "(._.) Failed to buy item. Let's try again!");
			englishStrings.put("useritemfence", "=.=! Only one fence can be selected!");
			englishStrings.put("useritembom", ":$ Maximum 3 items are to equip with");
			englishStrings.put("useritemenough", "8) Enough items selected!");
			englishStrings.put("comingsoon", "UPCOMING!");
			englishStrings.put("auctionerror", "(?_?) Bid price is required!");
			englishStrings.put("priceset", "Price Set!");
			englishStrings.put("time", "Date");
			englishStrings.put("pricelog", "Bid Log");
			englishStrings.put("nothistory", "No price is found under your selection. Bid one now :-j");
			englishStrings.put("inprocess", "ONGOING!");
			englishStrings.put("winers", "WON");
			englishStrings.put("auctionresults", "Auction Results");
			englishStrings.put("sameamount", "Same");
			englishStrings.put("product", "Product");
			englishStrings.put("rank", "Rank");
			englishStrings.put("price", "Price");
			englishStrings.put("prize", "Prize");
			englishStrings.put("world", "Scene");
			englishStrings.put("nonetwork", "(._.) No Network Available");
			englishStrings.put("verify", "Verify");
			englishStrings.put("at", "At");
			englishStrings.put("rankwin", "Win");
			englishStrings.put("ranklose", "Lose");
			englishStrings.put("verify0", "Please check your email for prize notification (*^_^*).");
			englishStrings.put("verify1", "(^_-) Your prize identification info is under verification.");
			englishStrings.put("exitcontent", "(^3^) Do you want to leave game for no more fun?");
			englishStrings.put("send", "Send");
			englishStrings.put("forgetmess", "Your password is sent to your email. Please check it out there.");
			
			// Same marker numbering as the Vietnamese entry under this key, so the same values
			// fill either language.
			englishStrings.put("conrfimauctionmulti", "Total cost of your selected range from number %1 to %2 as a bid for item %3 is %4 KEN (^^)");
			
			englishStrings.put("conrfimauctionone", "Cost of your selected number %1 as a bid for item %2 is %3 KEN (^_^)");
			englishStrings.put("successregister", "Registration completed, enjoy your awesomeness at PlayHaven (っ⌒‿⌒)っ");
			englishStrings.put("fullname", "Full Name");
			englishStrings.put("phone", "Phone Number");
			englishStrings.put("gender", "Gender");
			englishStrings.put("birthday", "Day of Birth");
			englishStrings.put("save", "Save");
			englishStrings.put("changepass", "Change Password");
			englishStrings.put("newpass", "New Password");
			englishStrings.put("changeprofilesuccess", "(^-^)b Your account info is updated successfully.");
			englishStrings.put("changepasssuccess", "Your password is updated successfully.");
			englishStrings.put("changeemailsuccess", "Your email is updated successfully.");

			
			englishStrings.put("friendid", "Friend's ID");
			englishStrings.put("invite", "Invite");
			englishStrings.put("notfriendid", "(ó.ò) Please type correct info of your buddy!");
			englishStrings.put("waitingforopponent", "Waiting for opponent");
			englishStrings.put("recieveinvite", "(^_-), join me to have fun on this level %1?");
			englishStrings.put("logoutconfirm", "(^_-), Are you sure to log out of more fun and prizes?");
			
			englishStrings.put("skip", "Skip");
			englishStrings.put("tutorial1", "Swipe farm animals like chicken, pig, peacock, goat, rabbit, sheep into the left barn!");
			englishStrings.put("tutorial2", "Swipe wild animals like wolf, lion into the right barn!");
			englishStrings.put("tutorial3", "Wait for the egg hatching into a peacok and swipe it to the left barn!");
			englishStrings.put("tutorial4", "Wait for the egg hatching into a lion and swipe it to the right barn!");
			englishStrings.put("tutorial5", "Throw weapons into opponent's barn or remove opponent's weapons!");
			
			englishStrings.put("level", "Level");
			englishStrings.put("next", "Next");
			englishStrings.put("timeout", "Session has expired. Please try again!");
			englishStrings.put("biduser", " Bidder(s)");
			englishStrings.put("disconnect", "Connection lost! Please exit and then log-in again!");
			
			englishStrings.put("infoguest", "You are logging as guest. Please back to main menu and register an official username to have your auction. Good luck, mate!");
			
			englishStrings.put("yourule", "You   rule!");
			englishStrings.put("notaddcoins", "$_$, duh, no connection, you must be online to get ken and exp at the end of a level");
			englishStrings.put("play", "Play");
			englishStrings.put("removefriend", "Remove %1 from Contacts?");
			englishStrings.put("friendrequestfrom", "%1 sent you a friend request");
			englishStrings.put("acceptfriend", "%1 accepted your friend request.");
			
			englishStrings.put("policy", "Policy");
			englishStrings.put("rules", "Rules");
			
			englishStrings.put("welcometitle", "Welcome to Lucky Arena!");
			englishStrings.put("welcomecontent", "Hi Dude! This is the place where you can use KEN to bid for real items");
			
			englishStrings.put("friendrequest", "Friend Requests");
			englishStrings.put("search", "Find Friends");
			englishStrings.put("myrank", "My Rank");
			englishStrings.put("notenoughken", "Oops! You dont have enough KEN to buy this item. Want to purchase more, Dude?");
			
		}
	}

	/**
	 * Chooses the Vietnamese table only when language equals "vn" exactly, otherwise the English
	 * one, then looks the key up there. A key missing from the chosen table yields null; there is
	 * no fallback to the other language. A null language, or a call before loadStrings, throws
	 * NullPointerException. Example: with language "vn", key "login" gives "Đăng nhập"; with "en"
	 * or "VN" it gives "LOGIN".
	 */
	public static String get(String key) {
		return language.equals("vn") ? vietnameseStrings.get(key) : englishStrings.get(key);
	}

	/**
	 * Case-sensitive exact match: "EN" returns false, and a null language throws
	 * NullPointerException.
	 */
	public static boolean isEnglish() {
		return language.equals("en");
	}

	/**
	 * Needs no loaded table, so it works before loadStrings. It returns vn for every language
	 * other than exact "en", so "vn" and "fr" both yield the second argument.
	 */
	public static String localize(String en, String vn) {
		return isEnglish() ? en : vn;
	}
}

/*
 * Maps chat emoticon codes to image names under emoticonPath through one linear table.
 */
package com.vallalia.catchanimals.assets;

public final class Emoticons {
    // Emoticon image path
    public static String emoticonPath = "ingame/emoticons/";

    // Emoticon code to image mapping: [code, filename]
    public static String[][] emoticonTable = {
        {"v.v", "emoticons_03"}, {":A", "emoticons_05"}, {":D", "emoticons_07"},
        {":(", "emoticons_09"}, {":))", "emoticons_16"}, {":|", "emoticons_18"},
        {":p", "emoticons_21"}, {":o", "emoticons_23"}, {":)", "emoticons_30"},
        {"@:)", "emoticons_33"}, {"x_x", "emoticons_36"}, {"(music)", "emoticons_39"},
        {"(puking)", "emoticons_46"}, {"T.T", "emoticons_49"}, {"$.$", "emoticons_52"},
        {">.<", "emoticons_54"}
    };

    // Get emoticon image filename from code
    public static String getEmoticonImage(String code) {
        // The match is exact and case-sensitive and runs in table order, so ':)' and ':))' stay
        // separate and the first matching row wins.
        for (int i = 0; i < emoticonTable.length; i++) {
            if (emoticonTable[i][0].equals(code)) {
                return emoticonTable[i][1];
            }
        }
        // An unknown or null code falls through to an empty name.
        return "";
    }
}

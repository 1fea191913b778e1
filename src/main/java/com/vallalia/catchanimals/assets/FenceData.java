/*
 * Holds fixed layouts of eight values each and picks one by lane, along with the lane's fence
 * image prefix.
 */
package com.vallalia.catchanimals.assets;

public final class FenceData {
    public static float[] fenceLayout1 = {-500.0F, -13.0F, -500.0F, -153.0F, 280.0F, 20.0F, 280.0F, -120.0F};
    public static float[] fenceLayout2 = {-500.0F, 30.0F, -500.0F, -153.0F, 280.0F, 30.0F, 280.0F, -120.0F};
    public static float[] fenceLayout3 = {-490.0F, -10.0F, -490.0F, -140.0F, 290.0F, 0.0F, 290.0F, -100.0F};
    public static float[] fenceLayout4to6 = {-500.0F, 20.0F, -500.0F, -153.0F, 290.0F, 20.0F, 290.0F, -120.0F};
    public static float[] fenceLayout7 = {-500.0F, -50.0F, -470.0F, -150.0F, 290.0F, -20.0F, 290.0F, -120.0F};
    public static float[] fenceLayout8 = {-500.0F, -40.0F, -470.0F, -170.0F, 290.0F, -20.0F, 290.0F, -140.0F};
    public static float[] fenceLayout9 = {-490.0F, -50.0F, -470.0F, -150.0F, 290.0F, -20.0F, 290.0F, -120.0F};

    /**
     * Lane 3 gives the prefix fence/3_, with nothing after the underscore.
     */
    public static String getFenceFolder(int lane) {
        return "fence/" + lane + "_";
    }

    /**
     * Lanes 4 to 6 share one array, and any lane outside 1 to 9 falls back to layout 9. The
     * returned arrays are the shared static fields, so writing into one changes that layout for
     * every later caller.
     */
    public static float[] getFenceLayout(int lane) {
        switch (lane) {
            case 1: return fenceLayout1;
            case 2: return fenceLayout2;
            case 3: return fenceLayout3;
            case 4: case 5: case 6: return fenceLayout4to6;
            case 7: return fenceLayout7;
            case 8: return fenceLayout8;
            case 9: return fenceLayout9;
            default: return fenceLayout9;
        }
    }
}

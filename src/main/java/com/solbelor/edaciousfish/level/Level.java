/*
 * Holds the active level's settings as static fields. initLevel copies the row for currentLevel
 * out of the Constant tables, so currentLevel must be set before it runs and counts from 1 (level
 * 1 reads index 0).
 */
package com.solbelor.edaciousfish.level;

import com.solbelor.edaciousfish.Constant;

public class Level
{
    public static int currentLevel = 1;
    public static int bgPicture;
    public static int fgPicture;
    public static int[] enemyFishPciture = new int[3];
    public static int[] propsEnabled = new int[5];
    public static int[][] enemySpeed = new int[3][2];
    public static int bonusProp = 16;
    public static boolean isAutoLoading = false;

    public static void initLevel()
    {
        bgPicture = Constant.BG_PICTURE_POINTER[currentLevel - 1];
        fgPicture = Constant.FG_PICTURE_POINTER[currentLevel - 1];
        // These arrays are assigned by reference to the Constant rows, not copied, so writing into
        // them alters the shared tables.
        enemyFishPciture = Constant.ENEMYFISH_PICTURE_POINTER[currentLevel - 1];
        propsEnabled = Constant.PROPS_ENABLED[currentLevel - 1];
        enemySpeed = Constant.ENUMYFISH_SPEED[currentLevel - 1];

    }

    public static void setBonusProp(int prop)
    {
        bonusProp = prop;
    }
}

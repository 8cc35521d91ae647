/*
 * Gathers the game's resource ids, screen positions, per-level tuning tables and timing values as
 * static fields, along with one shared Random. Every per-level table has LEVEL_NUM rows, six, so
 * one row index selects one level's settings. The inner arrays of the enemy tables have three
 * slots, one per enemy kind, and these line up across images, speeds and scores. In each row of
 * LIMIT_LEVELUP_SCORE, the second value is below the LIMIT_SCORE of the same row. The timing
 * fields declared without final can be reassigned at runtime.
 */
package com.solbelor.edaciousfish;

import java.util.Random;

public class Constant
{
    public static final String PACHAGE_NAME = "com.solbelor.edaciousfish";
    /**
     * A single Random for the whole game, created without a fixed seed, so its sequence differs
     * between runs.
     */
    public static final Random RAND = new Random();
    //picture
    public static final int MAINFISH_PICTURE_POINTER = R.drawable.mainfish;
    public static final int SB_FAILWINDOW_PIC = R.drawable.gameover;
    public static final int SB_WINWINDOW_PIC = R.drawable.win;
    public static final int SB_WINWINDOW_PIC02 = R.drawable.win02;
    public static final int SB_DIALOGBOX_PIC = R.drawable.talk;
    public static final int SB_LASTLEVEL_PIC = R.drawable.lastlevel;
    public static final int SB_TIMER_X = 200;
    public static final int SB_TIMER_Y = 45;

    public static final int SB_LIFE_X = 20;
    public static final int SB_LIFE_Y = 60;

    public static final int SB_SCORE_X = 20;
    public static final int SB_SCORE_Y = 30;

    public static final int BACK_BTN_X = 50;
    public static final int BACK_BTN_Y = 250;

    public static final int PIC_WIDTH = 50;
    public static final int PIC_HEIGHT = 50;

    public static final int[] BITMAP_POINTER = { //
    R.drawable.circle_orange, //
            R.drawable.circle_green, //
            R.drawable.back };

    public static final int LEVEL_NUM = 6;

    /**
     * Rows come in pairs, so neighbouring levels share a background; the foreground table below
     * uses the same pairing.
     */
    public static final int[] BG_PICTURE_POINTER = { //
    R.drawable.bg01, //
            R.drawable.bg01, //
            R.drawable.bg02, //
            R.drawable.bg02, //
            R.drawable.bg03, //
            R.drawable.bg03 };

    public static final int[] FG_PICTURE_POINTER = { //
    R.drawable.fg01, //
            R.drawable.fg01, //
            R.drawable.fg02, //
            R.drawable.fg02, //
            R.drawable.fg03, //
            R.drawable.fg03 };

    /**
     * Rows 4 and 5 reuse the images of rows 0 and 1.
     */
    public static final int[][] ENEMYFISH_PICTURE_POINTER = { //
    { R.drawable.enemy10, R.drawable.enemy20, R.drawable.enemy30 }, //
            { R.drawable.enemy11, R.drawable.enemy21, R.drawable.enemy31 }, //
            { R.drawable.enemy12, R.drawable.enemy22, R.drawable.enemy32 }, //
            { R.drawable.enemy13, R.drawable.enemy23, R.drawable.enemy33 }, //
            { R.drawable.enemy10, R.drawable.enemy20, R.drawable.enemy30 }, //
            { R.drawable.enemy11, R.drawable.enemy21, R.drawable.enemy31 } };

    /**
     * 0/1 flags, five per level: a 1 lets that prop kind spawn.
     */
    public static final int[][] PROPS_ENABLED = { //
    { 1, 0, 0, 0, 1 }, //
            { 1, 1, 0, 0, 1 }, //
            { 0, 1, 0, 1, 1 }, //
            { 0, 1, 1, 0, 1 }, //
            { 0, 1, 1, 1, 1 }, //
            { 1, 1, 1, 1, 1 } };

    /**
     * Indexed as [level][enemy kind][0 for dx, 1 for dy]; only the first row gives the three kinds
     * different speeds, for example kind 1 there uses 50 and 20.
     */
    public static final int[][][] ENUMYFISH_SPEED = { //
    // {{ dx,dy },{ dx,dy },{ dx,dy }},three different fish speed
    { { 75, 25 }, //
            { 50, 20 }, //
            { 60, 30 } }, //

            { { 75, 25 }, //
                    { 75, 25 }, //
                    { 75, 25 } }, //

            { { 75, 25 }, //
                    { 75, 25 }, //
                    { 75, 25 } }, //

            { { 75, 25 }, //
                    { 75, 25 }, //
                    { 75, 25 } }, //

            { { 75, 25 }, //
                    { 75, 25 }, //
                    { 75, 25 } }, //

            { { 75, 25 }, //
                    { 75, 25 }, //
                    { 75, 25 } } };

    /**
     * Every level gets the same limit, three times the BONUS_TIME value.
     */
    public static final int[] LIMIT_TIME = { //
    360000, //
            360000, //
            360000,//
            360000,//
            360000,//
            360000 };

    public static final int[] BONUS_TIME = { //
    120000, //
            120000, //
            120000, //
            120000, //
            120000, //
            120000 };

    // user the score to define the left time/level
    public static final int[] LIMIT_SCORE = { //
    800, 1000, 1300, 1500, 1750, 2000 };

    // for every level, set two scores, to decide the level lifes, at the time to caculate the score;
    public static final int[][] LIMIT_LEVELUP_SCORE = { //
    { 150, 600 }, //
            { 200, 800 }, //
            { 300, 1000 }, //
            { 450, 1300 }, //
            { 550, 1500 }, //
            { 600, 1800 } };

    /**
     * Scores per enemy kind are the same on every level: 10, 20 and 30.
     */
    public static final int[][] FISH_SOCRE = { //
    { 10, 20, 30 }, //
            { 10, 20, 30 }, //
            { 10, 20, 30 }, //
            { 10, 20, 30 }, //
            { 10, 20, 30 }, //
            { 10, 20, 30 } };

    // five seconds
    public static long EXPAND_TIME = 5000;

    // three and a half seconds
    public static long DIZZY_TIME = 3500;

    public static long INVINCIBLE_TIME = 2500;

    public static long INVINCIBLE_MOVE_TIME = 1500;

    // the flash time for prop and enemy fish right left
    public static long PROP_EFFECT_FLASH_TIME = 1000;
    /**
     * FIRST_LEVEL starts at 1, while the per-level arrays begin at index 0.
     */
    public static final int FIRST_LEVEL = 1;
    /**
     * These three strings and the PREF_ strings below are plain text values; any code that stores
     * or reads data under them must use the same spelling.
     */
    public static final String CURRENT_LEVEL = "currentLevel";
    public static final String GLOBAL_SCORE = "globalScore";
    public static final String TOTAL_LEVEL = "totalLevel";

    public final static int LIMIT_LIFE = 3;// Eat x puffer, decrease a life

    public final static int MAXIMUM_FISH = 5;

    public final static int MAXIMUM_PROP = 5;

    public final static int EAT_PEARL = 25; // pearl per 25 eat the prop

    public final static int EAT_STARTFISH = 5; // starfish per 5 eat the fish

    public final static String PREF_ENABLE_BG_MUSIC = "isBgMusicOn";

    public final static String PREF_ENABLE_EFFECT_MUSIC = "isEffectMusicOn";

    public final static String PREF_ENABLE_VIBRATION = "isVibrationOn";

    public final static long STARTFISH_SPAWN_RATE = 7500;

    public final static long SPONGE_SPAWN_RATE = 19000;

    public final static long JELLYFISH_SPAWN_RATE = 9500;

    public final static long LIGHTNING_SPAWN_RATE = 25000;

    /**
     * The fish spawn values rise with the level number in their names: 2500, 4000 and 6000.
     */
    public final static long LEVE1_FISH_SPAWN_RATE = 2500;

    public final static long LEVE3_FISH_SPAWN_RATE = 4000;

    public final static long LEVE5_FISH_SPAWN_RATE = 6000;

    public final static int DX_ACCEL = 30;

    public final static int DY_ACCEL = 15;

    /**
     * DIALOGBOX_SHOWTIME and FIVE_SECOND are final, unlike EXPAND_TIME, which holds the same 5000.
     */
    public static final long DIALOGBOX_SHOWTIME = 3000;

    public static final long FIVE_SECOND = 5000;
}

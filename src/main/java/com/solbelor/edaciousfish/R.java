package com.solbelor.edaciousfish;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010002;
        public static final int refreshInterval=0x7f010003;
        public static final int textColor=0x7f010001;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int about01=0x7f020001;
        public static final int about_bg=0x7f020002;
        public static final int about_page=0x7f020003;
        public static final int back=0x7f020004;
        public static final int back01=0x7f020005;
        public static final int bar=0x7f020006;
        public static final int bar01=0x7f020007;
        public static final int bar02=0x7f020008;
        public static final int bar03=0x7f020009;
        public static final int bg01=0x7f02000a;
        public static final int bg02=0x7f02000b;
        public static final int bg03=0x7f02000c;
        public static final int bgmusic=0x7f02000d;
        public static final int bonusbar=0x7f02000e;
        public static final int bottom_bar_bg=0x7f02000f;
        public static final int circle_green=0x7f020010;
        public static final int circle_orange=0x7f020011;
        public static final int clams=0x7f020012;
        public static final int dizzy=0x7f020013;
        public static final int efmusic=0x7f020014;
        public static final int enemy10=0x7f020015;
        public static final int enemy11=0x7f020016;
        public static final int enemy12=0x7f020017;
        public static final int enemy13=0x7f020018;
        public static final int enemy20=0x7f020019;
        public static final int enemy21=0x7f02001a;
        public static final int enemy22=0x7f02001b;
        public static final int enemy23=0x7f02001c;
        public static final int enemy30=0x7f02001d;
        public static final int enemy31=0x7f02001e;
        public static final int enemy32=0x7f02001f;
        public static final int enemy33=0x7f020020;
        public static final int explode=0x7f020021;
        public static final int fg01=0x7f020022;
        public static final int fg02=0x7f020023;
        public static final int fg03=0x7f020024;
        public static final int gamebox=0x7f020025;
        public static final int gamebox01=0x7f020026;
        public static final int gamebox_bg=0x7f020027;
        public static final int gameover=0x7f020028;
        public static final int icon=0x7f020029;
        public static final int jellyfish=0x7f02002a;
        public static final int lastlevel=0x7f02002b;
        public static final int lightning=0x7f02002c;
        public static final int list_bg=0x7f02002d;
        public static final int list_bg_pressed=0x7f02002e;
        public static final int list_bg_selected=0x7f02002f;
        public static final int list_divider=0x7f020030;
        public static final int list_selector_bg=0x7f020031;
        public static final int lose=0x7f020032;
        public static final int mainfish=0x7f020033;
        public static final int mapblack=0x7f020034;
        public static final int mapcolor=0x7f020035;
        public static final int ocean_background=0x7f020036;
        public static final int ok=0x7f020037;
        public static final int ok01=0x7f020038;
        public static final int ok_bg=0x7f020039;
        public static final int play=0x7f02003a;
        public static final int progress_small_black=0x7f02003b;
        public static final int scorebar=0x7f02003c;
        public static final int setting=0x7f02003d;
        public static final int setting01=0x7f02003e;
        public static final int setting_bg=0x7f02003f;
        public static final int settingbg=0x7f020040;
        public static final int spinner_black_16=0x7f020041;
        public static final int sponge=0x7f020042;
        public static final int starfish=0x7f020043;
        public static final int start=0x7f020044;
        public static final int start01=0x7f020045;
        public static final int start_bg=0x7f020046;
        public static final int submit=0x7f020047;
        public static final int submit01=0x7f020048;
        public static final int talk=0x7f020049;
        public static final int title=0x7f02004a;
        public static final int title_bg=0x7f02004b;
        public static final int vibration=0x7f02004c;
        public static final int win=0x7f02004d;
        public static final int win02=0x7f02004e;
    }
    public static final class id {
        public static final int ad=0x7f050002;
        public static final int all_ad=0x7f050001;
        public static final int btnAbout=0x7f050015;
        public static final int btnGameBox=0x7f050014;
        public static final int btnMoreGames=0x7f050006;
        public static final int btnOk=0x7f050000;
        public static final int btnSetting=0x7f050013;
        public static final int btnStart=0x7f050012;
        public static final int cbBgMusic=0x7f050017;
        public static final int cbEffectMusic=0x7f050019;
        public static final int cbVibration=0x7f05001b;
        public static final int game_view=0x7f050003;
        public static final int highscore=0x7f050007;
        public static final int highscoreList=0x7f050004;
        public static final int icon=0x7f05000c;
        public static final int input=0x7f05000b;
        public static final int ivBgMusic=0x7f050016;
        public static final int ivEffectMusic=0x7f050018;
        public static final int ivVibration=0x7f05001a;
        public static final int loading=0x7f05000f;
        public static final int name=0x7f05000a;
        public static final int num=0x7f050008;
        public static final int progress=0x7f05000e;
        public static final int progress_bar=0x7f05000d;
        public static final int retry=0x7f050010;
        public static final int score=0x7f050009;
        public static final int title=0x7f050011;
        public static final int toolbar_panel=0x7f050005;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int adview=0x7f030001;
        public static final int game_map_view=0x7f030002;
        public static final int game_view=0x7f030003;
        public static final int gamebox=0x7f030004;
        public static final int gamebox_highscore=0x7f030005;
        public static final int gamebox_highscore_list_row=0x7f030006;
        public static final int gamebox_input_text=0x7f030007;
        public static final int gamebox_list_row=0x7f030008;
        public static final int gamebox_loading=0x7f030009;
        public static final int main=0x7f03000a;
        public static final int setting=0x7f03000b;
    }
    public static final class raw {
        public static final int bg=0x7f040000;
        public static final int button=0x7f040001;
        public static final int byeat=0x7f040002;
        public static final int eat=0x7f040003;
    }
    public static final class string {
        public static final int about=0x7f060005;
        public static final int app_name=0x7f060001;
        public static final int bgMusic=0x7f060006;
        public static final int cancel=0x7f06000c;
        public static final int download=0x7f060016;
        public static final int effectMusic=0x7f060007;
        public static final int forum_no_connection=0x7f060012;
        public static final int gameBox=0x7f060004;
        public static final int get_imei_error=0x7f06000d;
        public static final int hello=0x7f060000;
        public static final int input_name=0x7f06000a;
        public static final int loading=0x7f060010;
        public static final int name=0x7f060014;
        public static final int name_empty=0x7f06000b;
        public static final int no=0x7f060013;
        public static final int ok=0x7f060008;
        public static final int retry=0x7f060011;
        public static final int score=0x7f060015;
        public static final int setting=0x7f060003;
        public static final int start=0x7f060002;
        public static final int submit=0x7f06000e;
        public static final int submit_failed=0x7f060018;
        public static final int submit_successful=0x7f060017;
        public static final int submitting=0x7f06000f;
        public static final int vibration=0x7f060009;
    }
    public static final class styleable {
        /** 
         Attributes that can be used with a com_admob_android_ads_AdView.
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_refreshInterval
           @see #com_admob_android_ads_AdView_textColor
         */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link com.solbelor.edaciousfish.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.solbelor.edaciousfish.R.attr#textColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_textColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.solbelor.edaciousfish.R.attr#keywords}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_keywords = 2;
        /**
          <p>This symbol is the offset where the {@link com.solbelor.edaciousfish.R.attr#refreshInterval}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_refreshInterval = 3;
    };
}

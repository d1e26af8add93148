package com.nortara.cubistic;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int button_abstand_oben=0x7f050004;
        public static final int button_abstand_seite=0x7f050005;
        public static final int image_abstand=0x7f050002;
        public static final int image_abstand_klein=0x7f050003;
    }
    public static final class drawable {
        public static final int blocks=0x7f020000;
        public static final int button_small_send=0x7f020001;
        public static final int buttons=0x7f020002;
        public static final int buy_levels=0x7f020003;
        public static final int door=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int icons=0x7f020006;
        public static final int level_1=0x7f020007;
        public static final int level_10=0x7f020008;
        public static final int level_11=0x7f020009;
        public static final int level_12=0x7f02000a;
        public static final int level_13=0x7f02000b;
        public static final int level_14=0x7f02000c;
        public static final int level_15=0x7f02000d;
        public static final int level_16=0x7f02000e;
        public static final int level_17=0x7f02000f;
        public static final int level_18=0x7f020010;
        public static final int level_19=0x7f020011;
        public static final int level_2=0x7f020012;
        public static final int level_20=0x7f020013;
        public static final int level_21=0x7f020014;
        public static final int level_22=0x7f020015;
        public static final int level_23=0x7f020016;
        public static final int level_24=0x7f020017;
        public static final int level_25=0x7f020018;
        public static final int level_26=0x7f020019;
        public static final int level_27=0x7f02001a;
        public static final int level_28=0x7f02001b;
        public static final int level_29=0x7f02001c;
        public static final int level_3=0x7f02001d;
        public static final int level_30=0x7f02001e;
        public static final int level_31=0x7f02001f;
        public static final int level_32=0x7f020020;
        public static final int level_33=0x7f020021;
        public static final int level_34=0x7f020022;
        public static final int level_35=0x7f020023;
        public static final int level_36=0x7f020024;
        public static final int level_37=0x7f020025;
        public static final int level_38=0x7f020026;
        public static final int level_39=0x7f020027;
        public static final int level_4=0x7f020028;
        public static final int level_40=0x7f020029;
        public static final int level_41=0x7f02002a;
        public static final int level_42=0x7f02002b;
        public static final int level_43=0x7f02002c;
        public static final int level_44=0x7f02002d;
        public static final int level_45=0x7f02002e;
        public static final int level_46=0x7f02002f;
        public static final int level_47=0x7f020030;
        public static final int level_48=0x7f020031;
        public static final int level_49=0x7f020032;
        public static final int level_5=0x7f020033;
        public static final int level_50=0x7f020034;
        public static final int level_6=0x7f020035;
        public static final int level_7=0x7f020036;
        public static final int level_8=0x7f020037;
        public static final int level_9=0x7f020038;
        public static final int menu_men=0x7f020039;
        public static final int menu_title=0x7f02003a;
        public static final int person=0x7f02003b;
        public static final int randshadow=0x7f02003c;
        public static final int schrift=0x7f02003d;
        public static final int verlauf=0x7f02003e;
    }
    public static final class id {
        public static final int ButtonPLAY=0x7f090002;
        public static final int ButtonQUIT=0x7f090006;
        public static final int ButtonRATE=0x7f090004;
        public static final int ButtonSHARE=0x7f090005;
        public static final int ButtonUPDATE=0x7f090003;
        public static final int action_settings=0x7f090008;
        public static final int imageView1=0x7f090001;
        public static final int imageView2=0x7f090000;
        public static final int textView1=0x7f090007;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int buy_layout=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int applaus=0x7f040000;
        public static final int congrats=0x7f040001;
        public static final int congrats2=0x7f040002;
        public static final int death=0x7f040003;
        public static final int deathscream=0x7f040004;
        public static final int deletesand_fs=0x7f040005;
        public static final int deletesand_vs=0x7f040006;
        public static final int doorclose=0x7f040007;
        public static final int dooropen=0x7f040008;
        public static final int draw_fs=0x7f040009;
        public static final int draw_vs=0x7f04000a;
        public static final int drawbox_fs=0x7f04000b;
        public static final int drawbox_vs=0x7f04000c;
        public static final int drawfade_fs=0x7f04000d;
        public static final int drawfade_vs=0x7f04000e;
        public static final int drawgame_fs=0x7f04000f;
        public static final int drawgame_vs=0x7f040010;
        public static final int drawgrid_fs=0x7f040011;
        public static final int drawgrid_vs=0x7f040012;
        public static final int drawicon_fs=0x7f040013;
        public static final int drawicon_vs=0x7f040014;
        public static final int drawmini_fs=0x7f040015;
        public static final int drawmini_vs=0x7f040016;
        public static final int drawminishadow_fs=0x7f040017;
        public static final int drawminishadow_vs=0x7f040018;
        public static final int drawnoise_fs=0x7f040019;
        public static final int drawnoise_vs=0x7f04001a;
        public static final int drawrandshadow_fs=0x7f04001b;
        public static final int drawrandshadow_vs=0x7f04001c;
        public static final int drawschriftrand_fs=0x7f04001d;
        public static final int drawschriftrand_vs=0x7f04001e;
        public static final int drop=0x7f04001f;
        public static final int drop2=0x7f040020;
        public static final int drop3=0x7f040021;
        public static final int explode=0x7f040022;
        public static final int fall=0x7f040023;
        public static final int falldown=0x7f040024;
        public static final int falldownleiter=0x7f040025;
        public static final int fallseitesandleise=0x7f040026;
        public static final int scroll=0x7f040027;
        public static final int select_touch=0x7f040028;
        public static final int transform=0x7f040029;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int button_new=0x7f070002;
        public static final int button_new_klein=0x7f070003;
    }
}

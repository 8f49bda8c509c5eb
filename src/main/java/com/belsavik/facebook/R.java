package com.belsavik.facebook;

public final class R {
    public static final class array {
        public static final int azanNames=0x7f060001;
        public static final int moazinNames=0x7f060000;
    }
    public static final class attr {
        public static final int actionbarCompatItemHomeStyle=0x7f010002;
        public static final int actionbarCompatItemStyle=0x7f010001;
        public static final int actionbarCompatProgressIndicatorStyle=0x7f010003;
        public static final int actionbarCompatTitleStyle=0x7f010000;
        public static final int borderDrawable=0x7f010005;
        public static final int maskDrawable=0x7f010004;
    }
    public static final class color {
        public static final int actionbar_title_color=0x7f07000f;
        public static final int black=0x7f070001;
        public static final int blue_dark=0x7f07000e;
        public static final int brown=0x7f07000d;
        public static final int dialog_bg_end=0x7f07000b;
        public static final int dialog_bg_start=0x7f07000a;
        public static final int fb_bg_color=0x7f070008;
        public static final int fb_blue=0x7f070007;
        public static final int fb_welcome_text_color=0x7f070006;
        public static final int filter_text_color=0x7f070005;
        public static final int hadith_text_chapter_title_color=0x7f070009;
        public static final int hadith_text_number_color=0x7f070002;
        public static final int light_blue=0x7f07000c;
        public static final int title_bar_text_color=0x7f070003;
        public static final int transparent=0x7f070004;
        public static final int white=0x7f070000;
    }
    public static final class dimen {
        public static final int actionbar_compat_button_home_width=0x7f080002;
        public static final int actionbar_compat_button_width=0x7f080001;
        public static final int actionbar_compat_height=0x7f080000;
    }
    public static final class drawable {
        public static final int actionbar_compat_item=0x7f020000;
        public static final int actionbar_compat_item_focused=0x7f020001;
        public static final int actionbar_compat_item_pressed=0x7f020002;
        public static final int actionbar_shadow=0x7f020003;
        public static final int asr=0x7f020004;
        public static final int background=0x7f020005;
        public static final int bg_popup=0x7f020006;
        public static final int close=0x7f020007;
        public static final int customshape=0x7f020008;
        public static final int dialog_background_dark=0x7f020009;
        public static final int facebook_icon=0x7f02000a;
        public static final int fajr=0x7f02000b;
        public static final int ic_action_setting=0x7f02000c;
        public static final int ic_action_share=0x7f02000d;
        public static final int ic_home=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int ic_launcher_invite=0x7f020010;
        public static final int icon2=0x7f020011;
        public static final int isha=0x7f020012;
        public static final int maghrib=0x7f020013;
        public static final int mute=0x7f020014;
        public static final int row_style=0x7f020015;
        public static final int sound=0x7f020016;
        public static final int splash=0x7f020017;
        public static final int zuhr=0x7f020018;
    }
    public static final class id {
        public static final int SalahName=0x7f090016;
        public static final int actionbar_compat=0x7f090000;
        public static final int actionbar_compat_item_refresh=0x7f090003;
        public static final int actionbar_compat_item_refresh_progress=0x7f090002;
        public static final int actionbar_compat_title=0x7f090001;
        public static final int ad1=0x7f09000a;
        public static final int adView=0x7f09000b;
        public static final int change_location_layout=0x7f090019;
        public static final int change_location_text=0x7f09001a;
        public static final int change_moazin_layout=0x7f09001c;
        public static final int change_moazin_text=0x7f09001d;
        public static final int change_time_before_azan_layout=0x7f09001f;
        public static final int change_time_before_azan_text=0x7f090020;
        public static final int current_location_text=0x7f09001b;
        public static final int current_moazin_text=0x7f09001e;
        public static final int current_time_before_azan_text=0x7f090021;
        public static final int icon=0x7f090015;
        public static final int lineItem=0x7f090014;
        public static final int locationListView=0x7f090007;
        public static final int locationText=0x7f090008;
        public static final int location_title_text=0x7f090006;
        public static final int mainLayout=0x7f090009;
        public static final int menu_invite=0x7f090023;
        public static final int menu_refresh=0x7f090004;
        public static final int menu_settings=0x7f090024;
        public static final int myList=0x7f09000c;
        public static final int offset_seekBar=0x7f090011;
        public static final int offset_text=0x7f090012;
        public static final int okButton=0x7f090013;
        public static final int seekbar_panel=0x7f090010;
        public static final int sehar_offset_description=0x7f09000e;
        public static final int sehar_offset_title=0x7f09000d;
        public static final int sehar_text=0x7f09000f;
        public static final int soundButton=0x7f090018;
        public static final int splashPanel=0x7f090022;
        public static final int time=0x7f090017;
        public static final int titles=0x7f090005;
    }
    public static final class layout {
        public static final int actionbar_compat=0x7f030000;
        public static final int actionbar_indeterminate_progress=0x7f030001;
        public static final int fragment_layout_support=0x7f030002;
        public static final int location_layout=0x7f030003;
        public static final int location_row_layout=0x7f030004;
        public static final int main=0x7f030005;
        public static final int namaz_offset_dialog=0x7f030006;
        public static final int notification_dialog=0x7f030007;
        public static final int row=0x7f030008;
        public static final int settings=0x7f030009;
        public static final int simple_list_item_checkable_1=0x7f03000a;
        public static final int splash=0x7f03000b;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
        public static final int main2=0x7f0b0001;
    }
    public static final class raw {
        public static final int facebook_like_view=0x7f040000;
        public static final int sheikh_ali_ahmed_mullah=0x7f040001;
        public static final int sheikh_ali_ahmed_mullah_fajar=0x7f040002;
        public static final int sheikh_farooq_hadhrawi=0x7f040003;
        public static final int sheikh_farooq_hadhrawi_fajar=0x7f040004;
        public static final int staticcities=0x7f040005;
        public static final int syeikh_mishary_rashid_al_afasy=0x7f040006;
        public static final int syeikh_mishary_rashid_al_afasy_fajar=0x7f040007;
    }
    public static final class string {
        public static final int admobID=0x7f050012;
        public static final int airpushApiKey=0x7f050014;
        public static final int airpushAppID=0x7f050013;
        public static final int app_name=0x7f050001;
        public static final int changeLocation=0x7f050004;
        public static final int change_location_string=0x7f050007;
        public static final int change_moazin_string=0x7f050008;
        public static final int fajr=0x7f050003;
        public static final int hello=0x7f050000;
        public static final int menu_invite=0x7f050005;
        public static final int minutes=0x7f050011;
        public static final int namaz_offset_dialog_text=0x7f05000d;
        public static final int namaz_offset_string=0x7f05000c;
        public static final int notification_description=0x7f05000a;
        public static final int ok=0x7f050010;
        public static final int selectCity=0x7f05000f;
        public static final int selectCountry=0x7f05000e;
        public static final int settings=0x7f050006;
        public static final int stop_azan=0x7f05000b;
        public static final int time=0x7f050002;
        public static final int time_before_azan_string=0x7f050009;
    }
    public static final class style {
        public static final int ActionBar=0x7f0a000b;
        public static final int ActionBarCompat=0x7f0a0004;
        public static final int ActionBarCompatHomeItem=0x7f0a000a;
        public static final int ActionBarCompatItem=0x7f0a0009;
        public static final int ActionBarCompatItemBase=0x7f0a0005;
        public static final int ActionBarCompatProgressIndicator=0x7f0a0006;
        public static final int ActionBarCompatTitle=0x7f0a0008;
        public static final int ActionBarCompatTitleBase=0x7f0a0007;
        public static final int ActionBarTitle=0x7f0a000c;
        public static final int AppTheme=0x7f0a0003;
        public static final int ButtonBar=0x7f0a000e;
        public static final int ButtonBarButton=0x7f0a000f;
        public static final int InterstitialDialogLayout=0x7f0a000d;
        public static final int ThemeDialogCustom=0x7f0a0002;
        public static final int Theme_CustomDialog=0x7f0a0000;
        public static final int Theme_Dialog=0x7f0a0011;
        public static final int Theme_Light=0x7f0a0010;
        public static final int Theme_TraranslucentCustomDialog=0x7f0a0001;
    }
    public static final class styleable {
        public static final int[] AppTheme={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int AppTheme_actionbarCompatItemHomeStyle=2;
        public static final int AppTheme_actionbarCompatItemStyle=1;
        public static final int AppTheme_actionbarCompatProgressIndicatorStyle=3;
        public static final int AppTheme_actionbarCompatTitleStyle=0;
        public static final int[] BezelImageView={
            0x7f010004, 0x7f010005
        };
        public static final int BezelImageView_borderDrawable=1;
        public static final int BezelImageView_maskDrawable=0;
    }
}

package com.zenletor.instantzing;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int purple_button=0x7f020001;
        public static final int purple_icon_l=0x7f020002;
        public static final int purple_icon_m=0x7f020003;
        public static final int purple_icon_s=0x7f020004;
    }
    public static final class id {
        public static final int applause=0x7f080009;
        public static final int audiobutton=0x7f080000;
        public static final int buzzer=0x7f080008;
        public static final int change_sound=0x7f080003;
        public static final int foghorn=0x7f080006;
        public static final int mainLayout=0x7f080001;
        public static final int quit=0x7f08000a;
        public static final int rimshot=0x7f080007;
        public static final int sad_trombone=0x7f080005;
        public static final int seek=0x7f080002;
        public static final int sounds=0x7f080004;
    }
    public static final class layout {
        public static final int button_widget=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class menu {
        public static final int options_menu=0x7f070000;
    }
    public static final class raw {
        public static final int applause=0x7f050000;
        public static final int buzzer=0x7f050001;
        public static final int foghorn=0x7f050002;
        public static final int rimshot=0x7f050003;
        public static final int sad_trombone=0x7f050004;
    }
    public static final class string {
        public static final int activate_button=0x7f060002;
        public static final int app_name=0x7f060001;
        public static final int applause=0x7f060009;
        public static final int buzzer=0x7f060008;
        public static final int change_sound=0x7f060003;
        public static final int foghorn=0x7f060007;
        public static final int hello=0x7f060000;
        public static final int quit=0x7f060004;
        public static final int rimshot=0x7f060006;
        public static final int sad_trombone=0x7f060005;
        public static final int widget_name=0x7f06000a;
    }
    public static final class styleable {
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
    }
    public static final class xml {
        public static final int button_widget_provider=0x7f040000;
    }
}

package com.caldemex.tabindicator.library;

public final class R {
	public static final class attr {
		public static final int tiBackground=0x7f010009;
		public static final int tiLineColor=0x7f010011;
		public static final int tiLineHeight=0x7f010010;
		public static final int tiLineStyle=0x7f010012;
		public static final int tiRectColor=0x7f01001c;
		public static final int tiRectPaddingBottom=0x7f01001b;
		public static final int tiRectPaddingLeft=0x7f010018;
		public static final int tiRectPaddingRight=0x7f01001a;
		public static final int tiRectPaddingTop=0x7f010019;
		public static final int tiRectRadius=0x7f01001d;
		public static final int tiRectStrokeColor=0x7f010020;
		public static final int tiRectStrokeWidth=0x7f01001f;
		public static final int tiRectStyle=0x7f01001e;
		public static final int tiTabBackground=0x7f010008;
		public static final int tiTabMode=0x7f01000f;
		public static final int tiTabPaddingBottom=0x7f010007;
		public static final int tiTabPaddingLeft=0x7f010004;
		public static final int tiTabPaddingRight=0x7f010005;
		public static final int tiTabPaddingTop=0x7f010006;
		public static final int tiTabTextBlod=0x7f01000c;
		public static final int tiTabTextColor=0x7f01000a;
		public static final int tiTabTextSize=0x7f01000b;
		public static final int tiTriangleColor=0x7f010015;
		public static final int tiTriangleHeight=0x7f010013;
		public static final int tiTriangleStrokeWidth=0x7f010017;
		public static final int tiTriangleStyle=0x7f010016;
		public static final int tiTriangleWidth=0x7f010014;
		public static final int tiUnderLineColor=0x7f01000e;
		public static final int tiUnderLineHeight=0x7f01000d;
	}
	public static final class color {
		public static final int tab_bg_focesed=0x7f0b000a;
		public static final int tab_bg_pressed=0x7f0b0009;
		public static final int tab_bg_selected=0x7f0b000b;
		public static final int tab_textcolor_selector=0x7f0b008e;
		public static final int tab_title_normal=0x7f0b000d;
		public static final int tab_title_selected=0x7f0b000c;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f070005;
		public static final int activity_vertical_margin=0x7f070006;
	}

	public static final class drawable {
		public static final int ic_launcher=0x7f0200b0;
		public static final int tab_bg_selector=0x7f020148;
	}

	public static final class id {
		public static final int fill=0x7f080013;
		public static final int line=0x7f08000e;
		public static final int match=0x7f080011;
		public static final int rect=0x7f08000f;
		public static final int stroke=0x7f080014;
		public static final int triangle=0x7f080010;
		public static final int wrap=0x7f080012;
	}

	public static final class string {
		public static final int action_settings=0x7f09000d;
		public static final int app_name=0x7f090000;
		public static final int hello_world=0x7f09000c;
	}

	public static final class style {
		public static final int AppBaseTheme=0x7f0a0000;
		public static final int AppTheme=0x7f0a0001;
	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a TabIndicator; the TabIndicator_* constants below are indices into this array.
		 */
		public static final int[] TabIndicator={
		0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
		0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
		0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
		0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
		0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
		0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
		0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
		0x7f010020
		};
		public static final int TabIndicator_tiBackground=5;
		public static final int TabIndicator_tiLineColor=13;
		public static final int TabIndicator_tiLineHeight=12;
		public static final int TabIndicator_tiLineStyle=14;
		public static final int TabIndicator_tiRectColor=24;
		public static final int TabIndicator_tiRectPaddingBottom=23;
		public static final int TabIndicator_tiRectPaddingLeft=20;
		public static final int TabIndicator_tiRectPaddingRight=22;
		public static final int TabIndicator_tiRectPaddingTop=21;
		public static final int TabIndicator_tiRectRadius=25;
		public static final int TabIndicator_tiRectStrokeColor=28;
		public static final int TabIndicator_tiRectStrokeWidth=27;
		public static final int TabIndicator_tiRectStyle=26;
		public static final int TabIndicator_tiTabBackground=4;
		public static final int TabIndicator_tiTabMode=11;
		public static final int TabIndicator_tiTabPaddingBottom=3;
		public static final int TabIndicator_tiTabPaddingLeft=0;
		public static final int TabIndicator_tiTabPaddingRight=1;
		public static final int TabIndicator_tiTabPaddingTop=2;
		public static final int TabIndicator_tiTabTextBlod=8;
		public static final int TabIndicator_tiTabTextColor=6;
		public static final int TabIndicator_tiTabTextSize=7;
		public static final int TabIndicator_tiTriangleColor=17;
		public static final int TabIndicator_tiTriangleHeight=15;
		public static final int TabIndicator_tiTriangleStrokeWidth=19;
		public static final int TabIndicator_tiTriangleStyle=18;
		public static final int TabIndicator_tiTriangleWidth=16;
		public static final int TabIndicator_tiUnderLineColor=10;
		public static final int TabIndicator_tiUnderLineHeight=9;
	};
}

package com.galranor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int card_flip_in = 0x7f040000;
        public static final int card_flip_out = 0x7f040001;
        public static final int fade_in = 0x7f040002;
        public static final int fade_out = 0x7f040003;
        public static final int from_middle = 0x7f040004;
        public static final int left_to_right = 0x7f040005;
        public static final int right_to_left = 0x7f040006;
        public static final int to_middle = 0x7f040007;
    }
    public static final class attr {
        public static final int mapType = 0x7f010000;
        public static final int cameraBearing = 0x7f010001;
        public static final int cameraTargetLat = 0x7f010002;
        public static final int cameraTargetLng = 0x7f010003;
        public static final int cameraTilt = 0x7f010004;
        public static final int cameraZoom = 0x7f010005;
        public static final int uiCompass = 0x7f010006;
        public static final int uiRotateGestures = 0x7f010007;
        public static final int uiScrollGestures = 0x7f010008;
        public static final int uiTiltGestures = 0x7f010009;
        public static final int uiZoomControls = 0x7f01000a;
        public static final int uiZoomGestures = 0x7f01000b;
        public static final int useViewLifecycle = 0x7f01000c;
        public static final int zOrderOnTop = 0x7f01000d;
    }
    public static final class color {
        public static final int common_action_bar_splitter = 0x7f050009;
        public static final int common_signin_btn_dark_text_default = 0x7f050000;
        public static final int common_signin_btn_dark_text_disabled = 0x7f050002;
        public static final int common_signin_btn_dark_text_focused = 0x7f050003;
        public static final int common_signin_btn_dark_text_pressed = 0x7f050001;
        public static final int common_signin_btn_default_background = 0x7f050008;
        public static final int common_signin_btn_light_text_default = 0x7f050004;
        public static final int common_signin_btn_light_text_disabled = 0x7f050006;
        public static final int common_signin_btn_light_text_focused = 0x7f050007;
        public static final int common_signin_btn_light_text_pressed = 0x7f050005;
        public static final int common_signin_btn_text_dark = 0x7f05000a;
        public static final int common_signin_btn_text_light = 0x7f05000b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
    }
    public static final class drawable {
        public static final int arrow_slider_left = 0x7f020000;
        public static final int arrow_slider_right = 0x7f020001;
        public static final int arrow_white = 0x7f020002;
        public static final int attractions_icon = 0x7f020003;
        public static final int available_cities_icon = 0x7f020004;
        public static final int bar_logo = 0x7f020005;
        public static final int beaches_icon = 0x7f020006;
        public static final int book_now = 0x7f020007;
        public static final int cafe_bar_icon = 0x7f020008;
        public static final int city_information_icon = 0x7f020009;
        public static final int city_map_pin_icon = 0x7f02000a;
        public static final int common_signin_btn_icon_dark = 0x7f02000b;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f02000c;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02000d;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02000e;
        public static final int common_signin_btn_icon_disabled_light = 0x7f02000f;
        public static final int common_signin_btn_icon_focus_dark = 0x7f020010;
        public static final int common_signin_btn_icon_focus_light = 0x7f020011;
        public static final int common_signin_btn_icon_light = 0x7f020012;
        public static final int common_signin_btn_icon_normal_dark = 0x7f020013;
        public static final int common_signin_btn_icon_normal_light = 0x7f020014;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f020015;
        public static final int common_signin_btn_icon_pressed_light = 0x7f020016;
        public static final int common_signin_btn_text_dark = 0x7f020017;
        public static final int common_signin_btn_text_disabled_dark = 0x7f020018;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020019;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f02001a;
        public static final int common_signin_btn_text_disabled_light = 0x7f02001b;
        public static final int common_signin_btn_text_focus_dark = 0x7f02001c;
        public static final int common_signin_btn_text_focus_light = 0x7f02001d;
        public static final int common_signin_btn_text_light = 0x7f02001e;
        public static final int common_signin_btn_text_normal_dark = 0x7f02001f;
        public static final int common_signin_btn_text_normal_light = 0x7f020020;
        public static final int common_signin_btn_text_pressed_dark = 0x7f020021;
        public static final int common_signin_btn_text_pressed_light = 0x7f020022;
        public static final int dining_icon = 0x7f020023;
        public static final int download = 0x7f020024;
        public static final int download_all = 0x7f020025;
        public static final int download_updates_icon = 0x7f020026;
        public static final int editorials_icon = 0x7f020027;
        public static final int email = 0x7f020028;
        public static final int events = 0x7f020029;
        public static final int events_icon = 0x7f02002a;
        public static final int favorite_full = 0x7f02002b;
        public static final int favorite_grey = 0x7f02002c;
        public static final int favorite_white = 0x7f02002d;
        public static final int fax = 0x7f02002e;
        public static final int home = 0x7f02002f;
        public static final int hotels_icon = 0x7f020030;
        public static final int ic_launcher = 0x7f020031;
        public static final int map_accommodation = 0x7f020032;
        public static final int map_attractions = 0x7f020033;
        public static final int map_beaches = 0x7f020034;
        public static final int map_cafe_bar = 0x7f020035;
        public static final int map_dining = 0x7f020036;
        public static final int map_events = 0x7f020037;
        public static final int map_grey = 0x7f020038;
        public static final int map_rentals = 0x7f020039;
        public static final int map_services = 0x7f02003a;
        public static final int map_shopping = 0x7f02003b;
        public static final int map_to_do = 0x7f02003c;
        public static final int map_white = 0x7f02003d;
        public static final int menu_white = 0x7f02003e;
        public static final int nearby_icon = 0x7f02003f;
        public static final int news_icon = 0x7f020040;
        public static final int no_image_icon = 0x7f020041;
        public static final int phone = 0x7f020042;
        public static final int play_video = 0x7f020043;
        public static final int play_video_white = 0x7f020044;
        public static final int pocket_guide_logo = 0x7f020045;
        public static final int reload_button = 0x7f020046;
        public static final int rentals_icon = 0x7f020047;
        public static final int route = 0x7f020048;
        public static final int search = 0x7f020049;
        public static final int search_bar_icon = 0x7f02004a;
        public static final int services_icon = 0x7f02004b;
        public static final int settings = 0x7f02004c;
        public static final int shopping_icon = 0x7f02004d;
        public static final int star = 0x7f02004e;
        public static final int todo_icon = 0x7f02004f;
        public static final int update_manual = 0x7f020050;
        public static final int videos_icon = 0x7f020051;
        public static final int www = 0x7f020052;
    }
    public static final class id {
        public static final int action_settings = 0x7f060067;
        public static final int actions_layout = 0x7f060036;
        public static final int address = 0x7f06002e;
        public static final int address_block = 0x7f06002c;
        public static final int address_title = 0x7f06002d;
        public static final int arrow_slider_left = 0x7f06000d;
        public static final int arrow_slider_right = 0x7f06000e;
        public static final int available_cities_icon = 0x7f060058;
        public static final int available_cities_txt = 0x7f060059;
        public static final int backbutton_text = 0x7f060008;
        public static final int book_now = 0x7f060029;
        public static final int bottom_layout = 0x7f060011;
        public static final int bottom_right_icon = 0x7f060023;
        public static final int button1 = 0x7f06005d;
        public static final int button2 = 0x7f060060;
        public static final int button2_separator = 0x7f06005f;
        public static final int button3 = 0x7f060062;
        public static final int button4 = 0x7f060064;
        public static final int category_image = 0x7f060027;
        public static final int cell_category = 0x7f060022;
        public static final int cell_desc = 0x7f06001b;
        public static final int cell_image = 0x7f060019;
        public static final int cell_title = 0x7f06001a;
        public static final int checkin_layout = 0x7f06004b;
        public static final int checkin_text = 0x7f06004d;
        public static final int checkin_title = 0x7f06004c;
        public static final int checkout_layout = 0x7f06004e;
        public static final int checkout_text = 0x7f060050;
        public static final int checkout_title = 0x7f06004f;
        public static final int cityCategoriesSpinnerCellLayout = 0x7f060018;
        public static final int city_image = 0x7f060015;
        public static final int city_menu_button = 0x7f06000a;
        public static final int descriptionWebView = 0x7f060010;
        public static final int description_layout = 0x7f060054;
        public static final int description_title = 0x7f060055;
        public static final int email_button = 0x7f060038;
        public static final int email_button_layout = 0x7f060037;
        public static final int email_button_txt = 0x7f060039;
        public static final int facilities = 0x7f060045;
        public static final int facilities_layout = 0x7f060043;
        public static final int facilities_title = 0x7f060044;
        public static final int favourite_button = 0x7f060041;
        public static final int favourite_button_layout = 0x7f060040;
        public static final int favourite_button_txt = 0x7f060042;
        public static final int fax = 0x7f060035;
        public static final int fax_layout = 0x7f060034;
        public static final int hybrid = 0x7f060004;
        public static final int images_pager = 0x7f06000c;
        public static final int info_bar = 0x7f060028;
        public static final int logo = 0x7f060056;
        public static final int mainListView = 0x7f060017;
        public static final int manual_update_button = 0x7f060057;
        public static final int map = 0x7f060024;
        public static final int map_pin_button = 0x7f060014;
        public static final int mhte_layout = 0x7f060051;
        public static final int mhte_text = 0x7f060053;
        public static final int mhte_title = 0x7f060052;
        public static final int nav_bar_text = 0x7f060009;
        public static final int nearby_txt = 0x7f06005a;
        public static final int none = 0x7f060000;
        public static final int normal = 0x7f060001;
        public static final int opening_period = 0x7f060048;
        public static final int opening_period_layout = 0x7f060046;
        public static final int opening_period_title = 0x7f060047;
        public static final int phone1 = 0x7f060031;
        public static final int phone1_layout = 0x7f060030;
        public static final int phone2 = 0x7f060033;
        public static final int phone2_layout = 0x7f060032;
        public static final int phones_layout = 0x7f06002f;
        public static final int poi_type = 0x7f06002b;
        public static final int poi_type_block = 0x7f06002a;
        public static final int policies_layout = 0x7f060049;
        public static final int policies_title = 0x7f06004a;
        public static final int region_name = 0x7f060016;
        public static final int route_button = 0x7f06003e;
        public static final int route_button_layout = 0x7f06003d;
        public static final int route_button_txt = 0x7f06003f;
        public static final int satellite = 0x7f060002;
        public static final int search_input = 0x7f060026;
        public static final int search_input_layout = 0x7f060025;
        public static final int spinnerAbout = 0x7f060066;
        public static final int spinnerCityMenu = 0x7f060013;
        public static final int splashscreen = 0x7f06005b;
        public static final int star1 = 0x7f06001d;
        public static final int star2 = 0x7f06001e;
        public static final int star3 = 0x7f06001f;
        public static final int star4 = 0x7f060020;
        public static final int star5 = 0x7f060021;
        public static final int stars_layout = 0x7f06001c;
        public static final int tabbar_layout = 0x7f060012;
        public static final int tb_button1_txt = 0x7f06005e;
        public static final int tb_button2_txt = 0x7f060061;
        public static final int tb_button3_txt = 0x7f060063;
        public static final int tb_button4_txt = 0x7f060065;
        public static final int terrain = 0x7f060003;
        public static final int tool_bar = 0x7f06005c;
        public static final int top_back_button = 0x7f060007;
        public static final int top_back_button_container = 0x7f060006;
        public static final int top_bar = 0x7f060005;
        public static final int urlButton = 0x7f06000f;
        public static final int website_button = 0x7f06003b;
        public static final int website_button_layout = 0x7f06003a;
        public static final int website_button_txt = 0x7f06003c;
        public static final int whiteTitle = 0x7f06000b;
    }
    public static final class layout {
        public static final int article_detail_activity_layout = 0x7f030000;
        public static final int city_activity_layout = 0x7f030001;
        public static final int city_categories_cell_layout = 0x7f030002;
        public static final int city_categories_spinner_cell_layout = 0x7f030003;
        public static final int favourites_acitivity_layout = 0x7f030004;
        public static final int main_cell_layout = 0x7f030005;
        public static final int map_view_v2_layout = 0x7f030006;
        public static final int navigation_activity_layout = 0x7f030007;
        public static final int poi_detail_activity_layout = 0x7f030008;
        public static final int select_city_layout = 0x7f030009;
        public static final int splash_activity_layout = 0x7f03000a;
        public static final int tabbar_layout = 0x7f03000b;
    }
    public static final class menu {
        public static final int splash = 0x7f0a0000;
    }
    public static final class string {
        public static final int action_settings = 0x7f070016;
        public static final int app_name = 0x7f070015;
        public static final int auth_client_availability_notification_title = 0x7f07000f;
        public static final int auth_client_play_services_err_notification_msg = 0x7f070010;
        public static final int auth_client_requested_by_msg = 0x7f070011;
        public static final int common_google_play_services_enable_button = 0x7f070006;
        public static final int common_google_play_services_enable_text = 0x7f070005;
        public static final int common_google_play_services_enable_title = 0x7f070004;
        public static final int common_google_play_services_install_button = 0x7f070003;
        public static final int common_google_play_services_install_text_phone = 0x7f070001;
        public static final int common_google_play_services_install_text_tablet = 0x7f070002;
        public static final int common_google_play_services_install_title = 0x7f070000;
        public static final int common_google_play_services_unknown_issue = 0x7f070009;
        public static final int common_google_play_services_unsupported_text = 0x7f07000b;
        public static final int common_google_play_services_unsupported_title = 0x7f07000a;
        public static final int common_google_play_services_update_button = 0x7f07000c;
        public static final int common_google_play_services_update_text = 0x7f070008;
        public static final int common_google_play_services_update_title = 0x7f070007;
        public static final int common_signin_button_text = 0x7f07000d;
        public static final int common_signin_button_text_long = 0x7f07000e;
        public static final int image = 0x7f070017;
        public static final int isoEN = 0x7f070018;
        public static final int isoGR = 0x7f070019;
        public static final int location_client_ulr_inactive_age_under_13 = 0x7f070012;
        public static final int location_client_ulr_inactive_age_unknown = 0x7f070013;
        public static final int location_client_ulr_inactive_unknown_restriction = 0x7f070014;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090001;
    }
    public static final class styleable {
        public static final int[] MapAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 
            0x7f01000c, 0x7f01000d
        };
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
    };
}

package com.renlara.ara;

public final class R {

    public static final class anim {
        public static int anim_appear = 2130771980;
        public static int anim_disappear = 2130771981;
        public static int enter_fade = 2130772010;
        public static int enter_from_bottom = 2130772011;
        public static int enter_left_to_right = 2130772012;
        public static int enter_left_to_right_fast = 2130772013;
        public static int enter_right_to_left = 2130772014;
        public static int enter_right_to_left_fast = 2130772015;
        public static int exit_fade = 2130772016;
        public static int exit_left_to_right = 2130772017;
        public static int exit_left_to_right_fast = 2130772018;
        public static int exit_right_to_left = 2130772019;
        public static int exit_right_to_left_fast = 2130772020;
        public static int exit_to_bottom = 2130772021;

        private anim() {
        }
    }

    public static final class attr {
        public static int colorBackgroundMenu = 2130903273;
        public static int colorBlack = 2130903274;
        public static int colorBlackText = 2130903275;
        public static int colorBlueDark = 2130903276;
        public static int colorGray = 2130903284;
        public static int colorGrayLetter = 2130903285;
        public static int colorMenuHighlight = 2130903286;
        public static int colorMenuText = 2130903287;
        public static int colorRed = 2130903309;
        public static int colorTextDarkGray = 2130903320;
        public static int colorToolbars = 2130903321;
        public static int colorWhite = 2130903322;
        public static int colorWhiteSmoke = 2130903323;

        private attr() {
        }
    }

    public static final class bool {
        public static int isTablet = 2130968582;

        private bool() {
        }
    }

    public static final class color {
        public static int alwaysWhite = 2131034139;
        public static int black = 2131034146;
        public static int black_a05 = 2131034147;
        public static int black_a08 = 2131034148;
        public static int blueDark = 2131034149;
        public static int colorAccent = 2131034169;
        public static int colorPrimary = 2131034170;
        public static int descobreix = 2131034195;
        public static int gray = 2131034276;
        public static int gray_night = 2131034277;
        public static int gray_text = 2131034278;
        public static int gray_text_dark = 2131034279;
        public static int gray_text_dark_night = 2131034280;
        public static int ic_launcher_background = 2131034283;
        public static int letter_gray = 2131034284;
        public static int menu_text = 2131034707;
        public static int menu_text_night = 2131034708;
        public static int red = 2131034773;
        public static int white = 2131034791;
        public static int white50 = 2131034792;
        public static int white_smoke = 2131034793;
        public static int white_smoke_night = 2131034794;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099730;
        public static int activity_vertical_margin = 2131099731;
        public static int button_stroke = 2131099735;
        public static int design_bottom_navigation_active_text_size = 2131099768;
        public static int design_bottom_navigation_text_size = 2131099777;
        public static int icon_big = 2131099877;
        public static int icon_huge = 2131099878;
        public static int icon_medium = 2131099879;
        public static int icon_small = 2131099880;
        public static int letter_size_big_30 = 2131099884;
        public static int letter_size_medium_25 = 2131099885;
        public static int letter_size_small_20 = 2131099886;
        public static int radius_card = 2131100302;
        public static int separator = 2131100303;
        public static int space_newspaper_grid_separation = 2131100305;
        public static int text_size_medium_16 = 2131100323;
        public static int text_size_medium_18 = 2131100324;
        public static int text_size_medium_20 = 2131100325;
        public static int text_size_medium_22 = 2131100326;
        public static int text_size_small_12 = 2131100327;
        public static int text_size_small_13 = 2131100328;
        public static int text_size_small_14 = 2131100329;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_ara = 2131165355;
        public static int ic_ara_full = 2131165356;
        public static int ic_ara_logo = 2131165357;
        public static int ic_ara_mateix = 2131165358;
        public static int ic_back = 2131165360;
        public static int ic_check = 2131165367;
        public static int ic_close = 2131165369;
        public static int ic_comment = 2131165370;
        public static int ic_dashboard_black_24dp = 2131165371;
        public static int ic_email = 2131165372;
        public static int ic_explore = 2131165373;
        public static int ic_facebook = 2131165374;
        public static int ic_font_menu = 2131165375;
        public static int ic_google = 2131165376;
        public static int ic_home_black_24dp = 2131165377;
        public static int ic_launcher_foreground = 2131165379;
        public static int ic_menu_active_ara = 2131165383;
        public static int ic_menu_active_ara_mateix = 2131165384;
        public static int ic_menu_active_burger = 2131165385;
        public static int ic_menu_active_discover = 2131165386;
        public static int ic_menu_active_profile = 2131165387;
        public static int ic_menu_active_search = 2131165388;
        public static int ic_menu_options = 2131165389;
        public static int ic_menu_unactive_ara = 2131165390;
        public static int ic_menu_unactive_ara_dark = 2131165391;
        public static int ic_menu_unactive_ara_mateix = 2131165392;
        public static int ic_menu_unactive_ara_mateix_dark = 2131165393;
        public static int ic_menu_unactive_burger = 2131165394;
        public static int ic_menu_unactive_burger_dark = 2131165395;
        public static int ic_menu_unactive_discover = 2131165396;
        public static int ic_menu_unactive_discover_dark = 2131165397;
        public static int ic_menu_unactive_profile = 2131165398;
        public static int ic_menu_unactive_profile_dark = 2131165399;
        public static int ic_menu_unactive_search = 2131165400;
        public static int ic_menu_unactive_search_dark = 2131165401;
        public static int ic_next = 2131165406;
        public static int ic_notifications_black_24dp = 2131165407;
        public static int ic_play = 2131165409;
        public static int ic_profile = 2131165410;
        public static int ic_search = 2131165411;
        public static int ic_share = 2131165412;
        public static int ic_stat_onesignal_default = 2131165413;
        public static int ic_trash = 2131165414;
        public static int ic_unconnected = 2131165415;
        public static int img_on_boarding_1 = 2131165416;
        public static int img_on_boarding_2 = 2131165417;
        public static int img_on_boarding_3 = 2131165418;
        public static int selector_bottom_menu_ara_mateix = 2131165462;
        public static int selector_bottom_menu_ara_mateix_dark = 2131165463;
        public static int selector_bottom_menu_ara_profile = 2131165464;
        public static int selector_bottom_menu_ara_profile_dark = 2131165465;
        public static int selector_bottom_menu_cover = 2131165466;
        public static int selector_bottom_menu_cover_dark = 2131165467;
        public static int selector_bottom_menu_discover = 2131165468;
        public static int selector_bottom_menu_discover_dark = 2131165469;
        public static int selector_bottom_menu_search = 2131165470;
        public static int selector_bottom_menu_search_dark = 2131165471;
        public static int selector_icon_bottom_bar = 2131165472;
        public static int selector_icon_bottom_bar_dark_mode = 2131165473;
        public static int shape_gradient_onboarding = 2131165474;
        public static int shape_gray_rounded = 2131165475;
        public static int shape_login_button = 2131165476;
        public static int shape_seek_indicator = 2131165477;
        public static int shape_separator_transparent = 2131165478;
        public static int shape_thumb = 2131165479;
        public static int shape_white_bottom_left_rounded = 2131165480;
        public static int shape_white_bottom_right_rounded = 2131165481;
        public static int shape_white_top_rounded = 2131165482;
        public static int transition_bottom_bar = 2131165487;

        private drawable() {
        }
    }

    public static final class font {
        public static int font_bold = 2131230720;
        public static int font_light = 2131230721;
        public static int font_ultra = 2131230722;
        public static int source_sans_pro_black = 2131230723;
        public static int source_sans_pro_bold = 2131230724;
        public static int source_sans_pro_regular = 2131230725;

        private font() {
        }
    }

    public static final class id {
        public static int action_editionFragment_to_loginSocialFragment = 2131296319;
        public static int action_editionFragment_to_onBoardingFragment = 2131296320;
        public static int action_global_homeWebFragment = 2131296321;
        public static int action_global_splashFragment = 2131296322;
        public static int action_global_unConnectedFragment = 2131296323;
        public static int action_homeFragment_to_loginSocialFragment = 2131296324;
        public static int action_homeFragment_to_newspaperDownloadFragment = 2131296325;
        public static int action_homeFragment_to_newspaperViewerFragment = 2131296326;
        public static int action_homeWebFragment_to_imageFragment = 2131296327;
        public static int action_homeWebFragment_to_lightBoxFragment = 2131296328;
        public static int action_lightBoxFragment_to_homeWebFragment = 2131296330;
        public static int action_loginEmailFragment_to_loginRecoveryPasswordFragment = 2131296331;
        public static int action_loginEmailFragment_to_loginValidationFragment = 2131296332;
        public static int action_loginEmailFragment_to_registerPhoneFragment = 2131296333;
        public static int action_loginRecoveryPasswordFragment_to_confirmationFragment = 2131296334;
        public static int action_loginSocialFragment_to_loginEmailFragment = 2131296335;
        public static int action_loginSocialFragment_to_loginValidationFragment = 2131296336;
        public static int action_loginSocialFragment_to_registerEmailFragment = 2131296337;
        public static int action_loginSocialFragment_to_registerPhoneFragment = 2131296338;
        public static int action_loginValidationFragment_to_confirmationFragment = 2131296339;
        public static int action_newspaperDownloadFragment_to_newspaperViewerFragment = 2131296345;
        public static int action_newspaperViewerFragment_to_newspaperDeleteFragment = 2131296346;
        public static int action_onBoardingFragment_self = 2131296347;
        public static int action_onBoardingFragment_to_homeWebFragment = 2131296348;
        public static int action_onBoardingFragment_to_loginSocialFragment = 2131296349;
        public static int action_registerEmailFragment_to_registerValidationFragment = 2131296350;
        public static int action_registerPhoneFragment_to_confirmationFragment = 2131296351;
        public static int action_splashFragment_to_editionFragment = 2131296352;
        public static int action_splashFragment_to_homeWebFragment = 2131296353;
        public static int action_splashFragment_to_letterFragment = 2131296354;
        public static int action_splashFragment_to_onBoardingFragment = 2131296355;
        public static int action_splashFragment_to_registerPhoneFragment = 2131296356;
        public static int action_unConnectedFragment_to_newspaperViewerFragment = 2131296358;
        public static int appBarLayout = 2131296376;
        public static int bGenericMessageBottom = 2131296386;
        public static int bGenericMessageTop = 2131296387;
        public static int bLightBox = 2131296388;
        public static int bLoginEmail = 2131296389;
        public static int bLoginSocialEmail = 2131296390;
        public static int bLoginSocialFacebook = 2131296391;
        public static int bLoginSocialGoogle = 2131296392;
        public static int bOnBoarding = 2131296393;
        public static int bRegisterEmail = 2131296394;
        public static int bRegisterPhone = 2131296395;
        public static int bRegisterPhoneVideoStart = 2131296396;
        public static int basepath = 2131296399;
        public static int bgProgress = 2131296404;
        public static int bottomDivider = 2131296407;
        public static int bottomPadding = 2131296408;
        public static int clMainMenu = 2131296484;
        public static int clNewspaperDowloadedEmpty = 2131296485;
        public static int clNewspaperDownloadedContent = 2131296486;
        public static int clNewspaperDownloadedTitle = 2131296487;
        public static int clSearchContent = 2131296488;
        public static int clSearchSubMenuTitle = 2131296489;
        public static int clWebToolbar = 2131296490;
        public static int clWebToolbarActions = 2131296491;
        public static int clWebToolbarSeparator = 2131296492;
        public static int confirmationFragment = 2131296511;
        public static int constraintLayout = 2131296514;
        public static int constraintLayout2 = 2131296515;
        public static int constraintLayout3 = 2131296516;
        public static int constraintLayout4 = 2131296517;
        public static int container = 2131296518;
        public static int cwbWeb = 2131296535;
        public static int editionFragment = 2131296595;
        public static int etGenericMessageInput = 2131296605;
        public static int etLoginEmailEmail = 2131296606;
        public static int etLoginEmailPassword = 2131296607;
        public static int etLoginSocialEmail = 2131296608;
        public static int etRegisterEmailBirthday = 2131296609;
        public static int etRegisterEmailEmail = 2131296610;
        public static int etRegisterEmailName = 2131296611;
        public static int etRegisterEmailPassword = 2131296612;
        public static int etRegisterEmailSurname = 2131296613;
        public static int etRegisterPhone = 2131296614;
        public static int etSearch = 2131296615;
        public static int flContainer = 2131296630;
        public static int flHomeContainer = 2131296631;
        public static int flSearchContainer = 2131296632;
        public static int flWebContainer = 2131296633;
        public static int flWebContent = 2131296634;
        public static int flWebVideoFullScreenContainer = 2131296635;
        public static int guideline = 2131296653;
        public static int guideline2 = 2131296654;
        public static int guideline3 = 2131296655;
        public static int guideline4 = 2131296656;
        public static int guideline5 = 2131296657;
        public static int homeFragment = 2131296670;
        public static int homeNavView = 2131296671;
        public static int imageFragment = 2131296683;
        public static int imageView2 = 2131296684;
        public static int imageView3 = 2131296685;
        public static int imageView4 = 2131296686;
        public static int ivGenericMessageClose = 2131296726;
        public static int ivGenericMessageIcon = 2131296727;
        public static int ivImage = 2131296728;
        public static int ivImageClose = 2131296729;
        public static int ivLayoutItemLightbox = 2131296730;
        public static int ivLayoutItemMenuNext = 2131296731;
        public static int ivLayoutItemNewspaper = 2131296732;
        public static int ivLayoutItemNewspaperDelete = 2131296733;
        public static int ivLayoutItemProfile = 2131296734;
        public static int ivLightBoxCancel = 2131296735;
        public static int ivLoginEmailClose = 2131296736;
        public static int ivLoginSocialClose = 2131296737;
        public static int ivNewspaperDownloadedDelete = 2131296738;
        public static int ivOnBoarding = 2131296739;
        public static int ivOnBoardingBackground = 2131296740;
        public static int ivRegisterEmailClose = 2131296741;
        public static int ivRegisterPhone = 2131296742;
        public static int ivSearchSubMenuBack = 2131296743;
        public static int ivSplash = 2131296744;
        public static int ivToolbarLogo = 2131296745;
        public static int ivToolbarWebLogo = 2131296746;
        public static int ivWebToolbarBack = 2131296747;
        public static int ivWebToolbarComment = 2131296748;
        public static int ivWebToolbarShare = 2131296749;
        public static int letterFragment = 2131296770;
        public static int lightBoxFragment = 2131296772;
        public static int loginEmailFragment = 2131296791;
        public static int loginRecoveryPasswordFragment = 2131296792;
        public static int loginSocialFragment = 2131296793;
        public static int loginValidationFragment = 2131296794;
        public static int lottieAnimationView = 2131296795;
        public static int lottieGenericMessageLoading = 2131296796;
        public static int lottieImage = 2131296797;
        public static int lottieWebLoading = 2131296798;
        public static int menu_bottom_ara_mateix = 2131296825;
        public static int menu_bottom_cerca = 2131296826;
        public static int menu_bottom_descobreix = 2131296827;
        public static int menu_bottom_main = 2131296828;
        public static int menu_bottom_profile = 2131296829;
        public static int menu_comments = 2131296830;
        public static int menu_group = 2131296831;
        public static int menu_share = 2131296832;
        public static int mobile_navigation = 2131296836;
        public static int navHostFragment = 2131296868;
        public static int newspaperDeleteFragment = 2131296882;
        public static int newspaperDownloadFragment = 2131296883;
        public static int newspaperViewerFragment = 2131296884;
        public static int onBoardingFragment = 2131296895;
        public static int progressBar = 2131296925;
        public static int registerEmailFragment = 2131296935;
        public static int registerPhoneFragment = 2131296936;
        public static int registerValidationFragment = 2131296937;
        public static int rootView = 2131296946;
        public static int rvEditionList = 2131296950;
        public static int rvLightBox = 2131296951;
        public static int rvMainMenu = 2131296952;
        public static int rvNewspaper = 2131296953;
        public static int rvSearchMenu = 2131296954;
        public static int sbLetter = 2131296963;
        public static int splashFragment = 2131297015;
        public static int swlWebContainer = 2131297062;
        public static int textView = 2131297088;
        public static int textView10 = 2131297089;
        public static int textView12 = 2131297090;
        public static int textView16 = 2131297091;
        public static int textView2 = 2131297092;
        public static int textView3 = 2131297093;
        public static int textView4 = 2131297094;
        public static int textView5 = 2131297095;
        public static int textView6 = 2131297096;
        public static int textView7 = 2131297097;
        public static int textView8 = 2131297098;
        public static int textView9 = 2131297099;
        public static int text_dashboard = 2131297155;
        public static int text_notifications = 2131297175;
        public static int tilGenericMessageInput = 2131297204;
        public static int tilLoginEmailEmail = 2131297205;
        public static int tilLoginEmailPassword = 2131297206;
        public static int tilLoginSocialEmail = 2131297207;
        public static int tilRegisterEmailBirthday = 2131297208;
        public static int tilRegisterEmailEmail = 2131297209;
        public static int tilRegisterEmailName = 2131297210;
        public static int tilRegisterEmailPassword = 2131297211;
        public static int tilRegisterEmailSurname = 2131297212;
        public static int tilRegisterPhone = 2131297213;
        public static int title = 2131297215;
        public static int toolbar = 2131297221;
        public static int toolbarActivity = 2131297222;
        public static int topDivider = 2131297224;
        public static int tvEditionSubtitle = 2131297235;
        public static int tvEditionTitle = 2131297236;
        public static int tvGenericMessageBottom = 2131297237;
        public static int tvGenericMessageDescription = 2131297238;
        public static int tvGenericMessageTitle = 2131297239;
        public static int tvImageDescription = 2131297240;
        public static int tvLayoutBackgroundMenu = 2131297241;
        public static int tvLayoutItemEdition = 2131297242;
        public static int tvLayoutItemLightbox = 2131297243;
        public static int tvLayoutItemMenu = 2131297244;
        public static int tvLayoutItemNewspaperSubtitle = 2131297245;
        public static int tvLayoutItemNewspaperTitle = 2131297246;
        public static int tvLayoutItemProfile = 2131297247;
        public static int tvLayoutSectionMenu = 2131297248;
        public static int tvLetterBig = 2131297249;
        public static int tvLetterMedium = 2131297250;
        public static int tvLetterSampleText = 2131297251;
        public static int tvLetterSmall = 2131297252;
        public static int tvLightBoxTitle = 2131297253;
        public static int tvLoginEmailPasswordForgotten = 2131297254;
        public static int tvLoginEmailTitle = 2131297255;
        public static int tvLoginSocialDescription = 2131297256;
        public static int tvLoginSocialPrivacy = 2131297257;
        public static int tvLoginSocialTitle = 2131297258;
        public static int tvNewspaperDowloadedSize = 2131297259;
        public static int tvOnBoardingContinue = 2131297260;
        public static int tvOnBoardingDescription = 2131297261;
        public static int tvOnBoardingTitle = 2131297262;
        public static int tvRegisterEmailTitle = 2131297263;
        public static int tvRegisterPhoneMoreLater = 2131297264;
        public static int tvRegisterPhoneTitle = 2131297265;
        public static int tvSearchSubMenuTitle = 2131297266;
        public static int tvWebToolbar = 2131297267;
        public static int unConnectedFragment = 2131297268;
        public static int vHomeSeparator = 2131297282;
        public static int view = 2131297321;
        public static int vvRegisterPhone = 2131297355;

        private id() {
        }
    }

    public static final class integer {
        public static int navigation_transition = 2131361848;
        public static int navigation_transition_fast = 2131361849;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_base = 2131492892;
        public static int activity_main_toolbar = 2131492893;
        public static int basepath_dialog_fragment = 2131492894;
        public static int fragment_container = 2131493019;
        public static int fragment_dashboard = 2131493020;
        public static int fragment_edition = 2131493021;
        public static int fragment_generic_message = 2131493022;
        public static int fragment_home = 2131493023;
        public static int fragment_image = 2131493024;
        public static int fragment_letter = 2131493025;
        public static int fragment_lightbox = 2131493026;
        public static int fragment_login_email = 2131493027;
        public static int fragment_login_social = 2131493028;
        public static int fragment_newspaper = 2131493029;
        public static int fragment_notifications = 2131493030;
        public static int fragment_onboarding = 2131493031;
        public static int fragment_register_email = 2131493032;
        public static int fragment_register_phone = 2131493033;
        public static int fragment_search = 2131493034;
        public static int fragment_search_menu = 2131493035;
        public static int fragment_splash = 2131493036;
        public static int fragment_web = 2131493037;
        public static int layout_item_edition = 2131493041;
        public static int layout_item_lightbox = 2131493042;
        public static int layout_item_menu = 2131493043;
        public static int layout_item_menu_profile = 2131493044;
        public static int layout_item_newspaper = 2131493045;
        public static int toolbar = 2131493146;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_bar_menu = 2131558400;
        public static int toolbar_menu = 2131558401;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623937;
        public static int ic_launcher_foreground = 2131623938;
        public static int ic_launcher_round = 2131623939;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int navigation_graph = 2131689472;

        private navigation() {
        }
    }

    public static final class raw {
        public static int lottie_loading_black = 2131820547;
        public static int lottie_loading_ds = 2131820548;
        public static int lottie_loading_white = 2131820549;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131886108;
        public static int change_basepath_dialog_accept_button = 2131886119;
        public static int change_basepath_dialog_copy_int_button = 2131886120;
        public static int change_basepath_dialog_hint = 2131886121;
        public static int change_basepath_dialog_restore_button = 2131886122;
        public static int change_basepath_dialog_title = 2131886123;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886129;
        public static int confirmation_back = 2131886171;
        public static int confirmation_description = 2131886172;
        public static int confirmation_title = 2131886173;
        public static int default_web_client_id = 2131886175;
        public static int edition_selection = 2131886355;
        public static int error_birthday_empty = 2131886356;
        public static int error_dialog_message_access_account = 2131886357;
        public static int error_dialog_message_create_account = 2131886358;
        public static int error_dialog_message_download_newspaper = 2131886359;
        public static int error_dialog_message_general = 2131886360;
        public static int error_dialog_title_access_account = 2131886361;
        public static int error_dialog_title_create_account = 2131886362;
        public static int error_dialog_title_download_newspaper = 2131886363;
        public static int error_dialog_title_general = 2131886364;
        public static int error_email_empty = 2131886365;
        public static int error_email_invalid = 2131886366;
        public static int error_name_empty = 2131886368;
        public static int error_password_empty = 2131886369;
        public static int error_password_invalid = 2131886370;
        public static int error_phone_empty = 2131886371;
        public static int error_phone_invalid = 2131886372;
        public static int error_surname_empty = 2131886373;
        public static int firebase_database_url = 2131886382;
        public static int gcm_defaultSenderId = 2131886383;
        public static int general_accept = 2131886384;
        public static int general_back = 2131886385;
        public static int google_api_key = 2131886386;
        public static int google_app_id = 2131886387;
        public static int google_crash_reporting_api_key = 2131886388;
        public static int google_storage_bucket = 2131886390;
        public static int image_error_loading = 2131886393;
        public static int lightbox_accept = 2131886396;
        public static int lightbox_ara_mateix = 2131886397;
        public static int lightbox_cerca = 2131886398;
        public static int lightbox_descrobreix = 2131886399;
        public static int lightbox_main = 2131886400;
        public static int lightbox_profile = 2131886401;
        public static int lightbox_title = 2131886402;
        public static int login_email_access = 2131886407;
        public static int login_email_address = 2131886408;
        public static int login_email_password = 2131886409;
        public static int login_email_password_forgotten = 2131886410;
        public static int login_email_title = 2131886411;
        public static int login_recovery_button = 2131886412;
        public static int login_recovery_confirmation_button = 2131886413;
        public static int login_recovery_confirmation_description = 2131886414;
        public static int login_recovery_confirmation_title = 2131886415;
        public static int login_recovery_description = 2131886416;
        public static int login_recovery_title = 2131886417;
        public static int login_validation_back = 2131886418;
        public static int login_validation_button = 2131886419;
        public static int login_validation_description = 2131886420;
        public static int login_validation_title = 2131886421;
        public static int loginsocial_access = 2131886422;
        public static int loginsocial_email = 2131886423;
        public static int loginsocial_email_access = 2131886424;
        public static int loginsocial_facebook = 2131886425;
        public static int loginsocial_google = 2131886426;
        public static int loginsocial_login_alternative = 2131886427;
        public static int loginsocial_title = 2131886428;
        public static int menu_bottom_discover = 2131886464;
        public static int menu_bottom_main = 2131886465;
        public static int menu_bottom_profile_logged_in = 2131886466;
        public static int menu_bottom_profile_not_logged_in = 2131886467;
        public static int menu_bottom_recent = 2131886468;
        public static int menu_bottom_search = 2131886469;
        public static int menu_toolbar_save = 2131886470;
        public static int menu_toolbar_share = 2131886471;
        public static int newspaper_delete_cancel = 2131886510;
        public static int newspaper_delete_delete = 2131886511;
        public static int newspaper_delete_description = 2131886512;
        public static int newspaper_delete_title = 2131886513;
        public static int newspaper_download_finished_continue = 2131886514;
        public static int newspaper_download_finished_description = 2131886515;
        public static int newspaper_download_finished_title = 2131886516;
        public static int newspaper_download_start_cancel = 2131886517;
        public static int newspaper_download_start_description = 2131886518;
        public static int newspaper_download_start_download = 2131886519;
        public static int newspaper_download_start_title = 2131886520;
        public static int newspaper_downloaded_delete_all = 2131886521;
        public static int newspaper_downloaded_empty = 2131886522;
        public static int newspaper_downloaded_size = 2131886523;
        public static int newspaper_downloaded_toolbar_title = 2131886524;
        public static int no_connection_button_newspapers = 2131886525;
        public static int no_connection_button_try_again = 2131886526;
        public static int no_connection_subtitle = 2131886527;
        public static int no_connection_title = 2131886528;
        public static int onboarding_login_create = 2131886532;
        public static int onboarding_login_no_account = 2131886533;
        public static int onboarding_login_title = 2131886534;
        public static int onboarding_signup_create = 2131886535;
        public static int onboarding_signup_description = 2131886536;
        public static int onboarding_signup_no_account = 2131886537;
        public static int onboarding_signup_title = 2131886538;
        public static int onboarding_subscription_create = 2131886539;
        public static int onboarding_subscription_description = 2131886540;
        public static int onboarding_subscription_no_account = 2131886541;
        public static int onboarding_subscription_title = 2131886542;
        public static int profile_icon_description = 2131886552;
        public static int project_id = 2131886553;
        public static int registar_validation_button = 2131886554;
        public static int register_access = 2131886555;
        public static int register_description = 2131886556;
        public static int register_email_address = 2131886557;
        public static int register_email_birthday = 2131886558;
        public static int register_email_create = 2131886559;
        public static int register_email_mail_description = 2131886560;
        public static int register_email_name = 2131886561;
        public static int register_email_password = 2131886562;
        public static int register_email_password_description = 2131886563;
        public static int register_email_surname = 2131886564;
        public static int register_email_title = 2131886565;
        public static int register_phone = 2131886566;
        public static int register_phone_bottom_title = 2131886567;
        public static int register_phone_confirmation_button = 2131886568;
        public static int register_phone_confirmation_title = 2131886569;
        public static int register_phone_description = 2131886570;
        public static int register_phone_send = 2131886571;
        public static int register_phone_subtitle = 2131886572;
        public static int register_phone_subtitle2 = 2131886573;
        public static int register_phone_title = 2131886574;
        public static int register_phone_video = 2131886575;
        public static int register_policy_link = 2131886576;
        public static int register_policy_prefix = 2131886577;
        public static int register_policy_suffix = 2131886578;
        public static int register_title = 2131886579;
        public static int register_toolbar_title = 2131886580;
        public static int register_validation_description = 2131886581;
        public static int register_validation_title = 2131886582;
        public static int search_editable = 2131886583;
        public static int select_font_example_letter = 2131886585;
        public static int select_font_example_text = 2131886586;
        public static int select_font_example_title = 2131886587;
        public static int select_font_title = 2131886588;
        public static int select_font_toolbar_title = 2131886589;
        public static int title_notifications = 2131886595;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131951624;
        public static int AppTheme_TextInputLayout_OutlinedBox = 2131951625;
        public static int AppTheme_ThemeOverlay_TextInputEditText_OutlinedBox = 2131951626;
        public static int AraActionBarStyle = 2131951627;
        public static int AraActionBarTitleTextStyle = 2131951628;
        public static int BoldTextStyle = 2131951891;
        public static int BottomNavigation_ActiveItemTextAppearance = 2131951892;
        public static int BottomNavigation_InactiveTextAppearance = 2131951893;
        public static int BottomNavigation_ItemTextAppearance = 2131951894;
        public static int ButtonLoginStyle = 2131951895;
        public static int ButtonOverflowStyle = 2131951896;
        public static int ButtonStyle = 2131951897;
        public static int ButtonStyle2 = 2131951898;
        public static int DefaultTextNarrowBoldTitleStyle = 2131951902;
        public static int DefaultTextStyle = 2131951903;
        public static int LightTextNarrowBookSmallStyle = 2131951946;
        public static int LightTextStyle = 2131951947;
        public static int LightTextStyleMedium = 2131951948;
        public static int MenuBackgroundStyle = 2131951968;
        public static int MenuHighlightBackgroundStyle = 2131951969;
        public static int MenuOverflowStyle = 2131951970;
        public static int Separator = 2131952033;
        public static int Toolbar_Arrow = 2131952421;
        public static int Toolbar_TitleTextAppereance = 2131952422;

        private style() {
        }
    }

    public static final class xml {
        public static int file_paths = 2132082688;

        private xml() {
        }
    }

    private R() {
    }
}

/*
 * Groups analytics identifiers as string constants: three tracking ids, an EventNames tree whose
 * nested interfaces mostly pair one screen, popup or notification name with related labels, and a
 * flat AnalyticsKeys list of screen names. Every field is implicitly public static final and every
 * nested interface implicitly static, with no methods or state. Many literals repeat across groups
 * and between EventNames and AnalyticsKeys, but each is a separate literal, so editing one copy
 * leaves the others unchanged.
 */
package unnamed;

public interface TrackingConstants {
	/**
	 * Strings initialized with literals are compile-time constants that javac copies into each
	 * class reading them, so after a change here those classes need recompiling or they keep the
	 * old text; TRACKING_ID and TRACKING_ID_BACKUP hold the identical string, so picking either
	 * yields the same id.
	 */
	String TRACKING_ID = "UA-00000000-1";

	/**
	 * Its value differs from the other two, so it is the only one of the three that yields a
	 * different string.
	 */
	String TRACKING_ID_SECONDARY = "UA-00000000-2";

	String TRACKING_ID_BACKUP = "UA-00000000-1";

	/**
	 * Callers reach a value by its full path, such as EventNames.PremiumCameraGif.startAction;
	 * short labels such as Close or Cancel recur in many groups, and only that path tells the
	 * copies apart.
	 */
	interface EventNames {

		/**
		 * The Premium groups call their name field screen; here it holds the same literal as
		 * AnalyticsKeys.premiumGifCompletePop.
		 */
		interface PremiumGifCompletePopup {
			String screen = "Premium_gif_complt_pop";
			String closeAction = "Close";
			String gifPlayAction = "Gif_play";
			String gifListAction = "Gif_list";
			String gifDeleteAction = "Gif_delete";
		}

		/**
		 * startAction and stopAction hold the same strings as in PremiumScreenGif, so those labels
		 * cannot show which group produced them; only screen differs.
		 */
		interface PremiumCameraGif {
			String screen = "Premium_camera_gif";
			String startAction = "Gif_start";
			String pauseAction = "Gif_pause";
			String restartAction = "Gif_restart";
			String stopAction = "Gif_stop";
		}

		/**
		 * Holds the start and stop labels of PremiumCameraGif without pause and restart; screen
		 * equals AnalyticsKeys.premiumScreenGif.
		 */
		interface PremiumScreenGif {
			String screen = "Premium_screen_gif";
			String startAction = "Gif_start";
			String stopAction = "Gif_stop";
		}

		/**
		 * closeAction and helpAction recur with the same strings in PremiumGuideAfter and
		 * PremiumGuideAfterCancel, while upgradeAction and comingSoonAction occur only here.
		 */
		interface PremiumGuideBefore {
			String screen = "Premium_guide_before";
			String closeAction = "Close";
			String helpAction = "Help";
			String upgradeAction = "Premium_upgrade";
			String comingSoonAction = "Coming_soon";
		}

		/**
		 * Shares closeAction, helpAction, noAdsAction, watermarkRemoveAction and
		 * myWatermarkAction, value for value, with PremiumGuideAfterCancel; the two differ only in
		 * gifAircircleAction here versus extendPremiumAction there.
		 */
		interface PremiumGuideAfter {
			String screen = "Premium_guide_after";
			String closeAction = "Close";
			String helpAction = "Help";
			String noAdsAction = "Go_no_ads";
			String watermarkRemoveAction = "Go_watermark_remove";
			String myWatermarkAction = "Go_my_watermark";
			String gifAircircleAction = "Go_gif_aircircle";
		}

		interface PremiumGuideAfterCancel {
			String screen = "Premium_guide_after_cancel";
			String closeAction = "Close";
			String helpAction = "Help";
			String noAdsAction = "Go_no_ads";
			String watermarkRemoveAction = "Go_watermark_remove";
			String myWatermarkAction = "Go_my_watermark";
			/**
			 * Same literal as PremiumEnd.extendPremiumAction, so only the screen value beside it
			 * separates the two.
			 */
			String extendPremiumAction = "Extend_premium";
		}

		interface PremiumPaymentPopup {
			String screen = "Premium_payment_pop";
			String closeAction = "Close";
			String continueAction = "Continue";
		}

		/**
		 * Repeats closeAction and continueAction of PremiumPaymentPopup and adds trialAction; its
		 * screen string has no match in AnalyticsKeys, unlike PremiumPaymentPopup's, which equals
		 * premiumPaymentPop.
		 */
		interface PremiumPaymentTrialPopup {
			String screen = "Premium_payment_trial_pop";
			String closeAction = "Close";
			String continueAction = "Continue";
			String trialAction = "Trial";
		}

		/**
		 * Declares only a screen value, equal to AnalyticsKeys.premiumEnd6Noti; PremiumEndNoti
		 * below adds a runAction label.
		 */
		interface PremiumEnd6Noti {
			String screen = "Premium_end_6_noti";
		}

		interface PremiumEndNoti {
			String screen = "Premium_end_noti";
			String runAction = "Run";
		}

		interface PremiumEnd {
			String screen = "Premium_end";
			String closeAction = "Close";
			String extendPremiumAction = "Extend_premium";
		}

		/**
		 * videoPlayAction and videoDeleteAction hold the strings of RecCompletePopup.videoPlay and
		 * videoDelete, and videoListAction equals AnalyticsKeys.videoList.
		 */
		interface PremiumRecCompletePopup {
			String screen = "Premium_rec_complt_pop";
			String closeAction = "Close";
			String videoPlayAction = "Video_play";
			String videoListAction = "Video_list";
			String videoDeleteAction = "Video_delete";
		}

		interface WatermarkSharePopup {
			String screen = "Watermark_share_pop";
			String closeAction = "Close";
			String shareAction = "Share";
			String noSharePremiumAction = "No_share_premium";
		}

		/**
		 * screen equals AnalyticsKeys.premiumWatermarkPop, just as WatermarkSharePopup.screen
		 * above equals AnalyticsKeys.watermarkSharePop.
		 */
		interface PremiumWatermarkPopup {
			String screen = "Premium_watermark_pop";
			String closeAction = "Close";
			String learnPremiumAction = "Learn_premium";
			String shareFriendFreeAction = "Share_friend_free";
		}

		/**
		 * Its screen value has no counterpart among the AnalyticsKeys constants, and its five
		 * other labels appear in no other group.
		 */
		interface MobizenStar {
			String screen = "Mobizen_star";
			String recommendAction = "Recommend";
			String mostRecordedAction = "Most_recorded";
			String sponsorAction = "Sponsor";
			String reviewAction = "Review";
			String popularAction = "Popular";
		}

		/**
		 * Rather than a screen name, this group pairs enableValue and disableValue, which hold the
		 * same strings as CleanMode2.enable and disable, with six further names.
		 */
		interface AdsSetting {
			String enableValue = "Enable";
			String disableValue = "Disable";
			String adsSettingValue = "Ads_setting_value";
			String recCompletePopupAds = "Rec_complt_pop_ads";
			String pushAds = "Push_ads";
			String promotionPopupAds = "Promotion_pop_ads";
			String etcAds = "Etc_ads";
			String mobizenStarAds = "Mobizen_star_ads";
		}

		/**
		 * aboutAds equals SettingMenu.aboutAds, and adsWhy and adsRemoveBefore equal the
		 * AnalyticsKeys fields of the same names; AnalyticsKeys.adsRemoveAfter has no match here.
		 */
		interface AdsInfo {
			String aboutAds = "About_ads";
			String adsWhy = "Ads_why";
			String adsRemoveBefore = "Ads_remove_befoe";
		}

		/**
		 * StarHot and StarNew both declare starTab with one shared string, and their first fields
		 * equal AnalyticsKeys.starHot and starNew.
		 */
		interface StarHot {
			String starHot = "Star_hot";
			String starTab = "Star_tab";
		}

		interface StarNew {
			String starNew = "Star_new";
			String starTab = "Star_tab";
			String videoSound = "Video_sound";
			String gameAd = "Game_ad";
		}

		/**
		 * promotionPop equals AnalyticsKeys.promotionPop, while AnalyticsKeys.promotionPopAd is a
		 * different string found in no EventNames group.
		 */
		interface PromotionPopup {
			String promotionPop = "Promotion_pop";
			String closeAction = "Close";
			String dismissCloseAction = "Dismiss_Close";
			String promotionContents = "Promotion_contents";
		}

		/**
		 * Of the twelve names after recSettingValue, resolution, imageQuality and fps equal the
		 * RecordQuality fields, cleanMode through recordTime equal the SettingMenu fields, and
		 * storagePath has no counterpart.
		 */
		interface RecSettingValue {
			String recSettingValue = "Rec_setting_value";

			String resolution = "Resolution";
			String imageQuality = "Image_quality";
			String fps = "FPS";
			String cleanMode = "Clean_mode";
			String audio = "Audio";
			String aircircleOption = "Aircircle_option";
			String frontCamera = "Front_camera";
			String watermark = "Watermark";
			String countdown = "Countdown";
			String touchGesture = "Touch_gesture";
			String recordTime = "Record_time";
			String storagePath = "Storage_path";
		}

		interface ProjectionPopup {
			String projectionPop = "Projection_pop";
			String detail = "Detail";
			String ok = "Ok";
		}

		/**
		 * OptionalUpdatePopup and ForceUpdatePopup share update; the optional one has later where
		 * the forced one has end, and both popup names equal their AnalyticsKeys entries.
		 */
		interface OptionalUpdatePopup {
			String optionalUpdatePop = "Optional_update_pop";
			String later = "Later";
			String update = "Update";
		}

		interface ForceUpdatePopup {
			String forceUpdatePop = "Force_update_pop";
			String end = "End";
			String update = "Update";
		}

		/**
		 * Groups with a lowercase close field use the same string as the Premium groups'
		 * closeAction; only the field naming differs.
		 */
		interface UserImageChangePopup {
			String userImageChangePop = "User_image_change_pop";
			String close = "Close";
			String androidCamera = "Android_camera";
			String androidPicture = "Android_picture";
		}

		/**
		 * The editor, simple-wizard, wizard, booster and engine stop popups all pair stop with
		 * cancel using the same two strings, so only the popup name tells these labels apart.
		 */
		interface EditorStopPopup {
			String editorStopPop = "Editor_stop_pop";
			String stop = "Stop";
			String cancel = "Cancel";
		}

		/**
		 * stop and cancel reuse the common strings and apply matches UserImageEdit.apply, while
		 * volControl, bgmControl and prelisten appear in no other group.
		 */
		interface VolControlPopup {
			String volControlPop = "Vol_control_pop";
			String volControl = "Vol_control";
			String bgmControl = "Bgm_control";
			String prelisten = "Prelisten";
			String stop = "Stop";
			String apply = "Apply";
			String cancel = "Cancel";
		}

		/**
		 * ImageDeletePopup and VideoDeletePopup declare the same delete and cancel strings, and
		 * ImageSharePopup and VideoSharePopup likewise share shareApp and cancel.
		 */
		interface ImageDeletePopup {
			String imageDeletePop = "Image_delete_pop";
			String delete = "Delete";
			String cancel = "Cancel";
		}

		interface ImageSharePopup {
			String imageSharePop = "Image_share_pop";
			String shareApp = "Share_app";
			String cancel = "Cancel";
		}

		interface VideoDeletePopup {
			String videoDeletePop = "Video_delete_pop";
			String delete = "Delete";
			String cancel = "Cancel";
		}

		interface VideoSharePopup {
			String videoSharePop = "Video_share_pop";
			String shareApp = "Share_app";
			String cancel = "Cancel";
		}

		interface VideoNamePopup {
			String videoNamePop = "Video_name_pop";
			String clear = "Clear";
			String change = "Change";
			String cancel = "Cancel";
		}

		/**
		 * rate holds the same string as WatermarkPopup.rate, and later the same as
		 * OptionalUpdatePopup.later.
		 */
		interface RecRatePopup {
			String recRatePop = "Rec_rate_pop";
			String rate = "Rate";
			String later = "Later";
		}

		/**
		 * recCompletePop equals AnalyticsKeys.recCompletePop, and videoPlay and videoDelete equal
		 * the labels of the same names in VideoList and VideoSelect.
		 */
		interface RecCompletePopup {
			String recCompletePop = "Rec_complt_pop";
			String videoPlay = "Video_play";
			String edit = "Edit";
			String close = "Close";
			String videoDelete = "Video_delete";
			String gameduckInstall = "Gameduck_install";
			String gameduckPosting = "Gameduck_posting";
		}

		interface CapBoosterPopup {
			String capBoosterPop = "Cap_booster_pop";
			String start = "Start";
			String cancel = "Cancel";
		}

		/**
		 * Adds detail to the start and cancel of CapBoosterPopup, whereas CapEnginePopup and
		 * RecEnginePopup both carry install, cancel and detail.
		 */
		interface RecBoosterPopup {
			String recBoosterPop = "Rec_booster_pop";
			String start = "Start";
			String cancel = "Cancel";
			String detail = "Detail";
		}

		interface CapEnginePopup {
			String capEnginePop = "Cap_engine_pop";
			String install = "Install";
			String cancel = "Cancel";
			String detail = "Detail";
		}

		interface RecEnginePopup {
			String recEnginePop = "Rec_engine_pop";
			String install = "Install";
			String cancel = "Cancel";
			String detail = "Detail";
		}

		/**
		 * report and noReport hold the same strings as in WizardTuto4; this popup alone adds
		 * cancel.
		 */
		interface WizardReportPopup {
			String wizardReportPop = "Wizard_report_pop";
			String report = "Report";
			String noReport = "No_report";
			String cancel = "Cancel";
		}

		interface SimpleWizardStopPopup {
			String simpleWizardStopPop = "Simple_wizard_stop_pop";
			String stop = "Stop";
			String cancel = "Cancel";
		}

		interface WizardStopPopup {
			String wizardStopPop = "Wizard_stop_pop";
			String stop = "Stop";
			String cancel = "Cancel";
		}

		/**
		 * Wizard steps are declared from 5 down to 1 and booster steps from 6 down to 1, an order
		 * with no effect on interface constants; each step name equals an AnalyticsKeys entry.
		 */
		interface WizardTuto5 {
			String wizardTuto5Promise = "Wizard_tuto_5_promise";
			String promise = "Promise";
		}

		interface WizardTuto4 {
			String wizardTuto4Report = "Wizard_tuto_4_report";
			String report = "Report";
			String noReport = "No_report";
		}

		interface WizardTuto3 {
			String wizardTuto3Complt = "Wizard_tuto_3_complt";
			String complete = "Complete";
		}

		interface WizardTuto2 {
			String wizardTuto2Use = "Wizard_tuto_2_use";
			String stop = "Stop";
		}

		interface WizardTuto1 {
			String wizardTuto1Recall = "Wizard_tuto_1_recall";
			String wizardStart = "Wizard_start";
			String detail = "Detail";
			String stop = "Stop";
		}

		interface DebugCheckPopup {
			String debugCheckPop = "Debug_check_pop";
			String check = "Check";
			String cancel = "Cancel";
		}

		interface BoosterStopPopup {
			String boosterStopPop = "Booster_stop_pop";
			String stop = "Stop";
			String cancel = "Cancel";
		}

		/**
		 * The final booster step has only complete, while stop appears in every booster step from
		 * 1 to 5.
		 */
		interface BoosterTuto6 {
			String boosterTuto6Complt = "Booster_tuto_6_complt";
			String complete = "Complete";
		}

		interface BoosterTuto5 {
			String boosterTuto5PCgo = "Booster_tuto_5_PCgo";
			String yes = "Yes";
			String stop = "Stop";
		}

		interface BoosterTuto4 {
			String boosterTuto4PCengine = "Booster_tuto_4_PCengine";
			String pcEngineComplete = "PCengine_complete";
			String stop = "Stop";
		}

		interface BoosterTuto3 {
			String boosterTuto3Debug = "Booster_tuto_3_debug";
			String debugCheck = "Debug_check";
			String swape = "Swape";
			String stop = "Stop";
		}

		interface BoosterTuto2 {
			String boosterTuto2PC = "Booster_tuto_2_PC";
			String yes = "Yes";
			String no = "No";
			String stop = "Stop";
		}

		interface BoosterTuto1 {
			String boosterTuto1Start = "Booster_tuto_1_start";
			String boosterStart = "Booster_start";
			String stop = "Stop";
			String detail = "Detail";
		}

		interface EngineStopPopup {
			String engineStopPop = "Engine_stop_pop";
			String stop = "Stop";
			String cancel = "Cancel";
		}

		/**
		 * recEngineTuto equals AnalyticsKeys.recEngineTuto, and recEngineInstall is a different
		 * string from RecEnginePopup.install.
		 */
		interface RecEngineTuto {
			String recEngineTuto = "Rec_engine_tuto";
			String recEngineInstall = "Rec_engine_install";
			String detail = "Detail";
			String stop = "Stop";
		}

		/**
		 * Has no single name field; editorList, editorRec and editorShortcut equal their
		 * AnalyticsKeys fields, while editorNotification appears nowhere in AnalyticsKeys.
		 */
		interface EditorMain {
			String editorList = "Editor_list";
			String editorRec = "Editor_rec";
			String editorShortcut = "Editor_shortcut";
			String editorNotification = "Editor_notification";
			String close = "Close";
			String videoPlay = "Video_play";
			String videoStop = "Video_stop";
			String sound = "Sound";
			String split = "Split";
			String extract = "Extract";
			String complete = "Complete";
			String videoAdd = "Video_add";
			String introAdd = "Intro_add";
			String outroAdd = "Outro_add";
			String introSelect = "Intro_select";
			String outroSelect = "Outro_select";
		}

		/**
		 * WatermarkPopup and FrontCameraPopup each open with a name equal to the matching
		 * RecSettingValue and SettingMenu field, then share close and able.
		 */
		interface WatermarkPopup {
			String watermark = "Watermark";
			String close = "Close";
			String able = "Able";
			String share = "Share";
			String rate = "Rate";
			String gameduckInstall = "Gameduck_install";
		}

		interface FrontCameraPopup {
			String frontCamera = "Front_camera";
			String close = "Close";
			String able = "Able";
			String shape = "Shape";
			String size = "Size";
			String cameraClose = "Camera_close";
		}

		interface UserImageEdit {
			String userImageEdit = "User_image_edit";
			String close = "Close";
			String apply = "Apply";
		}

		/**
		 * aircircleOption holds the same string as RecSettingValue.aircircleOption,
		 * SettingMenu.aircircleOption and AnalyticsKeys.aircircleOption.
		 */
		interface AircircleOption {
			String aircircleOption = "Aircircle_option";
			String close = "Close";
			String aircircleLogo = "Aircircle_logo";

			String transparency = "Transparency";

			String aircircleUserImage = "Aircircle_user_image";
			String userImageChange = "User_image_change";
			String userImageSize = "User_image_size";
		}

		/**
		 * cleanMode equals RecSettingValue.cleanMode, and enable and disable equal
		 * AdsSetting.enableValue and disableValue.
		 */
		interface CleanMode2 {
			String cleanMode = "Clean_mode";
			String enable = "Enable";
			String disable = "Disable";
			String detail = "Detail";
		}

		/**
		 * recordQuality equals AnalyticsKeys.recordQuality, while SettingMenu.quality holds a
		 * different string.
		 */
		interface RecordQuality {
			String recordQuality = "Record_quality";
			String close = "Close";
			String resolution = "Resolution";
			String imageQuality = "Image_quality";
			String fps = "FPS";
			String qualitySettingTip = "Quality_setting_tip";
		}

		/**
		 * At 23 fields the largest EventNames group; menuMove shares its string with
		 * ContentsList.menuMove, and aboutAds with AdsInfo.aboutAds.
		 */
		interface SettingMenu {
			String setting = "Setting";
			String close = "Close";
			String menuMove = "Menu_move";
			String quality = "Quality";
			String wizard = "Wizard";
			String cleanMode = "Clean_mode";
			String audio = "Audio";
			String aircircleOption = "Aircircle_option";
			String frontCamera = "Front_camera";
			String watermark = "Watermark";
			String countdown = "Countdown";
			String touchGesture = "Touch_gesture";
			String recordTime = "Record_time";
			String editorIconAdd = "Editor_icon_add";
			String editorRun = "Editor_run";
			String appVersion = "App_version";
			String support = "Support";
			String aboutAds = "About_ads";
			String settingAds = "Setting_ads";
			String youtubeSubscription = "Youtube_subscription";
			String settingTip = "Setting_tip";
			String premiumMobizen = "Premium_mobizen";
			String premiumMobizenTrialBanner = "Premium_mobizen_trial_banner";
		}

		interface ImageSelect {
			String imageSelect = "Image_select";
			String close = "Close";
			String imageShare = "Image_share";
			String imageDelete = "Image_delete";
		}

		/**
		 * ImageList and VideoList share contentsTab with one string.
		 */
		interface ImageList {
			String imageList = "Image_list";
			String contentsTab = "Contents_tab";
			String imageView = "Image_view";
			String imageShare = "Image_share";
			String imageDelete = "Image_delete";
			String imageSelectItem = "Image_select_item";
		}

		interface VideoSelect {
			String videoSelect = "Video_select";
			String close = "Close";
			String videoPlay = "Video_play";
			String videoName = "Video_name";
			String videoEditor = "Video_editor";
			String videoShare = "Video_share";
			String videoDelete = "Video_delete";
		}

		/**
		 * Has every VideoSelect label except close, plus contentsTab and four labels of its own.
		 */
		interface VideoList {
			String videoList = "Video_list";
			String contentsTab = "Contents_tab";
			String videoPlay = "Video_play";
			String videoName = "Video_name";
			String videoEditor = "Video_editor";
			String videoShare = "Video_share";
			String videoDelete = "Video_delete";
			String videoInfo = "Video_info";
			String videoSelectItem = "Video_select_item";
			String videoAds = "Video_ads";
			String videoTip = "Video_tip";
		}

		interface ContentsList {
			String contentsList = "Contents_list";
			String close = "Close";
			String menuMove = "Menu_move";
		}

		/**
		 * ExtractNotification and CaptureNotification differ only in their first string;
		 * imageViewNoti, imageShare and imageDelete hold the same values in both.
		 */
		interface ExtractNotification {
			String extractNotification = "Extract_notification";

			String imageViewNoti = "Image_view_noti";

			String imageShare = "Image_share";
			String imageDelete = "Image_delete";
		}

		interface CaptureNotification {
			String captureNotification = "Capture_notification";

			String imageViewNoti = "Image_view_noti";

			String imageShare = "Image_share";
			String imageDelete = "Image_delete";
		}

		interface RecStopNotification {
			String recStopNotification = "Rec_stop_notification";

			String videoPlayNoti = "Video_play_noti";

			String videoEditor = "Video_editor";
			String videoShare = "Video_share";
			String videoDelete = "Video_delete";
		}

		/**
		 * Each notification group keeps a label ending in _noti apart from the plain one, as
		 * recRestartNoti and recRestart here, so the two strings never compare equal.
		 */
		interface RecPauseNotification {
			String recPauseNotification = "Rec_pause_notification";

			String recRestartNoti = "Rec_restart_noti";

			String recStop = "Rec_stop";
			String recRestart = "Rec_restart";
		}

		interface RecStartNotification {
			String recStartNotification = "Rec_start_notification";

			String recStopNoti = "Rec_stop_noti";

			String recStop = "Rec_stop";
			String recPause = "Rec_pause";
		}

		/**
		 * recStart, capture and aircircleClose repeat the strings of the same names in Aircircle
		 * below.
		 */
		interface AircircleOpenNotification {
			String aircircleOpenNotification = "Aircircle_open_notification";

			String recStartNoti = "Rec_start_noti";

			String recStart = "Rec_start";
			String capture = "Capture";
			String aircircleClose = "Aircircle_close";
		}

		/**
		 * recStart, recPause, recRestart, recStop, aircircleOpen and aircircleClose equal the
		 * AnalyticsKeys fields of those names.
		 */
		interface Aircircle {
			String aircircle = "Aircircle";
			String aircircleOpen = "Aircircle_open";
			String recStart = "Rec_start";
			String recPause = "Rec_pause";
			String recRestart = "Rec_restart";
			String recStop = "Rec_stop";
			String capture = "Capture";
			String captureRec = "Capture_rec";
			String aircircleClose = "Aircircle_close";
			String circlemenu = "Circlemenu";
			String premiumGifStart = "Premium_gif_start";
		}
	}

	/**
	 * Entries are interleaved rather than grouped; many equal an EventNames name field, but some,
	 * such as welcome, errorPop, coachmark1 to coachmark4 and promotionPopAd, appear only here.
	 */
	interface AnalyticsKeys {
		String coachmark4 = "Coachmark_4";

		String adsRemoveAfter = "Ads_remove_after";

		String aircircleOpen = "Aircircle_open";

		String premiumRecCompletePop = "Premium_rec_complt_pop";

		String recStart = "Rec_start";

		String premiumWatermarkPop = "Premium_watermark_pop";

		String recPause = "Rec_pause";

		String watermarkSharePop = "Watermark_share_pop";

		String recRestart = "Rec_restart";

		String premiumGuideBefore = "Premium_guide_before";

		String recStop = "Rec_stop";

		String premiumGuideAfter = "Premium_guide_after";

		String aircircleClose = "Aircircle_close";

		String premiumGuideAfterCancel = "Premium_guide_after_cancel";

		String recCompletePop = "Rec_complt_pop";

		String premiumPaymentPop = "Premium_payment_pop";

		String recRatePop = "Rec_rate_pop";

		String premiumEnd6Noti = "Premium_end_6_noti";

		String projectionPop = "Projection_pop";

		String premiumEndNoti = "Premium_end_noti";

		/**
		 * recStoragePop, capStoragePop, recLimitPop and the other result popups around them have
		 * no EventNames group.
		 */
		String recStoragePop = "Rec_storage_pop";

		String premiumEnd = "Premium_end";

		String recLimitPop = "Rec_limit_pop";

		String premiumScreenGif = "Premium_screen_gif";

		String recCopytightPop = "Rec_copytight_pop";

		String premiumCameraGif = "Premium_camera_gif";

		String recNoAudioPop = "Rec_no_audio_pop";

		String premiumGifCompletePop = "Premium_gif_complt_pop";

		String recNoFilePop = "Rec_no_file_pop";

		String capStoragePop = "Cap_storage_pop";

		String capCopytightPop = "Cap_copytight_pop";

		String errorPop = "Error_pop";

		String forceUpdatePop = "Force_update_pop";

		String optionalUpdatePop = "Optional_update_pop";

		String videoList = "Video_list";

		String videoSelect = "Video_select";

		String videoNamePop = "Video_name_pop";

		String videoSharePop = "Video_share_pop";

		String videoDeletePop = "Video_delete_pop";

		String imageList = "Image_list";

		String welcome = "Welcome";

		String imageSelect = "Image_select";

		String recEngineTuto = "Rec_engine_tuto";

		String imageSharePop = "Image_share_pop";

		String engineStopPop = "Engine_stop_pop";

		String imageDeletePop = "Image_delete_pop";

		String boosterTuto1Start = "Booster_tuto_1_start";

		String editorList = "Editor_list";

		String boosterTuto2PC = "Booster_tuto_2_PC";

		String editorRec = "Editor_rec";

		String boosterTuto3Debug = "Booster_tuto_3_debug";

		String editorShortcut = "Editor_shortcut";

		String boosterTuto4PCengine = "Booster_tuto_4_PCengine";

		String editorSettingShortcut = "Editor_setting_shortcut";

		String boosterTuto5PCgo = "Booster_tuto_5_PCgo";

		String editorVideoSelect = "Editor_video_select";

		String boosterTuto6Complt = "Booster_tuto_6_complt";

		String volControlPop = "Vol_control_pop";

		String boosterStopPop = "Booster_stop_pop";

		String editorStopPop = "Editor_stop_pop";

		String debugCheckPop = "Debug_check_pop";

		String setting = "Setting";

		String simpleWizard = "Simple_wizard";

		String recordQuality = "Record_quality";

		String wizardTuto1Recall = "Wizard_tuto_1_recall";

		String aircircleOption = "Aircircle_option";

		String wizardTuto2Use = "Wizard_tuto_2_use";

		String frontCamera = "Front_camera";

		String wizardTuto3Complt = "Wizard_tuto_3_complt";

		String watermark = "Watermark";

		String wizardTuto4Report = "Wizard_tuto_4_report";

		String userImageEdit = "User_image_edit";

		String wizardTuto5Promise = "Wizard_tuto_5_promise";

		String userImageChangePop = "User_image_change_pop";

		String wizardStopPop = "Wizard_stop_pop";

		/**
		 * systemResponseDelayPop and unsuitResolutionPop likewise have no EventNames group.
		 */
		String systemResponseDelayPop = "System_response_delay_pop";

		String wizardReportPop = "Wizard_report_pop";

		String unsuitResolutionPop = "Unsuit_resolution_pop";

		String recEnginePop = "Rec_engine_pop";

		String simpleWizardStopPop = "Simple_wizard_stop_pop";

		String capEnginePop = "Cap_engine_pop";

		String promotionPop = "Promotion_pop";

		String recBoosterPop = "Rec_booster_pop";

		String promotionPopAd = "Promotion_pop_ad";

		String capBoosterPop = "Cap_booster_pop";

		String starNew = "Star_new";

		String coachmark1 = "Coachmark_1";

		String starHot = "Star_hot";

		String coachmark2 = "Coachmark_2";

		String adsWhy = "Ads_why";

		String coachmark3 = "Coachmark_3";

		/**
		 * Same literal as EventNames.AdsInfo.adsRemoveBefore; being separate literals, the two
		 * stay equal only if an edit is made in both.
		 */
		String adsRemoveBefore = "Ads_remove_befoe";
	}
}

/*
 * A started service that sends each incoming intent, by its action, to one of three handlers: one
 * passes a push message to the push handler, one registers a recorded file with the external media
 * scanner, and one chooses which post-recording popup or rating dialog to show. It cannot be
 * bound. The only state kept across calls is the last record-complete popup, which a later
 * show-popup request updates in place while it is still on screen. The show-popup path also sends
 * the current recording settings to analytics whenever the completed count is a multiple of ten.
 */
package com.raltetix.mobizen.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.raltetix.mobizen.core.client.dto.RecordRequestOption;

import java.io.File;
import java.util.HashMap;

import unnamed.ActivityDialogBuilder;
import unnamed.AdSettings;
import unnamed.Analytics;
import unnamed.AppSettings2;
import unnamed.AudioDeviceChecker;
import unnamed.ExternalMediaScanner;
import unnamed.Logger2;
import androidx.annotation.Nullable;
import unnamed.PushHandler;
import unnamed.RateDialog;
import unnamed.RecordCompletePopup;
import unnamed.ServiceLocator;
import unnamed.RatePreferences;
import unnamed.Tracker2;
import unnamed.VideoCompleteDialog;

public class IntentService extends Service {
	/**
	 * These action strings are matched in onStartCommand, and each selects one handler.
	 */
	public static final String ACTION_PUSH_MESSAGING = "action_push_messaging";
	public static final String ACTION_EXTERNAL_STORAGE_UPDATE = "action_external_storage_update";
	public static final String ACTION_RECORD_COMPLETE_POPUP = "action_record_complete_popup";

	/**
	 * Of these flags, only FLAG_SHOW_SUGGESTION and FLAG_SHOW_POPUP lead to any action in the
	 * record-complete handler; the others are read, logged and ignored.
	 */
	public interface RecordCompletePopupExtras {
		// 보여줄 팝업 분기를 위한 FLAG
		String KEY_FLAGS = "extra_key_flags";
		// 녹화 완료된 Video 파일
		String KEY_VIDEO_FILE = "extra_key_video_file";
		// Notification Id 값
		String KEY_NOTIFICATION_ID = "extra_key_notification_id";
		// 녹화 완료된 count
		String KEY_RECORD_COMPLETED_COUNT = "extra_key_record_completed_count";

		int FLAG_RECORD_PREPARE = 700;
		int FLAG_RECORD_STARTED = FLAG_RECORD_PREPARE + 1;
		int FLAG_SHOW_SUGGESTION = FLAG_RECORD_PREPARE + 2;
		int FLAG_SHOW_POPUP = FLAG_RECORD_PREPARE + 3;
	}

	public interface StorageUpdateExtras {
		// 업데이트 타입
		String KEY_INT_TYPE = "extra_key_int_type";
		// 업데이트 할 파일 경로
		String KEY_STRING_PATH = "extra_key_string_path";

		// 기본 타입
		int TYPE_DEFAULT = 2;
		int TYPE_ALTERNATE = 3;
	}

	/**
	 * Set only by the suggestion branch when ads are enabled, and reused by a later show-popup
	 * request while it is still showing.
	 */
	private RecordCompletePopup recordCompletePopup;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound and is reached only through started
		// intents.
		return null;
	}

	private void handlePushMessaging(Intent intent) {
		// Missing extras fall back to -1 for the type and 0 for the numeric fields, while string
		// extras come back null.
		int type = intent.getIntExtra("extra_key_type", -1);
		int feature = intent.getIntExtra("extra_key_integer_payload", 0);
		int fromType = intent.getIntExtra("extra_key_integer_from_type", 0);
		long receiveTime = intent.getLongExtra("extra_key_long_send_time_ms", 0);
		String jsonStr = intent.getStringExtra("extra_key_json_string");
		String channelId = intent.getStringExtra("extra_key_string_channel_id");
		// The JSON payload is passed on under the key msg, and is null when the extra is absent.
		HashMap<String, String> map = new HashMap<>();
		map.put("msg", jsonStr);

		// Only type 1000 produces a notification; any other type is read and dropped.
		if (type == 1000) {
			//Push 메시지 알림 생성
			PushHandler notiFactory = PushHandler.getInstance();
			notiFactory.send(getApplicationContext(), feature, receiveTime, map, fromType, channelId);
		}
	}

	private void handleRecordCompletePopup(Intent intent) {
		int flags = intent.getIntExtra(RecordCompletePopupExtras.KEY_FLAGS, 0);
		String file = intent.getStringExtra(RecordCompletePopupExtras.KEY_VIDEO_FILE);
		int notificationId = intent.getIntExtra(RecordCompletePopupExtras.KEY_NOTIFICATION_ID, -1);
		int recordCompletedCount = intent.getIntExtra(RecordCompletePopupExtras.KEY_RECORD_COMPLETED_COUNT, 0);
		Logger2.e("actionShowRecordCompletePopup (" + flags + ')');

		// The popup is shown only when no rating suggestion is due for this count and the ad
		// settings are enabled, so a due suggestion suppresses it here.
		if (flags == RecordCompletePopupExtras.FLAG_SHOW_SUGGESTION) {
            if(!shouldShowSuggestion(recordCompletedCount)) {
				AdSettings adSettings = new AdSettings(getApplicationContext());
				if (adSettings.isEnabled()) {
					recordCompletePopup = new RecordCompletePopup(getApplicationContext());
					recordCompletePopup.show();
				}
			}
		} else if (flags == RecordCompletePopupExtras.FLAG_SHOW_POPUP) {
			Bundle extras = new Bundle();
			// A rating dialog takes priority over the other two outcomes. Otherwise a popup still
			// on screen from the suggestion branch receives the new file and notification id, and
			// only when none is visible is a fresh video-complete dialog built.
			if (shouldShowSuggestion(recordCompletedCount)) {
				// a due rating suggestion comes in place of the complete dialog
				ActivityDialogBuilder.create(getApplicationContext(), RateDialog.class, extras).show();
			} else if (recordCompletePopup != null && recordCompletePopup.isShowing()) {
				recordCompletePopup.update(file, notificationId);
			} else {
				boolean mobizenPopup = AudioDeviceChecker.getInstance(getApplicationContext()).isMobizenPopup();
				extras.putString(VideoCompleteDialog.extraVideoFileKey, file);
				extras.putInt(VideoCompleteDialog.extraNotificationIdKey, notificationId);
				ActivityDialogBuilder activityDialogBuilder = null;
				if (mobizenPopup) {
					activityDialogBuilder = ActivityDialogBuilder.create(getApplicationContext(), VideoCompleteDialog.class, extras);
				} else {
					activityDialogBuilder = ActivityDialogBuilder.create(getApplicationContext(), VideoCompleteDialog.class, extras);
				}
				activityDialogBuilder.show();
			}
			// Runs after whichever dialog was chosen, but only on the show-popup path.
			logRecordSettings(recordCompletedCount);
		}
	}

	private void handleExternalStorageUpdate(Intent intent) {

		// The type falls back to TYPE_DEFAULT (2), but the path extra must be present, since new
		// File(String) throws NullPointerException on null.
		int type = intent.getIntExtra(StorageUpdateExtras.KEY_INT_TYPE, StorageUpdateExtras.TYPE_DEFAULT);
		String path = intent.getStringExtra(StorageUpdateExtras.KEY_STRING_PATH);
		ExternalMediaScanner scanner = new ExternalMediaScanner(getApplicationContext());
		scanner.insertMediaFile(type, new File(path));
	}

	/**
	 * A suggestion is due on the third completed recording and then on every fifth count from
	 * eight on, provided none was recorded as already shown. For example, 3 and 8 ((8+2)%5 is 0),
	 * 13 and 18 qualify, while 4 fails both tests and 5 gives 7%5 = 2.
	 */
	private boolean shouldShowSuggestion(int recordCompletedCount) {
		RatePreferences suggestSettings = ServiceLocator.get(getApplicationContext(), RatePreferences.class);
		boolean isAlreadySuggest = suggestSettings.isAlreadySuggested();

		Logger2.v("isAlreadySuggest  : " + isAlreadySuggest
				+ ", recordCount : " + recordCompletedCount);

		return recordCompletedCount > 0
				&& !isAlreadySuggest
				&& ((recordCompletedCount == 3)
				|| (recordCompletedCount > 4 && (((recordCompletedCount + 2) % 5) == 0)));
	}

	private void logRecordSettings(int recordCompletedCount) {
		// Multiples of ten pass, including 0, which is also the count used when the extra is
		// missing.
		if (recordCompletedCount % 10 == 0) {

			AppSettings2 settings = AppSettings2.getInstance();
			Tracker2 tracker = Analytics.getTracker(getApplicationContext(),
					"UA-00000000-0");
			// 해당하지 않는 설정 값이면 이전 항목의 값이 그대로 남는다.
			String value = "";
			{
				tracker.sendEvent("Rec_setting_value", "Resolution", settings.getResolution() + "");
				Logger2.e(String.format("eventName resolution : %s",settings.getResolution() + ""));

				// Bitrate is reported in units of 1024*1024 as a float, e.g. 8388608 becomes 8.0.
				tracker.sendEvent("Rec_setting_value", "Image_quality", settings.getBitrate() / (1024.0f * 1024) + "");
				Logger2.e("eventName bitrate : " + settings.getBitrate() / (1024.0f * 1024));

				tracker.sendEvent("Rec_setting_value", "FPS", settings.getFrameRate() + "");
				Logger2.e("eventName fps : " + settings.getFrameRate());

				tracker.sendEvent("Rec_setting_value", "Clean_mode",
						settings.isCleanMode() ? "Enable" : "Disable");
				Logger2.e(String.format("eventName clean : %b",settings.isCleanMode()));

				// Audio input types other than the three listed leave value empty.
				if (settings.getAudioInputType() == RecordRequestOption.AUDIO_INPUT_NONE) {
					value = "Disable";
				} else if (settings.getAudioInputType() == RecordRequestOption.AUDIO_INPUT_MIC) {
					value = "Sound_external";
				} else if (settings.getAudioInputType() == RecordRequestOption.AUDIO_INPUT_SUBMIX) {
					value = settings.isAudioWizard() ? "Sound_internal_wizard" : "Sound_internal_normal";
				}
				tracker.sendEvent("Rec_setting_value", "Audio", value);
				Logger2.e(String.format("eventName audio : %s",value));

				tracker.sendEvent("Rec_setting_value", "Aircircle_option",
						settings.getWidgetType() == 0 ? "Aircircle_logo" : "Aircircle_user_image");
				Logger2.e(String.format("eventName widgettype : %s",settings.getWidgetType() == 0 ? "Aircircle_logo" : "Aircircle_user_image"));

				if (settings.getCameraType() == 0) {
					value = "Disable";
				} else if (settings.getCameraType() == 2) {
					value = "Circle";
				} else if (settings.getCameraType() == 1) {
					value = "Square";
				}
				tracker.sendEvent("Rec_setting_value", "Front_camera", value);
				Logger2.e(String.format("eventName camera : %s",value));

				// The watermark label follows this precedence: disabled, then logo, then image and
				// text together, then image only, then text only, otherwise Text_Image_off.
				tracker.sendEvent("Rec_setting_value", "Watermark",
						!settings.isWatermarkEnabled() ? "Disable" : settings.isMobizenLogoWatermark() ? "Mobizen_logo" :
								(settings.isImageWatermark() && settings.isTextWatermark() ? "Text_Image_on" :
										(settings.isImageWatermark() ? "Image_watermark" : (settings.isTextWatermark() ? "Text_watermark" : "Text_Image_off"))));
				Logger2.e(String.format("eventName watermark : %s",!settings.isWatermarkEnabled() ? "Disable" : settings.isMobizenLogoWatermark() ? "Mobizen_logo" :
						(settings.isImageWatermark() && settings.isTextWatermark() ? "Text_Image_on" :
								(settings.isImageWatermark() ? "Image_watermark" : (settings.isTextWatermark() ? "Text_watermark" : "Text_Image_off")))));

				// A countdown of zero is reported as Disable, and any other countdown as its
				// number.
				String countdown = settings.getCountdown() == 0 ? "Disable" : String.valueOf(settings.getCountdown());
				tracker.sendEvent("Rec_setting_value", "Countdown", countdown);
				Logger2.e(String.format("eventName countdown : %s",countdown));

				tracker.sendEvent("Rec_setting_value", "Touch_gesture",
						settings.isTouchGesture() ? "Enable" : "Disable");
				Logger2.e(String.format("eventName touch : %s",!settings.isTouchGesture() ? "Disable" : "Enable"));

				// Positions 0 through 4 have their own labels; any other value, negatives
				// included, is reported as Bottom_right.
				tracker.sendEvent("Rec_setting_value", "Record_time",
						settings.getRecordTimePosition() == 0 ? "Disable" : settings.getRecordTimePosition() == 1 ? "Inside_aircircle"
								: settings.getRecordTimePosition() == 2 ? "Top_left" : settings.getRecordTimePosition() == 3 ? "Top_right"
								: settings.getRecordTimePosition() == 4 ? "Bottom_left" : "Bottom_right");
				Logger2.e(String.format("eventName recordtime : %s" ,settings.getRecordTimePosition() == 0 ? "Disable" : settings.getRecordTimePosition() == 1 ? "Inside_aircircle"
						: settings.getRecordTimePosition() == 2 ? "Top_left" : settings.getRecordTimePosition() == 3 ? "Top_right"
						: settings.getRecordTimePosition() == 4 ? "Bottom_left" : "Bottom_right"));

				tracker.sendEvent("Rec_setting_value", "Storage_path",
						settings.isInternalStorage() ? "Internal_storage" : "External_storage");
				Logger2.e(String.format("eventName storage : %s",settings.isInternalStorage() ? "Internal_storage" : "External_storage"));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Null intents, intents without an action and unknown actions are all skipped.
		if (intent != null && intent.getAction() != null) {
			String action = intent.getAction();
			if (action.equals(ACTION_PUSH_MESSAGING)) {
				handlePushMessaging(intent);
			} else if (action.equals(ACTION_EXTERNAL_STORAGE_UPDATE)) {
				handleExternalStorageUpdate(intent);
			} else if (action.equals(ACTION_RECORD_COMPLETE_POPUP)) {
				handleRecordCompletePopup(intent);
			}
		}
		// Each handler runs synchronously on the main thread before the base Service restart mode
		// is returned.
		return super.onStartCommand(intent, flags, startId);
	}
}

/*
 * Hosts the video editor screen. It opens one MP4 recording, checks it, and builds an
 * EditorProject: track 0 holds the source clip plus an optional intro and outro, and track 1 can
 * hold one background audio clip. Inner controllers share the activity's fields: the trim bar in
 * SeekControl writes the presentation range into sourceFile, EditState turns the split, sound and
 * extract buttons on and off as edits come and go, and SoundPanel, VolumePopup and
 * AttachVideoController change the project's clips. Export goes either through SplitPopup, which
 * cuts the file at marked times, or through VideoClipExporter, and progress comes back on the UI
 * thread to close the screen. Chosen paths are written back into the launch intent, so recreate(),
 * used when another source is picked, attaches the same intro, outro and audio again.
 */
package com.raltetix.mobizen.ui.editor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mobizen.ui.more.MoreActivity;
import com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity;
import com.raltetix.mvagent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.Analytics;
import unnamed.AppSettings2;
import unnamed.AudioClip;
import unnamed.AudioFileExtractor;
import unnamed.AudioMixer;
import unnamed.AudioSink2;
import unnamed.AudioSource;
import unnamed.WidgetController;
import unnamed.Clip;
import unnamed.ClipUtils;
import unnamed.DefaultVideoPlayer;
import unnamed.ActivityDialogBuilder;
import unnamed.EditorProject;
import unnamed.ExternalMediaScanner;
import unnamed.FileUtils2;
import unnamed.ForceUpdateDialog;
import unnamed.Logger2;
import unnamed.MediaFileDeleter;
import unnamed.MediaFileInfo;
import unnamed.MediaFileUtils;
import unnamed.MediaTask;
import unnamed.FileEncryption;
import unnamed.OnPlayStateListener;
import unnamed.OnSeekListener;
import unnamed.PermissionCallbacks;
import unnamed.PermissionHelper;
import unnamed.Player;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.PresentationTime;
import unnamed.ProgressListener;
import unnamed.RecordApi;
import unnamed.RecordApiListener;
import unnamed.SeekableAudioSource;
import unnamed.ServiceLocator;
import unnamed.ServiceRegistry;
import unnamed.SourceClip;
import unnamed.SplitTracker;
import unnamed.StorageChecker;
import unnamed.StoragePaths;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.TextFilter;
import androidx.core.app.NotificationCompat;
import unnamed.Tracker2;
import unnamed.UpdateDialog;
import unnamed.UpdateInfo;
import unnamed.VideoClipExporter;
import unnamed.VideoPickerUtil;
import unnamed.VideoPlayer;
import unnamed.VideoSplitter;
import androidx.appcompat.app.AlertDialog;

import androidx.annotation.NonNull;


/**
 * Implements SurfaceHolder.Callback only to pass the preview surface's lifecycle on to the current
 * player. The three surface methods do nothing while mediaPlayer is null.
 */
@TargetApi(16)
public class EditorActivity extends MobizenBasicActivity implements SurfaceHolder.Callback {
    private final int minSelectedSeconds = 5;
    /**
     * Request codes for the pickers, handled together in onActivityResult. Each *_CHANGE code
     * replaces a clip that is already attached, and the plain code adds one. REQUEST_AUDIO and
     * REQUEST_BGM both end in SoundPanel.attachAudio but differ in whether the source's own sound
     * is kept.
     */
    private final int REQUEST_AUDIO = 100;
	private final int REQUEST_BGM = 101;
    private final int REQUEST_VIDEO = 200;
	private final int REQUEST_VIDEO_CHANGE = 201;
    private final int REQUEST_INTRO = 110;
	private final int REQUEST_INTRO_CHANGE = 111;
    private final int REQUEST_OUTRO = 190;
    private final int REQUEST_OUTRO_CHANGE = 191;

    /**
     * Passed to PermissionHelper and matched again in onRequestPermissionsResult.
     */
    private final int REQUEST_STORAGE_PERMISSION = 40;
    /**
     * Intent extras that onCreate reads. The editor also writes them back as files are attached or
     * removed, so the launch intent stays in step with the current selection across recreate().
     */
    public static final String EXTRA_KEY_FILE = "extra_key_file";
    public static final String EXTRA_KEY_FILE_INTRO = "extra_key_file_intro";
    public static final String EXTRA_KEY_FILE_OUTRO = "extra_key_file_outro";
    public static final String EXTRA_KEY_FILE_AUDIO = "extra_key_file_audio";
    /**
     * Put into the RESULT_CANCELED result when onCreate cannot load the file. It carries the path
     * that loadVideo recorded in originalFilePath.
     */
    public static final String EXTRA_ORIGINAL_FILE = "extra_orignal_file";
    /**
     * Used as the id of the frame-capture notification and as the id given to
     * TranslucentActivity's view, share and delete intents. A new capture therefore replaces the
     * previous notification.
     */
    public static final int NOTIFICATION_ID = 11710;
    /**
     * Result code set after a finished export. It is also set when Complete finds no video clips
     * to export.
     */
    public static final int RESULT_EXPORTED = 1000;

    /**
     * Horizontal and vertical percentages from the most recent trim-bar selection callback. They
     * change only in onSelectionChanged.
     */
    public float percentPosX = 0.0f;
    public float percentPosY = 1000.0f;
    /**
     * Last position, in microseconds, that SeekControl accepted from the player or moved the thumb
     * to.
     */
    public long currentPresentationTimeUs = 0;
    /**
     * Set by markModified after a trim selection, a BGM deletion or a handled picker result. It is
     * never cleared in this class.
     */
    public boolean isModified = false;
    private Button completeButton = null;
    private ImageButton closeButton = null;
    private TextView currentTimeText = null;
    private TextView startTimeText = null;
    private TextView endTimeText = null;
    private RelativeLayout timelineLayout = null;
    private TextView progressText = null;
    private Button cancelButton = null;
    private ImageView audioDeleteButton = null;
    private ProgressView progressView = null;
    private EditorProject editorProject = null;
    private VideoPlayer mediaPlayer = null;
    private PlayControl playControl = null;
    private SeekControl seekControl = null;
    private VideoClipExporter exporter = null;
    private FrameExtractor frameExtractor = null;
    private SoundPanel audioPanel = null;
    private EditState editState = null;
    private SplitPopup splitPopup = null;
    private AttachVideoController introAttach = null;
    private AttachVideoController outroAttach = null;
    /**
     * sourceFile is the editable source clip whose presentation range the trim bar changes.
     * sourceClip is that clip's original range, kept as the baseline for deciding whether a trim
     * counts as an edit.
     */
    private SourceClip sourceFile;
    private PresentationTime sourceClip;
    /**
     * Height divided by width of the source video, e.g. 1080 / 1920 = 0.5625 for landscape. It
     * sizes the preview surface, the seek-bar thumbnails and the attach thumbnails.
     */
    private float videoRatio = 0.0f;
    /**
     * Paths of the source, intro, outro and BGM files; an empty string means none.
     * isStorageInsufficient adds the size of each non-empty one.
     */
    private String originalFilePath = "";
    private String introFilePath = "";
    private String outroFilePath = "";
    private String audioFilePath = "";
    /**
     * End time of clip 0 in microseconds, read in initViews. isStorageInsufficient divides the
     * source size by it, in whole seconds, to get bytes per second.
     */
    private long originalDuration = 0;
    private Handler uiHandler = null;
    private boolean reservedFlag = false;
    /**
     * True while a split exists or the video or sound differs from the original. It makes
     * showExitDialog ask before closing a recording, and it stops onDelete from resetting the
     * Complete button.
     */
    private boolean hasEdits = false;
    /**
     * Set by the dialog key listeners when the back key is released, so the cancel callback that
     * follows can tell a back press from a tap outside the dialog. That callback then clears it.
     */
    private boolean backKeyPressed = false;
    private RecordApi recordApi = null;
    /**
     * True from the first empty-state add tap until the record API reports unbind or an error.
     * While it is true, further taps skip binding and ask for permission directly.
     */
    private boolean isBindingApi = false;
    /**
     * Launch source, one of the FROM_* values. It stays FROM_LIST (0) when the intent has no
     * EXTRA_STRING_FROM. It sets the analytics screen name, whether Complete starts enabled, and
     * where closeEditor goes.
     */
    private int fromType = 0;
    private ImageView thumbnailImage;
    /**
     * Keeps showUnsupportedDialog to one dialog at a time, since onResume, togglePlayback and
     * every seek-bar progress change can ask for it.
     */
    private boolean unsupportedDialogShown = false;
    private MediaFileDeleter fileDeleter;
    private FrameLayout overlayLayout;
    /**
     * Analytics category for editor events; onCreate changes it according to the launch source.
     */
    private String screenName = "Editor_list";
    /**
     * Chosen in onCreate from the storage setting. It picks the movies-edit folder that exports,
     * splits and captures go to, and the path that gets scanned.
     */
    private boolean useExternalStorage = true;
    /**
     * Number of tracks in the source file, recorded by checkMediaFormat. The sound button can only
     * become enabled when this is at least 2.
     */
    private int trackCount = 0;
    /**
     * Registered at the end of onCreate. deleteTargetFile passes it to MediaFileDeleter, and its
     * results arrive in handleDeleteResult.
     */
    private ActivityResultLauncher<IntentSenderRequest> deleteRequestLauncher;
    /**
     * Start and end of the last trim selection in microseconds. -1 means no selection has been
     * made since loadVideo reset them.
     */
    private long trimEndTime = -1L;
    private long trimStartTime = -1L;

    public static final String EXTRA_STRING_FROM = "extra_string_from";
    public static final int FROM_LIST = 0;
    public static final int FROM_REC = 1;
    public static final int FROM_SHORTCUT = 2;
    public static final int FROM_NOTIFICATION = 3;
    public static final int FROM_SETTING = 4;

    /**
     * Results of checkMediaFormat. loadVideo treats only MEDIA_SUPPORTED and MEDIA_TOO_SHORT in
     * their own way; every other code shows the same toast and makes loading fail.
     */
    private static final int MEDIA_SUPPORTED = 8000;
    private static final int MEDIA_UNSUPPORTED_VIDEO = 9000;
    private static final int MEDIA_UNSUPPORTED_AUDIO = 9001;
    private static final int MEDIA_UNSUPPORTED_FORMAT = 9010;
    private static final int MEDIA_TOO_SHORT = 9011;
    private static final int MEDIA_UNSUPPORTED_OTHER = 9012;

    /**
     * Receives the result of ServiceRegistry.bind, started by the empty-state add button. A
     * successful bind goes on to the storage permission request, which opens the video picker once
     * access is granted.
     */
    private RecordApiListener apiListener = new RecordApiListener() {
        @Override
        public void onUnbind() {
            isBindingApi = false;
        }

        @Override
        public void onBind(RecordApi mobizenAPI) {
            // instanceof is false for null, so a null binding leaves recordApi unchanged, yet the
            // permission request still follows.
            if (mobizenAPI instanceof RecordApi) {
                recordApi = (RecordApi) mobizenAPI;
            }
            requestStoragePermission();
        }

        @Override
        public void onError() {
            isBindingApi = false;
        }
    };

    /**
     * Handles the three edit buttons. Sound (F2) and split (H2) both drop a popup below the Ec
     * view, so opening the sound menu first closes the split popup. Extract (G2) also closes the
     * split popup before it captures the current frame.
     */
    private View.OnClickListener editMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.F2:
                    if (audioPanel != null && !audioPanel.isMenuShowing()) {
                        View anchor = findViewById(R.id.Ec);
                        audioPanel.showMenu(anchor);
                        if (splitPopup != null && splitPopup.isPopupShowing()) {
                            splitPopup.hidePopup();
                        }
                    }
                    break;
                case R.id.G2:
                    if (splitPopup != null && splitPopup.isPopupShowing()) {
                        splitPopup.hidePopup();
                    }
                    if (frameExtractor != null) {
                        frameExtractor.extractFrame();
                        Analytics.getTracker(EditorActivity.this, "UA-00000000-0").sendEvent(screenName, "Extract", "");
                    }
                    break;
                case R.id.H2:
                    if (splitPopup != null && !splitPopup.isPopupShowing()) {
                        View anchor = findViewById(R.id.Ec);
                        splitPopup.showPopup(anchor);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Rejects, with a toast, an attachment whose path equals the source video; any other path
     * returns true.
     */
    private boolean isDifferentFile(String attachFile) {
        if (attachFile.equals(originalFilePath)) {
            showToast(getString(R.string.K3), Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    /**
     * Classifies a file for editing. As a side effect it stores the file's track count in
     * trackCount, which setEditEnabled reads later. A null info returns MEDIA_UNSUPPORTED_FORMAT.
     */
    private int checkMediaFormat(MediaFileInfo mediaFileInfo) {
        if(mediaFileInfo == null) {
            return MEDIA_UNSUPPORTED_FORMAT;
        }

        String filePath = mediaFileInfo.getFileName();
        // Takes the text after the last dot, so "/x/clip.MP4" gives "MP4", which passes the
        // case-insensitive check. A name without a dot gives lastIndexOf -1, so the whole path is
        // compared and fails.
        String extention = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
        Logger2.e("mediaFileInfo.getTrackCount() : " + mediaFileInfo.getTrackCount());
        trackCount = mediaFileInfo.getTrackCount();
        // Only .mp4 files with at most two tracks are considered; anything else is
        // MEDIA_UNSUPPORTED_FORMAT. Length is tested before codecs, so a 5,900,000 us clip returns
        // MEDIA_TOO_SHORT whatever its codecs are.
        if("mp4".equalsIgnoreCase(extention) && mediaFileInfo.getTrackCount() <= 2) {
            // shorter than six seconds
            if(mediaFileInfo.getDurationUs() < 6000000L) {
                return MEDIA_TOO_SHORT;
            }

            // only H.264 video is supported
           if(!mediaFileInfo.getVideoFormat().getString(MediaFormat.KEY_MIME).equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                return MEDIA_UNSUPPORTED_VIDEO;
            } else{
               // A file with no audio format passes. When audio exists, its MIME type must be AAC
               // or one of the two MP3 strings; otherwise the result is MEDIA_UNSUPPORTED_AUDIO.
               if (mediaFileInfo.getAudioFormat() != null) {
                   String mime = mediaFileInfo.getAudioFormat().getString(MediaFormat.KEY_MIME);
                   if (!mime.equals(MediaFormat.MIMETYPE_AUDIO_AAC) && !mime.equals("audio/mpeg3")
                           && !mime.equals("audio/x-mpeg-3")) {
                       return MEDIA_UNSUPPORTED_AUDIO;
                   }
               }
               return MEDIA_SUPPORTED;
            }
        }
        return MEDIA_UNSUPPORTED_FORMAT;
    }

    /**
     * Asks PermissionHelper for storage access with request code 40. If access is already granted,
     * the picker opens at once. If a system request is shown, an active recording widget is hidden
     * first, and onRequestPermissionsResult shows it again.
     */
    private void requestStoragePermission() {
        PermissionHelper.INSTANCE.requestPermission(this, new PermissionCallbacks.Listener() {
            @Override
            public void onGranted() {
                openVideoPicker();
            }

            @Override
            public void onRequested() {
                if (recordApi != null && recordApi.getWidgetController().isActive()) {
                    recordApi.getWidgetController().hide();
                }
            }
        }, 1, REQUEST_STORAGE_PERMISSION);
    }

    /**
     * Returns true, after a toast, when TextFilter finds invalid characters in the second part
     * returned by FileUtils2.splitPath; the non-empty text it returns goes into the message.
     * Callers return right away on true, so no clip is attached and markModified is skipped.
     */
    private boolean isUnsupportedFile(String selectedFile) {
        String[] extList = FileUtils2.splitPath(selectedFile);
        String ext = extList[1];
        String extForCheck = TextFilter.checkInvalidChars(ext);

        if(!TextUtils.isEmpty(extForCheck)) {
            String msg = String.format(getString(R.string.r4), extForCheck);
            showToast(msg, Toast.LENGTH_LONG);
            return true;
        }
        return false;
    }

    /**
     * Audio support is decided entirely by ClipUtils.isSupported for the file's MediaFileInfo.
     */
    private boolean isSupportedAudio(String filePath) {
        return ClipUtils.isSupported(MediaFileInfo.open(filePath));
    }

    /**
     * Used for intro and outro files. The codec check comes from ClipUtils, then a MediaExtractor
     * scan of the video track must find a sync sample.
     */
    private boolean isSupportedVideo(String filePath) {
        MediaFileInfo mediaFileInfo = MediaFileInfo.open(filePath);
        // the clip needs a sync frame after its first sample
        if(ClipUtils.isVideoSupported(mediaFileInfo)) {
            MediaExtractor mediaExtractor = new MediaExtractor();
            try {
                int synFrameCount = 0;
                mediaExtractor.setDataSource(filePath);
                mediaExtractor.selectTrack(mediaFileInfo.getVideoIndex());

                // advance() is called before the flags are read, so the first sample is never
                // examined. The loop stops at the first later sync sample, or when advance()
                // returns false at the end of the track, which leaves the count at 0.
                while(mediaExtractor.advance()){
                    if((mediaExtractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) == 0){
                        continue;
                    }
                    synFrameCount ++;
                    break;
                }
                Logger2.info("synFrameCount : " + synFrameCount);
                mediaExtractor.release();
                // The extractor is released on this success path and on the exception path below.
                // Any exception, such as a source that cannot be read, makes the result false.
                return synFrameCount > 0;
            } catch (Exception e) {
                mediaExtractor.release();
                Logger2.warn(Log.getStackTraceString(e));
            }

            return false;
        } else {
            Logger2.verbose("not support mediaFormat");
            return false;
        }
    }

    /**
     * Returns true when the file does not exist. Code outside this class reaches it through
     * deleteTargetFileOf.
     */
    private boolean deleteTargetFile(String targetFile) {
        boolean result = true;
        File deleteTarget = new File(targetFile);

        if(deleteTarget.exists()) {
            if(fileDeleter == null) {
                fileDeleter = new MediaFileDeleter(getApplicationContext());
            }
            // MediaFileDeleter removes the entry through the content resolver. It also receives
            // the launcher registered in onCreate, whose results handleDeleteResult handles.
            result = fileDeleter.requestDelete(getContentResolver(), deleteRequestLauncher, targetFile);

            // If the file is still present after that request, it is deleted directly and the two
            // outcomes are combined with AND, so one failure makes the result false.
            if(deleteTarget.exists()) {
                result &= deleteTarget.delete();
            }

            Logger2.e("delete file : "+targetFile +"("+result+")");
        } else {
            Logger2.verbose("delete_target_file (not exist): " + targetFile);
        }

        return result;
    }

    /**
     * Builds a new export path in the movies-edit folder for the current storage choice, creating
     * the folder if needed. The name follows mobizen_YYYYMMDD_HHMMSS.mp4; Calendar.MONTH counts
     * from 0, hence the +1.
     */
    private String createOutputPath() {
        StringBuilder dirPath = new StringBuilder(StoragePaths.getInstance().getMoviesEditPath(useExternalStorage));
        File outputDir = new File(dirPath.toString());
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }

        Calendar calendar = Calendar.getInstance();

        String outputPath;
        outputPath = String.format("mobizen_%04d%02d%02d_%02d%02d%02d.mp4",
                calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));

        // The file name is appended with no separator, so this relies on getMoviesEditPath
        // returning a path that ends in one.
        return dirPath.toString() + outputPath;
    }

    /**
     * Binds the editor views and sizes the preview. loadVideo calls it only after mediaPlayer and
     * editorProject exist, with the source as clip 0, because both are read here.
     */
    private void initViews() {
        completeButton = (Button) this.findViewById(R.id.R4);
        closeButton = (ImageButton) this.findViewById(R.id.I1);
        currentTimeText = (TextView) this.findViewById(R.id.p4);
        startTimeText = (TextView) this.findViewById(R.id.Fi);
        endTimeText = (TextView) this.findViewById(R.id.r5);
        timelineLayout = (RelativeLayout) this.findViewById(R.id.Xe);
        progressText = (TextView) this.findViewById(R.id.Ye);
        cancelButton = (Button) this.findViewById(R.id.z5);
        progressView = (ProgressView) this.findViewById(R.id.Ze);
        audioDeleteButton = (ImageView) this.findViewById(R.id.qf);
        completeButton.setOnClickListener(completeClickListener);
        cancelButton.setOnClickListener(cancelClickListener);
        closeButton.setOnClickListener(closeClickListener);
        audioDeleteButton.setOnClickListener(audioDeleteClickListener);

        // The pixel size comes from the source's video track format and is also shown as
        // WIDTHxHEIGHT text.
        int width = mediaPlayer.getMediaFileInfo().getVideoFormat().getInteger(MediaFormat.KEY_WIDTH);
        int height = mediaPlayer.getMediaFileInfo().getVideoFormat().getInteger(MediaFormat.KEY_HEIGHT);

        TextView videoInfo = (TextView) findViewById(R.id.Yr);
        videoInfo.setText(String.format("%dx%d", width, height));

        int surfaceWidth = getResources().getDimensionPixelSize(R.dimen.k9);
        int surfaceHeight = getResources().getDimensionPixelSize(R.dimen.j9);

        // The longer video side keeps its dimension resource and the other side is scaled by the
        // ratio. Landscape 1920x1080 gives ratio 0.5625, so height = surfaceWidth * 0.5625.
        // Portrait 1080x1920 gives 1.777..., so width = surfaceHeight / 1.777...
        videoRatio = computeVideoRatio(width, height);

        int w = Math.max(width, height);
        if (w == width) {
            surfaceHeight = scaleWidth(surfaceWidth, videoRatio);
        } else {
            surfaceWidth = scaleWidth(surfaceHeight, videoRatio);
        }

        SurfaceView sv = (SurfaceView) this.findViewById(R.id.Ve);
        View tv = this.findViewById(R.id.Hg);
        // Touch layer over the preview. Every press toggles the play button, even before a player
        // exists. A horizontal drag steps playback one second for each move that passes the touch
        // slop.
        tv.setOnTouchListener(new View.OnTouchListener() {
            public float downX = 0;
            public int touchSlop = getResources().getDimensionPixelSize(R.dimen.A8);
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	if(event.getAction() == MotionEvent.ACTION_DOWN) {
            		playControl.updateControls(true);
            	}

                if(mediaPlayer == null) {
                    return false;
                }

                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    float dragX = event.getX();
                    float gapX = dragX - downX;
                    // With a 20 px slop, a move 50 px right of the last anchor seeks +1 s once and
                    // moves the anchor to the current x, so a longer drag keeps stepping one
                    // second at a time.
                    if(Math.abs(gapX) > touchSlop) {
                        if(gapX > 0) {
                            long current = mediaPlayer.getCurrentPositionUs() + 1 * 1000000L;
                            long end = mediaPlayer.getMediaFileInfo().getDurationUs();
                            // A step that would pass the duration or go below 0 is skipped rather
                            // than clamped, so dragging does not reach the last partial second at
                            // either end.
                            if(end >= current) {
                                mediaPlayer.seekTo(current);
                            }
                        } else {
                            long current = mediaPlayer.getCurrentPositionUs() - 1 * 1000000L;
                            if(0L <= current) {
                                mediaPlayer.seekTo(current);
                            }
                        }
                        downX = event.getX();
                    }
                }
                return true;
            }
        });

        // Fixes the surface buffer to the computed size and registers this activity, which passes
        // the callbacks on to the player.
        sv.getHolder().setFixedSize(surfaceWidth, surfaceHeight);
        sv.getHolder().addCallback(this);

        // Microseconds divided by 1,000,000 give whole seconds, which formatElapsedTime shows as
        // MM:SS; for example, 75,400,000 us becomes 01:15.
        startTimeText.setText(DateUtils.formatElapsedTime(editorProject.getClip(0).getPresentationTime().getStartTimeUs() / 1000 / 1000));
        endTimeText.setText(DateUtils.formatElapsedTime(editorProject.getClip(0).getPresentationTime().getEndTimeUs() / 1000 / 1000));
        originalDuration = editorProject.getClip(0).getPresentationTime().getEndTimeUs();
        findViewById(R.id.F2).setOnClickListener(editMenuClickListener);
        findViewById(R.id.H2).setOnClickListener(editMenuClickListener);
        findViewById(R.id.G2).setOnClickListener(editMenuClickListener);

        thumbnailImage = (ImageView) findViewById(R.id.d3);
        thumbnailImage.setOnClickListener(videoSelectClickListener);
        ((ImageButton)findViewById(R.id.G2)).setEnabled(true);
	}

	/**
	 * Registers a finished file with ExternalMediaScanner using media type 3. The split task calls
	 * it when internal storage is in use.
	 */
	private void scanMediaFile(String savePath) {
		ExternalMediaScanner scanner = new ExternalMediaScanner(getApplicationContext());
		File saveFilePath = new File(savePath);
		scanner.insertMediaFile(3, saveFilePath);
	}

    /**
     * Complete button: exports the current edit, or closes when there is nothing to export.
     */
    private View.OnClickListener completeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the Complete button is disabled and the editor was opened from a recording or
            // its notification, a click only logs and finishes the activity.
            if (!completeButton.isEnabled() && (fromType == FROM_NOTIFICATION || fromType == FROM_REC)) {
                Tracker2 tracker2 = Analytics.getTracker(EditorActivity.this, "UA-00000000-0");
                tracker2.sendEvent(screenName, "Complete", "Complete");
                finish();
                return;
            }

            // Playback is paused before the storage check and the export, so the player does not
            // keep running during the work.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }

            // A low estimate of free space stops here with the informational dialog, and nothing
            // is written.
            if(isStorageInsufficient()) {
                showCancelDialog();
                return;
            }

            // Without video clips there is no export. The toast formats the same message used for
            // export errors with "999", and the editor closes with RESULT_EXPORTED.
            if (exporter.hasVideoClips()) {
                exportVideo(true);
            } else {
                String message = String.format(getResources().getString(R.string.s3), "999");
                showToast(message, Toast.LENGTH_LONG);
                setResult(RESULT_EXPORTED);
                closeEditor();
            }
        }
    };

    private View.OnClickListener audioDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (audioPanel != null) {
                audioPanel.deleteBgm();
            }
        }
    };

	/**
	 * A running split takes precedence; an export is cancelled only when no split thread is alive.
	 */
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (splitPopup != null && splitPopup.isSplitting()) {
				splitPopup.cancelSplit();
			} else if (exporter != null && exporter.isExporting()) {
				exporter.cancel();
			}
		}
	};

	/**
	 * True for document URIs from Android's external storage provider. This is the only kind of
	 * URI that getPathFromUri converts.
	 */
	private static boolean isExternalStorageUri(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri
				.getAuthority());
	}
	
	/**
	 * Reads the update state from the UpdateInfo service. onCreate uses it to show update dialogs
	 * for shortcut launches.
	 */
	public int getUpdateState() {
		UpdateInfo nowVersion = ServiceLocator.get(getApplicationContext(), UpdateInfo.class);
		return nowVersion.getUpdateState();
	}

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showExitDialog(false);
        }
	};

    /**
     * Choosing another video restarts the editor through recreate() in onActivityResult, so the
     * current trim and splits are not carried over. Once editing is enabled, the user is asked to
     * confirm first.
     */
    private View.OnClickListener videoSelectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(editState.isEditEnabled()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this, R.style.k);
                builder.setTitle(getString(R.string.q3));
                builder.setMessage(getString(R.string.p3));
                builder.setPositiveButton(getString(R.string.c2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        openVideoPicker();
                    }
                }).setNegativeButton(getString(R.string.Y1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                    }
                });
                // Cancel clears backKeyPressed. The key listener sets it when the back key is
                // released, and the dialog then turns that press into this cancel.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        backKeyPressed = false;
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                backKeyPressed = true;
                            }
                        }
                        return false;
                    }
                });
                builder.create().show();
            } else {
                openVideoPicker();
            }
        }
    };
    
    /**
     * Scales the longer surface side down to the shorter one using ratio = height/width. A ratio
     * below 1 multiplies, e.g. 640 * 0.5625 = 360. A ratio of 1 or more divides, e.g. 640 /
     * 1.777... = 360.
     */
    private int scaleWidth(int width, float videoRatio) {
        return (int) ((videoRatio < 1) ? width * videoRatio : width / videoRatio);
    }

    /**
     * Inverse of scaleWidth: 360 with ratio 0.5625 gives 360 / 0.5625 = 640.
     */
    private int scaleHeight(int height, float videoRatio) {
        return (int) ((videoRatio < 1) ? height / videoRatio : height * videoRatio);
    }

    /**
     * Height over width, e.g. 1080 / 1920 = 0.5625.
     */
    private float computeVideoRatio(int width, int height) {
        return (float) height/width;
    }

    /**
     * Returns the isUseInternalStorage setting. onCreate stores the value in useExternalStorage,
     * which picks the output folder.
     */
    private boolean isProUser() {
        return AppSettings2.getInstance().isUseInternalStorage();
    }

    /**
     * Estimates the bytes an export needs and returns true when the available bytes are at most
     * that estimate. The source part scales the file's average bytes per second by the trimmed
     * length; intro, outro and BGM add their whole file sizes.
     */
    private boolean isStorageInsufficient() {
        long expectedSize = 0L;

        if(!TextUtils.isEmpty(originalFilePath)) {
            // For example, a 120,000,000-byte, 60 s source trimmed to 20 s gives 120,000,000 / 60
            // = 2,000,000 bytes per second, times 20 = 40,000,000, times 2 = 80,000,000 bytes. All
            // time divisions are integer divisions, so seconds are truncated.
            long originSize = StorageChecker.getFileSize(originalFilePath);
            long startTime = sourceFile.getPresentationTime().getStartTimeUs();
            long endTime = sourceFile.getPresentationTime().getEndTimeUs();

            // size per second of the original, times the trimmed seconds, doubled
            expectedSize = (originSize / (originalDuration/1000/1000)) * ((endTime - startTime)/1000/1000) * 2;
        }

        if(!TextUtils.isEmpty(introFilePath)) {
            expectedSize += StorageChecker.getFileSize(introFilePath);
        }

        if(!TextUtils.isEmpty(outroFilePath)) {
            expectedSize += StorageChecker.getFileSize(outroFilePath);
        }

        if(!TextUtils.isEmpty(audioFilePath)) {
            expectedSize += StorageChecker.getFileSize(audioFilePath);
        }

        Logger2.e("expectedFileSize : " + StorageChecker.getAvailableBytes() +" / " + expectedSize);
        // Equality counts as insufficient.
        return StorageChecker.getAvailableBytes() <= expectedSize;
    }

    /**
     * Callback for deleteRequestLauncher. Only an OK result on Android 10 or later completes the
     * pending deletion through the same MediaFileDeleter; any other result is only logged.
     */
    private void handleDeleteResult(ActivityResult result) {
        Logger2.e("Delete request result="+result);
        if(result.getResultCode() == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Logger2.e("File delete is granted! "+result.toString());
            if (fileDeleter != null) {
                fileDeleter.completeDelete(getContentResolver());
            }
        }
    }

    /**
     * Returns false for an unsupported format or a clip that cannot be opened, and onCreate then
     * finishes with RESULT_CANCELED. A file that is too short returns true after switching to the empty state,
     * so the activity stays open and offers the add button.
     */
    private boolean loadVideo(String filePath) {
        unsupportedDialogShown = false;
        originalFilePath = filePath;
        // Written to the intent before the checks, so recreate() and later reads of EXTRA_KEY_FILE
        // find this path even when the file is rejected.
        getIntent().putExtra(EXTRA_KEY_FILE, filePath);
        MediaFileInfo mediaFileInfo = MediaFileInfo.open(filePath);
        Logger2.e("filePath : " + filePath);
        int checkResult = checkMediaFormat(mediaFileInfo);
        if (checkResult != MEDIA_SUPPORTED) {
            if (checkResult == MEDIA_TOO_SHORT) {
                showToast(getString(R.string.y3), Toast.LENGTH_LONG);
                showEmptyState();
                return true;
            }
            showToast(getString(R.string.x3), Toast.LENGTH_LONG);
            return false;
        }
        // Clears the trim markers so the first selection callback for this file does not seek.
        trimEndTime = -1L;
        trimStartTime = -1L;
        // Shows the editor area and hides the empty-state add button and guide text, the reverse
        // of showEmptyState.
        findViewById(R.id.Ig).setVisibility(View.VISIBLE);
        findViewById(R.id.Hg).setVisibility(View.VISIBLE);
        findViewById(R.id.T2).setVisibility(View.GONE);
        findViewById(R.id.Yp).setVisibility(View.GONE);
        // Construction order matters. EditState must exist before its listeners are given to the
        // split popup and the sound panel, and PlayControl and SeekControl are created before the
        // player that reports to them.
        editState = new EditState();
        final long duration = mediaFileInfo.getDurationUs();
        splitPopup = new SplitPopup(this);
        splitPopup.addListener(editState.getSplitListener());
        splitPopup.setFilter(new SplitTracker.SplitFilter() {
            @Override
            public boolean isExcluded(long splitTimeUs) {
                // no split within five seconds of either end
                if (splitTimeUs <= 5000000L) {
                    return true;
                }
                // With a 30 s clip, split times at or below 5 s and at or above 25 s are excluded,
                // which leaves only the open interval between them.
                return splitTimeUs >= duration - 5000000L;
            }
        });
        playControl = new PlayControl();
        seekControl = new SeekControl(mediaFileInfo);
        // The seek bar also listens for split changes, so marks added to the tracker reach it.
        splitPopup.addListener(seekControl.getSplitListener());
        mediaPlayer = new DefaultVideoPlayer(mediaFileInfo);
        mediaPlayer.setOnPlayStateListener(playControl);
        mediaPlayer.setOnSeekListener(seekControl);
        // The source clip is added to track 0 first, so it becomes clip 0, which initViews,
        // SeekControl and the volume popup read.
        editorProject = new EditorProject(getApplicationContext());
        editorProject.setCurrentTrack(0);
        try {
            SourceClip clip = new SourceClip(getApplicationContext(), filePath);
            sourceFile = clip;
            sourceClip = (PresentationTime) clip.getOriginalTime();
            editorProject.add(clip);
        } catch (IOException e) {
            // If SourceClip cannot open the source, loading fails and onCreate then finishes with
            // RESULT_CANCELED.
            e.printStackTrace();
            showToast(getString(R.string.x3), Toast.LENGTH_LONG);
            return false;
        }
        exporter = new VideoClipExporter(getApplicationContext(), editorProject);
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 21 and 22 the sound panel gets a context wrapped in the R.style.f4 theme; all
        // other versions use the base context directly.
        if (sdkInt != Build.VERSION_CODES.LOLLIPOP && sdkInt != Build.VERSION_CODES.LOLLIPOP_MR1) {
            audioPanel = new SoundPanel(getBaseContext(), editorProject);
        } else {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(getBaseContext(), R.style.f4);
            audioPanel = new SoundPanel(wrapper, editorProject);
        }
        audioPanel.setEditListener(editState.getSoundEditListener());
        frameExtractor = new FrameExtractor(getBaseContext());
        frameExtractor.setMediaPlayer(mediaPlayer);
        // initViews runs only now because it reads the player's media info and clip 0 of the
        // project.
        initViews();
        // Enabling edit mode sets the sound, split and extract buttons. The sound button stays
        // disabled when checkMediaFormat found fewer than two tracks.
        editState.setEditEnabled(true);
        updateCompleteButton();
        // The intro uses add button lb and thumbnail Za; the outro uses mb and Af. The controllers
        // tell themselves apart by these add-button ids. The last argument is used as the
        // analytics action.
        introAttach = new AttachVideoController(editorProject, new AttachVideoView(R.id.lb, R.id.Za), "Intro_select");
        introAttach.attachView.addButton.setVisibility(View.VISIBLE);
        introAttach.attachView.clearThumbnail();
        outroAttach = new AttachVideoController(editorProject, new AttachVideoView(R.id.mb, R.id.Af), "Outro_select");
        outroAttach.attachView.addButton.setVisibility(View.VISIBLE);
        outroAttach.attachView.clearThumbnail();
        // Below API 19 the intro, outro and sound controls are hidden.
        if (sdkInt < Build.VERSION_CODES.KITKAT) {
            introAttach.attachView.addButton.setVisibility(View.GONE);
            outroAttach.attachView.addButton.setVisibility(View.GONE);
            findViewById(R.id.F2).setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Opens MoreActivity's video page in select mode. Its result comes back as REQUEST_VIDEO and
     * replaces the source through recreate().
     */
    private void openVideoPicker() {
        Intent intent = new Intent(this, MoreActivity.class);
        intent.putExtra("extra_key_integer_select_mode", 0);
        intent.putExtra("extra_key_page_index", "more_index_video_page");
        startActivityForResult(intent, REQUEST_VIDEO);
        Tracker2 tracker2 = Analytics.getTracker(getApplicationContext(), "UA-00000000-0");
        tracker2.sendScreen("Editor_video_select");
        tracker2.sendEvent(screenName, "Video_add", "");
    }

    /**
     * Locks the current orientation so a rotation cannot recreate the activity during the export;
     * ExportProgressListener unlocks it at the end. The result stays CANCELED until a successful
     * export sets RESULT_EXPORTED.
     */
    private void exportVideo(final boolean isFinish) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setResult(RESULT_CANCELED);
        timelineLayout.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        progressView.setProgress(0);
        progressView.setMax(100);
        sendCompleteEvent();
        // With split marks, SplitPopup cuts the file and reports to the nested
        // ExportProgressListener. Otherwise VideoClipExporter writes one new file and reports to
        // the separate ExportProgressListener class in this package.
        if (splitPopup.hasSplits()) {
            editState.hideSplitPopup();
            splitPopup.startSplit(new ExportProgressListener());
        } else {
            String outputPath = createOutputPath();
            exporter.exportVideo(sourceFile, outputPath, new com.raltetix.mobizen.ui.editor.ExportProgressListener(this, outputPath));
        }
    }

    private void markModified() {
        isModified = true;
    }

    /**
     * Builds the analytics label for Complete. Splits give "Split". Otherwise a changed start or
     * end adds "Trim-", and the sound mode is appended. Trimmed with BGM gives "Trim-Sound_BGM",
     * untrimmed with a volume change gives "Sound_Vol", trimmed with original sound becomes
     * "Trim", and an untouched clip stays empty.
     */
    private void sendCompleteEvent() {
        String label;
        if (splitPopup.hasSplits()) {
            label = "Split";
        } else {
            if (sourceFile.getOriginalTime().getStartTimeUs() == sourceFile.getPresentationTime().getStartTimeUs() && sourceFile.getOriginalTime().getEndTimeUs() == sourceFile.getPresentationTime().getEndTimeUs()) {
                label = "";
            } else {
                label = "" + "Trim-";
            }
            int soundMode = audioPanel.getSoundMode();
            if (soundMode == SoundPanel.SOUND_BGM) {
                label = label + "Sound_BGM";
            } else if (soundMode == SoundPanel.SOUND_VOLUME) {
                label = label + "Sound_Vol";
            } else if (soundMode == SoundPanel.SOUND_ORIGINAL && !label.equals("")) {
                label = "Trim";
            }
        }
        Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendEvent(screenName, "Complete", label);
    }

    /**
     * Complete starts enabled only for launches other than shortcut, list and settings, that is,
     * from a recording, its notification or an unknown value. Elsewhere, edits and attachments
     * enable it.
     */
    private void updateCompleteButton() {
        if (fromType != FROM_SHORTCUT && fromType != FROM_LIST && fromType != FROM_SETTING) {
            completeButton.setEnabled(true);
        } else {
            completeButton.setEnabled(false);
        }
    }

    /**
     * Empty editor with only the add button. It looks up the close and Complete buttons itself
     * because initViews has not run when no video was loaded.
     */
    private void showEmptyState() {
        findViewById(R.id.Ig).setVisibility(View.INVISIBLE);
        findViewById(R.id.Hg).setVisibility(View.GONE);
        ImageButton addButton = (ImageButton) findViewById(R.id.T2);
        TextView guideText = (TextView) findViewById(R.id.Yp);
        addButton.setVisibility(View.VISIBLE);
        guideText.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap binds the record API and continues in apiListener.onBind. While a
                // bind is pending or done, later taps go straight to the permission request.
                if (!isBindingApi) {
                    isBindingApi = true;
                    ServiceRegistry.bind(EditorActivity.this, apiListener);
                } else {
                    requestStoragePermission();
                }
            }
        });
        closeButton = (ImageButton) findViewById(R.id.I1);
        closeButton.setOnClickListener(closeClickListener);
        completeButton = (Button) findViewById(R.id.R4);
        updateCompleteButton();
        // Sound, split and extract are disabled because there is no clip to edit.
        ImageButton soundButton = (ImageButtonHJ) findViewById(R.id.F2);
        soundButton.setEnabled(false);
        ((ImageButtonHJ) findViewById(R.id.H2)).setEnabled(false);
        ((ImageButton) findViewById(R.id.G2)).setEnabled(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.lb).setVisibility(View.GONE);
            findViewById(R.id.mb).setVisibility(View.GONE);
            soundButton.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the editor, asking first when work could be lost. isBackKey only chooses the
     * analytics label.
     */
    private void showExitDialog(final boolean isBackKey) {
        Logger2.e("showExitDialog");
        Tracker2 tracker2 = Analytics.getTracker(getApplicationContext(), "UA-00000000-0");
        final String label;
        if (isBackKey) {
            label = "Back_hardkey";
        } else {
            label = "Close";
        }
        // When opened from the list, a shortcut or settings, or when edits exist, the user is
        // asked before closing, unless the editor is in the empty state. When opened from a
        // recording or its notification with no edits, it closes at once.
        if ((fromType != FROM_REC && fromType != FROM_NOTIFICATION) || hasEdits) {
            // A visible add button means the empty state, where there is nothing to lose.
            if (findViewById(R.id.T2).getVisibility() == View.VISIBLE) {
                closeEditor();
                tracker2.sendEvent(screenName, "Close", label);
            } else {
                // Confirmation dialog. The positive button pauses playback, returns CANCELED and
                // closes the editor; the negative button only logs.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.k);
                builder.setTitle(getString(R.string.o3));
                builder.setMessage(getString(R.string.n3));
                builder.setPositiveButton(getString(R.string.M2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        setResult(RESULT_CANCELED);
                        closeEditor();
                        Tracker2 stopTracker = Analytics.getTracker(EditorActivity.this, "UA-00000000-0");
                        stopTracker.sendEvent(screenName, "Close", label);
                        stopTracker.sendEvent("Editor_stop_pop", "Stop", "");
                    }
                }).setNegativeButton(getString(R.string.Y1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Analytics.getTracker(EditorActivity.this, "UA-00000000-0").sendEvent("Editor_stop_pop", "Cancel", "Cancel");
                    }
                });
                // The key listener sees the back release before the dialog cancels. backKeyPressed
                // therefore tells this callback whether the cancel came from the back key, which
                // is already logged, or from a tap outside, which is logged here as Dim.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (!backKeyPressed) {
                            Analytics.getTracker(EditorActivity.this, "UA-00000000-0").sendEvent("Editor_stop_pop", "Cancel", "Dim");
                        }
                        backKeyPressed = false;
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            Analytics.getTracker(EditorActivity.this, "UA-00000000-0").sendEvent("Editor_stop_pop", "Cancel", "Back_hardkey");
                            backKeyPressed = true;
                        }
                        return false;
                    }
                });
                builder.create().show();
                tracker2.sendScreen("Editor_stop_pop");
            }
        } else {
            closeEditor();
            tracker2.sendEvent(screenName, "Close", label);
        }
    }

    /**
     * One-button informational dialog shown for low storage; the export chain also reaches it
     * through showCancelDialogFrom. It handles the back-key flag the same way as the other
     * dialogs.
     */
    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.k);
        builder.setTitle(getString(R.string.r3));
        builder.setMessage(getString(R.string.w3));
        builder.setNegativeButton(getString(R.string.b2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                backKeyPressed = false;
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    backKeyPressed = true;
                }
                return false;
            }
        });
        builder.create().show();
    }

    /**
     * Offers to pick another video when the current file can no longer be opened. The negative
     * button, cancel, the back key and loadVideo clear the flag; the positive button leaves it set
     * until a new video loads.
     */
    private void showUnsupportedDialog() {
        if (unsupportedDialogShown) {
            return;
        }
        unsupportedDialogShown = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.k);
        builder.setTitle(getString(R.string.M3));
        builder.setMessage(getString(R.string.L3));
        builder.setPositiveButton(getString(R.string.N3), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                openVideoPicker();
            }
        }).setNegativeButton(getString(R.string.Y1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                unsupportedDialogShown = false;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                unsupportedDialogShown = false;
                backKeyPressed = false;
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    backKeyPressed = true;
                    unsupportedDialogShown = false;
                }
                return false;
            }
        });
        builder.create().show();
    }

    /**
     * Starts or pauses preview playback. Before playing, the source is opened again, and if that
     * fails the unsupported dialog is shown instead.
     */
    private void togglePlayback() {
        Tracker2 tracker2 = Analytics.getTracker(getApplicationContext(), "UA-00000000-0");
        if (!mediaPlayer.isPlaying()) {
            if (MediaFileInfo.open(originalFilePath) == null) {
                showUnsupportedDialog();
                return;
            }
            mediaPlayer.play();
            tracker2.sendEvent(screenName, "Video_play", "");
        } else {
            mediaPlayer.pause();
            tracker2.sendEvent(screenName, "Video_stop", "");
        }
    }

    /**
     * Converts dp to pixels for the display density, e.g. 2 dp at density 3.0 gives 6 px.
     */
    public int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Turns an external-storage document URI into a file path on secondary storage. Other URIs,
     * API levels below 19, or a device without secondary storage return null.
     */
    public String getPathFromUri(Context context, Uri uri) {
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String storagePath = null;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri) && isExternalStorageUri(uri)
                && StoragePaths.getInstance().hasSecondaryStorage()) {
            // The document id is split at ':' and the part after it is appended to the storage
            // root, so "vol:DCIM/a.mp4" gives root + "/DCIM/a.mp4".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // Without a SECONDARY_STORAGE variable, the root comes from the second app-specific
            // external files directory, with its Android/data part cut off.
            if (System.getenv("SECONDARY_STORAGE") == null) {
                File[] externalFilesDirs = context.getExternalFilesDirs(null);
                if (externalFilesDirs.length > 1) {
                    storagePath = externalFilesDirs[1].getAbsolutePath().split("\\/Android\\/data\\/com.raltetix.mvagent.cn")[0];
                }
            } else {
                storagePath = System.getenv("SECONDARY_STORAGE");
            }
            return storagePath + "/" + split[1];
        }
        return null;
    }

    /**
     * Sets the layout and makes the dimming overlay's foreground fully transparent. VolumePopup
     * raises it to 255 while shown and resets it on dismiss.
     */
    public void setupContentView() {
        setContentView(R.layout.M1);
        overlayLayout = (FrameLayout) findViewById(R.id.o5);
        overlayLayout.getForeground().setAlpha(0);
    }

    /**
     * Handles every picker result. The path comes from an EXTRA_KEY_FILE extra, otherwise from
     * VideoPickerUtil, and otherwise from getPathFromUri, which can yield null. Only the first
     * path is used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AUDIO || requestCode == REQUEST_BGM || requestCode == REQUEST_VIDEO
                || requestCode == REQUEST_VIDEO_CHANGE || requestCode == REQUEST_INTRO
                || requestCode == REQUEST_INTRO_CHANGE || requestCode == REQUEST_OUTRO_CHANGE
                || requestCode == REQUEST_OUTRO) {
            ArrayList<String> list = new ArrayList<>();
            if (data != null && data.hasExtra(EXTRA_KEY_FILE)) {
                list.add(data.getStringExtra(EXTRA_KEY_FILE));
            } else {
                list.addAll(VideoPickerUtil.getPickedPaths(this, data));
                if (list.size() == 0 && data != null) {
                    String filePath = getPathFromUri(getApplicationContext(), data.getData());
                    Logger2.e("onActivityResult filePath : " + filePath);
                    list.add(filePath);
                }
            }
            if (list.size() > 0) {
                String selectedFile = list.get(0);
                // For audio, the support check runs before the name filter.
                if (requestCode == REQUEST_AUDIO || requestCode == REQUEST_BGM) {
                    if (isSupportedAudio(selectedFile)) {
                        if (isUnsupportedFile(selectedFile)) {
                            return;
                        }
                        if (audioPanel != null) {
                            audioPanel.attachAudio(requestCode, selectedFile);
                        }
                    } else {
                        showToast(getString(R.string.x3), Toast.LENGTH_LONG);
                    }
                } else if (requestCode == REQUEST_INTRO || requestCode == REQUEST_INTRO_CHANGE) {
                    // Intro and outro files must pass isSupportedVideo. Complete is enabled before
                    // attaching, even if attachVideo later refuses the clip.
                    if (isSupportedVideo(selectedFile)) {
                        if (isUnsupportedFile(selectedFile)) {
                            return;
                        }
                        if (introAttach != null) {
                            completeButton.setEnabled(true);
                            introAttach.attachVideo(requestCode, selectedFile);
                        }
                    } else {
                        showToast(getString(R.string.x3), Toast.LENGTH_LONG);
                    }
                } else if (requestCode == REQUEST_OUTRO || requestCode == REQUEST_OUTRO_CHANGE) {
                    if (isSupportedVideo(selectedFile)) {
                        if (isUnsupportedFile(selectedFile)) {
                            return;
                        }
                        if (outroAttach != null) {
                            completeButton.setEnabled(true);
                            outroAttach.attachVideo(requestCode, selectedFile);
                        }
                    } else {
                        showToast(getString(R.string.x3), Toast.LENGTH_LONG);
                    }
                } else if (requestCode == REQUEST_VIDEO || requestCode == REQUEST_VIDEO_CHANGE) {
                    // A null path, which getPathFromUri can produce, stops here with a toast.
                    if (selectedFile == null) {
                        showToast(getString(R.string.x3), Toast.LENGTH_LONG);
                        return;
                    }
                    Logger2.e("selectedFile : " + selectedFile);
                    if (isUnsupportedFile(selectedFile)) {
                        return;
                    }
                    // The new path replaces EXTRA_KEY_FILE and recreate() rebuilds the editor from
                    // the intent, so onCreate attaches again any intro, outro and audio extras
                    // still present.
                    hasEdits = false;
                    getIntent().putExtra(EXTRA_KEY_FILE, selectedFile);
                    recreate();
                }
                // This runs for any handled selection, including one rejected with a toast, but
                // not after an early return for a missing path or from the extension filter.
                markModified();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit logic as the close button, labelled as a hardware key.
        Logger2.warn("onBackPressed");
        showExitDialog(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHandler = new Handler();
        Intent intent = getIntent();
        // Without the extra, fromType keeps its initial FROM_LIST value.
        if (intent != null && intent.hasExtra(EXTRA_STRING_FROM)) {
            fromType = intent.getIntExtra(EXTRA_STRING_FROM, FROM_LIST);
        }
        Logger2.v("fromType : " + fromType);
        if (fromType == FROM_SHORTCUT) {
            Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendScreen("Editor_shortcut");
            int updateState = getUpdateState();
            Logger2.v("updateState : " + updateState);
            // Only shortcut launches check for updates. State 3 or higher shows the force-update
            // dialog, any other non-zero state shows the update dialog, and 0 shows nothing.
            if (updateState >= 3) {
                ActivityDialogBuilder.create(this, ForceUpdateDialog.class.getCanonicalName()).show();
            } else if (updateState != 0) {
                ActivityDialogBuilder.create(getApplicationContext(), UpdateDialog.class).show();
            }
            screenName = "Editor_shortcut";
        } else if (fromType == FROM_REC) {
            screenName = "Editor_rec";
        } else if (fromType == FROM_NOTIFICATION) {
            screenName = "Editor_notification";
            Analytics.getTracker(this, "UA-00000000-0").sendEvent("Rec_stop_notification", "Video_editor", "");
        } else if (fromType == FROM_SETTING) {
            // Settings launches reuse the shortcut screen name.
            screenName = "Editor_shortcut";
        }
        // The layout must exist before loadVideo or showEmptyState look up views, and the storage
        // choice must be made before any output path is built.
        setupContentView();
        useExternalStorage = isProUser();
        String filePath = getIntent().getStringExtra(EXTRA_KEY_FILE);
        // A missing, empty or nonexistent path opens the empty editor instead of failing.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            if (loadVideo(filePath)) {
                // Attaches again the files saved in the intent, which is how selections survive
                // recreate(). Each file still has to pass its support check.
                String introFile = getIntent().getStringExtra(EXTRA_KEY_FILE_INTRO);
                String outroFile = getIntent().getStringExtra(EXTRA_KEY_FILE_OUTRO);
                String audioFile = getIntent().getStringExtra(EXTRA_KEY_FILE_AUDIO);
                if (!TextUtils.isEmpty(introFile) && isSupportedVideo(introFile) && introAttach != null) {
                    completeButton.setEnabled(true);
                    introAttach.attachVideo(REQUEST_INTRO, introFile);
                }
                if (!TextUtils.isEmpty(outroFile) && isSupportedVideo(outroFile) && outroAttach != null) {
                    completeButton.setEnabled(true);
                    outroAttach.attachVideo(REQUEST_OUTRO, outroFile);
                }
                if (!TextUtils.isEmpty(audioFile) && isSupportedAudio(audioFile)) {
                    if (audioPanel != null) {
                        audioPanel.attachAudio(REQUEST_AUDIO, audioFile);
                    }
                }
            } else {
                // A failed load returns CANCELED with the rejected path and finishes.
                Intent resultIntent = new Intent();
                resultIntent.putExtra(EXTRA_ORIGINAL_FILE, originalFilePath);
                setResult(RESULT_CANCELED, resultIntent);
                finish();
            }
        } else {
            showEmptyState();
        }
        // The launcher is registered in onCreate because AndroidX requires registration before the
        // activity starts. It is registered on every path, including the one that has just called
        // finish().
        deleteRequestLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> handleDeleteResult(result));
    }

    @Override
    public void onDestroy() {
        // Releases players, clips, popups and the API binding after the framework teardown.
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onPause() {
        // Stops video playback and any audio preview when the screen leaves the foreground.
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (audioPanel != null) {
            audioPanel.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // -1 is PackageManager.PERMISSION_DENIED. An empty result array takes the else branch,
            // which shows the widget again and opens the picker.
            if (grantResults.length > 0 && grantResults[0] == -1) {
                // When shouldShowRequestPermissionRationale returns false, the dialog offers the
                // app settings page and finishes the editor; otherwise it offers to ask again.
                boolean neverAskAgain = !shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.k);
                builder.setTitle(getString(R.string.G9));
                builder.setMessage(getString(R.string.F9));
                if (neverAskAgain) {
                    builder.setPositiveButton(getString(R.string.Va), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    builder.setPositiveButton(getString(R.string.I2), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestStoragePermission();
                        }
                    });
                }
                builder.setNegativeButton(getString(R.string.a2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // However the dialog closes, an active recording widget that
                // requestStoragePermission hid is shown again.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (recordApi != null && recordApi.getWidgetController().isActive()) {
                            recordApi.getWidgetController().show();
                        }
                    }
                });
                builder.create().show();
            } else {
                if (recordApi != null && recordApi.getWidgetController().isActive()) {
                    recordApi.getWidgetController().show();
                }
                openVideoPicker();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkNotchScreen();
        Logger2.e("originalFilePath : " + originalFilePath);
        // If the loaded file can no longer be opened when the screen returns, the unsupported
        // dialog appears.
        if (!TextUtils.isEmpty(originalFilePath) && MediaFileInfo.open(originalFilePath) == null) {
            showUnsupportedDialog();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The player is itself a SurfaceHolder.Callback. Before loadVideo and after
        // releaseResources it is null, and the event is dropped.
        SurfaceHolder.Callback callback = mediaPlayer;
        if (callback != null) {
            callback.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        SurfaceHolder.Callback callback = mediaPlayer;
        if (callback != null) {
            callback.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SurfaceHolder.Callback callback = mediaPlayer;
        if (callback != null) {
            callback.surfaceDestroyed(holder);
        }
    }

    /**
     * Manages one intro or outro slot. It owns the pick, play, change and delete actions for that
     * slot and keeps the matching path field and intent extra in step. It finds its clip by
     * position in track 0: first for the intro, last for the outro.
     */
    public class AttachVideoController implements View.OnClickListener, ThumbnailChangeListener {
        private EditorProject project = null;
        private AttachVideoView attachView = null;
        private SourceClip clip = null;
        private ThumbnailMenuDialog thumbnailDialog = null;
        private String gaType = "";

        /**
         * Sends clicks from the add button and the thumbnail to onClick here, and thumbnail menu
         * choices to the ThumbnailChangeListener methods.
         */
        public AttachVideoController(EditorProject editorProject, AttachVideoView attachVideoView, String gaType) {
            project = editorProject;
            attachView = attachVideoView;
            attachView.setClickListener(this);
            this.gaType = gaType;

            thumbnailDialog = new ThumbnailMenuDialog();
            thumbnailDialog.setListener(this);
        }

        /**
         * Plays the attached clip by passing its source to MediaFileUtils.openFile. The intro is
         * clip 0 and the outro is the last video clip.
         */
        @Override
        public void onPlay() {
            AudioSource source = null;
            if(attachView.getAddButtonId() == R.id.lb) {
                source = project.getClip(0, 0);
            } else if(attachView.getAddButtonId() == R.id.mb) {
                source = project.getClip(0, project.getVideoClips().size() - 1);
            }

            MediaFileUtils.openFile(getApplicationContext(), source.getSource());

            Tracker2 tracker2 = Analytics.getTracker(getApplicationContext(), "UA-00000000-0");
            tracker2.sendEvent(screenName, gaType, "Video_play");
        }

        /**
         * Opens VideoPickerUtil's picker with the change request code. onActivityResult then calls
         * attachVideo, which removes the old clip before adding the new one.
         */
        @Override
        public void onChange() {
            Logger2.e("onChange");
            if(attachView.getAddButtonId() == R.id.lb) {
                VideoPickerUtil.pick(EditorActivity.this, REQUEST_INTRO_CHANGE, "video/*", false);
            } 

            if(attachView.getAddButtonId() == R.id.mb) {
                VideoPickerUtil.pick(EditorActivity.this, REQUEST_OUTRO_CHANGE, "video/*", false);
            }

            Tracker2 tracker2 = Analytics.getTracker(getApplicationContext(), "UA-00000000-0");
            tracker2.sendEvent(screenName, gaType, "Video_change");
        }

        /**
         * Removes and releases this slot's clip, clears its path and intent extra, and shows the
         * add button again.
         */
        @Override
        public void onDelete() {
            AudioSource source = null;
            if(attachView.getAddButtonId() == R.id.lb) {
                source = project.getClip(0, 0);
                introFilePath = "";
                getIntent().removeExtra(EXTRA_KEY_FILE_INTRO);
            } else if(attachView.getAddButtonId() == R.id.mb) {
                source = project.getClip(0, project.getVideoClips().size() - 1);
                outroFilePath = "";
                getIntent().removeExtra(EXTRA_KEY_FILE_OUTRO);
            }

            boolean removeResult = project.remove(source);
            Logger2.info("remove clip result : " + removeResult + ", " + source.getSource());
            source.release();

            // The Complete button is reset by launch source only when no split or edit exists and
            // just the source clip remains; otherwise it is left as it is.
            if(!hasEdits && project.getVideoClips().size() < 2) {
                updateCompleteButton();
            }

            attachView.clearThumbnail();
            Tracker2 tracker2 = Analytics.getTracker(getApplicationContext(), "UA-00000000-0");
            tracker2.sendEvent(screenName, gaType, "Video_delete");
        }

        /**
         * Recycles the thumbnail bitmap. The clip itself belongs to the project and is released
         * with it.
         */
        public void release() {
            if(attachView != null) {
                attachView.release();
                attachView = null;
            }
        }

        public void rebind(int addViewId, int thumbnailViewId) {
            attachView.rebind(addViewId, thumbnailViewId);
        }

        /**
         * Attaches in two steps. First the file must open as a SourceClip and be accepted by the
         * project; otherwise it is released and a toast is shown. Then it is placed first for an
         * intro or last for an outro.
         */
        public void attachVideo(int requestCode, String selectedFile) {
            boolean result = false;
            try {
                clip = new SourceClip(EditorActivity.this, selectedFile);
                result = project.accepts(clip);
                if(!result) {
                    Clip failedClip = clip;
                    if(failedClip != null) {
                        failedClip.release();
                        clip = null;
                    }

                    showToast(EditorActivity.this.getString(R.string.x3), Toast.LENGTH_LONG);
                    return;
                }
            } catch (IOException e) {
                Clip failedClip = clip;
                if(failedClip != null) {
                    failedClip.release();
                    clip = null;
                }

                showToast(EditorActivity.this.getString(R.string.x3), Toast.LENGTH_LONG);
                return;
            }

            result = false;
            if(attachView.getAddButtonId() == R.id.lb && project != null) {
                // A change request removes and releases the current intro, clip 0, before the new
                // one takes its place.
                if(requestCode == REQUEST_INTRO_CHANGE) {
                    project.setCurrentTrack(0);
                    AudioSource audioSource = project.getClip(0);
                    project.remove(audioSource);
                    audioSource.release();
                }
                result = project.addFirst(clip);
                // The path field is updated even when addFirst fails; the intent extra is updated
                // only on success.
                introFilePath = selectedFile;
                if(result) {
                    getIntent().putExtra(EditorActivity.EXTRA_KEY_FILE_INTRO, selectedFile);
                }
            } else if(attachView.getAddButtonId() == R.id.mb && project != null) {
                // For the outro, the clip replaced is the last video clip, and the new one is
                // appended.
                if(requestCode == REQUEST_OUTRO_CHANGE) {
                    project.setCurrentTrack(0);
                    AudioSource audioSource = project.getClip(project.getVideoClips().size() - 1);
                    project.remove(audioSource);
                    audioSource.release();
                }
                result = project.add(clip);
                outroFilePath = selectedFile;
                if(result) {
                    getIntent().putExtra(EditorActivity.EXTRA_KEY_FILE_OUTRO, selectedFile);
                }
            }

            if(result) {
                // The thumbnail width follows the video ratio: with a height of 90 px and ratio
                // 0.5625, the width is 90 / 0.5625 = 160 px. A null thumbnail leaves the add
                // button visible.
                int attachViewThumbnailHeight = (int) getResources().getDimension(R.dimen.J7);
                int attachViewThumbnailWidth = (int) (attachViewThumbnailHeight / videoRatio);

                Bitmap b = clip.getThumbnail(attachViewThumbnailWidth, attachViewThumbnailHeight);
                if(b != null) {
                    attachView.setThumbnail(b);
                }
            }
        }

        /**
         * Thumbnail views Za and Af open the play/change/delete menu. Add buttons lb and mb open
         * VideoPickerUtil's picker, but only while editing is enabled.
         */
        @Override
        public void onClick(View v) {
            Tracker2 tracker2 = Analytics.getTracker(getApplicationContext(), "UA-00000000-0");

            switch (v.getId()) {
                case R.id.Za:
                case R.id.Af:
                    if(thumbnailDialog != null) {
                        thumbnailDialog.show();
                        tracker2.sendEvent(screenName, gaType, gaType);
                    }
                    break;
                case R.id.lb:
                    Logger2.info("add video left");
                    if(!editState.isEditEnabled()) {
                        String message = getResources().getString(R.string.y3);
                        showShortToast(message);
                        return;
                    }
                    VideoPickerUtil.pick(EditorActivity.this, REQUEST_INTRO, "video/*", false);
                    tracker2.sendEvent(screenName, "Intro_add", "");
                    break;
                case R.id.mb:
                    Logger2.info("add video right");
                    if(!editState.isEditEnabled()) {
                        String message = getResources().getString(R.string.y3);
                        showShortToast(message);
                        return;
                    }
                    VideoPickerUtil.pick(EditorActivity.this, REQUEST_OUTRO, "video/*", false);
                    tracker2.sendEvent(screenName, "Outro_add", "");
                    break;
                default:
                    break;
            }
        }
    }

	/**
	 * Connects the player to the ThumbnailSeekBar. The bar works in milliseconds while the player
	 * reports microseconds, and the floating current-time label is moved above the thumb on each
	 * update.
	 */
	public class SeekControl implements OnSeekListener {
		public ThumbnailSeekBar seekBar = null;
		private MediaFileInfo mediaFileInfo = null;
		/**
		 * initSeekBar must run before reset because it assigns the seekBar field.
		 */
		public SeekControl(final MediaFileInfo mediaFileInfo) {
			this.mediaFileInfo = mediaFileInfo;
			initSeekBar();
            seekBar.reset();
		}

		/**
		 * The duration becomes the bar maximum in milliseconds, so 90,000,000 us becomes 90,000.
		 */
		@Override
        public void onDuration(long durationUs) {
            seekBar.setMax((int) (durationUs / 1000));
        }

		/**
		 * Handles player position updates. Positions before clip 0's start or before the trim
		 * start are ignored, so the thumb does not move back out of the selection.
		 */
		@Override
		public void onPosition(long presentationTimeUs) {
			Logger2.e("onSeekChanged presentationTimeUs : " + presentationTimeUs);
			Rect bounds = new Rect();
			seekBar.getGlobalVisibleRect(bounds);

			if(presentationTimeUs < editorProject.getClip(0).getPresentationTime().getStartTimeUs()){
                return;
            }

			if(trimStartTime != -1L && presentationTimeUs < trimStartTime) {
				return;
			}
			seekBar.setProgress((int) (presentationTimeUs / 1000));
			currentPresentationTimeUs =  presentationTimeUs;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) currentTimeText.getLayoutParams();
			// The label is centred on the thumb using the thumb's left edge, the left padding and
			// the bar's window x. It is then clamped so it does not run past the right end: a 600
			// px bar, an 80 px label and 20 px right padding give a limit of 600 - 80 - 10 = 510.
			int max = seekBar.getWidth() - currentTimeText.getWidth() - (seekBar.getPaddingRight() / 2);
			params.leftMargin = seekBar.getThumb().getBounds().left + seekBar.getPaddingLeft() + bounds.left  - (currentTimeText.getWidth() / 2);
			if(params.leftMargin > max) {
				params.leftMargin = max;
			}
			String text = DateUtils.formatElapsedTime((presentationTimeUs/1000) / 1000);
			currentTimeText.setText(text);

		}

		public int getProgress() {
			return seekBar.getProgress();
		}

		/**
		 * The seek bar is the split listener itself, so the bar draws the split marks.
		 */
		public SplitTracker.SplitListener getSplitListener() {
			return seekBar;
		}

		/**
		 * Moves the thumb directly and shows the time relative to the start of clip 0.
		 */
		public void moveThumb(long presentationTimeUs) {
			Rect bounds = new Rect();
			seekBar.getGlobalVisibleRect(bounds);

			seekBar.setProgress((int) (presentationTimeUs));
			currentPresentationTimeUs =  presentationTimeUs;

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) currentTimeText.getLayoutParams();
			params.leftMargin = seekBar.getThumb().getBounds().left + seekBar.getPaddingLeft() + bounds.left  - (currentTimeText.getWidth() / 2);
			String text = DateUtils.formatElapsedTime((presentationTimeUs - editorProject.getClip(0).getPresentationTime().getStartTimeUs()) / 1000 / 1000);
			currentTimeText.setText(text);
		}

		/**
		 * Looks up the bar and wires selection, drawing, press handling and the thumb image. The
		 * thumbnail strip itself loads on the first pre-draw.
		 */
		public void initSeekBar() {
			seekBar = (ThumbnailSeekBar) findViewById(R.id.Cj);
			seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
			seekBar.setMinSelectedTime(5);

			// A trim selection writes the new range into the source clip, limits the player to it,
			// and tells EditState whether the range still equals the original.
			seekBar.setOnSelectedPresentationListener(new ThumbnailSeekBar.SelectionListener() {
                @Override
                public void onSelectionChanged(long startTime, long endTime, final float xPercent, float yPercent) {
                    sourceFile.getPresentationTime().setStartTimeUs(startTime);
                    sourceFile.getPresentationTime().setEndTimeUs(endTime);
                    mediaPlayer.setPlayRange(sourceFile.getPresentationTime());
                    // The comparison is in whole seconds. An original start of 0 and a new start
                    // of 400,000 us both give 0, so that range still counts as original and split
                    // stays enabled.
                    if (sourceClip.getStartTimeUs()/1000000 == startTime/1000000 &&
                    		sourceClip.getEndTimeUs()/1000000 == endTime/1000000) {
                        editState.getVideoEditListener().onOriginal();
                    } else {
                        editState.getVideoEditListener().onEdited();
                    }
                    startTimeText.setText(DateUtils.formatElapsedTime(startTime / 1000 / 1000));
                    endTimeText.setText(DateUtils.formatElapsedTime(endTime / 1000 / 1000));

                    //TrimBar 누를때 현재시간 바뀌도록
                    long currentProgress = seekBar.getProgress();
                    // (p * 1000) / 1000 is p, so the label shows the progress in milliseconds
                    // divided by 1000, that is, whole seconds.
                    String currentText = DateUtils.formatElapsedTime(((currentProgress * 1000) / 1000) / 1000);
                    currentTimeText.setText(currentText);

                    //currentTime TextView 위치 바꾸는 부분
                    Rect bounds = new Rect();
                    seekBar.getGlobalVisibleRect(bounds);
                    int max = seekBar.getWidth() - currentTimeText.getWidth() - (seekBar.getPaddingRight() / 2);
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) currentTimeText.getLayoutParams();
                    params2.leftMargin = seekBar.getThumb().getBounds().left + seekBar.getPaddingLeft() + bounds.left  - (currentTimeText.getWidth() / 2);
                    if(params2.leftMargin > max) {
                        params2.leftMargin = max;
                    }

                    // After the first selection, the preview seeks to whichever edge moved. The
                    // first callback, with both markers at -1, does not seek.
                    if(trimStartTime != -1L && trimStartTime != startTime) {
                        mediaPlayer.seekTo(startTime);
                    }
                    if(trimEndTime != -1L && trimEndTime != endTime) {
                        mediaPlayer.seekTo(endTime);
                    }
                    trimStartTime = startTime;
                    trimEndTime = endTime;
                    percentPosX = xPercent;
                    percentPosY = yPercent;
                    markModified();
                }
            });

            // Runs once on the first pre-draw, when the bar has a size. It removes itself and
            // starts loading thumbnails; returning false skips drawing that one frame.
            seekBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    seekBar.getViewTreeObserver().removeOnPreDrawListener(this);
                    seekBar.load(mediaFileInfo, videoRatio);

                    return false;
                }
            });
            // The time label is hidden while a trim handle is pressed.
            seekBar.setOnTrimBarPressListener(new ThumbnailSeekBar.PressListener() {
                @Override
                public void onPressChanged(boolean isPressed) {
                    if (currentTimeText == null) {
                        return;
                    }
                    if (isPressed) {
                        currentTimeText.setVisibility(View.GONE);
                    } else {
                        currentTimeText.setVisibility(View.VISIBLE);
                    }
                }
            });

            // The thumb image is decoded, scaled to the y8 by p8 dimensions, and the decoded
            // original is recycled. Its bounds are set from the scaled size.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.v4, null);
            Bitmap b = Bitmap.createScaledBitmap(bitmap,
                    (int) getResources().getDimension(R.dimen.y8),
                    (int) getResources().getDimension(R.dimen.p8), false);
            bitmap.recycle();
            Drawable thumbDrawable = new BitmapDrawable(getResources(), b);
            thumbDrawable.setBounds(0, 0, thumbDrawable.getIntrinsicWidth(),
                    thumbDrawable.getIntrinsicHeight());
            seekBar.setThumb(thumbDrawable);
		}

        public void setEnabled(boolean isEnabled) {
            if (seekBar != null) {
                seekBar.setEnabled(isEnabled);
            }
        }

        /**
         * Starting and stopping a touch pause playback. Progress changes seek only while paused,
         * so positions reported during playback do not feed back into seeks.
         */
        public SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mediaPlayer.pause();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mediaPlayer.pause();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Each progress change first checks that the source can still be opened.
				if(MediaFileInfo.open(originalFilePath) == null) {
                	showUnsupportedDialog();
					return;
				}

				// Progress is in milliseconds, hence the multiplication by 1000 to get
				// microseconds.
				if(mediaPlayer != null && !mediaPlayer.isPlaying()) {
					mediaPlayer.seekTo(progress * 1000L);
				}
			}
		};
	}

    /**
     * Progress reporting for the split path. Callbacks can come from the split thread, so all UI
     * work goes through runOnUiThread.
     */
    public class ExportProgressListener implements ProgressListener {
        @Override
        public void onChanged(final int percent) {
            Logger2.v("current.." + percent);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger2.v("current.." + percent);
                    // 100 means done and any negative value means failure. Both unlock the
                    // orientation and hide the progress area.
                    if (percent == 100 || percent < 0) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                        timelineLayout.setVisibility(View.GONE);
                        if(percent < 0) {
                            // -9999 triggers a rescan of the edit folder with no toast; other
                            // negative values appear in the error message.
                            if(percent == -9999) {
                                MediaScannerConnection.scanFile(getApplicationContext(),
	                                new String[]{StoragePaths.getInstance().getMoviesEditPath(useExternalStorage)}, null, null);
                            } else {
                                String message = String.format(getResources().getString(R.string.s3), "" + percent);
                                showToast(message, Toast.LENGTH_LONG);
                            }
                            return;
                        } else {
                            // On success the result is RESULT_EXPORTED and the video list opens as
                            // a new task, clearing the old one.
                            setResult(RESULT_EXPORTED);
                            Intent intent = new Intent(EditorActivity.this, MoreActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("extra_key_page_index", "more_index_video_page");
                            startActivity(intent);
                        }

						// The completion toast depends on whether FileEncryption reports that it
						// is enabled; otherwise the toast names the output folder.
						if(ServiceLocator.get(EditorActivity.this, FileEncryption.class).isEnabled(false)) {
							String message = getResources().getString(R.string.Z2);
							showToast(message, Toast.LENGTH_LONG);
						} else {
                            String message = String.format(
                            		getResources().getString(R.string.t3),
                            		StoragePaths.getInstance().getMoviesEditPath(useExternalStorage)
							);
							showToast(message, Toast.LENGTH_LONG);
                        }

                        finish();
                    } else {
                        // Values from 0 to 99 only update the percent text and the bar.
                        progressText.setText(String.valueOf(percent) + "%");
                        progressView.setProgress(percent);
                    }
                }
            });
        }
    }

	/**
	 * Play button behaviour. The button mirrors the player state, the screen is kept on only while
	 * playing, and the button hides three seconds after the last touch or state change.
	 */
	public class PlayControl implements OnPlayStateListener, Handler.Callback {
		private final int hideDelayMillis = 3000;
		private final int msgHideControls = 100;
		private Handler handler = null;
		private ImageButton playButton = null;
		public PlayControl() {
		    handler = new Handler(this);
			initPlayButton();
		}

		public void initPlayButton() {
			playButton = (ImageButton) findViewById(R.id.Pe);
			playButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					togglePlayback();
				}
			});
			// The first hide is scheduled as soon as the button is wired.
			scheduleHide(hideDelayMillis);

		}

		@Override
		public void onPlay() {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			playButton.setSelected(true);
			updateControls(false);
		}

		@Override
		public void onPause() {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			playButton.setSelected(false);
			updateControls(false);
		}

		@Override
		public void onStop() {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			playButton.setSelected(false);
			updateControls(false);
		}

		/**
		 * A touch toggles the button, and every call restarts the hide timer.
		 */
		public void updateControls(boolean touched) {
			if(touched) {
				if(playButton.getVisibility() == View.VISIBLE) {
					playButton.setVisibility(View.GONE);
				} else {
					playButton.setVisibility(View.VISIBLE);
				}
			}
			scheduleHide(hideDelayMillis);
		}

		/**
		 * Removing any pending message first keeps at most one hide pending, so the 3000 ms count
		 * restarts from the latest call. The preview thumbnail image is shown again each time.
		 */
		private void scheduleHide(int delay) {
			handler.removeMessages(msgHideControls);
			if(thumbnailImage != null) {
                thumbnailImage.setVisibility(View.VISIBLE);
            }
			Message msg = Message.obtain();
			msg.what = msgHideControls;
			handler.sendMessageDelayed(msg , delay);
		}

		@Override
		public boolean handleMessage(Message msg) {
            if (msg.what == msgHideControls) {
                playButton.setVisibility(View.GONE);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    if (thumbnailImage != null) {
                        thumbnailImage.setVisibility(View.GONE);
                    }
                }
            }
			return false;
		}
	}

	/**
	 * Plays a preview of the mixed audio on a background thread: the source video's own track and
	 * the first BGM clip, both limited to the video's trimmed range.
	 */
	public class AudioPreviewPlayer implements Runnable {
		private EditorProject project = null;
		private SeekableAudioSource audioSource = null;
		private boolean playing = false;
		private Thread playThread = null;
		private AudioPlayerListener listener = null;

		public AudioPreviewPlayer(EditorProject editorProject) {
			project = editorProject;
		}

		/**
		 * Runs on playThread. onStart and onComplete are called from that thread, and playing is
		 * cleared when the source returns.
		 */
		@Override
		public void run() {
			if(listener != null) {
				listener.onStart();
			}
			
			if(audioSource != null) {
				audioSource.run();
			}
			
			if(listener != null) {
				listener.onComplete();
			}
			
			playing = false;
		}

		public synchronized boolean isPlaying() {
			return playing;
		}

		public void setListener(AudioPlayerListener audioListener) {
			listener = audioListener;
		}

		/**
		 * Builds the mixer and starts the thread. Any failure, including a source that is not
		 * ready, clears playing and calls onError on the calling thread.
		 */
		public synchronized void start() {
			try {
				playing = true;
				Clip videoClip = (SourceClip) project.getVideoClips().get(0);
				AudioMixer audioMixer = new AudioMixer();

				if(videoClip.getMediaInfo().hasAudioTrack()){
					AudioFileExtractor videoExtractor = new AudioFileExtractor(getApplicationContext());
					videoExtractor.setSource(videoClip, 1);
                    // The video's audio becomes the main source only if the clip has an audio
                    // track; otherwise the mixer has no main source.
                    if (videoExtractor.prepareWithRange(videoClip.getPresentationTime())) {
                        audioMixer.setMainSource(videoExtractor);
                    } else {
                        throw new IOException("video extractorResult init fail.");
                    }
				}

				// The BGM starts at offset 0 and uses the video clip's presentation range, so it
				// covers the same span as the trimmed video.
				if(!project.getAudioClips().isEmpty()) {
					AudioClip audioClip = (AudioClip) project.getAudioClips().get(0);
					AudioFileExtractor audioExtractor = new AudioFileExtractor(getApplicationContext());
					audioExtractor.setSource(audioClip, 1);
                    if (audioExtractor.prepareWithRange(videoClip.getPresentationTime())) {
                        audioMixer.addSource(0L, audioExtractor);
                    } else {
                        throw new IOException("audio extractorResult init fail.");
                    }
				}

				audioMixer.setOutput(new AudioSink2(getApplicationContext()));
				audioSource = audioMixer.build();

                if (audioSource.isReady()) {
                    playThread = new Thread(this);
                    playThread.start();
                } else {
                    throw new IOException("audio decoder init fail.");
                }
			} catch (Exception e1) {
				playing = false;
				if(listener != null) {
					listener.onError(e1);
				}
			}
		}

		/**
		 * Stops only when a source exists and playing is true. The source is then dropped, so the
		 * next start builds a new one.
		 */
		public synchronized void stop() {
			if(audioSource != null && playing) {
				playing = false;
				audioSource.stop();
				audioSource = null;
			}
		}
	}

	public interface AudioPlayerListener {
		public void onStart();
		public void onComplete();
		public void onError(Exception e);
	}

	/**
	 * Three-item menu for an attached clip. Item 0 plays, 1 changes and 2 deletes, each passed on
	 * to the listener.
	 */
	public class ThumbnailMenuDialog {
		private ThumbnailChangeListener listener = null;
		private Dialog dialog = null;
		/**
		 * Dismisses only while the dialog is showing and the activity is not finishing.
		 */
		public void dismissDialog() {
			if(dialog != null && dialog.isShowing() && !isFinishing()) {
				dialog.dismiss();
				dialog = null;
			}
		}

		public void setListener(ThumbnailChangeListener change) {
			listener = change;
		}

		/**
		 * Does nothing once the activity is finishing, so no dialog attaches to a closing window.
		 */
		public void show() {
            if (isFinishing()) {
                return;
            }
			AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this, R.style.k);
			builder.setTitle(R.string.C3);
			builder.setItems(new String[] {
					EditorActivity.this.getResources().getString(R.string.Y2), EditorActivity.this.getResources().getString(R.string.v3),
					EditorActivity.this.getResources().getString(R.string.B3)}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						if (listener != null) {
							listener.onPlay();
						}
						break;
					case 1:
						if (listener != null) {
							listener.onChange();
						}
						break;
					case 2:
						if (listener != null) {
							listener.onDelete();
						}
						break;
					}
				}
			});
			builder.setNegativeButton(EditorActivity.this.getResources().getString(R.string.Y1), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			dialog = builder.create();
			dialog.show();
		}
	}

	public interface ThumbnailChangeListener {
		public void onPlay();
		public void onChange();
		public void onDelete();
	}

	/**
	 * Saves the frame at the current position as a JPEG, plays a fly-away animation, and then
	 * posts a notification with share and delete actions. Its thumbnailImage field is the Bj view,
	 * not the activity's field of the same name.
	 */
	public class FrameExtractor {
        private Context context = null;
		private VideoPlayer player;
		private ImageView thumbnailImage = null;
		private CaptureNotifier notifier = null;
		private boolean extracting = false;

		public FrameExtractor(Context context) {
		    this.context = context;
			notifier = new CaptureNotifier();
			thumbnailImage = (ImageView) findViewById(R.id.Bj);
		}

		public void release() {
			if(notifier != null) {
				notifier.release();
				notifier = null;
			}
			player = null;
		}

		public void setMediaPlayer(VideoPlayer mediaPlayer) {
			player = mediaPlayer;
		}

        /**
         * Skips when there is no player or a capture is already running. The extracting flag is
         * cleared when the animation ends or when an exception occurs.
         */
        public void extractFrame() {
			if(player == null) {
				Logger2.warn("mediaPlayer is null.");
				return;
			}
			
			if(extracting) {
				Logger2.verbose("already extract");
				return;
			}
			
			FileOutputStream fos = null;
			MediaMetadataRetriever mmr = null;
			
			extracting = true;
			try {
                // The path is given to the notifier before the work, so the later notification
                // points at the saved image.
                String cacheFilePath = getCacheFilePath();
                if (notifier != null) {
                    notifier.setThumbnailPath(cacheFilePath);
                }
                long curPosition = player.getCurrentPositionUs();
                MediaFileInfo info = player.getMediaFileInfo();
                mmr = new MediaMetadataRetriever();
                mmr.setDataSource(info.getFileName());
                // The frame time is in microseconds, like the player position. The one-argument
                // getFrameAtTime uses OPTION_CLOSEST_SYNC, so the image can come from the nearest
                // sync frame rather than the exact position.
                Bitmap thumbnail = mmr.getFrameAtTime(curPosition);

                fos = new FileOutputStream(new File(cacheFilePath));
                // Written as a quality-100 JPEG, after which the media scanner is told about the
                // file.
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                MediaScannerConnection.scanFile(getApplicationContext(),
	            											new String[]{cacheFilePath}, null, null);

                thumbnailImage.setImageBitmap(thumbnail);

                // A combined 500 ms accelerating animation fades to 0, moves up by the parent's
                // height, and grows to 2x around the bottom centre. At the end the image is hidden
                // and the notification is posted.
                AnimationSet animSet = new AnimationSet(true);
                animSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Logger2.v("onAnimationStart : " + animation);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Logger2.v("onAnimationEnd: " + animation);
                        thumbnailImage.setVisibility(View.GONE);
                        if (notifier != null) {
                            notifier.showNotification();
                        }
                        extracting = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        Logger2.v("onAnimationRepeat: " + animation);
                    }
                });
                float scale = 2.0f;
                Animation anim1 = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 1.0f);
                Animation anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, -1.0f);
                Animation anim3 = new AlphaAnimation(1.0f, 0.0f);
                animSet.addAnimation(anim3);
                animSet.addAnimation(anim2);
                animSet.addAnimation(anim1);
                animSet.setInterpolator(AnimationUtils.loadInterpolator(EditorActivity.this, android.R.anim.accelerate_interpolator));
                animSet.setDuration(500L);

                thumbnailImage.setAnimation(animSet);
                thumbnailImage.setVisibility(View.VISIBLE);
                showShortToast(getString(R.string.u3));
            } catch (Exception e) {
                extracting = false;
                Logger2.logException(e);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (mmr != null) {
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        private String getCacheFilePath() {
            return MediaFileUtils.createScreenshotPath(false, useExternalStorage);
        }

        /**
         * Builds the capture notification from the saved image. setThumbnailPath must be called
         * before showNotification.
         */
        public class CaptureNotifier {
            private final String imageMime = "image/*";
            private String thumbnailPath;

            public CaptureNotifier() {
            }

            /**
             * The view, share and delete pending intents all point at the same image and
             * notification id. The big picture is a downscaled decode of the image.
             */
            public void showNotification() {
                PendingIntent defaultIntent = TranslucentActivity.createViewIntent(context, thumbnailPath, NOTIFICATION_ID);
                PendingIntent shareIntent = TranslucentActivity.createShareIntent(context, thumbnailPath, NOTIFICATION_ID);
                PendingIntent deleteIntent = TranslucentActivity.createDeleteIntent(context, thumbnailPath, NOTIFICATION_ID);

				Bitmap decodeThumbnail = decodeThumbnail(thumbnailPath);
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(EditorActivity.this, "completed_channel");
				NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle(mBuilder);
				bigPicStyle.setBigContentTitle(context.getResources().getString(R.string.G3));
				bigPicStyle.setSummaryText(context.getResources().getString(R.string.jj));
				bigPicStyle.bigPicture(decodeThumbnail);
				mBuilder.setStyle(bigPicStyle);
				mBuilder.setContentTitle(EditorActivity.this.getResources().getString(R.string.G3))
						.setContentText(EditorActivity.this.getResources().getString(R.string.jj))
						.setTicker(EditorActivity.this.getResources().getString(R.string.G3))
						.setSmallIcon(R.drawable.I8)
						.setLargeIcon(BitmapFactory.decodeResource(EditorActivity.this.getResources(), R.drawable.g8))
						.setContentIntent(defaultIntent)
						.setAutoCancel(true)
						.setPriority(NotificationCompat.PRIORITY_MAX)
						.addAction(android.R.drawable.ic_menu_share, context.getResources().getString(R.string.zj), shareIntent)
						.addAction(android.R.drawable.ic_menu_delete, context.getResources().getString(R.string.e2), deleteIntent);
                Notification notification = mBuilder.build();
                NotificationManager notificationMgr = (NotificationManager) EditorActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationMgr.notify(NOTIFICATION_ID, notification);
            }

			/**
			 * Decodes the bounds first, then picks a sample size so the smaller side is about 480
			 * px. 1920x1080 gives 1080 / 480 = 2.25, rounded to 2, so 960x540 is decoded. 300x200
			 * gives 0.42, which rounds to 0 and is raised to 1.
			 */
			private Bitmap decodeThumbnail(String imagePath) {
				BitmapFactory.Options originOptions = new BitmapFactory.Options();
				originOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagePath, originOptions);

				int originHeight = originOptions.outHeight;
				int originWidth = originOptions.outWidth;

				float notificationImageSize = 480f;

				int scale = Math.min(originWidth, originHeight);
				int sampleSize = Math.round((float) scale / notificationImageSize);
				sampleSize = (sampleSize > 0) ? sampleSize : 1;

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = sampleSize;

				Bitmap replaceBitmap = BitmapFactory.decodeFile(imagePath, options);
				Logger2.e("sampleSize : "+sampleSize +", w : " + options.outWidth+", h : " + options.outHeight);

				return replaceBitmap;
			}

			public void release() {

            }

            public void setThumbnailPath(String thumbnailPath) {
                this.thumbnailPath = thumbnailPath;
            }
        }
    }

	/**
	 * Split popup and runner. The popup adds split marks at the current play position, and
	 * startSplit runs the VideoSplitter on its own thread with the marks this tracker collected.
	 */
	public class SplitPopup extends SplitTracker {
		private PopupWindow popupWindow = null;
		private View contentView = null;
		private VideoSplitter splitter = null;
		private Thread splitThread = null;

        /**
         * Adds a split at the current position. When addSplit refuses it, a toast is shown
         * instead.
         */
        private View.OnClickListener onSplitClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!addSplit(mediaPlayer.getCurrentPositionUs())) {
                    String msg = EditorActivity.this.getString(R.string.E3);
                    EditorActivity.this.showShortToast(msg);
                } else {
                    Tracker2 tracker2 = Analytics.getTracker(EditorActivity.this, "UA-00000000-0");
                    tracker2.sendEvent(screenName, "Split", "Split");
                }
            }
        };

        /**
         * Cancel first tries flushNextSplit. Only when that returns false is the popup hidden and
         * the cancel logged.
         */
        private View.OnClickListener onCancelClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flushNextSplit()) {
                    hidePopup();
                    Tracker2 tracker2 = Analytics.getTracker(EditorActivity.this, "UA-00000000-0");
                    tracker2.sendEvent(screenName, "Split", "Cancel");
                }
            }
        };

        /**
         * The popup uses the same width resource as the sound menu and an empty background
         * drawable, so touches outside dismiss it.
         */
        public SplitPopup(Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.J1, null);
			contentView.findViewById(R.id.Gc).setOnClickListener(onSplitClick);
			contentView.findViewById(R.id.Hc).setOnClickListener(onCancelClick);
            popupWindow = new PopupWindow(contentView, (int) EditorActivity.this.getResources().getDimension(R.dimen.Q7), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
			splitter = new VideoSplitter(EditorActivity.this.getApplicationContext());
		}

		/**
		 * Dismisses the popup and cancels any split, then drops both objects. releaseResources
		 * calls it during teardown.
		 */
		@Override
        public synchronized void reset() {
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			
			if (splitter != null) {
				splitter.cancel();
				splitter = null;
			}
		}

        public synchronized void cancelSplit() {
			if(splitter != null) {
				splitter.cancel();
			}
		}

		/**
		 * A running split is cancelled and waited on for up to 2 seconds before a new one starts.
		 */
		public void startSplit(final ProgressListener progressListener) {
            if(isSplitting()) {
            	splitter.cancel();
            	try {
					splitThread.join(2000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
            }
			splitThread = new Thread(new SplitTask(progressListener));
			splitThread.start();
		}

		public synchronized void hidePopup() {
			if(popupWindow != null) {
				popupWindow.dismiss();
			}
		}

		/**
		 * True only while the split thread is alive. cancelClickListener and startSplit rely on
		 * it.
		 */
		public boolean isSplitting() {
			if(splitThread != null && splitThread.isAlive()) {
                return true;
            }
            return false;
		}

		public boolean isPopupShowing() {
			return popupWindow.isShowing();
		}

		/**
		 * Shows the popup 2 dp below the anchor, unless it is already shown.
		 */
		public synchronized void showPopup(View anchor) {
			if(popupWindow != null && !popupWindow.isShowing()) {
				int padding = dpToPx(anchor.getContext(), 2.0f);
                popupWindow.showAsDropDown(anchor, 0, padding);
            }
		}

		/**
		 * Runs on splitThread. It sets up the splitter with the source file, the edit folder and
		 * the current marks, then runs it, reporting progress to the listener given to startSplit.
		 */
		public class SplitTask implements Runnable {
			private ProgressListener progressListener = null;
			public SplitTask(ProgressListener progressListener) {
				this.progressListener = progressListener;
			}

			@Override
			public void run() {
                MediaFileInfo fileInfo = MediaFileInfo.open(sourceFile.getSource());
                splitter.setSource(fileInfo, StoragePaths.getInstance().getMoviesEditPath(useExternalStorage));
                splitter.setSplits(splitPopup.getSplits());

				// A completed output is registered with the media store: through
				// MediaScannerConnection followed by a 500 ms pause on external storage, or
				// through scanMediaFile otherwise.
				splitter.setOnCompletedListener(new MediaTask.OnCompletedListener() {
					@Override
					public void onCompleted(String outputPath) {
						Logger2.v("split completed : " + outputPath);

                        if(useExternalStorage) {
                            MediaScannerConnection.scanFile(getApplicationContext(),
	                                new String[]{outputPath}, null, null);
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            scanMediaFile(outputPath);
                        }
					}
				});

				splitter.setProgressListener(progressListener);
				splitter.execute();
			}
		}
	}

    /**
     * Tracks whether the video and sound are still original, and enables the split button only
     * when both are. A split in turn disables the sound button. hasEdits and the Complete button
     * follow these changes.
     */
    public class EditState {
        private boolean soundOriginal = true;
        private boolean videoOriginal = true;
        private boolean editEnabled = true;
        private ImageButtonHJ soundButton = null;
        private ImageButtonHJ splitButton = null;
        private ImageButton extractButton = null;
        /**
         * Split callbacks. onSplit disables sound editing, sets hasEdits and enables Complete.
         * onFinished enables sound again, clears hasEdits and resets Complete by launch source.
         * Both post their changes to the sound button.
         */
        private SplitTracker.SplitListener splitListener = new SplitTracker.SplitListener() {
            @Override
            public void onSplit(long splitTimeUs) {
                Logger2.v("onSplit : " + splitTimeUs);
                if (soundButton != null) {
                    soundButton.post(new Runnable() {
                        @Override
                        public void run() {
                            if (soundButton.isEnabled()) {
                                soundButton.setEnabled(false);
                            }
                            hasEdits = true;
                            completeButton.setEnabled(true);
                        }
                    });
                }
            }

            @Override
            public void onSplitRemoved(long splitTimeUs) {
                Logger2.v("onRemoved : " + splitTimeUs);
            }

            @Override
            public void onFinished() {
                Logger2.v("onEmpty");
                if (soundButton != null) {
                    soundButton.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!soundButton.isEnabled()) {
                                soundButton.setEnabled(true);
                            }
                            hasEdits = false;
                            updateCompleteButton();
                        }
                    });
                }
            }
        };
        /**
         * Video edits come from the trim bar. The first change away from the original disables
         * split; returning to the original range enables it only if the sound is original too.
         */
        private EditListener videoEditListener = new EditListener() {
            @Override
            public void onEdited() {
                Logger2.v("video onEdit");
                if (videoOriginal) {
                    videoOriginal = false;
                    disableSplit();
                }
            }

            @Override
            public void onOriginal() {
                Logger2.v("video onOrigin");
                if (!videoOriginal) {
                    videoOriginal = true;
                    if (soundOriginal) {
                        enableSplit();
                    }
                }
            }
        };
        /**
         * The same rule for sound: volume or BGM edits disable split, and sound back at its
         * original state enables split when the video is original.
         */
        private EditListener soundEditListener = new EditListener() {
            @Override
            public void onEdited() {
                Logger2.v("sound onEdit");
                if (soundOriginal) {
                    soundOriginal = false;
                    disableSplit();
                }
            }

            @Override
            public void onOriginal() {
                Logger2.v("sound onOrigin");
                if (!soundOriginal) {
                    soundOriginal = true;
                    if (videoOriginal) {
                        enableSplit();
                    }
                }
            }
        };

        /**
         * The sound and split buttons explain why they are disabled when touched. With edit mode
         * off the message is y3; otherwise it is specific to the button.
         */
        public EditState() {
            soundButton = (ImageButtonHJ) findViewById(R.id.F2);
            soundButton.setDisableTouchListener(new ImageButtonHJ.DisableTouchListener() {
                @Override
                public void onTouchEvent(MotionEvent event) {
                    // The sound button's message appears only when the source has exactly two
                    // tracks.
                    if (event.getAction() == MotionEvent.ACTION_UP && trackCount == 2) {
                        String string = getResources().getString(R.string.H3);
                        String message = !editEnabled ? getResources().getString(R.string.y3) : string;
                        showShortToast(message);
                    }
                }
            });
            splitButton = (ImageButtonHJ) findViewById(R.id.H2);
            splitButton.setDisableTouchListener(new ImageButtonHJ.DisableTouchListener() {
                @Override
                public void onTouchEvent(MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        String string = getResources().getString(R.string.I3);
                        String message = !editEnabled ? getResources().getString(R.string.y3) : string;
                        showShortToast(message);
                    }
                }
            });
            extractButton = (ImageButton) findViewById(R.id.G2);
        }

        // splitting is not allowed once the video or sound was edited
        private void disableSplit() {
            // Posted to the split button, so the change runs on the UI thread even when the edit
            // callback comes from elsewhere.
            ImageButton button = splitButton;
            if (button != null) {
                button.post(new Runnable() {
                    @Override
                    public void run() {
                        hasEdits = true;
                        splitButton.setEnabled(false);
                        hideSplitPopup();
                        completeButton.setEnabled(true);
                    }
                });
            }
        }

        /**
         * Clears hasEdits and lets the launch source decide the Complete button again.
         */
        private void enableSplit() {
            ImageButton button = splitButton;
            if (button != null) {
                button.post(new Runnable() {
                    @Override
                    public void run() {
                        splitButton.setEnabled(true);
                        hasEdits = false;
                        updateCompleteButton();
                    }
                });
            }
        }

        private void hideSplitPopupNow() {
            if (splitPopup != null && splitPopup.isPopupShowing()) {
                splitPopup.hidePopup();
            }
        }

        public EditListener getSoundEditListener() {
            return soundEditListener;
        }

        public EditListener getVideoEditListener() {
            return videoEditListener;
        }

        public SplitTracker.SplitListener getSplitListener() {
            return splitListener;
        }

        /**
         * Hides the popup directly on the main thread, otherwise through runOnUiThread.
         * exportVideo calls it before starting a split.
         */
        public void hideSplitPopup() {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                hideSplitPopupNow();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideSplitPopupNow();
                    }
                });
            }
        }

        public boolean isEditEnabled() {
            return editEnabled;
        }

        /**
         * Sets the three edit buttons together. Sound stays disabled when fewer than two tracks
         * were found.
         */
        public void setEditEnabled(boolean isEnable) {
            editEnabled = isEnable;
            if (soundButton != null) {
                if (trackCount < 2) {
                    soundButton.setEnabled(false);
                } else {
                    soundButton.setEnabled(isEnable);
                }
            }
            ImageButton split = splitButton;
            if (split != null) {
                split.setEnabled(isEnable);
            }
            ImageButton extract = extractButton;
            if (extract != null) {
                extract.setEnabled(isEnable);
            }
        }
    }

	/**
	 * Volume dialog for the source and the BGM. It stores the volumes when shown, changes clip
	 * volumes live while the sliders move, restores them on Cancel, and reports edited or original
	 * on Apply.
	 */
	public class VolumePopup extends PopupWindow {
		private EditorProject project;
		/**
		 * onComplete comes from the preview thread, so the button text is changed through
		 * uiHandler. onError is called from start on the UI thread and sets the text directly.
		 */
		public AudioPlayerListener audioPlayerListener = new AudioPlayerListener() {
			@Override
			public void onComplete() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Button btn = (Button) (getContentView().findViewById(R.id.Te));
                        btn.setText(getResources().getString(R.string.z3));
                    }
                });
			}

			@Override
			public void onError(Exception e) {
                String errMsg = getResources().getString(R.string.z3);
                Button btn = (Button) (getContentView().findViewById(R.id.Te));
                btn.setText(errMsg);
			}

			@Override
			public void onStart() {
			}
		};

		private SourceClip clip = null;
		private AudioClip audioClip = null;
		private ImageView volumeIcon = null;
		private ImageView bgmIcon = null;

		private SeekBar volumeSeekBar = null;
		private SeekBar bgmSeekBar = null;

		private TextView volumeText = null;
		private TextView bgmText = null;

		/**
		 * Volumes captured by loadVolumes when the popup opens; Cancel restores them.
		 */
		private float originalVolume = 1.0f;
		private float originalBgmVolume = -1.0f;

        private AudioPreviewPlayer previewPlayer = null;
		private EditListener editListener = null;
		private boolean cancelled = false;
		
		/**
		 * The preview player uses the activity's editorProject. The popup's own project is set
		 * later through setProject.
		 */
		public VolumePopup(Context context, View contentView) {
			super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			setBackgroundDrawable(new BitmapDrawable());
			setOutsideTouchable(true);
			
			previewPlayer = new AudioPreviewPlayer(editorProject);
			previewPlayer.setListener(audioPlayerListener);

			volumeIcon = (ImageView) contentView.findViewById(R.id.Zr);
			bgmIcon = (ImageView) contentView.findViewById(R.id.Y1);

			volumeText = (TextView) contentView.findViewById(R.id.we);
			bgmText = (TextView) contentView.findViewById(R.id.X1);

			volumeSeekBar = (SeekBar) contentView.findViewById(R.id.xe);
			bgmSeekBar = (SeekBar) contentView.findViewById(R.id.d2);
			
			volumeSeekBar.setMax(100);
			bgmSeekBar.setMax(100);

			volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // All video clips, including the intro and outro, get progress / 100, so 35
                    // gives 0.35. The analytics bucket is "0" for 0, Low for 1 to 33, Medium for
                    // 34 to 66, High for 67 to 99, and "100" for 100.
                    for (SourceClip sourceClip : project.getVideoClips()) {
                        sourceClip.setVolume(progress / (100 * 1.0f));
                    }
                    volumeText.setText(progress + "%");

                    if (progress == 0) {
                        volumeIcon.setEnabled(false);
                    } else {
                        volumeIcon.setEnabled(true);
                    }
	                String GaProgress = "0";
	                if(progress != 0) {
		                if (progress < 34) {
			                GaProgress = "Low";
		                } else if(progress < 67) {
			                GaProgress = "Medium";
		                } else if(progress < 100) {
			                GaProgress = "High";
		                } else {
			                GaProgress = "100";
		                }
	                }
                    Tracker2 tracker2 = Analytics.getTracker(getApplicationContext(), "UA-00000000-0");
                    tracker2.sendEvent("Vol_control_pop", "Vol_control", GaProgress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
			bgmSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // BGM changes apply only while a BGM clip exists.
                    if (audioClip != null) {
                        audioClip.setVolume(progress / (100 * 1.0f));
                        bgmText.setText(progress + "%");

                        if (progress == 0) {
                            bgmIcon.setEnabled(false);
                        } else {
                            bgmIcon.setEnabled(true);
                        }
	                    String GaProgress = "0";
	                    if(progress != 0) {
                            if (progress < 34) {
	                            GaProgress = "Low";
                            } else if(progress < 67) {
	                            GaProgress = "Medium";
                            } else if(progress < 100) {
	                            GaProgress = "High";
                            } else {
	                            GaProgress = "100";
                            }
	                    }
	                    Tracker2 tracker2 = Analytics.getTracker(getApplicationContext(), "UA-00000000-0");
	                    tracker2.sendEvent("Vol_control_pop", "Bgm_control", GaProgress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
		}
		
		/**
		 * Every dismissal logs Cancel when the cancel button caused it and Dim otherwise, stops
		 * the preview, and removes the dimming.
		 */
		@Override
		public void dismiss() {
            Tracker2 tracker2 = Analytics.getTracker(getApplicationContext(), "UA-00000000-0");
            tracker2.sendEvent("Vol_control_pop", "Cancel", cancelled ? "Cancel" : "Dim");

            cancelled = false;
            stopPreview();
            overlayLayout.getForeground().setAlpha(0);
			super.dismiss();
		}
		
		public void initButtons() {
            getContentView().findViewById(R.id.k3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before dismiss so the log says Cancel; the volumes are
                    // restored after the popup closes.
                    cancelled = true;

	                dismiss();
	                stopPreview();

                    // restore the volumes from before the popup was shown
                    for (SourceClip sourceClip : project.getVideoClips()) {
                        sourceClip.setVolume(originalVolume);
                    }

                    if (audioClip != null) {
                        audioClip.setVolume(originalBgmVolume);
                    }
                }
            });

			getContentView().findViewById(R.id.Q4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Apply keeps the current volumes and reports the result to the sound panel.
                    dismiss();
                    stopPreview();
                    notifyVolumeChange();
                    Tracker2 tracker2 = Analytics.getTracker(getApplicationContext(), "UA-00000000-0");
                    tracker2.sendEvent("Vol_control_pop", "Apply", "");
                }
            });
			getContentView().findViewById(R.id.Te).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
	                String action;
                    // Toggles the preview. While it plays, the button shows the A3 text, and
                    // completion or an error brings back z3.
                    if (!previewPlayer.isPlaying()) {
                        Button btn = (Button) (getContentView().findViewById(R.id.Te));
                        btn.setText(getResources().getString(R.string.A3));
                        previewPlayer.start();
	                    action = "Prelisten";
                    } else {
                        previewPlayer.stop();
                        action = "Stop";
                    }
	                Tracker2 tracker2 = Analytics.getTracker(getApplicationContext(), "UA-00000000-0");
	                tracker2.sendEvent("Vol_control_pop", action, "");
                }
            });
		}

		/**
		 * Reports edited when the source volume is not 1.0 or any BGM exists; otherwise reports
		 * original.
		 */
		private void notifyVolumeChange() {
			if (editListener != null) {
				Clip videoClip = clip;
				if ((videoClip != null && videoClip.getVolume() != 1.0f) || audioClip != null) {
					editListener.onEdited();
				} else {
					editListener.onOriginal();
				}
			}
		}
		
		private void stopPreview() {
		    if (previewPlayer.isPlaying()) {
                previewPlayer.stop();
            }
		}
		
		/**
		 * Reads clip 0 of track 0 and, when present, clip 0 of track 1, saves their volumes and
		 * sets the sliders, so a volume of 0.2 gives progress 20. The BGM row c2 is shown only
		 * when a BGM clip exists.
		 */
		private void loadVolumes() {
			audioClip = null;
			clip = (SourceClip) project.getClip(0, 0);
			originalVolume = clip.getVolume();

			if(!project.getAudioClips().isEmpty()) {
				audioClip = (AudioClip) project.getClip(1, 0);
				originalBgmVolume = audioClip.getVolume();
                getContentView().findViewById(R.id.c2).setVisibility(View.VISIBLE);
			} else {
                getContentView().findViewById(R.id.c2).setVisibility(View.GONE);
            }
			
			if (clip != null) {
				originalVolume = clip.getVolume();
				volumeSeekBar.setProgress((int) (clip.getVolume() * 100));
			}
			
			if (audioClip != null) {
				originalBgmVolume = audioClip.getVolume();
				bgmSeekBar.setProgress((int) (audioClip.getVolume() * 100));
			}
		}
		
		public void release() {
			if (previewPlayer != null) {
				previewPlayer.stop();
				previewPlayer = null;
			}

			project = null;
			clip = null;
			audioClip = null;

			volumeIcon = null;
			bgmIcon = null;

			volumeSeekBar = null;
			bgmSeekBar = null;

			volumeText = null;
			bgmText = null;
			editListener = null;
		}
		
		public void setEditListener(EditListener editListener) {
			this.editListener = editListener;
		}
		
		public void setProject(EditorProject editorProject) {
			project = editorProject;
		}

		/**
		 * Loads the volumes, then shows the popup centred once the anchor's message queue runs the
		 * post, and dims the screen behind it.
		 */
		public void show() {
			loadVolumes();
			Logger2.e("show");
			final View anchorView = findViewById(R.id.Ec);
			anchorView.post(new Runnable() {
                @Override
                public void run() {
            	    VolumePopup.this.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                }
            });
			overlayLayout.getForeground().setAlpha(255);
		}
	}

    /**
     * Common lifecycle for editor panels; SoundPanel is the implementation in this class.
     */
    public abstract class EditorPanel {
        public abstract void initialize();

        public abstract void pause();

        public abstract void release();

        public abstract void restoreState(Bundle state);
    }

    /**
     * Switches one attach slot between its add button and a thumbnail, passing clicks on either to
     * the controller.
     */
    public class AttachVideoView implements View.OnClickListener {
        private View.OnClickListener clickListener;
        private View addButton = null;
        private ImageView thumbnailView = null;
        private BitmapDrawable thumbnailDrawable = null;

        public AttachVideoView(int buttonId, int thumbnailViewId) {
            addButton = findViewById(buttonId);
            thumbnailView = (ImageView) findViewById(thumbnailViewId);
            addButton.setOnClickListener(this);
            thumbnailView.setOnClickListener(this);
        }

        public void setThumbnail(Bitmap thumbnailBitmap) {
            thumbnailDrawable = new BitmapDrawable(getResources(), thumbnailBitmap);
            addButton.setVisibility(View.GONE);
            thumbnailView.setVisibility(View.VISIBLE);
            thumbnailView.setImageDrawable(thumbnailDrawable);
            thumbnailView.invalidate();
        }

        /**
         * Shows the add button again and recycles any thumbnail bitmap, dropping the drawable so
         * it is not reused.
         */
        public void clearThumbnail() {
            addButton.setVisibility(View.VISIBLE);
            thumbnailView.setVisibility(View.GONE);
            if (thumbnailDrawable != null) {
                thumbnailDrawable.getBitmap().recycle();
                thumbnailDrawable = null;
            }
        }

        public int getAddButtonId() {
            return addButton.getId();
        }

        public void release() {
            if (thumbnailDrawable != null) {
                thumbnailDrawable.getBitmap().recycle();
                thumbnailDrawable = null;
            }
        }

        /**
         * Looks the views up again and restores the thumbnail if one is held. The add button
         * becomes INVISIBLE here rather than GONE.
         */
        public void rebind(int buttonId, int thumbnailViewId) {
            addButton = findViewById(buttonId);
            thumbnailView = (ImageView) findViewById(thumbnailViewId);
            addButton.setOnClickListener(this);
            thumbnailView.setOnClickListener(this);
            if (thumbnailDrawable != null) {
                addButton.setVisibility(View.INVISIBLE);
                thumbnailView.setVisibility(View.VISIBLE);
                thumbnailView.setImageDrawable(thumbnailDrawable);
                thumbnailView.invalidate();
            }
        }

        public void setClickListener(View.OnClickListener onClickListener) {
            clickListener = onClickListener;
        }

        @Override
        public void onClick(View v) {
            Logger2.e("onClickListener : " + clickListener);
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    /**
     * Sound menu with volume and BGM entries. It records the sound mode used for analytics, owns
     * the volume popup, and passes edit-state changes on to EditState.
     */
    public class SoundPanel extends EditorPanel implements View.OnClickListener, EditListener {
        public static final int SOUND_ORIGINAL = 10;
        public static final int SOUND_VOLUME = 12;
        public static final int SOUND_BGM = 13;
        private String audioFile;
        private EditListener editListener;
        private EditorProject project = null;
        private PopupWindow menuPopup = null;
        private VolumePopup volumePopup = null;
        private View menuView = null;
        private LinearLayout audioInfoLayout = null;
        private ImageView audioIcon = null;
        private TextView audioNameText = null;
        /**
         * SOUND_ORIGINAL until audio is attached. SOUND_VOLUME replaces the source sound;
         * SOUND_BGM mixes over it.
         */
        private int soundMode = SOUND_ORIGINAL;
        private Context context;

        public SoundPanel(Context context, EditorProject editorProject) {
            super();
            this.context = context;
            project = editorProject;
            initialize();
        }

        @Override
        public void onEdited() {
            if (editListener != null) {
                editListener.onEdited();
            }
        }

        @Override
        public void onOriginal() {
            if (editListener != null) {
                editListener.onOriginal();
            }
        }

        /**
         * Inflates the menu and the volume popup, and wires the volume popup to this panel's
         * project and listener.
         */
        @Override
        public void initialize() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            menuView = inflater.inflate(R.layout.I1, null);
            menuView.findViewById(R.id.sc).setOnClickListener(this);
            menuView.findViewById(R.id.uc).setOnClickListener(this);
            menuPopup = new PopupWindow(menuView, (int) getResources().getDimension(R.dimen.Q7),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            menuPopup.setOutsideTouchable(true);
            menuPopup.setBackgroundDrawable(new BitmapDrawable());
            audioInfoLayout = (LinearLayout) findViewById(R.id.tc);
            audioIcon = (ImageView) findViewById(R.id.ha);
            audioNameText = (TextView) findViewById(R.id.rq);
            View volumeView = inflater.inflate(R.layout.K1, null);
            volumePopup = new VolumePopup(context, volumeView);
            volumePopup.setProject(project);
            volumePopup.setEditListener(this);
            volumePopup.initButtons();
            updateAudioInfo();
        }

        @Override
        public void pause() {
            if (volumePopup != null) {
                volumePopup.stopPreview();
            }
        }

        @Override
        public void release() {
            if (volumePopup != null) {
                volumePopup.release();
                volumePopup = null;
            }
        }

        public int getSoundMode() {
            return soundMode;
        }

        public void dismissMenu() {
            menuPopup.dismiss();
        }

        public boolean isMenuShowing() {
            return menuPopup.isShowing();
        }

        /**
         * Removes all audio clips and returns to the original sound. EditState hears "original"
         * only if the source volume is still 1.0, so a changed volume keeps split disabled.
         */
        public void deleteBgm() {
            soundMode = SOUND_ORIGINAL;
            audioFile = "";
            audioFilePath = "";
            getIntent().removeExtra(EXTRA_KEY_FILE_AUDIO);
            project.getAudioClips().clear();
            updateAudioInfo();
            markModified();
            if (((SourceClip) project.getVideoClips().get(0)).getVolume() == 1.0f) {
                onOriginal();
            }
            Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendEvent(screenName, "Sound", "BGM_delete");
        }

        /**
         * Only files ending in .mp3, ignoring case, are tried. REQUEST_AUDIO stops keeping the
         * original audio. REQUEST_BGM keeps it and starts the BGM at volume 0.2 before opening the
         * volume popup.
         */
        public void attachAudio(int requestCode, String audioFile) {
            if (!"mp3".equalsIgnoreCase(audioFile.substring(audioFile.lastIndexOf(".") + 1, audioFile.length()))) {
                showToast(getString(R.string.x3), Toast.LENGTH_LONG);
                return;
            }
            if (project != null) {
                try {
                    AudioClip clip = new AudioClip(getApplicationContext(), audioFile);
                    if (!project.accepts(clip)) {
                        clip.release();
                        showToast(getString(R.string.x3), Toast.LENGTH_LONG);
                        return;
                    }
                    if (requestCode == REQUEST_AUDIO) {
                        project.setKeepAudio(false);
                        clip.setEnabled(true);
                        soundMode = SOUND_VOLUME;
                    } else if (requestCode == REQUEST_BGM) {
                        project.setKeepAudio(true);
                        clip.setEnabled(true);
                        clip.setVolume(0.2f);
                        soundMode = SOUND_BGM;
                    } else {
                        soundMode = SOUND_ORIGINAL;
                    }
                    // EditState is told about the edit before add; the path, the intent extra and
                    // the label change only when add succeeds.
                    editListener.onEdited();
                    if (project.add(clip)) {
                        getIntent().putExtra(EXTRA_KEY_FILE_AUDIO, audioFile);
                        this.audioFile = audioFile;
                        audioFilePath = audioFile;
                        updateAudioInfo();
                        if (requestCode == REQUEST_BGM) {
                            volumePopup.show();
                        }
                    }
                } catch (IOException e) {
                    showToast(getString(R.string.x3), Toast.LENGTH_LONG);
                    e.printStackTrace();
                }
            }
        }

        public void setEditListener(EditListener editListener) {
            this.editListener = editListener;
        }

        /**
         * Shows the file name after the last separator, so "/m/song.mp3" gives "song.mp3", as long
         * as a file is set and the mode is not original.
         */
        public void updateAudioInfo() {
            if (!TextUtils.isEmpty(audioFile) && soundMode != SOUND_ORIGINAL) {
                String fileName = audioFile.substring(audioFile.lastIndexOf(File.separator) + 1, audioFile.length());
                audioNameText.setText(fileName);
                audioInfoLayout.setVisibility(View.VISIBLE);
            } else {
                audioInfoLayout.setVisibility(View.GONE);
            }
        }

        /**
         * The first entry's text and icon change when a BGM clip is already present. The menu
         * drops 2 dp below the view.
         */
        public void showMenu(View view) {
            int padding = dpToPx(view.getContext(), 2.0f);
            if (!project.getAudioClips().isEmpty()) {
                Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendScreen("Vol_control_pop");
                ((TextView) menuPopup.getContentView().findViewById(R.id.b2))
                        .setText(getResources().getString(R.string.d3));
                ((ImageView) menuPopup.getContentView().findViewById(R.id.a2)).setImageResource(R.drawable.Y8);
            } else {
                ((TextView) menuPopup.getContentView().findViewById(R.id.b2))
                        .setText(getResources().getString(R.string.h3));
                ((ImageView) menuPopup.getContentView().findViewById(R.id.a2)).setImageResource(R.drawable.a9);
            }
            menuPopup.showAsDropDown(view, 0, padding);
        }

        /**
         * sc opens the volume popup and uc picks a BGM file; the menu closes after either.
         */
        @Override
        public void onClick(View v) {
            Tracker2 tracker2 = Analytics.getTracker(EditorActivity.this, "UA-00000000-0");
            int id = v.getId();
            if (id != R.id.sc) {
                if (id == R.id.uc) {
                    VideoPickerUtil.pick(EditorActivity.this, REQUEST_BGM, "audio/*", false);
                    tracker2.sendEvent(screenName, "Sound", "BGM_add");
                }
            } else {
                volumePopup.show();
                tracker2.sendEvent(screenName, "Sound", "Vol_control");
            }
            menuPopup.dismiss();
        }

        @Override
        public void restoreState(Bundle bundle) {
        }
    }

    public interface EditListener {
        void onEdited();

        void onOriginal();
    }

    /**
     * Launches from a recording or its notification reopen the video list as a fresh task before
     * finishing; every other source simply finishes.
     */
    public void closeEditor() {
        switch (fromType) {
            case FROM_SETTING:
                EditorActivity.super.finish();
                Logger2.v("finish setting");
                return;
            case FROM_LIST:
                Logger2.v("finish list");
                EditorActivity.super.finish();
                return;
            case FROM_NOTIFICATION:
            case FROM_REC:
                Logger2.v("onBackPressedNext more");
                Intent moreActivity = new Intent(EditorActivity.this, MoreActivity.class);
                moreActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                moreActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                moreActivity.putExtra("extra_key_page_index", "more_index_video_page");
                this.startActivity(moreActivity);
                EditorActivity.this.finish();
                return;
            case FROM_SHORTCUT:
                EditorActivity.super.finish();
                Logger2.v("finish cur");
                return;
            default:
                Logger2.v("finish default");
                EditorActivity.super.finish();
        }
    }

    /**
     * Releases everything loadVideo created, plus the record API binding. Each field is checked
     * and nulled, so the method also works when some parts were never built.
     */
    public void releaseResources() {
        Player player = mediaPlayer;
        if (player != null) {
            player.release();
            mediaPlayer = null;
        }

        if (exporter != null) {
            exporter.cancel();
            exporter = null;
        }

        if (introAttach != null) {
            introAttach.release();
            introAttach = null;
        }

        if (outroAttach != null) {
            outroAttach.release();
            outroAttach = null;
        }

        if (editorProject != null) {
            editorProject.release();
            editorProject = null;
        }

        if (audioPanel != null) {
            audioPanel.release();
            audioPanel = null;
        }

        if (splitPopup != null) {
            splitPopup.reset();
            splitPopup = null;
        }

        if (frameExtractor != null) {
            frameExtractor.release();
            frameExtractor = null;
        }

        // Unbinds only if a bind delivered a RecordApi, then drops the listener.
        if (recordApi != null) {
            ServiceRegistry.unbind(apiListener);
            apiListener = null;
        }
    }

    // Accessors for the export chain (ExportProgressListener, ExportWaitRunnable, ExportFinishRunnable).
    public static RelativeLayout getTimelineLayout(EditorActivity activity) {
        return activity.timelineLayout;
    }

    public static ProgressView getProgressView(EditorActivity activity) {
        return activity.progressView;
    }

    public static TextView getSplitDurationText(EditorActivity activity) {
        return activity.progressText;
    }

    /**
     * Lets export-chain classes delete a file through this activity's MediaFileDeleter and
     * launcher.
     */
    public static boolean deleteTargetFileOf(EditorActivity activity, String targetFile) {
        return activity.deleteTargetFile(targetFile);
    }

    public static void showCancelDialogFrom(EditorActivity activity) {
        activity.showCancelDialog();
    }

    public static boolean isUseExternalStorage(EditorActivity activity) {
        return activity.useExternalStorage;
    }

    public static void scanMediaFile(EditorActivity activity, String savePath) {
        activity.scanMediaFile(savePath);
    }
}

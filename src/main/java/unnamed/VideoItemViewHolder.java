/*
 * Builds and drives one list row for a video file. The constructor inflates header and description
 * layouts into slots provided by BaseItemViewHolder, wires click listeners, and precomputes
 * thumbnail heights from the screen size. bind fills the row from contentData, whose record must
 * be a VideoFileInfo, choosing a landscape or portrait thumbnail height and filling the
 * description texts. showDescription and hideDescription slide the thumbnail and description
 * panels sideways and keep the inherited descriptionShown flag in step, which onClick reads to
 * toggle between them. Clicks on the other controls go to the listener as numeric action codes
 * with the row position and item.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.mvagent.R;

public class VideoItemViewHolder extends BaseItemViewHolder {

    /**
     * Pixel sizes set once by computeThumbnailSizes at the end of the constructor and read by
     * bind; they stay zero until then.
     */
    private int thumbnailWidth = 0;
    private int landscapeHeight = 0;
    private int portraitHeight = 0;

    /**
     * Starts true and is never changed in this class, so the constructor hides the R.id.Ha control
     * rather than listening to it.
     */
    private boolean optionalMenuHidden = true;

    private ImageView overlayIconView;
    private TextView titleView;
    private TextView infoTextView;
    private View thumbnailContainer;
    private ImageView infoButton;
    private View menuView;
    private ImageView closeButton;
    /**
     * Selected while the description panel is shown, cleared when it is hidden.
     */
    private View infoIndicator;
    /**
     * Visible only when the folder path passes isEditedVideoPath, otherwise INVISIBLE so it still
     * takes its space.
     */
    private View editedBadge;
    /**
     * Shown only in selection mode; its clicks send action 6.
     */
    private View actionOverlay;

    /**
     * The holder itself is the click listener for every wired view, and onClick dispatches on the
     * view id.
     */
    public VideoItemViewHolder(View view, Handler handler, ExecutorHolder executorHolder) {
        super(view, handler, executorHolder);

        LayoutInflater localLayoutInflater = LayoutInflater.from(this.itemView.getContext());

        this.extraLayout.setVisibility(View.VISIBLE);
        // Inflating with a null root ignores the layout's own root layout attributes; addView then
        // gives default params. The lookups into headerLayout below only work after this inflate.
        this.headerLayout.addView(localLayoutInflater.inflate(R.layout.c8, null, false));
        this.descriptionLayout.addView(localLayoutInflater.inflate(R.layout.d8, null, false));

        this.overlayIconView = (ImageView) this.itemView.findViewById(R.id.k9);
        this.overlayIconView.setVisibility(View.VISIBLE);

        this.titleView = (TextView) this.headerLayout.findViewById(R.id.kr);
        this.titleView.setOnClickListener(this);

        this.infoTextView = (TextView) this.itemView.findViewById(R.id.fr);
        this.infoTextView.setVisibility(View.VISIBLE);

        this.thumbnailContainer = this.itemView.findViewById(R.id.rg);

        this.itemView.findViewById(R.id.Nr).setVisibility(View.VISIBLE);

        this.infoButton = (ImageView) this.itemView.findViewById(R.id.j9);
        this.infoButton.setVisibility(View.VISIBLE);
        this.infoButton.setOnClickListener(this);

        // Looked up in headerLayout, so it depends on the inflate above.
        this.menuView = this.headerLayout.findViewById(R.id.Rg);

        this.closeButton = (ImageView) this.itemView.findViewById(R.id.h9);
        this.closeButton.setOnClickListener(this);

        this.infoIndicator = this.itemView.findViewById(R.id.vg);
        this.editedBadge = this.itemView.findViewById(R.id.g9);

        if (!this.optionalMenuHidden) {
            this.headerLayout.findViewById(R.id.Ha).setOnClickListener(this);
        } else {
            this.headerLayout.findViewById(R.id.Ha).setVisibility(View.GONE);
        }

        this.headerLayout.findViewById(R.id.Ia).setOnClickListener(this);
        this.headerLayout.findViewById(R.id.Ga).setOnClickListener(this);

        // Searched inside thumbnailContainer, so that field must be assigned first.
        this.actionOverlay = this.thumbnailContainer.findViewById(R.id.I8);
        this.actionOverlay.setOnClickListener(this);

        // Runs last; bind relies on the three sizes it sets.
        computeThumbnailSizes(this.itemView.getContext());
    }

    // Sizes the thumbnail from the shorter screen side: 16:9 for landscape videos, a share of the width otherwise.
    private void computeThumbnailSizes(Context paramContext) {

        WindowManager localWindowManager = (WindowManager) paramContext.getSystemService(Context.WINDOW_SERVICE);
        Display localDisplay = localWindowManager.getDefaultDisplay();
        Point localPoint = new Point();
        localDisplay.getSize(localPoint);

        int width = localPoint.x;
        int height = localPoint.y;

        // Using the shorter side gives the same width in both orientations: 1080x1920 and
        // 1920x1080 both use 1080.
        if (width > height) {
            width = height;
        }

        // Example: width 1080 and a yb margin of 16 px give thumbnailWidth 1048 and
        // landscapeHeight (int)(1048 / 16 * 9) = 589; portraitHeight is then 838 in portrait or
        // 733 in landscape.
        this.thumbnailWidth = (width - paramContext.getResources().getDimensionPixelOffset(R.dimen.yb) * 2);
        this.landscapeHeight = ((int) (this.thumbnailWidth / 16.0F * 9.0F));

        // In landscape the non-landscape thumbnail gets the smaller 0.7 share.
        if (paramContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.portraitHeight = ((int) (this.thumbnailWidth * 0.7D));
            return;
        }

        this.portraitHeight = ((int) (this.thumbnailWidth * 0.8D));
    }

    /**
     * True when the path contains either of the two edit-folder substrings; a null path throws
     * NullPointerException.
     */
    private boolean isEditedVideoPath(String str) {

        if (!str.contains("Mobizen/Mobizen_edit")) {
            return str.contains("Movies/Mobizen_edit");
        }

        return true;
    }

    /**
     * Makes a click on the text view open the folder at paramPath, trying a folder viewer first.
     */
    private void setFolderOpenListener(TextView paramTextView, final String paramPath) {

        paramTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Uri uri = MediaFileUtils.getFileUriFromPath(itemView.getContext(), paramPath);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The resource/folder type asks for an app that can browse a directory.
                        intent.setDataAndType(uri, "resource/folder");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        Intent intent1 = Intent.createChooser(intent, null);
                        // Resolves the plain intent, not the chooser, to learn whether any handler
                        // exists before showing the chooser.
                        ActivityInfo activityInfo = intent.resolveActivityInfo(itemView.getContext().getPackageManager(), 0);

                        if (activityInfo != null) {

                            // NEW_TASK is required when starting an activity from a context that
                            // is not an Activity.
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            itemView.getContext().startActivity(intent1);
                        } else {

                            // No folder viewer available: fall back to a generic content picker.
                            try {
                                Intent localIntent4 = new Intent(Intent.ACTION_GET_CONTENT);
                                localIntent4.setDataAndType(uri, "*/*");
                                localIntent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                localIntent4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                itemView.getContext().startActivity(localIntent4);

                            } catch(ActivityNotFoundException ex) {

                            }
                        }
                        // Logged after either branch, whether or not an activity started.
                        Logger2.e("setMoveFileExplorerEvent");
                    }
                });
    }

    @Override
    public void bind(ContentItem paramContentItem) {

        // Runs before anything below reads this.contentData.
        super.bind(paramContentItem);
        applyContentData(this.contentData);

        ContentData localContentData = this.contentData;
        // contentData.record must be a VideoFileInfo, or the cast throws.
        VideoFileInfo localVideoFileInfo = (VideoFileInfo) localContentData.record;

        // Index 1 of the path parts is shown as the title; index 0 is the folder path tested by
        // isEditedVideoPath.
        this.titleView.setText(localContentData.getPathParts()[1]);
        this.infoTextView.setText(localVideoFileInfo.getSummaryText());
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.thumbnailContainer.getLayoutParams();

        // Only a strictly wider video counts as landscape; a square one takes the portrait branch.
        // FIT_XY stretches it to fill the 16:9 box, while FIT_CENTER keeps the aspect ratio inside
        // the taller box.
        if (localVideoFileInfo.width > localVideoFileInfo.height) {

            localLayoutParams.height = this.landscapeHeight;
            this.thumbnailContainer.setLayoutParams(localLayoutParams);
            this.thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            localLayoutParams.height = this.portraitHeight;
            this.thumbnailContainer.setLayoutParams(localLayoutParams);
            this.thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        if (!isEditedVideoPath(this.contentData.getPathParts()[0])) {
            this.editedBadge.setVisibility(View.INVISIBLE);
        } else {
            this.editedBadge.setVisibility(View.VISIBLE);
        }
        // Resets positions so the row starts with the description off-screen to the right and the
        // thumbnail in place, whatever offsets an earlier bind or animation left.
        if (!descriptionShown) {

            this.descriptionLayout.setX(this.containerView.getWidth());
            this.thumbnailContainer.setX(0.0F);
            this.descriptionLayout.setVisibility(View.INVISIBLE);
            this.closeButton.setVisibility(View.GONE);
        }
        // Description texts are filled only outside selection mode and while info is enabled;
        // otherwise they keep their earlier values.
        if ((!selectionMode) && (!this.infoDisabled)) {

            this.overlayIconView.setVisibility(View.VISIBLE);

            ((TextView) this.descriptionLayout.findViewById(R.id.ir)).setText(localVideoFileInfo.getNameText());
            ((TextView) this.descriptionLayout.findViewById(R.id.gr)).setText(localVideoFileInfo.getDateText());

            // A null or empty optional text hides its whole b4 row instead of showing a blank
            // line.
            if (TextUtils.isEmpty(localVideoFileInfo.getOptionalInfoText())) {
                this.descriptionLayout.findViewById(R.id.b4).setVisibility(View.GONE);
            } else {

                ((TextView) this.descriptionLayout.findViewById(R.id.Xq)).setText(localVideoFileInfo.getOptionalInfoText());
                this.descriptionLayout.findViewById(R.id.b4).setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(localVideoFileInfo.getExtraInfoText())) {
                this.descriptionLayout.findViewById(R.id.c4).setVisibility(View.GONE);
            } else {

                ((TextView) this.descriptionLayout.findViewById(R.id.Zq)).setText(localVideoFileInfo.getExtraInfoText());
                this.descriptionLayout.findViewById(R.id.c4).setVisibility(View.VISIBLE);
            }

            String str;
            // The label string depends on whether the video sits in an edit folder.
            if (isEditedVideoPath(this.contentData.getPathParts()[0])) {
                str = this.itemView.getContext().getString(R.string.Gi);
            } else {
                str = this.itemView.getContext().getString(R.string.Hi);

            }

            ((TextView) this.descriptionLayout.findViewById(R.id.lr)).setText(str);
            ((TextView) this.descriptionLayout.findViewById(R.id.br)).setText(localVideoFileInfo.getSizeText());

            TextView localTextView = (TextView) this.descriptionLayout.findViewById(R.id.dr);
            String path = ((VideoFileInfo) this.contentData.record).path;
            // Cuts at the last slash to show the parent folder, so "/sdcard/Movies/a.mp4" gives
            // "/sdcard/Movies"; a path with no slash makes lastIndexOf return -1 and substring
            // throw StringIndexOutOfBoundsException.
            localTextView.setText(path.substring(0, path.lastIndexOf("/")));

        }
        if (selectionMode) {
            this.actionOverlay.setVisibility(View.VISIBLE);
        } else {
            this.actionOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideButtons(boolean paramBoolean) {

        // With true the three controls fade to alpha 0 over 200 ms without changing visibility;
        // with false they become INVISIBLE with alpha 0 at once.
        if (paramBoolean) {

            this.overlayIconView.animate().alpha(0.0F).setDuration(200L).start();
            this.infoButton.animate().alpha(0.0F).setDuration(200L).start();
            this.menuView.animate().alpha(0.0F).setDuration(200L).start();
        } else {

            this.overlayIconView.setVisibility(View.INVISIBLE);
            this.overlayIconView.setAlpha(0.0F);
            this.infoButton.setVisibility(View.INVISIBLE);
            this.infoButton.setAlpha(0.0F);
            this.menuView.setVisibility(View.INVISIBLE);
            this.menuView.setAlpha(0.0F);
        }
    }

    @Override
    public void setSelectedState(boolean paramBoolean) {
        super.setSelectedState(paramBoolean);
    }

    @Override
    public void showButtons(boolean paramBoolean) {

        // The animated path only changes alpha, so it brings back views that were faded out, not
        // views set INVISIBLE by hideButtons(false); the immediate path resets both.
        if (paramBoolean) {

            this.overlayIconView.animate().alpha(1.0F).setDuration(200L).start();
            this.infoButton.animate().alpha(1.0F).setDuration(200L).start();
            this.menuView.animate().alpha(1.0F).setDuration(200L).start();
            return;
        }

        this.overlayIconView.setVisibility(View.VISIBLE);
        this.overlayIconView.setAlpha(1.0F);
        this.infoButton.setVisibility(View.VISIBLE);
        this.infoButton.setAlpha(1.0F);
        this.menuView.setVisibility(View.VISIBLE);
        this.menuView.setAlpha(1.0F);
    }

    @Override
    public void hideDescription() {

        // Returns before touching any view or the descriptionShown flag.
        if (this.descriptionLayout == null) {
            return;
        }
        this.infoIndicator.setSelected(false);
        Logger2.e("hideDiscriptView : " + this.thumbnailContainer.getWidth());

        // The close button goes away at once rather than after the slide.
        this.closeButton.setVisibility(View.GONE);

        this.thumbnailContainer.animate().translationX(0.0F).setInterpolator(new DecelerateInterpolator(2.0F)).start();

        // setListener on the same view animator replaces the listener set by showDescription, so
        // the close button is not shown again when this slide ends.
        this.descriptionLayout.animate().translationX(this.thumbnailContainer.getWidth()).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
            }
        }).setInterpolator(new DecelerateInterpolator(2.0F)).start();

        // The flag flips when the slide starts, not when it ends.
        descriptionShown = false;

    }

    @Override
    public void showDescription() {

        // Read before the null check; this is the width left visible on screen once the panels
        // have slid.
        int offset = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.tb);

        if (this.descriptionLayout == null) {
            return;
        }

        VideoFileInfo localVideoFileInfo = (VideoFileInfo) this.contentData.record;

        // A bitRate of 0 is taken to mean the details are not loaded yet, so fillVideoInfo runs on
        // the first show and the optional and extra rows are refreshed from its result.
        if (localVideoFileInfo.bitRate == 0.0F) {

            FileUtils2.fillVideoInfo(localVideoFileInfo);

            if (TextUtils.isEmpty(localVideoFileInfo.getOptionalInfoText())) {
                this.descriptionLayout.findViewById(R.id.b4).setVisibility(View.GONE);
            } else {

                ((TextView) this.descriptionLayout.findViewById(R.id.Xq)).setText(localVideoFileInfo.getOptionalInfoText());
                this.descriptionLayout.findViewById(R.id.b4).setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(localVideoFileInfo.getExtraInfoText())) {
                this.descriptionLayout.findViewById(R.id.c4).setVisibility(View.GONE);

            } else {

                ((TextView) this.descriptionLayout.findViewById(R.id.Zq)).setText(localVideoFileInfo.getExtraInfoText());
                this.descriptionLayout.findViewById(R.id.c4).setVisibility(View.VISIBLE);
            }
        }

        this.infoIndicator.setSelected(true);

        // Both panels are put back at their start positions before animating, so each show slides
        // the same distance.
        this.descriptionLayout.setX(this.containerView.getWidth());
        this.thumbnailContainer.setX(0);
        this.descriptionLayout.setVisibility(View.VISIBLE);
        // Example: thumbnail width 1048 and offset 40 send the thumbnail to translationX -1008 and
        // the description to 40, leaving 40 px of the thumbnail showing.
        this.thumbnailContainer.animate().translationX(offset - this.thumbnailContainer.getWidth()).setInterpolator(new DecelerateInterpolator(2.0F)).start();
        this.descriptionLayout.animate().translationX(offset).setListener(new AnimatorListenerAdapter() {

            // Set on cancel so the close button appears only after a slide that completed.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // Goes through the static accessor to reach the enclosing holder's field.
                    VideoItemViewHolder.getCloseButton(VideoItemViewHolder.this).setVisibility(View.VISIBLE);
                }

                animation.removeAllListeners();
            }
        }).setInterpolator(new DecelerateInterpolator(2.0F)).start();

        descriptionShown = true;

    }

    @Override
    public void onClick(View paramView) {

        // The superclass handles the click first, and then this holder dispatches on the view id.
        super.onClick(paramView);

        switch (paramView.getId()) {

            // Title click sends action 4; Ga sends 3, Ha sends 5, Ia sends 2 and the selection
            // overlay sends 6.
            case R.id.kr:
                this.listener.onItemAction(4, this.position, this.item);
                return;
            default:
                return;
            case R.id.h9:
                hideDescription();
                return;
            case R.id.I8:
                this.listener.onItemAction(6, this.position, this.item);
                return;
            case R.id.j9:
                // The event label reports the state being switched to: Open while the description
                // is hidden.
                Analytics.getTracker(this.itemView.getContext(), "UA-00000000-0")
                        .sendEvent("Video_list", "Video_info", !descriptionShown ? "Open" : "Close");

                if (descriptionShown) {
                    hideDescription();
                } else {
                    showDescription();
                }
                return;
            case R.id.Ga:
                this.listener.onItemAction(3, this.position, this.item);
                return;
            case R.id.Ha:
                this.listener.onItemAction(5, this.position, this.item);
                return;
            // The last case needs no return because the switch ends here.
            case R.id.Ia:
                this.listener.onItemAction(2, this.position, this.item);
        }
    }

    /**
     * Used by the animation listener in showDescription to reach closeButton.
     */
    public static ImageView getCloseButton(VideoItemViewHolder videoItemViewHolder) {
        return videoItemViewHolder.closeButton;
    }
}

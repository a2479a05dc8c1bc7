/*
 * Shows a dialog listing apps that can receive shared files, and reports the chosen app back to
 * the calling activity. onCreateDialog reads the content type and file paths from the launching
 * intent, loads candidate apps through ShareAppManager, reorders them by a per-type preference
 * list, and binds them to a RecyclerView through AppListAdapter. A tap on a row shares the files
 * with that app, records it as the most recent choice, sets the activity result and finishes the
 * activity. Cancel and back-key handling share the backPressed flag so that one dismissal sends
 * only one cancel event.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.mvagent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SharePopup extends ActivityDialogBuilder {

    /**
     * Intent extra key for the list of file paths to share; the list is read in onCreateDialog.
     */
    public static final String BUNDLE_KEY = "media_share_popup_bundle_key";
    public static final int RESULT_CODE = 5630;
    /**
     * Put in the result intent under SHARE_STATE_KEY when the user picks an app.
     */
    public static final int SHARE_STATE_SHARED = 0xd2;
    public static final String SHARE_STATE_KEY =  "media_share_state" ;
    /**
     * Intent extra key selecting one of the CONTENT_TYPE values below; when the extra is absent,
     * onCreateDialog falls back to CONTENT_TYPE_VIDEO.
     */
    public static final String CONTENT_TYPE_KEY = "media_share_popup_content_type";
    public static final int CONTENT_TYPE_VIDEO = 0;
    public static final int CONTENT_TYPE_IMAGE = 1;
    public static final int CONTENT_TYPE_REC_STOP = 2;
    public static final int CONTENT_TYPE_CAPTURE = 3;
    public static final int CONTENT_TYPE_EXTRACT = 4;
    public static final int CONTENT_TYPE_SHARE_IMAGE =5;



    /**
     * Paths taken from the intent; for CONTENT_TYPE_SHARE_IMAGE a saved image path is appended
     * before the apps are loaded.
     */
    private ArrayList<String> shareFilePaths;
    /**
     * After onCreateDialog this holds the same list object as the adapter, because sortByPriority
     * reorders the list in place and returns it.
     */
    private ArrayList<ShareAppInfo> shareApps = null;
    private ShareAppManager shareAppManager = null;
    private AppListAdapter adapter = null;
    private int contentType = 0;
    /**
     * Set by the key listener on a back-key release and cleared in onCancel, so a back-key cancel
     * is not also counted as a tap outside the dialog.
     */
    private boolean backPressed = false;

    public SharePopup(Activity activity) {
        super(activity);
        this.shareApps = new ArrayList<>();
        this.shareAppManager = new ShareAppManager(getActivity());
    }

    /**
     * Writes a bitmap-backed drawable to a fixed PNG file in the app's external pictures directory
     * and returns its absolute path. Any other drawable type, or an IOException while writing,
     * gives null. Every call reuses the same file name, so a later call overwrites the earlier
     * image.
     */
    private String saveDrawableToFile(final Drawable imageDrawable) {
        String path = null;
        if (imageDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable)imageDrawable).getBitmap();
            File imageFile = null;
            try {
                imageFile = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.png");

                final FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                // PNG is lossless, so the quality value of 90 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                fileOutputStream.close();
            } catch (final IOException e) {
                e.printStackTrace();
                imageFile = null;
            }

            if( null != imageFile) {
                path = imageFile.getAbsolutePath();
            }
        }
        return path;
    }


    /**
     * Builds a preference list of package names for the current contentType, appends the most
     * recently used package, then moves each matching app to the front of the given list. Apps
     * with no entry keep their relative order behind the matched ones. The list passed in is
     * changed and also returned.
     */
    private ArrayList<ShareAppInfo> sortByPriority(ArrayList<ShareAppInfo> apps) {
        ArrayList<String> orderList = new ArrayList<String>();
        // Java matches the explicit case labels first, so the default list is used for IMAGE,
        // CAPTURE and any value without its own label; for example, a contentType of 7 gets this
        // list.
        switch (contentType) {
            case CONTENT_TYPE_VIDEO: {
                orderList.add("jp.naver.line.android");
                orderList.add("com.google.android.apps.inbox");
                orderList.add("com.google.android.gm");
                orderList.add("com.twitter.android");
                orderList.add("com.facebook.orca");
                orderList.add("com.instagram.android");
                orderList.add("com.snapchat.android");
                orderList.add("com.tumblr");
                orderList.add("com.kakao.talk");
                orderList.add("com.facebook.katana");
                orderList.add("com.whatsapp");
                orderList.add("com.google.android.youtube");
                break;
            }
            case CONTENT_TYPE_IMAGE:
            case CONTENT_TYPE_CAPTURE:
            default: {
                orderList.add("com.google.android.apps.plus");
                orderList.add("com.imo.android.imoim");
                orderList.add("jp.naver.line.android");
                orderList.add("com.google.android.apps.inbox");
                orderList.add("com.google.android.gm");
                orderList.add("com.twitter.android");
                orderList.add("com.facebook.orca");
                orderList.add("com.instagram.android");
                orderList.add("com.snapchat.android");
                orderList.add("com.tumblr");
                orderList.add("com.kakao.talk");
                orderList.add("com.facebook.katana");
                orderList.add("com.whatsapp");
                break;
            }
            case CONTENT_TYPE_REC_STOP: {
                orderList.add("jp.naver.line.android");
                orderList.add("com.google.android.apps.inbox");
                orderList.add("com.google.android.gm");
                orderList.add("com.twitter.android");
                orderList.add("com.facebook.orca");
                orderList.add("com.instagram.android");
                orderList.add("com.snapchat.android");
                orderList.add("com.tumblr");
                orderList.add("com.kakao.talk");
                orderList.add("com.facebook.katana");
                orderList.add("com.whatsapp");
                orderList.add("com.google.android.youtube");
                break;
            }
            case CONTENT_TYPE_EXTRACT: {
                orderList.add("com.google.android.apps.inbox");
                orderList.add("com.google.android.gm");
                orderList.add("com.twitter.android");
                orderList.add("com.facebook.orca");
                orderList.add("com.instagram.android");
                orderList.add("com.snapchat.android");
                orderList.add("com.tumblr");
                orderList.add("com.kakao.talk");
                orderList.add("com.facebook.katana");
                orderList.add("com.whatsapp");
                break;
            }
            case CONTENT_TYPE_SHARE_IMAGE: {
                orderList.add("com.google.android.apps.plus");
                orderList.add("com.imo.android.imoim");
                orderList.add("jp.naver.line.android");
                orderList.add("com.google.android.apps.inbox");
                orderList.add("com.google.android.gm");
                orderList.add("com.twitter.android");
                orderList.add("com.facebook.orca");
                orderList.add("com.instagram.android");
                orderList.add("com.snapchat.android");
                orderList.add("com.tumblr");
                orderList.add("com.kakao.talk");
                orderList.add("com.facebook.katana");
                orderList.add("com.whatsapp");
                break;
            }
        }

        String lastPackage = ServiceLocator.get(getActivity(), RecentAppStore.class).getLastPackage();
        if (lastPackage != null) {
            if (orderList.equals(lastPackage)) {
                orderList.remove(lastPackage);
            }

            // Appended last, so the loop below moves it to the front last and it ends up at the
            // top of the dialog.
            orderList.add(lastPackage);
        }

        // Each listed app is moved to the front in turn, so later entries end up first.
        for (int orderIndex = 0; orderIndex < orderList.size(); ++orderIndex) {
            for (int appIndex = 0; appIndex < apps.size(); ++appIndex) {
                ShareAppInfo app = apps.get(appIndex);
                if (app.getPackageName().equals(orderList.get(orderIndex))) {
                    apps.remove(appIndex);
                    apps.add(0, app);
                    // Stops after the first app with this package, so only one entry per package
                    // name is moved.
                    break;
                }
            }
        }
        return apps;
    }

    @Override
    public Dialog onCreateDialog() {
        contentType = getActivity().getIntent().getIntExtra(CONTENT_TYPE_KEY, CONTENT_TYPE_VIDEO);
        shareFilePaths = getActivity().getIntent().getStringArrayListExtra(BUNDLE_KEY);
        Tracker2 gaTracker = Analytics.getTracker(getActivity(), "UA-00000000-0");
        if (contentType == CONTENT_TYPE_REC_STOP ) {
            gaTracker.sendEvent( "Rec_stop_notification", "Video_share", "");
        } else if ( contentType == CONTENT_TYPE_CAPTURE) {
            gaTracker.sendEvent( "Capture_notification", "Image_share", "");
        } else if ( contentType == CONTENT_TYPE_EXTRACT) {
            gaTracker.sendEvent( "Extract_notification", "Image_share", "");
        }else if ( contentType == CONTENT_TYPE_SHARE_IMAGE){
            // For this type the shared content is a bundled drawable, so it is written to a file
            // first; the path is added only if the save worked.
            Drawable sharedImage = ContextCompat.getDrawable(getActivity(), R.drawable.nh);
            String imagePath = saveDrawableToFile(sharedImage);
            if (imagePath != null) {
                shareFilePaths.add(imagePath);
            }
        }
        
        Logger2.log( "dialog make.. : " + shareFilePaths.size());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.k);

        // The paths are passed as an array; each app the loader reports through the callback is
        // appended to shareApps.
        shareAppManager.loadApps( shareFilePaths.toArray(new String[shareFilePaths.size()]), new ShareAppLoader.LoadCallback() {
            @Override
            public void onLoaded(ShareAppInfo shareAppInfo) {
                shareApps.add(shareAppInfo);
            }
        });

        // Sorting mutates shareApps in place, and the adapter is created from the same list, so
        // both show the same order.
        shareApps = sortByPriority(shareApps);
        adapter = new AppListAdapter(getActivity(), shareApps);

        builder.setOnCancelListener( new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Tracker2 gaTracker = Analytics.getTracker(getActivity(), "UA-00000000-0");
                if( !backPressed ){
                    if ( contentType == CONTENT_TYPE_VIDEO){
                        gaTracker.sendEvent( "Video_share_pop", "Cancel", "Dim");
                    } else if ( contentType == CONTENT_TYPE_IMAGE){
                        gaTracker.sendEvent( "Image_share_pop", "Cancel", "Dim");
                    }
                }

                backPressed = false;
                showMessage(R.string.F6);
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on the release of the back key, so each press is counted once rather
                // than on both down and up.
                if(event.getAction()== KeyEvent.ACTION_UP && keyCode==KeyEvent.KEYCODE_BACK){
                    Tracker2 gaTracker = Analytics.getTracker(getActivity(), "UA-00000000-0");
                    if ( contentType == CONTENT_TYPE_VIDEO){
                        gaTracker.sendEvent( "Video_share_pop", "Cancel", "Back_hardkey");
                    } else if ( contentType == CONTENT_TYPE_IMAGE){
                        gaTracker.sendEvent( "Image_share_pop", "Cancel", "Back_hardkey");
                    }
                    backPressed = true;
                }
                // Returning false leaves the key unhandled, so the dialog still processes back and
                // cancels. That cancel reaches onCancel after backPressed has been set to true.
                return false;
            }
        });


        View view = LayoutInflater.from(getActivity()).inflate(R.layout.n3, null, false);
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.hh);
        // Vertical list that is not reversed, so the first app after sorting appears at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        builder.setView(view);

        return builder.create();
    }

    @Override
    public void release() {
        super.release();

        if( shareAppManager != null ){
            shareAppManager.release();
            shareAppManager = null;
        }
    }


    /**
     * Adapter over the sorted app list. It has a single view type, so every row is an
     * AppLabelViewHolder showing both the icon and the label.
     */
    public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

        private static final int VIEW_TYPE_APP = 0;
        private LayoutInflater inflater = null;
        private ArrayList<ShareAppInfo> apps = null;


        public AppListAdapter(Context context, ArrayList<ShareAppInfo> packageNameList) {
            this.inflater = LayoutInflater.from(context);
            this.apps = packageNameList;
        }


        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AppViewHolder viewHolder = null;

            // getItemViewType always returns VIEW_TYPE_APP, so this case is the only one that can
            // be reached.
            switch (viewType) {
                case VIEW_TYPE_APP:
                    View view = inflater.inflate(R.layout.o3, parent, false);
                    viewHolder = new AppLabelViewHolder(view);
                    break;

            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemViewType(int position) {
            return VIEW_TYPE_APP;
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }


        /**
         * Base holder that binds the app icon and handles row taps. Because it is an inner class,
         * it reads the popup's contentType, shareFilePaths and shareAppManager directly.
         */
        public abstract class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            public ImageView icon = null;

            public AppViewHolder(View view) {
                super(view);
                this.icon = (ImageView)view.findViewById(R.id.m9);
                // The whole row view is the click target, not just the icon.
                view.setOnClickListener(this);
            }

            public void bind(int position) {
                ShareAppInfo info = apps.get(position);
                icon.setImageDrawable(info.getIcon());
            }

            @Override
            public void onClick(View view) {
                if ( contentType == CONTENT_TYPE_SHARE_IMAGE){
                    // With no paths left for this content type, the tap does nothing: no share, no
                    // result and no finish.
                    if ( shareFilePaths.size() == 0){
                        return;
                    }

                    String packageName = apps.get(getAdapterPosition()).getPackageName();

                    String title = getActivity().getString(R.string.Md);
                    String content = "";
                    // The first path is removed before the list is handed to shareWithConfirm.
                    shareFilePaths.remove(0);

                    // Each listed package gets its own content string under the shared title. Any
                    // other package gets both a different title and a different content string.
                    if(packageName.equals("com.whatsapp")){
                        content = getActivity().getString(R.string.Jd);
                    }else if(packageName.equals("com.twitter.android")){
                        content = getActivity().getString(R.string.Id);
                    }else if(packageName.equals("com.kakao.talk")){
                        content = getActivity().getString(R.string.Ed);
                    }else if(packageName.equals("com.facebook.orca")){
                        content = getActivity().getString(R.string.Cd);
                    }else if(packageName.equals("com.facebook.katana")){
                        content = getActivity().getString(R.string.Bd);
                    }else if(packageName.equals("com.snapchat.android")){
                        content = getActivity().getString(R.string.Gd);
                    }else if(packageName.equals("jp.naver.line.android")){
                        content = getActivity().getString(R.string.Fd);
                    }else if(packageName.equals("com.tumblr")){
                        content = getActivity().getString(R.string.Hd);
                    }else {
                        title = getActivity().getString(R.string.Nd);
                        content = getActivity().getString(R.string.Ad);
                    }

                    shareAppManager.shareWithConfirm(apps.get(getAdapterPosition()), shareFilePaths, title, content);

                } else {
                    shareAppManager.shareApp(apps.get(getAdapterPosition()), shareFilePaths);
                }

                // Read back by sortByPriority the next time the dialog is built, so this app moves
                // to the top of the list.
                ServiceLocator.get(getActivity(), RecentAppStore.class).saveLastPackage((apps.get(getAdapterPosition())).getPackageName());

                Intent result = new Intent();
                result.putExtra("ShareAppName", ( apps.get(getAdapterPosition())).getLabel());
                result.putExtra(SharePopup.SHARE_STATE_KEY, SharePopup.SHARE_STATE_SHARED);
                
                // The result is set before finish so that it reaches the caller.
                getActivity().setResult(Activity.RESULT_OK, result);

                getActivity().finish();

                Tracker2 gaTracker = Analytics.getTracker(getActivity(), "UA-00000000-0");
                if( contentType == CONTENT_TYPE_VIDEO){
                    gaTracker.sendEvent( "Video_share_pop", "Share_app", apps.get(getAdapterPosition()).getLabel());
                }
                if( contentType == CONTENT_TYPE_IMAGE){
                    gaTracker.sendEvent( "Image_share_pop", "Share_app", apps.get(getAdapterPosition()).getLabel());
                }
            }

        }


        /**
         * Adds a text label to the base holder; bind fills in the icon first, then the label text.
         */
        public class AppLabelViewHolder extends AppViewHolder{
            public TextView label = null;

            public AppLabelViewHolder(View view) {
                super(view);
                label = (TextView)view.findViewById(R.id.lp);
            }

            @Override
            public void bind(int position) {
                super.bind(position);
                ShareAppInfo info = apps.get(position);
                label.setText(info.getLabel());
            }
        }

    }
}

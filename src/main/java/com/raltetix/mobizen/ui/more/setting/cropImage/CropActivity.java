/*
 * A screen that shows an image for the user to crop. On the apply menu item, it writes the cropped
 * result as a PNG to an internal data path and finishes with RESULT_OK. The image comes from the
 * launching intent, either as a URI string, which is decoded and rotated by its EXIF or
 * media-store orientation, or as a Bitmap under "data" in a bundle extra. openCrop sizes the crop
 * area from the screen and loads the image, on create and again on every configuration change.
 * When no image can be obtained, a dialog appears that closes the screen.
 */
package com.raltetix.mobizen.ui.more.setting.cropImage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mvagent.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import androidx.appcompat.app.AlertDialog;
import unnamed.Analytics;
import unnamed.CropImageController;
import unnamed.Logger2;
import unnamed.StoragePaths;
import unnamed.Tracker2;

public class CropActivity extends MobizenBasicActivity {
    /**
     * The int under this key becomes the initial result code, -1 when absent; it stays the result
     * unless apply replaces it with RESULT_OK.
     */
    public static final String cropTypeKey = "key_crop_type";
    public static final String cropDataUrlKey = "key_crop_data_url";
    public static final String cropDataBundleKey = "key_crop_data_bundle";

    /**
     * Used by the delayed display runnable when it has no bitmap to show.
     */
    public static void showExitDialogFrom(CropActivity activity) {
        activity.showExitDialog();
    }

    public CropImageController cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any recreation with saved state closes the screen at once instead of restoring the crop.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        setContentView(R.layout.i2);

        Tracker2 tracker = Analytics.getTracker(CropActivity.this, "UA-XXXXXXXX-X");
        tracker.sendScreen("User_image_edit"); // [pageName]

        Toolbar toolbar = (Toolbar) findViewById(R.id.lj);
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.mc);
        getSupportActionBar().setTitle(getString(R.string.X5));

        // Must exist before openCrop, which sets its size and later hands it the bitmap.
        cropView = new CropImageController(this, (LinearLayout) findViewById(R.id.Pb));

        openCrop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change re-reads the intent and decodes, rotates and shows the source
        // image again.
        openCrop();
    }

    private void openCrop() {
        int v;

        // The crop size is 70% of the screen height in landscape or of its width in portrait; for
        // example, a 1080-pixel-wide portrait screen gives 756.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            v = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
        } else {
            v = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        }

        cropView.setCropSize(v, 2);


        Intent i = getIntent();
        // Set first, so leaving by back or the up arrow returns the caller's crop type code.
        setResult(i.getIntExtra(cropTypeKey, -1));


        // A URI takes priority over a bundle; with neither extra, nothing is loaded and no dialog
        // appears.
        if (i.hasExtra(cropDataUrlKey)) {
            loadImageFromUri(Uri.parse(i.getStringExtra(cropDataUrlKey)));
        } else if (i.hasExtra(cropDataBundleKey)) {
            Bundle b = i.getBundleExtra(cropDataBundleKey);
            Bitmap bmp = b.getParcelable("data");

            showBitmapDelayed(bmp);
        }
    }

    /**
     * Returns the input unchanged for 0 degrees or a null bitmap; otherwise it returns a rotated
     * copy and recycles the original when a new bitmap was made, so callers must use only the
     * returned bitmap.
     */
    private Bitmap rotateBitmap(Bitmap rotateBmp, int degrees) {
        Bitmap newBmp;
        if (degrees != 0 && rotateBmp != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) rotateBmp.getWidth(), (float) rotateBmp.getHeight());
            newBmp = Bitmap.createBitmap(rotateBmp, 0, 0, rotateBmp.getWidth(), rotateBmp.getHeight(), m, true);

            if (rotateBmp != newBmp) {
                rotateBmp.recycle();
                rotateBmp = newBmp;
            }

        }
        return rotateBmp;
    }

    /**
     * Returns 0, 90, 180 or 270 from EXIF; when EXIF has no usable value, it returns whatever the
     * media store's orientation column holds, and 0 when that query yields no row or column or
     * reading fails.
     */
    private int readOrientation(Uri uri) {
        int orientation = 0;
        Cursor c = null;
        InputStream is = null;

        try {
            Logger2.e("uri :  " + uri.getPath());

            is = getContentResolver().openInputStream(uri);

            ExifInterface exif;
            // Before API 24, ExifInterface cannot read a stream, so the URI's path is treated as a
            // file path instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                exif = new ExifInterface(is);
            } else {
                exif = new ExifInterface(uri.getPath());
            }

            int rotationExif = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            Logger2.e("exifInterface " + rotationExif);

            if (rotationExif != -1
                    && rotationExif != ExifInterface.ORIENTATION_UNDEFINED) {
                switch (rotationExif) {
                    case ExifInterface.ORIENTATION_NORMAL:
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                    // Mirrored and transposed EXIF values are not mapped and give no rotation.
                    default:
                        orientation = 0;
                        break;
                }
            } else {
                // no usable EXIF value: ask the media store instead
                c = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION},
                        null, null, null);
                int rotationContentResolver = 0;

                if (c != null && c.getCount() > 0 && c.getColumnCount() > 0) {
                    c.moveToFirst();
                    rotationContentResolver = c.getInt(0);
                }

                Logger2.e("contentResolver " + rotationContentResolver);
                orientation = rotationContentResolver;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException | CursorIndexOutOfBoundsException | SQLiteException e) {
            // keep the orientation found so far
        } finally {
            // The finally block closes the cursor and stream on every path, including the caught
            // exceptions.
            if (c != null) {
                c.close();
            }
            closeQuietly(is);
        }

        return orientation;
    }

    private void saveCroppedImage() {
        // The bitmap is written as PNG, for which the quality 100 has no effect, to one fixed
        // internal path; FileOutputStream truncates any earlier file there.
        Bitmap outMonochromeImage = cropView.getCroppedBitmap(0, Color.BLACK);
        try {
            FileOutputStream outStream = new FileOutputStream(StoragePaths.getInstance().getInternalDataPath());
            outMonochromeImage.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showBitmapDelayed(final Bitmap cropBitmap) {
        // The Handler is bound to the calling thread's looper, so the bitmap is applied on that
        // thread 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null bitmap, for example from a failed decode, shows the exit dialog instead.
                if (cropBitmap != null && (cropBitmap.getWidth() >= 0 || cropBitmap.getHeight() >= 0)) {
                    cropView.setBitmap(cropBitmap);
                } else {
                    showExitDialogFrom(CropActivity.this);
                }
            }
        }, 500);
    }

    private void loadImageFromUri(Uri uri) {
        try {
            InputStream inStream = getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it cannot decode; that null passes through
            // rotateBitmap unchanged and leads to the exit dialog.
            Bitmap cropBitmap = BitmapFactory.decodeStream(inStream, null,
                    new BitmapFactory.Options());
            // Closed before readOrientation, which opens its own stream on the same URI.
            closeQuietly(inStream);
            cropBitmap = rotateBitmap(cropBitmap, readOrientation(uri));
            showBitmapDelayed(cropBitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showExitDialog();
        }
    }

    private static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void showExitDialog() {
        // No dialog is built once the activity is destroyed, for example when the delayed runnable
        // fires after the screen has closed.
        if (!isDestroyed()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(CropActivity.this, R.style.j);
            dialogBuilder.setTitle(getString(R.string.pf));
            dialogBuilder.setMessage(getString(R.string.of));
            dialogBuilder.setPositiveButton(getString(R.string.b2), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg) {
                    finish();
                }
            });

            // Any dismissal, not only the button, closes the screen.
            dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });

            dialogBuilder.create().show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.c, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The back key leaves the result at the crop type code set in openCrop.
        super.onBackPressed();

        Tracker2 tracker = Analytics.getTracker(CropActivity.this, "UA-XXXXXXXX-X");
        tracker.sendEvent("User_image_edit", "Close", "Back_hardkey"); // [pageName], Close,
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Tracker2 tracker = Analytics.getTracker(CropActivity.this, "UA-XXXXXXXX-X");

        // The up arrow closes without saving and keeps the result set in openCrop.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            tracker.sendEvent("User_image_edit", "Close", "Close"); // [pageName], Close,
        } else if (item.getItemId() == R.id.D2) {
            // The result is set to OK only once the crop view is ready. If it is not ready,
            // the item is reported as unhandled and the screen stays open.
            if (cropView.isReady()) {
                setResult(Activity.RESULT_OK);
                saveCroppedImage();
                this.finish();
            } else {
                return false;
            }

            tracker.sendEvent("User_image_edit", "Apply", ""); // [pageName], Apply,
        }

        // After either handled branch, the base implementation still runs, and its return value is
        // what gets reported.
        return super.onOptionsItemSelected(item);
    }
}

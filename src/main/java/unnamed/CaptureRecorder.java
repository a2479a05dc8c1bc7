/*
 * Captures the screen to a JPEG file and registers it with the media scanner. capture picks a
 * path, then either reads a shared-memory frame through the remote control and encodes it via
 * saveArgbToJpegFile and encodeArgbToJpeg, or hands the path to the remote control's saver. If
 * capture reports success and the file exists, it starts a media scan and waits briefly for its
 * callback; otherwise it returns null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CaptureRecorder extends CaptureBase {

	public CaptureRecorder(Context context, MediaPermission2 mediaPermission) {
		super(context, mediaPermission);
	}
	
	/**
	 * Returns the isUseInternalStorage setting unchanged; capture passes it to MediaFileUtils and
	 * uses it to decide whether the scan callback starts a service.
	 */
	private boolean isExternalSave() {
		return AppSettings2.getInstance().isUseInternalStorage();
	}
	
	/**
	 * Converts 4-byte pixel data into a bitmap, rotates it and writes it as JPEG to the stream.
	 */	
	public static boolean encodeArgbToJpeg(byte[] argbColors, int offset, int length, int width, int height, int splitCount, OutputStream stream, int rotation) {

	    boolean result = false;
        int dstIndex = 0;

		Bitmap bitmapImage = Bitmap.createBitmap(width,  height, Bitmap.Config.ARGB_8888);
	    int[] argbBuffer = new int[splitCount * height];
		// Each group of 4 source bytes becomes one int pixel: bytes 0, 1 and 2 go to bits 16, 8
		// and 0, and byte 3 to the top byte; with offset 0, the group at i=8 lands in
		// argbBuffer[2].
		for (int i = offset; i < length + offset; i += 4) {
            dstIndex = i - offset == 0 ? 0: (i - offset) >> 2;
            // The masks remove the sign extension Java applies when a negative byte is widened and
            // shifted.
            argbBuffer[dstIndex] = ((argbColors[i] << 16) & 0x00FF0000) | ((argbColors[i + 1] << 8) & 0x0000FF00) | (argbColors[i + 2] & 0x000000FF) | (argbColors[i + 3] << 24) & 0xFF000000;
	    }	    
        // splitCount is the row stride in pixels, so any padding past width in each source row is
        // skipped.
        bitmapImage.setPixels(argbBuffer, 0, splitCount, 0, 0, width, height);

        // Display rotation index to compensating rotation in degrees
        int degreeRotate = 0;
        // Values 1 and 3 map to 270 and 90 degrees; any value outside 0 to 3 is used directly as a
        // degree count.
        switch(rotation){
        case 0:
        	degreeRotate = 0;
        	break;
        case 1:
        	degreeRotate = 270; 
        	break;
        case 2:
        	degreeRotate = 180;
        	break;
        case 3:
        	degreeRotate = 90; 
        	break;
        default:
        	degreeRotate = rotation;
        	break;	
        }

    	Matrix matrix = new Matrix();
    	matrix.postRotate(degreeRotate);
		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmapImage, 0, 0, bitmapImage.getWidth(), bitmapImage.getHeight(), matrix, false);

		try{
		    // Quality is 100; the stream stays open, and the caller closes it.
		    result = rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		}catch(Exception e){
			result = false;
			e.printStackTrace();
		}finally{
			if(rotatedBitmap != null){
			    rotatedBitmap.recycle();
			}
		     rotatedBitmap = null;
		}
	    return result;
	}

	public static boolean saveArgbToJpegFile(byte[] argbColors, int i, int length, int width, int height, int tmpWidth, String filePath, int rotation) {
		boolean result = false;
		File file = new File(filePath);
		// An existing file is removed so createNewFile can succeed; if createNewFile still returns
		// false, no stream is opened and the result stays false.
		if(file.exists()){
			file.delete();
		}
		String parent = filePath.substring(0, filePath.lastIndexOf(File.separator));
		if(!(new File(parent).exists())){
			new File(parent).mkdirs();
		}
	    FileOutputStream stream = null;
		try{
			if(file.createNewFile()){
				stream = new FileOutputStream(file);
				result = encodeArgbToJpeg(argbColors, i, length, width, height, tmpWidth, stream, rotation);
			}
		}catch(Exception e){
			result = false;
		}finally{
			// A failed close also reports false, since the written JPEG may be incomplete.
			if(stream != null){
				try {
					stream.close();
				} catch(Exception e){
					result = false;
				}
			}
		}
		return result;
	}
	
	
	private boolean captureAshmemToFile(String mediaPath){
		Point displaySize =  DisplayUtil.getScreenSize(getContext());
		WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int width = displaySize.x;
		int height = displaySize.y;
		int rotation = display.getRotation();
		// For rotation 1 or 3 the display is sideways, so width and height are swapped before
		// allocating; requestCapture still receives the unswapped size.
		if(rotation == 1 || rotation == 3) {
			width = displaySize.y;
			height = displaySize.x;
		}
		int frameDataLength = getRemoteControl().allocate(width, height, 0);

		// 32-byte frame header
		byte[] header = new byte[32];
		int readBytes = getRemoteControl().read(header, 0, 0, 32);
		if(readBytes != 32) {
			Logger2.warning("ashmem header read error.%d", readBytes);
			return false;
		}
		 
		AshmemFrame.Header ashmemFrame = new AshmemFrame.Header();
		ashmemFrame.parse(header);
		// Only a positive length with header version 1 proceeds; subtracting the 32 header bytes
		// sizes argbData to the pixel area alone.
		if(frameDataLength > 0 && ashmemFrame.version == 1) {
	        frameDataLength -= 32;
			byte[] argbData = new byte[frameDataLength];
			int screenResult = getRemoteControl().requestCapture(displaySize.x, displaySize.y);
			// Any result other than 100 aborts and releases the remote buffer.
			if(screenResult != 100){
 				Logger2.error(String.format("captureAshmem fail.%d", screenResult));
				getRemoteControl().release();
				return false;
			}
			readBytes = getRemoteControl().read(argbData, 32, 0, frameDataLength);
			Logger2.debug("readByte!! : " + readBytes);
			if(readBytes <= 0){
				Logger2.error(String.format("captureAshmem.readBytes fail.%d", readBytes));
			    return false;
			}
			
			int rgbHeight = ashmemFrame.height;
			// rowBytes divided by 4 gives the stride in pixels, e.g. 4320 bytes per row gives
			// 1080; the byte length passed on is height times rowBytes.
			int rowtWidth = ashmemFrame.rowBytes;
			rowtWidth = rowtWidth / 4;
	        boolean isCreateBitmap = saveArgbToJpegFile(argbData, 0, rgbHeight * ashmemFrame.rowBytes, 
	        		ashmemFrame.width, rgbHeight, rowtWidth, mediaPath, rotation);
	        if (!isCreateBitmap) {
	        	Logger2.error(String.format("rgbaToJpgFile fail"));
				getRemoteControl().release();
				return false;
			}
		} else {
			Logger2.warning("frameDataLength error.%d", frameDataLength);
			getRemoteControl().release();
			return false;
		}
		return true;
	}
	

	/**
	 * Captures the screen into a new file and returns its path, or null on failure.
	 */
	@Override
	public String capture(){
		// When the status is 3, the call waits 200 ms before choosing a path; an interruption is
		// only logged.
		if(getRemoteControl().getStatus() == 3){
			try{
				Thread.sleep(200);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
		String mediaPath = MediaFileUtils.createScreenshotPath(false, isExternalSave());
		boolean isCaptureComplete = false;
		Logger2.debug("file path : " + mediaPath);
		// Status 0 reads the frame directly; any other status uses the remote control's saver.
		if (getRemoteControl().getStatus() == 0) {
			isCaptureComplete = captureAshmemToFile(mediaPath);
		} else {
			isCaptureComplete = getRemoteControl().getSaver().saveToFile(mediaPath);		
		}

		if (isCaptureComplete) {
		    if( new File(mediaPath).exists() ) {
				// The latch blocks this thread until onScanCompleted runs; await's result is
				// ignored, so the path is returned even if the scan times out.
				final CountDownLatch latch = new CountDownLatch(1);
				boolean isExternalSave = isExternalSave();
				MediaScannerConnection.scanFile(getContext(), new String[] {mediaPath}, null,  new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
						latch.countDown();
						// When isExternalSave is false, the scanned path is sent to a service with
						// type 2.
						if (isExternalSave == false) {
							Intent intent = new Intent().setClassName(getContext(), "com.raltetix.mobizen.core.service.IntentService");
							intent.setAction("action_external_storage_update");
							intent.putExtra("extra_key_int_type", 2);
							intent.putExtra("extra_key_string_path", path);
							getContext().startService(intent);
						}
						
					}
				});
				// Wait up to 3 seconds for the media scan
				try {
					latch.await(3000, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

		    } else {
		    	mediaPath = null;
		    }
		} else {
			mediaPath = null;
		}
		return mediaPath;
	}
	
}

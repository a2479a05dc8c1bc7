/*
 * Gathers device details (build properties, locale, total RAM, screen resolution, and the AVC
 * encoder names and color formats) into a DeviceInfoRequest and posts it with a blocking Retrofit
 * call. shouldUpdateDeviceInfo gates the upload: it is true only while the network is connected
 * and flag 1 in SettingsStore is unset. sendDeviceInfo sets that flag only after a response whose
 * retcode is "200", so any failure leaves the device eligible for another attempt. The codec
 * helpers read the encoder chosen by CodecSelector.getCodecInfo, and an exception there aborts the
 * send before any request is made.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.raltetix.mobizen.web.api.DeviceInfoAPI;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class DeviceInfoReporter implements DeviceInfoSender {

    /**
     * Flag written to SettingsStore after a confirmed upload and read by shouldUpdateDeviceInfo.
     */
    private static final int DEFAULT_FLAG = 1;
    private Context context;
    private SettingsStore settings = null;

    public DeviceInfoReporter(Context context) {
        this.context = context;
        // Resolved once here; both public methods dereference it.
        settings = ServiceLocator.get(context, SettingsStore.class);
    }

    // Names of all AVC encoders, comma-separated and wrapped in braces
    private String codecNames() {
        StringBuilder sb = new StringBuilder("{");
        // Serves only to skip encoder names already written; it is cleared before returning.
        Map<String, MediaCodecInfo> codecInfoMap = new LinkedHashMap<>();

        // The comma goes before every name except the first, so encoders A and B give "{A,B}" and
        // no encoders give "{}".
        boolean commaWritten = false;
        int index = 0;
        int numCodecs = MediaCodecList.getCodecCount();
        while (index < numCodecs) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(index);
            if (codecInfo.isEncoder()) {
                String[] supportTypes = codecInfo.getSupportedTypes();
                for (String type : supportTypes) {
                    // Only the video/avc MIME type counts, compared without regard to case.
                    if (!type.equalsIgnoreCase("video/avc")) {
                        continue;
                    }
                    String codecName = codecInfo.getName();
                    if (!codecInfoMap.containsKey(codecName)) {
                        codecInfoMap.put(codecName, codecInfo);
                        if (commaWritten) {
                            sb.append(",");
                        } else {
                            commaWritten = true;
                        }
                        sb.append(codecName);
                        // Stops scanning this encoder's types once its name is written, so an
                        // encoder listing video/avc twice appears once.
                        break;
                    }
                }
            }
            index++;
        }
        codecInfoMap.clear();

        sb.append("}");
        String result = sb.toString();
        sb.setLength(0);
        return result;
    }

    private String avcColorFormats() throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        boolean commaWritten = false;
        // Lists the selected encoder's AVC color formats as decimal ints in capability order, e.g.
        // [19, 21] becomes "{19,21}".
        MediaCodecInfo avcInfo = CodecSelector.getCodecInfo();
        MediaCodecInfo.CodecCapabilities capabilities = avcInfo.getCapabilitiesForType("video/avc");
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int color = capabilities.colorFormats[i];
            if (!commaWritten) {
                commaWritten = true;
            } else {
                sb.append(",");
            }
            sb.append(color);
        }
        sb.append("}");

        String result = sb.toString();
        sb.setLength(0);
        return result;
    }

    private String getLocaleName(Context context) {
        return Locale.getDefault().toString();
    }

    private String getOperatorName(Context context) {
        TelephonyManager saned = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (saned.getNetworkOperatorName() != null && !saned.getNetworkOperatorName().equals(""))
            return saned.getNetworkOperatorName();
        return "";
    }

    private String getSupportedColorFormat() throws Exception {
        int color = 0;
        MediaCodecInfo avcInfo = CodecSelector.getCodecInfo();
        MediaCodecInfo.CodecCapabilities capabilities = avcInfo.getCapabilitiesForType("video/avc");
        // Order of the capability list decides: the first entry accepted by isSupportedColorFormat
        // wins, returned as a decimal string; "Not Found" if none match.
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            color = capabilities.colorFormats[i];
            if (isSupportedColorFormat(color)) {
                return color + "";
            }
        }
        return "Not Found";
    }

    private float getTotalMemoryGb(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);

        // Converts bytes to GiB, e.g. 3,958,000,000 / 1,073,741,824 ≈ 3.686, which the ".#"
        // pattern formats as "3.7" and parses back to 3.7f; Locale.UK fixes the decimal separator
        // as '.', which Float.parseFloat requires.
        double memory = info.totalMem / (1024.0 * 1024.0 * 1024.0);
        return Float.parseFloat(new DecimalFormat(".#", new DecimalFormatSymbols(Locale.UK)).format(memory));
    }

    @Override
    public boolean sendDeviceInfo() {

        // Takes the first UID of the settings package, leaving -1 when the lookup returns null or
        // an empty array.
        int[] settingAppUid = PackageUtils.getPackageUids(context, "com.android.settings");
        int settingsAppUid = -1;
        if (settingAppUid != null && settingAppUid.length != 0) {
            settingsAppUid = settingAppUid[0];
        }

        DeviceInfoAPI.DeviceInfoRequest request = new DeviceInfoAPI.DeviceInfoRequest();

        request.engineState = EngineInfoProvider.getEngineState();
        request.appVersion = "1.0.3.4";
        request.language = getLocaleName(this.context);
        request.signature = settingsAppUid;
        request.manufacturer = Build.MANUFACTURER;
        request.deviceKey = DeviceInfo.getDeviceKey(context);
        request.appType = DeviceInfo.getSignature();
        request.model = android.os.Build.MODEL;
        request.networkOperator = "EMPTY";
        request.osVersion = Build.VERSION.RELEASE;
        request.resolution = DeviceInfo2.getResolution(this.context);
        float memoryGb = getTotalMemoryGb(context);
        request.memory = memoryGb;
        // The helper's string result maps to true only when it is exactly "1".
        request.googlePlay = DeviceInfo2.getGooglePlayFlag(this.context).equals("1");
        request.supportNeon = DeviceInfo2.getNeonSupport().equals("1");

        // The four codec fields are filled together; any exception logs and returns false before
        // the request is sent.
        try {
            request.codecList = codecNames();
            request.selectCodec = CodecSelector.getCodecInfo().getName();
            request.colorFormatList = avcColorFormats();
            request.selectColorFormat = getSupportedColorFormat();
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        }

        Call<DeviceInfoAPI.Response> call = ApiClient.create(context, DeviceInfoAPI.class).postDeviceInfo(request);

        try {
            // execute() blocks the calling thread; a transport failure surfaces as IOException and
            // returns false.
            Response<DeviceInfoAPI.Response> response = call.execute();
            String responseString = "";
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    // Success needs an HTTP success code, a non-null body and retcode "200"; only
                    // then is the flag set, which makes shouldUpdateDeviceInfo return false
                    // afterwards.
                    if ("200".equals(response.body().retcode)) {
                        settings.setFlag(DEFAULT_FLAG);
                    } else {
                        Logger2.logWarning("response body error retcode " + response.body().retcode);
                        return false;
                    }
                } else {
                    Logger2.logWarning("response body error");
                    return false;
                }
            } else {
                responseString = response.message();
                Logger2.logWarning("deviceInfoFail : " + responseString);
                return false;
            }
            Logger2.logDebug("updateDeviceInfo");
        } catch (IOException e) {
            Logger2.logException(e);
            return false;
        }

        return true;
    }


    @Override
    public boolean shouldUpdateDeviceInfo() {
        // Offline returns false before the flag is consulted.
        if (!NetworkUtil2.isConnected(context)) return false;

        return !settings.isFlagSet(DEFAULT_FLAG);
    }

    /**
     * Accepts five YUV420 planar and semi-planar layouts; every other color format is rejected.
     */
    private boolean isSupportedColorFormat(int color) {
        switch (color) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                return true;

            default:
                return false;
        }
    }
}

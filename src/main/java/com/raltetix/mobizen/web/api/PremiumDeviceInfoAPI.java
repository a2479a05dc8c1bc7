/*
 * Fetches a device's license state: postDeviceInfo sends a device key and apk type, and the
 * Response holds a userType plus a list of ServerLicenseData. parseUserData turns that reply into
 * a MobiUserData by feeding each license to updateCurrentLicense in list order and then setting
 * userType as the current license id.
 */
package com.raltetix.mobizen.web.api;

import com.google.gson.annotations.SerializedName;
import com.raltetix.android.engine.install.gson.IGSon;
import com.raltetix.mobizen.premium.user.UsedTerm;
import com.raltetix.mobizen.premium.user.db.MobiUserData;
import com.raltetix.mobizen.premium.user.license.MobiLicense;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PremiumDeviceInfoAPI {

	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("/record/deviceInfo")
	Call<Response> postDeviceInfo(@Body PremiumDeviceInfoRequest request);

	public static class Response extends IGSon.Stub{
		public String retcode = null;
		public String message = null;
		public String userType = "";
		public List<ServerLicenseData> licenseList = null;

		public MobiUserData parseUserData() {
			MobiUserData userData = new MobiUserData();

			// With no licenseList in the reply, the method returns a fresh MobiUserData and never
			// calls setCurrentLicenseId; an empty list still reaches that call with userType as
			// parsed.
			if(licenseList != null) {
				for(ServerLicenseData serverLicenseData : licenseList) {
					UsedTerm term = new UsedTerm("UTC", serverLicenseData.licenseStartTime, serverLicenseData.licenseEndTime);

					// licenseType must be non-null here since equals is called on it, and the
					// match is case-sensitive. Example: a PREMIUM entry with start 1000 and end 0
					// has its term reset through setUsedTerm with start 1000 and end 0.
					if(serverLicenseData.licenseType.equals("PREMIUM") && serverLicenseData.licenseEndTime == 0) {
						term.setUsedTerm(term.getStartTime(), 0);
					}

					MobiLicense license = new MobiLicense(serverLicenseData.licenseType, serverLicenseData.licenseSubType,
							term);

					userData.updateCurrentLicense(license);
				}
				userData.setCurrentLicenseId(userType);
			}
			return userData;
		}
	}

	public static class PremiumDeviceInfoRequest {
		@SerializedName("deviceKey")
		public String deviceKey = null;
		@SerializedName("apkType")
		public String apkType = null;
		
		public PremiumDeviceInfoRequest(String deviceKey, String apkType) {
			super();
			this.deviceKey = deviceKey;
			this.apkType = apkType;
		}
	}

	public static class ServerLicenseData extends IGSon.Stub {
		public String licenseType = null;
		public String licenseSubType = null;
		public long licenseRemainingTime = 0;
		public long licenseStartTime = 0;
		public long licenseEndTime = 0;
	}
}

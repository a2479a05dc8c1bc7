/*
 * Saves a license for a device and reads back the resulting license state. LicenseSaveRequest
 * carries device key, apk type, license type and subtype, and start and end times, with both times
 * passed through convertToUtc in the constructor. The Response has the same userType and
 * licenseList shape as PremiumDeviceInfoAPI and reuses its ServerLicenseData.
 */
package com.raltetix.mobizen.web.api;

import com.google.gson.annotations.SerializedName;
import com.raltetix.android.engine.install.gson.IGSon;
import com.raltetix.mobizen.premium.user.UsedTerm;
import com.raltetix.mobizen.premium.user.db.MobiUserData;
import com.raltetix.mobizen.premium.user.license.MobiLicense;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PremiumLicenseSaveAPI {

	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("/device/saveLicense")
	Call<Response> postSaveLicense(@Body LicenseSaveRequest request);

	public static class Response extends IGSon.Stub{
		public String retcode = null;
		public String message = null;
		public String userType = "";
		public List<PremiumDeviceInfoAPI.ServerLicenseData> licenseList = null;

		/**
		 * Same steps as PremiumDeviceInfoAPI's parseUserData but without the PREMIUM zero-end-time
		 * case, so every term is built from the server's start and end times as given. A null
		 * licenseList yields a fresh MobiUserData with no current license id set.
		 */
		public MobiUserData parseUserData() {
			MobiUserData userData = new MobiUserData();

			if(licenseList != null) {
				for(PremiumDeviceInfoAPI.ServerLicenseData serverLicenseData : licenseList) {
					UsedTerm term = new UsedTerm("UTC", serverLicenseData.licenseStartTime, serverLicenseData.licenseEndTime);
					MobiLicense license = new MobiLicense(serverLicenseData.licenseType, serverLicenseData.licenseSubType,
							term);

					userData.updateCurrentLicense(license);
				}
				userData.setCurrentLicenseId(userType);
			}
			return userData;
		}
	}

	public static class LicenseSaveRequest {
		@SerializedName("deviceKey")
		public String deviceKey = null;
		@SerializedName("apkType")
		public String apkType = null;
		@SerializedName("licenseType")
		public String licenseType = null;
		@SerializedName("licenseSubType")
		public String licenseSubType = null;
		@SerializedName("licenseStartTime")
		public long licenseStartTime = 0;
		@SerializedName("licenseEndTime")
		public long licenseEndTime = 0;

		/**
		 * Both times are taken as epoch milliseconds, since convertToUtc feeds them to
		 * Calendar.setTimeInMillis.
		 */
		public LicenseSaveRequest(String deviceKey,
				String apkType, String licenseType, String licenseSubType,
				long licenseStartTime, long licenseEndTime) {
			super();
			this.deviceKey = deviceKey;
			this.apkType = apkType;
			this.licenseType = licenseType;
			this.licenseSubType = licenseSubType;
			this.licenseStartTime = convertToUtc(licenseStartTime);
			this.licenseEndTime = convertToUtc(licenseEndTime);
		}

		private long convertToUtc(long localTime) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(localTime);
			calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

			return calendar.getTimeInMillis();
		}
	}
}

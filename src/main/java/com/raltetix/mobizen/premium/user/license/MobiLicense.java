package com.raltetix.mobizen.premium.user.license;

import android.content.Context;

import com.raltetix.android.engine.install.gson.IGSon;
import com.raltetix.mobizen.premium.user.UsedTerm;

import unnamed.AdSettings;
import unnamed.AdStatus;
import unnamed.AppSettings2;
import unnamed.LicenseChange;
import unnamed.MiniModeHelper;
import androidx.annotation.NonNull;
import unnamed.PremiumChecker;
import unnamed.ServiceLocator;

/**
 * 사용자가 가진 라이센스의 상태
 **/
public class MobiLicense extends IGSon.Stub implements LicenseChange {

	private String		licenseId;			// 라이센스ID
	private String 		licenseSubType;		// 구독타입
	private UsedTerm	term;				// 유저의 라이센스 시간 정보
	public  String 		payload = "";		// 구매 페이로드
	
	/**
	 * One shared all-zero term, meaning unlimited, is used by every license created without a
	 * term. Changing it through setUsedTerm affects all of them.
	 */
	private final static UsedTerm DEFAULT_TERM = new UsedTerm();

	/**
	 * 생성자
	 * @param licenseId 유저의 라이센스 ID
	 * @param term 라이센스 기간
	 */
	public MobiLicense(String licenseId, UsedTerm term) {
		// The subscription type defaults to "NONE".
		this(licenseId, "NONE", term);
	}

	/**
	 * 생성자
	 * @param licenseId 유저의 라이센스 ID
	 * @param licenseSubType 구독타입
	 * @param term 유저의 라이센스 기간
	 */
	public MobiLicense(String licenseId, String licenseSubType, UsedTerm term) {
		this.licenseId = licenseId;
		this.licenseSubType = licenseSubType;
		this.term = term == null ? DEFAULT_TERM : term;
	}
	
	@Override
	public String setLicenseId(String licenseId) {
		return licenseId;
	}
	
	@Override
	public String getLicenseId() {
		return this.licenseId;
	}
	
	/**
	 * 구독타입 반환
	 * @return 구독타입
	 */
	@Override
	public String getLicenseSubType() {
		return this.licenseSubType;
	}
	
	/**
	 * 구독타입 설정
	 */
	@Override
	public void setLicenseSubType(String subType) {
		this.licenseSubType = subType;
	}

	/**
	 * 유저의 라이센스 시간 정보
	 * @return 유저의 라이센스 시간 정보 
	 */
	@Override
	public UsedTerm getTerm() {
		return this.term;
	}

	
	/**
	 * 라이센스 고유의 payload 조회
	 * @return payload
	 */
	@Override
	public String getPayload() {
		return payload;
	}

	/**
	 * 라이센스 고유의 payload 설정
	 * @param payload 라이센스 고유 payload
	 */
	@Override
	public void setPayload(String payload) {
		this.payload = payload;
	}
	
	/**
	 * 유저의 라이센스 시간 정보
	 * @param term 유저의 라이센스 시간 정보
	 */
	@Override
	public void setTerm(@NonNull UsedTerm term) {
		this.term = term;
	}

	@Override
	public boolean isUseAble() {
		
		// A null term counts as not usable. The constructors never leave term null, but setTerm or
		// deserialization can.
		if(term != null){
			return term.isUseAble();
		}

		return false;
	}

	@Override
	public void changeUserFuction(Context con) {

		AdSettings adSettings = new AdSettings(con.getApplicationContext());
		AdStatus adStatus = ServiceLocator.get(con, AdStatus.class);
		AppSettings2 prefs = AppSettings2.getInstance();
		PremiumChecker premiumChecker = new PremiumChecker(con);
		MiniModeHelper miniModeHelper = new MiniModeHelper(con);
		// Only runs when the ad status holds a different license id, so repeating the call for the
		// same license does nothing. Ids other than GENERAL and PREMIUM are not recorded and
		// change nothing.
		if (!adStatus.getCurrentLicenseId().equals(licenseId)) {
			if (licenseId.equals("GENERAL")) {
				adStatus.setCurrentLicenseId(licenseId);
				//AppSettings2에서 현재 지원 설정을 변경시켜주는 부분
				if (premiumChecker.getPremiumState() != 3) {
					prefs.setAutoStart(true);
					prefs.setShowNotification(false);
					prefs.setShowTutorial(false);
				}
				//ad on
				if (adStatus.isAdEnabled() && prefs.isTrialStarted() == false) {
					prefs.setNeedCheck(true);
				}
				adStatus.setAdsSuppressed(false);

				adSettings.setBannerEnabled(true);
				adSettings.setInterstitialEnabled(true);
				adSettings.setNativeEnabled(true);
				adSettings.setRewardEnabled(true);
				// A pending mini mode is applied once, then cleared to 0 so it is not applied
				// again.
				if (prefs.getPendingMiniMode() != 0) {
					miniModeHelper.applyMiniMode(prefs.getPendingMiniMode());
					prefs.setPendingMiniMode(0);
				}
			} else if (licenseId.equals("PREMIUM")) {
				adStatus.setCurrentLicenseId(licenseId);
				// Ads are suppressed only when premium is both purchased and verified. The ad
				// settings below are disabled either way.
				boolean isPremiumPurchased = prefs.isPremiumPurchased() && prefs.isPremiumVerified();

				if(isPremiumPurchased){
					adStatus.setAdsSuppressed(true);
					prefs.setNeedCheck(false);
				}

				//광고설정이 담긴 Settings 값을 모두 false로 변경해준다.
				adSettings.setBannerEnabled(false);
				adSettings.setInterstitialEnabled(false);
				adSettings.setNativeEnabled(false);
				adSettings.setRewardEnabled(false);

				// Ad visibility is turned off only while the term is still usable. An expired
				// premium term keeps its ad settings disabled but leaves visibility untouched.
				if (licenseId.equals("PREMIUM") && isUseAble()) {
					adStatus.setBannerVisible(false);		// 광고 안보이게 다 막음
					adStatus.setInterstitialVisible(false);	// 광고 안보이게 다 막음
					adStatus.setNativeVisible(false);		// 광고 안보이게 다 막음
				}
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("UserLicense : ")
		.append(licenseId).append(" , ")
		.append(licenseSubType).append(" , ")
		.append(term).append(" , ")
		.append(payload)
		.append("}");

		return sb.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;

		MobiLicense other = (MobiLicense) obj;

		if (licenseId != null ? !licenseId.equals(other.licenseId) : other.licenseId != null) return false;
		if (licenseSubType != null ? !licenseSubType.equals(other.licenseSubType) : other.licenseSubType != null) return false;
		if (term != null ? !term.equals(other.term) : other.term != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = licenseId != null ? licenseId.hashCode() : 0;
		result = 31 * result + (licenseSubType != null ? licenseSubType.hashCode() : 0);
		result = 31 * result + (term        != null ? term.hashCode()        : 0);
		result = 31 * result + (payload     != null ? payload.hashCode()     : 0);
		return result;
	}
}

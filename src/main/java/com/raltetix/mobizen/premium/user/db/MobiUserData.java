package com.raltetix.mobizen.premium.user.db;

import com.raltetix.android.engine.install.gson.IGSon;
import com.raltetix.mobizen.premium.user.license.MobiLicense;

/**
 * 유저의 라이센스를 하나 이상 가질 수 있으므로 해당 정보를 쉽게 찾기 위한 Class 
 */
public class MobiUserData extends IGSon.Stub{
	
	/**
	 * Defaults to the "GENERAL" slot. That slot is null until setLicense fills it, so
	 * getCurrentLicense can return null.
	 */
	private String currentLicenseId 	= "GENERAL";							// 현재 사용중인 라이센스 ID
	private MobiLicense general   		= null;									// 무료 라이센스
	private MobiLicense premium 		= null;									// 프리미엄 라이센스
	private MobiLicense unknown 		= null;									// 알 수 없는 라이센스
	private MobiLicense trial 			= null;									// 트라이얼 라이센스

	/**
	 * 유저의 현재라이센스 ID을 반환한다.
	 * @return 유저의 현재 라이센스 ID
	 */
	public String getCurrentLicenseId() {
		return currentLicenseId;
	}
	
	/**
	 * 전달 받은 라이센스를 현재 라이센스로 설정하고 해당 정보를 업데이트한다.
	 * @param licenseData 업데이트된 라이센스 데이터.
	 */
	public void updateCurrentLicense(MobiLicense licenseData) {
		// The id is recorded even if it matches none of the four slots. In that case setLicense
		// stores nothing, and getCurrentLicense then returns the unknown slot.
		this.currentLicenseId = licenseData.getLicenseId();
		setLicense(licenseData);
	}

	/**
	 * 현재 라이센스 정보를 반환한다. 만일 상태값이 없을 경우 기본값은 무료 사용자<br>
	 * @return 현재 라이센스 정보
	 */
	public MobiLicense getCurrentLicense() {
		return getLicense(currentLicenseId);
	}
	
	/**
	 * 전달 받은 Param의 라이센스에 대한 메타정보를 반환한다. 만일 정보가 없을 시 null
	 * @param id 'GENERAL', 'TRIAL', 'PREMIUM', 'UNKNOWN'
	 * @return 현재 라이센스 정보
	 */	
	public MobiLicense getLicense(String id) {
		
		// Any id outside the four known ones resolves to the unknown slot. The id must not be
		// null, because a switch on a null String throws NullPointerException.
		MobiLicense result = unknown;

		switch (id) {
		case "PREMIUM":
			result = premium;
			break;
		case "TRIAL":
			result = trial;
			break;
		case "GENERAL":
			result = general;
			break;
		case "UNKNOWN":
			result = unknown;
			break;
		}

		return result;
	}

	/**
	 * 현재 라이센스의 구독타입 반환 
	 * @return 구독타입
	 */	
	public String getCurrentSubType(){
		// Throws if the current license slot is still null.
		return this.getCurrentLicense().getLicenseSubType();
	}
	
	
	/**
	 * 유저의 현재 사용중인 현재 라이센스 ID을 설정한다.
	 */
	public void setCurrentLicenseId(String licenseId) {
		this.currentLicenseId = licenseId;
	}
	
	/**
	 * 특저 라이센스 정보를 설정한다. 
	 * @param license 설정할 라이센스 값
	 */
	public void setLicense(MobiLicense license) {
		String id = license.getLicenseId();
		
		// The license must not be null. A license whose id is not one of the four is silently
		// dropped.
		switch (id) {
		case "PREMIUM":
			premium = license;
			break;
		case "TRIAL":
			trial = license;
			break;	
		case "GENERAL":
			general = license;
			break;
		case "UNKNOWN":
			unknown = license;
			break;
		}
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MobiUserData that = (MobiUserData) o;

		// equals and hashCode both ignore the unknown slot.
		if (currentLicenseId != null ? !currentLicenseId.equals(that.currentLicenseId)
									 : that.currentLicenseId != null) return false;
		if (general   != null ? !general.equals(that.general) : that.general != null) return false;
		if (premium   != null ? !premium.equals(that.premium) : that.premium != null) return false;
		return  (trial == null) ? (that.trial == null) : trial.equals(that.trial);
	}

	@Override
	public int hashCode() {		
		int result = currentLicenseId != null ? currentLicenseId.hashCode() : 0;
		result = 31 * result + (general != null ? general.hashCode() : 0);
		result = 31 * result + (premium != null ? premium.hashCode() : 0);
		result = 31 * result + (trial   != null ? trial.hashCode()   : 0);
		return result;
	}

	@Override
	public String toString() {
		return "MobiUserData :" +
				"\n - currentLicenseId : " + currentLicenseId +
				"\n\n - generalLicenseInfo : \n" + general +
				"\n\n - trialLicenseInfo : \n" + trial +
				"\n\n - premiumLicenseInfo : \n" + premium;
	}
}

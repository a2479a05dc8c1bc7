package com.raltetix.mobizen.premium.user;

import android.text.TextUtils;

import com.raltetix.android.engine.install.gson.IGSon;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 라이센스 사용 기간(시작/종료 시간)을 나타내는 Class 
 */
public class UsedTerm extends IGSon.Stub{

	// 기본값 설정
	private long startTime = 0;
	private long endTime = 0;
	
	/**
	 * An end time of 0 means no expiry. The fields default to 0, so a term built with the
	 * no-argument constructor is unlimited.
	 */
	public static final long TERM_END_TIME_INFINITY = 0;
	
	/**
	 * 생성자
	 */
	public UsedTerm() {
	}
	
	/**
	 * 생성자
	 * @param strttTime 라이센스 기간 시작 시간
	 * @param endTime 라이센스 기간 종료 시간
	 */
	public UsedTerm(long strttTime, long endTime) {
		this.setUsedTerm(strttTime, endTime);
	}
	
	/**
	 * 생성자
	 * @param timeZone 현재 사용자가 있는 시간대.
	 * @param strttTime 라이센스 기간 시작 시간
	 * @param endTime 라이센스 기간 종료 시간
	 */
	public UsedTerm(String timeZone, long strttTime, long endTime) {
		this.setUsedTerm(timeZone, strttTime, endTime);
	}
	
	/**
	 * 디바이스의 시간대를 변환한다.
	 * @param fromTimeZone 변환할 타임존 값
	 * @return changeTimeInMills 변경된 timeInMills값
	 */
	private long changeDeviceTimeZone(String fromTimeZone, long timeInMills) {
		String toTimeZone = TimeZone.getDefault().getID();
		long changeTimeInMills = 0;

		Calendar toCalendar = Calendar.getInstance(TimeZone.getTimeZone(fromTimeZone));
		toCalendar.setTimeInMillis(timeInMills);
		toCalendar.setTimeZone(TimeZone.getTimeZone(toTimeZone));

		changeTimeInMills = toCalendar.getTimeInMillis();
		return changeTimeInMills;
	}
	
	/**
	 * 시간정보를 설정한다. 
	 * @param strttTime 라이센스 기간 시작 시간
	 * @param endTime 라이센스 기간 종료 시간
	 */
	public void setUsedTerm(long strttTime, long endTime){
		this.setUsedTerm(null, strttTime, endTime);
	}
	
	/**
	 * 시간정보를 설정한다. 
	 * @param timeZone 현재 사용자가 있는 시간대.
	 * @param strttTime 라이센스 기간 시작 시간
	 * @param endTime 라이센스 기간 종료 시간
	 */
	public void setUsedTerm(String timeZone, long strttTime, long endTime){
		// A null or empty zone falls back to the device's default zone.
		if (TextUtils.isEmpty(timeZone)) {
			timeZone = TimeZone.getDefault().getID();
		}

		this.startTime = changeDeviceTimeZone(timeZone, strttTime);
		this.endTime = changeDeviceTimeZone(timeZone, endTime);
	}
	
	/**
	 * 라이센스 기간 시작 시간
	 * @return startTime 라이센스 기간 시작 시간
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * 라이센스 기간 종료 시간
	 * @return endTime 라이센스 기간 종료 시간
	 */	
	public long getEndTime() {
		return endTime;
	}
	
	/**
	 * 라이센스 사용이 가능한 기간이 얼마나 남았는가? 단위는 일(DAY).
	 * 0 일인 경우 오늘 까지가 만료이고, - 1일 경우 오늘부터 1일전 만료, 1일 경우 내일까지 가능
	 * @return 라이센스 사용 가능한 기간.<br>값이 0이면 오늘 만료. -값이면 만료. +값이면 사용가능. 
	 */
	public long getRemainDay(){
		return getRemainDay(System.currentTimeMillis(), endTime);
	}
	
	/**
	 * 사용가능한 라이센스인가? 종료 시간이 무제한인 경우 {@linkplain #isUseAble()}는 항상 true를 반환 한다.
	 * @return 사용가능한 라이센스 true, 아닐 경우 false 반환.
	 */
	public boolean isUseAble(){
		if(endTime == TERM_END_TIME_INFINITY){
			return true;
		}
		
		// A remaining day count of 0 means the term expires today, and it still counts as usable.
		if(getRemainDay() < 0){
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 해당 라이센스를 가진 유저의 남은 사용가능한 라이센스 날짜를 구한다.
	 * @param currentTimeinMillis 비교 할 currentTime Mill초
	 * @param expiredTiemInMillis 만료될 Mill초
	 * @return 현재 시간에서, 만료될 시간이 얼마나 남았는가? (남은 일 수)<br>
	 */
	private long getRemainDay(long currentTimeinMillis, long expiredTiemInMillis){
		// Counts whole days from now to the local midnight that ends the expiry day. Integer
		// division truncates toward zero, and the ++/-- pair corrects for that. If expiry is 15:00
		// today and now is 10:00, midnight is 50400s away: day=0, then 1, then 0. If expiry is
		// 15:00 yesterday, midnight was 36000s ago: day=0, then -1. Exactly at that midnight, diff
		// is 0 and the result is -1.
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(expiredTiemInMillis);
		
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.add(Calendar.DAY_OF_MONTH, 1);
		now.set(Calendar.MILLISECOND, 0);

		long expireTimeInMillis = now.getTimeInMillis();
		long diff = (expireTimeInMillis - currentTimeinMillis) / 1000;
		long day = diff / (60 * 60 * 24);
		
		// 남은 초가 있으면 1일 증가.
		if(diff > 0){
			day++;
		}
		day--;
		
		return day;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		
		UsedTerm usedTerm = (UsedTerm) o;
		// equals and hashCode both use startTime and endTime only.
		if(startTime != usedTerm.startTime) return false;
		if(endTime != usedTerm.endTime) return false;
		
		return true;
	}
	
	@Override
	public int hashCode() {
		int result = (int) (startTime ^ (startTime >>> 32));
		result = 31 * result + (int) (endTime ^ (endTime >>> 32));
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(startTime);
		calendar.set(Calendar.MILLISECOND, 0);
		builder.append("startTime=").append(calendar.getTime())
		.append("(").append(startTime).append(")");

		calendar.setTimeInMillis(endTime);
		calendar.set(Calendar.MILLISECOND, 0);
		builder.append(", endTime=").append(calendar.getTime())
		.append("(").append(endTime).append(")");

		// This depends on the current clock, so the same term prints differently over time.
		builder.append(", remainDay=").append(getRemainDay());
		return "UsedTerm{" +
				builder.toString() +
				"}";
	}
}

/*
 * Applies a renewal push message to RenewalSettings. The JSON shape is the one in the class
 * comment, and the target string picks which flags to set. MOBIZENSTAR sets only the star flag.
 * ADVERTISING sets the advertising and pending flags, and ALL sets all three. Any other target
 * changes nothing but still counts as success.
 */
package com.raltetix.mobizen.ui.push.event;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltetix.android.engine.install.gson.IGSon;

import unnamed.Logger2;
import unnamed.PushEvent;
import unnamed.RenewalSettings;
import unnamed.ServiceLocator;

/**
     {"renewal":{"renewalTarget":"MOBIZENSTAR|ADVERTISING|ALL"}} //갱신 대상이 무엇인지
 */
public class PushEventRenewalEvent extends PushEvent {

	public PushEventRenewalEvent(Context context, String message, String channelId) {
		super(context, message, channelId);
	}

	public class Renewal extends IGSon.Stub {
		public String renewalTarget = "";
	}

	public class RenewalEventGson extends IGSon.Stub {
		public Renewal renewal = null;

		@Override
		public String toString() {
			return "-----------------------RenewalEventGson---------------\n"+
					"renewal : "+renewal+"\n"+
					"---------------------------------------------------";
		}
	}

	@Override
	public boolean execute() {

		if(message == null || "".equals(message)) {
			Logger2.warn("message is null");
			return false;
		}

		try{

			Logger2.verbose("contentJson msg : " + message);
			RenewalEventGson contentJson = new Gson().fromJson(message, RenewalEventGson.class);
			// A message without a renewal object throws here; the generic handler below catches it
			// and the method returns false.
			Logger2.verbose("contentJson renewalTarget : " + contentJson.renewal.renewalTarget);

			RenewalSettings settings = ServiceLocator.get(context, RenewalSettings.class);

			String renewalTarget = contentJson.renewal.renewalTarget;
			// Comparison is exact and case-sensitive, so "all" matches no branch and leaves
			// settings untouched.
			if("MOBIZENSTAR".equals(renewalTarget)) {

				// Unlike the other two targets, this one does not set the renewal-pending flag.
				settings.setMobizenStarRenewal(true);

			}
			else if("ADVERTISING".equals(renewalTarget)) {

				settings.setAdvertisingRenewal(true);
                settings.setRenewalPending(true);
            }
			else if("ALL".equals(renewalTarget)) {

				settings.setMobizenStarRenewal(true);
				settings.setAdvertisingRenewal(true);
                settings.setRenewalPending(true);
            }

			// Also returned for an unrecognised or empty target, where no flag was changed.
			return true;

		}catch(JsonSyntaxException e) {
			Logger2.logException(e);
		}catch(Exception e) {
			Logger2.logException(e);
		}
		return false;
	}

	@Override
	public String getPreferenceKey() {
		return "pref_renewal_event";
	}
}

/*
 * Builds an ad request from the query info and the ad string when a query handler is present, and
 * hands it to the subclass's requestAd; without a query handler it reports an error made from the
 * ad event listener. Subclasses only decide how the built request is sent.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;

public abstract class BaseAdLoader implements ActivityEventListener {
	public Context context;
	public AdEventListener adInfoProvider;
	public QueryHandler queryProvider;
	public AdErrorHandler errorHandler;
	public BaseAdLoader(Context context, AdEventListener adInfoProvider, QueryHandler queryProvider, AdErrorHandler errorHandler) {
		this.context = context;
		this.adInfoProvider = adInfoProvider;
		this.queryProvider = queryProvider;
		this.errorHandler = errorHandler;
	}
	@Override
	public void onEvent(AdLoadCallback callback) {
		// A null query handler is the only failure checked here, and it is sent to the error
		// handler instead of the callback.
		if (this.queryProvider != null) {
			AdInfo info = new AdInfo(this.queryProvider.getQueryInfo(), adInfoProvider.getAdString());
			this.requestAd(callback, (new AdRequest.Builder()).setAdInfo(info).build());
		} else {
			this.errorHandler.handleError(AdErrorFactory.createError(this.adInfoProvider));
		}
	}
	public abstract void requestAd(AdLoadCallback callback, AdRequest request);
}

/*
 * Forwards the query-info result to a QueryHandler, either the failure message or the QueryInfo.
 * It then calls the Finisher, so finish runs after either outcome once the handler returns
 * normally.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
    private Finisher finisher;
    private QueryHandler handler;

    public QueryInfoCallback(QueryHandler paramQueryHandler, Finisher paramFinisher)
    {
        this.finisher = paramFinisher;
        this.handler = paramQueryHandler;
    }

    @Override
    public void onFailure(String paramString)
    {
        this.handler.handleFailure(paramString);
        this.finisher.finish();
    }

    @Override
    public void onSuccess(QueryInfo paramQueryInfo)
    {
        this.handler.handleSuccess(paramQueryInfo);
        this.finisher.finish();
    }
}

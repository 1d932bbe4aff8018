/*
 * Base for a request that runs against a connected client: subclasses implement call, which
 * receives the client and the result source to complete, and may carry a feature array.
 */
package app.api2;

import api.Api;
import com.google.android.gms.common.Feature;
import holder.ValueHolder;
import tasks.ResultSource;

public abstract class ApiRequest<A extends Api.AnyClient, ResultT> {
    public final Feature[] features;
    public final boolean hasFeatures;

    public static final class Builder<A extends Api.AnyClient, ResultT> {
        public ValueHolder source;
    }

    public abstract void call(A client, ResultSource<ResultT> resultSource);

    public ApiRequest(Feature[] features, boolean useFeatures) {
        this.features = features;
        // hasFeatures is true only when the array is non-null and useFeatures is set, so passing
        // null always gives false.
        this.hasFeatures = features != null && useFeatures;
    }
}

/*
 * Pairs an api with a scope as a lookup key whose options field is always the shared default
 * options instance. The hash is computed once from api, options and scope, and equals compares the
 * same three fields, so keys with equal api and scope are equal and hash alike.
 */
package app.api2;

import java.util.Arrays;

import api.Api;
import app.common.DefaultApiOptions;
import app.common.ObjectUtils;

/**
 * Identifies an api together with its options and a scope.
 *
 * @param <O> the options type of the api, see {@link Api.Options}.
 */
public final class ApiKey<O extends Api.Options> {
    /**
     * Cached so hashCode does no work; this stays valid because every field it is built from is
     * final.
     */
    public final int hashValue;
    public final Api<O> api;
    public final O options;
    public final String scope;

    @SuppressWarnings("unchecked")
    public ApiKey(Api<O> api, String scope) {
        this.api = api;
        this.options = (O) DefaultApiOptions.INSTANCE;
        this.scope = scope;
        hashValue = Arrays.hashCode(new Object[]{this.api, this.options, this.scope});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        ApiKey apiKey = (ApiKey) obj;
        return ObjectUtils.equal(api, apiKey.api)
                && ObjectUtils.equal(options, apiKey.options)
                && ObjectUtils.equal(scope, apiKey.scope);
    }

    @Override
    public final int hashCode() {
        return hashValue;
    }

}

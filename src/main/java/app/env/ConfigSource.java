/*
 * Contract for picking an Endpoint for each RequestContext, with separate default and fallback
 * endpoints.
 */
package app.env;

import endpoint.Endpoint;

import request.RequestContext;

public interface ConfigSource {
    public abstract Endpoint resolve(RequestContext requestContext);

    Endpoint getDefault();

    Endpoint getFallback();
}

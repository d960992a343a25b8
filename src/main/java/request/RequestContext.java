package request;

/**
 * The request a ConfigSource picks an Endpoint for.
 */
public class RequestContext {
}

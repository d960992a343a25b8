package endpoint;

/**
 * A server that requests can be sent to, as a ConfigSource picks it.
 */
public class Endpoint {
}

// Stand-in for JRAW 0.9's net.dean.jraw.http.NetworkException: an HTTP reply with an error status.
package net.dean.jraw.http;

public class NetworkException extends RuntimeException {

    private final int code;

    public NetworkException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * The HTTP status code of the reply (e.g. 404).
     */
    public int getResponse() {
        return code;
    }
}

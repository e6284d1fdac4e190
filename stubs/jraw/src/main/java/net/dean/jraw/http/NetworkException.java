// Stand-in for JRAW 0.9's net.dean.jraw.http.NetworkException: an HTTP reply with an error status.
package net.dean.jraw.http;

public class NetworkException extends RuntimeException {

    /**
     * Holds only a message; JRAW's NetworkException also carries the HTTP response.
     */
    public NetworkException(String message) {
        super(message);
    }
}

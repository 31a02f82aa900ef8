/*
 * Single-method filter contract over raw frames.
 */
package app.filter;

/**
 * Decides whether a frame read from the socket is passed on.
 */
public interface PacketMatcher {
    boolean matches(byte[] frame);
}

/*
 * Unchecked exception type with no members of its own.
 */
package app.tcp.error;

public class TcpException extends RuntimeException {
}

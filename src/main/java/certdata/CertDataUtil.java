/*
 * Package-private final class with no members or behavior of its own.
 */
package certdata;

final class CertDataUtil
{
}

/*
 * Produces the platform's default SSL socket factory, paired with the first trust manager of the
 * default TrustManagerFactory.
 */
package http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The SSL settings the shared OkHttpClient is built with: the platform's default socket factory
 * and its default trust manager.
 */
public class SslSettings {

    public static class Result {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    public static Result create() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            Result result = new Result();
            result.socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            // Initializing with a null KeyStore makes the factory use the system's default trust
            // anchors; the first manager it returns is cast to X509TrustManager.
            result.trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            return result;
        } catch (GeneralSecurityException e) {
            // Checked security exceptions are rethrown unchecked, so callers see an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}

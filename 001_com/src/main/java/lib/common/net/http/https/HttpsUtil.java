/*
 * Builds the TLS settings for an HTTP client from the platform's default trust store.
 * getSslSocketFactory takes the first X509 trust manager of the default TrustManagerFactory and
 * wraps it in a TLS SSLContext. It returns the socket factory together with that same manager, and
 * each call builds new objects.
 */
package lib.common.net.http.https;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS settings of the app's HTTP client: the system's trusted certificates, as a socket
 * factory and its trust manager (OkHttp wants both).
 */
public class HttpsUtil {

    public static class SslParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    /** Trusts what the system trusts. */
    public static SslParams getSslSocketFactory() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            // Fails instead of returning params that have no trust manager.
            if (trustManager == null) {
                throw new IllegalStateException("no X509TrustManager");
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers, so no client certificate is offered; a null SecureRandom selects
            // the default one.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SslParams params = new SslParams();
            params.sslSocketFactory = sslContext.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (GeneralSecurityException e) {
            // Checked security exceptions become unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}

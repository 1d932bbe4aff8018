/*
 * Builds an OkHttp client whose TLS setup uses the platform's default trust managers, and
 * registers it as Glide's network loader. Glide finds this module through the GlideModule
 * annotation and calls registerComponents once while it sets up. As a result, every GlideUrl fetch
 * goes through this client and not Glide's default URL connection loader.
 */
package com.tortalix.app.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

@GlideModule
public class MyGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }


    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient client;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the platform's default trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp needs the trust manager as well as the socket factory. The first entry is
            // cast to X509TrustManager, so a first entry of another type throws
            // ClassCastException, which the catch below rethrows.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            client = builder.build();
        } catch (Exception e) {
            // Any setup failure is rethrown unchecked, so component registration fails instead of
            // going on with Glide's default loader.
            throw new RuntimeException(e);
        }
        // replace removes the loaders already registered for GlideUrl to InputStream, so this
        // client handles every URL load.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

}

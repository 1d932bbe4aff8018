package com.tortalix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.api.ServiceHolder;
import app.model.City;
import model.User;

/**
 * The application: settings, the signed-in user kept in preferences, device values, the backend
 * service, and the protocol's cipher that every request field and reply body goes through.
 */
public class APP extends Application {
    public static ServiceHolder apiClient;
    public static User currentUser;
    /** Cities of the last welcome or city-list reply. */
    public static List<City> items;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static String deviceId = "";
    public static String androidId = "";
    /** The id the call center is asked with when nobody is signed in. */
    public static String defaultId = "";
    /** The version name the version check sent. */
    public static String statusText = "";
    public static String appVersion = "";
    public static String appKey = "";
    public static String requestKey = "";
    public static String accessToken = "";
    /** No push service is linked in this build, so both tokens stay empty. */
    public static String pushToken = "";
    public static String deviceToken = "";

    private static String cipherKey;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("tortalix", Context.MODE_PRIVATE);
        editor = prefs.edit();
        cipherKey = getString(R.string.cipher_key);
        appKey = getString(R.string.app_key);
        requestKey = Locale.getDefault().getLanguage();

        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            // Kept in the preferences so the device is known by one id across launches.
            androidId = prefs.getString("deviceId", UUID.randomUUID().toString());
            editor.putString("deviceId", androidId).commit();
        }
        deviceId = androidId;
        defaultId = androidId;

        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (prefs.contains("user.customerId")) {
            currentUser = new User(prefs.getString("user.customerId", ""),
                    prefs.getString("user.firstName", ""), prefs.getString("user.lastName", ""),
                    prefs.getString("user.email", ""), prefs.getString("user.gender", ""),
                    prefs.getString("user.phone", ""), prefs.getString("user.birthDate", ""),
                    prefs.getString("user.photoUrl", ""));
            currentUser.accessToken = prefs.getString("user.accessToken", "");
            accessToken = currentUser.accessToken;
        }

        apiClient = new ServiceHolder(System.getProperty("tortalix.baseUrl", getString(R.string.base_url)));
    }

    /** Makes the user the current one and keeps it for the next launch. */
    public static void saveUser(User user) {
        currentUser = user;
        editor.putString("user.customerId", user.customerId)
                .putString("user.firstName", user.firstName)
                .putString("user.lastName", user.lastName)
                .putString("user.email", user.email)
                .putString("user.gender", user.gender)
                .putString("user.phone", user.phone)
                .putString("user.birthDate", user.birthDate)
                .putString("user.photoUrl", user.photoUrl)
                .putString("user.accessToken", user.accessToken)
                .commit();
    }

    /** Forgets the signed-in user and starts the app again from the splash screen. */
    public static void clearSession(Activity activity) {
        currentUser = null;
        for (String key : Arrays.asList("customerId", "firstName", "lastName", "email", "gender", "phone",
                "birthDate", "photoUrl", "accessToken")) {
            editor.remove("user." + key);
        }
        editor.commit();
        // The launcher screen (ActSplashScreen), in a fresh task.
        activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(activity.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    /** The server ended the session: the same as signing out here. */
    public static void logout(Activity activity) {
        clearSession(activity);
    }

    /** A server time "yyyy-MM-dd HH:mm:ss" as shown in lists; other text is shown as given. */
    public static String formatDate(String date) {
        try {
            return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String encrypt(String text) {
        return encrypt(text, cipherKey);
    }

    public static String decrypt(String text) {
        return decrypt(text, cipherKey);
    }

    /** AES of the UTF-8 text under the key setting, as Base64 text. */
    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text that encrypt(text, key) was made from. */
    public static String decrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("not a text of this protocol", e);
        }
    }

    /** The first 16 bytes of the key setting's SHA-256. */
    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }
}

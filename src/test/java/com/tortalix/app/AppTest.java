package com.tortalix.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiService;
import model.User;
import server.BackendServer;

/**
 * Starts the backend stand-in on a free port of 127.0.0.1 and points the app at it
 * (the app reads the tortalix.baseUrl property when APP builds its service).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer(0, BackendServer.setting("cipher_key")).start();
        System.setProperty("tortalix.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Registers a user on the server with the given phone, checks the code it sent and keeps the
     * user in APP as the OTP screen does, so a screen opens signed in.
     */
    public static User signIn(String phone) throws Exception {
        ApiService service = APP.apiClient.service;
        String data = "Ada[#]Lovelace[#]ada" + phone + "@example.com[#]" + phone + "[#]34";
        JSONObject reply = new JSONObject(APP.decrypt(service.register(APP.encrypt(data), "", "", "",
                "", "", "", APP.encrypt("1"), APP.encrypt("A")).execute().body()));
        User user = new User(reply.getString("part3"), "Ada", "Lovelace",
                "ada" + phone + "@example.com", "", phone, "", "");
        user.accessToken = reply.getString("token");
        service.verifyCode(APP.encrypt(user.customerId), APP.encrypt(phone), APP.encrypt(server.codeFor(phone)),
                APP.encrypt("1"), APP.encrypt("A")).execute();
        APP.saveUser(user);
        return user;
    }

    /** Runs the main looper (its clock too) until done holds; replies come back on OkHttp's threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}

/*
 * Static helpers shared by the contacts tests. They make unique phone numbers, create named
 * accounts and mutual friendships on the server fixture, tap the OK text once it appears, and poll
 * for the next started activity. Every call to phone, direct or through user, draws from the same
 * counter.
 */
package com.draretix.cocospace.contacts;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/** Test support for the contacts screens: accounts, tapping a shown text, the next started screen. */
final class Screens {
    /**
     * Seeded from nanoTime modulo 1,000,000 so separate runs start at different offsets, and
     * atomic increments give each call in a run a distinct value. For example, seed 123456 makes
     * the first number "13800123457".
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    private Screens() {
    }


    /** A new 11-digit phone for each account a test makes. */
    static String phone() {
        // %08d pads the counter to 8 digits, which gives 11 digits while the counter stays below
        // 100,000,000.
        return String.format("138%08d", PHONES.incrementAndGet());
    }

    /** Another account, with this nickname. */
    static JsonObject user(String nickName) {
        JsonObject u = StandInServer.get().user.createUser(phone());
        u.addProperty("nickName", nickName);
        return u;
    }

    /**
     * Adds both directions, creating each side's inner map on first use and storing an empty
     * string as the value; calling it again for the same pair only overwrites the same entries.
     */
    static void befriend(JsonObject a, JsonObject b) {
        StandInServer.get().contacts.friends.computeIfAbsent(a.get("uid").getAsString(), k -> new java.util.concurrent.ConcurrentHashMap<>()).put(b.get("uid").getAsString(), "");
        StandInServer.get().contacts.friends.computeIfAbsent(b.get("uid").getAsString(), k -> new java.util.concurrent.ConcurrentHashMap<>()).put(a.get("uid").getAsString(), "");
    }


    static void tapOk(Activity activity) {
        // Waits until the OK text exists before tapping it, so a dialog that is shown late is not
        // missed.
        StandIn.waitFor(() -> Screen.findText(activity.getWindow().getDecorView(), activity.getString(R.string.qyxy_ok)) != null);
        Screen.tap(activity, activity.getString(R.string.qyxy_ok));
    }

    /** The next screen started, waiting up to 3 s for an answer that starts one. */
    static Intent nextStarted() {
        // Idles the main looper every 20 ms so posted callbacks can start a screen, until one is
        // queued or 3 s pass. getNextStartedActivity then removes and returns that intent, or
        // returns null on timeout, in which case callers fail on their first use of it.
        long end = System.currentTimeMillis() + 3000;
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

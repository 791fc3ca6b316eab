/*
 * Runs the order form and the card loading against the stub server and checks both what the app
 * shows and what the stub writes into its folder. waitForTheStub blocks until the stub accepts
 * connections. waitFor polls a condition while running the main looper, so work posted to it from
 * background threads gets to run. The failure cases point the feedback address at a closed port or
 * swap the token, and the card case edits the stub's debit file and puts it back.
 */
package com.welsalia.cosmeticscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.welsalia.cosmeticscard.CardObjects.CardObject;
import com.welsalia.cosmeticscard.Data.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The order form and the card refresh need the backend: mvn test starts stubs/BackendStub.java, and the pom points the app at it. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /**
     * A missing stub.folder property makes Path.of throw while the class loads, so no test in it
     * runs.
     */
    private static final Path STUB_FOLDER = Path.of(System.getProperty("stub.folder"));

    @BeforeClass
    public static void waitForTheStub() throws Exception {
        URL server = new URL(System.getProperty("static.server"));
        waitFor(() -> {
            // A connection that opens counts as ready, and the socket is closed at once.
            try (Socket socket = new Socket(server.getHost(), server.getPort())) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            // Idling the main looper runs what runOnUiThread posted; without it no toast would
            // appear.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked again after the loop, so a timeout fails the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    private static page7OrderYourCard sendRequest(String email, String request) throws Exception {
        page7OrderYourCard activity = Robolectric.buildActivity(page7OrderYourCard.class).setup().get();
        // Clears earlier toasts, so the wait below only sees the toast from this send.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.request)).setText(request);
        activity.findViewById(R.id.send).performClick();
        // The toast is the only sign the completion handler has run.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void orderIsSentWithTheGuestToken() throws Exception {
        page7OrderYourCard activity = Robolectric.buildActivity(page7OrderYourCard.class).setup().get();
        DataSource dataSource = activity.dataSource;
        // Waits for the guest login that onCreate starts to store a token before the form is sent.
        waitFor(() -> dataSource.token != null);

        sendRequest("anna@example.com", "Хочу карту с кэшбэком");
        assertEquals(activity.getString(R.string.sent), ShadowToast.getTextOfLatestToast());
        // The stub's applications.txt must hold this DataSource's token and both texts that were
        // typed in.
        String stored = Files.readString(STUB_FOLDER.resolve("applications.txt"), StandardCharsets.UTF_8);
        assertTrue(stored.contains("\"token\":\"" + dataSource.token + "\""));
        assertTrue(stored.contains("anna@example.com") && stored.contains("Хочу карту с кэшбэком"));
    }

    @Test
    public void orderReportsAFailureWhenNoServerAnswersOrItRejectsTheRequest() throws Exception {
        // The private static address is swapped by reflection and set back in finally, so later
        // tests reach the stub again.
        Field feedbackServer = DataSource.class.getDeclaredField("FEEDBACK_SERVER_URL");
        feedbackServer.setAccessible(true);
        Object address = feedbackServer.get(null);
        // Nothing listens on port 1 here, so the connection fails and the form must show the
        // not-sent toast.
        feedbackServer.set(null, "http://127.0.0.1:1/");
        try {
            page7OrderYourCard activity = sendRequest("anna@example.com", "Заявка");
            assertEquals(activity.getString(R.string.notSent), ShadowToast.getTextOfLatestToast());
        } finally {
            feedbackServer.set(null, address);
        }

        DataSource dataSource = Robolectric.buildActivity(page7OrderYourCard.class).setup().get().dataSource;
        waitFor(() -> dataSource.token != null);
        String issued = dataSource.token;
        // A token the stub never issued must be rejected, which the form also reports as not sent.
        dataSource.token = "not issued by the server";
        try {
            page7OrderYourCard activity = sendRequest("anna@example.com", "Заявка");
            assertEquals(activity.getString(R.string.notSent), ShadowToast.getTextOfLatestToast());
        } finally {
            dataSource.token = issued;
        }
    }

    @Test
    public void changedCardsOnTheServerShowOnTheNextCardList() throws Exception {
        // Renaming a card in the stub's copy checks that the list handed on comes from the
        // server's current data.
        Path debit = STUB_FOLDER.resolve("debit.json");
        String bundled = Files.readString(debit, StandardCharsets.UTF_8);
        Files.writeString(debit, bundled.replace("Мультикарта", "Мультикарта 2.0"), StandardCharsets.UTF_8);
        try {
            // 31 is the page value the salon screen sends, as FiltersTest checks.
            Intent intent = new Intent().putExtra("amount", 1000).putExtra("page", 31);
            page4loading activity = Robolectric.buildActivity(page4loading.class, intent).setup().get();
            // peek leaves the intent in place, so getNextStartedActivity below still finds it.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            ArrayList<CardObject> cards = shadowOf(activity).getNextStartedActivity().getExtras().getParcelableArrayList("debitCards");
            assertEquals("Мультикарта 2.0", cards.get(0).cardName);
        } finally {
            // Writes the original text back even when a check fails, so other tests see the first
            // card under its usual name.
            Files.writeString(debit, bundled, StandardCharsets.UTF_8);
        }
    }
}

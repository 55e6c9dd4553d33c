/*
 * Drives MainActivity under Robolectric while a MockWebServer answers each request from the
 * answers map, keyed by path, and records the request in requests. The server is reached through
 * the api.url system property. setUp gives every path a one-row answer, and each test changes
 * entries before or between start() calls to steer the next fetches. Replies arrive on other
 * threads, so every check waits in idleUntil, which advances the main looper and real time
 * together. shows walks the window's whole view tree looking for an exact TextView text.
 */
package com.norsadex.mobile.sbo999x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsadex.mobile.sbo999x.feature.Home.TabLayoutWrapper.PredictionFragment;
import com.norsadex.mobile.sbo999x.feature.MainWrapper.MainActivity;
import com.norsadex.mobile.sbo999x.preferences.Preferences;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs, each run from MainActivity against a MockWebServer that answers the app's four calls.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The two %s slots take the event's status string and is_join. is_join is a bare JSON boolean,
     * so false, true or the unquoted strings "true" and "false" all fit. keterangan carries a <b>
     * tag that the event test expects to see on screen as plain text.
     */
    private static final String EVENT = "{\"status\":true,\"detail\":[{\"title\":\"Tebak SGP\","
            + "\"keterangan\":\"<b>Hadiah</b> besar\",\"waktu_berakhir\":\"2026-12-31 23:59:00\","
            + "\"status\":\"%s\",\"is_join\":%s}]}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Concurrent collections, because the dispatcher adds and reads on MockWebServer's threads
     * while the tests change and read them on the test thread.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        answers.put("/prediction", rows("Prediksi A"));
        answers.put("/sucess_prediction", rows("Hasil B"));
        answers.put("/event", String.format(EVENT, "aktif", false));
        answers.put("/join_event", "{\"status\":true}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // The lookup uses the full path; a path with no entry gets a 500, which the
                // no-server test relies on after answers.clear().
                String answer = answers.get(request.getPath());
                return answer == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(answer);
            }
        });
        // Set before any start(), so APIUtils, which reads api.url on each call, targets this
        // server.
        System.setProperty("api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Glide keeps one instance for the whole process; tearing it down keeps one test's loads
        // from reaching the next.
        Glide.tearDown();
        server.shutdown();
    }

    private static String rows(String title) {
        // gambar is written last, just before the closing brace, so the image test can swap the
        // empty value for a URL by text replacement.
        return "{\"status\":true,\"detail\":[{\"title\":\"" + title + "\",\"keterangan\":\"ket\",\"gambar\":\"\"}]}";
    }

    private static MainActivity start() {
        // setup() drives the activity through create, start, resume and visible before returning.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms looper time plus a 10 ms real sleep, about 5 s of wall time.
        // The sleep lets the server and network threads run, and the idle delivers the callbacks
        // they posted to the main thread.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked once more so that running out of rounds fails the test instead of passing it.
        assertTrue(done.getAsBoolean());
    }

    private static boolean shows(View view, String text) {
        // The whole text must match exactly. The loop condition is false for a view that is not a
        // ViewGroup, so a leaf needs no separate check.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean shows(MainActivity activity, String... texts) {
        // Every text must appear somewhere under the decor view. Visibility is not checked, so a
        // page the ViewPager created but is not showing still counts.
        return Arrays.stream(texts).allMatch(text -> shows(activity.getWindow().getDecorView(), text));
    }

    private long count(String path) {
        return requests.stream().filter(r -> r.getPath().equals(path)).count();
    }

    @Test
    public void startShowsHomeWithBothListsAndTheEventPage() throws Exception {
        MainActivity activity = start();
        // Prediction and RESULT are the titles of the tabs inside Home; Tebak SGP comes from the
        // Event page, which the pager has built beside Home.
        idleUntil(() -> shows(activity, "Home", "Event", "Prediction", "RESULT", "Prediksi A", "Hasil B", "Tebak SGP"));
    }

    @Test
    public void emptyListsAndNoServerShowToasts() throws Exception {
        // A status of false with an empty detail must lead to the empty-list toast.
        answers.put("/prediction", "{\"status\":false,\"detail\":[]}");
        start();
        idleUntil(() -> ShadowToast.showedToast("Maaf data prediksi sedang kosong. Silahkan coba lagi nanti ya"));

        // With no answers, every path gets a 500.
        answers.clear();
        start();
        idleUntil(() -> ShadowToast.showedToast("Check your connection internet!"));
        // After the reset, both messages must come from the third start alone, made after the
        // server has stopped accepting connections.
        ShadowToast.reset();
        server.shutdown();
        start();
        idleUntil(() -> ShadowToast.showedToast("Check your internet connection!")
                && ShadowToast.showedToast("Check your connection internet!"));
    }

    @Test
    public void pullDownAndReturningToHomeReloadTheLists() throws Exception {
        MainActivity activity = start();
        idleUntil(() -> shows(activity, "Prediksi A"));
        answers.put("/prediction", rows("Prediksi C"));
        // Reaches PredictionFragment through each page's child fragment manager and calls
        // onRefresh, as a pull-down would.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                if (tab instanceof PredictionFragment) ((PredictionFragment) tab).onRefresh();
            }
        }
        idleUntil(() -> shows(activity, "Prediksi C"));

        // Counts taken before switching pages, so the wait below needs both lists fetched again,
        // not new contents.
        long predictions = count("/prediction");
        long results = count("/sucess_prediction");
        ViewPager pages = activity.findViewById(R.id.mainViewPager);
        pages.setCurrentItem(1);
        // Lets the move to the Event page settle before returning to Home.
        shadowOf(Looper.getMainLooper()).idle();
        pages.setCurrentItem(0);
        idleUntil(() -> count("/prediction") > predictions && count("/sucess_prediction") > results);
    }

    @Test
    public void eventShowsTheFormWithTheStoredNohpAndIp() throws Exception {
        // The values saved here before start() are the ones the event request must carry.
        Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
        preferences.saveNohp("08123");
        preferences.saveIp("192.168.1.5");
        MainActivity activity = start();
        // The second text is waktu_berakhir as the Event page reformats it, and the third is
        // keterangan without its <b> tag.
        idleUntil(() -> shows(activity, "Tebak SGP", "31 Dec 2026 23:59:00", "Hadiah besar"));
        // Relies on the event POST being the first request the server records.
        assertEquals("nohp=08123&ip=192.168.1.5", requests.get(0).getBody().readUtf8());
        // layoutGagal stays hidden for an open event not yet joined.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutGagal).getVisibility());
    }

    @Test
    public void eventShowsTheMessageWhenJoinedOrClosed() throws Exception {
        // Each row holds the event status, is_join and the expected message; a nonaktif event gets
        // the closed message whether or not it was joined.
        String[][] cases = {
                {"aktif", "true", "Kamu sudah mengikuti event ini\nSilahkan tunggu pengumumannya di menu Berita"},
                {"nonaktif", "false", "Tebak SGP berhadiah belum dibuka"},
                {"nonaktif", "true", "Tebak SGP berhadiah belum dibuka"}};
        for (String[] c : cases) {
            answers.put("/event", String.format(EVENT, c[0], c[1]));
            MainActivity activity = start();
            idleUntil(() -> shows(activity, c[2]));
            // The input form is hidden in all three cases.
            assertEquals(View.GONE, activity.findViewById(R.id.layoutInput).getVisibility());
        }
    }

    @Test
    public void joinSendsTheFormAndRestartsMainActivity() throws Exception {
        // Only nohp is stored, so ip goes out empty, as the body check below shows.
        new Preferences(RuntimeEnvironment.getApplication()).saveNohp("08123");
        MainActivity activity = start();
        idleUntil(() -> shows(activity, "Tebak SGP"));
        ((TextView) activity.findViewById(R.id.tebakan)).setText("4321");
        ((TextView) activity.findViewById(R.id.whatsapp)).setText("0899");
        // A false status must give the failure toast and leave the activity running; the same form
        // is then sent again with a true answer.
        answers.put("/join_event", "{\"status\":false}");
        activity.findViewById(R.id.submit).performClick();
        idleUntil(() -> ShadowToast.showedToast("Gagal ikut event"));
        assertFalse(activity.isFinishing());
        answers.put("/join_event", "{\"status\":true}");
        activity.findViewById(R.id.submit).performClick();
        idleUntil(() -> ShadowToast.showedToast("Berhasil ikut event"));
        // The last recorded request is the second join.
        RecordedRequest join = requests.get(requests.size() - 1);
        assertEquals("/join_event", join.getPath());
        assertEquals("tebakan=4321&whatsapp=0899&nohp=08123&ip=", join.getBody().readUtf8());
        // On success the activity starts a fresh MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preferencesKeepNohpAndIpAndLogoutClearsNohp() {
        // A second Preferences object reads back what the first stored, showing the values persist
        // beyond one instance.
        Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
        preferences.saveNohp("08123");
        preferences.saveIp("192.168.1.5");
        preferences.setLogout();
        Preferences again = new Preferences(RuntimeEnvironment.getApplication());
        // setLogout leaves nohp as an empty string but keeps ip.
        assertEquals("", again.getNohp());
        assertEquals("192.168.1.5", again.getIp());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowImageLoadsFromASelfSignedHttpsServer() throws Exception {
        MockWebServer images = new MockWebServer();
        // A certificate with localhost as its subject alternative name, built here without a
        // separate issuer.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        // false serves HTTPS directly instead of acting as a CONNECT tunnel proxy.
        images.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build()
                .sslSocketFactory(), false);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 4 by 4 image is enough to give the row a non-null drawable.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        images.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        // Replaces the row's empty gambar value with the HTTPS image URL.
        answers.put("/prediction", rows("Prediksi A").replace("\"\"}", "\"" + images.url("/a.png") + "\"}"));
        MainActivity activity = start();
        // The row view may not exist yet, hence the null check before reading its drawable.
        idleUntil(() -> activity.findViewById(R.id.gambar) != null
                && ((ImageView) activity.findViewById(R.id.gambar)).getDrawable() != null);
        images.shutdown();
    }
}

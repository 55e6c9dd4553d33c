package com.norsadex.mobile.sbo999x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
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
import java.util.ArrayList;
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
 * Each job run from MainActivity, against a MockWebServer that answers the app's four calls.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final String EVENT = "{\"status\":true,\"detail\":[{\"title\":\"Tebak SGP\","
            + "\"keterangan\":\"<b>Hadiah</b> besar\",\"waktu_berakhir\":\"2026-12-31 23:59:00\","
            + "\"status\":\"aktif\",\"is_join\":%s}]}".replace("\"aktif\"", "\"%s\"");

    private final MockWebServer server = new MockWebServer();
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
                return new MockResponse().setBody(answers.get(request.getPath()));
            }
        });
        server.start();
        System.setProperty("api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        Glide.tearDown();
        server.shutdown();
        System.clearProperty("api.url");
    }

    private static String rows(String title) {
        return "{\"status\":true,\"detail\":[{\"title\":\"" + title + "\",\"keterangan\":\"ket\",\"gambar\":\"\"}]}";
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static boolean shows(MainActivity activity, String text) {
        return texts(activity.getWindow().getDecorView(), new ArrayList<String>()).contains(text);
    }

    private int count(String path) {
        int n = 0;
        for (RecordedRequest r : requests) {
            if (r.getPath().equals(path)) n++;
        }
        return n;
    }

    private static String tabs(TabLayout tabLayout) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.append(tabLayout.getTabAt(i).getText()).append(' ');
        }
        return titles.toString().trim();
    }

    @Test
    public void startShowsHomeWithBothListsAndTheEventPage() throws Exception {
        final MainActivity activity = start();
        idleUntil(() -> shows(activity, "Prediksi A") && shows(activity, "Hasil B") && shows(activity, "Tebak SGP"));
        assertEquals("Home Event", tabs((TabLayout) activity.findViewById(R.id.mainTablayout)));
        assertEquals("Prediction RESULT", tabs((TabLayout) activity.findViewById(R.id.tablayout)));
    }
}

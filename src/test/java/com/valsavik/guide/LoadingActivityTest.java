/*
 * Robolectric tests of where LoadingActivity sends the user. Each test points the bmob.rows system
 * property at JSON rows, which the stub query reads, then launches the activity, waits for it to
 * finish and checks the next started intent. The property is global state, so each test's change
 * is undone after it.
 */
package com.valsavik.guide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    /**
     * Read once at class load, before any test calls rows, so it keeps the value the run started
     * with.
     */
    static final String ROWS = System.getProperty("bmob.rows");

    static void rows(String json) throws Exception {
        // Each call writes a new file, and the stub query reads it again on every fetch.
        File file = File.createTempFile("rows", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("bmob.rows", file.getPath());
    }

    @After
    public void restoreRows() {
        System.setProperty("bmob.rows", ROWS);
    }

    private Intent launch() throws Exception {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Polls for at most about 10 seconds (100 rounds of 100 ms), running due main-looper tasks
        // each round, because the stub posts query results through a main-thread Handler.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The README's start: the app against the rows that bmob.rows names (the sample by default). */
    @Test
    public void start() throws Exception {
        Intent next = launch();
        System.out.println("LoadingActivity -> " + next.getComponent().getShortClassName() + " " + next.getExtras());
    }

    @Test
    public void routesByShenHe() throws Exception {
        // Only lowercase show leads to MainActivity; 'Show', and a missing row that makes the
        // fetch fail, both open guide page 3.
        rows("{GameConfig: {z6ZFNNNr: {shenHe: 'show'}}}");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());

        for (String json : new String[] {"{GameConfig: {z6ZFNNNr: {shenHe: 'Show'}}}", "{GameConfig: {}}"}) {
            rows(json);
            Intent next = launch();
            assertEquals(HtmlActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("3", next.getStringExtra("html"));
        }
    }

    @Test
    public void leavingEarlyOpensNothing() throws Exception {
        // Destroyed right after setup; after a 4 s wait and a looper drain, nothing may have been
        // started.
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().destroy().get();
        Thread.sleep(4000);
        idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

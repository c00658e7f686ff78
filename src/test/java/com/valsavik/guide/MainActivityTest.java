/*
 * Robolectric tests of MainActivity: the two-column guide grid, each item opening its asset page
 * in HtmlActivity, and the promotion dialog driven by GameConfig and GameData rows. They also
 * cover the order of interstitial and banner events that the stub ads log under the tag Ads, and
 * the exit confirmation on back. Tests that need rows write them before start builds the activity.
 */
package com.valsavik.guide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.Bmob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Scanner;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The stub query fails every fetch until an application id has been set.
        Bmob.initialize(RuntimeEnvironment.getApplication(), "test");
        // Empty rows make every fetch fail unless a test writes its own rows.
        LoadingActivityTest.rows("{}");
    }

    @After
    public void restoreRows() {
        System.setProperty("bmob.rows", LoadingActivityTest.ROWS);
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Scrolls first because the grid keeps holders only for laid-out items; idling runs the
     * layout, otherwise findViewHolderForAdapterPosition returns null.
     */
    private View item(int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        recycler.scrollToPosition(position);
        idleMainLooper();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridShowsSevenGuides() {
        start();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertEquals(2, ((StaggeredGridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(7, recycler.getAdapter().getItemCount());
        // Expected drawables in adapter order; getCreatedFromResId shows which resource each
        // cell's image came from.
        int[] images = {R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4, R.drawable.img5, R.drawable.img6, R.drawable.img7};
        for (int i = 0; i < 7; i++) {
            ImageView image = item(i).findViewById(R.id.img);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void itemOpensItsGuidePage() throws Exception {
        start();
        for (int position : new int[] {1, 6}) {
            View item = item(position);
            String title = ((TextView) item.findViewById(R.id.title)).getText().toString();
            item.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(HtmlActivity.class.getName(), intent.getComponent().getClassName());
            // Adapter positions map to one-based pages: position 1 opens 2.html, and position 6
            // opens 7.html.
            String page = (position + 1) + ".html";
            assertEquals(page, intent.getStringExtra("html") + ".html");

            HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
            // HtmlActivity sets the WebView as its content view, so it is the only child of
            // android.R.id.content.
            WebView webView = (WebView) ((ViewGroup) html.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("file:///android_asset/" + page, shadowOf(webView).getLastLoadedUrl());
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // file as one token.
            String text = new Scanner(html.getAssets().open(page), "UTF-8").useDelimiter("\\A").next();
            // A title with line breaks must appear in the page heading with each break written as
            // <br>.
            assertTrue(text.contains("<h1>" + title.replace("\n", "<br>") + "</h1>"));
        }
    }

    @Test
    public void promotionDialogFollowsIsShow() throws Exception {
        // A capitalised 'Show' with an empty GameData row must give no dialog; the second case
        // uses lowercase show and a full row.
        LoadingActivityTest.rows("{GameConfig: {z6ZFNNNr: {isShow: 'Show'}}, GameData: {Xnd7EEEK: {}}}");
        start();
        assertNull(ShadowDialog.getLatestDialog());

        LoadingActivityTest.rows("{GameConfig: {z6ZFNNNr: {isShow: 'show'}},"
                + " GameData: {Xnd7EEEK: {name: 'Base', text: 'Play it', bundleId: 'com.example.base'}}}");
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog cannot be dismissed with back or an outside touch.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Base", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertEquals("Play it", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        // button1 is the positive button; the expected intent is the store page built from
        // bundleId.
        dialog.findViewById(android.R.id.button1).performClick();
        idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.base", intent.getDataString());
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // when nothing resolves the intent, as with this market link, so the second click passes
        // only if the click handler survives that.
        shadowOf(activity.getApplication()).checkActivities(true);
        dialog.findViewById(android.R.id.button1).performClick();
        idleMainLooper();
    }

    @Test
    public void interstitialShowsOnResumeAndClickAndReloads() {
        start();
        // Expected at start: the interstitial and the banner load, then the interstitial is shown
        // and at once loaded again.
        assertEquals("interstitial loaded, banner loaded, interstitial shown, interstitial loaded", ads());
        ShadowLog.clear();
        // A pause and resume, and then an item click, each show the interstitial once and reload
        // it.
        controller.pause().resume();
        item(0).performClick();
        assertEquals("interstitial shown, interstitial loaded, interstitial shown, interstitial loaded", ads());
    }

    private String ads() {
        return ShadowLog.getLogsForTag("Ads").stream().map(item -> item.msg).collect(Collectors.joining(", "));
    }

    @Test
    public void backAsksBeforeExit() {
        start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title ends in a full-width question mark, so an ASCII one would not match.
        assertEquals("Confirm exit？", shadowOf(dialog).getTitle());
        // Negative keeps the activity open; the positive button in the second round finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Drives MainActivity under Robolectric. Before each test it starts the activity from the
 * package's own launch intent and fills a RoboMenu through onCreateOptionsMenu. The tests then
 * check the WebView's first load and settings, the fallback address and toast when the start page
 * asset is missing, and the chrome client each button installs to mirror progress into the bar and
 * title. They also cover the help dialog and exit menu items. Shadows record the last loaded URL,
 * toasts and dialogs, so assertions read recorded state.
 */
package com.minezo.mljc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private WebView webview;
	private Menu menu;

	@Before
	public void startFromLauncher() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.minezo.mljc");
		// The launcher entry must resolve to MainActivity, so every test first confirms the
		// manifest still points there.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// setup() runs the activity through create, start and resume, so the initial loadUrl has
		// already happened when the tests begin.
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		webview = activity.findViewById(R.id.mainWebView1);
		menu = new RoboMenu(activity);
		// Items are filled in here because the menu tests look them up by Menu.FIRST plus an
		// offset.
		activity.onCreateOptionsMenu(menu);
	}

	@Test
	public void startLoadsTheAssetPage() throws Exception {
		assertEquals("file:///android_asset/index.html", shadowOf(webview).getLastLoadedUrl());
		// open throws if index.html is absent, and read() gives -1 at end of stream, so a value
		// above zero shows the asset exists and starts with a non-zero byte.
		assertTrue(activity.getAssets().open("index.html").read() > 0);
		WebSettings ws = webview.getSettings();
		assertTrue(ws.getJavaScriptEnabled());
		assertFalse(ws.getAllowFileAccess());
		assertTrue(ws.getBuiltInZoomControls());
		assertNotNull(webview.getWebViewClient());
		// A chrome client appears only after a button is pressed.
		assertNull(shadowOf(webview).getWebChromeClient());
	}

	/** MainActivity as built without its start page among the assets. */
	public static class WithoutStartPage extends MainActivity {
		@Override
		public AssetManager getAssets() {
			// An AssetManager with no assets makes opening the start page fail, which drives the
			// online fallback tested below.
			return new AssetManager();
		}
	}

	@Test
	public void missingStartPageFallsBackOnline() {
		WebView web = Robolectric.setupActivity(WithoutStartPage.class).findViewById(R.id.mainWebView1);
		assertEquals("http://appsite.example/app/mljc", shadowOf(web).getLastLoadedUrl());
		assertEquals("!!!\u8f6f\u4ef6\u4e3b\u9875\u9762\u52a0\u8f7d\u9519\u8bef001", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachButtonLoadsItsAddressAndReportsProgress() {
		int[] ids = {R.id.mainButton1, R.id.mainButton3, R.id.mainButton4, R.id.mainButton5, R.id.mainButton6};
		String[] urls = {"http://tiny.cc/", "http://cs.baidu.com/", "http://127.0.0.1:8787/hap",
				"http://appsite.example/app/mljc/",
				"https://m.baidu.com/from=2001a/s?word=%E5%85%8D%E6%B5%81%E6%A3%80%E6%B5%8B+-+https%E8%81%94%E7%BD%91%E6%88%90%E5%8A%9F&sa=tb&ts=1512636&t_kt=0&rsv_t=5e05%252BqHOrdNvsZ9%252F4kdtfPfy2vUlWPK3K%252B2CELKA84l8vuX2Lcp3ZBnkf3Q&rsv_pq=13675366157691053383&ss=010&rsv_sug4=7170&inputT=6247&oq=%22%E5%85%8D%E6%B5%81%E6%A3%80%E6%B5%8B%2B-%2Bhttps%E8%81%94%E7%BD%91%E6%88%90%E5%8A%9F%22"};
		ProgressBar bar = activity.findViewById(R.id.mainProgressBar1);
		WebChromeClient previous = null;
		for (int i = 0; i < ids.length; i++) {
			activity.findViewById(ids[i]).performClick();
			assertEquals(urls[i], shadowOf(webview).getLastLoadedUrl());
			WebChromeClient client = shadowOf(webview).getWebChromeClient();
			// Each click must install a fresh client. On the first pass previous is null, so this
			// check only bites from the second button on.
			assertNotSame(previous, client);
			// 40 stands for a partial load and 100 for a finished one; the bar and title must
			// follow both.
			client.onProgressChanged(webview, 40);
			assertEquals(40, bar.getProgress());
			assertEquals("\u52a0\u8f7d\u4e2d...", activity.getTitle().toString());
			client.onProgressChanged(webview, 100);
			assertEquals(100, bar.getProgress());
			assertEquals("\u52a0\u8f7d\u5b8c\u6210", activity.getTitle().toString());
			previous = client;
		}
	}

	@Test
	public void helpShowsTheHelpDialog() {
		// onOptionsItemSelected returns true only for items it handles, here the help item at
		// Menu.FIRST + 1.
		assertTrue(activity.onOptionsItemSelected(menu.findItem(Menu.FIRST + 1)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("\u5e2e\u52a9", shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.help), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Draining the main looper lets the dismissal queued by the button click run before
		// isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitFinishesTheActivity() {
		assertTrue(activity.onOptionsItemSelected(menu.findItem(Menu.FIRST + 2)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unknownItemIsNotHandled() {
		// This item was never added to the menu, so the activity must decline it and keep running.
		assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 3)));
		assertFalse(activity.isFinishing());
	}
}

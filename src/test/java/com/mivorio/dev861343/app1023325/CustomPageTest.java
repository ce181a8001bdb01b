package com.mivorio.dev861343.app1023325;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {
	private static final String PAGE = "https://example.com/";

	private final Application app = RuntimeEnvironment.getApplication();
	private Custompage921670 page;
	private WebView webView;
	private ShadowWebView shadowWebView;
	private WebViewClient client;

	@Before
	public void setUp() {
		page = Robolectric.setupActivity(Custompage921670.class);
		webView = (WebView) page.findViewById(R.id.webView1);
		shadowWebView = shadowOf(webView);
		client = shadowWebView.getWebViewClient();
	}

	private boolean click(final String url) {
		return client.shouldOverrideUrlLoading(webView, url);
	}

	private Intent started() {
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	public void opensOnItsBundledPageOrTheNavigationPage() throws Exception {
		assertEquals("file:///android_asset/Custompage921670/index.html", shadowWebView.getLastLoadedUrl());
		assertTrue(new String(FileAssetProviderTest.asset("Custompage921670/index.html"), "UTF-8").contains("href=\"mivorio://Gallery214776\""));

		final Intent intent = new Intent(app, Custompage921670.class).putExtra("com.mivorio.dev861343.app1023325.NAVIGATION_PAGE", "/other.html");
		final Custompage921670 other = Robolectric.buildActivity(Custompage921670.class, intent).setup().get();
		assertEquals("file:///android_asset/Custompage921670/other.html", shadowOf((WebView) other.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void itsViewsAreSavedWithThePageForARestore() {
		final Bundle state = new Bundle();
		Robolectric.buildActivity(Custompage921670.class).setup().saveInstanceState(state);
		assertTrue(state.containsKey("android:viewHierarchyState"));
	}

	@Test
	public void linksLoadInPlaceOrGoToTheAppTheirSchemeNames() {
		assertFalse(click(PAGE));
		assertFalse(click("file:///android_asset/Custompage921670/index.html"));
		assertTrue(click(""));
		assertEquals(null, started());

		assertTrue(click("tel:555 0100"));
		Intent intent = started();
		assertEquals(Intent.ACTION_DIAL, intent.getAction());
		assertEquals("tel:555%200100", intent.getDataString());

		for (final String url : new String[]{"mailto:a@example.com", "geo:1,2", "market://details?id=x", "vnd.youtube:abc", "custom:thing"}) {
			assertTrue(click(url));
			intent = started();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(url, intent.getDataString());
		}

		assertTrue(click("intent://scan/#Intent;scheme=zxing;end"));
		assertEquals("zxing://scan/", started().getDataString());

		assertTrue(click("mivorio://Gallery214776"));
		assertEquals(Gallery214776.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void linksThatNoAppTakesShowTheirToast() {
		shadowOf(app).checkActivities(true);
		click("mailto:a@example.com");
		assertEquals(app.getString(R.string.no_email_clients_configured), ShadowToast.getTextOfLatestToast());
		click("custom:thing");
		assertEquals(app.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
		click("mivorio://Nowhere");
		assertEquals("Failed to open mivorio://Nowhere", ShadowToast.getTextOfLatestToast());
		assertEquals(null, started());
	}

	@Test
	public void aFailedLoadShowsTheBlankPageAndRetriesOrCancels() {
		client.onPageStarted(webView, PAGE, null);
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "down", PAGE + "image.png");
		assertEquals(null, ShadowDialog.getLatestDialog());

		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "down", PAGE);
		assertEquals("about:blank", shadowWebView.getLastLoadedUrl());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PAGE, shadowWebView.getLastLoadedUrl());
		assertFalse(dialog.isShowing());

		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "down", PAGE);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("about:blank", shadowWebView.getLastLoadedUrl());
	}

	@Test
	public void refreshReloadsTheCurrentPageAndShowsProgressWhileLoading() {
		shadowOf(Looper.getMainLooper()).idle();
		client.onPageStarted(webView, PAGE, null);
		assertTrue(page.refreshMenuItem.isActionViewExpanded());
		client.onPageFinished(webView, PAGE);
		assertFalse(page.refreshMenuItem.isActionViewExpanded());

		webView.loadUrl("about:blank");
		shadowOf(page).clickMenuItem(R.id.refresh);
		assertEquals(PAGE, shadowWebView.getLastLoadedUrl());
	}

	@Test
	public void backWalksTheHistoryBeforeLeaving() {
		shadowWebView.setCanGoBack(true);
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowWebView.getGoBackInvocations());
		assertFalse(page.isFinishing());

		shadowWebView.setCanGoBack(false);
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowWebView.getGoBackInvocations());
		assertTrue(page.isFinishing());
	}

	@Test
	public void aDownloadGoesToAViewerOfItsTypeElseItsUrlIsOpened() {
		final String url = PAGE + "a.pdf";
		shadowWebView.getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
		Intent intent = started();
		assertEquals(url, intent.getDataString());
		assertEquals("application/pdf", intent.getType());

		final ComponentName browser = new ComponentName("com.example.browser", "Browser");
		final IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("https");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
		shadowOf(app).checkActivities(true);
		shadowWebView.getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
		intent = started();
		assertEquals(url, intent.getDataString());
		assertEquals(null, intent.getType());
	}

	@Test
	public void aLocationRequestIsRefusedWhileGeolocationIsOff() {
		final Boolean[] allowed = {null};
		shadowWebView.getWebChromeClient().onGeolocationPermissionsShowPrompt(PAGE, (origin, allow, retain) -> allowed[0] = allow);
		assertEquals(Boolean.FALSE, allowed[0]);
	}
}

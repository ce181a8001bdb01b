/*
 * Hosts a WebView that shows a bundled asset page or a configured URL, and sends links with
 * non-web schemes to other apps through intents. For each navigation,
 * CustomWebViewClient.handleUrl returns false to let the WebView load it or true once it has dealt
 * with the link, and records the last requested URL in pendingUrl so that a later about:blank
 * navigation can replay it. A failed load of the current page is replaced with about:blank, and a
 * retry dialog appears while the activity is resumed. CustomWebChromeClient allows geolocation
 * only when its flag is on and both location permissions are held; otherwise it stores the
 * callback and origin in fields until onRequestPermissionsResult answers them. Lifecycle methods
 * pass pause and resume on to the WebView and cookie sync, and keep the resumed flag that gates
 * dialogs.
 */
package com.mivorio.dev861343.app1023325;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.mivorio.dev861343.app1023325.ads.AdPlacement;

import java.lang.reflect.InvocationTargetException;

public class Custompage921670 extends MivorioActivity
{
	/**
	 * Assigned in onCreate; onKeyDown and onSaveInstanceState use it without a null check, so they
	 * depend on onCreate having run.
	 */
	WebView webView;
	/**
	 * Null until onCreateOptionsMenu runs; its action view is expanded as a loading indicator
	 * while a page loads and collapsed when the page finishes.
	 */
	MenuItem refreshMenuItem;
	/**
	 * Shared by all instances and used only to answer isParentReachable.
	 */
	private static MivorioActivity.NavigationHelper sMivorioHelper = new MivorioActivity.NavigationHelper();
	/**
	 * Last URL whose load started, excluding about:blank; handleLoadError compares failing URLs
	 * against it, and Retry and the refresh item reload it.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; the error dialog is shown only while it is set.
	 */
	private boolean resumed;
	/**
	 * Minus one means not yet resolved; onCreate fills it in only while it still has that value.
	 */
	int activityIndex = -1;
	private int savedIndex = -1;
	/**
	 * When true, sms and smsto links take the general branch of handleUrl; when false, they go to
	 * openExternalIntent, and other unknown schemes are left for the WebView.
	 */
	private boolean externalSchemesEnabled = true;
	/**
	 * Set in onPageStarted and cleared in onPageFinished, so onCreateOptionsMenu can show the
	 * indicator for a load that began before the menu existed.
	 */
	private boolean pageLoading = false;
	/**
	 * Gates both the WebView geolocation setting and the answer given to page geolocation prompts.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives the built-in zoom, zoom support, overview mode and wide viewport settings together.
	 */
	private boolean zoomControlsEnabled = true;
	private static final int LOCATION_REQUEST_CODE = 1;
	private static String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	/**
	 * Pending geolocation answer held across the runtime permission request;
	 * onRequestPermissionsResult invokes it with geoOrigin and then clears both fields.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	/**
	 * Routes navigations through handleUrl and turns failures of the current page into a blank
	 * page with a retry dialog.
	 */
	private final class CustomWebViewClient extends WebViewClient
	{
		/**
		 * Last URL passed to handleUrl or to an opener, including ones whose launch failed; the
		 * about:blank branch replays it.
		 */
		String pendingUrl = "";

		/**
		 * Acts only when the failing URL equals currentUrl, so failures of images, scripts and
		 * other sub-resources are ignored. Loading about:blank hides the WebView's error page, and
		 * because onPageStarted skips about:blank, currentUrl still holds the failed URL that
		 * Retry reloads. The dialog is skipped when the activity is paused or finishing.
		 */
		private void handleLoadError(final WebView view, String failingUrl)
		{
			if (Custompage921670.this.currentUrl != null && Custompage921670.this.currentUrl.equals(failingUrl))
			{
				view.loadUrl("about:blank");
				if (Custompage921670.this.resumed && !Custompage921670.this.isFinishing())
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage921670.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
					{
						@Override
						public final void onClick(DialogInterface dialog, int which)
						{
							if (Custompage921670.this.currentUrl != null)
							{
								view.loadUrl(Custompage921670.this.currentUrl);
							}

						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
					{
						@Override
						public final void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});
					builder.create().show();
				}

			}
		}

		/**
		 * Records the URI in pendingUrl before launching, so a failed launch is still the one a
		 * later about:blank replays. Returns whether the activity started; the callers in
		 * handleUrl ignore the result and report the link as handled either way. A message id of
		 * zero suppresses the toast.
		 */
		private boolean openIntentWithToast(String action, Uri uri, int failureMessageResId)
		{
			this.pendingUrl = uri.toString();

			try
			{
				Intent intent = new Intent(action, uri);
				Custompage921670.this.startActivity(intent);
			}
			catch (Exception e)
			{
				if (failureMessageResId != 0)
				{
					Toast.makeText(Custompage921670.this.getApplicationContext(), failureMessageResId, Toast.LENGTH_SHORT).show();
				}

				return false;
			}

			return true;
		}

		/**
		 * Same as openIntentWithToast, except that DeviceCheck builds the intent from the scheme
		 * and a failure always shows the generic no-app message.
		 */
		private boolean openExternalIntent(Uri uri, String scheme)
		{
			this.pendingUrl = uri.toString();

			try
			{
				Intent intent = DeviceCheck.createViewIntent(uri, scheme);
				Custompage921670.this.startActivity(intent);
				return true;
			}
			catch (Exception e)
			{
				Toast.makeText(Custompage921670.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Checks run in this order: mivorio URIs, tel, then the sms gate, then mailto, geo, market
		 * and vnd.youtube. Each of these consumes the link by returning true. Whatever is left
		 * either loads in the WebView or is converted and opened outside, depending on
		 * externalSchemesEnabled.
		 */
		private boolean handleUrl(final WebView webView, Uri uri)
		{
			String scheme = uri.getScheme();
			final String url = uri.toString();
			// A mivorio URI is consumed even if opening it fails; the toast is the only sign of
			// the failure.
			if (UrlUtils.isMivorioUri(uri))
			{
				if (!DeviceCheck.openMivorioUri(Custompage921670.this, uri))
				{
					Toast.makeText(Custompage921670.this.getApplicationContext(), Custompage921670.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}

				this.pendingUrl = uri.toString();
				return true;
			}
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			if ("tel".equals(scheme))
			{
				this.openIntentWithToast(Intent.ACTION_DIAL, IntentUtils.prepareUri(UrlUtils.toTelUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}
			// Only sms and smsto links with external schemes disabled skip this block. For
			// example, with the flag false, sms:123 goes to openExternalIntent in the else branch,
			// while mailto:x still opens here.
			if (Custompage921670.this.externalSchemesEnabled || (!"sms".equals(scheme) && !"smsto".equals(scheme)))
			{
				if ("mailto".equals(scheme))
				{
					this.openIntentWithToast(Intent.ACTION_VIEW, IntentUtils.prepareUri(uri, 5418), R.string.no_email_clients_configured);
					return true;
				}
				if ("geo".equals(scheme))
				{
					this.openIntentWithToast(Intent.ACTION_VIEW, IntentUtils.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
					return true;
				}
				if ("market".equals(scheme))
				{
					this.openIntentWithToast(Intent.ACTION_VIEW, IntentUtils.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
					return true;
				}
				if ("vnd.youtube".equals(scheme))
				{
					this.openIntentWithToast(Intent.ACTION_VIEW, IntentUtils.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
					return true;
				}
				// With external schemes enabled, web URLs return false so the WebView loads them.
				// Every other URI is converted by IntentUtils.toExternalUri and opened with
				// DeviceCheck.openUrl, and it stays consumed even when no app is found.
				if (Custompage921670.this.externalSchemesEnabled)
				{
					Uri intentUri = null;

					try
					{
						if (UrlUtils.isWebUrl(uri))
						{
							this.pendingUrl = url;
							return false;
						}

						intentUri = IntentUtils.toExternalUri(uri);
						String intentStr = intentUri.toString();

						try
						{
							DeviceCheck.openUrl(webView.getContext(), intentStr);
						}
						catch (ActivityNotFoundException ex)
						{
							Toast.makeText(Custompage921670.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}

						this.pendingUrl = intentStr;
						return true;
					}
					catch (Exception ignore)
					{
					}

					// Reached only when the conversion or the launch threw. The toast names the
					// converted URI when conversion had succeeded, and the original otherwise, and
					// the link is consumed in each case.
					if (UrlUtils.isWebUrl(uri))
					{
						Toast.makeText(Custompage921670.this.getApplicationContext(), Custompage921670.this.getString(R.string.failed_to_open_url, UrlUtils.formatForDisplay(UrlUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
					}
					else if (intentUri != null)
					{
						Toast.makeText(Custompage921670.this.getApplicationContext(), Custompage921670.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
						this.pendingUrl = intentUri.toString();
						return true;
					}
					else
					{
						Toast.makeText(Custompage921670.this.getApplicationContext(), Custompage921670.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
					}

					this.pendingUrl = url;
					return true;
				}
				else if ("file:///android_asset/webkit/".equals(url))
				{
					return false;
				}
				else if ("about:blank".equalsIgnoreCase(url))
				{
					// Recover from the blank error page by retrying the last requested URL
					uri = Uri.parse(this.pendingUrl);
					// Schemes listed here have their own branch in handleUrl, so they are sent
					// back through it instead of being loaded; for example, a pending mailto URI
					// reopens the mail intent, while an https URL is loaded again directly.
					boolean hasOwnBranch;
					if (uri != null)
					{
						scheme = uri.getScheme();
						hasOwnBranch = "mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
					}
					else
					{
						hasOwnBranch = false;
					}

					if (hasOwnBranch)
					{
						this.handleUrl(webView, uri);
					}
					else
					{
						webView.loadUrl(this.pendingUrl);
					}

					return true;
				}
				else
				{
					// Any other URL with external schemes disabled loads in the WebView and
					// becomes the URL to replay.
					this.pendingUrl = url;
					return false;
				}
			}
			else
			{
				// Only sms or smsto links with external schemes disabled arrive here; they are
				// opened through DeviceCheck's scheme-based intent.
				this.openExternalIntent(IntentUtils.prepareUri(uri, 5432), scheme);
				return true;
			}
		}

		/**
		 * Left empty: no per-resource work is done.
		 */
		@Override
		public final void onLoadResource(WebView view, String url)
		{
		}

		/**
		 * Ends the loading state and writes cookies to persistent storage. When the about:blank
		 * error page finishes, the back history is cleared so the back key cannot return to the
		 * blank page or the failed one.
		 */
		@Override
		public final void onPageFinished(WebView view, String url)
		{
			Custompage921670.this.pageLoading = false;
			if (Custompage921670.this.refreshMenuItem != null)
			{
				MenuItemCompat.collapseActionView(Custompage921670.this.refreshMenuItem);
			}

			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank"))
			{
				view.clearHistory();
			}
		}

		/**
		 * about:blank is excluded so currentUrl keeps the failed URL for retry and refresh; the
		 * indicator is expanded at every start.
		 */
		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			if (!url.equals("about:blank"))
			{
				Custompage921670.this.currentUrl = url;
			}

			Custompage921670.this.pageLoading = true;
			Custompage921670.this.refreshMenuState();
		}

		/**
		 * The older callback reports only main-frame failures; both overloads pass the URL to
		 * handleLoadError.
		 */
		@Override
		@SuppressWarnings("deprecation")
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			this.handleLoadError(view, failingUrl);
		}

		/**
		 * This variant also reports sub-resource failures, which handleLoadError filters out by
		 * comparing the URL with currentUrl.
		 */
		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
		{
			this.handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		{
			// Certificate errors are never bypassed; the default handling cancels the load
			super.onReceivedSslError(view, handler, error);
		}

		/**
		 * No interception takes place; every request follows the default path.
		 */
		@Override
		public final WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{
			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * A null or empty URL is consumed without loading anything.
		 */
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if (url != null && !url.equals(""))
			{
				return this.handleUrl(view, Uri.parse(url));
			}
			else
			{
				this.pendingUrl = url;
				return true;
			}
		}

		/**
		 * Passes the request's Uri straight to handleUrl, skipping the string parse used by the
		 * older overload.
		 */
		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
		{
			return this.handleUrl(view, request.getUrl());
		}
	}

	/**
	 * Answers storage quota requests and page geolocation prompts.
	 */
	private final class CustomWebChromeClient extends WebChromeClient
	{
		/**
		 * Grants twice the estimated size; for example, an estimate of 5 MB yields a 10 MB quota.
		 */
		@Override
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater)
		{
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2L);
		}

		/**
		 * With the flag off, the page is denied at once. When both permissions are already
		 * granted, the page is allowed and the answer is not retained. Otherwise the callback is
		 * stored, and either the system request is made directly or an explanation dialog comes
		 * first when Android says a rationale should be shown.
		 */
		@Override
		public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
		{
			if (Custompage921670.this.geolocationEnabled)
			{
				if (ContextCompat.checkSelfPermission(Custompage921670.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage921670.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
				{
					callback.invoke(origin, true, false);
				}
				else
				{
					Custompage921670.this.geoCallback = callback;
					Custompage921670.this.geoOrigin = origin;
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage921670.this, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage921670.this, Manifest.permission.ACCESS_COARSE_LOCATION))
					{
						ActivityCompat.requestPermissions(Custompage921670.this, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
					}
					else
					{
						String message = Custompage921670.this.getString(R.string.location_permission_request);
						final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// Cancel denies the page, and OK starts the system request, whose
								// result arrives in onRequestPermissionsResult.
								switch (which)
								{
									case Dialog.BUTTON_NEGATIVE:
										Custompage921670.this.geoCallback.invoke(Custompage921670.this.geoOrigin, false, false);
										break;
									case Dialog.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Custompage921670.this, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
										break;
									default:
										break;
								}
							}
						};
						// Dismissing the dialog with back or an outside tap also denies, so the
						// page's request always gets an answer.
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
								Custompage921670.this.geoCallback.invoke(Custompage921670.this.geoOrigin, false, false);
							}
						};
						AlertDialog.Builder builder = new AlertDialog.Builder(Custompage921670.this)
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, listener)
							.setNegativeButton(android.R.string.cancel, listener);
						builder.setOnCancelListener(cancelListener);
						builder.create().show();
					}
				}
			}
			else
			{
				callback.invoke(origin, false, false);
			}
		}
	}

	// Calls the named WebView lifecycle method by reflection, if it exists
	private void invokeWebViewMethod(String methodName)
	{
		if (webView != null)
		{
			try
			{
				// Lookup and invocation failures are swallowed, so a missing method or one that
				// throws leaves the activity running.
				WebView.class.getMethod(methodName).invoke(webView);
			}
			catch (NoSuchMethodException ignore)
			{
			}
			catch (IllegalAccessException ignore)
			{
			}
			catch (InvocationTargetException ignore)
			{
			}
		}
	}

	/**
	 * Does nothing before the menu is built; onCreateOptionsMenu calls it again if a load is
	 * already under way.
	 */
	protected final void refreshMenuState()
	{
		if (this.refreshMenuItem != null)
		{
			MenuItemCompat.expandActionView(this.refreshMenuItem);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return this.getString(R.string.Custompage921670_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Custom Page";
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	protected boolean isParentReachable()
	{
		// Delegates to the shared navigation helper with the fixed style name.
		return sMivorioHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The index is resolved only once per instance.
		if (this.activityIndex == -1)
		{
			this.activityIndex = ActivityIndexResolver.resolve(this);
		}

		this.setToolbarTitle(R.string.Custompage921670_activity_title);
		// Must run before the CookieSyncManager.getInstance calls in onPageFinished, onPause and
		// onResume.
		CookieSyncManager.createInstance(this);
		this.webView = this.findViewById(R.id.webView1);
		this.webView.setWebChromeClient(new CustomWebChromeClient());
		if (this.geolocationEnabled)
		{
			this.webView.getSettings().setGeolocationEnabled(true);
		}

		this.webView.setWebViewClient(new CustomWebViewClient());
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLightTouchEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
		this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		this.webView.getSettings().setDomStorageEnabled(true);
		// Mixed content and third-party cookies are set only from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		this.webView.getSettings().setBuiltInZoomControls(this.zoomControlsEnabled);
		// On-screen zoom buttons stay hidden whatever the zoom flag says, so zooming is by pinch
		// only.
		this.webView.getSettings().setDisplayZoomControls(false);
		this.webView.getSettings().setSupportZoom(this.zoomControlsEnabled);
		this.webView.getSettings().setLoadWithOverviewMode(this.zoomControlsEnabled);
		this.webView.getSettings().setUseWideViewPort(this.zoomControlsEnabled);
		// Downloads are handed to an app registered for the MIME type; if none exists, DeviceCheck
		// opens the URL instead.
		this.webView.setDownloadListener(new DownloadListener()
		{
			@Override
			public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimeType);
				try
				{
					Custompage921670.this.startActivity(intent);
				}
				catch (ActivityNotFoundException ex)
				{
					DeviceCheck.openUrl(webView.getContext(), url);
				}
			}
		});

		String page = "";
		Intent intent = this.getIntent();
		if (intent != null)
		{
			page = intent.getStringExtra("com.mivorio.dev861343.app1023325.NAVIGATION_PAGE");
		}

		// A missing or empty extra falls through to the saved-state or default branch.
		if (page != null && !page.equals(""))
		{
			page = "file:///android_asset/Custompage921670" + page;
			this.webView.loadUrl(page);
		}
		else if (savedInstanceState != null)
		{
			this.webView.restoreState(savedInstanceState);
		}
		else
		{
			this.webView.loadUrl(this.getString(R.string.Custompage921670_webview_content));
		}

		AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		this.getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// If a load started before the menu existed, the indicator is expanded here because
		// onPageStarted had nothing to expand.
		this.refreshMenuItem = menu.findItem(R.id.refresh);
		if (this.pageLoading)
		{
			this.refreshMenuState();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back moves through the WebView history first, and the activity handles it only when no
		// history is left.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack())
		{
			this.webView.goBack();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() != R.id.refresh)
		{
			return super.onOptionsItemSelected(item);
		}
		else
		{
			if (this.webView != null)
			{
				// Loading currentUrl instead of reloading retries the failed page after an error,
				// since the WebView is then showing about:blank; reload is used only when no page
				// has started.
				if (this.currentUrl != null)
				{
					this.webView.loadUrl(this.currentUrl);
				}
				else
				{
					this.webView.reload();
				}
			}

			return true;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Clearing resumed keeps handleLoadError from showing dialogs while the activity is
		// paused.
		this.invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		this.resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case LOCATION_REQUEST_CODE:
			{
				// An empty result array, as with an interrupted request, counts as denial;
				// otherwise every entry must be granted. The callback is invoked once and then
				// cleared. With nothing pending, the case falls through to the default branch.
				if (this.geoCallback != null && this.geoOrigin != null)
				{
					boolean hasAllPermissions = false;
					if (grantResults.length > 0)
					{
						hasAllPermissions = true;
						for (int i : grantResults)
						{
							if (i != PackageManager.PERMISSION_GRANTED)
							{
								hasAllPermissions = false;
								break;
							}
						}
					}
					this.geoCallback.invoke(this.geoOrigin, hasAllPermissions, false);
					this.geoCallback = null;
					this.geoOrigin = null;
					return;
				}
			}
			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Restarts the WebView and cookie sync paused in onPause and re-enables error dialogs.
		this.invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		this.resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saves the WebView history into the bundle that onCreate restores when no page extra is
		// given.
		this.webView.saveState(outState);

	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void setContentView()
	{
		// The layout must provide the webView1 and contentAdLayout ids that onCreate looks up.
		this.setContentView(R.layout.webview_main);
	}
}

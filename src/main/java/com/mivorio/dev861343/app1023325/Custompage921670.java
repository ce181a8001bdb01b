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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev861343.app1023325.ads.AdPlacement;

import java.lang.reflect.InvocationTargetException;

public class Custompage921670 extends MivorioActivity
{
	WebView webView;
	MenuItem refreshMenuItem;
	private static MivorioActivity.NavigationHelper sMivorioHelper = new MivorioActivity.NavigationHelper();
	private String currentUrl;
	private boolean resumed;
	int appSetting = -1;
	private int savedIndex = -1;
	private boolean externalSchemesEnabled = true;
	private boolean pageLoading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomControlsEnabled = true;
	private static final int LOCATION_REQUEST_CODE = 1;
	private static String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	private final class CustomWebViewClient extends WebViewClient
	{
		String pendingUrl = "";

		private void handleLoadError(final WebView view, String failingUrl)
		{
			// Only a failure of the page currently shown triggers the error page. Failures of
			// images, scripts and other sub-requests have a different URL and are ignored.
			if (Custompage921670.this.currentUrl != null && Custompage921670.this.currentUrl.equals(failingUrl))
			{
				// The blank page is never stored in currentUrl (see onPageStarted), so Retry and
				// refresh still load the failed address.
				view.loadUrl("about:blank");
				// Skip the dialog while the activity is paused or finishing, because there is no
				// visible window to attach it to.
				if (Custompage921670.this.resumed && !Custompage921670.this.isFinishing())
				{
					android.support.v7.app.AlertDialog.Builder var6 = new android.support.v7.app.AlertDialog.Builder(Custompage921670.this);
					var6.setTitle("No Internet connection");
					var6.setMessage("Please check your connection and try again.");
					var6.setPositiveButton("Retry", new DialogInterface.OnClickListener()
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
					var6.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
					{
						@Override
						public final void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});
					var6.create().show();
				}

			}
		}

		private boolean openIntentWithToast(String var1, Uri var2, int var3)
		{
			// The URL is recorded before the launch attempt, so it is kept even when no app
			// handles the intent.
			this.pendingUrl = var2.toString();

			try
			{
				Intent var4 = new Intent(var1, var2);
				Custompage921670.this.startActivity(var4);
			}
			catch (Exception var6)
			{
				// Passing 0 as the message resource suppresses the toast on failure.
				if (var3 != 0)
				{
					Toast.makeText(Custompage921670.this.getApplicationContext(), var3, Toast.LENGTH_SHORT).show();
				}

				return false;
			}

			return true;
		}

		private boolean openExternalIntent(Uri var1, String var2)
		{
			this.pendingUrl = var1.toString();

			try
			{
				Intent var5 = DeviceCheck.createViewIntent(var1, var2);
				Custompage921670.this.startActivity(var5);
				return true;
			}
			catch (Exception var4)
			{
				Toast.makeText(Custompage921670.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		private boolean handleUrl(final WebView webView, Uri uri)
		{
			String scheme = uri.getScheme();
			final String url = uri.toString();
			if (UrlUtils.isMivorioUri(uri))
			{
				if (!DeviceCheck.openMivorioUri(Custompage921670.this, uri))
				{
					Toast.makeText(Custompage921670.this.getApplicationContext(), Custompage921670.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}

				this.pendingUrl = uri.toString();
				return true;
			}
			if ("tel".equals(scheme))
			{
				this.openIntentWithToast("android.intent.action.DIAL", IntentUtils.prepareUri(UrlUtils.toTelUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}
			// When externalSchemesEnabled is false, sms and smsto links skip these checks and go
			// to openExternalIntent in the final else. Every other scheme is handled here either
			// way.
			if (Custompage921670.this.externalSchemesEnabled || (!"sms".equals(scheme) && !"smsto".equals(scheme)))
			{
				if ("mailto".equals(scheme))
				{
					this.openIntentWithToast("android.intent.action.VIEW", IntentUtils.prepareUri(uri, 5418), R.string.no_email_clients_configured);
					return true;
				}
				if ("geo".equals(scheme))
				{
					this.openIntentWithToast("android.intent.action.VIEW", IntentUtils.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
					return true;
				}
				if ("market".equals(scheme))
				{
					this.openIntentWithToast("android.intent.action.VIEW", IntentUtils.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
					return true;
				}
				if ("vnd.youtube".equals(scheme))
				{
					this.openIntentWithToast("android.intent.action.VIEW", IntentUtils.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
					return true;
				}
				// Web URLs return false so the WebView loads them itself. Any other scheme is
				// converted and handed to another app, and the WebView never loads it.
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
					// True for schemes that have their own branch above. Those go back through
					// handleUrl so they reach an external app instead of being loaded into the
					// WebView.
					boolean var5;
					if (uri != null)
					{
						scheme = uri.getScheme();
						var5 = "mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
					}
					else
					{
						var5 = false;
					}

					if (var5)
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
					this.pendingUrl = url;
					return false;
				}
			}
			else
			{
				this.openExternalIntent(IntentUtils.prepareUri(uri, 5432), scheme);
				return true;
			}
		}

		@Override
		public final void onLoadResource(WebView var1, String var2)
		{
		}

		@Override
		public final void onPageFinished(WebView var1, String var2)
		{
			Custompage921670.this.pageLoading = false;
			if (Custompage921670.this.refreshMenuItem != null)
			{
				android.support.v4.view.MenuItemCompat.collapseActionView(Custompage921670.this.refreshMenuItem);
			}

			CookieSyncManager.getInstance().sync();
			// Clearing history once the blank error page finishes keeps Back from returning to it.
			if (var2.equals("about:blank"))
			{
				var1.clearHistory();
			}
		}

		@Override
		public final void onPageStarted(WebView var1, String var2, Bitmap var3)
		{
			// currentUrl keeps the last real page, so the blank page never replaces it.
			if (!var2.equals("about:blank"))
			{
				Custompage921670.this.currentUrl = var2;
			}

			Custompage921670.this.pageLoading = true;
			Custompage921670.this.refreshMenuState();
		}

		@Override
		@SuppressWarnings("deprecation")
		public final void onReceivedError(WebView var1, int var2, String var3, String var4)
		{
			this.handleLoadError(var1, var4);
		}

		@Override
		@TargetApi(24)
		public final void onReceivedError(WebView var1, WebResourceRequest var2, WebResourceError var3)
		{
			var3.getErrorCode();
			this.handleLoadError(var1, var2.getUrl().toString());
		}

		@Override
		public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		{
			// Certificate errors are never bypassed; the default handling cancels the load
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public final WebResourceResponse shouldInterceptRequest(WebView var1, String var2)
		{
			return super.shouldInterceptRequest(var1, var2);
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView var1, String var2)
		{
			// Null or empty URLs are consumed (return true) so the WebView does not navigate.
			if (var2 != null && !var2.equals(""))
			{
				Uri var3 = Uri.parse(var2);
				return this.handleUrl(var1, var3);
			}
			else
			{
				this.pendingUrl = var2;
				return true;
			}
		}

		@Override
		@TargetApi(24)
		public final boolean shouldOverrideUrlLoading(WebView var1, WebResourceRequest var2)
		{
			Uri var3 = var2.getUrl();
			return this.handleUrl(var1, var3);
		}
	}

	private final class CustomWebChromeClient extends android.webkit.WebChromeClient
	{
		private CustomWebChromeClient()
		{
		}

		@Override
		public final void onExceededDatabaseQuota(String var1, String var2, long var3, long var5, long var7, WebStorage.QuotaUpdater var9)
		{
			// The new quota is twice the estimated database size. For example, an estimate of 5 MB
			// grants a 10 MB quota.
			var9.updateQuota(var5 * 2L);
		}

		@Override
		public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
		{
			if (Custompage921670.this.geolocationEnabled)
			{
				// Both location permissions must already be granted to answer at once.
				// retain=false means the WebView asks again on the next request.
				if (android.support.v4.content.ContextCompat.checkSelfPermission(Custompage921670.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(Custompage921670.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
				{
					callback.invoke(origin, true, false);
				}
				else
				{
					// Only one prompt is kept. A new prompt replaces the stored callback and
					// origin before a pending one is answered. The result is delivered in
					// onRequestPermissionsResult or by the dialog below.
					Custompage921670.this.geoCallback = callback;
					Custompage921670.this.geoOrigin = origin;
					// Request directly unless the system says a rationale should be shown. In that
					// case the explanation dialog runs first and requests only if the user agrees.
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
						// Dismissing the dialog without a button counts as a denial, so the page
						// is not left waiting for an answer.
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
								Custompage921670.this.geoCallback.invoke(Custompage921670.this.geoOrigin, false, false);
							}
						};
						android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage921670.this)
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
	private void invokeWebViewMethod(String var1)
	{
		// webView is null until onCreate has found the view.
		if (webView != null)
		{
			try
			{
				// Failures are swallowed, so if the method is missing or throws, the call does
				// nothing.
				WebView.class.getMethod(var1).invoke(webView);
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

	protected final void refreshMenuState()
	{
		if (this.refreshMenuItem != null)
		{
			android.support.v4.view.MenuItemCompat.expandActionView(this.refreshMenuItem);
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
	public void onCreate(Bundle var1)
	{
		super.onCreate(var1);
		// The setting is read only once per instance.
		if (this.appSetting == -1)
		{
			this.appSetting = ActivityIndexResolver.resolve(this);
		}

		this.setToolbarTitle(R.string.Custompage921670_activity_title);
		CookieSyncManager.createInstance(this);
		this.webView = (WebView)this.findViewById(R.id.webView1);
		this.webView.setWebChromeClient(new Custompage921670.CustomWebChromeClient());
		if (this.geolocationEnabled)
		{
			this.webView.getSettings().setGeolocationEnabled(true);
		}

		this.webView.setWebViewClient(new Custompage921670.CustomWebViewClient());
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLightTouchEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
		this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		this.webView.getSettings().setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= 21)
		{
			this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > 7)
		{
			this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// One flag drives all zoom settings. The on-screen zoom buttons stay hidden even when
		// pinch zoom is enabled.
		this.webView.getSettings().setBuiltInZoomControls(this.zoomControlsEnabled);
		this.webView.getSettings().setDisplayZoomControls(false);
		this.webView.getSettings().setSupportZoom(this.zoomControlsEnabled);
		this.webView.getSettings().setLoadWithOverviewMode(this.zoomControlsEnabled);
		this.webView.getSettings().setUseWideViewPort(this.zoomControlsEnabled);
		this.webView.setDownloadListener(new DownloadListener()
		{
			@Override
			public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
			{
				// The download is handed to an app that can view the URL with its MIME type. If
				// none exists, the bare URL is opened instead.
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

		String var2 = "";
		Intent var3 = this.getIntent();
		if (var3 != null)
		{
			var2 = var3.getStringExtra("com.mivorio.dev861343.app1023325.NAVIGATION_PAGE");
		}

		if (var2 != null && !var2.equals(""))
		{
			var2 = "file:///android_asset/Custompage921670" + var2;
			this.webView.loadUrl(var2);
		}
		else if (var1 != null)
		{
			// Saved WebView state is restored only when no page was passed in.
			this.webView.restoreState(var1);
		}
		else
		{
			this.webView.loadUrl(this.getString(R.string.Custompage921670_webview_content));
		}

		AdLoader.loadAd(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu var1)
	{
		this.getMenuInflater().inflate(R.menu.webview_options_menu, var1);
		this.refreshMenuItem = var1.findItem(R.id.refresh);
		// The menu can be created after a load has already started, so the loading state is
		// applied here as well.
		if (this.pageLoading)
		{
			this.refreshMenuState();
		}

		return super.onCreateOptionsMenu(var1);
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int var1, KeyEvent var2)
	{
		// Back first walks the WebView history. The activity handles it only when there is nothing
		// to go back to.
		if (var1 == KeyEvent.KEYCODE_BACK && this.webView.canGoBack())
		{
			this.webView.goBack();
			return true;
		}
		else
		{
			return super.onKeyDown(var1, var2);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem var1)
	{
		if (var1.getItemId() != R.id.refresh)
		{
			return super.onOptionsItemSelected(var1);
		}
		else
		{
			if (this.webView != null)
			{
				// Loading currentUrl instead of calling reload() means that after an error the
				// failed page is retried, not the blank page.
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
		this.invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		// resumed gates the connection error dialog.
		this.resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case LOCATION_REQUEST_CODE:
			{
				// A result is consumed only while a geolocation prompt is pending. Otherwise
				// control falls through to default.
				if (this.geoCallback != null && this.geoOrigin != null)
				{
					boolean hasAllPermissions = false;
					// An empty result array, as when the request is interrupted, counts as a
					// denial.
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
					// Clearing these ensures the callback is invoked only once.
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
		this.invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		// Set last so the error dialog is allowed only after the WebView has resumed.
		this.resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle var1)
	{
		super.onSaveInstanceState(var1);
		this.webView.saveState(var1);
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
		this.setContentView(R.layout.webview_main);
	}
}

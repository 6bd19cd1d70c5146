/*
 * Hosts a WebView-based home screen. onCreate loads a bundled start page, or an online page if the
 * asset cannot be opened, and wires five buttons to listeners that each send the shared WebView to
 * a fixed address. Each button listener starts the load on click and then installs its own
 * WebChromeClient, which mirrors load progress into the shared ProgressBar and the activity title.
 * The options menu has two items, help and exit, matched by id in onOptionsItemSelected. All
 * button listeners hold the same WebView and ProgressBar, so the most recent click decides which
 * progress client is active.
 */
package com.minezo.mljc;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

public class MainActivity extends Activity {

	@Override
	public void onOptionsMenuClosed(Menu menu) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		// setContentView must come before the findViewById calls; without it every lookup below
		// returns null and the first use throws.
		setContentView(R.layout.main);
		// The ids used are buttons 1 and 3 through 6, and each one is wired below.
		Button btn1 = findViewById(R.id.mainButton1);
		Button btn3 = findViewById(R.id.mainButton3);
		Button btn4 = findViewById(R.id.mainButton4);
		Button btn5 = findViewById(R.id.mainButton5);
		Button btn6 = findViewById(R.id.mainButton6);
		ProgressBar probar= findViewById(R.id.mainProgressBar1);
		WebView webview = findViewById(R.id.mainWebView1);
		WebSettings webSettings = webview.getSettings();
		// Settings apply to the WebView, not to a page, so JavaScript stays on for every page
		// loaded here, local and remote alike.
		webSettings.setJavaScriptEnabled(true);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(true);
		// Keep navigation inside this WebView
		webview.setWebViewClient(new WebViewClient());
		try {
		// loadUrl reports no error itself, so a missing start page is found here
		getAssets().open("index.html").close();
		// Reached only when opening and closing the asset threw nothing, for example when
		// index.html is present in assets.
		webview.loadUrl("file:///android_asset/index.html");
		}catch(Exception e){
			// Local home page failed; fall back to the online one
			Toast.makeText(this,"!!!\u8f6f\u4ef6\u4e3b\u9875\u9762\u52a0\u8f7d\u9519\u8bef001",Toast.LENGTH_LONG).show();
			// The toast before this load ends in 001, and the one for button wiring ends in 002,
			// so the two failures can be told apart.
			webview.loadUrl("http://appsite.example/app/mljc");
		}
		// If a lookup above returned null, for example for an id missing from the layout,
		// setOnClickListener throws NullPointerException. Buttons wired before that point keep
		// their listeners, and the catch shows a toast.
		try{
			// Every listener gets the same WebView and ProgressBar, so pages from different
			// buttons replace each other in one view.
			btn1.setOnClickListener(new TinyCcClickListener(webview,probar));
			btn3.setOnClickListener(new CsBaiduClickListener(webview,probar));
			btn4.setOnClickListener(new LocalHapClickListener(webview,probar));
			btn5.setOnClickListener(new MljcClickListener(webview,probar));
			btn6.setOnClickListener(new FreeTrafficClickListener(webview,probar));
		}catch(Exception e){
			Toast.makeText(this, "!!!\u8f6f\u4ef6\u6309\u94ae\u4e8b\u4ef6\u51fa\u9519002",Toast.LENGTH_LONG).show();
			
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids are Menu.FIRST + 1 and + 2, with orders 1 and 2. onOptionsItemSelected switches on
		// these same expressions, so both places must change together.
		menu.add(Menu.NONE, Menu.FIRST + 1, 1, "\u5e2e\u52a9").setIcon(
				android.R.drawable.ic_menu_help);
		menu.add(Menu.NONE, Menu.FIRST + 2, 2, "\u9000\u51fa").setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		// Returning true makes the menu show.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
       // Nothing is changed before each display; true keeps the menu visible.
       return true;
	}

	private void showhelp() {
		// The title and button text are escaped literals, while the body comes from R.string.help.
		// The button's listener does nothing, so a tap only closes the dialog through the
		// builder's default handling.
		new AlertDialog.Builder(this).setTitle("\u5e2e\u52a9").setMessage(R.string.help)
				.setPositiveButton("\u77e5\u9053\u4e86",new HelpDismissListener()).create().show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays false for any id other than the two menu items, which hands the event back to the
		// framework.
		boolean ishandle = false;
		switch (item.getItemId()) {
		case Menu.FIRST + 1:
			ishandle = true;
			showhelp();
			break;

		case Menu.FIRST + 2:
			ishandle = true;
			// Ends this activity, and with it the WebView and any load in progress.
			finish();
			break;
		}
		return ishandle;
	}

	/**
	 * Holds the enclosing activity, but its onClick body is empty.
	 */
	class HelpDismissListener implements DialogInterface.OnClickListener
	{
		private final MainActivity mainActivity;

		HelpDismissListener()
		{
			this.mainActivity = MainActivity.this;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
		}
	}

	/**
	 * Same shape as HelpDismissListener: keeps the enclosing activity and ignores the click.
	 */
	class EmptyDialogListener implements DialogInterface.OnClickListener
	{
		private final MainActivity mainActivity;

		EmptyDialogListener()
		{
			this.mainActivity = MainActivity.this;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
		}
	}

	class EmptyDialogListener2 implements DialogInterface.OnClickListener
	{
		private final MainActivity mainActivity;

		EmptyDialogListener2()
		{
			this.mainActivity = MainActivity.this;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
		}
	}

	/**
	 * Follows the pattern shared by the button listeners: load a fixed address, then attach a
	 * progress client tied to the shared bar.
	 */
	class BaiduClickListener implements View.OnClickListener
	{
		private final MainActivity mainActivity;
		private final WebView webView;
		private final ProgressBar progressBar;
		BaiduClickListener(WebView web2,ProgressBar probar2)
		{
			this.mainActivity = MainActivity.this;
			this.webView = web2;
			this.progressBar=probar2;
		}

		@Override
		public void onClick(View view)
		{
			webView.loadUrl("https://www.baidu.com/");
			// Set after loadUrl on each click, as a fresh instance that replaces whatever client
			// an earlier button installed.
			webView.setWebChromeClient(new BaiduProgressClient(progressBar));
		}

		// Shows load progress in the bar and the activity title
		class BaiduProgressClient extends WebChromeClient
		{
			private final BaiduClickListener owner;
			private final ProgressBar progressBar;
			BaiduProgressClient(ProgressBar probar1)
			{
				// owner gives this client the listener's mainActivity, which it uses for setTitle.
				this.owner = BaiduClickListener.this;
				this.progressBar=probar1;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// Reset to 0 and then set again in both branches, so only the final value is seen.
				// At 100 the bar ends full and the title shows the finished text; at 40 the title
				// shows the loading text and the bar shows 40.
				progressBar.setProgress(0);
				if (newProgress == 100)
				{
					progressBar.setProgress(100);
					owner.mainActivity.setTitle("\u52a0\u8f7d\u5b8c\u6210");
				}
				else
				{
					owner.mainActivity.setTitle("\u52a0\u8f7d\u4e2d...");
					progressBar.setProgress(newProgress);
				}
			}
		}
	}

	/**
	 * Wired to the first button; loads a fixed plain-HTTP address.
	 */
	class TinyCcClickListener implements View.OnClickListener
	{
		private final MainActivity mainActivity;
		private final WebView webView;
		private final ProgressBar progressBar;

		TinyCcClickListener(WebView web2,ProgressBar probar2)
		{
			this.mainActivity = MainActivity.this;
			this.webView = web2;
			this.progressBar=probar2;
		}

		@Override
		public void onClick(View view)
		{
			webView.loadUrl("http://tiny.cc/");
			// As with every button, the chrome client is replaced only on a click, so progress for
			// the start page loaded in onCreate goes to no client.
			webView.setWebChromeClient(new TinyCcProgressClient(progressBar));
		}

		// Shows load progress in the bar and the activity title
		class TinyCcProgressClient extends WebChromeClient
		{
			private final TinyCcClickListener owner;
			private final ProgressBar progressBar;

			TinyCcProgressClient(ProgressBar probar1)
			{
				this.owner = TinyCcClickListener.this;
				this.progressBar=probar1;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				progressBar.setProgress(0);
				if (newProgress == 100)
				{
					progressBar.setProgress(100);
					owner.mainActivity.setTitle("\u52a0\u8f7d\u5b8c\u6210");
				}
				else
				{
					owner.mainActivity.setTitle("\u52a0\u8f7d\u4e2d...");
					progressBar.setProgress(newProgress);
				}
			}
		}
	}
	
	/**
	 * Wired to the third button, with the same load-then-attach order.
	 */
	class CsBaiduClickListener implements View.OnClickListener
	{
		private final MainActivity mainActivity;
		private final WebView webView;
		private final ProgressBar progressBar;

		CsBaiduClickListener(WebView web2,ProgressBar probar2)
		{
			this.mainActivity = MainActivity.this;
			this.webView = web2;
			this.progressBar=probar2;
		}

		@Override
		public void onClick(View view)
		{
			webView.loadUrl("http://cs.baidu.com/");
			webView.setWebChromeClient(new CsBaiduProgressClient(progressBar));
		}

		// Shows load progress in the bar and the activity title
		class CsBaiduProgressClient extends WebChromeClient
		{
			private final CsBaiduClickListener owner;
			private final ProgressBar progressBar;

			CsBaiduProgressClient(ProgressBar probar1)
			{
				this.owner = CsBaiduClickListener.this;
				this.progressBar=probar1;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				progressBar.setProgress(0);
				if (newProgress == 100)
				{
					progressBar.setProgress(100);
					owner.mainActivity.setTitle("\u52a0\u8f7d\u5b8c\u6210");
				}
				else
				{
					owner.mainActivity.setTitle("\u52a0\u8f7d\u4e2d...");
					progressBar.setProgress(newProgress);
				}
			}
		}
	}

	/**
	 * Wired to the fourth button; its target is on the device itself.
	 */
	class LocalHapClickListener implements View.OnClickListener
	{
		private final MainActivity mainActivity;
		private final WebView webView;
		private final ProgressBar progressBar;

		LocalHapClickListener(WebView web2,ProgressBar probar2)
		{
			this.mainActivity = MainActivity.this;
			this.webView = web2;
			this.progressBar=probar2;
		}

		@Override
		public void onClick(View view)
		{
			// Port 8787 on the loopback address, so the page loads only if something on this
			// device is listening there.
			webView.loadUrl("http://127.0.0.1:8787/hap");
			webView.setWebChromeClient(new LocalHapProgressClient(progressBar));

		}

		// Shows load progress in the bar and the activity title
		class LocalHapProgressClient extends WebChromeClient
		{
			private final LocalHapClickListener owner;
			private final ProgressBar progressBar;

			LocalHapProgressClient(ProgressBar probar1)
			{
				this.owner = LocalHapClickListener.this;
				this.progressBar=probar1;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				progressBar.setProgress(0);
				if (newProgress == 100)
				{
					progressBar.setProgress(100);
					owner.mainActivity.setTitle("\u52a0\u8f7d\u5b8c\u6210");
				}
				else
				{
					owner.mainActivity.setTitle("\u52a0\u8f7d\u4e2d...");
					progressBar.setProgress(newProgress);
				}
			}
		}
	}

	/**
	 * Wired to the fifth button; it targets the same host and path as the fallback in onCreate,
	 * plus a trailing slash.
	 */
	class MljcClickListener implements View.OnClickListener
	{
		private final MainActivity mainActivity;
		private final WebView webView;
		private final ProgressBar progressBar;

		MljcClickListener(WebView web2,ProgressBar probar2)
		{
			this.mainActivity = MainActivity.this;
			this.webView = web2;
			this.progressBar=probar2;
		}

		@Override
		public void onClick(View view)
		{
	
			webView.loadUrl("http://appsite.example/app/mljc/");
			webView.setWebChromeClient(new MljcProgressClient(progressBar));
			
		}

		// Shows load progress in the bar and the activity title
		class MljcProgressClient extends WebChromeClient
		{
			private final MljcClickListener owner;
			private final ProgressBar progressBar;

			MljcProgressClient(ProgressBar probar1)
			{
				this.owner = MljcClickListener.this;
				this.progressBar=probar1;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				progressBar.setProgress(0);
				if (newProgress == 100)
				{
					progressBar.setProgress(100);
					owner.mainActivity.setTitle("\u52a0\u8f7d\u5b8c\u6210");
				}
				else
				{
					owner.mainActivity.setTitle("\u52a0\u8f7d\u4e2d...");
					progressBar.setProgress(newProgress);
				}
			}
		}
	}

	/**
	 * Wired to the sixth button; it opens one fixed search result address.
	 */
	class FreeTrafficClickListener implements View.OnClickListener
	{
		private final MainActivity mainActivity;
		private final WebView webView;
		private final ProgressBar progressBar;

		FreeTrafficClickListener(WebView web2,ProgressBar probar2)
		{
			this.mainActivity = MainActivity.this;
			this.webView = web2;
			this.progressBar=probar2;
		}

		@Override
		public void onClick(View view)
		{

			// loadUrl takes the address exactly as written, so any edit must keep its
			// percent-encoding intact.
			webView.loadUrl("https://m.baidu.com/from=2001a/s?word=%E5%85%8D%E6%B5%81%E6%A3%80%E6%B5%8B+-+https%E8%81%94%E7%BD%91%E6%88%90%E5%8A%9F&sa=tb&ts=1512636&t_kt=0&rsv_t=5e05%252BqHOrdNvsZ9%252F4kdtfPfy2vUlWPK3K%252B2CELKA84l8vuX2Lcp3ZBnkf3Q&rsv_pq=13675366157691053383&ss=010&rsv_sug4=7170&inputT=6247&oq=%22%E5%85%8D%E6%B5%81%E6%A3%80%E6%B5%8B%2B-%2Bhttps%E8%81%94%E7%BD%91%E6%88%90%E5%8A%9F%22");
			webView.setWebChromeClient(new FreeTrafficProgressClient(progressBar));
			
		}

		// Shows load progress in the bar and the activity title
		class FreeTrafficProgressClient extends WebChromeClient
		{
			private final FreeTrafficClickListener owner;
			private final ProgressBar progressBar;

			FreeTrafficProgressClient(ProgressBar probar1)
			{
				this.owner = FreeTrafficClickListener.this;
				this.progressBar=probar1;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// Same progress handling as the other clients: the bar and title end at the latest
				// value, and at 100 they show the finished state.
				progressBar.setProgress(0);
				if (newProgress == 100)
				{
					progressBar.setProgress(100);
					owner.mainActivity.setTitle("\u52a0\u8f7d\u5b8c\u6210");
				}
				else
				{
					owner.mainActivity.setTitle("\u52a0\u8f7d\u4e2d...");
					progressBar.setProgress(newProgress);
				}
			}
		}
	}
}

/*
 * Runs the AcNewspaper sign-up end to end against NewsletterServer, which appends each subscriber
 * as a tab-separated line to a temp file. MyServer's fixed https address reaches the local server
 * because the tests point the JVM's https proxy properties at its proxy port. The tests also
 * install a socket factory that trusts its certificate. tearDown restores both the proxy
 * properties and the socket factory, so each test starts from the JVM defaults.
 */
package org.pelrolor.clock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrolor.clock.free.preference.options.SharedOptions;
import org.pelrolor.clock.free.values.Validator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.NewsletterServer;

@RunWith(RobolectricTestRunner.class)
public class NewsletterTest
{
	/**
	 * One path per class in a fresh temp folder. NewsletterServer.keystore makes the file on first
	 * use and reuses it, so the server and the trust store hold the same certificate.
	 */
	private static Path sKeystore;

	private NewsletterServer mServer;
	/**
	 * Captured when the test instance is made, before any test replaces it, and put back in
	 * tearDown.
	 */
	private final SSLSocketFactory mDefaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

	@BeforeClass
	public static void keystorePath() throws Exception
	{
		sKeystore = Files.createTempDirectory("newsletter").resolve("server.p12");
	}

	@After
	public void tearDown() throws Exception
	{
		// Cleared so later tests do not route through a port that may no longer listen.
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		HttpsURLConnection.setDefaultSSLSocketFactory(mDefaultFactory);
		if (mServer != null)
			mServer.stop();
	}

	// MyServer's fixed address reaches this machine through the JVM's proxy settings
	private void proxyTo(int port)
	{
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(port));
	}

	// The app trusts the stand-in's own certificate, as a device would once it is installed
	private void startStandIn(Path file) throws Exception
	{
		// Port 0 lets the system pick a free proxy port, read back through getPort.
		mServer = NewsletterServer.start(0, file, sKeystore);
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(NewsletterServer.keystore(sKeystore));
		SSLContext tls = SSLContext.getInstance("TLS");
		// No key managers and the default random source: the client only needs to trust, not to
		// present a certificate.
		tls.init(null, trust.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		proxyTo(mServer.getPort());
	}

	private Activity send(String name, String email)
	{
		// setupActivity takes the screen through create, start and resume, so its buttons work.
		Activity activity = Robolectric.setupActivity(AcNewspaper.class);
		((EditText) activity.findViewById(R.id.et_name)).setText(name);
		((EditText) activity.findViewById(R.id.et_email)).setText(email);
		activity.findViewById(R.id.b_send).performClick();
		return activity;
	}

	private void awaitToast(Activity activity, int text) throws InterruptedException
	{
		String expected = activity.getString(text);
		// The post runs on HttpConnection's thread and its result reaches the toast through the
		// main looper. The loop therefore sleeps and idles for up to about 10 s until the expected
		// text appears.
		for (int i = 0; i < 1000 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails here with both texts shown if the toast never came.
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	private boolean subscribed(Activity activity)
	{
		// True once the newsletter prompt is settled, by sending or by cancel alike.
		return SharedOptions.readPreferencesBool(activity, "KEY_NEWSPAPER");
	}

	@Test
	public void signUpPostsToTheServerOverHttpsThenThanksAndCloses() throws Exception
	{
		Path file = Files.createTempFile("subscribers", ".txt");
		startStandIn(file);

		Activity activity = send("Ann Lee", "ann@example.com");
		// The screen closes and the flag is stored at once, before the server answers. Only the
		// toast waits for the answer.
		assertTrue(activity.isFinishing());
		assertTrue(subscribed(activity));
		awaitToast(activity, R.string.newspaper_message);
		// The columns follow the server's order: client_name, client_email, app_name, app_price,
		// with the last two as MyServer sent them.
		assertEquals(Arrays.asList("Ann Lee\tann@example.com\t53\t0"), Files.readAllLines(file));
	}

	@Test
	public void badInputIsRefusedAndNothingIsSent() throws Exception
	{
		Path file = Files.createTempFile("subscribers", ".txt");
		startStandIn(file);

		// A blank name is refused before the email is looked at.
		Activity activity = send("  ", "ann@example.com");
		assertEquals(activity.getString(R.string.newspaper_message_name), ShadowToast.getTextOfLatestToast());
		// The email lacks a dot after the @, so Android's address pattern rejects it.
		activity = send("Ann", "ann@example");
		assertEquals(activity.getString(R.string.newspaper_message_email), ShadowToast.getTextOfLatestToast());

		assertFalse(activity.isFinishing());
		assertFalse(subscribed(activity));
		// Gives any post that was wrongly started time to arrive before the file is checked.
		Thread.sleep(200);
		assertEquals(Collections.emptyList(), Files.readAllLines(file));
	}

	@Test
	public void unreachableOrRefusingServerShowsTheError() throws Exception
	{
		int closed;
		// Binds a free port and closes it at once, so the proxy setting points at a port with no
		// listener and the connection is refused.
		try (ServerSocket socket = new ServerSocket(0))
		{
			closed = socket.getLocalPort();
		}
		proxyTo(closed);
		awaitToast(send("Ann", "ann@example.com"), R.string.newspaper_message_error);

		// A folder can't take the subscriber: the stand-in answers 500
		ShadowToast.reset();
		// Writing to a folder fails, so the server answers 500 and HttpConnection reports message
		// 1.
		startStandIn(Files.createTempDirectory("subscribers"));
		awaitToast(send("Ann", "ann@example.com"), R.string.newspaper_message_error);
	}

	@Test
	public void cancelSettlesTheFlagAndCloses()
	{
		Activity activity = Robolectric.setupActivity(AcNewspaper.class);
		activity.findViewById(R.id.b_cancel).performClick();
		assertTrue(activity.isFinishing());
		// Cancel stores the flag as settled without sending or showing a toast.
		assertTrue(subscribed(activity));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void validatorRules()
	{
		assertTrue(Validator.validateName("Ann"));
		assertFalse(Validator.validateName(""));
		assertFalse(Validator.validateName(" \t"));

		assertTrue(Validator.validateEmail("ann.lee@mail.example.com"));
		for (String bad : new String[] { "", "ann", "ann@", "@example.com", "ann@example", "ann lee@example.com" })
			assertFalse(bad, Validator.validateEmail(bad));
	}
}

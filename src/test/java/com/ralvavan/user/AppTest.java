package com.ralvavan.user;

import android.os.AsyncTask;
import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.ralvavan.stub.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: Fresco without native libraries, the server stand-in, and waiting
 * for background work to come back to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

	@BeforeClass
	public static void startHost() throws Exception {
		SoLoader.setInTestMode();
		StubServer.start();
	}

	/** The requests a test started come back in that test, not in the next one's start. */
	@After
	public void finishRequests() {
		waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
	}

	/**
	 * Runs the main looper, its clock going with the real one, until the condition holds, for at
	 * most ten seconds.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not met in time");
	}
}

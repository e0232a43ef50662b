package com.example.sonal.avonlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import orderserver.OrderServer;

/**
 * The start, run by the README's start command and not by the tests: the stubs/ order server
 * on this machine, Config.hostname pointed at it, and the manifest's launcher activity
 * launched under Robolectric, the app's host here.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		OrderServer server = new OrderServer(new File("stubs"));
		Config.hostname = server.url();
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, launcher).setup().visible().get();
		System.out.println("Order server (stubs/): " + Config.hostname);
		System.out.println("Started " + screen.getSimpleName() + ": " + activity.getTitle());
		server.stop();
	}
}

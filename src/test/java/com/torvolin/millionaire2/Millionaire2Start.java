package com.torvolin.millionaire2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts Millionaire 2 as on a fresh install, with the game server stand-in running, and writes what its screen shows to
 * millionaire2.png in the build's screens.dir (else target/screens), printing its path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Millionaire2Start {

	@Test
	public void start() throws Exception {
		GameServer server = GameServer.start(Integer.getInteger("gameserver.port"));
		Device device;
		try {
			device = Device.start(null, null);
		} finally {
			server.stop();
		}
		View screen = device.activity().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("screens.dir", "target/screens"), "millionaire2.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Millionaire 2 screen: " + png.getAbsolutePath());
	}
}

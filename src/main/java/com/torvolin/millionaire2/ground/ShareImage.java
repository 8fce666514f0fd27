/*
 * Builds a 470x236 share card and hands it to the system share sheet, all inside the constructor.
 * It draws the theme's share background, today's date, the game title in the current language and
 * the given money text. It then saves the card as a PNG under the external storage directory and
 * starts a send intent with its file URI. If the background asset cannot be read, the text is
 * still drawn on the initially transparent bitmap. If writing the file fails, the constructor
 * returns without sharing.
 */
package com.torvolin.millionaire2.ground;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.MainActivity;
import com.torvolin.millionaire2.objects.Bitmaps;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareImage {

	public ShareImage(MainActivity ma, String money) {

		// Paint
		Paint paint = new Paint();
		// One Paint is reused for all three texts (sizes 12, 25 and 50), so each setTextSize must
		// come before the draw it belongs to.
		paint.setTextSize(12);
		paint.setColor(Color.parseColor("#3b3b3b"));
		// With CENTER alignment, each drawText x is the middle of the text, not its left edge.
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);

		// Main Bitmap
		Bitmap mutabaleBitmap = Bitmap.createBitmap(470, 236,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(mutabaleBitmap);

		// Draw Background
		Bitmap background;
		try {
			String folder;
			if (FileTheme.INSTANCE.isOld())
				folder = "img";
			else
				folder = "img2";

			// The asset is stretched to exactly 470x236 to fill the card; an IOException only
			// skips the background.
			background = Bitmap.createScaledBitmap(
					Bitmaps.decode(Engine.getMainActivity()
							.getAssets(), folder + "/share.png"), 470,
					236, true);

			c.drawBitmap(background, 0, 0, null);

		} catch (IOException e) {

			e.printStackTrace();
		}

		// draw date
		SimpleDateFormat sdfDate = new SimpleDateFormat("MM dd yyyy");
		// The date is centred at x=386 on baseline y=29.
		c.drawText(sdfDate.format(new Date()), 386, 29,
				paint);

		paint.setTextSize(25);
		String game = "";
		// Any language without a case here reaches default and leaves the title empty.
		switch (Engine.getLanguage()) {
		case hungarian:
			game = "Milliomos Quiz";
			break;
		case german:
			game = "Millionär Quiz";
			break;
		case english:
			game = "Millionaire Quiz";
			break;
		case french:
			game = "Millions Quiz";
			break;
		case italian:
			game = "Milionario Quiz";
			break;
		case spanish:
			game = "Millonario Quiz";
			break;
		case romanian:
			game = "Miliardar Quiz";
			break;
		case russian:
			game = "M\u0438\u043b\u043b\u0438\u043e\u043d\u0435\u0440\u043e\u043c \u0412\u0438\u043a\u0442\u043e\u0440\u0438\u043d\u0430";
			break;
		default:
			break;
		}

		c.drawText(game, 307, 58, paint);

		// draw money
		paint.setTextSize(50);
		// Centred horizontally: 470 / 2 = 235.
		c.drawText(money, mutabaleBitmap.getWidth() / 2, 147, paint);

		// save image
		Long tsLong = System.currentTimeMillis();
		String ExternalStorageDirectoryPath = Environment
				.getExternalStorageDirectory().toString();
		File dest = new File(ExternalStorageDirectoryPath + "/TorvoLin/");
		// The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
		// below throws and the constructor returns.
		dest.mkdirs();
		File file = new File(dest, "millionier" + Long.toString(tsLong) + ".png");
		try (OutputStream fOut = new FileOutputStream(file)) {
			mutabaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
		} catch (Exception e) {
			// Any write failure ends the constructor, so no intent is started for a missing or
			// partial file.
			return;
		}

		// The receiving app gets the saved PNG through this file URI.
		Uri uri = Uri.fromFile(file);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.setType("image/*");
		ma.startActivity(shareIntent);

	}
}

/*
 * Small helpers: a random int in a range drawn from one shared Random, a seconds count as clock
 * text, and a square bitmap with everything outside its centered circle made transparent.
 */
package com.torvolin.milliomos.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.Random;

public class Util {
    private static Random random = new Random();

    // a random number from min to max - 1
    public static int random(int min, int max) {
        // max must exceed min, or nextInt throws. random(1, 5) gives nextInt(4), which is 0..3, so
        // the result is 1..4.
        return min + random.nextInt(max - min);
    }

    // seconds as m:ss, or h:mm:ss from an hour on
    public static String getStringTime(Integer seconds) {
        // For 3725 s: hours 1, minutes 62 % 60 = 2, seconds 5, giving "1:02:05". For 125 s the
        // result is "2:05".
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format("%d:%02d", minutes, seconds % 60);
    }

    // the largest circle in the middle of the bitmap
    public static Bitmap getCroppedBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The circle is drawn first; SRC_IN then keeps the bitmap's pixels only where the circle
        // is opaque.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Negative offsets center the longer side. For 200x100, size is 100 and x is -50.
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return output;
    }
}

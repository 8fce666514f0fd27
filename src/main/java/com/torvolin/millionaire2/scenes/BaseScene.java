/*
 * Scene with empty createObjects, draw and click hooks that do nothing.
 */
package com.torvolin.millionaire2.scenes;

import android.graphics.Canvas;
import android.view.MotionEvent;

class BaseScene {

    public static void createObjects() {}

    public static void draw(Canvas cv) {}

    public static void click(MotionEvent me) {}

}

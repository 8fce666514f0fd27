/*
 * Draws an on-screen keyboard of 4 rows by 10 columns, plus shift, back and enter keys, and lets
 * the player type a name of up to eight characters into Engine.name. On enter, it submits the
 * result online and/or stores it locally, as the Engine flags select, and then switches from the
 * Keyboard state to After. createObjects must run first: it computes the shared static geometry,
 * loads the three key icons and renders the whole keyboard once into a cached bitmap the size of
 * the screen. draw only copies that bitmap and the current name, moved by the KEY_PAGE offset,
 * while click maps touches back onto the same grid and rebuilds the cache when shift toggles.
 */
package com.torvolin.millionaire2.scenes;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.State;
import com.torvolin.millionaire2.graphics.Buttons;
import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.graphics.Paints;
import com.torvolin.millionaire2.ground.FileTheme;
import com.torvolin.millionaire2.ground.Highscore;
import com.torvolin.millionaire2.objects.Bitmaps;
import com.torvolin.millionaire2.objects.Shift;
import com.torvolin.millionaire2.objects.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class KeyboardScene {
    /**
     * Grid size; row times column matches the 40 characters of each table, which are indexed as
     * row * column + col.
     */
    private static final int row = 4;
    private static final int column = 10;
    /**
     * width is the column pitch in pixels, height_all is the height used to place the key grid
     * above the bottom edge, and y is the centre line of the top key row.
     */
    private static int width,height_all,y;
    /**
     * multiply turns width into the row pitch, cube gives the key face size as a fraction of
     * width, and subtraction is the offset from Paints.getFontCenter added to key centres when
     * drawing text.
     */
    private static float multiply;
    private static float cube;
    private static float subtraction;
    private static Paint paint;
    /**
     * Cached rendering of every static part of the keyboard; the letters are baked into it, so it
     * must be redrawn whenever shift changes.
     */
    private static Bitmap keyboard;
    private static boolean shift = false;

    private static int cube_height,cube_width;
    private static Bitmap bm_shift,bm_back,bm_enter;

    private static int width_shift;
    private static int cube_y;

    /**
     * Only the letters differ between the two tables, so toggling shift changes case and leaves
     * punctuation and digits in place.
     */
    private static String chars_small = "qwertyuiopasdfghjkl!zxcvbnm.-_1234567890";
    private static String chars_big = "QWERTYUIOPASDFGHJKL!ZXCVBNM.-_1234567890";

    public static void createObjects(){
        paint = new Paint();
        width = Graphics.getW()/column;

        // Portrait gets taller rows (1.5 × width) and larger keys and text than landscape (0.7 ×
        // width).
        if(Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT){
            multiply = 1.5f;
            paint.setTextSize(width * 0.6f);
            cube = 0.8f;

        }
        else{
            multiply = 0.7f;
            cube = 0.5f;
            paint.setTextSize(width * 0.35f);

        }

        // Example: a portrait screen 1080 pixels wide gives width 108 and a row pitch of 162, so
        // height_all = 648 − 81 = 567 and the row centres fall at H−567, H−405, H−243 and H−81,
        // leaving half a pitch below the last row.
        height_all = (int)(multiply*width*row-multiply*(width/2));
        y = Graphics.getH() - height_all;
        paint.setAntiAlias(true);
        paint.setColor(Paints.gray);
        paint.setTextAlign(Paint.Align.CENTER);
        subtraction = Paints.getFontCenter(paint);

        // Gap between a key face and the edge of its cell; in the example (108 − 86.4) / 2
        // truncates to 10. It is reused as spacing around the control keys.
        width_shift = (int)((width - (width*cube))/2);

        if(Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT) cube_height = (int)(Graphics.getW() * 0.1f);
        else cube_height = (int)(Graphics.getH() * 0.1f);

        // The control-key row is centred one gap plus one control-key height above the centre of
        // the top letter row.
        cube_y = Graphics.getH() - height_all - width_shift - cube_height;
        cube_width = (int)(cube_height * 1.65f);

        AssetManager am = Engine.getMainActivity().getAssets();

        // All three icons are squares at 85% of the control-key height; if loading fails, the
        // exception is only printed and the fields stay unset.
        try {
            bm_shift = Bitmap.createScaledBitmap(Bitmaps.decode(am, "img/shift.png"), (int)(cube_height * 0.85f), (int)(cube_height * 0.85f), true);
            bm_back = Bitmap.createScaledBitmap(Bitmaps.decode(am, "img/back.png"), (int)(cube_height * 0.85f), (int)(cube_height * 0.85f), true);
            bm_enter = Bitmap.createScaledBitmap(Bitmaps.decode(am, "img/enter.png"), (int)(cube_height * 0.85f), (int)(cube_height * 0.85f), true);

        } catch (IOException e) {
            e.printStackTrace();
        }

        drawKeyboard();
    }
    private static void drawKeyboard(){
        // The bitmap is reused and only cleared while the screen size is unchanged; the first call
        // or a size change allocates a new one.
        if(keyboard == null) keyboard = Bitmap.createBitmap(Graphics.getW(),Graphics.getH(), Bitmap.Config.ARGB_4444);
        else if(keyboard.getWidth() != Graphics.getW() || keyboard.getHeight() != Graphics.getH()) keyboard = Bitmap.createBitmap(Graphics.getW(),Graphics.getH(), Bitmap.Config.ARGB_4444);
        else keyboard.eraseColor(Color.TRANSPARENT);
        Canvas cv = new Canvas(keyboard);

        for(int i=0;i<column;i++){
            for(int k=0;k<row;k++){
                // Column i and row k give a key centred at width/2 + width·i across and y + row
                // pitch·k down.
                GameScene.drawCube(cv,width/2 + width * i,(int)(y + width * multiply * k),(int)(width * cube),(int)(width * cube));
                cv.drawText(String.valueOf(shift ? chars_big.charAt(k * column + i) : chars_small.charAt(k * column + i)) ,width/2 + width * i,y + subtraction + width * multiply * k,paint);
            }
        }

        // The button-line strip is drawn only for the new theme; the button background behind the
        // name is drawn in both themes.
        if(!FileTheme.INSTANCE.isOld()){
            cv.drawBitmap(Bitmaps.getButtonLine(Size.Type.menu), 0, (int) (Graphics.getH() * 0.15f) - (Bitmaps.getButtonLine(Size.Type.menu).getHeight()/2), Paints.getBitmaps());
        }

        Buttons.drawButtonBG(cv, Graphics.getW() / 2, (int) (Graphics.getH() * 0.15f),Size.Type.menu);

        // Shift sits flush left after one gap, back follows with a gap of two width_shift after
        // shift's right edge, and enter sits flush right with one gap.
        drawShift(cv,width_shift + (cube_width/2),cube_y,cube_width,cube_height);
        drawBack(cv, (int) (width_shift * 3 + cube_width * 1.5f), cube_y, cube_width, cube_height);
        drawEnter(cv, Graphics.getW() - width_shift - (cube_width/2), cube_y, cube_width, cube_height);

    }
    public static void draw(Canvas cv){
        // The cached keyboard and the name text both move by the KEY_PAGE offset; the trailing
        // underscore marks where typing continues.
        cv.drawBitmap(KeyboardScene.keyboard,0, Shift.KEY_PAGE.getY(), paint);
        cv.drawText(Engine.name + "_", Graphics.getW() / 2, Graphics.getH() * 0.15f + Paints.getFontCenter(paint) + Shift.KEY_PAGE.getY(), paint);
    }
    public static void click(MotionEvent me){
        float x = me.getX();
        float y = me.getY();

        // The local y shadows the field, which is why the field is written as KeyboardScene.y
        // below; height is the row pitch.
        float height = width * multiply;

        // Taps below the top of the first row's cell band enter characters, but only while the
        // name is shorter than eight characters; at eight, those taps fall through to the
        // control-key checks.
        if(y > KeyboardScene.y - width/2 * multiply && Engine.name.length() < 8){
            int i = (int)x;
            try {
                int c = i / width;
                // Adding half a pitch makes each row's band start half a pitch above its centre;
                // in the example, a tap 100 pixels below the first centre gives (100 + 81) / 162 =
                // 1, the second row.
                int r = (int)((int) (y - (Graphics.getH() - height_all) + height/2) / height) ;
                System.out.println(c);
                System.out.println(r);

                // An index past the 40-character table throws StringIndexOutOfBoundsException,
                // which the empty catch discards, so the tap does nothing.
                Engine.name += shift ? chars_big.charAt(r * column + c) : chars_small.charAt(r * column + c);

                Engine.getView().invalidate();

            } catch (StringIndexOutOfBoundsException e) {
            }
        }
        else{
            if(isClick(me,width_shift + (cube_width/2), cube_y,cube_width,cube_height)){
                // The cache is rebuilt so the keys show the new case before the view is
                // invalidated.
                shift = !shift;

                drawKeyboard();
                Engine.getView().invalidate();
            }
            if(isClick(me,(int)(width_shift * 3 + cube_width * 1.5f), cube_y,cube_width,cube_height) && !(Engine.name.length()==0)){
                Engine.name = Engine.name.substring(0, Engine.name.length()-1);
                Engine.getView().invalidate();
            }
            // Enter needs at least one character; the online and local saves are independent, so
            // either, both or neither may run.
            if(isClick(me, Graphics.getW() - width_shift - (cube_width/2), cube_y,cube_width,cube_height) && Engine.name.length() > 0){
                if (Engine.getIsOnOnlineR()) {
                    int lvl = Engine.getGame().getDiffLevel();
                    HttpClient httpClient = new DefaultHttpClient();
                    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
                    nameValuePair.add(new BasicNameValuePair("name2", Engine.name));
                    // str starts with the audience flag as 0 or 1, followed by the halfer, phone
                    // and level parameters, because it is appended after "&ha=".
                    String str = "";
                    int b;
                    if (Engine.getGame().isHaveAudience) b = 1;
                    else b = 0;
                    str += b;
                    str += "&hh=";
                    if (Engine.getGame().isHaveHalfer) b = 1;
                    else b = 0;
                    str += b;
                    str += "&hp=";
                    if (Engine.getGame().isHavePhone) b = 1;
                    else b = 0;
                    str += b;
                    str += "&level=";
                    str += lvl;
                    // Name, time and lifeline flags travel in the query string, and the name is
                    // also sent as the form field name2.
                    HttpPost httpPost = new HttpPost(System.getProperty("millionaire2.scores", "http://www.quizscores.example") + "/apps/millionairein.php?name=" + Engine.name + "&time=" + Engine.getGame().getTime() + "&ha=" + str);
                    // sent in the background; a failure is shown on the UI thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // All network work runs on the worker thread, so the scene switch
                                // below does not wait for the response.
                                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
                                HttpResponse response = httpClient.execute(httpPost);
                                Log.d("Http Response:", response.toString());
                            } catch (Exception e) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Engine.getMainActivity(), "Internet connection problem", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                            // Runs after both success and failure, releasing the client's
                            // connections.
                            httpClient.getConnectionManager().shutdown();
                        }
                    }).start();
                }
                if (Engine.getIsLocalR()) {
                    Highscore hs = new Highscore(Engine.getMainActivity());
                    try {
                        // An IOException from the local store is only printed, and the scene still
                        // switches.
                        hs.add(Engine.name, Engine.getGame().getTime(), Engine.getGame().getDiffLevel(), Engine.getGame().isHaveHalfer, Engine.getGame().isHavePhone, Engine.getGame().isHaveAudience);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                SceneSwitcher.switchScene(State.Keyboard, State.After);
            }
        }
    }
    /**
     * Hit test against a rectangle given by its centre and size, using strict bounds and halves
     * rounded down.
     */
    private static boolean isClick(MotionEvent me, int x, int y, int width, int height){
        float cx = me.getX();
        float cy = me.getY();
        return cx > x-(width/2) && cx < (width/2)+x && cy > y-(height/2) && cy < (height/2)+y;
    }
    private static void drawEnter(Canvas cv,int x,int y,int width,int height){
        GameScene.drawCube(cv,x,y,width,height);
        // The enter and back icons are right-aligned inside the key with a 5% margin; all three
        // icons share one scaled size, so bm_shift's height gives the same offsets.
        cv.drawBitmap(bm_enter,x + (width/2) - (width * 0.05f) - bm_shift.getHeight(),y - (bm_shift.getHeight()/2), Paints.getBitmaps());
        Paints.drawWord(cv, "enter", x, y, height / 3f);
    }
    private static void drawBack(Canvas cv,int x,int y,int width,int height){
        GameScene.drawCube(cv,x,y,width,height);
        cv.drawBitmap(bm_back,x + (width/2) - (width * 0.05f) - bm_shift.getHeight(),y - (bm_shift.getHeight()/2), Paints.getBitmaps());
        Paints.drawWord(cv, "back", x, y, height / 3f);
    }
    private static void drawShift(Canvas cv,int x,int y,int width,int height){
        GameScene.drawCube(cv,x,y,width,height);
        // The shift icon is left-aligned with a 5% margin; each label is drawn at the key centre,
        // with a third of the key height passed to drawWord.
        cv.drawBitmap(bm_shift,x - (width/2) + (width * 0.05f),y - (bm_shift.getHeight()/2), Paints.getBitmaps());
        Paints.drawWord(cv, "shift", x, y, height / 3f);
    }
    /**
     * Sets the shared static flag without rebuilding the cache, so click uses the new case at once
     * but the keys change only on the next drawKeyboard call.
     */
    public void setShift(boolean isShift){
        shift = isShift;
    }
}

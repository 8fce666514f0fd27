/*
 * Lazily built singleton that holds data read from the app's bundled JSON assets: a dictionary of
 * translated words, the language, region and currency lists, and the question pools for the region
 * chosen in Settings. The constructor loads every file once, then calls setQuestions and
 * setCurrecy, which both read the Settings region at call time. Settings is used during
 * construction, so it must be usable before the first getInstance call. getRandomQuestion draws
 * from one level's pool and records ids in a static list shared by all calls, to avoid repeats.
 */
package com.torvolin.milliomos.util;

import com.torvolin.milliomos.MillionaireApplication;
import com.torvolin.milliomos.entities.Currency;
import com.torvolin.milliomos.entities.Language;
import com.torvolin.milliomos.entities.Question;
import com.torvolin.milliomos.entities.Region;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Database {

    /**
     * One JSON array per level, with index 0 for level 1 through index 4 for level 5; it stays
     * null until setQuestions finds a region.
     */
    private JSONArray[] questions;
    private JSONObject dictionary;

    private ArrayList<Language> languages;
    private ArrayList<Region> regions;
    private ArrayList<Currency> currencies;

    /**
     * Both are static and shared across the app. prev holds every question id handed out so far
     * and nothing in this class clears it, so repeats are avoided for the life of the process.
     */
    private static Random random = new Random((int)(Math.random() * 10000000L));
    private static ArrayList<Integer> prev = new ArrayList<>();

    private static Database instance;

    private Database()
    {
        JSONArray ljsonobj = null;
        JSONArray rjsonobj = null;
        JSONArray cjsonobj = null;

        // A parse error is only printed, and the constructor goes on to the next file.
        try {
            dictionary = new JSONObject(loadTextFromFile("get_all_dictionary.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ljsonobj = new JSONArray(loadTextFromFile("get_languages.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        languages = getLanguages(ljsonobj);


        try {
            rjsonobj = new JSONArray(loadTextFromFile("get_regions.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        regions = getRegions(rjsonobj);

        try {
            cjsonobj = new JSONArray(loadTextFromFile("get_all_money.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        currencies = getCurrencies(cjsonobj);

        // Questions and currency depend on the region in Settings, so they are set after the
        // static lists are loaded.
        setQuestions();

        setCurrecy();
    }

    /*
    Getters
     */

    public Question getRandomQuestion(int level)
    {
        // level is 1-based. The loop starts at a random index and walks forward, wrapping to 0,
        // until it finds a question whose id is not in prev; with size 4 and start 2 it checks 2,
        // 3, 0, 1. After size tries it stops and returns the last question checked, even if it was
        // already seen.
        int size = questions[level-1].length();
        int next = random.nextInt(size);
        Question question;
        int w = 0;
        boolean find = false;
        do {
            find = false;
            w++;
            question = getQuestion(level, next);
            for (int i = 0; i < prev.size(); i++)
            {
                if (question.id.intValue() == prev.get(i).intValue())
                    find = true;
            }
            // The id is recorded only when the question is new, so the question that ends the loop
            // is the one added.
            if (!find)
                prev.add(question.id);

            next++;
            if (next == size)
                next = 0;
            if (w == size)
                break;
        }
        while(find);

        return question;
    }


    /**
     * Each entry needs id, question, link and answer_1 to answer_4; if a key is missing, the error
     * is printed and null is returned.
     */
    private Question getQuestion(int level, int qNum)
    {
        Question question;
        try {
            JSONObject quests = questions[level-1].getJSONObject(qNum);
            ArrayList<String> answer_text = new ArrayList<>();
            answer_text.add(quests.getString("answer_1"));
            answer_text.add(quests.getString("answer_2"));
            answer_text.add(quests.getString("answer_3"));
            answer_text.add(quests.getString("answer_4"));

            question = new Question(quests.getInt("id"), quests.getString("question"), answer_text, quests.getString("link"));
        } catch (JSONException e) {
            e.printStackTrace();
            question = null;
        }
        return question;
    }

    public void setQuestions()
    {
        if (Settings.getInstance().getRegion() != null) {

            // The array is rebuilt on each call, and a level whose file fails to parse keeps a
            // null slot.
            questions = new JSONArray[5];

            int regid = Settings.getInstance().getRegion().id;
            for (int i = 0; i < 5; i++) {
                 try {
                    // Assets are laid out by region id and level; for example, region 3, level 1
                    // reads questions/3/1/data.json.
                    questions[i] = new JSONArray(loadTextFromFile("questions/" +regid + "/" + (i+1) + "/data.json"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getWord(String word)
    {
        try {
            // Looks up the current language's table using its id as a string key. An empty
            // translation falls back to the table under key 11, and a missing table or word
            // returns the marker error-word.
            String res = dictionary.getJSONObject(Settings.getInstance().getLanguage().id.toString()).getString(word);
            if (res.equals("")) {
                return dictionary.getJSONObject("11").getString(word); // fallback language
            }
            return res;
        } catch (JSONException e) {
            return "error-word";
        }
    }

    /**
     * Linear search by id, like selectRegio and selectLanguage; each returns null when no entry
     * matches.
     */
    public Currency selectCurrency(int id)
    {
        for (int i = 0; i < currencies.size(); i++)
        {
            Currency cur = currencies.get(i);
            if (cur.id == id)
            {
                return cur;
            }
        }
        return null;
    }

    public Region selectRegio(int id)
    {
        for (int i = 0; i < regions.size(); i++)
        {
            Region region = regions.get(i);
            if (region.id == id)
            {
                return region;
            }
        }
        return null;
    }

    public Language selectLanguage(int id)
    {
        for (int i = 0; i < languages.size(); i++)
        {
            Language lang = languages.get(i);
            if (lang.id == id)
            {
                return lang;
            }
        }
        return null;
    }

    /**
     * Each currency's items are the value fields of its items list, in order. Any malformed entry
     * discards the whole list and returns null, whereas regions and languages keep the entries
     * read before the error.
     */
    private ArrayList<Currency> getCurrencies(JSONArray jsonobj)
    {
        ArrayList<Currency> res = new ArrayList<>();
        try {
            for (int i = 0; i < jsonobj.length(); i++) {
                JSONObject obj = jsonobj.getJSONObject(i);
                JSONArray array = obj.getJSONArray("items");
                int[] items = new int[array.length()];
                for (int j = 0; j < array.length(); j++)
                {
                    items[j] = array.getJSONObject(j).getInt("value");
                }

                res.add(new Currency(obj.getInt("id"), obj.getString("sign"),obj.getString("code"),obj.getInt("position"),items));
            }
        }
        catch (Exception ex) {
            return null;
        }
        return res;
    }

    private ArrayList<Region> getRegions(JSONArray jsonobj)
    {
        ArrayList<Region> res = new ArrayList<>();
        try {
            for (int i = 0; i < jsonobj.length(); i++) {
                JSONObject obj = jsonobj.getJSONObject(i);
                res.add(new Region(obj.getInt("id"), obj.getString("name"),obj.getString("en_name"),obj.getInt("money_id"),obj.getInt("lang_id"),obj.getString("iso_code")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    private ArrayList<Language> getLanguages(JSONArray jsonobj)
    {
        ArrayList<Language> res = new ArrayList<>();
        try {
            for (int i = 0; i < jsonobj.length(); i++) {
                JSONObject obj = jsonobj.getJSONObject(i);
                res.add(new Language(obj.getInt("id"), obj.getString("name"), obj.getString("en_name"), obj.getString("iso_code")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    private String loadTextFromFile(String filename)
    {
        String str = "";
        // Reads from the app's assets through the application context. Line breaks are dropped,
        // which does not affect JSON parsing, and a file that cannot be read returns null.
        try (InputStream is = MillionaireApplication.getAppContext().getAssets().open(filename))
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            String line;
            while ( (line = reader.readLine()) != null)
            {
                str += line ;
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return str;
    }

    /**
     * Builds the instance, and with it reads every asset, on the first call only.
     */
    public static Database getInstance()
    {
        if (instance == null)
            instance = new Database();
        return instance;
    }

    /**
     * Returns a new list of the regions whose language id matches; it is empty when none match.
     */
    public ArrayList<Region> getRegionList(Integer langId)
    {
        ArrayList<Region> list = new ArrayList<>();
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).langId == langId)
            {
                list.add(regions.get(i));
            }
        }
        return list;
    }

    public ArrayList<Language> getLanguages()
    {
        // Returns the internal list itself, so any changes the caller makes affect this singleton.
        return languages;
    }

    public void setCurrecy() {
        if (Settings.getInstance().getRegion() != null) {
            // Sets the session currency from the region's money id; it becomes null if no currency
            // has that id.
            Settings.getInstance().currency = selectCurrency(Settings.getInstance().getRegion().moneyId);
        }
    }
}

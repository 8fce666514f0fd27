/*
 * Wraps the game's server calls. Each public method builds a map of form fields, often read from
 * the Session and Settings singletons and the current Facebook profile, and posts it through
 * performPostCall to one server script, with a task query parameter choosing the action.
 * performPostCall form-encodes the map with getPostDataString and returns the body only on HTTP
 * 200; it returns null on any other status or exception. Callers then parse the body, either by
 * hand with org.json or with Gson into the Response models. Parse failures become null, except in
 * the leaderboard call, which returns the rows parsed so far.
 */
package com.torvolin.milliomos.server;

import android.util.Log;

import com.facebook.Profile;
import com.torvolin.milliomos.util.Session;
import com.torvolin.milliomos.util.Settings;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request {

    /**
     * Base address comes from the JVM system property milliomos.server when it is set, and from
     * the fixed default otherwise, followed by the /server/server path. SERVER_URL is appended to
     * it to form the endpoint.
     */
    public static final String SERVER_DOMAIN = System.getProperty("milliomos.server", "https://quizgame.example") + "/server/server";
    private static final String SERVER_URL = "/server.php";

    /**
     * Connect timeout and read timeout in milliseconds, each applied separately, so one call can
     * wait up to about twice this before failing.
     */
    private static final int TIMELIMIT = 5000;

    /**
     * Report a question
     * @return true if the report is successfully saved
     */
    public static boolean reportQuestion( )
    {

        // Reads the current question and language from the singletons, so a question session must
        // be active; a null question or language throws before any request is sent.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("question_id", Session.getInstance().getQuestionSession().question.id.toString());
        params.put("language", Settings.getInstance().getLanguage().id.toString());


        String answer = performPostCall(SERVER_DOMAIN + SERVER_URL + "?task=report_question", params, TIMELIMIT);
        Log.i("ajax", "r:"+answer);
        // The server signals a saved report with the literal body success; a failed call gives
        // null and yields false.
        return answer != null && answer.equals("success");
    }

    /**
     *
     *  Call the server to give the current User rank, money and so on in the current region
     * @param userId
     * @param CurrentRegionId
     * @return ResponseUserStat Model
     */
    public static ResponseUserStat getUserStat(String userId, int CurrentRegionId)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("region", String.valueOf(CurrentRegionId));

        Log.i("userstat", userId + " aAa "+ CurrentRegionId);

        String answer = performPostCall(SERVER_DOMAIN + SERVER_URL + "?task=get_user_stat", params, TIMELIMIT);
        if (answer == null)
        {
            return null;
        }
        try {
            // The name field is required: if it is missing, getString throws and the method
            // returns null. Every numeric field defaults to 0 through optInt.
            JSONObject resp = new JSONObject(answer);
            String name = resp.getString("name");
            Integer money = resp.optInt("money", 0);
            Integer time = resp.optInt("time",0);
            Integer playedGame = resp.optInt("played_game", 0);
            Integer incorrectAnswer = resp.optInt("incorrect_answer", 0);
            Integer avarageMoney = resp.optInt("avarage_money",0);
            Integer playedGameRank = resp.optInt("played_game_num_rank",0);
            Integer timeRank = resp.optInt("time_rank",0);
            Integer avgEarnRank = resp.optInt("avg_earn_rank",0);
            Integer moneyRank = resp.optInt("money_rank",0);

            ArrayList<Float> levels = new ArrayList<>();

            // Without a levels array the list is padded with 16 zeros. Otherwise it takes one
            // float per element, in order, and a non-numeric element throws, which makes the whole
            // result null.
            JSONArray levelsArray = resp.optJSONArray("levels");
            if (levelsArray == null) {
                for (int i = 0; i < 16; i++) {
                    levels.add(0f);
                }
            } else {
                for (int i = 0; i < levelsArray.length(); i++) {
                    levels.add(Float.parseFloat(levelsArray.get(i).toString()));
                }
            }


            return new ResponseUserStat(name, money, time, playedGame, incorrectAnswer, levels, avarageMoney, playedGameRank, timeRank, avgEarnRank, moneyRank);
        } catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * @param CurrentRegionId what region's leaderboard you want
     * @param listBy the sorting the server should use
     * @param IntervalL
     * @param IntervalR
     * @return ArrayList of ResponseUserData
     */
    public static ArrayList<ResponsetUserData> getLeaderboardList( Integer CurrentRegionId, String listBy, Integer IntervalL, Integer IntervalR )
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("region", String.valueOf(CurrentRegionId));
        params.put("listby", listBy);
        params.put("interval_left", String.valueOf(IntervalL));
        params.put("interval_right", String.valueOf(IntervalR));

        String answer = performPostCall(SERVER_DOMAIN + SERVER_URL + "?task=get_rank_list", params, TIMELIMIT);
        // The list is created before the null check, but a failed call still returns null rather
        // than this empty list.
        ArrayList<ResponsetUserData> responsetUserDatas = new ArrayList<>();
        if (answer == null)
        {
            return null;
        }
        try {
            JSONArray resp = new JSONArray(answer);
            for (int i = 0; i < resp.length(); i++){
                // Each row must be an object with all five fields. A missing field or a wrong type
                // jumps to the catch, which returns the rows already added, so a bad row at index
                // 3 yields rows 0 to 2.
                JSONObject jsonLine = (JSONObject) resp.get(i);

                Long userId = jsonLine.getLong("id");
                String name = jsonLine.getString("name");
                Integer money = jsonLine.getInt("money");
                Integer time = jsonLine.getInt("time");
                Integer playedGame = jsonLine.getInt("played_game");

                ResponsetUserData userData = new ResponsetUserData(userId, name, money, time, playedGame);
                responsetUserDatas.add(userData);
            }
        } catch (Exception ex)
        {
            return responsetUserDatas;
        }

        return responsetUserDatas;
    }


    /**
     *
     * Calls the server to report the game result to him and also expect back the
     * current rank and money (rank between all players in the given region)
     *
     * @return ResponseUserRankMoney Model
     */
    public static ResponseUserRankMoney sendGameResultGetUserRankMoney( )
    {
        HashMap<String, String> params = new HashMap<String, String>();
        // Profile.getCurrentProfile() is null when nobody is logged in with Facebook, and then
        // this line throws, so the method expects a logged-in user (see FacebookTools.isLoggedIn).
        params.put("user_id", Profile.getCurrentProfile().getId());
        params.put("region", Settings.getInstance().getRegion().id.toString());
        params.put("level", String.valueOf(Session.getInstance().level));
        params.put("duration", String.valueOf(Session.getInstance().fullTime));

        String answer = performPostCall(SERVER_DOMAIN + SERVER_URL + "?task=send_game_result_get_user_rank_money", params, TIMELIMIT);

        if (answer == null)
        {
            return null;
        }
        try {
            // Gson maps the JSON keys rank and money onto the same-named public fields; keys
            // absent from the body leave them at 0.
            return new Gson().fromJson(answer, ResponseUserRankMoney.class);
        } catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * Calls the server to get the current Region ranks (user rank, money)
     *
     * @return ResponseUserRankMoney Model
     */
    public static ResponseUserRankMoney getUserRankMoney( )
    {
        Log.i("ajax", "start");
        HashMap<String, String> params = new HashMap<String, String>();
        // Sends the same user and region fields as the game result call, without level and
        // duration, so this call only reads the standing.
        params.put("user_id", Profile.getCurrentProfile().getId());
        params.put("region", Settings.getInstance().getRegion().id.toString());

        String answer = performPostCall(SERVER_DOMAIN + SERVER_URL + "?task=get_user_rank_money", params, TIMELIMIT);

        if (answer == null)
        {
            return null;
        }
        try {
            return new Gson().fromJson(answer, ResponseUserRankMoney.class);
        } catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * Method that calls the server with a given url and parameters. return the answer as a string,
     * or null if the call failed
     */
    private static String performPostCall(String requestURL, HashMap<String, String> postDataParams, int timeLimitMsec) {

        Log.i("ajax", "start");
        URL url;
        // Lines of the body are concatenated without their line breaks, so a multi-line reply
        // comes back as one line.
        String response = "";

        try {
            url = new URL(requestURL);

            // Timing starts before the connection is opened, so the logged elapsed time covers
            // connecting, uploading and reading.
            long start = System.currentTimeMillis();
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(timeLimitMsec);
            conn.setConnectTimeout(timeLimitMsec);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);


            // The body is written before getResponseCode, which completes the request and waits
            // for the status line.
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(postDataParams));

            writer.flush();
            writer.close();
            os.close();
            int responseCode=conn.getResponseCode();

            // Builds a log-only dump of the posted fields; it has no effect on the request.
            String postparams = "";
            for (Map.Entry<String, String> entry : postDataParams.entrySet())
            {
                postparams += " | key:" +entry.getKey() + " value: " + entry.getValue();
            }

            Log.i("ajax", "resCode:"+responseCode +" url:" + requestURL + " post:"+ postparams);

            // Only status 200 yields a body; a redirect or an error status returns null, just like
            // a network failure.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                try (BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    while ((line=br.readLine()) != null) {
                        response+=line;
                    }
                }
                Log.i("ajax", requestURL +" res:" + response);
                long elapsed = (System.currentTimeMillis()-start);
                Log.i("ajaxtime", requestURL +" time:" + elapsed);
                return response;
            }
            else {
                conn.disconnect();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * convert the post request data as a string that will be used on the server to exctract the parameters,
     * URL-encoded as UTF-8
     */
    private static String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // Field order follows HashMap iteration, which is unspecified, so {region=5, listby=money}
        // may be sent as listby=money&region=5. The server must therefore read fields by name.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            // URLEncoder turns spaces into + and escapes & and =, so a value such as a b&c becomes
            // a+b%26c.
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    /**
     * Posts the outcome of the current question (time from its watch, help use and correctness)
     * for the selected region and parses the reply into ResponseQuestionStat, or returns null on
     * failure.
     */
    public static ResponseQuestionStat sendGetQuestionStat() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("region", Settings.getInstance().getRegion().id.toString());
        params.put("time", "" + Session.getInstance().getQuestionSession().watch.getDuration());
        // used_help is sent as the text true or false, while iscorrect is sent as 1 or 0.
        params.put("used_help", Session.getInstance().getQuestionSession().isUsedHelp() + "" );
        params.put("iscorrect", Session.getInstance().getQuestionSession().answerCorrect ? "1" : "0" );
        params.put("question_id", String.valueOf(Session.getInstance().getQuestionSession().question.id));

        String answer = performPostCall(SERVER_DOMAIN + SERVER_URL + "?task=send_get_question_stat", params, TIMELIMIT);

        if (answer == null)
        {
            return null;
        }
        try {
            return new Gson().fromJson(answer, ResponseQuestionStat.class);
        } catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * Uses the default TIMELIMIT; the overload below lets a caller pass a different timeout in
     * milliseconds.
     */
    public static ResponseQuestionStat getQuestionStat()
    {
        return getQuestionStat(TIMELIMIT);
    }

    /**
     * Reads the counts for the current question without reporting a result, using the given
     * timeout for both connecting and reading.
     */
    public static ResponseQuestionStat getQuestionStat(int timeLimit) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("region", Settings.getInstance().getRegion().id.toString());
        params.put("question_id", String.valueOf(Session.getInstance().getQuestionSession().question.id));

        String answer = performPostCall(SERVER_DOMAIN + SERVER_URL + "?task=get_question_stat", params, timeLimit);

        if (answer == null)
        {
            return null;
        }
        try {
            return new Gson().fromJson(answer, ResponseQuestionStat.class);
        } catch (Exception ex)
        {
            return null;
        }
    }
}

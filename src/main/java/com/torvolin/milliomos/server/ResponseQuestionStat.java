/*
 * Gson target for question statistics; JSON keys map to field names.
 */
package com.torvolin.milliomos.server;

public class ResponseQuestionStat {
    public int correct_num;
    public int notknow_num;
}

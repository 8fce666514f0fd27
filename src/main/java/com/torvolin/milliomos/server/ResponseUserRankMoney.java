package com.torvolin.milliomos.server;

/**
 * Gson maps the "rank" and "money" keys directly; missing keys leave 0.
 */
public class ResponseUserRankMoney {
    public int rank; // users rank in current region
    public int money; // the money the user earned
}

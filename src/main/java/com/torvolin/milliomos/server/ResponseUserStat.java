package com.torvolin.milliomos.server;

import java.util.ArrayList;

/**
 * Built by hand in Request.getUserStat, where counts default to 0. Names differ from the JSON
 * keys, for example avgMoneyRank comes from avg_earn_rank.
 */
public class ResponseUserStat {
    public String name;
    public Integer money; // The earned money
    public Integer time;  // The time the player spent on the game
    public Integer playedGame; // Played games num
    public Integer incorrectAnswers; // The number of incorrect answers
    public ArrayList<Float> levels; // The avarages for each level
    public Integer avarageMoney; // The avarage money of the user
    public Integer playedGameRank; // Game num sorted rank of the user in the current region
    public Integer timeRank; // played time sorted rank of the user in the current region
    public Integer avgMoneyRank; // Avarage money sorted rank of the user in the current region
    public Integer moneyRank; // Earned money sorted rank of the user in the current region


    /**
     * levels is the sixth argument. Most other parameters are Integer, so swapped arguments still
     * compile.
     */
    public ResponseUserStat(String name, Integer money, Integer time, Integer playedGame, Integer incorrectAnswers,ArrayList<Float> levels,Integer avarageMoney, Integer playedGameRank, Integer timeRank, Integer avgMoneyRank, Integer moneyRank )
    {
        this.name = name;
        this.money = money;
        this.time = time;
        this.playedGame = playedGame;
        this.incorrectAnswers = incorrectAnswers;
        this.levels = levels;
        this.avarageMoney = avarageMoney;
        this.playedGameRank = playedGameRank;
        this.timeRank = timeRank;
        this.avgMoneyRank = avgMoneyRank;
        this.moneyRank = moneyRank;
    }
}

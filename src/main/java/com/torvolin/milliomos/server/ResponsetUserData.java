/*
 * One leaderboard row built by Request.getLeaderboardList; its Facebook user id also yields a
 * profile picture address.
 */
package com.torvolin.milliomos.server;

public class ResponsetUserData {

    public Long userId;
    public String name;
    public Integer money;
    public Integer time;
    public Integer playedGame;

    public ResponsetUserData(Long userId, String name,Integer money,Integer time,Integer playedGame)
    {
        this.userId = userId;
        this.name = name;
        this.money = money;
        this.time = time;
        this.playedGame = playedGame;
    }

    public String getProfileImageUrl()
    {
        // Builds a Graph API picture request for the id, asking for a 200 by 200 square; a null id
        // puts the text null into the path.
        return "https://graph.facebook.com/" + userId + "/picture?type=square&width=200&height=200";
    }
}

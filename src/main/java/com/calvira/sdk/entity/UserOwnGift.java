/*
 * Record fixed by its constructor: game logo, gift name, gift key and gift end time, all strings,
 * with no setters.
 */
package com.calvira.sdk.entity;

public class UserOwnGift {
    private String game_logo;
    private String gift_name;
    private String gift_key;
    private String gift_etime;

    public UserOwnGift(String game_logo, String gift_name, String gift_key, String gift_etime) {
        this.game_logo = game_logo;
        this.gift_name = gift_name;
        this.gift_key = gift_key;
        this.gift_etime = gift_etime;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_key() {
        return gift_key;
    }

    public String getGift_etime() {
        return gift_etime;
    }
}

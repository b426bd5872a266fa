package com.calvira.sdk.entity;

public class UserOwnGift {
    private String game_log;
    private String gift_name;
    private String gift_key;
    private String gift_etime;

    public UserOwnGift(String game_log, String gift_name, String gift_key, String gift_etime) {
        this.game_log = game_log;
        this.gift_name = gift_name;
        this.gift_key = gift_key;
        this.gift_etime = gift_etime;
    }

    public String getGame_log() {
        return game_log;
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

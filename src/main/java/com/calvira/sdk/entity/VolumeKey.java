/*
 * Key record holding an id, a key code, two double amounts, a name, game data, an end time and a
 * select flag. Game id, game name and end time have no setters.
 */
package com.calvira.sdk.entity;

public class VolumeKey {
    private long id;
    private String keyCode;
    private double amount;
    private double minAmount;
    private String name;
    /**
     * gameId is a long here, while UserInfo keeps the game id as a string.
     */
    private long gameId;
    private String gameName;
    private String endTime;
    /**
     * A flag a list can toggle through setSelect to mark a key as chosen.
     */
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

/*
 * Payment option with a name, icon, description and numeric type id, plus a select flag the caller
 * toggles to mark the chosen option.
 */
package com.calvira.sdk.entity;

public class PaymentMethod {
    private String name;
    private String icon;
    private String description;
    private int typeId;
    private boolean select;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

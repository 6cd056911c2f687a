/*
 * Holds one device description (CPU, SDK level, brand, model, system core and screen density) as
 * an ORMLite-mapped table row, with a plain getter and setter for each column. The cpu string is
 * the table's id column, so two records with the same cpu value share one primary key.
 */
package com.renveno.game.archive.attrs;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class EnvAttribute {
    /**
     * ORMLite finds, updates and deletes rows by this value.
     */
    @DatabaseField(id = true)
    private String cpu;
    @DatabaseField
    private int sdk;
    @DatabaseField
    private String brand;
    @DatabaseField
    private String model;
    @DatabaseField
    private String systemCore;
    @DatabaseField
    private int density;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSystemCore() {
        return systemCore;
    }

    public void setSystemCore(String systemCore) {
        this.systemCore = systemCore;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public int getDensity() {
        return density;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public int getSdk() {
        return sdk;
    }

    public void setSdk(int sdk) {
        this.sdk = sdk;
    }
}

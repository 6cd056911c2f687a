/*
 * Holds the six attribute objects that describe an archive, and is the object that
 * AbstractDatableFactory saves and loads. Five of its fields are stored whole, each as a row in
 * the table for its own type. The proguard field is instead split into its sub-fields.
 */
package com.renveno.game.archive.db;

import com.renveno.game.archive.attrs.Author;
import com.renveno.game.archive.attrs.EnvAttribute;
import com.renveno.game.archive.attrs.FileAttribute;
import com.renveno.game.archive.attrs.GameAttribute;
import com.renveno.game.archive.attrs.GeneralAttribute;
import com.renveno.game.archive.attrs.ProguardAttribute;

import java.util.HashMap;

public class Configuration {

    @Datable
    private Author author;

    @Datable
    private EnvAttribute envAttribute;

    @Datable
    private FileAttribute fileAttribute;

    @Datable
    private GameAttribute gameAttribute;

    @Datable
    private GeneralAttribute generalAttribute;

    /**
     * On save proguardEntries is a Map, so its entries go to a key/value table named
     * proguardEntries, and the HashMap in dataType is not used. On load, HashMap is used only if
     * the sub-field's declared type is not exactly Map.
     */
    @Datable(dataType = HashMap.class,fields = "proguardEntries")
    private ProguardAttribute proguardAttribute;

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public ProguardAttribute getProguardAttribute() {
        return proguardAttribute;
    }

    public void setProguardAttribute(ProguardAttribute proguardAttribute) {
        this.proguardAttribute = proguardAttribute;
    }

    public GeneralAttribute getGeneralAttribute() {
        return generalAttribute;
    }

    public void setGeneralAttribute(GeneralAttribute generalAttribute) {
        this.generalAttribute = generalAttribute;
    }

    public FileAttribute getFileAttribute() {
        return fileAttribute;
    }

    public void setFileAttribute(FileAttribute fileAttribute) {
        this.fileAttribute = fileAttribute;
    }

    public GameAttribute getGameAttribute() {
        return gameAttribute;
    }

    public void setGameAttribute(GameAttribute gameAttribute) {
        this.gameAttribute = gameAttribute;
    }

    public EnvAttribute getEnvAttribute() {
        return envAttribute;
    }

    public void setEnvAttribute(EnvAttribute envAttribute) {
        this.envAttribute = envAttribute;
    }
    
}

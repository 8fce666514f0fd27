/*
 * Keeps user settings as one shared instance stored as JSON through SettingsManager under
 * STORE_NAME. getInstance loads it on first use and falls back to defaults when nothing is stored;
 * save writes the whole object back.
 */
package com.torvolin.milliomos.util;

import com.torvolin.milliomos.entities.Currency;
import com.torvolin.milliomos.entities.Language;
import com.torvolin.milliomos.entities.Region;

public class Settings {
    public static final String STORE_NAME = "SettingsObject";

    public Currency currency;

    private Language language;
    private Region region;
    public Boolean sound;
    public Boolean isSideOpen;


    private static Settings instance;

    /**
     * SettingsManager.initWithContext must have run before the first call, since loading reads its
     * preferences.
     */
    public static Settings getInstance() {
        if(instance == null) {
            Settings set = SettingsManager.get(STORE_NAME, Settings.class);
            if(set != null) {
                instance = set;
            } else {
                instance = new Settings(true);
            }
        }

        return instance;
    }
    public void save() {
        SettingsManager.store(STORE_NAME, this);
    }

    public Settings() {
    }
    /**
     * Sets defaults whatever the argument: no language or region, sound on, side panel closed.
     */
    public Settings(boolean emptySettings) {
        this.language = null;
        this.region = null;
        this.sound = true;
        this.isSideOpen = false;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    /**
     * Changing the region immediately makes Database reload its questions and currency.
     */
    public void setRegion(Region mRegion) {
        this.region = mRegion;
        Database.getInstance().setQuestions();
        Database.getInstance().setCurrecy();
    }

    public Language getLanguage() {
        return this.language;
    }
    public Region getRegion() {
        return this.region;
    }

    private void loadDictionary() {
    }

}

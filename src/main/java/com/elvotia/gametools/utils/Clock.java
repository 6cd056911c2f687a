package com.elvotia.gametools.utils;

import java.util.Date;

/**
 * The current time, in one place.
 */
public class Clock {

    /**
     * A fresh Date on every call, so a caller that changes it affects no one else.
     */
    public static Date now() {
        return new Date();
    }
}

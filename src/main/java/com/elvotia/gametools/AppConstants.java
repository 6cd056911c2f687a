package com.elvotia.gametools;

/**
 * Constants shared across screens.
 */
public class AppConstants {

    /**
     * The keyword of a search: the query parameter of the mzw://gsvsearch link, and the key under
     * which MainFragment hands the keyword on in a Bundle.
     */
    public static final String SEARCH_KEY = "keyword";
}

/*
 * Reply body of the app type request; gameList stays null if absent.
 */
package com.elvotia.gametools.http.mzw;

import java.util.List;

public class AppTypeResponse {
    public List<AppTypeInfo> gameList;
}

/*
 * Type token that lets Gson parse a JSON array into List<GameDetailsItem>.
 */
package com.elvotia.gametools.http.mzw;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class GameDetailsListType extends TypeToken<List<GameDetailsItem>>{

}

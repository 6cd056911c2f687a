/*
 * Contract for an analytics event: an id plus an attribute map to send.
 */
package com.elvotia.gametools.statistics;

import java.util.Map;

public interface StatEvent {

    public String getEventId();

    public Map getAttributeMap();

}

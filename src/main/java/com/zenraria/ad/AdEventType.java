/*
 * Event type strings carried in bus messages for ad loading and coin awards.
 */
package com.zenraria.ad;

public interface AdEventType {
    String AD_LOAD = "AD_LOAD";
    String GET_COINS_SUCCESS = "GET_COINS_SUCCESS";

}

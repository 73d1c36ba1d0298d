package com.prirato.androidworld;

/**
 * Element type of the trip summary list. It declares no members.
 */
public class MyTripSummaryList {
}

/*
 * Declares an empty public class with no state and no methods.
 */
package com.prirato.androidworld;

public class AccountSettingsController {
}

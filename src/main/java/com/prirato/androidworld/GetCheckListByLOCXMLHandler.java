package com.prirato.androidworld;

/**
 * SAX handler for the checklist look-up by location id; the reply has the same shape as the
 * look-up by coordinates.
 */
public class GetCheckListByLOCXMLHandler extends GetCheckListByLocationXMLHandler {
}

package com.prirato.androidworld;

/**
 * An invalid location named in an upload status reply.
 */
class USLocation extends PALocation {
}

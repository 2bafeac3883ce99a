package com.adobe.marketing.mobile;

/**
 * An event that the Analytics extension holds until its shared states are ready.
 */
class Event {
}

/*
 * Declares an empty class with no members or behavior.
 */
package com.peldetor.fmeeting.app.flutter

class OtherResult

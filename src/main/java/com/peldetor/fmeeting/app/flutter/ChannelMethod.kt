/*
 * Function annotation kept at runtime, carrying a method string for reflection.
 */
package com.peldetor.fmeeting.app.flutter

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class ChannelMethod(val method: String)

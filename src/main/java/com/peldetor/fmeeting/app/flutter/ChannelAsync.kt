/*
 * Function annotation kept at runtime so reflection can detect it.
 */
package com.peldetor.fmeeting.app.flutter

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ChannelAsync

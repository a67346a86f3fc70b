// Stand-in for the Baidu speech recognition SDK (not served; an outside service): only the members this app calls.
package com.baidu.speech.asr;

/**
 * Command and event names of the recognizer.
 */
public class SpeechConstant {
    public static final String ASR_START = "asr.start";
    public static final String ASR_CANCEL = "asr.cancel";
    public static final String CALLBACK_EVENT_ASR_PARTIAL = "asr.partial";
    public static final String CALLBACK_EVENT_ASR_FINISH = "asr.finish";
    public static final String CALLBACK_EVENT_ASR_EXIT = "asr.exit";
}

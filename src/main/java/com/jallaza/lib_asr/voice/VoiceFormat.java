package com.jallaza.lib_asr.voice;

import ffmpeglib.utils.FFmpegKit;

/**
 * Converts voice messages to the input the recognizer takes: raw 16-bit PCM, mono, 16 kHz.
 */
public class VoiceFormat {

    private VoiceFormat() {
    }

    public static void translate(String inPath, String outPath, FFmpegKit.KitInterface kitInterface) {
        String[] commands = {"ffmpeg", "-y", "-i", inPath, "-acodec", "pcm_s16le", "-f", "s16le",
                "-ac", "1", "-ar", "16000", outPath};
        FFmpegKit.execute(commands, kitInterface);
    }
}

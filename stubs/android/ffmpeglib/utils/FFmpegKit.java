// Stand-in for the FFmpeg Android wrapper library ffmpeglib (not served): only the members this app calls.
package ffmpeglib.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Runs an ffmpeg style command line on a worker thread. Only audio conversion to raw 16-bit PCM is
 * done: "-i input ... -ac channels -ar rate output", decoded with the platform's MediaCodec, mixed
 * down to mono when -ac 1, and resampled to -ar. onEnd gets 0 on success and 1 on failure, on the
 * main thread.
 */
public class FFmpegKit {

    public interface KitInterface {
        void onStart();

        void onProgress(int progress);

        void onEnd(int resultCode);
    }

    public static void execute(String[] commands, KitInterface kitInterface) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            main.post(kitInterface::onStart);
            int result;
            try {
                convert(commands, progress -> main.post(() -> kitInterface.onProgress(progress)));
                result = 0;
            } catch (IOException | RuntimeException e) {
                result = 1;
            }
            final int code = result;
            main.post(() -> kitInterface.onEnd(code));
        }, "FFmpegKit").start();
    }

    private interface Progress {
        void on(int percent);
    }

    private static void convert(String[] commands, Progress progress) throws IOException {
        String input = null;
        String output = commands.length > 0 ? commands[commands.length - 1] : null;
        int outChannels = 0;
        int outRate = 0;
        for (int i = 0; i < commands.length - 1; i++) {
            if ("-i".equals(commands[i])) {
                input = commands[i + 1];
            } else if ("-ac".equals(commands[i])) {
                outChannels = Integer.parseInt(commands[i + 1]);
            } else if ("-ar".equals(commands[i])) {
                outRate = Integer.parseInt(commands[i + 1]);
            }
        }
        if (input == null || output == null) {
            throw new IOException("input and output are required");
        }
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(output))) {
            extractor.setDataSource(input);
            int track = -1;
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    format = f;
                    break;
                }
            }
            if (track < 0) {
                throw new IOException("no audio track in " + input);
            }
            extractor.selectTrack(track);
            int inRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int inChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            Resampler resampler = new Resampler(inRate, outRate > 0 ? outRate : inRate, inChannels,
                    outChannels == 1 ? 1 : inChannels, out);

            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(10000);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            if (durationUs > 0) {
                                progress.on((int) (extractor.getSampleTime() * 100 / durationUs));
                            }
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                if (outIndex >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(outIndex);
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    resampler.write(buffer.slice().order(ByteOrder.LITTLE_ENDIAN));
                    codec.releaseOutputBuffer(outIndex, false);
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
            progress.on(100);
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }

    /**
     * Linear-interpolation resampler for interleaved 16-bit PCM that can also mix down to mono.
     */
    private static class Resampler {
        private final double step;
        private final int inChannels;
        private final int outChannels;
        private final OutputStream out;
        private double position;
        private final short[] previous;

        Resampler(int inRate, int outRate, int inChannels, int outChannels, OutputStream out) {
            this.step = inRate / (double) outRate;
            this.inChannels = inChannels;
            this.outChannels = outChannels;
            this.out = out;
            this.previous = new short[inChannels];
        }

        void write(ByteBuffer pcm) throws IOException {
            int frames = pcm.remaining() / 2 / inChannels;
            short[] samples = new short[frames * inChannels];
            pcm.asShortBuffer().get(samples);
            while (position < frames) {
                int index = (int) position;
                double fraction = position - index;
                for (int c = 0; c < outChannels; c++) {
                    double value = 0;
                    int mixed = outChannels == 1 ? inChannels : 1;
                    for (int m = 0; m < mixed; m++) {
                        int channel = outChannels == 1 ? m : c;
                        double a = index == 0 ? previous[channel] : samples[(index - 1) * inChannels + channel];
                        double b = samples[index * inChannels + channel];
                        value += a + (b - a) * fraction;
                    }
                    short sample = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(value / mixed)));
                    out.write(sample & 0xff);
                    out.write((sample >> 8) & 0xff);
                }
                position += step;
            }
            position -= frames;
            if (frames > 0) {
                System.arraycopy(samples, (frames - 1) * inChannels, previous, 0, inChannels);
            }
        }
    }
}

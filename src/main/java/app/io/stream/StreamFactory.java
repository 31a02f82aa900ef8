package app.io.stream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Java interop factory for platform stream wrappers.
 */
public final class StreamFactory {
    /** Delegates the check of {@code error} to {@link JvmStreams}. */
    public static final boolean isAssertionError(AssertionError error) {
        // Pure delegation; this factory holds no state, so every method is a thin static forward.
        return JvmStreams.isAssertionError(error);
    }

    /** Returns a buffered wrapper for writable {@code sink} streams. */
    public static final BufferedByteSink sinkBuffer(ByteSink sink) {
        return StreamBuffers.sinkBuffer(sink);
    }

    /** Returns a writable stream that writes to {@code out}. */
    public static final ByteSink outputSink(OutputStream out) {
        return JvmStreams.outputSink(out);
    }

    /** Returns a writable stream for {@code file} with the default mode. */
    public static final ByteSink fileSink(File file) throws FileNotFoundException {
        // Defaults to overwrite mode: append is false, mask 1 and a null marker are passed to the
        // defaulting overload.
        return fileSinkDefault(file, false, 1, null);
    }

    /** Returns a writable file stream with an explicit append mode. */
    public static final ByteSink fileSinkMode(File file, boolean append) throws FileNotFoundException {
        // Passes append straight through: true writes after existing content, false truncates the
        // file.
        return JvmStreams.fileSink(file, append);
    }

    /** Returns a writable file stream, applying the defaults selected by {@code mask}. */
    public static ByteSink fileSinkDefault(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
        return JvmStreams.fileSinkDefault(file, append, mask, marker);
    }

    /** Returns a writable socket stream. */
    public static final ByteSink socketSink(Socket socket) throws IOException {
        return JvmStreams.socketSink(socket);
    }

    /** Returns a readable stream backed by {@code source}. */
    public static final ByteSource inputSource(InputStream source) {
        return JvmStreams.inputSource(source);
    }

    /** Returns a readable file stream. */
    public static final ByteSource fileSource(File file) {
        return JvmStreams.fileSource(file);
    }

    /** Returns a readable socket stream. */
    public static final ByteSource socketSource(Socket socket) throws IOException {
        return JvmStreams.socketSource(socket);
    }

    /** Returns a buffered wrapper for readable {@code source} streams. */
    public static final BufferedByteSource sourceBuffer(ByteSource source) {
        return StreamBuffers.sourceBuffer(source);
    }
}

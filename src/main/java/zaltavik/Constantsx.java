package zaltavik;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * Holds the protobuf-lite types of zaltavik and is never instantiated.
 */
public final class Constantsx {
    private Constantsx() {
    }

    /**
     * <pre>
     * Response status
     * </pre>
     *
     * Protobuf enum {@code zaltavik.Status}
     */
    public enum Status
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>Success = 0;</code>
         */
        Success(0),
        /**
         * <pre>
         * Security scheme is invalid
         * </pre>
         *
         * <code>InvalidSecScheme = 1;</code>
         */
        InvalidSecScheme(1),
        /**
         * <pre>
         * Proto is invalid
         * </pre>
         *
         * <code>InvalidProto = 2;</code>
         */
        InvalidProto(2),
        /**
         * <pre>
         * Too many sessions not possible
         * </pre>
         *
         * <code>TooManySessions = 3;</code>
         */
        TooManySessions(3),
        /**
         * <pre>
         * Invalid argument
         * </pre>
         *
         * <code>InvalidArgument = 4;</code>
         */
        InvalidArgument(4),
        /**
         * <pre>
         * Internal Error
         * </pre>
         *
         * <code>InternalError = 5;</code>
         */
        InternalError(5),
        /**
         * <pre>
         * Crypto error (if done)
         * </pre>
         *
         * <code>CryptoError = 6;</code>
         */
        CryptoError(6),
        /**
         * <pre>
         * Security Session Mismatch
         * </pre>
         *
         * <code>InvalidSession = 7;</code>
         */
        InvalidSession(7),
        /**
         * Stands for wire numbers outside 0 to 7. Its -1 is never exposed: getNumber throws for it
         * and forNumber never returns it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>Success = 0;</code>
         */
        public static final int Success_VALUE = 0;
        /**
         * <pre>
         * Security scheme is invalid
         * </pre>
         *
         * <code>InvalidSecScheme = 1;</code>
         */
        public static final int InvalidSecScheme_VALUE = 1;
        /**
         * <pre>
         * Proto is invalid
         * </pre>
         *
         * <code>InvalidProto = 2;</code>
         */
        public static final int InvalidProto_VALUE = 2;
        /**
         * <pre>
         * Too many sessions not possible
         * </pre>
         *
         * <code>TooManySessions = 3;</code>
         */
        public static final int TooManySessions_VALUE = 3;
        /**
         * <pre>
         * Invalid argument
         * </pre>
         *
         * <code>InvalidArgument = 4;</code>
         */
        public static final int InvalidArgument_VALUE = 4;
        /**
         * <pre>
         * Internal Error
         * </pre>
         *
         * <code>InternalError = 5;</code>
         */
        public static final int InternalError_VALUE = 5;
        /**
         * <pre>
         * Crypto error (if done)
         * </pre>
         *
         * <code>CryptoError = 6;</code>
         */
        public static final int CryptoError_VALUE = 6;
        /**
         * <pre>
         * Security Session Mismatch
         * </pre>
         *
         * <code>InvalidSession = 7;</code>
         */
        public static final int InvalidSession_VALUE = 7;

        /**
         * Gives the wire number for every constant except UNRECOGNIZED.
         */
        @Override
        public final int getNumber() {
            // This guard stops the -1 of UNRECOGNIZED from being treated as a real wire number.
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Status valueOf(int value) {
            // Gives the same result as forNumber, including null for unknown numbers.
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static Status forNumber(int value) {
            // Each case must match a _VALUE constant. Unknown numbers give null rather than
            // UNRECOGNIZED, so callers must handle null; for example, 8 returns null.
            switch (value) {
                case 0:
                    return Success;
                case 1:
                    return InvalidSecScheme;
                case 2:
                    return InvalidProto;
                case 3:
                    return TooManySessions;
                case 4:
                    return InvalidArgument;
                case 5:
                    return InternalError;
                case 6:
                    return CryptoError;
                case 7:
                    return InvalidSession;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<Status>
        internalGetValueMap() {
            return internalValueMap;
        }

        ;
        /**
         * This is the lookup used by the protobuf runtime. Delegating to forNumber keeps it in
         * step with the switch.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Status> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Status>() {
                    @Override
                    public Status findValueByNumber(int number) {
                        return Status.forNumber(number);
                    }
                };

        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return StatusVerifier.INSTANCE;
        }

        private static final class StatusVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                    new StatusVerifier();

            @Override
            public boolean isInRange(int number) {
                // A number is in range only when forNumber knows it, so both -1 and 8 fail.
                return Status.forNumber(number) != null;
            }
        }

        private final int value;

        /**
         * Stores the wire number that getNumber returns.
         */
        private Status(int value) {
            this.value = value;
        }
    }


    /**
     * Registers nothing, because no extensions are declared here.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}

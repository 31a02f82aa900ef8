package cloud;

public final class Cloud {
    private Cloud() {}
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Protobuf enum {@code cloud.CloudConfigStatus}
     */
    public enum CloudConfigStatus
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * Success = 0;
         */
        Success(0),
        /**
         * InvalidParam = 1;
         */
        InvalidParam(1),
        /**
         * InvalidState = 2;
         */
        InvalidState(2),
        UNRECOGNIZED(-1),
        ;

        /**
         * Success = 0;
         */
        public static final int Success_VALUE = 0;
        /**
         * InvalidParam = 1;
         */
        public static final int InvalidParam_VALUE = 1;
        /**
         * InvalidState = 2;
         */
        public static final int InvalidState_VALUE = 2;


        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static CloudConfigStatus valueOf(int value) {
            return forNumber(value);
        }

        public static CloudConfigStatus forNumber(int value) {
            switch (value) {
                case 0: return Success;
                case 1: return InvalidParam;
                case 2: return InvalidState;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<CloudConfigStatus>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
                CloudConfigStatus> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<CloudConfigStatus>() {
                    public CloudConfigStatus findValueByNumber(int number) {
                        return CloudConfigStatus.forNumber(number);
                    }
                };

        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return CloudConfigStatusVerifier.INSTANCE;
        }

        private static final class CloudConfigStatusVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier
                    INSTANCE = new CloudConfigStatusVerifier();
            public boolean isInRange(int number) {
                return CloudConfigStatus.forNumber(number) != null;
            }
        };

        private final int value;

        private CloudConfigStatus(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:cloud.CloudConfigStatus)
    }

    /**
     * Protobuf enum {@code cloud.CloudConfigMsgType}
     */
    public enum CloudConfigMsgType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * TypeCmdGetSetDetails = 0;
         */
        TypeCmdGetSetDetails(0),
        /**
         * TypeRespGetSetDetails = 1;
         */
        TypeRespGetSetDetails(1),
        UNRECOGNIZED(-1),
        ;

        /**
         * TypeCmdGetSetDetails = 0;
         */
        public static final int TypeCmdGetSetDetails_VALUE = 0;
        /**
         * TypeRespGetSetDetails = 1;
         */
        public static final int TypeRespGetSetDetails_VALUE = 1;


        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static CloudConfigMsgType valueOf(int value) {
            return forNumber(value);
        }

        public static CloudConfigMsgType forNumber(int value) {
            switch (value) {
                case 0: return TypeCmdGetSetDetails;
                case 1: return TypeRespGetSetDetails;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<CloudConfigMsgType>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
                CloudConfigMsgType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<CloudConfigMsgType>() {
                    public CloudConfigMsgType findValueByNumber(int number) {
                        return CloudConfigMsgType.forNumber(number);
                    }
                };

        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return CloudConfigMsgTypeVerifier.INSTANCE;
        }

        private static final class CloudConfigMsgTypeVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier
                    INSTANCE = new CloudConfigMsgTypeVerifier();
            public boolean isInRange(int number) {
                return CloudConfigMsgType.forNumber(number) != null;
            }
        };

        private final int value;

        private CloudConfigMsgType(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:cloud.CloudConfigMsgType)
    }

    /**
     * Protobuf type {@code cloud.CloudConfigPayload}
     */
    public static final class CloudConfigPayload extends
            com.google.protobuf.GeneratedMessageLite<
                    CloudConfigPayload, CloudConfigPayload.Builder> implements
            // @@protoc_insertion_point(message_implements:cloud.CloudConfigPayload)
            CloudConfigPayloadOrBuilder {
        private CloudConfigPayload() {
        }
        private int payloadCase_ = 0;
        private java.lang.Object payload_;

        public enum PayloadCase {
            CMD_GET_SET_DETAILS(10),
            RESP_GET_SET_DETAILS(11),
            PAYLOAD_NOT_SET(0);
            private final int value;
            private PayloadCase(int value) {
                this.value = value;
            }
            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @java.lang.Deprecated
            public static PayloadCase valueOf(int value) {
                return forNumber(value);
            }

            public static PayloadCase forNumber(int value) {
                switch (value) {
                    case 10: return CMD_GET_SET_DETAILS;
                    case 11: return RESP_GET_SET_DETAILS;
                    case 0: return PAYLOAD_NOT_SET;
                    default: return null;
                }
            }
            public int getNumber() {
                return this.value;
            }
        };

        public PayloadCase
        getPayloadCase() {
            return PayloadCase.forNumber(
                    payloadCase_);
        }

        private void clearPayload() {
            payloadCase_ = 0;
            payload_ = null;
        }

        public static final int MSG_FIELD_NUMBER = 1;
        private int msg_;
        /**
         * <pre>
         *CloudConfigMsgType messages
         * </pre>
         *
         * <code>.cloud.CloudConfigMsgType msg = 1;</code>
         * @return The enum numeric value on the wire for msg.
         */
        @java.lang.Override
        public int getMsgValue() {
            return msg_;
        }
        /**
         * <pre>
         *CloudConfigMsgType messages
         * </pre>
         *
         * <code>.cloud.CloudConfigMsgType msg = 1;</code>
         * @return The msg.
         */
        @java.lang.Override
        public CloudConfigMsgType getMsg() {
            CloudConfigMsgType result = CloudConfigMsgType.forNumber(msg_);
            return result == null ? CloudConfigMsgType.UNRECOGNIZED : result;
        }
        /**
         * <pre>
         *CloudConfigMsgType messages
         * </pre>
         *
         * <code>.cloud.CloudConfigMsgType msg = 1;</code>
         * @param value The enum numeric value on the wire for msg to set.
         */
        private void setMsgValue(int value) {
            msg_ = value;
        }
        /**
         * <pre>
         *CloudConfigMsgType messages
         * </pre>
         *
         * <code>.cloud.CloudConfigMsgType msg = 1;</code>
         * @param value The msg to set.
         */
        private void setMsg(CloudConfigMsgType value) {
            msg_ = value.getNumber();

        }
        /**
         * <pre>
         *CloudConfigMsgType messages
         * </pre>
         *
         * <code>.cloud.CloudConfigMsgType msg = 1;</code>
         */
        private void clearMsg() {
            msg_ = 0;
        }

        public static final int CMD_GET_SET_DETAILS_FIELD_NUMBER = 10;
        /**
         * <code>.cloud.CmdGetSetDetails cmdGetSetDetails = 10;</code>
         */
        @java.lang.Override
        public boolean hasCmdGetSetDetails() {
            return payloadCase_ == 10;
        }
        /**
         * <code>.cloud.CmdGetSetDetails cmdGetSetDetails = 10;</code>
         */
        @java.lang.Override
        public cloud.Cloud.CmdGetSetDetails getCmdGetSetDetails() {
            if (payloadCase_ == 10) {
                return (cloud.Cloud.CmdGetSetDetails) payload_;
            }
            return cloud.Cloud.CmdGetSetDetails.getDefaultInstance();
        }
        /**
         * <code>.cloud.CmdGetSetDetails cmdGetSetDetails = 10;</code>
         */
        private void setCmdGetSetDetails(cloud.Cloud.CmdGetSetDetails value) {
            value.getClass();
            payload_ = value;
            payloadCase_ = 10;
        }

        /**
         * <code>.cloud.CmdGetSetDetails cmdGetSetDetails = 10;</code>
         */
        private void mergeCmdGetSetDetails(cloud.Cloud.CmdGetSetDetails value) {
            value.getClass();
            if (payloadCase_ == 10 &&
                    payload_ != cloud.Cloud.CmdGetSetDetails.getDefaultInstance()) {
                payload_ = cloud.Cloud.CmdGetSetDetails.newBuilder((cloud.Cloud.CmdGetSetDetails) payload_)
                        .mergeFrom(value).buildPartial();
            } else {
                payload_ = value;
            }
            payloadCase_ = 10;
        }
        /**
         * <code>.cloud.CmdGetSetDetails cmdGetSetDetails = 10;</code>
         */
        private void clearCmdGetSetDetails() {
            if (payloadCase_ == 10) {
                payloadCase_ = 0;
                payload_ = null;
            }
        }

        public static final int RESP_GET_SET_DETAILS_FIELD_NUMBER = 11;
        /**
         * <pre>
         * Response for the above GetSetDetails request.
         * </pre>
         *
         * <code>.cloud.RespGetSetDetails respGetSetDetails = 11;</code>
         */
        @java.lang.Override
        public boolean hasRespGetSetDetails() {
            return payloadCase_ == 11;
        }
        /**
         * <pre>
         * Response for the above GetSetDetails request.
         * </pre>
         *
         * <code>.cloud.RespGetSetDetails respGetSetDetails = 11;</code>
         */
        @java.lang.Override
        public cloud.Cloud.RespGetSetDetails getRespGetSetDetails() {
            if (payloadCase_ == 11) {
                return (cloud.Cloud.RespGetSetDetails) payload_;
            }
            return cloud.Cloud.RespGetSetDetails.getDefaultInstance();
        }
        /**
         * <pre>
         * Response for the above GetSetDetails request.
         * </pre>
         *
         * <code>.cloud.RespGetSetDetails respGetSetDetails = 11;</code>
         */
        private void setRespGetSetDetails(cloud.Cloud.RespGetSetDetails value) {
            value.getClass();
            payload_ = value;
            payloadCase_ = 11;
        }

        /**
         * <pre>
         * Response for the above GetSetDetails request.
         * </pre>
         *
         * <code>.cloud.RespGetSetDetails respGetSetDetails = 11;</code>
         */
        private void mergeRespGetSetDetails(cloud.Cloud.RespGetSetDetails value) {
            value.getClass();
            if (payloadCase_ == 11 &&
                    payload_ != cloud.Cloud.RespGetSetDetails.getDefaultInstance()) {
                payload_ = cloud.Cloud.RespGetSetDetails.newBuilder((cloud.Cloud.RespGetSetDetails) payload_)
                        .mergeFrom(value).buildPartial();
            } else {
                payload_ = value;
            }
            payloadCase_ = 11;
        }
        /**
         * <pre>
         * Response for the above GetSetDetails request.
         * </pre>
         *
         * <code>.cloud.RespGetSetDetails respGetSetDetails = 11;</code>
         */
        private void clearRespGetSetDetails() {
            if (payloadCase_ == 11) {
                payloadCase_ = 0;
                payload_ = null;
            }
        }

        public static cloud.Cloud.CloudConfigPayload parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static cloud.Cloud.CloudConfigPayload parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static cloud.Cloud.CloudConfigPayload parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static cloud.Cloud.CloudConfigPayload parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static cloud.Cloud.CloudConfigPayload parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static cloud.Cloud.CloudConfigPayload parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static cloud.Cloud.CloudConfigPayload parseFrom(java.io.InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static cloud.Cloud.CloudConfigPayload parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static cloud.Cloud.CloudConfigPayload parseDelimitedFrom(java.io.InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static cloud.Cloud.CloudConfigPayload parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static cloud.Cloud.CloudConfigPayload parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static cloud.Cloud.CloudConfigPayload parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(cloud.Cloud.CloudConfigPayload prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code cloud.CloudConfigPayload}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        cloud.Cloud.CloudConfigPayload, Builder> implements
                // @@protoc_insertion_point(builder_implements:cloud.CloudConfigPayload)
                cloud.Cloud.CloudConfigPayloadOrBuilder {
            // Construct using cloud.Cloud.CloudConfigPayload.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @java.lang.Override
            public PayloadCase
            getPayloadCase() {
                return instance.getPayloadCase();
            }

            public Builder clearPayload() {
                copyOnWrite();
                instance.clearPayload();
                return this;
            }


            /**
             * <pre>
             *CloudConfigMsgType messages
             * </pre>
             *
             * <code>.cloud.CloudConfigMsgType msg = 1;</code>
             * @return The enum numeric value on the wire for msg.
             */
            @java.lang.Override
            public int getMsgValue() {
                return instance.getMsgValue();
            }
            /**
             * <pre>
             *CloudConfigMsgType messages
             * </pre>
             *
             * <code>.cloud.CloudConfigMsgType msg = 1;</code>
             * @param value The enum numeric value on the wire for msg to set.
             * @return This builder for chaining.
             */
            public Builder setMsgValue(int value) {
                copyOnWrite();
                instance.setMsgValue(value);
                return this;
            }
            /**
             * <pre>
             *CloudConfigMsgType messages
             * </pre>
             *
             * <code>.cloud.CloudConfigMsgType msg = 1;</code>
             * @return The msg.
             */
            @java.lang.Override
            public CloudConfigMsgType getMsg() {
                return instance.getMsg();
            }
            /**
             * <pre>
             *CloudConfigMsgType messages
             * </pre>
             *
             * <code>.cloud.CloudConfigMsgType msg = 1;</code>
             * @param value The msg to set.
             * @return This builder for chaining.
             */
            public Builder setMsg(CloudConfigMsgType value) {
                copyOnWrite();
                instance.setMsg(value);
                return this;
            }
            /**
             * <pre>
             *CloudConfigMsgType messages
             * </pre>
             *
             * <code>.cloud.CloudConfigMsgType msg = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearMsg() {
                copyOnWrite();
                instance.clearMsg();
                return this;
            }

            /**
             * <code>.cloud.CmdGetSetDetails cmdGetSetDetails = 10;</code>
             */
            @java.lang.Override
            public boolean hasCmdGetSetDetails() {
                return instance.hasCmdGetSetDetails();
            }
            /**
             * <code>.cloud.CmdGetSetDetails cmdGetSetDetails = 10;</code>
             */
            @java.lang.Override
            public cloud.Cloud.CmdGetSetDetails getCmdGetSetDetails() {
                return instance.getCmdGetSetDetails();
            }
            /**
             * <code>.cloud.CmdGetSetDetails cmdGetSetDetails = 10;</code>
             */
            public Builder setCmdGetSetDetails(cloud.Cloud.CmdGetSetDetails value) {
                copyOnWrite();
                instance.setCmdGetSetDetails(value);
                return this;
            }
            /**
             * <code>.cloud.CmdGetSetDetails cmdGetSetDetails = 10;</code>
             */
            public Builder setCmdGetSetDetails(
                    cloud.Cloud.CmdGetSetDetails.Builder builderForValue) {
                copyOnWrite();
                instance.setCmdGetSetDetails(builderForValue.build());
                return this;
            }
            /**
             * <code>.cloud.CmdGetSetDetails cmdGetSetDetails = 10;</code>
             */
            public Builder mergeCmdGetSetDetails(cloud.Cloud.CmdGetSetDetails value) {
                copyOnWrite();
                instance.mergeCmdGetSetDetails(value);
                return this;
            }
            /**
             * <code>.cloud.CmdGetSetDetails cmdGetSetDetails = 10;</code>
             */
            public Builder clearCmdGetSetDetails() {
                copyOnWrite();
                instance.clearCmdGetSetDetails();
                return this;
            }

            /**
             * <pre>
             * Response for the above GetSetDetails request.
             * </pre>
             *
             * <code>.cloud.RespGetSetDetails respGetSetDetails = 11;</code>
             */
            @java.lang.Override
            public boolean hasRespGetSetDetails() {
                return instance.hasRespGetSetDetails();
            }
            /**
             * <pre>
             * Response for the above GetSetDetails request.
             * </pre>
             *
             * <code>.cloud.RespGetSetDetails respGetSetDetails = 11;</code>
             */
            @java.lang.Override
            public cloud.Cloud.RespGetSetDetails getRespGetSetDetails() {
                return instance.getRespGetSetDetails();
            }
            /**
             * <pre>
             * Response for the above GetSetDetails request.
             * </pre>
             *
             * <code>.cloud.RespGetSetDetails respGetSetDetails = 11;</code>
             */
            public Builder setRespGetSetDetails(cloud.Cloud.RespGetSetDetails value) {
                copyOnWrite();
                instance.setRespGetSetDetails(value);
                return this;
            }
            /**
             * <pre>
             * Response for the above GetSetDetails request.
             * </pre>
             *
             * <code>.cloud.RespGetSetDetails respGetSetDetails = 11;</code>
             */
            public Builder setRespGetSetDetails(
                    cloud.Cloud.RespGetSetDetails.Builder builderForValue) {
                copyOnWrite();
                instance.setRespGetSetDetails(builderForValue.build());
                return this;
            }
            /**
             * <pre>
             * Response for the above GetSetDetails request.
             * </pre>
             *
             * <code>.cloud.RespGetSetDetails respGetSetDetails = 11;</code>
             */
            public Builder mergeRespGetSetDetails(cloud.Cloud.RespGetSetDetails value) {
                copyOnWrite();
                instance.mergeRespGetSetDetails(value);
                return this;
            }
            /**
             * <pre>
             * Response for the above GetSetDetails request.
             * </pre>
             *
             * <code>.cloud.RespGetSetDetails respGetSetDetails = 11;</code>
             */
            public Builder clearRespGetSetDetails() {
                copyOnWrite();
                instance.clearRespGetSetDetails();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:cloud.CloudConfigPayload)
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new cloud.Cloud.CloudConfigPayload();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "payload_",
                            "payloadCase_",
                            "msg_",
                            cloud.Cloud.CmdGetSetDetails.class,
                            cloud.Cloud.RespGetSetDetails.class,
                    };
                    java.lang.String info =
                            "\u0000\u0003\u0001\u0000\u0001\u000b\u0003\u0000\u0000\u0000\u0001\f\n<\u0000\u000b" +
                                    "<\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<cloud.Cloud.CloudConfigPayload> parser = PARSER;
                    if (parser == null) {
                        synchronized (cloud.Cloud.CloudConfigPayload.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<cloud.Cloud.CloudConfigPayload>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        // @@protoc_insertion_point(class_scope:cloud.CloudConfigPayload)
        private static final cloud.Cloud.CloudConfigPayload DEFAULT_INSTANCE;
        static {
            CloudConfigPayload defaultInstance = new CloudConfigPayload();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    CloudConfigPayload.class, defaultInstance);
        }

        public static cloud.Cloud.CloudConfigPayload getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<CloudConfigPayload> PARSER;

        public static com.google.protobuf.Parser<CloudConfigPayload> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface CloudConfigPayloadOrBuilder extends
            // @@protoc_insertion_point(interface_extends:cloud.CloudConfigPayload)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <pre>
         *CloudConfigMsgType messages
         * </pre>
         *
         * <code>.cloud.CloudConfigMsgType msg = 1;</code>
         * @return The enum numeric value on the wire for msg.
         */
        int getMsgValue();
        /**
         * <pre>
         *CloudConfigMsgType messages
         * </pre>
         *
         * <code>.cloud.CloudConfigMsgType msg = 1;</code>
         * @return The msg.
         */
        CloudConfigMsgType getMsg();

        /**
         * <code>.cloud.CmdGetSetDetails cmdGetSetDetails = 10;</code>
         */
        boolean hasCmdGetSetDetails();
        /**
         * <code>.cloud.CmdGetSetDetails cmdGetSetDetails = 10;</code>
         */
        cloud.Cloud.CmdGetSetDetails getCmdGetSetDetails();

        /**
         * <pre>
         * Response for the above GetSetDetails request.
         * </pre>
         *
         * <code>.cloud.RespGetSetDetails respGetSetDetails = 11;</code>
         */
        boolean hasRespGetSetDetails();
        /**
         * <pre>
         * Response for the above GetSetDetails request.
         * </pre>
         *
         * <code>.cloud.RespGetSetDetails respGetSetDetails = 11;</code>
         */
        cloud.Cloud.RespGetSetDetails getRespGetSetDetails();

        public cloud.Cloud.CloudConfigPayload.PayloadCase getPayloadCase();
    }

    /**
     * Protobuf type {@code cloud.RespGetSetDetails}
     */
    public static final class RespGetSetDetails extends
            com.google.protobuf.GeneratedMessageLite<
                    RespGetSetDetails, RespGetSetDetails.Builder> implements
            // @@protoc_insertion_point(message_implements:cloud.RespGetSetDetails)
            RespGetSetDetailsOrBuilder {
        private RespGetSetDetails() {
            deviceSecret_ = "";
        }
        public static final int STATUS_FIELD_NUMBER = 1;
        private int status_;
        /**
         * <pre>
         * Response status
         * </pre>
         *
         * <code>.cloud.CloudConfigStatus status = 1;</code>
         * @return The enum numeric value on the wire for status.
         */
        @java.lang.Override
        public int getStatusValue() {
            return status_;
        }
        /**
         * <pre>
         * Response status
         * </pre>
         *
         * <code>.cloud.CloudConfigStatus status = 1;</code>
         * @return The status.
         */
        @java.lang.Override
        public CloudConfigStatus getStatus() {
            CloudConfigStatus result = CloudConfigStatus.forNumber(status_);
            return result == null ? CloudConfigStatus.UNRECOGNIZED : result;
        }
        /**
         * <pre>
         * Response status
         * </pre>
         *
         * <code>.cloud.CloudConfigStatus status = 1;</code>
         * @param value The enum numeric value on the wire for status to set.
         */
        private void setStatusValue(int value) {
            status_ = value;
        }
        /**
         * <pre>
         * Response status
         * </pre>
         *
         * <code>.cloud.CloudConfigStatus status = 1;</code>
         * @param value The status to set.
         */
        private void setStatus(CloudConfigStatus value) {
            status_ = value.getNumber();

        }
        /**
         * <pre>
         * Response status
         * </pre>
         *
         * <code>.cloud.CloudConfigStatus status = 1;</code>
         */
        private void clearStatus() {
            status_ = 0;
        }

        public static final int DEVICESECRET_FIELD_NUMBER = 2;
        private java.lang.String deviceSecret_;
        /**
         * <pre>
         * Device secret
         * </pre>
         *
         * <code>string deviceSecret = 2;</code>
         * @return The deviceSecret.
         */
        @java.lang.Override
        public java.lang.String getDeviceSecret() {
            return deviceSecret_;
        }
        /**
         * <pre>
         * Device secret
         * </pre>
         *
         * <code>string deviceSecret = 2;</code>
         * @return The bytes for deviceSecret.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getDeviceSecretBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(deviceSecret_);
        }
        /**
         * <pre>
         * Device secret
         * </pre>
         *
         * <code>string deviceSecret = 2;</code>
         * @param value The deviceSecret to set.
         */
        private void setDeviceSecret(
                java.lang.String value) {
            value.getClass();
            deviceSecret_ = value;
        }
        /**
         * <pre>
         * Device secret
         * </pre>
         *
         * <code>string deviceSecret = 2;</code>
         */
        private void clearDeviceSecret() {

            deviceSecret_ = getDefaultInstance().getDeviceSecret();
        }
        /**
         * <pre>
         * Device secret
         * </pre>
         *
         * <code>string deviceSecret = 2;</code>
         * @param value The bytes for deviceSecret to set.
         */
        private void setDeviceSecretBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            deviceSecret_ = value.toStringUtf8();

        }

        public static cloud.Cloud.RespGetSetDetails parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static cloud.Cloud.RespGetSetDetails parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static cloud.Cloud.RespGetSetDetails parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static cloud.Cloud.RespGetSetDetails parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static cloud.Cloud.RespGetSetDetails parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static cloud.Cloud.RespGetSetDetails parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static cloud.Cloud.RespGetSetDetails parseFrom(java.io.InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static cloud.Cloud.RespGetSetDetails parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static cloud.Cloud.RespGetSetDetails parseDelimitedFrom(java.io.InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static cloud.Cloud.RespGetSetDetails parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static cloud.Cloud.RespGetSetDetails parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static cloud.Cloud.RespGetSetDetails parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(cloud.Cloud.RespGetSetDetails prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code cloud.RespGetSetDetails}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        cloud.Cloud.RespGetSetDetails, Builder> implements
                // @@protoc_insertion_point(builder_implements:cloud.RespGetSetDetails)
                cloud.Cloud.RespGetSetDetailsOrBuilder {
            // Construct using cloud.Cloud.RespGetSetDetails.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * Response status
             * </pre>
             *
             * <code>.cloud.CloudConfigStatus status = 1;</code>
             * @return The enum numeric value on the wire for status.
             */
            @java.lang.Override
            public int getStatusValue() {
                return instance.getStatusValue();
            }
            /**
             * <pre>
             * Response status
             * </pre>
             *
             * <code>.cloud.CloudConfigStatus status = 1;</code>
             * @param value The enum numeric value on the wire for status to set.
             * @return This builder for chaining.
             */
            public Builder setStatusValue(int value) {
                copyOnWrite();
                instance.setStatusValue(value);
                return this;
            }
            /**
             * <pre>
             * Response status
             * </pre>
             *
             * <code>.cloud.CloudConfigStatus status = 1;</code>
             * @return The status.
             */
            @java.lang.Override
            public CloudConfigStatus getStatus() {
                return instance.getStatus();
            }
            /**
             * <pre>
             * Response status
             * </pre>
             *
             * <code>.cloud.CloudConfigStatus status = 1;</code>
             * @param value The status to set.
             * @return This builder for chaining.
             */
            public Builder setStatus(CloudConfigStatus value) {
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }
            /**
             * <pre>
             * Response status
             * </pre>
             *
             * <code>.cloud.CloudConfigStatus status = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearStatus() {
                copyOnWrite();
                instance.clearStatus();
                return this;
            }

            /**
             * <pre>
             * Device secret
             * </pre>
             *
             * <code>string deviceSecret = 2;</code>
             * @return The deviceSecret.
             */
            @java.lang.Override
            public java.lang.String getDeviceSecret() {
                return instance.getDeviceSecret();
            }
            /**
             * <pre>
             * Device secret
             * </pre>
             *
             * <code>string deviceSecret = 2;</code>
             * @return The bytes for deviceSecret.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getDeviceSecretBytes() {
                return instance.getDeviceSecretBytes();
            }
            /**
             * <pre>
             * Device secret
             * </pre>
             *
             * <code>string deviceSecret = 2;</code>
             * @param value The deviceSecret to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceSecret(
                    java.lang.String value) {
                copyOnWrite();
                instance.setDeviceSecret(value);
                return this;
            }
            /**
             * <pre>
             * Device secret
             * </pre>
             *
             * <code>string deviceSecret = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearDeviceSecret() {
                copyOnWrite();
                instance.clearDeviceSecret();
                return this;
            }
            /**
             * <pre>
             * Device secret
             * </pre>
             *
             * <code>string deviceSecret = 2;</code>
             * @param value The bytes for deviceSecret to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceSecretBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setDeviceSecretBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:cloud.RespGetSetDetails)
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new cloud.Cloud.RespGetSetDetails();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "status_",
                            "deviceSecret_",
                    };
                    java.lang.String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<cloud.Cloud.RespGetSetDetails> parser = PARSER;
                    if (parser == null) {
                        synchronized (cloud.Cloud.RespGetSetDetails.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<cloud.Cloud.RespGetSetDetails>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        // @@protoc_insertion_point(class_scope:cloud.RespGetSetDetails)
        private static final cloud.Cloud.RespGetSetDetails DEFAULT_INSTANCE;
        static {
            RespGetSetDetails defaultInstance = new RespGetSetDetails();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    RespGetSetDetails.class, defaultInstance);
        }

        public static cloud.Cloud.RespGetSetDetails getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<RespGetSetDetails> PARSER;

        public static com.google.protobuf.Parser<RespGetSetDetails> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface RespGetSetDetailsOrBuilder extends
            // @@protoc_insertion_point(interface_extends:cloud.RespGetSetDetails)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <pre>
         * Response status
         * </pre>
         *
         * <code>.cloud.CloudConfigStatus status = 1;</code>
         * @return The enum numeric value on the wire for status.
         */
        int getStatusValue();
        /**
         * <pre>
         * Response status
         * </pre>
         *
         * <code>.cloud.CloudConfigStatus status = 1;</code>
         * @return The status.
         */
        CloudConfigStatus getStatus();

        /**
         * <pre>
         * Device secret
         * </pre>
         *
         * <code>string deviceSecret = 2;</code>
         * @return The deviceSecret.
         */
        java.lang.String getDeviceSecret();
        /**
         * <pre>
         * Device secret
         * </pre>
         *
         * <code>string deviceSecret = 2;</code>
         * @return The bytes for deviceSecret.
         */
        com.google.protobuf.ByteString
        getDeviceSecretBytes();
    }

    /**
     * Protobuf type {@code cloud.CmdGetSetDetails}
     */
    public static final class CmdGetSetDetails extends
            com.google.protobuf.GeneratedMessageLite<
                    CmdGetSetDetails, CmdGetSetDetails.Builder> implements
            // @@protoc_insertion_point(message_implements:cloud.CmdGetSetDetails)
            CmdGetSetDetailsOrBuilder {
        private CmdGetSetDetails() {
            userID_ = "";
            secretKey_ = "";
        }
        public static final int USERID_FIELD_NUMBER = 1;
        private java.lang.String userID_;
        /**
         * <pre>
         * User id
         * </pre>
         *
         * <code>string userID = 1;</code>
         * @return The userID.
         */
        @java.lang.Override
        public java.lang.String getUserID() {
            return userID_;
        }
        /**
         * <pre>
         * User id
         * </pre>
         *
         * <code>string userID = 1;</code>
         * @return The bytes for userID.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getUserIDBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(userID_);
        }
        /**
         * <pre>
         * User id
         * </pre>
         *
         * <code>string userID = 1;</code>
         * @param value The userID to set.
         */
        private void setUserID(
                java.lang.String value) {
            value.getClass();
            userID_ = value;
        }
        /**
         * <pre>
         * User id
         * </pre>
         *
         * <code>string userID = 1;</code>
         */
        private void clearUserID() {

            userID_ = getDefaultInstance().getUserID();
        }
        /**
         * <pre>
         * User id
         * </pre>
         *
         * <code>string userID = 1;</code>
         * @param value The bytes for userID to set.
         */
        private void setUserIDBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            userID_ = value.toStringUtf8();

        }

        public static final int SECRETKEY_FIELD_NUMBER = 2;
        private java.lang.String secretKey_;
        /**
         * <pre>
         * Secret key
         * </pre>
         *
         * <code>string secretKey = 2;</code>
         * @return The secretKey.
         */
        @java.lang.Override
        public java.lang.String getSecretKey() {
            return secretKey_;
        }
        /**
         * <pre>
         * Secret key
         * </pre>
         *
         * <code>string secretKey = 2;</code>
         * @return The bytes for secretKey.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getSecretKeyBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(secretKey_);
        }
        /**
         * <pre>
         * Secret key
         * </pre>
         *
         * <code>string secretKey = 2;</code>
         * @param value The secretKey to set.
         */
        private void setSecretKey(
                java.lang.String value) {
            value.getClass();
            secretKey_ = value;
        }
        /**
         * <pre>
         * Secret key
         * </pre>
         *
         * <code>string secretKey = 2;</code>
         */
        private void clearSecretKey() {

            secretKey_ = getDefaultInstance().getSecretKey();
        }
        /**
         * <pre>
         * Secret key
         * </pre>
         *
         * <code>string secretKey = 2;</code>
         * @param value The bytes for secretKey to set.
         */
        private void setSecretKeyBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            secretKey_ = value.toStringUtf8();

        }

        public static cloud.Cloud.CmdGetSetDetails parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static cloud.Cloud.CmdGetSetDetails parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static cloud.Cloud.CmdGetSetDetails parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static cloud.Cloud.CmdGetSetDetails parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static cloud.Cloud.CmdGetSetDetails parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static cloud.Cloud.CmdGetSetDetails parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static cloud.Cloud.CmdGetSetDetails parseFrom(java.io.InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static cloud.Cloud.CmdGetSetDetails parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static cloud.Cloud.CmdGetSetDetails parseDelimitedFrom(java.io.InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static cloud.Cloud.CmdGetSetDetails parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static cloud.Cloud.CmdGetSetDetails parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static cloud.Cloud.CmdGetSetDetails parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(cloud.Cloud.CmdGetSetDetails prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code cloud.CmdGetSetDetails}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        cloud.Cloud.CmdGetSetDetails, Builder> implements
                // @@protoc_insertion_point(builder_implements:cloud.CmdGetSetDetails)
                cloud.Cloud.CmdGetSetDetailsOrBuilder {
            // Construct using cloud.Cloud.CmdGetSetDetails.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * User id
             * </pre>
             *
             * <code>string userID = 1;</code>
             * @return The userID.
             */
            @java.lang.Override
            public java.lang.String getUserID() {
                return instance.getUserID();
            }
            /**
             * <pre>
             * User id
             * </pre>
             *
             * <code>string userID = 1;</code>
             * @return The bytes for userID.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getUserIDBytes() {
                return instance.getUserIDBytes();
            }
            /**
             * <pre>
             * User id
             * </pre>
             *
             * <code>string userID = 1;</code>
             * @param value The userID to set.
             * @return This builder for chaining.
             */
            public Builder setUserID(
                    java.lang.String value) {
                copyOnWrite();
                instance.setUserID(value);
                return this;
            }
            /**
             * <pre>
             * User id
             * </pre>
             *
             * <code>string userID = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearUserID() {
                copyOnWrite();
                instance.clearUserID();
                return this;
            }
            /**
             * <pre>
             * User id
             * </pre>
             *
             * <code>string userID = 1;</code>
             * @param value The bytes for userID to set.
             * @return This builder for chaining.
             */
            public Builder setUserIDBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setUserIDBytes(value);
                return this;
            }

            /**
             * <pre>
             * Secret key
             * </pre>
             *
             * <code>string secretKey = 2;</code>
             * @return The secretKey.
             */
            @java.lang.Override
            public java.lang.String getSecretKey() {
                return instance.getSecretKey();
            }
            /**
             * <pre>
             * Secret key
             * </pre>
             *
             * <code>string secretKey = 2;</code>
             * @return The bytes for secretKey.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getSecretKeyBytes() {
                return instance.getSecretKeyBytes();
            }
            /**
             * <pre>
             * Secret key
             * </pre>
             *
             * <code>string secretKey = 2;</code>
             * @param value The secretKey to set.
             * @return This builder for chaining.
             */
            public Builder setSecretKey(
                    java.lang.String value) {
                copyOnWrite();
                instance.setSecretKey(value);
                return this;
            }
            /**
             * <pre>
             * Secret key
             * </pre>
             *
             * <code>string secretKey = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearSecretKey() {
                copyOnWrite();
                instance.clearSecretKey();
                return this;
            }
            /**
             * <pre>
             * Secret key
             * </pre>
             *
             * <code>string secretKey = 2;</code>
             * @param value The bytes for secretKey to set.
             * @return This builder for chaining.
             */
            public Builder setSecretKeyBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSecretKeyBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:cloud.CmdGetSetDetails)
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new cloud.Cloud.CmdGetSetDetails();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "userID_",
                            "secretKey_",
                    };
                    java.lang.String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<cloud.Cloud.CmdGetSetDetails> parser = PARSER;
                    if (parser == null) {
                        synchronized (cloud.Cloud.CmdGetSetDetails.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<cloud.Cloud.CmdGetSetDetails>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        // @@protoc_insertion_point(class_scope:cloud.CmdGetSetDetails)
        private static final cloud.Cloud.CmdGetSetDetails DEFAULT_INSTANCE;
        static {
            CmdGetSetDetails defaultInstance = new CmdGetSetDetails();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    CmdGetSetDetails.class, defaultInstance);
        }

        public static cloud.Cloud.CmdGetSetDetails getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<CmdGetSetDetails> PARSER;

        public static com.google.protobuf.Parser<CmdGetSetDetails> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface CmdGetSetDetailsOrBuilder extends
            // @@protoc_insertion_point(interface_extends:cloud.CmdGetSetDetails)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <pre>
         * User id
         * </pre>
         *
         * <code>string userID = 1;</code>
         * @return The userID.
         */
        java.lang.String getUserID();
        /**
         * <pre>
         * User id
         * </pre>
         *
         * <code>string userID = 1;</code>
         * @return The bytes for userID.
         */
        com.google.protobuf.ByteString
        getUserIDBytes();

        /**
         * <pre>
         * Secret key
         * </pre>
         *
         * <code>string secretKey = 2;</code>
         * @return The secretKey.
         */
        java.lang.String getSecretKey();
        /**
         * <pre>
         * Secret key
         * </pre>
         *
         * <code>string secretKey = 2;</code>
         * @return The bytes for secretKey.
         */
        com.google.protobuf.ByteString
        getSecretKeyBytes();
    }

    // @@protoc_insertion_point(outer_class_scope)
}

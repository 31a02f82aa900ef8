package fenvelio;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class EspRmakerClaim {
    private EspRmakerClaim() {}

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public interface PayloadBufOrBuilder extends MessageLiteOrBuilder {
        int getOffset();

        ByteString getPayload();

        int getTotalLen();
    }

    public interface RMakerClaimPayloadOrBuilder extends MessageLiteOrBuilder {
        PayloadBuf getCmdPayload();

        RMakerClaimMsgType getMsg();

        int getMsgValue();

        RMakerClaimPayload.PayloadCase getPayloadCase();

        RespPayload getRespPayload();

        boolean hasCmdPayload();

        boolean hasRespPayload();
    }

    public interface RespPayloadOrBuilder extends MessageLiteOrBuilder {
        PayloadBuf getBuf();

        RMakerClaimStatus getStatus();

        int getStatusValue();

        boolean hasBuf();
    }

    public enum RMakerClaimMsgType implements Internal.EnumLite {
        TypeCmdClaimStart(0),
        TypeRespClaimStart(1),
        TypeCmdClaimInit(2),
        TypeRespClaimInit(3),
        TypeCmdClaimVerify(4),
        TypeRespClaimVerify(5),
        TypeCmdClaimAbort(6),
        TypeRespClaimAbort(7),
        UNRECOGNIZED(-1);
        
        public static final int TypeCmdClaimAbort_VALUE = 6;
        public static final int TypeCmdClaimInit_VALUE = 2;
        public static final int TypeCmdClaimStart_VALUE = 0;
        public static final int TypeCmdClaimVerify_VALUE = 4;
        public static final int TypeRespClaimAbort_VALUE = 7;
        public static final int TypeRespClaimInit_VALUE = 3;
        public static final int TypeRespClaimStart_VALUE = 1;
        public static final int TypeRespClaimVerify_VALUE = 5;
        private static final Internal.EnumLiteMap<RMakerClaimMsgType> internalValueMap = new Internal.EnumLiteMap<RMakerClaimMsgType>() {
            @Override
            public RMakerClaimMsgType findValueByNumber(int number) {
                return RMakerClaimMsgType.forNumber(number);
            }
        };
        private final int value;

        private RMakerClaimMsgType(int value) {
            this.value = value;
        }

        public static RMakerClaimMsgType forNumber(int value) {
            switch (value) {
                case 0:
                    return TypeCmdClaimStart;
                case 1:
                    return TypeRespClaimStart;
                case 2:
                    return TypeCmdClaimInit;
                case 3:
                    return TypeRespClaimInit;
                case 4:
                    return TypeCmdClaimVerify;
                case 5:
                    return TypeRespClaimVerify;
                case 6:
                    return TypeCmdClaimAbort;
                case 7:
                    return TypeRespClaimAbort;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<RMakerClaimMsgType> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return RMakerClaimMsgTypeVerifier.INSTANCE;
        }

        private static final class RMakerClaimMsgTypeVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new RMakerClaimMsgTypeVerifier();

            private RMakerClaimMsgTypeVerifier() {
            }

            @Override
            public boolean isInRange(int number) {
                return RMakerClaimMsgType.forNumber(number) != null;
            }
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static RMakerClaimMsgType valueOf(int value) {
            return forNumber(value);
        }
    }

    public enum RMakerClaimStatus implements Internal.EnumLite {
        Success(0),
        Fail(1),
        InvalidParam(2),
        InvalidState(3),
        NoMemory(4),
        UNRECOGNIZED(-1);
        
        public static final int Fail_VALUE = 1;
        public static final int InvalidParam_VALUE = 2;
        public static final int InvalidState_VALUE = 3;
        public static final int NoMemory_VALUE = 4;
        public static final int Success_VALUE = 0;
        private static final Internal.EnumLiteMap<RMakerClaimStatus> internalValueMap = new Internal.EnumLiteMap<RMakerClaimStatus>() {
            @Override
            public RMakerClaimStatus findValueByNumber(int number) {
                return RMakerClaimStatus.forNumber(number);
            }
        };
        private final int value;

        private RMakerClaimStatus(int value) {
            this.value = value;
        }

        public static RMakerClaimStatus forNumber(int value) {
            if (value == 0) {
                return Success;
            }
            if (value == 1) {
                return Fail;
            }
            if (value == 2) {
                return InvalidParam;
            }
            if (value == 3) {
                return InvalidState;
            }
            if (value != 4) {
                return null;
            }
            return NoMemory;
        }

        public static Internal.EnumLiteMap<RMakerClaimStatus> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return RMakerClaimStatusVerifier.INSTANCE;
        }

        private static final class RMakerClaimStatusVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new RMakerClaimStatusVerifier();

            private RMakerClaimStatusVerifier() {
            }

            @Override
            public boolean isInRange(int number) {
                return RMakerClaimStatus.forNumber(number) != null;
            }
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static RMakerClaimStatus valueOf(int value) {
            return forNumber(value);
        }
    }

    public static final class PayloadBuf extends GeneratedMessageLite<PayloadBuf, PayloadBuf.Builder> implements PayloadBufOrBuilder {
        private static final PayloadBuf DEFAULT_INSTANCE = new PayloadBuf();
        public static final int OFFSET_FIELD_NUMBER = 1;
        private static volatile Parser<PayloadBuf> PARSER = null;
        public static final int PAYLOAD_FIELD_NUMBER = 2;
        public static final int TOTALLEN_FIELD_NUMBER = 3;
        private int offset_;
        private ByteString payload_ = ByteString.EMPTY;
        private int totalLen_;

        static {
            GeneratedMessageLite.registerDefaultInstance(PayloadBuf.class, DEFAULT_INSTANCE);
        }

        private PayloadBuf() {
        }

        @Override
        public int getOffset() {
            return this.offset_;
        }

        private void setOffset(int value) {
            this.offset_ = value;
        }

        private void clearOffset() {
            this.offset_ = 0;
        }

        @Override
        public ByteString getPayload() {
            return this.payload_;
        }

        private void setPayload(ByteString value) {
            if (value != null) {
                this.payload_ = value;
                return;
            }
            throw null;
        }

        private void clearPayload() {
            this.payload_ = getDefaultInstance().getPayload();
        }

        @Override
        public int getTotalLen() {
            return this.totalLen_;
        }

        private void setTotalLen(int value) {
            this.totalLen_ = value;
        }

        private void clearTotalLen() {
            this.totalLen_ = 0;
        }

        public static PayloadBuf parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PayloadBuf parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PayloadBuf parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PayloadBuf parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PayloadBuf parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PayloadBuf parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PayloadBuf parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PayloadBuf parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PayloadBuf parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PayloadBuf parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PayloadBuf parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PayloadBuf parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PayloadBuf prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PayloadBuf, Builder> implements PayloadBufOrBuilder {
            private Builder() {
                super(PayloadBuf.DEFAULT_INSTANCE);
            }

            @Override
            public int getOffset() {
                return ((PayloadBuf) this.instance).getOffset();
            }

            public Builder setOffset(int value) {
                copyOnWrite();
                ((PayloadBuf) this.instance).setOffset(value);
                return this;
            }

            public Builder clearOffset() {
                copyOnWrite();
                ((PayloadBuf) this.instance).clearOffset();
                return this;
            }

            @Override
            public ByteString getPayload() {
                return ((PayloadBuf) this.instance).getPayload();
            }

            public Builder setPayload(ByteString value) {
                copyOnWrite();
                ((PayloadBuf) this.instance).setPayload(value);
                return this;
            }

            public Builder clearPayload() {
                copyOnWrite();
                ((PayloadBuf) this.instance).clearPayload();
                return this;
            }

            @Override
            public int getTotalLen() {
                return ((PayloadBuf) this.instance).getTotalLen();
            }

            public Builder setTotalLen(int value) {
                copyOnWrite();
                ((PayloadBuf) this.instance).setTotalLen(value);
                return this;
            }

            public Builder clearTotalLen() {
                copyOnWrite();
                ((PayloadBuf) this.instance).clearTotalLen();
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PayloadBuf();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\n\u0003\u000b", new Object[]{"offset_", "payload_", "totalLen_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<PayloadBuf> parser = PARSER;
                    if (parser == null) {
                        synchronized (PayloadBuf.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static PayloadBuf getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PayloadBuf> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class RespPayload extends GeneratedMessageLite<RespPayload, RespPayload.Builder> implements RespPayloadOrBuilder {
        public static final int BUF_FIELD_NUMBER = 2;
        private static final RespPayload DEFAULT_INSTANCE = new RespPayload();
        private static volatile Parser<RespPayload> PARSER = null;
        public static final int STATUS_FIELD_NUMBER = 1;
        private PayloadBuf buf_;
        private int status_;

        static {
            GeneratedMessageLite.registerDefaultInstance(RespPayload.class, DEFAULT_INSTANCE);
        }

        private RespPayload() {
        }

        @Override
        public int getStatusValue() {
            return this.status_;
        }

        @Override
        public RMakerClaimStatus getStatus() {
            RMakerClaimStatus result = RMakerClaimStatus.forNumber(this.status_);
            return result == null ? RMakerClaimStatus.UNRECOGNIZED : result;
        }

        private void setStatus(RMakerClaimStatus value) {
            if (value != null) {
                this.status_ = value.getNumber();
                return;
            }
            throw null;
        }

        private void setStatusValue(int value) {
            this.status_ = value;
        }

        private void clearStatus() {
            this.status_ = 0;
        }

        @Override
        public boolean hasBuf() {
            return this.buf_ != null;
        }

        @Override
        public PayloadBuf getBuf() {
            PayloadBuf payloadBuf = this.buf_;
            return payloadBuf == null ? PayloadBuf.getDefaultInstance() : payloadBuf;
        }

        private void setBuf(PayloadBuf value) {
            if (value != null) {
                this.buf_ = value;
                return;
            }
            throw null;
        }

        private void setBuf(PayloadBuf.Builder builderForValue) {
            this.buf_ = (PayloadBuf) builderForValue.build();
        }

        private void mergeBuf(PayloadBuf value) {
            if (value != null) {
                PayloadBuf payloadBuf = this.buf_;
                if (payloadBuf == null || payloadBuf == PayloadBuf.getDefaultInstance()) {
                    this.buf_ = value;
                    return;
                } else {
                    this.buf_ = (PayloadBuf) ((PayloadBuf.Builder) PayloadBuf.newBuilder(this.buf_).mergeFrom(value)).buildPartial();
                    return;
                }
            } else {
                throw null;
            }
        }

        private void clearBuf() {
            this.buf_ = null;
        }

        public static RespPayload parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RespPayload parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RespPayload parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RespPayload parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RespPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RespPayload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RespPayload parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RespPayload parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RespPayload parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RespPayload parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RespPayload parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RespPayload parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RespPayload prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RespPayload, Builder> implements RespPayloadOrBuilder {
            private Builder() {
                super(RespPayload.DEFAULT_INSTANCE);
            }

            @Override
            public int getStatusValue() {
                return ((RespPayload) this.instance).getStatusValue();
            }

            public Builder setStatusValue(int value) {
                copyOnWrite();
                ((RespPayload) this.instance).setStatusValue(value);
                return this;
            }

            @Override
            public RMakerClaimStatus getStatus() {
                return ((RespPayload) this.instance).getStatus();
            }

            public Builder setStatus(RMakerClaimStatus value) {
                copyOnWrite();
                ((RespPayload) this.instance).setStatus(value);
                return this;
            }

            public Builder clearStatus() {
                copyOnWrite();
                ((RespPayload) this.instance).clearStatus();
                return this;
            }

            @Override
            public boolean hasBuf() {
                return ((RespPayload) this.instance).hasBuf();
            }

            @Override
            public PayloadBuf getBuf() {
                return ((RespPayload) this.instance).getBuf();
            }

            public Builder setBuf(PayloadBuf value) {
                copyOnWrite();
                ((RespPayload) this.instance).setBuf(value);
                return this;
            }

            public Builder setBuf(PayloadBuf.Builder builderForValue) {
                copyOnWrite();
                ((RespPayload) this.instance).setBuf(builderForValue);
                return this;
            }

            public Builder mergeBuf(PayloadBuf value) {
                copyOnWrite();
                ((RespPayload) this.instance).mergeBuf(value);
                return this;
            }

            public Builder clearBuf() {
                copyOnWrite();
                ((RespPayload) this.instance).clearBuf();
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RespPayload();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\t", new Object[]{"status_", "buf_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<RespPayload> parser = PARSER;
                    if (parser == null) {
                        synchronized (RespPayload.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static RespPayload getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RespPayload> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class RMakerClaimPayload extends GeneratedMessageLite<RMakerClaimPayload, RMakerClaimPayload.Builder> implements RMakerClaimPayloadOrBuilder {
        public static final int CMDPAYLOAD_FIELD_NUMBER = 10;
        private static final RMakerClaimPayload DEFAULT_INSTANCE = new RMakerClaimPayload();
        public static final int MSG_FIELD_NUMBER = 1;
        private static volatile Parser<RMakerClaimPayload> PARSER = null;
        public static final int RESPPAYLOAD_FIELD_NUMBER = 11;
        private int msg_;
        private Object payload_;
        private int payloadCase_ = 0;

        static {
            GeneratedMessageLite.registerDefaultInstance(RMakerClaimPayload.class, DEFAULT_INSTANCE);
        }

        public enum PayloadCase implements Internal.EnumLite {
            CMDPAYLOAD(10),
            RESPPAYLOAD(11),
            PAYLOAD_NOT_SET(0);
            
            private final int value;

            private PayloadCase(int value) {
                this.value = value;
            }

            @Deprecated
            public static PayloadCase valueOf(int value) {
                return forNumber(value);
            }

            public static PayloadCase forNumber(int value) {
                if (value == 0) {
                    return PAYLOAD_NOT_SET;
                }
                if (value == 10) {
                    return CMDPAYLOAD;
                }
                if (value != 11) {
                    return null;
                }
                return RESPPAYLOAD;
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        private RMakerClaimPayload() {
        }

        @Override
        public int getMsgValue() {
            return this.msg_;
        }

        @Override
        public RMakerClaimMsgType getMsg() {
            RMakerClaimMsgType result = RMakerClaimMsgType.forNumber(this.msg_);
            return result == null ? RMakerClaimMsgType.UNRECOGNIZED : result;
        }

        private void setMsg(RMakerClaimMsgType value) {
            if (value != null) {
                this.msg_ = value.getNumber();
                return;
            }
            throw null;
        }

        private void setMsgValue(int value) {
            this.msg_ = value;
        }

        private void clearMsg() {
            this.msg_ = 0;
        }

        @Override
        public PayloadCase getPayloadCase() {
            return PayloadCase.forNumber(this.payloadCase_);
        }

        private void clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
        }

        @Override
        public boolean hasCmdPayload() {
            return this.payloadCase_ == 10;
        }

        @Override
        public PayloadBuf getCmdPayload() {
            if (this.payloadCase_ == 10) {
                return (PayloadBuf) this.payload_;
            }
            return PayloadBuf.getDefaultInstance();
        }

        private void setCmdPayload(PayloadBuf value) {
            if (value != null) {
                this.payload_ = value;
                this.payloadCase_ = 10;
                return;
            }
            throw null;
        }

        private void setCmdPayload(PayloadBuf.Builder builderForValue) {
            this.payload_ = builderForValue.build();
            this.payloadCase_ = 10;
        }

        private void mergeCmdPayload(PayloadBuf value) {
            if (value != null) {
                if (this.payloadCase_ != 10 || this.payload_ == PayloadBuf.getDefaultInstance()) {
                    this.payload_ = value;
                } else {
                    this.payload_ = ((PayloadBuf.Builder) PayloadBuf.newBuilder((PayloadBuf) this.payload_).mergeFrom(value)).buildPartial();
                }
                this.payloadCase_ = 10;
                return;
            }
            throw null;
        }

        private void clearCmdPayload() {
            if (this.payloadCase_ == 10) {
                this.payloadCase_ = 0;
                this.payload_ = null;
            }
        }

        @Override
        public boolean hasRespPayload() {
            return this.payloadCase_ == 11;
        }

        @Override
        public RespPayload getRespPayload() {
            if (this.payloadCase_ == 11) {
                return (RespPayload) this.payload_;
            }
            return RespPayload.getDefaultInstance();
        }

        private void setRespPayload(RespPayload value) {
            if (value != null) {
                this.payload_ = value;
                this.payloadCase_ = 11;
                return;
            }
            throw null;
        }

        private void setRespPayload(RespPayload.Builder builderForValue) {
            this.payload_ = builderForValue.build();
            this.payloadCase_ = 11;
        }

        private void mergeRespPayload(RespPayload value) {
            if (value != null) {
                if (this.payloadCase_ != 11 || this.payload_ == RespPayload.getDefaultInstance()) {
                    this.payload_ = value;
                } else {
                    this.payload_ = ((RespPayload.Builder) RespPayload.newBuilder((RespPayload) this.payload_).mergeFrom(value)).buildPartial();
                }
                this.payloadCase_ = 11;
                return;
            }
            throw null;
        }

        private void clearRespPayload() {
            if (this.payloadCase_ == 11) {
                this.payloadCase_ = 0;
                this.payload_ = null;
            }
        }

        public static RMakerClaimPayload parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RMakerClaimPayload parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RMakerClaimPayload parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RMakerClaimPayload parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RMakerClaimPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RMakerClaimPayload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RMakerClaimPayload parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RMakerClaimPayload parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RMakerClaimPayload parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RMakerClaimPayload parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RMakerClaimPayload parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RMakerClaimPayload parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RMakerClaimPayload prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RMakerClaimPayload, Builder> implements RMakerClaimPayloadOrBuilder {
            private Builder() {
                super(RMakerClaimPayload.DEFAULT_INSTANCE);
            }

            @Override
            public int getMsgValue() {
                return ((RMakerClaimPayload) this.instance).getMsgValue();
            }

            public Builder setMsgValue(int value) {
                copyOnWrite();
                ((RMakerClaimPayload) this.instance).setMsgValue(value);
                return this;
            }

            @Override
            public RMakerClaimMsgType getMsg() {
                return ((RMakerClaimPayload) this.instance).getMsg();
            }

            public Builder setMsg(RMakerClaimMsgType value) {
                copyOnWrite();
                ((RMakerClaimPayload) this.instance).setMsg(value);
                return this;
            }

            public Builder clearMsg() {
                copyOnWrite();
                ((RMakerClaimPayload) this.instance).clearMsg();
                return this;
            }

            @Override
            public PayloadCase getPayloadCase() {
                return ((RMakerClaimPayload) this.instance).getPayloadCase();
            }

            public Builder clearPayload() {
                copyOnWrite();
                ((RMakerClaimPayload) this.instance).clearPayload();
                return this;
            }

            @Override
            public boolean hasCmdPayload() {
                return ((RMakerClaimPayload) this.instance).hasCmdPayload();
            }

            @Override
            public PayloadBuf getCmdPayload() {
                return ((RMakerClaimPayload) this.instance).getCmdPayload();
            }

            public Builder setCmdPayload(PayloadBuf value) {
                copyOnWrite();
                ((RMakerClaimPayload) this.instance).setCmdPayload(value);
                return this;
            }

            public Builder setCmdPayload(PayloadBuf.Builder builderForValue) {
                copyOnWrite();
                ((RMakerClaimPayload) this.instance).setCmdPayload(builderForValue);
                return this;
            }

            public Builder mergeCmdPayload(PayloadBuf value) {
                copyOnWrite();
                ((RMakerClaimPayload) this.instance).mergeCmdPayload(value);
                return this;
            }

            public Builder clearCmdPayload() {
                copyOnWrite();
                ((RMakerClaimPayload) this.instance).clearCmdPayload();
                return this;
            }

            @Override
            public boolean hasRespPayload() {
                return ((RMakerClaimPayload) this.instance).hasRespPayload();
            }

            @Override
            public RespPayload getRespPayload() {
                return ((RMakerClaimPayload) this.instance).getRespPayload();
            }

            public Builder setRespPayload(RespPayload value) {
                copyOnWrite();
                ((RMakerClaimPayload) this.instance).setRespPayload(value);
                return this;
            }

            public Builder setRespPayload(RespPayload.Builder builderForValue) {
                copyOnWrite();
                ((RMakerClaimPayload) this.instance).setRespPayload(builderForValue);
                return this;
            }

            public Builder mergeRespPayload(RespPayload value) {
                copyOnWrite();
                ((RMakerClaimPayload) this.instance).mergeRespPayload(value);
                return this;
            }

            public Builder clearRespPayload() {
                copyOnWrite();
                ((RMakerClaimPayload) this.instance).clearRespPayload();
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RMakerClaimPayload();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0001\u0000\u0001\u000b\u0003\u0000\u0000\u0000\u0001\f\n<\u0000\u000b<\u0000", new Object[]{"payload_", "payloadCase_", "msg_", PayloadBuf.class, RespPayload.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<RMakerClaimPayload> parser = PARSER;
                    if (parser == null) {
                        synchronized (RMakerClaimPayload.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static RMakerClaimPayload getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RMakerClaimPayload> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}

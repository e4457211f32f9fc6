package org.chromium.components.variations;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class LayerOuterClass {
    private LayerOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    public interface LayerOrBuilder extends MessageLiteOrBuilder {
        Layer.EntropyMode getEntropyMode();

        int getId();

        Layer.LayerMember getMembers(int index);

        int getMembersCount();

        List<Layer.LayerMember> getMembersList();

        int getNumSlots();

        int getSalt();

        boolean hasEntropyMode();

        boolean hasId();

        boolean hasNumSlots();

        boolean hasSalt();
    }

    public static final class Layer extends GeneratedMessageLite<Layer, Layer.Builder> implements LayerOrBuilder {
        private static final Layer DEFAULT_INSTANCE;
        public static final int ENTROPY_MODE_FIELD_NUMBER = 5;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int MEMBERS_FIELD_NUMBER = 3;
        public static final int NUM_SLOTS_FIELD_NUMBER = 2;
        private static volatile Parser<Layer> PARSER = null;
        public static final int SALT_FIELD_NUMBER = 4;
        private int bitField0_;
        private int entropyMode_;
        private int id_;
        private int numSlots_;
        private int salt_;
        private Internal.ProtobufList<LayerMember> members_ = emptyProtobufList();

        private Layer() {
        }

        public enum EntropyMode implements Internal.EnumLite {
            DEFAULT(0),
            LOW(1);

            public static final int DEFAULT_VALUE = 0;
            public static final int LOW_VALUE = 1;
            private static final Internal.EnumLiteMap<EntropyMode> internalValueMap = new Internal.EnumLiteMap<EntropyMode>() {
                @Override // com.google.protobuf.Internal.EnumLiteMap
                public EntropyMode findValueByNumber(int number) {
                    return EntropyMode.forNumber(number);
                }
            };
            private final int value;

            @Override // com.google.protobuf.Internal.EnumLite
            public final int getNumber() {
                return this.value;
            }

            @Deprecated
            public static EntropyMode valueOf(int number) {
                return forNumber(number);
            }

            public static EntropyMode forNumber(int number) {
                if (number == 0) {
                    return DEFAULT;
                }
                if (number != 1) {
                    return null;
                }
                return LOW;
            }

            public static Internal.EnumLiteMap<EntropyMode> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return EntropyModeVerifier.INSTANCE;
            }

            public static final class EntropyModeVerifier implements Internal.EnumVerifier {
                public static final Internal.EnumVerifier INSTANCE = new EntropyModeVerifier();

                private EntropyModeVerifier() {
                }

                @Override // com.google.protobuf.Internal.EnumVerifier
                public boolean isInRange(int number) {
                    return EntropyMode.forNumber(number) != null;
                }
            }

            private EntropyMode(int value) {
                this.value = value;
            }
        }

        public static final class LayerMember extends GeneratedMessageLite<LayerMember, LayerMember.Builder> implements LayerMemberOrBuilder {
            private static final LayerMember DEFAULT_INSTANCE;
            public static final int ID_FIELD_NUMBER = 1;
            private static volatile Parser<LayerMember> PARSER = null;
            public static final int SLOTS_FIELD_NUMBER = 2;
            private int bitField0_;
            private int id_;
            private Internal.ProtobufList<SlotRange> slots_ = emptyProtobufList();

            private LayerMember() {
            }

            public static final class SlotRange extends GeneratedMessageLite<SlotRange, SlotRange.Builder> implements SlotRangeOrBuilder {
                private static final SlotRange DEFAULT_INSTANCE;
                public static final int END_FIELD_NUMBER = 2;
                private static volatile Parser<SlotRange> PARSER = null;
                public static final int START_FIELD_NUMBER = 1;
                private int bitField0_;
                private int end_;
                private int start_;

                private SlotRange() {
                }

                @Override
                public boolean hasStart() {
                    return (this.bitField0_ & 1) != 0;
                }

                @Override
                public int getStart() {
                    return this.start_;
                }

                private void setStart(int value) {
                    this.bitField0_ |= 1;
                    this.start_ = value;
                }

                private void clearStart() {
                    this.bitField0_ &= -2;
                    this.start_ = 0;
                }

                @Override
                public boolean hasEnd() {
                    return (this.bitField0_ & 2) != 0;
                }

                @Override
                public int getEnd() {
                    return this.end_;
                }

                private void setEnd(int value) {
                    this.bitField0_ |= 2;
                    this.end_ = value;
                }

                private void clearEnd() {
                    this.bitField0_ &= -3;
                    this.end_ = 0;
                }

                public static SlotRange parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static SlotRange parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static SlotRange parseFrom(ByteString data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static SlotRange parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static SlotRange parseFrom(byte[] data) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static SlotRange parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static SlotRange parseFrom(InputStream input) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                }

                public static SlotRange parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static SlotRange parseDelimitedFrom(InputStream input) throws IOException {
                    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
                }

                public static SlotRange parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static SlotRange parseFrom(CodedInputStream input) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                }

                public static SlotRange parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static Builder newBuilder() {
                    return (Builder) DEFAULT_INSTANCE.createBuilder();
                }

                public static Builder newBuilder(SlotRange prototype) {
                    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
                }

                public static void clearEnd(SlotRange range) {
                    range.clearEnd();
                }

                public static void clearStart(SlotRange range) {
                    range.clearStart();
                }

                public static void setEnd(int value, SlotRange range) {
                    range.setEnd(value);
                }

                public static void setStart(int value, SlotRange range) {
                    range.setStart(value);
                }

                public static SlotRange defaultInstanceForBuilder() {
                    return DEFAULT_INSTANCE;
                }

                public static final class Builder extends GeneratedMessageLite.Builder<SlotRange, Builder> implements SlotRangeOrBuilder {
                    // Used by dynamicMethod to create a new builder.
                    public Builder(int i) {
                        this();
                    }

                    private Builder() {
                        super(SlotRange.defaultInstanceForBuilder());
                    }

                    @Override
                    public boolean hasStart() {
                        return this.instance.hasStart();
                    }

                    @Override
                    public int getStart() {
                        return this.instance.getStart();
                    }

                    public Builder setStart(int value) {
                        copyOnWrite();
                        SlotRange.setStart(value, this.instance);
                        return this;
                    }

                    public Builder clearStart() {
                        copyOnWrite();
                        SlotRange.clearStart(this.instance);
                        return this;
                    }

                    @Override
                    public boolean hasEnd() {
                        return this.instance.hasEnd();
                    }

                    @Override
                    public int getEnd() {
                        return this.instance.getEnd();
                    }

                    public Builder setEnd(int value) {
                        copyOnWrite();
                        SlotRange.setEnd(value, this.instance);
                        return this;
                    }

                    public Builder clearEnd() {
                        copyOnWrite();
                        SlotRange.clearEnd(this.instance);
                        return this;
                    }
                }

                @Override // com.google.protobuf.GeneratedMessageLite
                public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                    switch (method) {
                        case NEW_MUTABLE_INSTANCE:
                            return new SlotRange();
                        case NEW_BUILDER:
                            return new Builder(0);
                        case BUILD_MESSAGE_INFO:
                            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u100b\0\u0002\u100b\u0001", new Object[]{"bitField0_", "start_", "end_"});
                        case GET_DEFAULT_INSTANCE:
                            return DEFAULT_INSTANCE;
                        case GET_PARSER:
                            Parser<SlotRange> parser = PARSER;
                            if (parser == null) {
                                synchronized (SlotRange.class) {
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

                static {
                    SlotRange defaultInstance = new SlotRange();
                    DEFAULT_INSTANCE = defaultInstance;
                    GeneratedMessageLite.registerDefaultInstance(SlotRange.class, defaultInstance);
                }

                public static SlotRange getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                public static Parser<SlotRange> parser() {
                    return DEFAULT_INSTANCE.getParserForType();
                }
            }

            public interface SlotRangeOrBuilder extends MessageLiteOrBuilder {
                int getEnd();

                int getStart();

                boolean hasEnd();

                boolean hasStart();
            }

            @Override
            public boolean hasId() {
                return (this.bitField0_ & 1) != 0;
            }

            @Override
            public int getId() {
                return this.id_;
            }

            private void setId(int value) {
                this.bitField0_ |= 1;
                this.id_ = value;
            }

            private void clearId() {
                this.bitField0_ &= -2;
                this.id_ = 0;
            }

            @Override
            public List<SlotRange> getSlotsList() {
                return this.slots_;
            }

            public List<? extends SlotRangeOrBuilder> getSlotsOrBuilderList() {
                return this.slots_;
            }

            @Override
            public int getSlotsCount() {
                return this.slots_.size();
            }

            @Override
            public SlotRange getSlots(int index) {
                return this.slots_.get(index);
            }

            public SlotRangeOrBuilder getSlotsOrBuilder(int index) {
                return this.slots_.get(index);
            }

            private void ensureSlotsIsMutable() {
                Internal.ProtobufList<SlotRange> tmp = this.slots_;
                if (!tmp.isModifiable()) {
                    this.slots_ = GeneratedMessageLite.mutableCopy(tmp);
                }
            }

            private void setSlots(int index, SlotRange value) {
                value.getClass();
                ensureSlotsIsMutable();
                this.slots_.set(index, value);
            }

            private void addSlots(SlotRange value) {
                value.getClass();
                ensureSlotsIsMutable();
                this.slots_.add(value);
            }

            private void addSlots(int index, SlotRange value) {
                value.getClass();
                ensureSlotsIsMutable();
                this.slots_.add(index, value);
            }

            private void addAllSlots(Iterable<? extends SlotRange> values) {
                ensureSlotsIsMutable();
                AbstractMessageLite.addAll(values, this.slots_);
            }

            private void clearSlots() {
                this.slots_ = emptyProtobufList();
            }

            private void removeSlots(int index) {
                ensureSlotsIsMutable();
                this.slots_.remove(index);
            }

            public static LayerMember parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static LayerMember parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static LayerMember parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static LayerMember parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static LayerMember parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static LayerMember parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static LayerMember parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static LayerMember parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static LayerMember parseDelimitedFrom(InputStream input) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static LayerMember parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static LayerMember parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static LayerMember parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(LayerMember prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static void addAllSlots(LayerMember member, Iterable iterable) {
                member.addAllSlots(iterable);
            }

            public static void addSlots(LayerMember member, int index, SlotRange range) {
                member.addSlots(index, range);
            }

            public static void addSlots(LayerMember member, SlotRange range) {
                member.addSlots(range);
            }

            public static void clearId(LayerMember member) {
                member.clearId();
            }

            public static void clearSlots(LayerMember member) {
                member.clearSlots();
            }

            public static void removeSlots(int index, LayerMember member) {
                member.removeSlots(index);
            }

            public static void setId(int value, LayerMember member) {
                member.setId(value);
            }

            public static void setSlots(LayerMember member, int index, SlotRange range) {
                member.setSlots(index, range);
            }

            public static LayerMember defaultInstanceForBuilder() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends GeneratedMessageLite.Builder<LayerMember, Builder> implements LayerMemberOrBuilder {
                // Used by dynamicMethod to create a new builder.
                public Builder(int i) {
                    this();
                }

                private Builder() {
                    super(LayerMember.defaultInstanceForBuilder());
                }

                @Override
                public boolean hasId() {
                    return this.instance.hasId();
                }

                @Override
                public int getId() {
                    return this.instance.getId();
                }

                public Builder setId(int value) {
                    copyOnWrite();
                    LayerMember.setId(value, this.instance);
                    return this;
                }

                public Builder clearId() {
                    copyOnWrite();
                    LayerMember.clearId(this.instance);
                    return this;
                }

                @Override
                public List<SlotRange> getSlotsList() {
                    return Collections.unmodifiableList(((LayerMember) this.instance).getSlotsList());
                }

                @Override
                public int getSlotsCount() {
                    return this.instance.getSlotsCount();
                }

                @Override
                public SlotRange getSlots(int index) {
                    return this.instance.getSlots(index);
                }

                public Builder setSlots(int index, SlotRange value) {
                    copyOnWrite();
                    LayerMember.setSlots(this.instance, index, value);
                    return this;
                }

                public Builder setSlots(int index, SlotRange.Builder builderForValue) {
                    copyOnWrite();
                    LayerMember.setSlots(this.instance, index, builderForValue.build());
                    return this;
                }

                public Builder addSlots(SlotRange value) {
                    copyOnWrite();
                    LayerMember.addSlots(this.instance, value);
                    return this;
                }

                public Builder addSlots(int index, SlotRange value) {
                    copyOnWrite();
                    LayerMember.addSlots(this.instance, index, value);
                    return this;
                }

                public Builder addSlots(SlotRange.Builder builderForValue) {
                    copyOnWrite();
                    LayerMember.addSlots(this.instance, builderForValue.build());
                    return this;
                }

                public Builder addSlots(int index, SlotRange.Builder builderForValue) {
                    copyOnWrite();
                    LayerMember.addSlots(this.instance, index, builderForValue.build());
                    return this;
                }

                public Builder addAllSlots(Iterable<? extends SlotRange> values) {
                    copyOnWrite();
                    LayerMember.addAllSlots(this.instance, values);
                    return this;
                }

                public Builder clearSlots() {
                    copyOnWrite();
                    LayerMember.clearSlots(this.instance);
                    return this;
                }

                public Builder removeSlots(int index) {
                    copyOnWrite();
                    LayerMember.removeSlots(index, this.instance);
                    return this;
                }
            }

            @Override // com.google.protobuf.GeneratedMessageLite
            public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new LayerMember();
                    case NEW_BUILDER:
                        return new Builder(0);
                    case BUILD_MESSAGE_INFO:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\u0001\0\u0001\u100b\0\u0002\u001b", new Object[]{"bitField0_", "id_", "slots_", SlotRange.class});
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        Parser<LayerMember> parser = PARSER;
                        if (parser == null) {
                            synchronized (LayerMember.class) {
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

            static {
                LayerMember defaultInstance = new LayerMember();
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(LayerMember.class, defaultInstance);
            }

            public static LayerMember getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<LayerMember> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        public interface LayerMemberOrBuilder extends MessageLiteOrBuilder {
            int getId();

            LayerMember.SlotRange getSlots(int index);

            int getSlotsCount();

            List<LayerMember.SlotRange> getSlotsList();

            boolean hasId();
        }

        @Override
        public boolean hasId() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public int getId() {
            return this.id_;
        }

        private void setId(int value) {
            this.bitField0_ |= 1;
            this.id_ = value;
        }

        private void clearId() {
            this.bitField0_ &= -2;
            this.id_ = 0;
        }

        @Override
        public boolean hasNumSlots() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public int getNumSlots() {
            return this.numSlots_;
        }

        private void setNumSlots(int value) {
            this.bitField0_ |= 2;
            this.numSlots_ = value;
        }

        private void clearNumSlots() {
            this.bitField0_ &= -3;
            this.numSlots_ = 0;
        }

        @Override
        public List<LayerMember> getMembersList() {
            return this.members_;
        }

        public List<? extends LayerMemberOrBuilder> getMembersOrBuilderList() {
            return this.members_;
        }

        @Override
        public int getMembersCount() {
            return this.members_.size();
        }

        @Override
        public LayerMember getMembers(int index) {
            return this.members_.get(index);
        }

        public LayerMemberOrBuilder getMembersOrBuilder(int index) {
            return this.members_.get(index);
        }

        private void ensureMembersIsMutable() {
            Internal.ProtobufList<LayerMember> tmp = this.members_;
            if (!tmp.isModifiable()) {
                this.members_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setMembers(int index, LayerMember value) {
            value.getClass();
            ensureMembersIsMutable();
            this.members_.set(index, value);
        }

        private void addMembers(LayerMember value) {
            value.getClass();
            ensureMembersIsMutable();
            this.members_.add(value);
        }

        private void addMembers(int index, LayerMember value) {
            value.getClass();
            ensureMembersIsMutable();
            this.members_.add(index, value);
        }

        private void addAllMembers(Iterable<? extends LayerMember> values) {
            ensureMembersIsMutable();
            AbstractMessageLite.addAll(values, this.members_);
        }

        private void clearMembers() {
            this.members_ = emptyProtobufList();
        }

        private void removeMembers(int index) {
            ensureMembersIsMutable();
            this.members_.remove(index);
        }

        @Override
        public boolean hasSalt() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public int getSalt() {
            return this.salt_;
        }

        private void setSalt(int value) {
            this.bitField0_ |= 4;
            this.salt_ = value;
        }

        private void clearSalt() {
            this.bitField0_ &= -5;
            this.salt_ = 0;
        }

        @Override
        public boolean hasEntropyMode() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public EntropyMode getEntropyMode() {
            EntropyMode result = EntropyMode.forNumber(this.entropyMode_);
            return result == null ? EntropyMode.DEFAULT : result;
        }

        private void setEntropyMode(EntropyMode value) {
            this.entropyMode_ = value.getNumber();
            this.bitField0_ |= 8;
        }

        private void clearEntropyMode() {
            this.bitField0_ &= -9;
            this.entropyMode_ = 0;
        }

        public static Layer parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Layer parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Layer parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Layer parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Layer parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Layer parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Layer parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Layer parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Layer parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Layer parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Layer parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Layer parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Layer prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static void addAllMembers(Layer layer, Iterable iterable) {
            layer.addAllMembers(iterable);
        }

        public static void addMembers(Layer layer, int index, LayerMember member) {
            layer.addMembers(index, member);
        }

        public static void addMembers(Layer layer, LayerMember member) {
            layer.addMembers(member);
        }

        public static void clearEntropyMode(Layer layer) {
            layer.clearEntropyMode();
        }

        public static void clearId(Layer layer) {
            layer.clearId();
        }

        public static void clearMembers(Layer layer) {
            layer.clearMembers();
        }

        public static void clearNumSlots(Layer layer) {
            layer.clearNumSlots();
        }

        public static void clearSalt(Layer layer) {
            layer.clearSalt();
        }

        public static void removeMembers(int index, Layer layer) {
            layer.removeMembers(index);
        }

        public static void setEntropyMode(Layer layer, EntropyMode mode) {
            layer.setEntropyMode(mode);
        }

        public static void setId(int value, Layer layer) {
            layer.setId(value);
        }

        public static void setMembers(Layer layer, int index, LayerMember member) {
            layer.setMembers(index, member);
        }

        public static void setNumSlots(int value, Layer layer) {
            layer.setNumSlots(value);
        }

        public static void setSalt(int value, Layer layer) {
            layer.setSalt(value);
        }

        public static Layer defaultInstanceForBuilder() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Layer, Builder> implements LayerOrBuilder {
            // Used by dynamicMethod to create a new builder.
            public Builder(int i) {
                this();
            }

            private Builder() {
                super(Layer.defaultInstanceForBuilder());
            }

            @Override
            public boolean hasId() {
                return this.instance.hasId();
            }

            @Override
            public int getId() {
                return this.instance.getId();
            }

            public Builder setId(int value) {
                copyOnWrite();
                Layer.setId(value, this.instance);
                return this;
            }

            public Builder clearId() {
                copyOnWrite();
                Layer.clearId(this.instance);
                return this;
            }

            @Override
            public boolean hasNumSlots() {
                return this.instance.hasNumSlots();
            }

            @Override
            public int getNumSlots() {
                return this.instance.getNumSlots();
            }

            public Builder setNumSlots(int value) {
                copyOnWrite();
                Layer.setNumSlots(value, this.instance);
                return this;
            }

            public Builder clearNumSlots() {
                copyOnWrite();
                Layer.clearNumSlots(this.instance);
                return this;
            }

            @Override
            public List<LayerMember> getMembersList() {
                return Collections.unmodifiableList(((Layer) this.instance).getMembersList());
            }

            @Override
            public int getMembersCount() {
                return this.instance.getMembersCount();
            }

            @Override
            public LayerMember getMembers(int index) {
                return this.instance.getMembers(index);
            }

            public Builder setMembers(int index, LayerMember value) {
                copyOnWrite();
                Layer.setMembers(this.instance, index, value);
                return this;
            }

            public Builder setMembers(int index, LayerMember.Builder builderForValue) {
                copyOnWrite();
                Layer.setMembers(this.instance, index, builderForValue.build());
                return this;
            }

            public Builder addMembers(LayerMember value) {
                copyOnWrite();
                Layer.addMembers(this.instance, value);
                return this;
            }

            public Builder addMembers(int index, LayerMember value) {
                copyOnWrite();
                Layer.addMembers(this.instance, index, value);
                return this;
            }

            public Builder addMembers(LayerMember.Builder builderForValue) {
                copyOnWrite();
                Layer.addMembers(this.instance, builderForValue.build());
                return this;
            }

            public Builder addMembers(int index, LayerMember.Builder builderForValue) {
                copyOnWrite();
                Layer.addMembers(this.instance, index, builderForValue.build());
                return this;
            }

            public Builder addAllMembers(Iterable<? extends LayerMember> values) {
                copyOnWrite();
                Layer.addAllMembers(this.instance, values);
                return this;
            }

            public Builder clearMembers() {
                copyOnWrite();
                Layer.clearMembers(this.instance);
                return this;
            }

            public Builder removeMembers(int index) {
                copyOnWrite();
                Layer.removeMembers(index, this.instance);
                return this;
            }

            @Override
            public boolean hasSalt() {
                return this.instance.hasSalt();
            }

            @Override
            public int getSalt() {
                return this.instance.getSalt();
            }

            public Builder setSalt(int value) {
                copyOnWrite();
                Layer.setSalt(value, this.instance);
                return this;
            }

            public Builder clearSalt() {
                copyOnWrite();
                Layer.clearSalt(this.instance);
                return this;
            }

            @Override
            public boolean hasEntropyMode() {
                return this.instance.hasEntropyMode();
            }

            @Override
            public EntropyMode getEntropyMode() {
                return this.instance.getEntropyMode();
            }

            public Builder setEntropyMode(EntropyMode value) {
                copyOnWrite();
                Layer.setEntropyMode(this.instance, value);
                return this;
            }

            public Builder clearEntropyMode() {
                copyOnWrite();
                Layer.clearEntropyMode(this.instance);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Layer();
                case NEW_BUILDER:
                    return new Builder(0);
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0005\0\u0001\u0001\u0005\u0005\0\u0001\0\u0001\u100b\0\u0002\u100b\u0001\u0003\u001b\u0004\u100b\u0002\u0005\u100c\u0003", new Object[]{"bitField0_", "id_", "numSlots_", "members_", LayerMember.class, "salt_", "entropyMode_", EntropyMode.internalGetVerifier()});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Layer> parser = PARSER;
                    if (parser == null) {
                        synchronized (Layer.class) {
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

        static {
            Layer defaultInstance = new Layer();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(Layer.class, defaultInstance);
        }

        public static Layer getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Layer> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class LayerMemberReference extends GeneratedMessageLite<LayerMemberReference, LayerMemberReference.Builder> implements LayerMemberReferenceOrBuilder {
        private static final LayerMemberReference DEFAULT_INSTANCE;
        public static final int LAYER_ID_FIELD_NUMBER = 1;
        public static final int LAYER_MEMBER_ID_FIELD_NUMBER = 2;
        private static volatile Parser<LayerMemberReference> PARSER;
        private int bitField0_;
        private int layerId_;
        private int layerMemberId_;

        private LayerMemberReference() {
        }

        @Override
        public boolean hasLayerId() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public int getLayerId() {
            return this.layerId_;
        }

        private void setLayerId(int value) {
            this.bitField0_ |= 1;
            this.layerId_ = value;
        }

        private void clearLayerId() {
            this.bitField0_ &= -2;
            this.layerId_ = 0;
        }

        @Override
        public boolean hasLayerMemberId() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public int getLayerMemberId() {
            return this.layerMemberId_;
        }

        private void setLayerMemberId(int value) {
            this.bitField0_ |= 2;
            this.layerMemberId_ = value;
        }

        private void clearLayerMemberId() {
            this.bitField0_ &= -3;
            this.layerMemberId_ = 0;
        }

        public static LayerMemberReference parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LayerMemberReference parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LayerMemberReference parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LayerMemberReference parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LayerMemberReference parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LayerMemberReference parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LayerMemberReference parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static LayerMemberReference parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LayerMemberReference parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static LayerMemberReference parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LayerMemberReference parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static LayerMemberReference parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(LayerMemberReference prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static void clearLayerId(LayerMemberReference reference) {
            reference.clearLayerId();
        }

        public static void clearLayerMemberId(LayerMemberReference reference) {
            reference.clearLayerMemberId();
        }

        public static void setLayerId(LayerMemberReference reference, int value) {
            reference.setLayerId(value);
        }

        public static void setLayerMemberId(LayerMemberReference reference, int value) {
            reference.setLayerMemberId(value);
        }

        public static LayerMemberReference defaultInstanceForBuilder() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<LayerMemberReference, Builder> implements LayerMemberReferenceOrBuilder {
            // Used by dynamicMethod to create a new builder.
            public Builder(int i) {
                this();
            }

            private Builder() {
                super(LayerMemberReference.defaultInstanceForBuilder());
            }

            @Override
            public boolean hasLayerId() {
                return this.instance.hasLayerId();
            }

            @Override
            public int getLayerId() {
                return this.instance.getLayerId();
            }

            public Builder setLayerId(int value) {
                copyOnWrite();
                LayerMemberReference.setLayerId(this.instance, value);
                return this;
            }

            public Builder clearLayerId() {
                copyOnWrite();
                LayerMemberReference.clearLayerId(this.instance);
                return this;
            }

            @Override
            public boolean hasLayerMemberId() {
                return this.instance.hasLayerMemberId();
            }

            @Override
            public int getLayerMemberId() {
                return this.instance.getLayerMemberId();
            }

            public Builder setLayerMemberId(int value) {
                copyOnWrite();
                LayerMemberReference.setLayerMemberId(this.instance, value);
                return this;
            }

            public Builder clearLayerMemberId() {
                copyOnWrite();
                LayerMemberReference.clearLayerMemberId(this.instance);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new LayerMemberReference();
                case NEW_BUILDER:
                    return new Builder(0);
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u100b\0\u0002\u100b\u0001", new Object[]{"bitField0_", "layerId_", "layerMemberId_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<LayerMemberReference> parser = PARSER;
                    if (parser == null) {
                        synchronized (LayerMemberReference.class) {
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

        static {
            LayerMemberReference defaultInstance = new LayerMemberReference();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(LayerMemberReference.class, defaultInstance);
        }

        public static LayerMemberReference getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LayerMemberReference> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface LayerMemberReferenceOrBuilder extends MessageLiteOrBuilder {
        int getLayerId();

        int getLayerMemberId();

        boolean hasLayerId();

        boolean hasLayerMemberId();
    }
}

package com.pelterel.foundation.codec.bean.tlv;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.foundation.util.ByteOrder;
import com.pelterel.foundation.util.ByteUtils;
import com.pelterel.foundation.util.DefaultNumberCodec;
import com.pelterel.foundation.util.NumberCodec;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The wire layout of the TLV bean codec, kept in this one class.
 * <ul>
 * <li>A bean is the run of TLVs of its non-null @TLVAttribute fields, superclass fields first.</li>
 * <li>A TLV is tag (4 bytes), length of the value (4 bytes), value; numbers are big-endian.</li>
 * <li>Values: byte/Byte 1 byte, short/Short 2, int/Integer 4, long/Long 8, byte[] as it is, String
 * in the attribute's charset (UTF-8 when empty), a nested bean as its own run of TLVs, a list as
 * the run of one TLV per non-null element, each under the list's tag.</li>
 * </ul>
 * The field's declared type decides how a value is read; a tag the bean does not declare is
 * skipped.
 */
public class TLVCodecUtils {
    private static final int TAG_BYTES = 4;
    private static final int LENGTH_BYTES = 4;
    private static final String DEFAULT_CHARSET = "UTF-8";
    private static final List<Class<?>> SIMPLE_TYPES = Arrays.<Class<?>> asList(String.class, byte[].class,
            byte.class, Byte.class, short.class, Short.class, int.class, Integer.class, long.class, Long.class);

    /** One TLV read from bytes. */
    public static class TLV {
        public int tag;
        public byte[] value;
    }

    public static NumberCodec createNumberCodec() {
        return new DefaultNumberCodec(ByteOrder.BigEndian);
    }

    public static byte[] toTLV(int tag, byte[] value, NumberCodec numberCodec) {
        return ByteUtils.union(numberCodec.int2Bytes(tag, TAG_BYTES), numberCodec.int2Bytes(value.length, LENGTH_BYTES),
                value);
    }

    /**
     * Splits a run of TLVs; throws IllegalArgumentException when a TLV runs past the end.
     */
    public static List<TLV> split(byte[] bytes, NumberCodec numberCodec) {
        List<TLV> tlvs = new ArrayList<TLV>();
        int offset = 0;
        while (offset < bytes.length) {
            if (offset + TAG_BYTES + LENGTH_BYTES > bytes.length) {
                throw new IllegalArgumentException("truncated TLV header at " + offset);
            }
            TLV tlv = new TLV();
            tlv.tag = numberCodec.bytes2Int(bytes, offset);
            int length = numberCodec.bytes2Int(bytes, offset + TAG_BYTES);
            offset += TAG_BYTES + LENGTH_BYTES;
            if (length < 0 || length > bytes.length - offset) {
                throw new IllegalArgumentException("truncated TLV value of tag " + tlv.tag);
            }
            tlv.value = Arrays.copyOfRange(bytes, offset, offset + length);
            offset += length;
            tlvs.add(tlv);
        }
        return tlvs;
    }

    /**
     * The @TLVAttribute fields of cls and its superclasses, superclass fields first, made
     * accessible.
     */
    public static List<Field> getTLVFields(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> itr = cls; itr != null && itr != Object.class; itr = itr.getSuperclass()) {
            int index = 0;
            for (Field field : itr.getDeclaredFields()) {
                if (field.isAnnotationPresent(TLVAttribute.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(index++, field);
                }
            }
        }
        return fields;
    }

    /**
     * The element type of a list field: TLVAttribute.type when set, else the generic argument.
     */
    public static Class<?> getElementType(Field listField) {
        Class<?> type = listField.getAnnotation(TLVAttribute.class).type();
        if (type != TLVAttribute.class) {
            return type;
        }
        return (Class<?>) ((ParameterizedType) listField.getGenericType()).getActualTypeArguments()[0];
    }

    public static boolean isSimpleType(Class<?> type) {
        return SIMPLE_TYPES.contains(type);
    }

    /**
     * The bytes of a String, byte[] or whole-number value; null for any other value.
     */
    public static byte[] encodeSimple(Object value, Field field, NumberCodec numberCodec) {
        if (value instanceof String) {
            return ((String) value).getBytes(getCharset(field));
        } else if (value instanceof byte[]) {
            return (byte[]) value;
        } else if (value instanceof Byte) {
            return new byte[] { (Byte) value };
        } else if (value instanceof Short) {
            return numberCodec.short2Bytes((Short) value, 2);
        } else if (value instanceof Integer) {
            return numberCodec.int2Bytes((Integer) value, 4);
        } else if (value instanceof Long) {
            return numberCodec.long2Bytes((Long) value, 8);
        }
        return null;
    }

    /**
     * Reads a value of one of the simple types (see isSimpleType) from its bytes.
     */
    public static Object decodeSimple(byte[] bytes, Class<?> type, Field field, NumberCodec numberCodec) {
        if (type == String.class) {
            return new String(bytes, getCharset(field));
        } else if (type == byte[].class) {
            return bytes;
        } else if (type == byte.class || type == Byte.class) {
            return bytes[0];
        } else if (type == short.class || type == Short.class) {
            return numberCodec.bytes2Short(bytes, 0);
        } else if (type == int.class || type == Integer.class) {
            return numberCodec.bytes2Int(bytes, 0);
        } else if (type == long.class || type == Long.class) {
            return numberCodec.bytes2Long(bytes, 0);
        }
        throw new IllegalArgumentException("not a simple TLV type: " + type);
    }

    private static Charset getCharset(Field field) {
        TLVAttribute attribute = field == null ? null : field.getAnnotation(TLVAttribute.class);
        if (attribute == null || attribute.charset().length() == 0) {
            return Charset.forName(DEFAULT_CHARSET);
        }
        return Charset.forName(attribute.charset());
    }
}

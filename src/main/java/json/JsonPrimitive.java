package json;

import com.google.gson.internal.LazilyParsedNumber;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

/**
 * A JSON primitive value holding a String, a Boolean or a Number.
 */
public final class JsonPrimitive extends JsonElement {

    /**
     * Holds a String, Boolean, or Number.
     */
    public final Serializable value;

    /**
     * Create a primitive containing a boolean value.
     *
     * @param bool the value to create the primitive with.
     */
    public JsonPrimitive(Boolean bool) {
        Objects.requireNonNull(bool);
        value = bool;
    }

    /**
     * Create a primitive containing a Number.
     *
     * @param number the value to create the primitive with.
     */
    public JsonPrimitive(Number number) {
        Objects.requireNonNull(number);
        value = number;
    }

    /**
     * Create a primitive containing a String value.
     *
     * @param string the value to create the primitive with.
     */
    public JsonPrimitive(String string) {
        Objects.requireNonNull(string);
        value = string;
    }

    @Override
    public boolean getAsBoolean() {
        // A String value is true only for "true", ignoring case. Any other text gives false rather
        // than an error.
        return value instanceof Boolean ? (Boolean) value
                : Boolean.parseBoolean(getAsString());
    }

    @Override
    public long getAsLong() {
        // A String value must hold a plain long literal: "42" works, but "4.2" throws
        // NumberFormatException.
        return value instanceof Number ? getAsNumber().longValue()
                : Long.parseLong(getAsString());
    }

    @Override
    public String getAsString() {
        if (value instanceof Number) {
            return getAsNumber().toString();
        } else if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        } else {
            return (String) value;
        }
    }

    /**
     * Returns the equivalent Number object from this JsonPrimitive's wrapped type.
     *
     * @return the Number object that represents this object's wrapped type.
     */
    public Number getAsNumber() {
        // String values are wrapped lazily, so bad numeric text fails only when the number is
        // read, not here.
        return value instanceof String ? new LazilyParsedNumber((String)value) : (Number)value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        JsonPrimitive that = (JsonPrimitive) obj;
        if (value == null) {
            return that.value == null;
        }

        // Integral types compare by long value, so Integer 1 equals Long 1.
        if (isIntegral(this) && isIntegral(that)) {
            return getAsNumber().longValue() == that.getAsNumber().longValue();
        }
        // Other numeric pairs compare as doubles, so Integer 1 equals Double 1.0.
        if (value instanceof Number && that.value instanceof Number) {
            double a = getAsNumber().doubleValue();
            // Two NaN values count as equal.
            double b = that.getAsNumber().doubleValue();
            return a == b || (Double.isNaN(a) && Double.isNaN(b));
        }
        // Reached for String and Boolean values, so the String "1" never equals the Number 1.
        return value.equals(that.value);
    }

    /**
     * Returns whether the {@code primitive} represents an integral value.
     *
     * @param primitive The {@link JsonPrimitive} to test for being integral
     * @return {@code true} if the {@code primitive} represents an integral value; otherwise,
     *         {@code false}.
     */
    public static boolean isIntegral(JsonPrimitive primitive) {
        Serializable value = primitive.value;
        if (value instanceof Number) {
            Number num = (Number) value;
            // Only these boxed types count. Double, Float, BigDecimal and lazily parsed numbers
            // are never integral, even when the value is whole.
            return  num instanceof BigInteger || num instanceof Long || num instanceof Integer
                    || num instanceof Short || num instanceof Byte;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (value == null) {
            return 31;
        }
        // Integral values hash their long the way Long.hashCode does, so Integer 1 and Long 1
        // share a hash.
        if (isIntegral(this)) {
            long value = getAsNumber().longValue();
            return (int) (value ^ (value >>> 32));
        }
        if (value instanceof Number) {
            // Non-integral numbers hash their double bits, the same way Double.hashCode does.
            long value = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (value ^ (value >>> 32));
        }
        return value.hashCode();
    }
}

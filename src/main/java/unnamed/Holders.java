/*
 * Gives each primitive type and any object type a small mutable, serializable box with a single
 * public value field. A callee can write into a box that the caller then reads back. Each box's
 * toString returns String.valueOf of its value. The private constructor means Holders itself is
 * never instantiated and serves only as a namespace.
 */
package unnamed;

import java.io.Serializable;

public class Holders {

    private Holders() {
    }

    /**
     * 문자
     */
    public static final class CharHolder implements Serializable {

        /**
         * Starts as the char zero value until it is assigned.
         */
        public char value;

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * 바이트
     */
    public static final class ByteHolder implements Serializable {

        public byte value;

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * 짧은 정수
     */
    public static final class ShortHolder implements Serializable {

        public short value;

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * 정수
     */
    public static final class IntHolder implements Serializable {

        /**
         * Starts at 0; callers read and write this field directly with no synchronization.
         */
        public int value;

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * 긴 정수
     */
    public static final class LongHolder implements Serializable {

        public long value;

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * 실수
     */
    public static final class FloatHolder implements Serializable {

        public float value;

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * 긴 실수
     */
    public static final class DoubleHolder implements Serializable {

        public double value;

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * 논리 데이터
     */
    public static final class BooleanHolder implements Serializable {

        /**
         * Starts as false until it is assigned.
         */
        public boolean value;

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * 객체 데이터
     */
    public static final class ObjectHolder<T> implements Serializable {

        /**
         * Serializing this holder also serializes value, which throws NotSerializableException
         * when T's runtime object is not serializable.
         */
        public T value;

        @Override
        public String toString() {
            // A null value prints as the text "null" rather than throwing.
            return String.valueOf(value);
        }
    }
}

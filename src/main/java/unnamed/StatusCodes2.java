/*
 * Holds three integer code constants with the values zero, one and two.
 */
package unnamed;

public class StatusCodes2 {

    public static final int CODE_FIRST = 0x00;
    public static final int CODE_SECOND = 0x01;
    public static final int CODE_THIRD = 0x02;

}

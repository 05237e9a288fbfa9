/*
 * Holds two public constant arrays, each of three int values.
 */
package app;

public final class ResourceIds {

	public static final int[] buttonWithTimerAttrs = { 2130903165, 2130903166, 2130903167 };

	public static final int[] qrCodeMethodAttrs = { 2130903753, 2130903754, 2130903755 };

}
